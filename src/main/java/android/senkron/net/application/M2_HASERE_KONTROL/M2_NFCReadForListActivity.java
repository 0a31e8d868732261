package android.senkron.net.application.M2_HASERE_KONTROL;

import android.os.Bundle;
import android.senkron.UIHelper.BaseDate;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.TextView;

/**
 * Reads the customer's tag for a service chosen in the list and stamps its start (GIRIS) or end
 * (CIKIS) time on the report, which is saved under the plan's ServisRaporID. Then
 * Project.Targetintent (the main page) opens.
 */
public class M2_NFCReadForListActivity extends M2_BaseActivity {

    public static final int GIRIS = 1;
    public static final int CIKIS = 2;

    private int okumaTuru;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_okuma);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        ((TextView) header.findViewById(R.id.title_text)).setText(getString(R.string.Enums_MobilUygulamalar_Hasere_Kontrol));
        setHeaderView(header);
        ((TextView) findViewById(R.id.txt_nfcOkuma_Value)).setText(getString(R.string.nfcetiketiyaklastir));
        okumaTuru = getIntent().getIntExtra("extra.android.senkron.SSM.net.application.M2_HASERE_KONTROL.M2_NFCReadForListActivity.ilkcalistirmami", GIRIS);
    }

    @Override
    public void nfcOkundu(String nfcValue) {
        if (nfcValue.equalsIgnoreCase(M2_Helper.servisRaporDetayRef.ilgiliServis.getFirmaEtiketNo())) {
            String saat = new BaseDate().getGunAyYilSaatDakika();
            if (okumaTuru == CIKIS) {
                M2_Helper.servisRaporDetayRef.servisRapor.setBitisEtiketOkutmaSaatiText(saat);
            } else {
                M2_Helper.servisRaporDetayRef.servisRapor.setBaslangicEtiketOkutmaSaatiText(saat);
            }
            M2_Helper.servisRaporDetayRef.servisRapor.FirmaEtiketNo = nfcValue;
            // The report is found again by the plan's ServisRaporID.
            M2_Helper.servisRaporDetayRef.servisRapor.ServisRaporID = M2_Helper.servisRaporDetayRef.ilgiliServis.getServisRaporID();
            if (M2_Helper.M2_DB_Utils.saveServisRapor(this)) {
                M2_Helper.didSave = true;
                yeniActiviteyeGec();
            } else {
                showToast(getString(R.string.kaydetme_basarisiz));
            }
        } else {
            showToast(getString(R.string.eslesenkayitbulunamadi) + "(" + nfcValue + ")");
        }
    }
}
