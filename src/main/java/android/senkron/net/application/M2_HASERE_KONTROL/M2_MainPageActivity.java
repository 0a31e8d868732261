/*
 * Main screen of the pest-control module, with a two-page tab pager for operations and settings
 * that also receives callbacks from those fragments. When an NFC tag is read, it finds the service
 * with that tag in M2_Helper.kullaniciServisleriListesi. It then rebuilds the static
 * M2_Helper.servisRaporDetayRef from local database queries and opens M2_ServisRaporActivity,
 * which reads that shared object. Each method catches its exceptions and logs them through
 * Functions.HataEkle, tagged with the class and method name, instead of letting them propagate.
 */
package android.senkron.net.application.M2_HASERE_KONTROL;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.DBUtils;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporDetaySurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmelerinHizmetEkipmanlariSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu.M2_ServisRaporActivity;
import android.senkron.net.application.R;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class M2_MainPageActivity extends M2_BaseActivity implements M2_AyarlarFragment.M2_AyarlarFragmentListenerInterface, M2_IslemlerFragment.M2_IslemlerFragmentListenerInterface{

    /**
     * Kept as a field because the fragment callbacks switch pages later; it stays null if the
     * layout has no pager.
     */
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout must be set before any findViewById call below.
            setContentView(R.layout.activity_m2_hasere_kontrol_main);
            // GET HEADER VIEW
            View customMenuitemView = getHeaderView(R.layout.custom_actionbar, null);
            // Builds the custom action bar header with the module title and hides the home icon.
            TextView titleText = (TextView) customMenuitemView.findViewById(R.id.title_text);
            titleText.setText(getString(R.string.Enums_MobilUygulamalar_Hasere_Kontrol));
            mActionBar.setDisplayShowHomeEnabled(false);
            setHeaderView(customMenuitemView);
            //Initializing viewPager
            viewPager = (ViewPager) findViewById(R.id.viewpager);

            //Creating our pager adapter
            if (viewPager != null) {
                setupViewPager(viewPager);
            }

            //Initializing tab layout.
            TabLayout tabLayout = (TabLayout) findViewById(R.id.main_page_tabs);
            if (tabLayout != null) {
                // Tab titles come from the titles given to the adapter in setupViewPager.
                tabLayout.setupWithViewPager(viewPager);
            }
            // Runs after the tabs are built from the adapter, since they must exist before their
            // font can change.
            M2_Helper.changeTabsFont(tabLayout, M2_MainPageActivity.this);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_" + "onCreate", "Ekranı hazırlarken oluşan hatadır.", M2_MainPageActivity.this);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            M2_Helper.mPagerTabsAdapter adapter = new M2_Helper.mPagerTabsAdapter(getSupportFragmentManager());
            // Page 0 is the operations fragment and page 1 is settings; onUserDidSynchronize and
            // senkronizeYap rely on this order. Each title has two lines: the label, then an icon
            // string.
            adapter.addFragment(M2_IslemlerFragment.newInstance(), String.format(Locale.getDefault(), "%s \n %s", getResources().getString(R.string.islemler), getResources().getString(R.string.calculator_icon)));
            adapter.addFragment(M2_AyarlarFragment.newInstance(), String.format(Locale.getDefault(), "%s \n %s", getResources().getString(R.string.ayarlar), getResources().getString(R.string.settings_icon)));
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_" + "setupViewPager", "Sayfalamada oluşan hatadır.", M2_MainPageActivity.this);
        }
    }

    /**
     * Called after a synchronization. It re-runs initForm on the operations fragment so that it
     * reflects the new data, then scrolls back to page 0. The casts assume the adapter and page 0
     * types set in setupViewPager.
     */
    @Override
    public void onUserDidSynchronize() {
        try {
            M2_Helper.mPagerTabsAdapter adapter = (M2_Helper.mPagerTabsAdapter) viewPager.getAdapter();
            M2_IslemlerFragment islemlerFragment = (M2_IslemlerFragment) adapter.getItem(0);
            if (islemlerFragment != null) {
                islemlerFragment.initForm();
                viewPager.setCurrentItem(0, true);
            }
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_" + "onUserDidSynchronize", "Senkronizasyonda oluşan hatadır.", M2_MainPageActivity.this);
        }
    }

    /**
     * Switches to page 1, the settings fragment.
     */
    @Override
    public void senkronizeYap() {
        try {
            viewPager.setCurrentItem(1, true);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_" + "senkronizeYap", "Senkronizasyonda oluşan hatadır.", M2_MainPageActivity.this);
        }
    }

    @Override
    public void nfcOkundu(String nfcIdentifier) {
        try {
            // With no services loaded, only the not-found toast is shown.
            if (M2_Helper.kullaniciServisleriListesi == null || M2_Helper.kullaniciServisleriListesi.size() <= 0) {
                showToast(getString(R.string.eslesenkayitbulunamadi) + "(" + nfcIdentifier + ")");
                return;
            }
            // Each service's tag is compared with the scanned identifier.
            for (M2_ServisSorumlusununServisiSurrogate iserv : M2_Helper.kullaniciServisleriListesi) {
                // Tags are compared case-insensitively, and services without a tag are skipped.
                // The loop stops at the first match, so only that service is handled.
                if(iserv.getFirmaEtiketNo() != null && iserv.getFirmaEtiketNo().equalsIgnoreCase(nfcIdentifier)) {
                    // Three status values each stop the flow with their own message, and any other
                    // status goes on to load the report.
                    if(iserv.getServisDurumu() == 99) {
                        showToast(getString(R.string.servis_iptal_edilmis));
                        return;
                    }if(iserv.getServisDurumu() == 100) {
                        showToast(getString(R.string.rapor_merkeze_yollanmis));
                        return;
                    }if(iserv.getServisDurumu() == 9999988) {
                        showToast(getString(R.string.sadece_ekipman_kontrolu_girisi_yapildigindan_rapor_girilemez));
                        return;
                    }
                    // Must run first, because it replaces servisRaporDetayRef, which the following
                    // lines then change.
                    initRaporEntityForSelectedServis(iserv);
                    // The start scan time is set only once. If the loaded report has no start time
                    // (null or empty), the current day, month, year, hour and minute are stored. A
                    // value kept from an earlier scan is left as it is.
                    if(M2_Helper.servisRaporDetayRef.servisRapor.getBaslangicEtiketOkutmaSaatiText() == null || M2_Helper.servisRaporDetayRef.servisRapor.getBaslangicEtiketOkutmaSaatiText().length() == 0) {
                        BaseDate date = new BaseDate();
                        M2_Helper.servisRaporDetayRef.servisRapor.setBaslangicEtiketOkutmaSaatiText(date.getGunAyYilSaatDakika());
                    }
                    // The tag number is written on every scan, whatever the report held before.
                    M2_Helper.servisRaporDetayRef.servisRapor.FirmaEtiketNo = nfcIdentifier;
                    Intent intent = new Intent(M2_MainPageActivity.this, M2_ServisRaporActivity.class);
                    // Only after the report object is fully prepared is the report screen opened,
                    // because it reads servisRaporDetayRef.
                    yeniActiviteyeGec(intent);
                    return;
                }
            }
            // Reached only when no service's tag matched the scanned identifier.
            showToast(getString(R.string.eslesenkayitbulunamadi) + "(" + nfcIdentifier + ")");
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_" + "nfcOkundu", "NFC okurken oluşan hatadır.", M2_MainPageActivity.this);
        }
    }

    /**
     * Builds a fresh report detail object for the given service, one section at a time, each from
     * a database query keyed by one of the service's IDs. A null query result shows a red snackbar
     * with a numbered "Error Rapor init" code and leaves that section as an empty list. A non-null
     * result is copied into a new ArrayList.
     */
    private void initRaporEntityForSelectedServis(M2_ServisSorumlusununServisiSurrogate iltgilserv) {
        try {
            M2_Helper.servisRaporDetayRef = new M2_ServisRaporDetaySurrogate();
            M2_Helper.servisRaporDetayRef.ilgiliServis = iltgilserv;

//--------------SOZLESME UYGUNSUZLUKLARI------------------------------------------------------------------+
            List sozlesmeUygunsuzluklari = M2_Helper.M2_DB_Utils.getSozlesmeUygunsuzlukForSozlesmeHizmetID(iltgilserv.getSozlesmeHizmetID(), M2_MainPageActivity.this);
            // Starting with an empty list means a failed query still leaves a usable, non-null
            // section.
            M2_Helper.servisRaporDetayRef.raporUygunsuzluklari = new ArrayList<>();
            if (sozlesmeUygunsuzluklari == null)
                showSnackBar("Error Rapor init 01", null, null, 1);
            else M2_Helper.servisRaporDetayRef.raporUygunsuzluklari = new ArrayList<>(sozlesmeUygunsuzluklari);
//------ILGILI SOZLESME HIZMET------------------------------------------------------------------------+
            List<M2_SozlesmeHizmetleriSurrogate> tmpSozlesmeHizmetleri = M2_Helper.M2_DB_Utils.getServisSozlemesiFromDB(iltgilserv.getSozlesmeHizmetID(), M2_MainPageActivity.this);
            boolean ContinueToLoad = true;
            if (tmpSozlesmeHizmetleri == null) {
                showSnackBar("Error Rapor init 02", null, null, 1);
                ContinueToLoad = false;
            }
            // An empty result shows a not-found toast. Both a null and an empty result fall back
            // to a blank contract-service object; otherwise the first row is used.
            if (tmpSozlesmeHizmetleri != null && tmpSozlesmeHizmetleri.size() <= 0) {
                Toast.makeText(M2_MainPageActivity.this, getResources().getString(R.string.mevcut_sozlesme_bulunamadı), Toast.LENGTH_SHORT).show();
                ContinueToLoad = false;
            }
            M2_Helper.servisRaporDetayRef.ilgiliSozlesmeHizmet = ContinueToLoad ? tmpSozlesmeHizmetleri.get(0) : new M2_SozlesmeHizmetleriSurrogate();
//------SERVIS RAPORLAN------------------------------------------------------------------------+
            List<M2_ServisRaporlariSurrogate> servisRaporlari = M2_Helper.M2_DB_Utils.getServisRaporiFromDB(iltgilserv.getServisRaporID(), M2_MainPageActivity.this);
            ContinueToLoad = true;
            if (servisRaporlari == null) {
                showSnackBar("Error Rapor init 03", null, null, 1);
                ContinueToLoad = false;
            }
            // Unlike the contract section, an empty report list falls back to a new report object
            // without any message.
            if (servisRaporlari != null && servisRaporlari.size() <= 0)
                ContinueToLoad = false;
            M2_Helper.servisRaporDetayRef.servisRapor = ContinueToLoad ? servisRaporlari.get(0) : new M2_ServisRaporlariSurrogate();
//------SERVIS RAPOR MALZEMELERI ---------------------------------------------------------+
            List sr_malzemeleri = M2_Helper.M2_DB_Utils.getServisRaporMalzemelerFromDB(iltgilserv.getServisRaporID(), M2_MainPageActivity.this);
            M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri = new ArrayList<>();
            if (sr_malzemeleri == null) {
                showSnackBar("Error Rapor init 04", null, null, 1);
            } else M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri = new ArrayList<>(sr_malzemeleri);
//------ SERVIS RAPOR SECILEN MALZEMELERI--------------------------------------------------+
            List<Object> objects = new ArrayList<Object>();
            for (M2_ServisRaporMalzemeleriSurrogate itm : M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri) {
                objects.add(itm.getMalzemeID());
            }
            List secilenMalzemeler = M2_Helper.M2_DB_Utils.getServisRaporSecilenMalzemelerFromDB(objects, M2_MainPageActivity.this);
            M2_Helper.servisRaporDetayRef.secilenMalzemeler = new ArrayList<>();
            if (secilenMalzemeler == null) {
                showSnackBar("Error Rapor init 05", null, null, 1);
            } else M2_Helper.servisRaporDetayRef.secilenMalzemeler = new ArrayList<>(secilenMalzemeler);

//-------SERVIS RAPOR PERSONELLERI-------------------------------------------------------+
            List servisRaporPersonelleri = M2_Helper.M2_DB_Utils.getServisPlanPersoneleriFromDB(iltgilserv.getServisPlaniID(), M2_MainPageActivity.this);
            M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>();
            if (servisRaporPersonelleri == null) {
                showSnackBar("Error Rapor init 06", null, null, 1);
            } else M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>(servisRaporPersonelleri);
//-------SOZLESME HIZMET EKIPMANLARI-------------------------------------------------------+
            M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = new ArrayList<M2_SozlesmelerinHizmetEkipmanlariSurrogate>();
            // Equipment arrives through a callback. The field holds an empty list until
            // onTransactionSucces replaces it with the returned values. When those values are
            // non-null and empty, an equipment-not-found toast is shown.
            M2_SozlesmelerinHizmetEkipmanlariSurrogate.getRaporEkipmanlari(iltgilserv.getSozlesmeHizmetID(), new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> toType, int requestCode, List values) {
                    M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = (List<M2_SozlesmelerinHizmetEkipmanlariSurrogate>) values;
                    if (M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari != null && M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari.size() <= 0)
                        showToast(getString(R.string.ekipman_bulunamadi));
                }

                @Override
                public void onTransactionError(Class<?> toType, int requestCode, String errorMessage) {
                    // On error the section keeps the empty list set before the call, and the error
                    // message is also shown as a toast.
                    showSnackBar("Error Rapor init 07", null, null, 1);
                    showToast(errorMessage);
                }
            }, M2_MainPageActivity.this);
