/*
 * Holds the application's shared state in static fields of one class: fixed settings, the
 * logged-in user, the last known location, ORMLite DAOs for each stored entity type, the records
 * and lists the current screen is working on, and flags used by the background service. Screens
 * and the service read and write these fields directly instead of passing values to each other, so
 * each value lives for the whole process and is lost with it. setProjectValues has to run before
 * the activity stack, the NFC activity list, the accepted card types or the location activity list
 * are read, because until then they are null. The two screen-class getters read MobilParametreler,
 * so the mobile parameters have to be loaded before either getter is called.
 */
package android.senkron.app;

import android.app.NotificationManager;
import android.content.Intent;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.senkron.SenkronBackroundServices.SenkronNotificationService;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.SenkronLocationListener;
import android.senkron.business.BaseObject;
import android.senkron.business.G_CihazKontrolSurrogate;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.G_KullaniciSurrogate;
import android.senkron.business.G_OlayTurleriSurrogate;
import android.senkron.business.G_ParametrelerSurrogate;
import android.senkron.business.G_PersonellerSurrogate;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.business.G_TesisCihazlariSurrogate;
import android.senkron.business.G_TesislerSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ArizaTurSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporuSurrogate;
import android.senkron.business.M128_ATM_Models.M128_YapilmamaSebepSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevTuruSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevUygunsuzlukSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_NesneBilgisiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_NesneSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimDetaySurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimGecmisiSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjePersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjeleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetProjeleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetCevaplariSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimUygunsuzluklariListesiSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayBolumSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_EkipmanDurumlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDetaySurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDurumSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimNedeniSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.business.M4_Olay_Models.M4_OlayBolumleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayBloklariSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayBolumleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayIcerigiSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayRaporTurleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_Olaylar_IlgiliKisilerListesiSurrogate;
import android.senkron.net.application.Giris;
import android.senkron.net.application.GirisPinKontrolu;
import android.senkron.net.application.M128_ATM.M128_GorevDetay;
import android.senkron.net.application.M128_ATM.M128_Gorevler;
import android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari;
import android.senkron.net.application.M16_GOREVLER.M16_Gorevler;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_MainPageActivity;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_NFCReadActivity;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_NFCReadForListActivity;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu.M2_ServisRaporActivity;
import android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimDetaylari;
import android.senkron.net.application.M4_OLAYLAR.M4_Bolumler;
import android.senkron.net.application.Moduller;
import android.senkron.net.application.Moduller_Yeni;
import android.senkron.net.application.NfcOkuma;
import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Every member is static, so a value written by one activity is visible to every other activity
 * and to the service in the same process.
 */
public class Project {

    //region Sabitler
    // Bildirim kimligi
    public static final int NOTIFY_ID = 100;

    // Uygulama icin Nfc kart turu (ok)
    public static String[][] kabulEdilenNfcKartTipleri;

    // Nfc okutma yapilacak aktiviteler listesi  (ok)
    public static List<Class> nfcDinleyenAktiviteler;

    // Konumu dinlenebilecek aktiviteler
    public static List<Class> LokasyonDinleyenAktiviteler;

    // Activity stack, ilk acilan degeri alta diger degerleri onun ustune ekler. Kapatilinca en ustteki kapatilir. -> Tanimlama Project setProjectValues metodunda yapiliyor.
    public static Stack<Class> aktiviteYigini;

    // Gorev ekraninin turu (ok)
    public static Class GorevClass = M16_Gorevler.class;

    // Aktif Kullanici
    public static G_KullaniciSurrogate AktifKullanici;

    // Login Intent adi (ok)
    public static Intent Loginintent = null;
    /**
     * Starts as the plain login screen. getLoginintentClass overwrites this field on every call,
     * so a value stored by setLoginintentClass or by direct assignment lasts only until the next
     * getter call.
     */
    public static Class LoginintentClass = Giris.class;

    // Modul Secim Ekrani intentClass (ok)
    public static Class ModulintentClass = Moduller_Yeni.class;

    //Son calisan target intent (ok)
    public static Intent Targetintent;

    //Projelerde calisan son target intent (Ornegin Hasere Proje Listesi sayfasi)
    public static Intent ProjelerTargetintent;

    //Dashboard listitemlar
    public static View CurrentItemView;

    //endregion

    //region Genel Sabitler

    // Notification Manager (ok)
    public static NotificationManager notificationManager;

    // Senkron Service (ok)
    public static SenkronNotificationService backService;

