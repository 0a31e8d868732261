/*
 * Records the equipment checks of a service on their own. The hosted equipment fragment edits
 * M2_Helper.servisRaporDetayRef in place. The save button copies the plan's ServisRaporID onto the
 * report, sets the plan status and hands four save kinds to M2_Helper.kaydet. On success it sets
 * didSave and returns to the previous screen; on failure it toasts and stays.
 */
package android.senkron.net.application.M2_HASERE_KONTROL;

import android.os.Bundle;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu.M2_ServisEkipmanKontrolFragment;
import android.senkron.net.application.R;
import android.view.View;

/**
 * Equipment checks of a service without a report: hosts the report's equipment tab and saves the
 * checks, the pests they add and the report under the plan's ServisRaporID, marking the plan
 * 9999988 (equipment only).
 */
public class M2_SadeceEkipmanGirisiActivity extends M2_BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m2_sadece_ekipman_girisi);
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.m2_sadece_ekipman_container, M2_ServisEkipmanKontrolFragment.newInstance()).commit();
        }
        findViewById(R.id.m2_sadece_ekipman_kaydetBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kaydet();
            }
        });
    }

    private void kaydet() {
        // The report must carry the plan's ID before M2_Helper.kaydet runs.
        M2_Helper.servisRaporDetayRef.servisRapor.ServisRaporID = M2_Helper.servisRaporDetayRef.ilgiliServis.getServisRaporID();
        M2_Helper.servisRaporDetayRef.ilgiliServis.setServisDurumu(9999988);
        // Only the report, the responsible person, the equipment checks and the pest activity are
        // saved; the report screen's Kaydet also saves materials, personnel and nonconformities.
        M2_Helper.kaydet(this, new M2_Helper.BackgroundTaskInterface() {
            @Override
            public void onTaskSucces() {
                M2_Helper.didSave = true;
                oncekiActiviteyeGit();
            }

            @Override
            public void onTaskFailure() {
                showToast(getString(R.string.kaydetme_basarisiz));
            }
        }, M2_Helper.SERVIS_RAPOR_SAVE, M2_Helper.SERVIS_SORUMLUSUM_SAVE, M2_Helper.SERVIS_EKIPMAN_KONTROLLERI_SAVE,
                M2_Helper.SERVIS_HASERE_AKTIVITESI_SAVE);
    }
}
