/*
 * Home screen that shows the signed-in user's permitted modules as a three-column grid and opens
 * the matching screen when a tile is tapped. onStart rebuilds the tile list from the user's
 * permission bitmask, stored links and fixed entries each time the screen becomes visible, and
 * ModulAc switches on the same numeric IDs the list assigns. A phone shake or the emergency tile
 * asks for confirmation and then sends an emergency incident record to the server. onCreate also
 * runs the new-version check, and tagButtonClick handles the update dialog as well. It also
 * registers the device's Firebase token with the backend.
 */
package android.senkron.net.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.senkron.DataLayer.APIClient;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.UIHelper.UygulamaGuncellemeYoneticisi;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.business.G_OlaySurrogate;
import android.senkron.business.MobilUygulama;
import android.senkron.net.application.M128_ATM.M128_Gorevler;
import android.senkron.net.application.M16_GOREVLER.M16_Gorevler;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_MainPageActivity;
import android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimlari;
import android.senkron.net.application.M4_OLAYLAR.M4_Olaylar;
import android.senkron.net.application.M64_ACILOLAYLAR.M64_AcilOlaylar;
import android.senkron.net.application.M8_OLAYLAR.M8_Olaylar;
import android.senkron.net.application.Navigation.ModulsAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.tbouron.shakedetector.library.ShakeDetector;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Moduller_Yeni extends SenkronBaseListActivity
{
    public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.senkron.net.modulsecim.ilkcalistirmami";
    public static final String EXTRA_KEY_GUNCELLEMENOTIFICATION = "extra.senkron.net.modulsecim.guncellemenotification";
    List<MobilUygulama> moduller;
    private RecyclerView recyclerView;
    ModulsAdapter adapter ;
    private String OlayBildirimButtonTag = "OlayBildirimButtonTag";
    /**
     * Recomputed on every getModulList call; true only when the user holds the Olaylar permission,
     * and it gates whether shaking or the emergency tile shows the confirmation dialog.
     */
    private boolean isOlayAktif = false;

    private static final String YES_ACTION = "com.tinbytes.simplenotificationapp.YES_ACTION";
    /**
     * Public static flag that processIntentAction sets to true whenever a new intent reaches this
     * activity, so other code can see that the sleep-check prompt was answered.
     */
    public static boolean uykuKontrolCevapVerildiMi = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moduller__yeni);
        View toolbar = getHeaderView(R.layout.custom_actionbar , null);
        TextView lbl_Title_Text = ((TextView)toolbar.findViewById(R.id.title_text));
        TextView lbl_Title_Text_2 = ((TextView)toolbar.findViewById(R.id.title_text_2));

        recyclerView = (RecyclerView) findViewById(R.id.moduller_recycler_view);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        try {
            // The app name and customer name come from the locally loaded mobile parameters; an
            // empty or missing value falls back to the built-in app name, or to a blank subtitle.
            if (Project.MobilParametreler != null && Project.MobilParametreler.getUygulamaAdi() != null && Project.MobilParametreler.getUygulamaAdi().length() > 0) {
                lbl_Title_Text.setText(Project.MobilParametreler.getUygulamaAdi());
            } else {
                lbl_Title_Text.setText(getString(R.string.app_name));
            }
            if (Project.MobilParametreler != null && Project.MobilParametreler.getMusteriAdi() != null && Project.MobilParametreler.getMusteriAdi().length() > 0) {
                lbl_Title_Text_2.setText(Project.MobilParametreler.getMusteriAdi());
            } else {
                lbl_Title_Text_2.setText("");
            }
        }
        catch (Exception ex)
        {
            // Any failure while reading the parameters is logged through HataEkle, and the screen
            // still gets its header on the next step.
            Functions.HataEkle(ex,"LocaldenParametrelerAlinirkenHataOlustu_"+ CurrentResponse.queryTag,"",this);
        }
        setHeaderView(toolbar);
        list = (ListView) findViewById(R.id.lstModuListesi);
        TextView lbl_Mod_KullaniciAdi = ((TextView) findViewById(R.id.lbl_Moduller_KullaniciAdi));
        if(lbl_Mod_KullaniciAdi != null) lbl_Mod_KullaniciAdi.setText("");
        TextView lbl_VersiyonNo = ((TextView) findViewById(R.id.lbl_Moduller_VersiyonNo));
        if(lbl_VersiyonNo != null) lbl_VersiyonNo.setText(String.format("v %s", Functions.uygulamaVersiyonuAl(this)));

        // yeni versiyon kontrolu yapıyoruz
        super.UygulamaYeniSurumKontrolu(false);

        // Shake detection is set up only when a user with a name is signed in; with no such user,
        // ShakeDetector is never created here and the start, stop and destroy calls in the
        // lifecycle methods have nothing of this screen's to act on.
        if (Project.AktifKullanici  != null && Project.AktifKullanici.getAdiSoyadi() != null)
        {
            ShakeDetector.create(this, new ShakeDetector.OnShakeListener() {
                @Override
                public void OnShake() {
                    // Stopping the detector first keeps further shakes from stacking dialogs;
                    // tagButtonClick starts it again once the emergency dialog is answered, but if
                    // isOlayAktif is false no dialog appears and detection stays off until the
                    // next onResume.
                    ShakeDetector.stop();
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(500);
                    }
                    v.vibrate(500);
                    setAcilOlay();
                }
            });
            // Threshold of 10 and one shake are needed to fire OnShake.
            ShakeDetector.updateConfiguration(10, 1);

            if(Project.backService!=null) Project.backService.uykuKontrolAcKapa();
        }

        // Fetches the Firebase instance ID asynchronously; a failed task is only logged, and an
        // empty token is never sent, so setToken runs only with a non-empty value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(getClass().getName(), "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        if(Functions.HandleString(token).length()!=0)
                        {
                            String msg = "Token : "+ token;
                            Log.d(getClass().getName(), msg);
                            setToken(token);
                        }
                    }
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any intent delivered to the running activity is treated as the answer to the sleep check
        // and cancels notification 100.
        processIntentAction(intent);
        super.onNewIntent(intent);
    }

    private void setToken(String q)
    {
        // The request carries the device identity map, serial number, IMEI and the FCM token, with
        // later puts overwriting any same-named key from getCihazKimligi.
        Map<String, String> getParams = new HashMap<>();
        WcfQeryTag tempTag = new WcfQeryTag();
        getParams.putAll(Functions.getCihazKimligi(this));
        getParams.put("cihazKimligi",Functions.getSeriNo(this));
        getParams.put("cihazImei",Functions.getIMEI(this));
        getParams.put("fcmToken",q);
        APIClient.getInstance().GetCihazFCMTokenKaydet(this, getParams);
    }

    private void processIntentAction(Intent intent) {
        uykuKontrolCevapVerildiMi = true;
        Toast    toast = Toast.makeText(this, "Uyumadığınız kaydedildi", Toast.LENGTH_SHORT);
        toast.show();

        Project.notificationManager.cancel(100);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding here instead of in onCreate lets login and logout done on other screens show
        // up when the user returns.
        getModulList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ShakeDetector.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShakeDetector.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShakeDetector.destroy();
    }

    public void getModulList()
    {
        moduller = new ArrayList<>();
        isOlayAktif = false;

        if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
            TextView lbl_Mod_KullaniciAdi = ((TextView) findViewById(R.id.lbl_Moduller_KullaniciAdi));
            if(lbl_Mod_KullaniciAdi != null) lbl_Mod_KullaniciAdi.setText(Project.AktifKullanici.getAdiSoyadi());
            for (Enums.MobilUygulamalar d : Enums.MobilUygulamalar.values()) {
                // A module is listed when all of its bits are set in the permission mask; for a
                // mask of 5, values 1 (5&1=1) and 4 (5&4=4) match while 2 (5&2=0) does not. Tiles
                // follow the enum's declaration order.
                if ((d.getValue() & Project.AktifKullanici.getMobilUygulamaYetkisi()) == d.getValue() )
                {
                    MobilUygulama mod = new MobilUygulama();
                    mod.setUygulamaID(d.getValue());
                    mod.setUygulamaAdi(d.toString(this));
                    mod.setUygulamaIcon(d.getIcon(this));
                    moduller.add(mod);
                    if(d==Enums.MobilUygulamalar.Olaylar) isOlayAktif = true;
                }
            }
        }
        // The login tile (-2) appears only when no module was added and no user is signed in, or
        // the user ID is 0.
        if(moduller.size()==0  && (Project.AktifKullanici==null || Project.AktifKullanici.getKullaniciId()==0))
        {
            MobilUygulama mod = new MobilUygulama();
            mod.setUygulamaID(-2);
            mod.setUygulamaAdi(getString(R.string.giris));
            mod.setUygulamaIcon(getResources().getDrawable(R.drawable.log_in));
            moduller.add(mod);
        }

        MobilUygulama mod = new MobilUygulama();
        // The emergency tile (-99) follows the permitted modules and requires both the Olaylar
        // permission and a signed-in user.
        if(isOlayAktif && Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0)
        {
            mod = new MobilUygulama();
            mod.setUygulamaID(-99);
            mod.setUygulamaAdi(getString(R.string.acilolay));
            mod.setUygulamaIcon(getResources().getDrawable(R.drawable.alert_emergency));
            moduller.add(mod);
        }

        // The links tile (-3) is shown only if at least one link is stored locally; ModulAc
        // reloads the same list when it is tapped.
        List<G_LinklerSurrogate> linkList = new G_LinklerSurrogate().getList(this);
        if(linkList!=null && linkList.size()>0)
        {
            mod = new MobilUygulama();
            mod.setUygulamaID(-3);
            mod.setUygulamaAdi(getString(R.string.linkler));
            mod.setUygulamaIcon(getResources().getDrawable(R.drawable.inspection));
            moduller.add(mod);
        }

        // Settings (0) and exit (-1) are appended last on every call, so the grid always has at
        // least these two tiles.
        mod = new MobilUygulama();
        mod.setUygulamaID(0);
        mod.setUygulamaAdi(getString(R.string.ayarlar_title));
        mod.setUygulamaIcon(getResources().getDrawable(R.drawable.settings));
        moduller.add(mod);

        mod = new MobilUygulama();
        mod.setUygulamaID(-1);
        mod.setUygulamaAdi(getString(R.string.cikis));
        mod.setUygulamaIcon(getResources().getDrawable(R.drawable.logout));
        moduller.add(mod);


        // A new adapter replaces the old one on each rebuild instead of updating it in place.
        adapter = new ModulsAdapter(this, moduller);

        recyclerView.setAdapter(adapter);
    }

    public void setAcilOlay()
    {
        if (isOlayAktif)
        {
            String hostMesajTitle = getString(R.string.uyari);
            String hostMesajBody = getString(R.string.m4_acilOlayBildiriminde_bulunmak_uzeresiniz_emin_misiniz);

            // The reply comes back through tagButtonClick with OlayBildirimButtonTag, which is how
            // that method tells this dialog apart from the update prompt.
            showAlertWithBttTag(hostMesajTitle, hostMesajBody,getString(R.string.hayir),getString(R.string.evet), OlayBildirimButtonTag,true);
        }
    }

    @Override
    public void tagButtonClick(int buttonId,String tag) { // 2- evet , 1- hayir
        if(tag.equals(Enums.ServisBilgileri.SON_SURUM_BILGISI.toString()))
        {
            switch (buttonId) {
                case 1:
                    showToast(getString(R.string.iptal_edildi));
                    break;
                case 2:
                    // The update runs only when an update URL is set; a Play Store address is
                    // checked before an .apk address, so a URL containing both takes the store
                    // route.
                    if (Project.MobilParametreler != null && Project.MobilParametreler.getUpdateApkURL()!= null && Project.MobilParametreler.getUpdateApkURL().length()>0) {
                        if (Project.MobilParametreler.getUpdateApkURL().contains("play.google.com")) {
                            // market copy
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.senkron.sfmdemo"));
                            startActivity(marketIntent);
                        } else if (Project.MobilParametreler.getUpdateApkURL().contains(".apk")) {
                            // A direct .apk URL is handed to UygulamaGuncellemeYoneticisi, which
                            // performs the update.
                            UygulamaGuncellemeYoneticisi yoneticisi = new UygulamaGuncellemeYoneticisi(this);
                            yoneticisi.uygulamayiGuncelle();
                        }
                    }
                    break;
            }
        }
        else if(tag.equals(OlayBildirimButtonTag))
        {
            switch (buttonId) {
                case 1:
                    showToast(getString(R.string.iptal_edildi));
                    break;
                // Every button except 1 (No) submits the incident.
                default:
                    try {
                        Map<String, String> getParams = new HashMap<>();
                        WcfQeryTag queryTag = new WcfQeryTag();
                        G_OlaySurrogate olay = new G_OlaySurrogate();
                        olay.setAciklama(getString(R.string.acil_olay_bildirim_aciklamasi));
                        // Project.Cihaz and the signed-in user are dereferenced directly; if
                        // either is null, the exception is caught below and logged, and nothing is
                        // sent.
                        olay.setTesisID(Project.Cihaz.getTesisID());
                        olay.setBildirenKisi(Project.AktifKullanici.getAdiSoyadi());
                        olay.setPersonelID(Project.AktifKullanici.getPersonelId());
                        BaseDate simdi = new BaseDate();
                        // The incident time, detection time and end time all get the same current
                        // timestamp, since an emergency report is a single moment.
                        olay.setOlaySaatiText(simdi.getGunAyYilSaatDakikaSaniye());
                        olay.setOlayTespitTarihiText(simdi.getGunAyYilSaatDakikaSaniye());
                        olay.setOlayBitisTarihiText(simdi.getGunAyYilSaatDakikaSaniye());
                        olay.setAcilOlay(true);
                        G_CihazHataMesajiSurrogate hataMesaj = new G_CihazHataMesajiSurrogate();
                        // Attaches one device error-message record with default values to the
                        // incident before it is serialised.
                        Functions.SetErrorMessageDefaultValues(hataMesaj, this);
                        olay.getHataMesajlari().add(hataMesaj);
                        getParams.put("olay", olay.toJson());
                        queryTag.queryTag = Enums.ServisBilgileri.OLAY_KAYDET.toShortString();
                        // The incident is sent as JSON under the "olay" key to the OLAY_KAYDET
                        // service, with 1 as the request code and the service's short name as the
                        // query tag.
                        getData(1, Enums.ServisBilgileri.OLAY_KAYDET.toString(), getParams, queryTag);
                        showProgress(getString(R.string.olay_girisi));
                        // This result toast shows only once the request has been queued.
                        Toast.makeText(getApplicationContext(),  getString(R.string.acil_olay_bildirim_sonuc_mesaji), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Functions.HataEkle(ex, "M4_Olaylar_setForm_OlayDataManager", "", this);
                    }
            }
            // Detection is restarted whatever the answer was, including after a failed submission.
            ShakeDetector.start();
        }
        else{
            // For the update prompt's tag detection is not restarted here; onResume starts it
            // again.
            ShakeDetector.start();
        }
    }

    @Override
    public void buttonClick(int buttonId) {

    }

    public void ModulAc(View view)
    {
        try
        {
            // The view tag must hold one of the numeric IDs assigned in getModulList; a
            // non-numeric tag throws, and the exception is caught and logged below.
            int tag = Integer.parseInt(view.getTag().toString());
            Intent activity = null;
            switch (tag)
            {
                case -99:
                    // acil olay
                    setAcilOlay();
                    break;

                // Most module tiles launch straight away: most go through loginKontrol, while 4
                // uses CihazKontrolWithLogin and 64 uses CihazKontrol.
                case 1:
                    loginKontrol(new Intent(getApplicationContext(), M1_Denetimler.class));
                    break;
                case 2:
                    //HASERE KONTROL
                    loginKontrol(new Intent(getApplicationContext(), M2_MainPageActivity.class));
                    break;
                case 4:
                    //OLAYLAR
                    CihazKontrolWithLogin(new Intent(this,M4_Olaylar.class));
                    break;
                case 8:
                    //OLAYLAR
                    loginKontrol(new Intent(getApplicationContext(), M8_Olaylar.class));
                    break;
                case 16:
                    //GOREVLER
                    loginKontrol(new Intent(getApplicationContext(), M16_Gorevler.class));
                    break;
                case 32:
                    //EKİPMAN SAYIMLARI
                    loginKontrol(new Intent(getApplicationContext(), M32_EkipmanSayimlari.class));
                    break;
                case 64:
                    //ACİL DURUM YÖNETİMİ
                    CihazKontrol(new Intent(this, M64_AcilOlaylar.class));
                    break;
                case 128:
                    // Only cases 128 and 0 leave an intent in activity for the dispatch after the
                    // switch.
                    activity = new Intent(getApplicationContext(), M128_Gorevler.class);
                    activity.putExtra("extra.senkron.net.M128_Gorevler.ilkcalistirmami",true);
                    break;
                case 256:
                    showToast("Puantaj");
                    break;
                case -1:
                    //CIKIS
                    if (Project.AktifKullanici != null) {
                        Project.AktifKullanici = null;
                        login();
                    } else {
                        finish();
                    }
                    break;
                case -2:
                    //GIRIS
                        loginKontrol(new Intent(getApplicationContext(), Project.ModulintentClass));
                    break;
                case 0:
                    //Ayarlar
                    activity = new Intent(getApplicationContext(), Ayarlar.class);
                    break;
                case -3:
                    // Linkler
                    List<G_LinklerSurrogate> linkList = new G_LinklerSurrogate().getList(this);
                    showItemSelectList(getString(R.string.linkler),linkList);
                    break;
            }
            // Positive IDs go through loginKontrol, and the rest (here only settings, 0) open
            // directly with yeniActiviteyeGec; for example tag 128 goes through loginKontrol, and
            // tag 0 opens settings without a login check.
            if (activity != null){
                if(tag>0) {
                    loginKontrol(activity);
                }else{
                    yeniActiviteyeGec(activity);
                }
            }
        }
        catch (Exception ex)
        {
            Functions.HataEkle(ex,"Moduller_ModulAc","",this);
        }
    }

    @Override
    public void onItemSelectClick(Object o) {
        super.onItemSelectClick(o);
        // Matches on the exact class name, so only G_LinklerSurrogate items chosen from the links
        // list are handled here, and other selections are left to the base class.
        if(o.getClass().getName().equalsIgnoreCase("android.senkron.business.G_LinklerSurrogate"))
        {
            try {
                G_LinklerSurrogate linkler = (G_LinklerSurrogate) o;
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                // The stored link opens in whatever app handles ACTION_VIEW for it; a bad URI or
                // no matching app throws, and the error is logged.
                marketIntent.setData(Uri.parse(linkler.getLink()));
                startActivity(marketIntent);
            }catch (Exception ex){ Functions.HataEkle(ex,this.getClass().getName()+"_ItemSelectClick","",this);}
        }
    }
}
