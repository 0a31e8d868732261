/*
 * Edits the description of the object group held in Project.islemYapilanGorevAdimNesneGrubu, which
 * must be set, as an M16_GorevAdimNesneGrubuSurrogate, before the screen starts. The group name is
 * redrawn on every start, but the description only on the first. Saving writes the text, clears
 * the sent flag and updates the row before going back.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

/**
 * Description of the object group just marked not suitable
 * (Project.islemYapilanGorevAdimNesneGrubu), for tasks that take no nonconformity entries. Saving
 * updates the group's local row and returns to the groups.
 */
public class M16_GorevAdimiNesneGurubuAciklama extends SenkronBaseActivity {

    /**
     * Set after the first onStart, so returning to the screen keeps what the user typed.
     */
    private boolean aciklamaYuklendi = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_gorev_adimi_nesne_gurubu_aciklama);
        View mTopView = getHeaderView(R.layout.custom_actionbar, null);
        TextView textview = (TextView) mTopView.findViewById(R.id.title_text);
        textview.setText(getString(R.string.title_activity_m16__gorev_adimi_nesne_gurubu_aciklama));
        setHeaderView(mTopView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        M16_GorevAdimNesneGrubuSurrogate g = (M16_GorevAdimNesneGrubuSurrogate) Project.islemYapilanGorevAdimNesneGrubu;
        ((TextView) findViewById(R.id.txt_M16_GorevAdimiNesneGurubuAciklama_NesneGrubu)).setText(g.getNesneGrubu());
        if (!aciklamaYuklendi) {
            ((TextView) findViewById(R.id.txt_M16_GorevAdimiNesneGurubuAciklama_Aciklama)).setText(g.getAciklama());
            aciklamaYuklendi = true;
        }
    }

    public void btn_KaydetClick(View view) {
        M16_GorevAdimNesneGrubuSurrogate g = (M16_GorevAdimNesneGrubuSurrogate) Project.islemYapilanGorevAdimNesneGrubu;
        TextView t = (TextView) findViewById(R.id.txt_M16_GorevAdimiNesneGurubuAciklama_Aciklama);

        // Only spaces are stripped for this test, so "   " is refused, but a tab or newline alone
        // passes.
        if (t.getText().toString().replace(" ", "").length() == 0) {
            showToast(getString(R.string.aciklamaGiriniz));
        } else {
            g.setAciklama(t.getText().toString());
            g.setSended(false);
            try {
                Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
                // The DAO is fetched from the helper and kept in Project before the update; if
                // either step throws, the error is logged and the screen stays open.
                Project.dmM16GorevAdimiNesneGrubu.update(g);
                oncekiActiviteyeGit();
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M16_GorevAdimiNesneGurubuAciklama_btn_KaydetClick", "", this);
            }
        }
    }

    public void btn_IptalClick(View view) {
        // Leaves without touching the group, so its stored description stays unchanged.
        oncekiActiviteyeGit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
