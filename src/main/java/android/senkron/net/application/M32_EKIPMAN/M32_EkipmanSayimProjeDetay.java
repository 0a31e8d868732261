/*
 * Lists the equipment counts of the project held in Project.islemYapilanProje. When online, it
 * asks the count-list service through getData, and onResponseData turns the JSON reply into a
 * list. It then overlays the values of local rows that share a SayimID and binds the result to the
 * adapter. When offline, it binds the local rows whose ProjeID matches the project. The class
 * shares state through static Project fields: the project must be set before setForm runs,
 * onCreate clears the count selections, and the click handlers set
 * Project.islemYapilanEkipmanSayimi before opening M32_EkipmanSayimDetaylari.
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
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.net.application.Navigation.M32_EkipmanSayimProjeDetayListAdapter;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M32_EkipmanSayimProjeDetay extends SenkronBaseListActivity {

    /**
     * Replaced by a new adapter on each setList call rather than updated in place.
     */
    M32_EkipmanSayimProjeDetayListAdapter adapter;

    /**
     * The list shown on screen: the merged server list when online, or the local rows when
     * offline. setList() with no argument binds it.
     */
    List<M32_EkipmanSayimSurrogate> EkipmanSayimlari;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m32_ekipman_sayim_proje_detay);
        View headerView = getHeaderView(R.layout.custom_actionbar, null);
        TextView txt = (TextView) (headerView.findViewById(R.id.title_text));
        txt.setText(getString(R.string.title_activity_m32__sayimlar));
        setHeaderView(headerView);
        this.list = (ListView) findViewById(R.id.lst_M32_EkipmanSayimProjeDetay_Litesi);

        // No count or count detail chosen on an earlier visit stays selected; the click handlers
        // set the count again before they leave this screen.
        Project.islemYapilanEkipmanSayimi = null;
        Project.islemYapilanEkipmanSayimDetay = null;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //Form Start
    @Override
    protected void setForm()
    {
        // The cast is used without a null check, so Project.islemYapilanProje must already hold a
        // G_ProjelerSurrogate when this runs.
        G_ProjelerSurrogate selectedProje = (G_ProjelerSurrogate)Project.islemYapilanProje;
        TextView txt = (TextView) findViewById(R.id.txt_M32_EkipmanSayimProjeDetay_ProjeKodu);
        txt.setText(selectedProje.getProjeKodu());
        txt = (TextView) findViewById(R.id.txt_M32_EkipmanSayimProjeDetay_ProjeAdi);
        txt.setText(selectedProje.getProjeAdi());

        // Online, the list arrives later through onResponseData. Offline, the local rows are bound
        // at once, and a null result (a database error) adds the no-connection toast on top of the
        // database toast.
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
    }

    /**
     * Returns the locally stored counts of the selected project. Returns null if database access
     * throws, after a toast and an error log. Callers treat null as failure.
     */
    private List<M32_EkipmanSayimSurrogate> getLocalEkipmanSayimList(){
        List<M32_EkipmanSayimSurrogate> Sayimlari = null;
        try {
            // The DAO is stored in the shared Project field, so later readers of
            // Project.dmM32EkipmanSayim get the one fetched here.
            Project.dmM32EkipmanSayim = this.getHelper().getM32EkipmanSayim();
            // Filters on the ProjeID column with the current project's id, so rows of other
            // projects never reach the merge or the list.
            Sayimlari = (List<M32_EkipmanSayimSurrogate>) Project.dmM32EkipmanSayim.queryForEq("ProjeID", ((G_ProjelerSurrogate) Project.islemYapilanProje).getProjeID());
        } catch (Exception ex) {
            showToast(getString(R.string.yerelveritabaninaerisilemedi));
            Functions.HataEkle(ex, "M32_EkipmanSayimProjeDetay_getLocalEkipmanSayimList",
                    "Mobil yerel Ekipman Sayim listesini alırken oluşan hatadır.",
                    this);
        }
        return Sayimlari;
    }

    private void getServerEkipmanSayimList() {
        try {

            G_ProjelerSurrogate selectedProje = (G_ProjelerSurrogate) Project.islemYapilanProje;

            // Set Parameters
            Map<String, String> params = new HashMap<>();
            // Device identity entries go in first, so the KullaniciID and ProjeID put afterwards
            // win if the identity map holds the same keys.
            params.putAll(Functions.getCihazKimligi(this));
            params.put("KullaniciID", Integer.toString(Project.AktifKullanici.getKullaniciId()));
            params.put("ProjeID", Integer.toString(selectedProje.getProjeID()));
            //Get Info
            WcfQeryTag tag = new WcfQeryTag();
            // The short service name rides in the tag so that onResponseData can recognise this
            // reply; the long name is what getData is given.
            tag.queryTag = Enums.ServisBilgileri.M32_EKIPMAN_SAYIM_LISTESI.toShortString();
            getData(0, Enums.ServisBilgileri.M32_EKIPMAN_SAYIM_LISTESI.toString(), params, tag);
            // The dialog is closed in setList, which onResponseData calls only when the reply
            // parses to a non-null list.
            showProgress(getString(R.string.m32_ekipman_sayimlistesiyukleniyor));

        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "M32_EkipmanSayimProjeDetay_getServerEkipmanSayimList",
                    "Web Servise erişmeye çalışırken oluşan hatadır.",
                    this);
        }
    }

    private void setList() {
        setList(EkipmanSayimlari);
    }

    /**
     * A null list leaves the current adapter in place but still dismisses the progress dialog.
     */
    private void setList(List<M32_EkipmanSayimSurrogate> Sayimlari) {
        if (Sayimlari != null) {
            try {
                this.list = (ListView) findViewById(R.id.lst_M32_EkipmanSayimProjeDetay_Litesi);
                adapter = new M32_EkipmanSayimProjeDetayListAdapter(this, Sayimlari);
                list.setAdapter(adapter);
            } catch (Exception ex) {
                showToast(getString(R.string.sistemhatasi));
                Functions.HataEkle(ex, "M32_EkipmanSayimProjeDetay_setList",
                        "Ekipman sayım listesini hazırlarken oluşan hatadır.",
                        this);
            }
        }

        dismissProgress();
    }

    public void btn_M32_EkipmanSayimProjeDetay_YeniSayimClick(View v) {
        try {
            Project.islemYapilanEkipmanSayimi = null;
            // ProjelerTargetintent gets the same target class as the intent started on the next
            // line.
            Project.ProjelerTargetintent = new Intent(this, M32_EkipmanSayimDetaylari.class);
            yeniActiviteyeGec(new Intent(this, M32_EkipmanSayimDetaylari.class));
        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "M32_EkipmanSayimProjeDetay_btn_M32_EkipmanSayimProjeDetay_YeniSayimClick",
                    "Ekipman sayımlarından Proje listesini açarken oluşan hatadır.",
                    this);
        }
    }

    public void btn_M32_EkipmanSayimProjeDetay_SayimClick(View v) {
        try {
            // The row view's tag carries the count. Counts whose isTamamlandi is true are ignored,
            // so only open counts lead to the detail screen. A view without such a tag throws and
            // ends in the catch.
            if(!((M32_EkipmanSayimSurrogate) v.getTag()).isTamamlandi()) {
                Project.islemYapilanEkipmanSayimi = (M32_EkipmanSayimSurrogate) v.getTag();
                yeniActiviteyeGec(new Intent(this, M32_EkipmanSayimDetaylari.class));
            }
        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "M32_EkipmanSayimProjeDetay_btn_M32_EkipmanSayimProjeDetay_SayimClick",
                    "Ekipman sayımlarından seçilen sayımı açarken oluşan hatadır.",
                    this);
        }
    }

    //Server Data Process
    @Override
    protected void onResponseData(WcfQeryTag response)
    {
        // Only replies tagged for the count-list service are handled, and CurrentResponse is read
        // rather than the parameter.
        if (CurrentResponse.queryTag == Enums.ServisBilgileri.M32_EKIPMAN_SAYIM_LISTESI.toShortString())
        {
            try {
                // The Gson TypeToken keeps the element type, so the JSON array becomes a list of
                // M32_EkipmanSayimSurrogate.
                List<M32_EkipmanSayimSurrogate> srvEkipmanSayim = (List<M32_EkipmanSayimSurrogate>) JsonOperation.deserialize(CurrentResponse.queryResponse,new TypeToken<List<M32_EkipmanSayimSurrogate>>(){}.getType());

                if (srvEkipmanSayim != null) {
                    EkipmanSayimlari = srvEkipmanSayim;
                    List<M32_EkipmanSayimSurrogate> locEkipmanSayimlari = getLocalEkipmanSayimList();

                    // For each local row, a server row with the same SayimID takes the local id,
                    // date text, description and completed flag. For example, server SayimID 7
                    // with Tamamlandi false and local SayimID 7 with Tamamlandi true is shown as
                    // completed, so it can no longer be opened. The nested loops make local ×
                    // server comparisons.
                    if (locEkipmanSayimlari != null)
                    for (M32_EkipmanSayimSurrogate locEkipmanSayim : locEkipmanSayimlari) {
                        for (M32_EkipmanSayimSurrogate srvSayim : EkipmanSayimlari) {
                            if (srvSayim.getSayimID() == locEkipmanSayim.getSayimID()) {
                                srvSayim.setLocalID(locEkipmanSayim.getLocalID());
                                srvSayim.setTarihText(locEkipmanSayim.getTarihText());
                                srvSayim.setAciklama(locEkipmanSayim.getAciklama());
                                srvSayim.setTamamlandi(locEkipmanSayim.isTamamlandi());
                                srvSayim.setLocalID(locEkipmanSayim.getLocalID());
                                srvSayim.setLocalID(locEkipmanSayim.getLocalID());
                            }
                        }
                    }

                    setList();
                }
            }
            catch (Exception ex){
                // Parse or merge errors are only logged: no toast is shown and the progress dialog
                // is not dismissed here.
                Functions.HataEkle(ex, "M32_EkipmanSayimProjeDetay_onLocalResponseData_" + CurrentResponse.queryTag,
                        "",
                        this);
            }
        }
    }

} //M32_EkipmanSayimProjeDetay
