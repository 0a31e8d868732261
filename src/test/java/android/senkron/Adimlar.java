package android.senkron;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.MediaStore;
import android.senkron.business.SpinnerItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import senkronstub.StubServer;

/**
 * Steps the module tests share: the scans and the camera as Android and the other apps
 * deliver them, the rows and spinners of a screen, the server's records and dates.
 */
public final class Adimlar {

    private Adimlar() {
    }

    /** A device with NFC switched on (before the listening screen opens). */
    public static void nfcAc() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /** The device without a network connection. */
    public static void cihazCevrimdisi() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** A tag whose UID reads as this number, dispatched to the activity in the foreground. */
    public static void nfcOkut(Activity a, long uid) {
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, BigInteger.valueOf(uid).toByteArray()),
                ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(Bundle[].class, new Bundle[0]),
                ClassParameter.from(long.class, 0L));
        Intent i = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, i);
        AppHost.idle();
    }

    /** The scanner app the activity just started returns this code. */
    public static void barkodOkut(Activity a, String kod) {
        ShadowActivity.IntentForResult tarayici = baslatilan(a);
        assertEquals("com.google.zxing.client.android.SCAN", tarayici.intent.getAction());
        shadowOf(a).receiveResult(tarayici.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kod));
        AppHost.idle();
    }

    /** "Fotoğraf Çek" in the photo menu on screen; the camera app writes its picture to the file the app gave it. */
    public static void fotografCek(Activity a) throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle();
        ShadowActivity.IntentForResult kamera = baslatilan(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, kamera.intent.getAction());
        Uri hedef = kamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = a.getContentResolver().openOutputStream(hedef)) {
            o.write(resim());
        }
        shadowOf(a).receiveResult(kamera.intent, Activity.RESULT_OK, null);
        AppHost.idle();
    }

    /** "Galeriden Fotoğraf Ekle" in the photo menu on screen; the gallery (through the chooser) returns a picture. */
    public static void galeridenSec(Activity a) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.idle();
        ShadowActivity.IntentForResult galeri = baslatilan(a);
        assertEquals(Intent.ACTION_CHOOSER, galeri.intent.getAction());
        Uri secilen = Uri.parse("content://media/external/images/media/7");
        shadowOf(a.getContentResolver()).registerInputStream(secilen, new ByteArrayInputStream(resim()));
        shadowOf(a).receiveResult(galeri.intent, Activity.RESULT_OK, new Intent().setData(secilen));
        AppHost.idle();
    }

    /** A small JPEG picture. */
    public static byte[] resim() {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        return o.toByteArray();
    }

    /** The activity the app just started for a result (taken off the host's list of started activities too). */
    public static ShadowActivity.IntentForResult baslatilan(Activity a) {
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The texts of a list's rows, as laid out on screen. */
    public static List<String> satirlar(Activity a, int listId) {
        ListView l = (ListView) a.findViewById(listId);
        shadowOf(l).populateItems();
        return metinler(l);
    }

    /** Taps the view of a list row that shows this text. */
    public static void tikla(Activity a, int listId, String metin) {
        ListView l = (ListView) a.findViewById(listId);
        shadowOf(l).populateItems();
        bul(l, metin).performClick();
        AppHost.idle();
    }

    private static View bul(View v, String metin) {
        if (v instanceof TextView && metin.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = bul(((ViewGroup) v).getChildAt(i), metin);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Every text under the view. */
    public static List<String> metinler(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(metinler(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Selects the spinner's item (a SpinnerItem) with this ID. */
    public static void sec(Activity a, int spinnerId, int id) {
        Spinner s = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < s.getCount(); i++) {
            if (((SpinnerItem) s.getItemAtPosition(i)).ID == id) {
                s.setSelection(i);
            }
        }
    }

    /** The stub server's record of the table whose field has this value. */
    public static JsonObject sunucuKaydi(String tablo, String alan, int deger) {
        return AppHost.server.bul(tablo, alan, deger);
    }

    /** Today plus days, as the app and the server write dates. */
    public static String gun(int gunler) {
        return StubServer.gun(gunler);
    }
}
