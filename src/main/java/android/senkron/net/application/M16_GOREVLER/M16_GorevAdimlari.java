/*
 * Keeps the steps of the shared task in a list that is rebuilt from the database on each start.
 * onStart first writes any facility or device picked on Tesisler or TesisCihazlari into the task
 * row, then redraws the header and list, so a return from those pickers shows the new names.
 * Starting a step, by button tag or by NFC card, marks it started at most once and hands it to the
 * object groups screen through Project.islemYapilanGorevAdimi. The send path loads the whole task
 * tree from the database into the task object and posts it as JSON. On a reply containing "true",
 * it passes the task to Functions.KayitliGorevVerileriniSil.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_TesisCihazlariSurrogate;
import android.senkron.business.G_TesislerSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.net.application.M4_OLAYLAR.M4_Olaylar;
import android.senkron.net.application.Navigation.M16_GorevAdimlariListAdapter;
import android.senkron.net.application.R;
import android.senkron.net.application.TesisCihazlari;
import android.senkron.net.application.Tesisler;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The steps of the task in Project.islemYapilanGorev. A step is started by tapping it or by reading
 * its section's NFC tag, then its object groups open. From here steps are chosen, the task's
 * facility and device are picked, an incident is reported and the task is finished. Opened with
 * VerileriGonder = 1 (after the closing description), it sends the task to the service.
 */
public class M16_GorevAdimlari extends SenkronBaseListActivity {

    /**
     * onCreate sends only when this extra is 1; a missing extra reads as 0 and just shows the
     * list.
     */
    public static final String EXTRA_KEY_VERILERIGONDER = "extra.android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari.VerileriGonder";

