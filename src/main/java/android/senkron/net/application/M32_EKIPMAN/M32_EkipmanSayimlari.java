/*
 * Lists equipment counts without tying them to one project: the service request carries ProjeID 0
 * and the local query reads every row. The server reply is overlaid with the values of local rows
 * that share a SayimID, and a search box filters the loaded list by project code or name. Starting
 * a new count opens Projeler with ProjelerTargetintent set to M32_EkipmanSayimProjeDetay. Choosing
 * an open count sets Project.islemYapilanEkipmanSayimi and opens M32_EkipmanSayimDetaylari.
 * onCreate clears the shared project and count selections, and onStart reloads the list each time
 * the screen starts.
 */
package android.senkron.net.application.M32_EKIPMAN;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.net.application.Navigation.M32_EkipmanSayimlariListAdapter;
import android.senkron.net.application.Projeler;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M32_EkipmanSayimlari extends SenkronBaseListActivity {

    M32_EkipmanSayimlariListAdapter adapter;

    /**
     * Holds the unfiltered list. Search binds a filtered copy without replacing this field, so an
     * empty search brings the full list back.
     */
    List<M32_EkipmanSayimSurrogate> EkipmanSayimlari;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m32_ekipman_sayimlari);
        View headerView = getHeaderView(R.layout.custom_actionbar, null);
        TextView txt = (TextView) (headerView.findViewById(R.id.title_text));
        txt.setText(getString(R.string.title_activity_m32__sayimlar));
        setHeaderView(headerView);
        list = (ListView) findViewById(R.id.lst_M32_EkipmanSayimlari_Litesi);

        // Unlike the project screen, this one also clears the selected project, as the list here
        // is not filtered by project.
        Project.islemYapilanProje = null;
        Project.islemYapilanEkipmanSayimi = null;
        Project.islemYapilanEkipmanSayimDetay = null;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another screen reloads the list from the server
        // or the local database.
        getForm();
    }

    //Form Start
    @Override
    protected boolean getForm()
    {
        if (chekInternet())
        {
            getServerEkipmanSayimList();
        }
        else {
            EkipmanSayimlari = getLocalEkipmanSayimList();
            if (EkipmanSayimlari != null)
                setList();
            else
                showToast(getString(R.string.internetbaglantisiyok));
        }
        // Returns true whatever the load outcome; failures are reported only through toasts and
        // logs.
        return true;
    }

    private List<M32_EkipmanSayimSurrogate> getLocalEkipmanSayimList(){
        List<M32_EkipmanSayimSurrogate> Sayimlari = null;
        try {
            Project.dmM32EkipmanSayim = this.getHelper().getM32EkipmanSayim();
            // All local counts, with no project filter, so the merge below can match rows of any
            // project.
            Sayimlari = Project.dmM32EkipmanSayim.queryForAll();
        } catch (Exception ex) {
            showToast(getString(R.string.yerelveritabaninaerisilemedi));
            Functions.HataEkle(ex, "M32_EkipmanSayimlari_getLocalEkipmanSayimList",
                    "Mobil yerel Ekipman Sayim listesini alırken oluşan hatadır.",
                    this);
        }
        return Sayimlari;
    }

    private void getServerEkipmanSayimList() {
        try {

            // Set Parameters
            Map<String, String> params = new HashMap<>();
            params.putAll(Functions.getCihazKimligi(this));
            params.put("KullaniciID", Integer.toString(Project.AktifKullanici.getKullaniciId()));
            // ProjeID 0 is sent instead of a selected project's id, because this screen clears the
            // project in onCreate.
            params.put("ProjeID", Integer.toString(0));
            //Get Info
            WcfQeryTag tag = new WcfQeryTag();
            tag.queryTag = Enums.ServisBilgileri.M32_EKIPMAN_SAYIM_LISTESI.toShortString();
            getData(0, Enums.ServisBilgileri.M32_EKIPMAN_SAYIM_LISTESI.toString(), params, tag);
            showProgress(getString(R.string.m32_ekipman_sayimlistesiyukleniyor));

        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "M32_EkipmanSayimlari_getServerEkipmanSayimList",
                    "Web Servise erişmeye çalışırken oluşan hatadır.",
                    this);
        }
    }

    private void setList() {
        setList(EkipmanSayimlari);
    }

    private void setList(List<M32_EkipmanSayimSurrogate> Sayimlari) {
        if (Sayimlari != null) {
            try {
                this.list = (ListView) findViewById(R.id.lst_M32_EkipmanSayimlari_Litesi);
                adapter = new M32_EkipmanSayimlariListAdapter(this, Sayimlari);
                list.setAdapter(adapter);
                // Unlike the project screen, the progress dialog is dismissed only when a non-null
                // list binds without error.
                this.dismissProgress();
            } catch (Exception ex) {
                showToast(getString(R.string.sistemhatasi));
                Functions.HataEkle(ex, "M32_EkipmanSayimlari_setList",
                        "Ekipman sayım listesini hazırlarken oluşan hatadır.",
                        this);
            }
        }

    }

    public void btn_M32_EkipmanSayimlari_YeniSayimClick(View v) {
        try {
            Project.islemYapilanEkipmanSayimi = null;
            // ProjelerTargetintent points at M32_EkipmanSayimProjeDetay, while Projeler is what
            // starts, with the ilkcalistirmami extra set to true.
            Project.ProjelerTargetintent = new Intent(this, M32_EkipmanSayimProjeDetay.class);
            Intent projedetay = new Intent(this, Projeler.class);
            projedetay.putExtra("extra.android.senkron.net.application.Projeler.ilkcalistirmami", true);
            yeniActiviteyeGec(projedetay);
        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "M32_EkipmanSayimlari_btn_M32_EkipmanSayimlari_YeniSayimClick",
                    "Ekipman sayımlarından Proje listesini açarken oluşan hatadır.",
                    this);
        }
    }

    public void btn_M32_EkipmanSayimlari_SayimClick(View v) {
        try {
            // Only counts whose isTamamlandi is false are opened; a tap on a completed row does
            // nothing.
            if(!((M32_EkipmanSayimSurrogate) v.getTag()).isTamamlandi()) {
                Project.islemYapilanEkipmanSayimi = (M32_EkipmanSayimSurrogate) v.getTag();
                yeniActiviteyeGec(new Intent(this, M32_EkipmanSayimDetaylari.class));
            }
        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "M32_EkipmanSayimlari_btn_M32_EkipmanSayimlari_SayimClick",
                    "Ekipman sayımlarından seçilen sayımı açarken oluşan hatadır.",
                    this);
        }
    }

    public void btn_M32_EkipmanSayimlari_Ara_Click(View v) {
        // Search does nothing until a list has loaded, from either the server or the local
        // database.
        if (EkipmanSayimlari != null) {
            // The key is trimmed and upper-cased, as are the fields it is compared with, so " ab "
            // matches a project code "xaby".
            String searchKey = ((TextView) findViewById(R.id.txt_M32_EkipmanSayimlari_Ara)).getText().toString().trim().toUpperCase();
            if (searchKey.length() > 0) {
                List<M32_EkipmanSayimSurrogate> SList = new ArrayList<>();
                for (M32_EkipmanSayimSurrogate srv : EkipmanSayimlari) {
                    // A row matches if the key occurs in its project code or its project name. A
                    // null code or name throws here, outside any catch.
                    if (srv.getProjeKodu().toUpperCase().contains(searchKey) || srv.getProjeAdi().toUpperCase().contains(searchKey))
                        SList.add(srv);
                }
                setList(SList);
            } else
                setList();
        }
    }

    //Server Data Process
    @Override
    protected void onResponseData(WcfQeryTag response)
    {
        if (CurrentResponse.queryTag == Enums.ServisBilgileri.M32_EKIPMAN_SAYIM_LISTESI.toShortString())
        {
            try {
                List<M32_EkipmanSayimSurrogate> srvEkipmanSayim = (List<M32_EkipmanSayimSurrogate>) JsonOperation.deserialize(CurrentResponse.queryResponse,new TypeToken<List<M32_EkipmanSayimSurrogate>>(){}.getType());

                if (srvEkipmanSayim != null) {
                    EkipmanSayimlari = srvEkipmanSayim;
                    // Reads every local row, so the merge can match server counts of any project
                    // by SayimID.
                    List<M32_EkipmanSayimSurrogate> locEkipmanSayimlari = getLocalEkipmanSayimList();

                    // A server row with the same SayimID takes the local id, date text,
                    // description and completed flag, so local edits show over the server values.
                    if (locEkipmanSayimlari != null)
                    for (M32_EkipmanSayimSurrogate locEkipmanSayim : locEkipmanSayimlari) {
                        for (M32_EkipmanSayimSurrogate srvSayim : EkipmanSayimlari) {
                            if (srvSayim.getSayimID() == locEkipmanSayim.getSayimID()) {
                                srvSayim.setLocalID(locEkipmanSayim.getLocalID());
                                srvSayim.setTarihText(locEkipmanSayim.getTarihText());
                                srvSayim.setAciklama(locEkipmanSayim.getAciklama());
                                srvSayim.setTamamlandi(locEkipmanSayim.isTamamlandi());
                                srvSayim.setLocalID(locEkipmanSayim.getLocalID());
                            }
                        }
                    }

                    setList();
                }
            }
            catch (Exception ex){
                // Parse or merge errors are only logged, with no toast and no dismissal of the
                // progress dialog.
                Functions.HataEkle(ex, "M32_EkipmanSayimlari_onLocalResponseData_" + CurrentResponse.queryTag,
                        "",
                        this);
            }
        }
    }

} //M32_EkipmanSayimlari