    // Son konum bilgisi
    public static String CurrentLocation = "";
    /**
     * Primitive doubles start at 0.0, so before a location update writes them a reader cannot tell
     * "no fix yet" from a real position at latitude 0, longitude 0.
     */
    public static double CurrentLatitude;
    public static double CurrentLongitude;

    //Cihaz Bilgileri.
    public static G_CihazKontrolSurrogate Cihaz = null;

    //Mobil Parametreleri
    public static G_ParametrelerSurrogate MobilParametreler = null;

    // Konum baglantisi kapali iken uyari gosterilmesi istendi mi
    public static boolean isDisableAlert;

    //endregion

    //region Dao Nesneleri

    //Daolar hepsi surrogate sinifina baglandi.

    // Denetimlerde kullanilan resim nesneleri
    public static Dao<G_DosyaSurrogate, Integer> dmDosya = null;

    // Personel daosu
    public static Dao<G_PersonellerSurrogate, Integer> dmPersonel = null;

    // Cihaz daosu
    public static Dao<G_TesisCihazlariSurrogate, Integer> dmCihaz = null;

    // Tesis daosu
    public static Dao<G_TesislerSurrogate, Integer> dmTesis = null;

    // Proje daosu
    public static Dao<G_ProjelerSurrogate, Integer> dmProje = null;

    // Denetim Setleri Daosu
    public static Dao<M1_DenetimSetleriSurrogate, Integer> dmM1DenetimSetleri = null;

    // Denetim Set Projeleri Daosu
    public static Dao<M1_DenetimSetProjeleriSurrogate, Integer> dmM1DenetimSetProjeleri = null;

    // Denetim Set Bolumleri Daosu
    public static Dao<M1_DenetimSetBolumleriSurrogate, Integer> dmM1DenetimSetBolumleri = null;

    // Denetim Set Bolum Kriterleri Daosu
    public static Dao<M1_DenetimSetBolumKriterleriSurrogate, Integer> dmM1DenetimSetBolumKriterleri = null;

    // Denetim Set Sonuc Cevap Set Daosu
    public static Dao<M1_DenetimSonucCevapSetleriSurrogate, Integer> dmM1DenetimSonucCevapSetleri = null;

    // Denetim Set Sonuc Cevap Set Cevaplar Daosu
    public static Dao<M1_DenetimSonucCevapSetCevaplariSurrogate, Integer> dmM1DenetimSonucCevapSetCevaplari = null;

    // Denetim Projeleri Daosu
    public static Dao<M1_DenetimProjeleriSurrogate, Integer> dmM1DenetimProjeleri = null;

    // Denetim Uygunsuzluk Daosu
    public static Dao<M1_DenetimUygunsuzluklariListesiSurrogate, Integer> dmM1DenetimUygunsuzluklariListesi = null;

    // Denetim Detay Daosu
    public static Dao<M1_DenetimDetaySurrogate, Integer> dmM1DenetimDetay = null;

    // Denetim Denetim Detay Bolum Daosu
    public static Dao<M1_Denetimler_DenetimDetayBolumSurrogate, Integer> dmM1DenetimDetayBolum = null;

    // Denetim Detay Kriter Daosu
    public static Dao<M1_Denetimler_DenetimDetayKriterlerSurrogate, Integer> dmM1DenetimDetayKriter = null;

    // Denetim Denetim Proje Personelleri Daosu
    public static Dao<M1_DenetimProjePersonelleriSurrogate, Integer> dmM1DenetimProjePersonelleri = null;

    // Denetim Denetim Personelleri
    public static Dao<M1_DenetimPersonelleriSurrogate, Integer> dmM1DenetimPersonelleri = null;

    // Hasere Ekipman Durumlari Daosu
    public static Dao<M2_EkipmanDurumlariSurrogate, Integer> dmM2HasereEkipmanDurumlari = null;

    // Olay ile ilgili kişilerin listesi daosu
    public static Dao<M8_Olaylar_IlgiliKisilerListesiSurrogate, Integer> dmM8OlaylarIlgiliKisiler = null;

    // Olay ile ilgili icerigin girildigi daosu
    public static Dao<M8_OlayIcerigiSurrogate, Integer> dmM8OlaylarOlayIcerigi = null;

    // Olaya ait raporların turlerinin kayit edildigi daosu
    public static Dao<M8_OlayRaporTurleriSurrogate, Integer> dmM8OlaylarOlayRaporTurleri = null;