    M16_GorevAdimlariListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_gorev_adimlari);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m16__gorev_adimlari));
        setHeaderView(header);
        list = (ListView) findViewById(R.id.lst_M16_GorevAdimlari_Listesi);

        // Sending starts in onCreate, so it runs once per creation, while onStart still builds the
        // list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getInt(EXTRA_KEY_VERILERIGONDER) == 1) {
            verileriGonder();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        secilenTesisCihazAl();
        getGorevAdimlari();
    }

    /**
     * Writes the facility or device picked on Tesisler / TesisCihazlari into the task.
     */
    private void secilenTesisCihazAl() {
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        try {
            if (Project.islemYapilanTesis != null) {
                G_TesislerSurrogate tesis = (G_TesislerSurrogate) Project.islemYapilanTesis;
                gorev.setTesisID(tesis.getTesisID());
                gorev.setTesisAdi(tesis.getTesisAdi());
                // Each pick is cleared once written, so later starts do not apply it again;
                // facility and device are saved by separate updates.
                Project.islemYapilanTesis = null;
                Project.dmM16Gorev = getHelper().getM16Gorev();
                Project.dmM16Gorev.update(gorev);
            }
            if (Project.islemYapilanCihaz != null) {
                G_TesisCihazlariSurrogate cihaz = (G_TesisCihazlariSurrogate) Project.islemYapilanCihaz;
                gorev.setCihazID(cihaz.getCihazID());
                gorev.setCihazAdi(cihaz.getCihazAdi());
                Project.islemYapilanCihaz = null;
                Project.dmM16Gorev = getHelper().getM16Gorev();
                Project.dmM16Gorev.update(gorev);
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_GorevAdimlari_secilenTesisCihazAl", "", this);
        }
    }

    public void getGorevAdimlari() {
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        ((TextView) findViewById(R.id.txt_M16_GorevAdimlari_Gorev)).setText(gorev.getGorev());
        ((TextView) findViewById(R.id.txt_M16_GorevAdimlari_Tesis)).setText(gorev.getTesisAdi());
        ((TextView) findViewById(R.id.txt_M16_GorevAdimlari_Cihaz)).setText(gorev.getCihazAdi());

        // The DAO is placed in Project before getDBGorevAdimlari runs, the same order that
        // nfcOkundu keeps.
        Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
        try {
            adapter = new M16_GorevAdimlariListAdapter(this, gorev.getDBGorevAdimlari());
            list.setAdapter(adapter);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_GorevAdimlari_getGorevAdimlari", "", this);
        }
    }

    public void btn_Click(View v) {
        // Each row's button carries its step as the view tag.
        adimaGec((M16_GorevAdimiSurrogate) v.getTag(), "Manuel");
    }

    @Override
    public void nfcOkundu(String kartID) {
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
        M16_GorevAdimiSurrogate bulunan = null;
        // Chooses the step whose section number occurs in the card ID, preferring the longest. For
        // card "B12" and sections "1" and "12", both match and "12" wins by length. On equal
        // length the earlier step is kept, and an empty section number matches any card.
        for (M16_GorevAdimiSurrogate adim : gorev.getDBGorevAdimlari()) {
            if (kartID.contains(adim.getBolumNo())
                    && (bulunan == null || adim.getBolumNo().length() > bulunan.getBolumNo().length())) {
                bulunan = adim;
            }
        }
        if (bulunan != null) {
            adimaGec(bulunan, "NFC");
            return;
        }
        // When no section number fits, the card ID is shown with the not-found message.
        showToast(kartID + " " + getString(R.string.etiket_no_ile_bolum_bulunamadi));
    }

    /**
     * Marks a not yet started step as started (time and how it was reached) and opens its object
     * groups.
     */
    private void adimaGec(M16_GorevAdimiSurrogate adim, String gerceklesmeSekli) {
        try {
            // Only a not-started step changes; a started or later step reopens with its scan time
            // and its way of reaching kept.
            if (adim.getAktiviteAdimDurumID() == Enums.M16_AktiviteAdimDurumlari.Başlanmadı.getValue()) {
                adim.setAktiviteAdimDurumID(Enums.M16_AktiviteAdimDurumlari.Başlandı.getValue());
                adim.setAktiviteAdimDurumu(Enums.M16_AktiviteAdimDurumlari.Başlandı.toString(this));
                adim.setOkutmaSaatiText(new BaseDate().getGunAyYilSaatDakikaSaniye());
                // Records "Manuel" for a tap or "NFC" for a card read.
                adim.setAdimGerceklesmeSekli(gerceklesmeSekli);
                adim.setSended(false);
                Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
                Project.dmM16GorevAdimi.update(adim);
            }
            // The next screen reads the step from here, whether or not it was updated.
            Project.islemYapilanGorevAdimi = adim;
            yeniActiviteyeGec(new Intent(this, M16_GorevAdimNesneGruplari.class));
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_GorevAdimlari_adimaGec", "", this);
        }
    }

    public void btn_AdimSecClick(View v) {
        yeniActiviteyeGec(new Intent(this, M16_GorevAdimSecim.class));
    }

    public void btn_TesisClick(View v) {
        // Targetintent brings the picker back to this screen, where secilenTesisCihazAl takes up
        // the pick.
        Project.Targetintent = new Intent(this, M16_GorevAdimlari.class);
        yeniActiviteyeGec(new Intent(this, Tesisler.class));
    }

    public void btn_CihazClick(View v) {
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        Project.Targetintent = new Intent(this, M16_GorevAdimlari.class);
        Intent intent = new Intent(this, TesisCihazlari.class);
        // The task's current facility ID is passed to the device picker as its extra.
        intent.putExtra(TesisCihazlari.EXTRA_KEY_BASEOBJECTID, gorev.getTesisID());
        yeniActiviteyeGec(intent);
    }

    public void btn_OlayBildirClick(View v) {
        // The incident form takes its facility from Project.Cihaz, so the device is checked first.
        CihazKontrol(new Intent(this, M4_Olaylar.class));
    }

    public void btn_GoreviBitirClick(View v) {
        yeniActiviteyeGec(new Intent(this, M16_GorevDetayAciklama.class));
    }

    /**
     * Sends the task with its steps, their object groups and photos, and its nonconformities.
     */
    private void verileriGonder() {
        M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
        try {
            // All four DAOs are set in Project before the DB getters below run.
            Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
            Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
            Project.dmM16GorevUygunsuzluk = getHelper().getM16GorevUygunsuzluk();
            Project.dmDosya = getHelper().getDosya();

            // The lists are copied from the database into the object, so toJson carries the steps,
            // their groups with photos, and the task's nonconformities.
            gorev.GorevAdimlari = gorev.getDBGorevAdimlari();
            for (M16_GorevAdimiSurrogate adim : gorev.GorevAdimlari) {
                List<M16_GorevAdimNesneGrubuSurrogate> gruplar = adim.getDBGorevAdimNesneGruplari();
                for (M16_GorevAdimNesneGrubuSurrogate grup : gruplar) {
                    grup.setResimler(grup.getDBResimler());
                }
                adim.setGorevAdimNesneGruplari(gruplar);
            }
            gorev.Uygunsuzluklar = Project.dmM16GorevUygunsuzluk.queryForEq("GorevID", gorev.getGorevID());

            // A device message filled with the defaults of SetErrorMessageDefaultValues is
            // appended to the task's message list and travels in the JSON.
            G_CihazHataMesajiSurrogate hataMesaji = new G_CihazHataMesajiSurrogate();
            Functions.SetErrorMessageDefaultValues(hataMesaji, this);
            gorev.getHataMesajlari().add(hataMesaji);

            Map<String, String> params = new HashMap<String, String>();
            params.put("Gorev", gorev.toJson());
            WcfQeryTag tag = new WcfQeryTag();
            tag.queryTag = Enums.ServisBilgileri.M16_SET_GOREV_AKTIVITESI.toShortString();
            getData(1, Enums.ServisBilgileri.M16_SET_GOREV_AKTIVITESI.toString(), params, tag);
            // The progress shown here is dismissed in onResponseData for this tag.
            showProgress(getString(R.string.sunucuya_kaydediliyor));
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_GorevAdimlari_verileriGonder", "", this);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag response) {
        super.onResponseData(response);
        // super runs for every answer, and only the task send is handled here.
        if (Enums.ServisBilgileri.M16_SET_GOREV_AKTIVITESI.toShortString().equals(response.queryTag)) {
            try {
                dismissProgress();
                // Any reply text containing "true" counts as success; anything else keeps the
                // local task and shows a failure toast.
                if (response.queryResponse.contains("true")) {
                    // Sent: the local copy of the task is no longer needed.
                    Functions.KayitliGorevVerileriniSil(this, (M16_GorevSurrogate) Project.islemYapilanGorev);
                    // Cleared so that no screen keeps working on the deleted task.
                    Project.islemYapilanGorev = null;
                    yeniActiviteyeGec(new Intent(this, M16_Gorevler.class));
                } else {
                    showToast(getString(R.string.gorevkaydedilemedi));
                }
            } catch (Exception ex) {
                // The tag is appended to the error location name.
                Functions.HataEkle(ex, "M16_GorevAdimlari_onResponseData_" + response.queryTag, "", this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items or calling super.
        return true;
    }
}
