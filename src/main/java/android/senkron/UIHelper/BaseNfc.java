/*
 * Reads NFC tag ids for a SenkronBaseActivity. Foreground dispatch routes tech-discovered tags
 * back to that same activity, and kartOku turns the tag's id bytes into a decimal string by way of
 * hexadecimal. The platform accepts enableForegroundDispatch only while the activity is in the
 * foreground, so the start and stop calls are meant to bracket that period.
 */
package android.senkron.UIHelper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.senkron.app.Project;

public class BaseNfc {

    private Context anaContext;
    private NfcAdapter nfcAdapter;
    private SenkronBaseActivity anaAktivite;
    /**
     * Eight hex digits of four bits each cover a 32-bit int.
     */
    private final static int sizeOfIntInHalfBytes = 8;
    private final static int numberOfBitsInAHalfByte = 4;
    private final static int halfByte = 0x0F;
    private final static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public BaseNfc(SenkronBaseActivity anaaktivite, NfcAdapter nfcadapter) {
        this.anaContext = anaaktivite.getApplicationContext();
        this.nfcAdapter = nfcadapter;
        this.anaAktivite = anaaktivite;
    }

    /**
     * Fills the eight characters from right to left, starting with the low nibble, so -1 gives
     * "FFFFFFFF" and 42 gives "0000002A". The shift is arithmetic, but all eight places are
     * written either way.
     */
    public static String decToHex(int value) {

        StringBuilder hex = new StringBuilder(sizeOfIntInHalfBytes);

        hex.setLength(sizeOfIntInHalfBytes);

        for (int i = sizeOfIntInHalfBytes - 1; i >= 0; --i) {
            int j = value & halfByte;

            hex.setCharAt(i, hexDigits[j]);

            value >>= numberOfBitsInAHalfByte;


        }
        String retVal = hex.toString();
        return retVal;

    }

    public void nfcDinlemesiniBaslat() {
        Intent it = new Intent(anaContext, anaAktivite.getClass());
        // SINGLE_TOP delivers the tag intent to the running activity instead of starting a new
        // one.
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(anaContext, 0, it, 0);
        IntentFilter[] intentFiltersArray = new IntentFilter[]{new IntentFilter()};
        intentFiltersArray[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        intentFiltersArray[0].addCategory(Intent.CATEGORY_DEFAULT);
        try {
            intentFiltersArray[0].addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            Functions.HataEkle(e, "nfcDinlemesiniBaslat", "", anaAktivite);
        }

        // Tags are dispatched only when their technologies match
        // Project.kabulEdilenNfcKartTipleri.
        nfcAdapter.enableForegroundDispatch(anaAktivite, pendingIntent, intentFiltersArray, Project.kabulEdilenNfcKartTipleri);
    }

    public String kartOku(Intent intentFromRecevedResult) {

        Tag intenttag = intentFromRecevedResult.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] varIntentTag = intenttag.getId();
        String str = "";
        for (int i = 0; i < varIntentTag.length; i++) {
            // The byte is sign-extended to an int, so only the last two hex digits are kept; byte
            // -1 gives "FF".
            String deger = BaseNfc.decToHex((int) varIntentTag[i]);
            deger = deger.substring(deger.length() - 2, deger.length());

            str += deger;
        }
        // Example: id bytes 0x01 and 0xFF give "01FF", which is returned as "511".
        str = String.valueOf(Long.parseLong(str, 16));
        return str;


    }

    public void nfcDinlemesiniDurdur() {
        nfcAdapter.disableForegroundDispatch(anaAktivite);
    }


}
