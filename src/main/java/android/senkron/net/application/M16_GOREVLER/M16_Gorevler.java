/*
 * Reloads the task list on every onStart, from the service when chekInternet passes and from the
 * local M16Gorev table otherwise. Two service requests share the asynchronous onResponseData
 * callback and are told apart by queryTag. M16_GOREV_LISTESI fills Gorevler and the list, while
 * M16_GET_GOREV_AKTIVITESI stores one fetched task and opens its steps. Project.islemYapilanGorev
 * carries the chosen task to the next screen. The progress dialog opened before each request is
 * closed either in setList or in the second reply branch.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_NesneSurrogate;
import android.senkron.net.application.Navigation.M16_GorevlerListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's tasks (of the GorevTipi given, all without it). Tapping a task opens its steps: a task
 * already stored locally is opened from the database, any other is first fetched whole from the
 * service and stored. Tapping the assignee opens M16_GorevAta; "Yeni Görev" opens M16_GorevGirisi.
 */
public class M16_Gorevler extends SenkronBaseListActivity {

    /**
     * Intent extra key for the task-type filter; when the extra is absent, GorevTipi stays -1 and
     * that -1 is what is sent to the service.
     */
    public static final String EXTRA_KEY_GOREVTIPI = "extra.android.senkron.net.application.M16_GOREVLER.M16_Gorevler.GorevTipi";

