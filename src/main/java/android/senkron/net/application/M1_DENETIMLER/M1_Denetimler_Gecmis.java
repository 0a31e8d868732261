/*
 * Loads the past audits from the server and shows them in the list. onCreate sets up the header
 * and footer and reads the optional project, then DenetimGecmisiAl sends the active user's
 * personnel ID and projeID through getData. onResponseData recognises the reply by its tag, parses
 * the JSON into Project.denetimGecmisiList and binds it to the list through the adapter. The
 * footer buttons and the project picker leave for the sibling screens through yeniActiviteyeGec.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimGecmisiSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjeleriSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimlerGecmisiListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Past audits as the server lists them (Get_M1_DenetimGecmisi), for all of the user's projects or
 * for the project picked on M1_Denetimler_Projeler, which comes back in the "SelectedDenetimProje"
 * extra. Read only.
 */
public class M1_Denetimler_Gecmis extends SenkronBaseListActivity {

    M1_DenetimlerGecmisiListAdapter adapter;
    /**
     * Stays 0 unless a project arrives in the extra, and it is sent as ProjeID as it stands.
     */
    int projeID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler_gecmis);

        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m1__denetimler__gecmis));
        setHeaderView(header);
        // The footer marks this screen as the current tab, and its own button is made unclickable
        // so tapping it does nothing.
        findViewById(R.id.M1_Deneteimler_footer_indicator_gecmis).setBackgroundColor(getResources().getColor(R.color.holo_blue_bright));
        Button btn_footer_gecmis = (Button) findViewById(R.id.btn_M1_Footer_Gecmis);
        btn_footer_gecmis.setTextColor(getResources().getColor(R.color.BackGroundColor));
        btn_footer_gecmis.setBackgroundColor(getResources().getColor(R.color.Statu_Ok));
        btn_footer_gecmis.setClickable(false);

        // The inherited list field must be set before the request goes out, because onResponseData
        // binds the adapter to it.
        list = (ListView) findViewById(R.id.lst_M1_Denetimler_Gecmis);

        // When the screen is opened from a footer there is no extra, so proje is null, projeID
        // keeps 0 and the label keeps its layout text.
        M1_DenetimProjeleriSurrogate proje = (M1_DenetimProjeleriSurrogate) getIntent().getSerializableExtra("SelectedDenetimProje");
        if (proje != null) {
            projeID = proje.getProjeID();
            ((TextView) findViewById(R.id.txt_M1_Denetimler_Gecmis_ProjeSec)).setText(proje.getProjeAdi());
        }

        DenetimGecmisiAl();
    }

    // ProjeID 0 means all of the user's projects
    private void DenetimGecmisiAl() {
        Map<String, String> QueryData = new HashMap<String, String>();
        QueryData.put("CurrentPersonelID", String.valueOf(Project.AktifKullanici.getPersonelId()));
        QueryData.put("ProjeID", String.valueOf(projeID));
        WcfQeryTag queryTag = new WcfQeryTag();
        // The short string is the tag that onResponseData compares against to recognise this
        // reply, while the full toString names the service for getData.
        queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_GECMIS.toShortString();
        // The progress shown here is dismissed only when a reply with the matching tag reaches
        // onResponseData.
        showProgress(getString(R.string.listeyukleniyor));
        getData(0, Enums.ServisBilgileri.M1_DENETIM_GECMIS.toString(), QueryData, queryTag);
    }

    @Override
    protected void onResponseData(WcfQeryTag queryTag) {
        super.onResponseData(queryTag);

        // Replies with any other tag get only the base handling.
        if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_GECMIS.toShortString())) {
            // The progress is dismissed before parsing, so it also closes when deserialising
            // throws.
            dismissProgress();
            try {
                // The parsed list replaces the static Project.denetimGecmisiList on every matching
                // reply.
                Project.denetimGecmisiList = (List<M1_DenetimGecmisiSurrogate>) JsonOperation.deserialize(queryTag.queryResponse,
                        new TypeToken<List<M1_DenetimGecmisiSurrogate>>() {
                        }.getType());
                // If the result is null or empty, a toast is shown and the adapter is left
                // unchanged.
                if (Project.denetimGecmisiList != null && Project.denetimGecmisiList.size() > 0) {
                    adapter = new M1_DenetimlerGecmisiListAdapter(this, Project.denetimGecmisiList);
                    list.setAdapter(adapter);
                } else {
                    showToast(getString(R.string.denetim_gecmisi_bulunamadi));
                }
            } catch (Exception e) {
                // Any parse or bind error is recorded through HataEkle under the method name plus
                // the tag, and the list keeps its old contents.
                Functions.HataEkle(e, "M1_Denetimler_Gecmis_onResponseData" + queryTag.queryTag, "", this);
            }
        }
    }

    public void btn_DenetimlerGecmisProjeSecClick(View view) {
        yeniActiviteyeGec(new Intent(this, M1_Denetimler_Projeler.class));
    }

    public void btn_Denetim_Footer_Denetimler_Click(View view) {
        yeniActiviteyeGec(new Intent(getApplicationContext(), M1_Denetimler.class));
    }

    public void btn_Denetim_Footer_Uygunsuzluk_Click(View view) {
        yeniActiviteyeGec(new Intent(getApplicationContext(), M1_Denetimler_Uygunsuzluk.class));
    }

    public void btn_Denetim_Footer_Ayarlar_Click(View view) {
        yeniActiviteyeGec(new Intent(getApplicationContext(), M1_Denetimler_Ayarlar.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }
}