    // Olaya ait bolumlerin kayıt edildigi daosu
    public static Dao<M8_OlayBolumleriSurrogate, Integer> dmM8OlaylarOlayBolumleri = null;

    // Olaya ait bolumlerin kayıt edildigi daosu ModÜl4 icin
    public static Dao<M4_OlayBolumleriSurrogate, Integer> dmM4OlaylarOlayBolumleri = null;

    // Olayların blok numaralarının kaydedildigi daosu
    public static Dao<M8_OlayBloklariSurrogate, Integer> dmM8OlaylarOlayBloklari = null;

    // Olaya ait olay turlerinin kaydedildigi daosu
    public static Dao<G_OlayTurleriSurrogate, Integer> dmM8OlaylarOlayTurleri = null;

    // Gorevlerin tutuldugu daosu
    public static Dao<M16_GorevSurrogate, Integer> dmM16Gorev = null;

    // Görev türlerinin tutuldugu daosu
    public static Dao<M16_GorevTuruSurrogate, Integer> dmM16GorevTuru = null;

    // Gorev adimlarinin tutuldugu daosu
    public static Dao<M16_GorevAdimiSurrogate, Integer> dmM16GorevAdimi = null;

    // Gorev adimlarindaki nesne gruplari daosu
    public static Dao<M16_GorevAdimNesneGrubuSurrogate, Integer> dmM16GorevAdimiNesneGrubu = null;

    // Gorevlerdeki Nesnelerin tutuldugu daosu
    public static Dao<M16_NesneSurrogate, Integer> dmM16Nesne = null;

    // Görevlerdeki nesne bilgilerinin tutuldugu daosu
    public static Dao<M16_NesneBilgisiSurrogate, Integer> dmM16NesneBilgisi = null;

    // Görevlerdeki uygunsuzlukların tutuldugu daosu
    public static Dao<M16_GorevUygunsuzlukSurrogate, Integer> dmM16GorevUygunsuzluk = null;

    // Ekipman Sayim Ana Bilgileri Daosu
    public static Dao<M32_EkipmanSayimSurrogate, Integer> dmM32EkipmanSayim = null;

    // Ekipman Sayim Detaylari Daosu
    public static Dao<M32_EkipmanSayimDetaySurrogate, Integer> dmM32EkipmanSayimDetay = null;

    // Ekipman Sayim Durumlari daosu
    public static Dao<M32_EkipmanSayimDurumSurrogate, Integer> dmM32EkipmanSayimDurum = null;

    // Ekipman Sayim Nedenleri daosu
    public static Dao<M32_EkipmanSayimNedeniSurrogate, Integer> dmM32EkipmanSayimNedeni = null;

    // Genel Parametre daosu
    public static Dao<G_ParametrelerSurrogate, Integer> dmGParametre = null;

    // Servis Raporu daosu
    public static Dao<M128_ServisRaporuSurrogate, Integer> dmM128ServisRaporlari = null;

    // Ariza Turu daosu
    public static Dao<M128_ArizaTurSurrogate, Integer> dmM128ArizaTurleri = null;

    // Yapilmama Sebebi daosu
    public static Dao<M128_YapilmamaSebepSurrogate, Integer> dmM128YapilmamaSebepleri = null;

    //endregion

    //region Secilen Denetim setleri, Bolumler ve kriterler icin yapilacak denetim

    public static M1_DenetimSetleriSurrogate selectedDenetimSetleri = null;
    /**
     * These hold the audit selection: the set, its section, the section criterion and the
     * nonconformity picked on list screens, plus the detail section and the criterion being
     * edited. Each starts null, so a reader that runs before any assignment gets null and has to
     * handle it.
     */
    public static M1_DenetimSetBolumleriSurrogate selectedDenetimSetBolumleri = null;
    public static M1_DenetimSetBolumKriterleriSurrogate selectedDenetimSetBolumKriterleri = null;
    public static M1_DenetimUygunsuzluklariListesiSurrogate selectedDenetimUygunsuzluk = null;
    public static M1_Denetimler_DenetimDetayBolumSurrogate selectedDenetimDetayBolum = null;
    public static M1_Denetimler_DenetimDetayKriterlerSurrogate selectedDenetimDetayBolumKriter = null;

    /**
     * The open audit detail and the open service-contract nonconformity. Like the selections
     * above, they are shared across screens and start null.
     */
    public static M1_DenetimDetaySurrogate currentDenetimDetay = null;
    public static M2_SozlesmeHizmetUygunsuzluklariSurrogate currentUygunsuzluk = null;

