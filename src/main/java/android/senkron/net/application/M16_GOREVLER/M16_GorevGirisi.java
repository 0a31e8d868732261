/*
 * Builds a new task in Project.islemYapilanGorev. The task is created only when the screen is
 * opened from M16_Gorevler, and is otherwise kept while the type, text and device pickers are
 * open. Before each picker opens, gorevYaz copies the typed text into the task; onStart then takes
 * up whatever the picker left in Project, clears it and redraws the fields. Opening from the list
 * also downloads the task types and entries, replacing both local tables. Saving checks the type
 * and the text, then posts the task; on a reply containing "true" it clears the task and opens
 * M16_Gorevler.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_TesisCihazlariSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevTuruSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_NesneBilgisiSurrogate;
import android.senkron.net.application.R;
import android.senkron.net.application.TesisCihazlari;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A new task for the user: its type picked on M16_GorevTurleri, its text typed or picked on
 * M16_NesneBilgileri, its device picked on TesisCihazlari when the type asks for one. Opened from
 * M16_Gorevler, it starts the task in Project.islemYapilanGorev (kept while a picker is open) and
 * fetches the task types and entries; Kaydet posts the task.
 */
public class M16_GorevGirisi extends SenkronBaseActivity {

    EditText txtGorev;
    /**
     * Set after the first onStart, so later starts leave the typed text alone; gorevYaz keeps the
     * task in step with the field instead.
     */
    private boolean gorevYuklendi = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_gorev_girisi);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.yeni_gorev));
        setHeaderView(header);
        txtGorev = (EditText) findViewById(R.id.txt_M16_GorevGirisi_Gorev);

        // Any other previous screen, such as a returning picker, leaves the current task in place.
        if (M16_Gorevler.class.equals(getIntent().getSerializableExtra(EXTRA_KEY_ONCEKIAKTIVITE))) {
            M16_GorevSurrogate gorev = new M16_GorevSurrogate();
            // The active user is both the assigner and the assignee, so Project.AktifKullanici
            // must be set.
            gorev.setAtayanPersonelID(Project.AktifKullanici.getPersonelId());
            gorev.setAtananPersonelID(Project.AktifKullanici.getPersonelId());
            gorev.setAtananPersonel(Project.AktifKullanici.getAdiSoyadi());
            Project.islemYapilanGorev = gorev;
            getGorevTurleri();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        // Each pick is applied once and then cleared, so the next start does not apply it again.
        if (Project.islemYapilanGorevTuru != null) {
            M16_GorevTuruSurrogate tur = (M16_GorevTuruSurrogate) Project.islemYapilanGorevTuru;
            gorev.setGorevTurID(tur.getGorevTurID());
            gorev.setGorevTuru(tur.getGorevTuru());
            gorev.setCihazaTanimla(tur.isCihazaTanimla());
            // A type not bound to a device drops an earlier device choice. For example, with a
            // device picked, switching to such a type sets the facility and device IDs to 0 and
            // the device name to null.
            if (!tur.isCihazaTanimla()) {
                gorev.setTesisID(0);
                gorev.setCihazID(0);
                gorev.setCihazAdi(null);
            }
            Project.islemYapilanGorevTuru = null;
        }
        if (Project.islemYapilanNesneBilgisi != null) {
            gorev.setGorev(((M16_NesneBilgisiSurrogate) Project.islemYapilanNesneBilgisi).getBilgi());
            Project.islemYapilanNesneBilgisi = null;
        }
        if (Project.islemYapilanCihaz != null) {
            G_TesisCihazlariSurrogate cihaz = (G_TesisCihazlariSurrogate) Project.islemYapilanCihaz;
            // The task's facility comes from the picked device, not from a facility picker.
            gorev.setTesisID(cihaz.getTesisID());
            gorev.setCihazID(cihaz.getCihazID());
            gorev.setCihazAdi(cihaz.getCihazAdi());
            Project.islemYapilanCihaz = null;
        }
        ((TextView) findViewById(R.id.txt_M16_GorevGirisi_GorevTuru)).setText(gorev.getGorevTuru());
        TextView cihaz = (TextView) findViewById(R.id.txt_M16_GorevGirisi_Cihaz);
        cihaz.setText(gorev.getCihazAdi());
        // The device field is shown only for types bound to a device.
        cihaz.setVisibility(gorev.isCihazaTanimla() ? View.VISIBLE : View.GONE);
        if (!gorevYuklendi) {
            txtGorev.setText(gorev.getGorev());
            gorevYuklendi = true;
        }
    }

    private void getGorevTurleri() {
        // When offline, nothing is fetched and no progress is shown, so the local lists stay as
        // they were.
        if (chekInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            // The request carries only the device identity from getCihazKimligi.
            params.putAll(Functions.getCihazKimligi(this));
            WcfQeryTag tag = new WcfQeryTag();
            tag.queryTag = Enums.ServisBilgileri.M16_GOREVTURU_LISTESI.toShortString();
            getData(0, Enums.ServisBilgileri.M16_GOREVTURU_LISTESI.toString(), params, tag);
            showProgress(getString(R.string.listeyukleniyor));
        }
    }

    /** The typed text into the task, before a picker or the save. */
    private M16_GorevSurrogate gorevYaz() {
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        // The field's text always replaces the task's text, so the text is never null after this
        // call.
        gorev.setGorev(txtGorev.getText().toString());
        return gorev;
    }

    public void btn_GorevTuruClick(View v) {
        gorevYaz();
        yeniActiviteyeGec(new Intent(this, M16_GorevTurleri.class));
    }

    public void btn_NesneBilgisiClick(View v) {
        gorevYaz();
        yeniActiviteyeGec(new Intent(this, M16_NesneBilgileri.class));
    }

    public void btn_CihazClick(View v) {
        gorevYaz();
        // Targetintent returns the device picker to this screen; no facility ID is passed, unlike
        // on M16_GorevAdimlari.
        Project.Targetintent = new Intent(this, M16_GorevGirisi.class);
        yeniActiviteyeGec(new Intent(this, TesisCihazlari.class));
    }

    public void btn_KaydetClick(View v) {
        M16_GorevSurrogate gorev = gorevYaz();
        // The type is checked before the text, and a type ID of 0 is refused first.
        if (gorev.getGorevTurID() == 0) {
            showToast(getString(R.string.gorev_turu_seciniz));
        } else if (gorev.getGorev().trim().length() == 0) {
            showToast(getString(R.string.gorev_aciklamasi_giriniz));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("Gorev", gorev.toJson());
            WcfQeryTag tag = new WcfQeryTag();
            tag.queryTag = Enums.ServisBilgileri.M16_SET_YENI_GOREV.toShortString();
            getData(1, Enums.ServisBilgileri.M16_SET_YENI_GOREV.toString(), params, tag);
            showProgress(getString(R.string.sunucuya_kaydediliyor));
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag response) {
        super.onResponseData(response);
        try {
            if (Enums.ServisBilgileri.M16_GOREVTURU_LISTESI.toShortString().equals(response.queryTag)) {
                // The answer's lists: the task types and the entries a task's text can be taken from.
                M16_GorevSurrogate cevap = JsonOperation.deserialize(response.queryResponse, M16_GorevSurrogate.class);
                // A missing list throws to the catch below, which dismisses the progress and logs
                // the error before either table is touched.
                if (cevap.getGorevTurleri() == null || cevap.getNesneBilgileri() == null) {
                    throw new Exception("M16_GOREVTURU_LISTESI: list missing in response");
                }
                Project.dmM16GorevTuru = getHelper().getM16GorevTuru();
                // Each table is emptied and then filled with the answer's list, so the local rows
                // follow the latest answer.
                Project.dmM16GorevTuru.deleteBuilder().delete();
                Project.dmM16GorevTuru.create(cevap.getGorevTurleri());
                Project.dmM16NesneBilgisi = getHelper().getM16NesneBilgisi();
                Project.dmM16NesneBilgisi.deleteBuilder().delete();
                Project.dmM16NesneBilgisi.create(cevap.getNesneBilgileri());
                dismissProgress();
            } else if (Enums.ServisBilgileri.M16_SET_YENI_GOREV.toShortString().equals(response.queryTag)) {
                dismissProgress();
                // Any reply containing "true" counts as saved.
                if (response.queryResponse.contains("true")) {
                    Project.islemYapilanGorev = null;
                    yeniActiviteyeGec(new Intent(this, M16_Gorevler.class));
                } else {
                    showToast(getString(R.string.gorevkaydedilemedi));
                }
            }
        } catch (Exception ex) {
            // Dismissed here too, so a failed parse or database write does not leave the progress
            // open.
            dismissProgress();
            Functions.HataEkle(ex, "M16_GorevGirisi_onResponseData_" + response.queryTag, "", this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items or calling super.
        return true;
    }
}
