/*
 * Settings screen that pulls reference data and service plans from the server into the local
 * database, and sends locally recorded service reports back. The fetch button checks the date
 * range and the switches, then verileriAl fires one request per selected group and counts them in
 * totalCalls. onResponse parses each reply by its tag, keeps the list in a field, and starts a
 * delete on the matching table. The mDBTransaction callbacks then chain table recreation and
 * insertion of that kept list. When the last reply arrives, equipment counts are checked and the
 * host activity is told. The send button runs verileriYolla, which gathers unsent services with
 * their children and posts them through the same service-plan endpoint; onResponse then deletes
 * the sent rows using the id lists it recorded.
 */
package android.senkron.net.application.M2_HASERE_KONTROL;

import android.content.Context;
import android.os.Bundle;
import android.senkron.DataLayer.APIClient;
import android.senkron.DataLayer.DALManager;
import android.senkron.DataLayer.DBUtils;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.AbstractDateTimePickerAction;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.BaseDateTimePicker;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.Utils.M2_Helper;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.KayitBilgileri;
import android.senkron.business.M2_HasereTurleri_Models.M2_EkipmanDurumlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_HasereTurleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_MalzemelerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_OBjectToSave;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniMusteriEkAlanlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniPersonelleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporEkipmanKontrolleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlari_YeniSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServislerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmelerinHizmetEkipmanlariSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own APIClient callback for the fetch requests and for the send made by
 * verileriYolla, so onResponse must tell them apart by tag and by the echoed HareketTuru;
 * veriYolla uses a separate anonymous callback. Progress, snackbar and picker helpers come from
 * BaseM2Fragment.
 */
public class M2_AyarlarFragment extends BaseM2Fragment implements APIClient.DataClientResult {

    /**
     * Passed to the range check in areDaysValid and also formatted into the message shown when
     * that check fails, so changing it changes both the rule and the text.
     */
    private static final int DAYS_DIFF = 3; // tarihler arasına konulacak max gun sayısı

    /**
     * Son gelen cevabin etiketi
     */
    String _responseTag;
    /**
     * Day text as produced by BaseDate.getGunAyYil; set to today in onCreateView, replaced by the
     * picker, parsed back by BaseDate in areDaysValid and sent as baslangicTarihi in service-plan
     * requests.
     */
    private String startDate;
    /**
     * Same format and lifecycle as startDate; sent as bitisTarihi and used as the later bound in
     * areDaysValid.
     */
    private String endDate;

    /**
     * Number of requests still waiting for an answer. It is raised after each dispatch in
     * verileriAl and verileriYolla and lowered at the start of onResponse and onErrorResponse;
     * onResponse runs the closing check only when it is back to zero.
     */
    private int totalCalls = 0;
    /**
     * The three flags are re-read from the switches on every fetch click and decide which requests
     * verileriAl sends.
     */
    boolean isMalzemeler;
    boolean isHasereTurleri;
    boolean isServisPlanlari;

    /**
     * These lists are filled from replies in onResponse and read later by onTransactionSucces when
     * the insert step for their table runs, so each must be assigned before the delete that starts
     * that table's chain.
     */
    private List<M2_ServisPlaniPersonelleriSurrogate> servisPlanPersoneleriList;
    private List<M2_ServisSorumlusununServisiSurrogate> servisSorumlusunServisleri_Yeni;
    private List<M2_SozlesmeHizmetleriSurrogate> sozlesmeHizmetleriList;
    private List<M2_EkipmanDurumlariSurrogate> ekipmanDurumlariList;
    private List<M2_SozlesmelerinHizmetEkipmanlariSurrogate> sozlesmeHizmetEkipmanlariList;
    private List<M2_HasereTurleriSurrogate> hasereTurleriList;
    private List<M2_MalzemelerSurrogate> malzemelerList;
    private List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> sozlesmeHizmetUygunsuzluklariList;
    private List<M2_ServisPlaniMusteriEkAlanlariSurrogate> servisPlaniMusteriEkAlanlari;
    /**
     * Images gathered from every nonconformity of every fetched plan; inserted into the file table
     * when its delete step reports success.
     */
    private List<G_DosyaSurrogate> sozlesmeHizmetUygunsuzlukResimleriList;

    /**
     * Ids of the services in the current send, cleared and refilled by verileriYolla in the same
     * order as the plans it posts; onResponse uses them to delete exactly those records once the
     * server accepts.
     */
    final List<Object> servisRaporIds = new ArrayList<>();
    final List<Object> servisPlanIds = new ArrayList<>();
    final List<Object> sozlesmeIds = new ArrayList<>();

    /**
     * True at the start of a fetch, and set false by any local DB transaction error, unreadable
     * reply or failed request.
     */
    boolean isSenkronizeSucces;

    public M2_AyarlarFragment() {
        // Required empty public constructor
    }

    public static M2_AyarlarFragment newInstance() {
        return new M2_AyarlarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCustomToolbar = true;
    }

    /**
     * Validates the range picked in the two date fields before a fetch is allowed.
     */
    private boolean areDaysValid(){
        // 3 gunu gecemez.
        BaseDate baslangicTarihi = new BaseDate(startDate);
        BaseDate bitisTarihi = new BaseDate(endDate);

        // The range passes if the BaseDate check with DAYS_DIFF accepts start and end, or if both
        // fall on the same calendar day; so start and end both left at today always pass through
        // isSameDay.
        return BaseDate.isWithinDaysFutureFromDate(baslangicTarihi.getOrjinalTarihCalendar(), bitisTarihi.getOrjinalTarihCalendar(), DAYS_DIFF)
                || BaseDate.isSameDay(baslangicTarihi.getOrjinalTarihCalendar(), bitisTarihi.getOrjinalTarihCalendar());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Base setup runs before this fragment inflates its own layout into _view, which every
        // listener below reads its widgets from.
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_m2_hasere_kontrol_ayarlar, container, false);

        final Button yenileButton = (Button) _view.findViewById(R.id.M1_Hasere_Kontrol_VeriAl_Btt);
        // Fetch button: the date check comes first, so with an invalid range the switches are not
        // read and the flags keep their earlier values.
        yenileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (areDaysValid()) {
                    Switch malzemelerSwitch = (Switch) _view.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_malzemelerSwitch);
                    isMalzemeler = malzemelerSwitch.isChecked();