    /**
     * ORMLite foreign collections belong to a parent row. Keeping them in static fields keeps them
     * tied to that parent after the screen that loaded them is gone, and a lazy one runs a
     * database query when it is iterated.
     */
    public static ForeignCollection<M1_Denetimler_DenetimDetayBolumSurrogate> currentDenetimDetayBolumCollection = null;
    public static ForeignCollection<M1_Denetimler_DenetimDetayKriterlerSurrogate> currentDenetimDetayBolumKriterCollection = null;

    public static List<M1_Denetimler_DenetimDetayBolumSurrogate> DenetimDetayBolumList = null;

    public static List<M1_Denetimler_DenetimDetayKriterlerSurrogate> DenetimDetayBolumKriterList = null;

    public static List<M1_Denetimler_DenetimDetayKriterlerSurrogate> DenetimDetayBolumKriterListAll = null;

    public static List<M1_DenetimGecmisiSurrogate> denetimGecmisiList = null;

    public static List<M1_DenetimPersonelleriSurrogate> DenetimPersonelleriList = null;

    public static List<M1_DenetimSetBolumKriterleriSurrogate> DenetimSetBolumKriterListAll = null;

    public static List<M1_DenetimDetaySurrogate> currentDenetimlerList = null;

    public static List<M1_DenetimSetBolumleriSurrogate> currentDenetimBolumSetList = null;

    public static List<M1_DenetimSetBolumKriterleriSurrogate> currentDenetimSetBolumKriterList = null;

    public static List<G_DosyaSurrogate> currentDenetimDosyaList = null;
    public static List<G_DosyaSurrogate> currentUygunsuzlukDosyaList = null;
    public static List<G_DosyaSurrogate> currentDenetimKriterDosyaList = null;

    /**
     * Uses the same element type as dmM1DenetimUygunsuzluklariListesi and
     * selectedDenetimUygunsuzluk, so a row picked from this list can be stored in that selection
     * field without conversion.
     */
    public static List<M1_DenetimUygunsuzluklariListesiSurrogate> DenetimUygunsuzluklarList = null;

    public static List<G_OlayTurleriSurrogate> OlayTurleriList = null;

    /**
     * Holds the module-4 section rows, the same type that dmM4OlaylarOlayBolumleri stores.
     * OlayTurleriList above holds the G_ event-type rows stored by dmM8OlaylarOlayTurleri.
     */
    public static List<M4_OlayBolumleriSurrogate> OlayBolumleriList = null;

    // Olay ile ilgili kişilerin islem tipi belli oluyor
    public static BaseObject islemYapilanOlaylarIlgiliKisi = null;

    // Uzerinde islem yapilan kayitlar
    public static BaseObject islemYapilanGorev = null;
    /**
     * These fields are typed as BaseObject, not as the concrete surrogate, so a reader must cast
     * to the type it expects. A wrong cast fails with ClassCastException in the reader, not when
     * the value is stored.
     */
    public static BaseObject islemYapilanGorevAdimi = null;
    public static BaseObject islemYapilanGorevAdimNesneGrubu = null;
    public static BaseObject islemYapilanNesne = null;
    public static BaseObject islemYapilanNesneBilgisi = null;
    public static BaseObject islemYapilanPersonel = null;
    public static BaseObject islemYapilanUygunsuzluk = null;
    public static BaseObject islemYapilanGorevTuru = null;
    public static BaseObject islemYapilanTesis = null;
    public static BaseObject islemYapilanBolum = null;
    public static BaseObject islemYapilanOlay = null;
    public static BaseObject islemYapilanProje = null;
    public static BaseObject islemYapilanEkipmanSayimi = null;
    public static BaseObject islemYapilanEkipmanSayimDetay = null;
    public static BaseObject islemYapilanCihaz = null;
    public static BaseObject islemYapilanServisRaporu = null;
    /**
     * This single BaseDate is separate from the islemYapilanTarihler list declared further down.
     * Both start null.
     */
    public static BaseDate islemYapilanTarih = null;

    //endregion

    //region GPS Listener

    public static SenkronLocationListener locationListener = null;

    //endregion

    //region Genel Methodlar

