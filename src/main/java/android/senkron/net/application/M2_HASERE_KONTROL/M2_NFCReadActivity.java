package android.senkron.net.application.M2_HASERE_KONTROL;

import android.os.Bundle;
import android.senkron.UIHelper.BaseDate;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.TextView;

/**
 * Asks for the customer's tag before the report of M2_Helper.servisRaporDetayRef opens. A matching
 * tag stamps the start time on the report and opens Project.Targetintent (the report screen).
 */
public class M2_NFCReadActivity extends M2_BaseActivity {

    public static final int GIRIS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_okuma);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        ((TextView) header.findViewById(R.id.title_text)).setText(getString(R.string.Enums_MobilUygulamalar_Hasere_Kontrol));
        setHeaderView(header);
        ((TextView) findViewById(R.id.txt_nfcOkuma_Value)).setText(getString(R.string.nfcetiketiyaklastir));
    }

    @Override
    public void nfcOkundu(String nfcValue) {
        // Only the customer's own tag counts, compared ignoring case.
        if (nfcValue.equalsIgnoreCase(M2_Helper.servisRaporDetayRef.ilgiliServis.getFirmaEtiketNo())) {
            M2_Helper.servisRaporDetayRef.servisRapor.FirmaEtiketNo = nfcValue;
            etiketOkundu(new BaseDate().getGunAyYilSaatDakika());
        } else {
            showToast(getString(R.string.eslesenkayitbulunamadi) + "(" + nfcValue + ")");
        }
    }

    /** The customer's tag was read at this time: the start is stamped and the report opens. */
    protected void etiketOkundu(String saat) {
        M2_Helper.servisRaporDetayRef.servisRapor.setBaslangicEtiketOkutmaSaatiText(saat);
        yeniActiviteyeGec();
    }
}