    M16_GorevlerListAdapter adapter;
    /**
     * Rows currently shown; null until a service reply parses or the local query succeeds, and
     * setList binds no adapter while it is null.
     */
    List<M16_GorevSurrogate> Gorevler;
    int GorevTipi = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m16_gorevler);
        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m16__gorevler));
        setHeaderView(header);
        list = (ListView) findViewById(R.id.lst_M16_Gorevler_Listesi);

        // getExtras returns null when the intent carries no extras, hence the null check before
        // containsKey.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(EXTRA_KEY_GOREVTIPI)) {
            GorevTipi = bundle.getInt(EXTRA_KEY_GOREVTIPI);
        }
    }

    @Override
    protected void onStart() {
        // Loading in onStart rather than onCreate refreshes the list each time the screen becomes
        // visible again, for example after coming back from a task's steps.
        super.onStart();
        getGorevler();
    }

    private void getGorevler() {
        // With a connection the rows arrive later through onResponseData; offline they are read
        // from the database at once and shown synchronously.
        if (chekInternet()) {
            Map<String, String> params = new HashMap<String, String>();
            params.putAll(Functions.getCihazKimligi(this));
            // Project.AktifKullanici must be set before this screen runs, since its PersonelId is
            // read without a null check.
            params.put("PersonelID", Integer.toString(Project.AktifKullanici.getPersonelId()));
            params.put("GorevTipi", Integer.toString(GorevTipi));
            // The short service name in the tag is what onResponseData compares to tell this reply
            // from the task-activity reply.
            WcfQeryTag tag = new WcfQeryTag();
            tag.queryTag = Enums.ServisBilgileri.M16_GOREV_LISTESI.toShortString();
            getData(0, Enums.ServisBilgileri.M16_GOREV_LISTESI.toString(), params, tag);
            showProgress(getString(R.string.listeyukleniyor));
        } else {
            // Offline the list is every locally stored task; GorevTipi is not applied to it.
            Gorevler = getLocalGorevler();
            setList();
        }
    }

    /**
     * Returns null, not an empty list, when the DAO or the query throws; the error is recorded
     * through HataEkle.
     */
    private List<M16_GorevSurrogate> getLocalGorevler() {
        List<M16_GorevSurrogate> gorevler = null;
        try {
            Project.dmM16Gorev = getHelper().getM16Gorev();
            gorevler = Project.dmM16Gorev.queryForAll();
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_Gorevler_getLocalGorevler", "", this);
        }
        return gorevler;
    }

    private void setList() {
        // A null Gorevler keeps whatever adapter was set before, but the progress dialog is still
        // dismissed.
        if (Gorevler != null) {
            adapter = new M16_GorevlerListAdapter(this, Gorevler);
            list.setAdapter(adapter);
        }
        dismissProgress();
    }

    public void btn_GorevClick(View v) {
        try {
            M16_GorevSurrogate gorev = (M16_GorevSurrogate) v.getTag();
            // A LocalID above zero means the task is already in the database, because
            // onResponseData copies it from the stored row. The full stored copy is then loaded by
            // that ID instead of using the list row.
            if (gorev.getLocalID() > 0) {
                Project.dmM16Gorev = getHelper().getM16Gorev();
                Project.islemYapilanGorev = Project.dmM16Gorev.queryForId(gorev.getLocalID());
                yeniActiviteyeGec(new Intent(this, M16_GorevAdimlari.class));
            } else {
                Map<String, String> params = new HashMap<String, String>();
                // The whole list row is sent as JSON; the reply is handled in onResponseData,
                // which stores the returned task before opening it.
                params.put("Gorev", gorev.toJson());
                WcfQeryTag tag = new WcfQeryTag();
                tag.queryTag = Enums.ServisBilgileri.M16_GET_GOREV_AKTIVITESI.toShortString();
                getData(1, Enums.ServisBilgileri.M16_GET_GOREV_AKTIVITESI.toString(), params, tag);
                showProgress(getString(R.string.yukleniyor_mesaji));
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_Gorevler_btn_GorevClick", "", this);
        }
    }

    public void btn_YeniGorevClick(View v) {
        yeniActiviteyeGec(new Intent(this, M16_GorevGirisi.class));
    }

    public void btn_AtaClick(View v) {
        // Unlike btn_GorevClick, the list row itself is handed on here without being reloaded from
        // the database.
        Project.islemYapilanGorev = (M16_GorevSurrogate) v.getTag();
        yeniActiviteyeGec(new Intent(this, M16_GorevAta.class));
    }

    @Override
    protected void onResponseData(WcfQeryTag response) {
        super.onResponseData(response);
        if (Enums.ServisBilgileri.M16_GOREV_LISTESI.toShortString().equals(response.queryTag)) {
            try {
                // The anonymous TypeToken subclass carries the generic element type, so the JSON
                // array is read as M16_GorevSurrogate items.
                List<M16_GorevSurrogate> srvGorevler = (List<M16_GorevSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M16_GorevSurrogate>>(){}.getType());
                if (srvGorevler != null) {
                    // Tasks already stored locally keep their LocalID, so a tap opens the stored copy.
                    for (M16_GorevSurrogate locGorev : getLocalGorevler()) {
                        for (M16_GorevSurrogate srvGorev : srvGorevler) {
                            // Worked case: a stored task with GorevID 42 and LocalID 7 gives the
                            // service row with GorevID 42 the LocalID 7. Service rows with no
                            // stored match keep the LocalID they were parsed with.
                            if (srvGorev.getGorevID() == locGorev.getGorevID()) {
                                srvGorev.setLocalID(locGorev.getLocalID());
                            }
                        }
                    }
                    // A null parse keeps the previous Gorevler, which setList then shows again.
                    Gorevler = srvGorevler;
                }
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M16_Gorevler_onResponseData_" + response.queryTag, "", this);
            }
            // Called after a parse failure as well, so the progress dialog always closes in this
            // branch.
            setList();
        } else if (Enums.ServisBilgileri.M16_GET_GOREV_AKTIVITESI.toShortString().equals(response.queryTag)) {
            try {
                M16_GorevSurrogate gorev = (M16_GorevSurrogate) JsonOperation.deserialize(response.queryResponse, M16_GorevSurrogate.class);
                // The task is stored before it becomes islemYapilanGorev. If storing throws, the
                // catch closes the dialog and the steps screen does not open.
                gorevKaydet(gorev);
                Project.islemYapilanGorev = gorev;
                dismissProgress();
                yeniActiviteyeGec(new Intent(this, M16_GorevAdimlari.class));
            } catch (Exception ex) {
                dismissProgress();
                Functions.HataEkle(ex, "M16_Gorevler_onResponseData_" + response.queryTag, "", this);
            }
        }
    }

    /**
     * Stores the task with its steps, their object groups and the task's objects.
     */
    private void gorevKaydet(M16_GorevSurrogate gorev) throws Exception {
        // All four DAOs are fetched first and kept on Project for the inserts below.
        Project.dmM16Gorev = getHelper().getM16Gorev();
        Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
        Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
        Project.dmM16Nesne = getHelper().getM16Nesne();

        // The task row is created outside the try, so only a failure among its children calls
        // KayitliGorevVerileriniSil for this task. The exception is then rethrown to
        // onResponseData.
        Project.dmM16Gorev.create(gorev);
        try {
            if (gorev.getGorevAdimlari() != null) {
                // No parent fields are set here; each row is created with whatever IDs the parsed
                // objects already hold.
                for (M16_GorevAdimiSurrogate adim : gorev.getGorevAdimlari()) {
                    Project.dmM16GorevAdimi.create(adim);
                    if (adim.getGorevAdimNesneGruplari() != null) {
                        for (M16_GorevAdimNesneGrubuSurrogate grup : adim.getGorevAdimNesneGruplari()) {
                            Project.dmM16GorevAdimiNesneGrubu.create(grup);
                        }
                    }
                }
            }
            if (gorev.getNesneler() != null) {
                for (M16_NesneSurrogate nesne : gorev.getNesneler()) {
                    Project.dmM16Nesne.create(nesne);
                }
            }
        } catch (Exception ex) {
            Functions.KayitliGorevVerileriniSil(this, gorev);
            throw ex;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