    // Uygulama genelinde ayarlanacak degerler.
    public static void setProjectValues() {
        // A new empty stack is created on each call, so calling setProjectValues again discards
        // any activities recorded so far.
        aktiviteYigini = new Stack<>();

        // A new list is built on each call, so repeated calls replace the entries instead of
        // duplicating them. Membership is by Class object, so a subclass of a listed activity is a
        // different class and does not match a contains check.
        nfcDinleyenAktiviteler = new ArrayList<>();
        nfcDinleyenAktiviteler.add(NfcOkuma.class);
        nfcDinleyenAktiviteler.add(M2_NFCReadActivity.class);
        nfcDinleyenAktiviteler.add(M2_NFCReadForListActivity.class);
        nfcDinleyenAktiviteler.add(M2_MainPageActivity.class);
        nfcDinleyenAktiviteler.add(M2_ServisRaporActivity.class);
        nfcDinleyenAktiviteler.add(M16_GorevAdimlari.class);
        nfcDinleyenAktiviteler.add(M32_EkipmanSayimDetaylari.class);
        nfcDinleyenAktiviteler.add(M128_Gorevler.class);
        nfcDinleyenAktiviteler.add(M4_Bolumler.class);

        // Each inner array is one tech list. In the format Android's NFC foreground dispatch
        // takes, a tag matches when it supports every tech in at least one inner array. With one
        // class per inner array, a tag matches if it is either MifareUltralight or MifareClassic.
        // The strings are fully qualified class names, for example android.nfc.tech.MifareClassic.
        kabulEdilenNfcKartTipleri = new String[][]{
                new String[]{MifareUltralight.class.getName()},
                new String[]{MifareClassic.class.getName()}
        };

        // The NFC list and the location list are kept separately, so M128_Gorevler appears in
        // both. M128_GorevDetay appears only in this one.
        LokasyonDinleyenAktiviteler = new ArrayList<>();
        LokasyonDinleyenAktiviteler.add(M128_Gorevler.class);
        LokasyonDinleyenAktiviteler.add(M128_GorevDetay.class);

    }

    //Kullanici Giris Intent
    public static Class getLoginintentClass() {
        // The login screen is chosen again on every call: GirisPinKontrolu when isGirisPinKontrolu
        // returns true, Giris otherwise. MobilParametreler starts as null and is dereferenced here
        // without a check, so it must be assigned before this getter runs.
        if (MobilParametreler.isGirisPinKontrolu()) {
            LoginintentClass = GirisPinKontrolu.class;
        } else {
            LoginintentClass = Giris.class;
        }

        // The method returns the field it just wrote, so the result always follows the current
        // parameters and replaces any value set earlier.
        return LoginintentClass;
    }

    /**
     * The field is set directly, but getLoginintentClass recomputes it on its next call, so this
     * value is seen only by code that reads LoginintentClass itself before then.
     */
    public static void setLoginintentClass(Class loginintentclass) {
        LoginintentClass = loginintentclass;
    }

    //Kullanici Modul Secim Ekranina donus intent
    public static Class getModulintentClass() {
        // Follows the same pattern as getLoginintentClass: when isListMenuSekli is true the result
        // is Moduller, otherwise Moduller_Yeni, which is also the field's starting value.
        // MobilParametreler must be non-null here too.
        if (MobilParametreler.isListMenuSekli()) {
            ModulintentClass = Moduller.class;
        } else {
            ModulintentClass = Moduller_Yeni.class;
        }

        // The recomputed class is stored in the field before it is returned, so a direct read of
        // ModulintentClass afterwards gives the same class.
        return ModulintentClass;
    }

    /**
     * As with setLoginintentClass, the next getModulintentClass call overwrites whatever is stored
     * here.
     */
    public static void setModulintentClass(Class modulintentclass) {
        ModulintentClass = modulintentclass;
    }

    //Listelerde sort icn
    public static int CurrentObjectID = 0;
    /**
     * Together with CurrentObjectID and SortFieldName, this holds list state that all screens
     * share. Both ints start at 0.
     */
    public static int CurrentItemID = 0;
    public static String SortFieldName = "";

    //endregion

    //region Servis Icin Gerekli Alanlar

    // Islem yapilan tarihler
    public static List<BaseDate> islemYapilanTarihler;

    /**
     * These are boxed Boolean fields, not boolean, so each can also hold null. Reading one in an
     * if or with ! unboxes it, which throws NullPointerException if it was set to null. All four
     * start false.
     */
    public static Boolean dosyaTeslimBilgiGirisi = false;
    public static Boolean ekipmanTeslimBilgiGirisi = false;
    public static Boolean faturaTeslimBilgiGirisi = false;
    public static Boolean faturaTahsilatBilgiGirisi = false;

    //endregion
}