                    Switch hasereTurleriSwitch = (Switch) _view.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_hesereTurleriSwitch);
                    isHasereTurleri = hasereTurleriSwitch.isChecked();

                    Switch servisPlanlariSwitch = (Switch) _view.findViewById(R.id.M1_Hasere_Kontrol_Ayarlar_servisPlanlariSwitch);
                    isServisPlanlari = servisPlanlariSwitch.isChecked();

                    // With no group selected verileriAl would show progress but send nothing, and
                    // with no reply nothing would close it, so the click stops here with a
                    // message.
                    if (!isMalzemeler && !isHasereTurleri && !isServisPlanlari){
                        showSnackBar(getResources().getString(R.string.hicbir_secim_yapmadiniz), _view, null, 0);
                    }else{
                        verileriAl();
                    }
                }else{
                    // DAYS_DIFF is passed as the format argument of the message string.
                    showSnackBar(getResources().getString(R.string.tarihler_arasindaki_fark1_haftayi_gecemez, DAYS_DIFF), _view, null, 0);
                }
            }
        });

        final Button mVeriYollaButton = (Button) _view.findViewById(R.id.M1_Hasere_Kontrol_Veriyolla_Btt);
        // Send button; it starts verileriYolla, not veriYolla.
        mVeriYollaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verileriYolla();
            }
        });

        final TextView baslangic_tarihi = (TextView) _view.findViewById(R.id.M2_HasereKontrol_ayarlar_baslangic_tarihi);
        // Both fields start as today, which passes areDaysValid, so a fetch works without touching
        // the pickers.
        startDate = new BaseDate().getGunAyYil();
        baslangic_tarihi.setText(startDate);
        baslangic_tarihi.setTextColor(getResources().getColor(R.color.light_black_AA));
        baslangic_tarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any open picker is hidden before a new one replaces the datePickerDialog
                // reference, so at most one stays on screen.
                hideDatePickerDialog();
                // The picker is seeded with the field's current text; of the three callbacks only
                // the close handler acts, the change handlers are empty.
                datePickerDialog = new BaseDateTimePicker(getActivity(), new AbstractDateTimePickerAction(baslangic_tarihi.getId()) {
                    @Override
                    public void onTarihZamanKutusuKapandi(View _tdLastSelectedView, Calendar calendar, int _minuteSelectedIndex) {
                        // A null calendar on close leaves both startDate and the shown text
                        // unchanged.
                        if (calendar != null) {
                            BaseDate secilen_tarih = new BaseDate(calendar);
                            M2_AyarlarFragment.this.startDate = secilen_tarih.getGunAyYil();
                            baslangic_tarihi.setText(M2_AyarlarFragment.this.startDate);
                        }
                    }

                    @Override
                    public void tarihDegistiAction(CalendarView datePicker, int year, int monthOfYear, int dayOfMonth, int extra) {

                    }

                    @Override
                    public void zamanDegistiAction(TimePicker tp, int hourOfDay, int minute, int extra) {

                    }

                }, baslangic_tarihi.getText().toString(), null);
                // Only the date part is shown; the time part is hidden because only day text is
                // stored.
                datePickerDialog.setTarihAlaniGozuksunmu(true);
                datePickerDialog.setSaatAlaniGozuksunmu(false);
                datePickerDialog.goster();
            }
        });

        final TextView bitis_tarihi = (TextView) _view.findViewById(R.id.M2_HasereKontrol_ayarlar_bitis_tarihi);
        // End date starts as today, giving a same-day range on first use.
        endDate = new BaseDate().getGunAyYil();
        bitis_tarihi.setText(endDate);
        bitis_tarihi.setTextColor(getResources().getColor(R.color.light_black_AA));
        bitis_tarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDatePickerDialog();
                datePickerDialog = new BaseDateTimePicker(getActivity(), new AbstractDateTimePickerAction(baslangic_tarihi.getId()) {
                    @Override
                    public void onTarihZamanKutusuKapandi(View _tdLastSelectedView, Calendar calendar, int _minuteSelectedIndex) {
                        // As for the start field, a null calendar keeps the previous end date.
                        if (calendar != null) {
                            BaseDate secilen_tarih = new BaseDate(calendar);
                            // The picked day replaces endDate and the end field text together, so
                            // the value checked and sent always matches what is shown.
                            M2_AyarlarFragment.this.endDate = secilen_tarih.getGunAyYil();
                            bitis_tarihi.setText(M2_AyarlarFragment.this.endDate);
                        }
                    }

                    @Override
                    public void tarihDegistiAction(CalendarView datePicker, int year, int monthOfYear, int dayOfMonth, int extra) {

                    }

                    @Override
                    public void zamanDegistiAction(TimePicker tp, int hourOfDay, int minute, int extra) {

                    }

                }, bitis_tarihi.getText().toString(), null);
                datePickerDialog.setTarihAlaniGozuksunmu(true);
                datePickerDialog.setSaatAlaniGozuksunmu(false);
                datePickerDialog.goster();
            }
        });
        return _view;
    }

    @Override
    public void setUpToolbar() {
        // Inflates the custom header layout, puts the settings title into its title view and hands
        // it to setCustomToolbar.
        View customToolbar = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        TextView title = (TextView) customToolbar.findViewById(R.id.title_text);
        title.setText(getResources().getString(R.string.ayarlar));

        setCustomToolbar(customToolbar);
    }

    /**
     * Starts one request per selected group. Service plans need two calls, equipment statuses and
     * the plan list, so all three switches give totalCalls 4. isSenkronizeSucces starts true here
     * and a local DB error, an unreadable reply or a failed request clears it.
     */
    private void verileriAl() {
        // The progress shown here is closed by checkProgressDialog, by the count-mismatch branch
        // in onResponse, or by onErrorResponse.
        showProgress(getString(R.string.senkronize_ediliyor));
        // Reset on each fetch so a failure from an earlier run does not block this run's success
        // message.
        isSenkronizeSucces = true;


        if (isMalzemeler){
            Map<String, String> requestParams = new HashMap<>();
            // Materials and pest types are requested with empty parameter maps.
            APIClient.getInstance().GET_M2_Malzemeleri(M2_AyarlarFragment.this, requestParams);
            totalCalls = totalCalls + 1;
        }

        if (isHasereTurleri){
            Map<String, String> requestParams = new HashMap<>();
            APIClient.getInstance().GET_M2_HasereTurleri(M2_AyarlarFragment.this, requestParams);
            totalCalls = totalCalls + 1;
        }

        // Service plans take two requests, equipment statuses and the plan list, so this switch
        // alone adds 2 to totalCalls; materials plus service plans gives 3.
        if (isServisPlanlari){
            Map<String, String> requestParams = new HashMap<>();
            APIClient.getInstance().GET_M2_Ekipman_Durumlari(M2_AyarlarFragment.this, requestParams);
            totalCalls = totalCalls + 1;

            Map<String, String> requestParams2 = new HashMap<>();
            M2_ServislerSurrogate servisObj = new M2_ServislerSurrogate();
            servisObj.setKullanici(Project.AktifKullanici);
            // HareketTuru -1 in the request is echoed in the reply, and onResponse uses it to
            // treat that reply as a fetch rather than a send.
            servisObj.setHareketTuru(-1);
            requestParams2.put("Servis", servisObj.toJson());
            // The date texts go to the server unchanged, in the getGunAyYil format.
            requestParams2.put("baslangicTarihi", startDate);
            requestParams2.put("bitisTarihi", endDate);
            APIClient.getInstance().GET_M2_ServisSorumlusunun_Servisleri_Yeni(M2_AyarlarFragment.this, requestParams2);
            totalCalls = totalCalls + 1;
        }

    }

    private boolean veriAdetleriniDogrula(){
        /**
         * Her servis plani icin sunucudan gelen ekipman adedi ile yerel DB'deki ekipman adedi karsilastirilir.
         * Biri bile esit degilse false doner.
         */
        DALManager dalManager = DALManager.getInstance(getContext());
        // Used by veriAdetleriniDogrula to read the service-plan rows just written by the fetch.
        Dao<M2_ServisSorumlusununServisiSurrogate, Integer> m2_servisSorumlusunServisleri = dalManager.getM2_ServisSorumlusunServisi_Yeni();
        List<M2_ServisSorumlusununServisiSurrogate> servisSorumlusunServisleri_Yenis = null;
        try {
            // Grouping by ServisPlaniID gives one row per plan, so each plan's equipment count is
            // compared once even if several rows share the plan.
            servisSorumlusunServisleri_Yenis = m2_servisSorumlusunServisleri.queryBuilder().groupBy("ServisPlaniID").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (servisSorumlusunServisleri_Yenis != null) {
            for (M2_ServisSorumlusununServisiSurrogate ss : servisSorumlusunServisleri_Yenis) {
                // Compares the equipment rows stored locally for the plan with the count the
                // server sent; for example local 4 against server 5 returns false at that plan
                // without checking the rest.
                int localCount = ss.getDBEkipmanAdeti(getContext());
                int serverCount = ss.getEkipmanAdeti();
                if (serverCount != localCount){
                    return false;
                }
            }
        }
        return true;
    }

    private void veriYolla() {
        // Progress is shown first and is closed on every path out of this method or its callback.
        showProgress(getResources().getString(R.string.veriler_gonderiliyor));

        /* Servis raporları varmı diye bir bakalım */
        boolean varmi = false;
        // Pre-scan: finds whether any service not in status 99 has a positive report id; a null or
        // empty list leaves varmi false.
        if (M2_Helper.kullaniciServisleriListesi != null && M2_Helper.kullaniciServisleriListesi.size() > 0){
            for (M2_ServisSorumlusununServisiSurrogate serviceObj : M2_Helper.kullaniciServisleriListesi) {
                if (serviceObj.getServisDurumu() == 99) continue;
                int servisRaporID = serviceObj.getServisRaporID();
                if (servisRaporID > 0){
                    varmi = true;
                    break;
                }
            }
        }
        if (!varmi){
            // Nothing to send, so the progress is closed and no request is made.
            showSnackBar(getResources().getString(R.string.kayitli_rapor_bulunamadi), null, null, 3);
            dismissProgress();
        }else{
            // These local lists are captured by the callback below, which later deletes by them.
            final List<M2_OBjectToSave> saveObjects = new ArrayList<>();
            final List<Object> servisRaporIds = new ArrayList<>();
            final List<Object> servisPlanIds = new ArrayList<>();
            final List<Object> sozlesmeIds = new ArrayList<>();
            List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> uygunsuzluklar;
            List<M2_ServisRaporEkipmanKontrolleriSurrogate> ekipmanKontrolleri;
            List<M2_ServisRaporMalzemeleriSurrogate> malzemeler;
            List<M2_ServisPlaniPersonelleriSurrogate> servisPlanPersonelleri;
            List<M2_ServisRaporuHasereleriSurrogate> hasereler;
            for (M2_ServisSorumlusununServisiSurrogate serviceObj : M2_Helper.kullaniciServisleriListesi) {
                int servisRaporID = serviceObj.getServisRaporID();
                int servisDurumu = serviceObj.getServisDurumu();
                int servisPlaniID = serviceObj.getServisPlaniID();
                int sozlesmeID = serviceObj.getSozlesmeHizmetID();

                // A service is packed only if its status is neither 99 nor 100 and it has a
                // positive report id. The pre-scan does not skip 100, so a list whose only
                // reported services are in status 100 passes it yet ends in the no-new-report
                // branch.
                if (servisDurumu == 99) continue;
                if (servisRaporID <= 0) continue;
                if (servisDurumu == 100) continue;

                M2_ServisRaporlariSurrogate servisRaporu;
                try {
                    // The lookup returns a list and its first item is cast to the report type; an
                    // empty list or another type throws and is caught below.
                    servisRaporu = (M2_ServisRaporlariSurrogate) M2_Helper.M2_DB_Utils.getServisRaporiFromDB(servisRaporID, getContext()).get(0);
                } catch (Exception e) {
                    // One failed report lookup aborts the whole send: nothing is posted and the
                    // message carries the added code text.
                    dismissProgress();
                    e.printStackTrace();
                    showSnackBar(getResources().getString(R.string.veriler_yollanamadi) + "Error 1010", null, null, 1);
                    return;
                }

                // Nonconformities are looked up by SozlesmeHizmetID, staff by ServisPlaniID, and
                // materials, equipment checks and pests by report id.
                uygunsuzluklar = M2_Helper.M2_DB_Utils.getSozlesmeUygunsuzlukForSozlesmeHizmetID(sozlesmeID, getContext());
                ekipmanKontrolleri = M2_Helper.M2_DB_Utils.getEkipmanKontrolleriForServisRaporID(servisRaporID, getContext());
                malzemeler = M2_Helper.M2_DB_Utils.getServisRaporMalzemelerFromDB(servisRaporID, getContext());
                servisPlanPersonelleri = M2_Helper.M2_DB_Utils.getServisPlanPersoneleriFromDB(servisPlaniID, getContext());
                hasereler = M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(servisRaporID, getContext());

                // Bundles the report, the service row and its five child lists into one object
                // that serializes itself with toJson.
                M2_OBjectToSave saveObj = new M2_OBjectToSave(servisRaporu, serviceObj, malzemeler, ekipmanKontrolleri, hasereler, servisPlanPersonelleri, uygunsuzluklar);

                saveObjects.add(saveObj);

                // The three id lists grow in the same order as saveObjects, one entry per packed
                // service.
                servisRaporIds.add(servisRaporID);
                servisPlanIds.add(servisPlaniID);
                sozlesmeIds.add(sozlesmeID);
            }

            if (saveObjects.size() > 0){
                // Record info is built from the active user plus the app version and device model,
                // and is sent beside the data.
                KayitBilgileri kayitBilgileri = new KayitBilgileri();
                kayitBilgileri.AdiSoyadi = Project.AktifKullanici.getAdiSoyadi();
                kayitBilgileri.KullaniciAdi = Project.AktifKullanici.getKullaniciAdi();
                kayitBilgileri.KullaniciID = Project.AktifKullanici.getKullaniciId();
                kayitBilgileri.PersonelID = Project.AktifKullanici.getPersonelId();
                kayitBilgileri.UygulamaVersiyonNo = Functions.uygulamaVersiyonuAl(getContext());
                kayitBilgileri.CihazModeli = Functions.cihazModel();

                Map<String, String> requestParams = new HashMap<>();
                StringBuilder result = new StringBuilder();
                // The JSON array is assembled by hand: two objects a and b give "[a,b]" and one
                // gives "[a]". The zero case cannot happen because of the size check above.
                int eleman_sayisi = saveObjects.size();
                for (int i = 0; i < eleman_sayisi; i++) {
                    if (i==0) result.append("[");

                    result.append(saveObjects.get(i).toJson());

                    if (i<eleman_sayisi-1) result.append(",");

                    if (i==eleman_sayisi-1) result.append("]"); // Son elemandan sonra diziyi kapat
                }
                // Two form parameters: the report array and the record info, both as JSON text.
                requestParams.put("servisObj", result.toString());
                requestParams.put("kayitBilgileri", kayitBilgileri.toJson());

                APIClient.getInstance().POST_M2_Veri_Yolla(new APIClient.DataClientResult() {
                    @Override
                    public void onResponse(WcfQeryTag response) throws SQLException {

                        boolean gonderildi = false;
                        try {
                            // parseBoolean gives true only for the text true in any letter case,
                            // so every other reply, including null, counts as not sent.
                            gonderildi = Boolean.parseBoolean(response.queryResponse);
                        }catch (Exception e){
                        }

                        if (!gonderildi){
                            dismissProgress();
                            // On rejection nothing is deleted locally, so the same reports are
                            // still there to be sent again.
                            showSnackBar(getResources().getString(R.string.veriler_yollanamadi), null, null, 1);
                        }else{
                            // After acceptance the sent rows are deleted and their plans updated,
                            // using the id lists captured for this send.
                            boolean deletedSuccesfully = M2_Helper.M2_DB_Utils.deleteAfterSending(servisRaporIds, servisPlanIds, sozlesmeIds, getContext());

                            boolean updateSuccesfully = M2_Helper.M2_DB_Utils.updateServisPlanAfterSave(servisPlanIds, getContext());

                            // didSave is set only when both local steps return true; the success
                            // message is shown once the server has accepted, whatever those steps
                            // return.
                            if (deletedSuccesfully && updateSuccesfully) M2_Helper.didSave = true;

                            dismissProgress();
                            showSnackBar(getResources().getString(R.string.veriler_basariyla_yollandi), null, null, 2);
                        }
                    }

                    @Override
                    public void onErrorResponse(String errorMessage) {
                        // A failed request only closes the progress; no message is shown here.
                        dismissProgress();
                    }
                }, requestParams);
            }else{
                // Reports existed, but every one was filtered out as status 99 or 100.
                showSnackBar(getResources().getString(R.string.yeni_kayitli_rapor_bulunamadi), null,null, 3);
                dismissProgress();
            }
        }
    }

    private void verileriYolla() {
        showProgress(getResources().getString(R.string.veriler_gonderiliyor));

        // sadece local gonderilmemis servisler
        List<M2_ServisSorumlusununServisiSurrogate> yollanacakServisler = M2_ServisSorumlusununServisiSurrogate.getYollanacakServisler(getContext());
        final M2_ServislerSurrogate servisObj = new M2_ServislerSurrogate();

        // With nothing unsent, no request is made and totalCalls is left unchanged.
        if (yollanacakServisler.size() == 0){
            showSnackBar(getResources().getString(R.string.yeni_kayitli_rapor_bulunamadi), null,null, 3);
            dismissProgress();
        }else{
            // Cleared so that ids from an earlier send cannot be deleted by this send's reply;
            // they must match exactly the plans posted below.
            servisRaporIds.clear();
            servisPlanIds.clear();
            sozlesmeIds.clear();
            // Her servisin rapor, uygunsuzluk, personel, ekipman, malzeme ve hasere bilgileri DB'den alinip servise eklenir
            for (M2_ServisSorumlusununServisiSurrogate service : yollanacakServisler) {
                // The report is loaded once per service; equipment checks, materials and pests
                // below hang off this object.
                M2_ServisRaporlari_YeniSurrogate servisRaporu = service.getServisRaporuFromDB(getContext());

                List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> uygunsuzluklar = service.getSozlesmeUygunsuzluklariFromDB(getContext());

                // The list is set before the loop and the count so that both read it back through
                // the getter.
                service.setSozlesmeUygunsuzluklari(uygunsuzluklar);

                // Each nonconformity loads its own images from the database through its own
                // method; this loop keeps no result.
                for (M2_SozlesmeHizmetUygunsuzluklariSurrogate uygunsuzluk : service.getSozlesmeUygunsuzluklari()) {
                    uygunsuzluk.getSozlesmeUygunsuzlukResimleriFromDB(getContext());
                }

                service.setFotograflar(service.getServisResimleriFromDB(getContext()));
                // Each count is the size of the list just attached; for example 3 nonconformities
                // give UygunsluzlukAdet 3.
                service.setUygunsluzlukAdet(service.getSozlesmeUygunsuzluklari().size());

                List<M2_ServisPlaniPersonelleriSurrogate> personeller = service.getServisPlaniPersonelleriFromDB(getContext());
                service.setServisPlaniPersonelleri(personeller);
                service.setPersonelAdet(service.getServisPlaniPersonelleri().size());

                // Equipment checks, materials and pests are attached to the report, but their
                // counts are set on the service.
                List<M2_ServisRaporEkipmanKontrolleriSurrogate> ekipmanlar = servisRaporu.getEkipmanKontrolleriFromDB(getContext());
                servisRaporu.setEkipmanKontrolleri(ekipmanlar);
                service.setEkipmanAdet(servisRaporu.getEkipmanKontrolleri().size());

                List<M2_ServisRaporMalzemeleriSurrogate> malzemeler = servisRaporu.getRaporMalzemeleriFromDB(getContext());
                servisRaporu.setRaporMalzemeleri(malzemeler);
                service.setMalzemeAdet(servisRaporu.getRaporMalzemeleri().size());

                List<M2_ServisRaporuHasereleriSurrogate> haselerMudahaleler = servisRaporu.getRaporHasereleriFromDB(getContext());
                servisRaporu.setRaporHasereleri(haselerMudahaleler);
                service.setHasereAdet(servisRaporu.getRaporHasereleri().size());

                // The report is attached only after all its child lists are set, so the service
                // carries it complete.
                service.setServisRaporu(servisRaporu);

                servisObj.getServisPlanlari().add(service);

                // Ids are appended in the same order as the plans added to servisObj.
                servisRaporIds.add(service.getServisRaporID());
                servisPlanIds.add(service.getServisPlaniID());
                sozlesmeIds.add(service.getSozlesmeHizmetID());

            }

            Map<String, String> requestParams = new HashMap<>();
            // HareketTuru 1 marks this as a send; its reply is handled in the non -1 branch of
            // onResponse, which finishes the send.
            servisObj.setKullanici(Project.AktifKullanici);
            servisObj.setUygulamaVersiyonu(Functions.uygulamaVersiyonuAl(getContext()));
            servisObj.setHareketTuru(1);
            requestParams.put("Servis", servisObj.toJson());
            requestParams.put("baslangicTarihi", startDate);
            requestParams.put("bitisTarihi", endDate);
            // Same endpoint as the plan fetch; the request is told apart only by HareketTuru and
            // its plan list.
            APIClient.getInstance().GET_M2_ServisSorumlusunun_Servisleri_Yeni(M2_AyarlarFragment.this, requestParams);
            // Counted so that the decrement in onResponse or onErrorResponse balances it.
            totalCalls = totalCalls + 1;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface; otherwise attaching throws a
        // RuntimeException naming the missing interface.
        if (context instanceof M2_AyarlarFragment.M2_AyarlarFragmentListenerInterface) {
            m2_ayarlarFragmentListener = (M2_AyarlarFragment.M2_AyarlarFragmentListenerInterface) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement M2_AyarlarFragmentListenerInterface");
        }
    }

    private void checkProgressDialog() {
        // veriAdetleriniDogrula kontrolu gecilirse senkronizasyon tamamlanmis sayilir.
        dismissProgress();
        // Success is reported and the listener notified only if no local DB transaction, reply
        // or request failed during this fetch.
        if (isSenkronizeSucces) {
            // The success message and the listener call happen only on a clean fetch; progress is
            // closed either way.
            showSnackBar(getResources().getString(R.string.senkronize_edildi), null, null, 3);
            // dinleyici varsa senkronizasyondan haberdar ediyoruz
            if (m2_ayarlarFragmentListener != null){
                m2_ayarlarFragmentListener.onUserDidSynchronize();
            }

        }
    }

    @Override
    public void onResponse(WcfQeryTag response) throws SQLException {
        // Kept as the tag of the latest reply.
        _responseTag = response.queryTag;
        // Lowered before parsing, so a reply whose handling fails below still counts as answered.
        totalCalls--;

        try {
            // Tablolar silinir; tablonun yeniden olusturulmasi ve verilerin eklenmesi mDBTransaction icinde yapilir
            switch (response.queryTag) {
                case "Get_M2_Malzemeleri":{
                    // A null result means the reply could not be read; that clears
                    // isSenkronizeSucces and shows a connection message.
                    List<M2_MalzemelerSurrogate> gelenler = (List<M2_MalzemelerSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M2_MalzemelerSurrogate>>(){}.getType());

                    if (gelenler == null) {
                        isSenkronizeSucces = false;
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    } else {
                        // Accepted only when the list is non-empty and its first item has
                        // MalzemeID >= 0; an empty list just shows a message, leaves the table as
                        // it is and does not clear the success flag.
                        if (gelenler.size() > 0 && gelenler.get(0).MalzemeID >= 0) {
                            // Stored before the delete so that the insert step started by the
                            // transaction chain finds it.
                            malzemelerList = gelenler;

                            M2_MalzemelerSurrogate fakeObject = new M2_MalzemelerSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());

                            // Starts the chain for this table; each later step runs in a fresh
                            // mDBTransaction callback, so the table is not refilled until those
                            // callbacks have run.
                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_Malzemeler());

                        } else {
                            showSnackBar(getResources().getString(R.string.malzemeler_yok), null, null, 3);
                        }
                    }
                    break;
                }

                case "Get_M2_Ekipman_Durumlari":{
                    // Same handling as materials, keyed on EkipmanDurumID and written to the
                    // equipment-status table.
                    List<M2_EkipmanDurumlariSurrogate> gelenler = (List<M2_EkipmanDurumlariSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M2_EkipmanDurumlariSurrogate>>(){}.getType());
                    if (gelenler == null) {
                        isSenkronizeSucces = false;
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    } else {
                        if (gelenler.size() > 0 && gelenler.get(0).EkipmanDurumID >= 0) {
                            ekipmanDurumlariList = gelenler;

                            M2_EkipmanDurumlariSurrogate fakeObject = new M2_EkipmanDurumlariSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());

                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_EkipmanDurumlari());

                        } else {
                            showSnackBar(getResources().getString(R.string.malzemeler_yok), null, null, 3);
                        }
                    }
                    break;
                }

                case "Get_M2_Hasere_Turleri":{
                    // Same handling, keyed on HasereTurID; an empty or rejected list shows the
                    // no-pest-types message.
                    List<M2_HasereTurleriSurrogate> gelenler = (List<M2_HasereTurleriSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M2_HasereTurleriSurrogate>>(){}.getType());
                    if (gelenler == null) {
                        isSenkronizeSucces = false;
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    } else {
                        if (gelenler.size() > 0 && gelenler.get(0).HasereTurID >= 0) {
                            hasereTurleriList = gelenler;
                            M2_HasereTurleriSurrogate fakeObject = new M2_HasereTurleriSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());
                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_HasereTurleri());

                        } else {
                            showSnackBar(getResources().getString(R.string.hasere_turleri_yok), null, null, 3);
                        }
                    }
                    break;
                }

                case "GET_M2_ServisSorumlsununServisleri_Yeni":{
                    // The plan reply is one object wrapping the plan list, not a bare list.
                    M2_ServislerSurrogate gelenler = JsonOperation.deserialize(response.queryResponse, M2_ServislerSurrogate.class);

                    if (gelenler == null){
                        isSenkronizeSucces = false;
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    }else{
                        // -1 is the value verileriAl put in the request, so this branch refreshes
                        // local plans; any other value is the answer to verileriYolla.
                        if (gelenler.getHareketTuru() == -1){
                            // The plan list is kept for the insert step that follows the plan
                            // table's delete.
                            servisSorumlusunServisleri_Yeni = gelenler.getServisPlanlari();

                            // Fresh lists each time, so a second fetch does not append to rows
                            // gathered by the first.
                            sozlesmeHizmetleriList = new ArrayList<>();
                            sozlesmeHizmetEkipmanlariList = new ArrayList<>();
                            sozlesmeHizmetUygunsuzluklariList = new ArrayList<>();
                            servisPlanPersoneleriList = new ArrayList<>();
                            servisPlaniMusteriEkAlanlari = new ArrayList<>();
                            sozlesmeHizmetUygunsuzlukResimleriList = new ArrayList<>();

                            M2_ServisSorumlusununServisiSurrogate fakeObject = new M2_ServisSorumlusununServisiSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());
                            // The plan table delete starts its own chain, separate from the child
                            // tables below.
                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_ServisSorumlusunServisi_Yeni());

                            // Child rows of every plan are flattened into one list per table; two
                            // plans with 3 and 2 staff give a staff list of 5.
                            for (M2_ServisSorumlusununServisiSurrogate servisSorumlusunServisi : gelenler.getServisPlanlari()) {
                                sozlesmeHizmetleriList.addAll(servisSorumlusunServisi.getSozlesmeHizmetleri());
                                sozlesmeHizmetEkipmanlariList.addAll(servisSorumlusunServisi.getSozlesmeEkipmanlari());
                                sozlesmeHizmetUygunsuzluklariList.addAll(servisSorumlusunServisi.getSozlesmeUygunsuzluklari());
                                for (M2_SozlesmeHizmetUygunsuzluklariSurrogate uygunsuzluk : servisSorumlusunServisi.getSozlesmeUygunsuzluklari()) {
                                    // Images come from each nonconformity of each plan and go into
                                    // the shared file table.
                                    sozlesmeHizmetUygunsuzlukResimleriList.addAll(uygunsuzluk.getResimler());
                                }
                                servisPlanPersoneleriList.addAll(servisSorumlusunServisi.getServisPlaniPersonelleri());
                                servisPlaniMusteriEkAlanlari.addAll(servisSorumlusunServisi.getEkAlanlar());
                            }

                            M2_SozlesmeHizmetleriSurrogate fakeObject1 = new M2_SozlesmeHizmetleriSurrogate();
                            // Each child table is cleared with its own transaction object, so the
                            // chains run independently of each other and of the plan table.
                            fakeObject1.DeleteAll(new mDBTransaction(), dalManager.getM2_SozlesmeHizmetleri());

                            M2_SozlesmelerinHizmetEkipmanlariSurrogate fakeObject2 = new M2_SozlesmelerinHizmetEkipmanlariSurrogate();
                            fakeObject2.DeleteAll(new mDBTransaction(), dalManager.getM2_SozlesmelerinHizmetEkipmanlari());

                            M2_SozlesmeHizmetUygunsuzluklariSurrogate fakeObject3 = new M2_SozlesmeHizmetUygunsuzluklariSurrogate();
                            fakeObject3.DeleteAll(new mDBTransaction(), dalManager.getM2_SozlesmeHizmetUygunsuzluklari());

                            G_DosyaSurrogate fakeObject4 = new G_DosyaSurrogate();
                            // For the file table the delete is made by field ID with value 0
                            // instead of clearing the whole table; the image insert follows in
                            // onTransactionSucces.
                            fakeObject4.DeleteByField("ID", 0, new mDBTransaction(), dalManager.getG_Dosyalar());

                            M2_ServisPlaniPersonelleriSurrogate fakeObject5 = new M2_ServisPlaniPersonelleriSurrogate();
                            fakeObject5.DeleteAll(new mDBTransaction(), dalManager.getM2_ServisPlaniPersonelleri());

                            M2_ServisPlaniMusteriEkAlanlariSurrogate fakeObject6 = new M2_ServisPlaniMusteriEkAlanlariSurrogate();
                            fakeObject6.DeleteAll(new mDBTransaction(), dalManager.getM2_ServisPlaniMusteriEkAlanlari());

                        }else{
                            // sonuc mesaji bos ise gonderim basarilidir
                            if (gelenler.getResultMesaj().length()==0){
                                // Deletes and updates the sent records with the ids collected in
                                // verileriYolla; didSave is set without looking at what these
                                // calls return.
                                M2_Helper.M2_DB_Utils.deleteAfterSending(servisRaporIds, servisPlanIds, sozlesmeIds, getContext());
                                M2_Helper.M2_DB_Utils.updateServisPlanAfterSave(servisPlanIds, getContext());
                                dismissProgress();
                                M2_Helper.didSave = true;
                                showSnackBar(getResources().getString(R.string.veriler_basariyla_yollandi), null, null, 2);
                            }else{
                                dismissProgress();
                                // The server's message is shown as-is and nothing is deleted
                                // locally, so the records stay unsent.
                                showSnackBar(gelenler.getResultMesaj(), null, null, 1);
                            }
                            // The send ends here; the check after the switch closes a fetch.
                            return;
                        }
                    }
                    break;
                }

                case "Post_M2_Sozlesme_Hizmetleri":{
                    List<M2_SozlesmeHizmetleriSurrogate> gelenler = (List<M2_SozlesmeHizmetleriSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M2_SozlesmeHizmetleriSurrogate>>(){}.getType());
                    if (gelenler == null){
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    }else{
                        // Replaces the contract-services list and clears its table; a null reply
                        // here only shows a message and leaves isSenkronizeSucces as it was.
                        if (gelenler.size() > 0 && gelenler.get(0).SozlesmeHizmetID >= 0) {
                            sozlesmeHizmetleriList = gelenler;
                            M2_SozlesmeHizmetleriSurrogate fakeObject = new M2_SozlesmeHizmetleriSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());
                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_SozlesmeHizmetleri());

                        } else {
                            showSnackBar(getResources().getString(R.string.sozlesme_hizmetleri_yok), null, null, 3);
                        }
                    }
                    break;
                }
                case "Post_M2_Sozlesme_Hizmet_Ekipmanlari":{
                    List<M2_SozlesmelerinHizmetEkipmanlariSurrogate> gelenler = (List<M2_SozlesmelerinHizmetEkipmanlariSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M2_SozlesmelerinHizmetEkipmanlariSurrogate>>(){}.getType());
                    if (gelenler == null){
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    }else{
                        // This case needs SozlesmeHizmetID >= 1, so a first item with 0 counts as
                        // no data here, while the other cases accept 0.
                        if (gelenler.size() >= 1 && gelenler.get(0).SozlesmeHizmetID >= 1) {
                            sozlesmeHizmetEkipmanlariList = gelenler;
                            M2_SozlesmelerinHizmetEkipmanlariSurrogate fakeObject = new M2_SozlesmelerinHizmetEkipmanlariSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());
                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_SozlesmelerinHizmetEkipmanlari());

                        } else {
                            showSnackBar(getResources().getString(R.string.sozlesme_ekipmanlari_yok), null, null, 3);
                        }
                    }
                    break;
                }
                case "Post_M2_Sozlesme_Hizmet_Uygunsuzluklari":{
                    List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> gelenler = (List<M2_SozlesmeHizmetUygunsuzluklariSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M2_SozlesmeHizmetUygunsuzluklariSurrogate>>(){}.getType());
                    if (gelenler == null){
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    }else{
                        // Same replace pattern for contract nonconformities, keyed on
                        // SozlesmeHizmetID >= 0.
                        if (gelenler.size() > 0 && gelenler.get(0).SozlesmeHizmetID >= 0) {
                            sozlesmeHizmetUygunsuzluklariList = gelenler;
                            M2_SozlesmeHizmetUygunsuzluklariSurrogate fakeObject = new M2_SozlesmeHizmetUygunsuzluklariSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());
                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_SozlesmeHizmetUygunsuzluklari());

                        } else {
                            showSnackBar(getResources().getString(R.string.sozlesme_uygunsuzluklari_yok), null, null, 3);
                        }
                    }
                    break;
                }
                case "Post_M2_Servis_Plan_Personelleri":{
                    List<M2_ServisPlaniPersonelleriSurrogate> gelenler = (List<M2_ServisPlaniPersonelleriSurrogate>) JsonOperation.deserialize(response.queryResponse, new TypeToken<List<M2_ServisPlaniPersonelleriSurrogate>>(){}.getType());
                    if (gelenler == null){
                        showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                    }else{
                        // Same replace pattern for plan staff, keyed on ServisPlaniID >= 0.
                        if (gelenler.size() > 0 && gelenler.get(0).ServisPlaniID >= 0) {
                            servisPlanPersoneleriList = gelenler;
                            M2_ServisPlaniPersonelleriSurrogate fakeObject = new M2_ServisPlaniPersonelleriSurrogate();
                            DALManager dalManager = DALManager.getInstance(getContext());
                            fakeObject.DeleteAll(new mDBTransaction(), dalManager.getM2_ServisPlaniPersonelleri());

                        } else {
                            showSnackBar(getResources().getString(R.string.servis_plan_personeleri_yok), null, null, 3);
                        }
                    }
                    break;
                }
                // Unknown tags change nothing but still take part in the closing check below.
                default:
                    break;
            }
            // A fetch is closed by its last outstanding reply, whichever call that is. Before
            // success is reported, each plan's equipment count is checked against the local rows.
            // On a mismatch the progress is closed and the user is asked to retry, and the
            // listener is not notified.
            if (totalCalls == 0){
                if (!veriAdetleriniDogrula()){
                    //veri dogru degil. kullanıcı tekrar denesin
                    dismissProgress();
                    showSnackBar(getResources().getString(R.string.servis_plani_eksik_ekipman_sayisi), _view, null, 0);
                }else{
                    checkProgressDialog();
                }
            }
        } catch (Exception e) {
            // Any exception while handling is printed and reported with a generic message;
            // totalCalls has already been lowered.
            e.printStackTrace();
            showSnackBar("onResponse Error", null, null, 1);
        }
    }
    @Override
    public void onErrorResponse(String errorMessage) {

        // The call is counted as answered and the run marked failed; the progress closes at once
        // and the count check in onResponse is not run from here.
        totalCalls--;
        isSenkronizeSucces = false;
        showSnackBar("Conn Error", null, null, 1);
        dismissProgress();
    }

    @Override
    public boolean isFragmentValid() {
        // Always reports the fragment as valid.
        return true;
    }

    @Override
    public void hideDatePickerDialog() {
        try{
            // datePickerDialog is null until a date field is first tapped.
            if (datePickerDialog != null){
                datePickerDialog.gizle();
            }
        }catch (Exception e){
            // Errors while hiding are logged through Functions.HataEkle, which needs the host cast
            // to SenkronBaseActivity.
            Functions.HataEkle(e, "SenkronBaseActivity_tarihSaatKutusuGizle", "", (SenkronBaseActivity) getActivity());
        }
    }

    /**
     * Veritabani islemlerinin sonuclarini isleyen sinif. Basarili islemden sonra siradaki islem cagrilir,
     * hata durumunda mesaj gosterilir.
     */
    private class mDBTransaction implements DBUtils.DBTransaction {

        /**
         * Any failed step clears isSenkronizeSucces, so the fetch ends without the success message
         * or the listener call. A table-specific code is shown for known tables, and the raw error
         * text is always toasted; plan and file tables get only the toast.
         */
        @Override
        public void onTransactionError(Class<?> table, int action, String errorMessage) {
            isSenkronizeSucces = false;

            // Codes are fixed per table and action; for materials, action 7 and the default share
            // the same code text.
            if (table == M2_MalzemelerSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 001", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 003", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 003", null, null, 1);
                        break;
                }
            } else if (table == M2_HasereTurleriSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 004", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 005", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 006", null, null, 1);
                        break;
                }
            }else if (table == M2_SozlesmelerinHizmetEkipmanlariSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 010", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 011", null, null, 1);
                        break;
                    case 10:
                        showSnackBar("Local DB Error 012", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 013", null, null, 1);
                        break;
                }
            }else if (table == M2_SozlesmeHizmetUygunsuzluklariSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 014", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 015", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 016", null, null, 1);
                        break;
                }
            }else if (table == M2_ServisPlaniPersonelleriSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 017", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 018", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 019", null, null, 1);
                        break;
                }
            }else if (table == M2_SozlesmeHizmetleriSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 020", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 021", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 022", null, null, 1);
                        break;
                }
            }else if (table == M2_EkipmanDurumlariSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 023", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 024", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 025", null, null, 1);
                        break;
                }
            }else if (table == M2_ServisPlaniMusteriEkAlanlariSurrogate.class) {
                switch (action) {
                    case 1:
                        showSnackBar("Local DB Error 026", null, null, 1);
                        break;
                    case 7:
                        showSnackBar("Local DB Error 027", null, null, 1);
                        break;
                    default:
                        showSnackBar("Local DB Error 028", null, null, 1);
                        break;
                }
            }
            // The application context is used for the toast; errorMessage comes from the database
            // layer as given.
            Toast.makeText(getContext().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        }

        /**
         * Each successful step starts the next one with a new mDBTransaction, and any other action
         * ends the chain. The insert reads the list field as it is when the step runs, so a newer
         * reply that replaces the field before then changes what gets inserted.
         */
        @Override
        public void onTransactionSucces(Class<?> table, int action, List returningObjects) {
            // 1 sonrasi tablo yeniden olusturulur, 7 sonrasi liste tabloya eklenir

            if (table == M2_MalzemelerSurrogate.class) {
                switch (action) {
                    case 1:
                        // The DAO is fetched from the DALManager singleton again at each step
                        // rather than kept between steps.
                        new M2_MalzemelerSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_Malzemeler());
                        break;
                    case 7:
                        new M2_MalzemelerSurrogate().addObjectToDB(malzemelerList, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_Malzemeler(), getContext());
                        break;
                    default:
                        break;
                }
            } else if (table == M2_HasereTurleriSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_HasereTurleriSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_HasereTurleri());
                        break;
                    case 7:
                        new M2_HasereTurleriSurrogate().addObjectToDB(hasereTurleriList, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_HasereTurleri(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == M2_ServisSorumlusununServisiSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_ServisSorumlusununServisiSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_ServisSorumlusunServisi_Yeni());
                        break;
                    case 7:
                        // Plan rows are inserted from the list kept by the plan-fetch branch of
                        // onResponse.
                        new M2_ServisSorumlusununServisiSurrogate().addObjectToDB(servisSorumlusunServisleri_Yeni, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_ServisSorumlusunServisi_Yeni(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == M2_SozlesmeHizmetleriSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_SozlesmeHizmetleriSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_SozlesmeHizmetleri());
                        break;
                    case 7:
                        // Contract services come from the list built by flattening the plans, or
                        // from the replace case that assigns the list directly.
                        new M2_SozlesmeHizmetleriSurrogate().addObjectToDB(sozlesmeHizmetleriList, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_SozlesmeHizmetleri(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == M2_SozlesmelerinHizmetEkipmanlariSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_SozlesmelerinHizmetEkipmanlariSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_SozlesmelerinHizmetEkipmanlari());
                        break;
                    case 7:
                        new M2_SozlesmelerinHizmetEkipmanlariSurrogate().addObjectToDB(sozlesmeHizmetEkipmanlariList, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_SozlesmelerinHizmetEkipmanlari(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == M2_SozlesmeHizmetUygunsuzluklariSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_SozlesmeHizmetUygunsuzluklariSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_SozlesmeHizmetUygunsuzluklari());
                        break;
                    case 7:
                        new M2_SozlesmeHizmetUygunsuzluklariSurrogate().addObjectToDB(sozlesmeHizmetUygunsuzluklariList, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_SozlesmeHizmetUygunsuzluklari(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == G_DosyaSurrogate.class) {
                // The file table only reacts to action 6, where it inserts the gathered images; no
                // table recreation step exists for it.
                switch (action) {
                    case 6:
                        new G_DosyaSurrogate().addObjectToDB(sozlesmeHizmetUygunsuzlukResimleriList, new mDBTransaction(), DALManager.getInstance(getContext()).getG_Dosyalar(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == M2_ServisPlaniPersonelleriSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_ServisPlaniPersonelleriSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_ServisPlaniPersonelleri());
                        break;
                    case 7:
                        new M2_ServisPlaniPersonelleriSurrogate().addObjectToDB(servisPlanPersoneleriList, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_ServisPlaniPersonelleri(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == M2_ServisPlaniMusteriEkAlanlariSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_ServisPlaniMusteriEkAlanlariSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_ServisPlaniMusteriEkAlanlari());
                        break;
                    case 7:
                        new M2_ServisPlaniMusteriEkAlanlariSurrogate().addObjectToDB(servisPlaniMusteriEkAlanlari, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_ServisPlaniMusteriEkAlanlari(), getContext());
                        break;
                    default:
                        break;
                }
            }else if (table == M2_EkipmanDurumlariSurrogate.class) {
                switch (action) {
                    case 1:
                        new M2_EkipmanDurumlariSurrogate().CreateNewTable(new mDBTransaction(), DALManager.getInstance(getContext()).getM2_EkipmanDurumlari());
                        break;
                    case 7:
                        new M2_EkipmanDurumlariSurrogate().addObjectToDB(ekipmanDurumlariList, new mDBTransaction(), DALManager.getInstance(getContext()).getM2_EkipmanDurumlari(), getContext());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fragment'i barindiran Activity bu arayuzu uygulayarak senkronizasyondan haberdar olur
     */
    public interface M2_AyarlarFragmentListenerInterface {
        /**
         * Called only from checkProgressDialog after a fetch with no failure and matching
         * equipment counts; sends never call it.
         */
        void onUserDidSynchronize();
    }
}