//-------SERVIS RAPOR HASERELERI-------------------------------------------------------+
            List raporHasereleri = M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(iltgilserv.getServisRaporID(), M2_MainPageActivity.this);
            M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>();
            if (raporHasereleri == null) {
                showSnackBar("Error Rapor init 08", null, null, 1);
            } else M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>(raporHasereleri);
//-------MUSTERI EK ALANLARI-------------------------------------------------------+
            List musteriEkAlanlari = M2_Helper.M2_DB_Utils.getMusteriEkAlanlariFromDB(iltgilserv.getFirmaID(), M2_MainPageActivity.this);
            M2_Helper.servisRaporDetayRef.musteriEkAlanlari = new ArrayList<>();
            if (musteriEkAlanlari == null) {
                showSnackBar("Error Rapor init 09", null, null, 1);
            } else M2_Helper.servisRaporDetayRef.musteriEkAlanlari = new ArrayList<>(musteriEkAlanlari);
//----EKIPMAN KONTROLLERI-------------------------------------------------------+
            M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri = new ArrayList<>();
            M2_Helper.initEkipmanKontrolleriInBackground(M2_MainPageActivity.this);
            M2_Helper.initDataInBackground(M2_MainPageActivity.this);
        } catch (Exception e) {
            Functions.HataEkle(e, this.getClass().getName() + "_" + "initRaporEntityForSelectedServis", "Ekranı hazırlarken oluşan hatadır.", M2_MainPageActivity.this);
        }
    }
}
