package android.senkron.net.application.M2_HASERE_KONTROL;

import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.R;

/**
 * The tag screen of M2_NFCReadActivity for a service chosen in the list: the customer's tag stamps
 * the start (GIRIS) or end (CIKIS) time on the report, which is saved under the plan's ServisRaporID.
 * Then Project.Targetintent (the main page) opens.
 */
public class M2_NFCReadForListActivity extends M2_NFCReadActivity {

    public static final int CIKIS = 2;

    @Override
    protected void etiketOkundu(String saat) {
        if (getIntent().getIntExtra("extra.android.senkron.SSM.net.application.M2_HASERE_KONTROL.M2_NFCReadForListActivity.ilkcalistirmami", GIRIS) == CIKIS) {
            M2_Helper.servisRaporDetayRef.servisRapor.setBitisEtiketOkutmaSaatiText(saat);
        } else {
            M2_Helper.servisRaporDetayRef.servisRapor.setBaslangicEtiketOkutmaSaatiText(saat);
        }
        // The report is found again by the plan's ServisRaporID.
        M2_Helper.servisRaporDetayRef.servisRapor.ServisRaporID = M2_Helper.servisRaporDetayRef.ilgiliServis.getServisRaporID();
        if (M2_Helper.M2_DB_Utils.saveServisRapor(this)) {
            M2_Helper.didSave = true;
            yeniActiviteyeGec();
        } else {
            showToast(getString(R.string.kaydetme_basarisiz));
        }
    }
}
