/*
 * Groups the app's fixed code tables as nested enums. ServisBilgileri and BaglantiTipleri describe
 * REST calls: the first turns each constant into a full endpoint URL from the current Config
 * server fields, and the second gives the HTTP method name. The other enums pair each constant
 * with an int code or a table-name text, handed out by getValue or toString. Several add a
 * toString(Context) that swaps the constant's own name for a localized string resource and turns
 * underscores into spaces. MobilUygulamalar also maps each module to an icon.
 */
package android.senkron.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import net.senkron.sfmdemo.R;

public class Enums {

    /**
     * Each constant carries only the REST method name; host, port and path are added when the
     * string is built, so toString and toShortString differ only in that prefix.
     */
    public enum ServisBilgileri {
        KULLANICI_LOGIN("PostLogin"),
        KULLANICI_DEGISTIR("PostSetKullanici"),
        KULLANICI_GIRIS_PIN_KONTROL("GetKullaniciPinKontrol"),
        PARAMETRELER("GetParametreler"),
        SON_SURUM_BILGISI("GetSonSurumBilgisi"),
        HATA_KAYDET("PostCihazdaOlusanHatalariKaydet"),
        PERSONEL_LISTESI("Post_GetPersoneller"),
        TESIS_PERSONEL_LISTESI("GetTesisPersonelListesi"),
        TESIS_CIHAZ_LISTESI("GetTesisCihazlariListesi"),
        TESIS_LISTESI("GetTesisListesi"),
        PROJE_LISTESI("GetProjeListesi"),
        CIHAZ_KONTROL("GetCihazKontrol"),
        DOSYA_KAYDET("PostDosyaKaydet"),
        CIHAZ_TOKEN_KAYDET("GetCihazFCMTokenKaydet"),
        OLAY_KAYDET("PostOlayKaydet"),
        OLAY_M64_KAYDET("PostOlayM64Kaydet"),
        OLAY_BILGILERI("Get_M8_OlayBilgileri"),
        M4_OlayBilgileri("Get_M4_OlayBilgileri"),
        M8_OlayTurleri("Get_M8_OlayTurleri"),
        M64_OlayIcerikleri("Get_M64_OlayIcerikleri"),
        M1_DENETIM_VERI_YOLLA("Post_M1_Denetim"),
        M1_UYGUNSUZLUK_YOLLA("Post_M1_DenetimUygunsuzluk"),
        M1_DENETIM_PROJELER("Get_M1_Projeler"),
        M1_DENETIM_SETLERI("Get_M1_DenetimSetleri"),
        M1_DENETIM_SET_PROJELERI("Get_M1_DenetimSetProjeleri"),
        M1_DENETIMPROJEPERSONELLERI("Get_M1_DenetimProjePersonelleri"),
        M1_DENETIM_SET_BOLUM_KRITERLERINI("Get_M1_DenetimSetBolumKritelerini"),
        M1_DENETIM_SONUC_CEVAP_SETLERINI("Get_M1_DenetimSonucCevapSetlerini"),
        M1_DENETIM_SONUC_CEVAP_SET_CEVAPLARINI("Get_M1_DenetimSonucCevapSetCevaplarini"),
        M1_DENETIM_UYGUNSUZLUKLARINI("Get_M1_DenetimUygunsuzluklarini"),
        M1_DENETIM_GECMIS("Get_M1_DenetimGecmisi"),
        M1_DENETIM_SET_BOLUMLERINI("Get_M1_DenetimSetBolumlerini"),
        M16_GOREV_SAYISI("Get_M16_GorevSayisi"),
        M16_GOREV_LISTESI("Get_M16_GorevListesi"),
        M16_GET_GOREV_AKTIVITESI("Post_M16_GetGorevAktivitesi"),
        M16_SET_GOREV_AKTIVITESI("Post_M16_SetGorevAktivitesi"),
        M16_SET_YENI_GOREV("Post_M16_SetYeniGorev"),
        M16_GOREVTURU_LISTESI("Get_M16_GorevTurleri"),
        M16_TESIS_BOLUM_ADIM_LISTESI("Get_M16_TesisBolumGorevAdimiListesi"),
        M16_GOREV_ADIM_NESNE_GRUP_LISTESI("Get_M16_GorevAdimiNesneGrupListesi"),
        M16_SET_GOREV_PERSONELI("Post_M16_SetGorevPersoneli"),
        M32_EKIPMAN_SAYIM_LISTESI("Get_M32_EkipmanSayimlari"),
        M32_EKIPMAN_SAYIMI("Post_M32_GetEkipmanSayimi"),
        M32_SET_EKIPMAN_SAYIMI("Post_M32_SetEkipmanSayimi"),
        M128_GET_SERVISRAPORLARI("Post_M128_GetServisRaporlari"),
        M128_SET_SERVISRAPORLARI("Post_M128_SetServisRaporlari"),
        PERSONEL_UYKU_KONTROL("Post_PersonelUykuKontrol");

         private int value;
        private final String text;
        ServisBilgileri(String text){this.text=text;}
        /**
         * Reads Config.serverurl and Config.serviceport on every call, so runtime changes to
         * either reach later URLs; with the default Config values, KULLANICI_LOGIN yields the
         * server URL, then :86, then /MobileService/Rest/PostLogin.
         */
        @Override public String toString(){return Config.serverurl+":"+Config.serviceport+"/MobileService/Rest/"+text;}
        /**
         * Returns the bare method name, e.g. PostLogin, with no host or port.
         */
        public String toShortString(){return text;}
    }

    /**
     * toString yields the HTTP verb text, GET or POST, which matches the constant name.
     */
    public enum BaglantiTipleri {
        GET("GET"),
        POST("POST");
        private int value;
        private final String text;
        BaglantiTipleri(String text){this.text=text;}
        @Override public String toString(){return text;}
    }

    /**
     * getValue hands out the int code fixed per constant; the four codes differ, so no two
     * constants share one.
     */
    public enum AlarmManagerIdleri {
        GOREVKONTROLALARMMANAGER(1111),
        HATAYONETICISIALARMMANAGER(2222),
        UYGULAMAGUNCELLEMEALARMMANAGER(3333),
        YENIGOREVMANAGER(4444);
        private int value;
        AlarmManagerIdleri(int value){this.value      =value;}
        public int getValue(){return value;}
    }

    /**
     * Shares its three constant names with the first three of AlarmManagerIdleri, but the two are
     * separate types, so pairing an interval with an ID has to go by name.
     */
    public enum AlarmManagerCalismaSureleri {
        GOREVKONTROLALARMMANAGER(1),
        HATAYONETICISIALARMMANAGER(15),
        UYGULAMAGUNCELLEMEALARMMANAGER(60);
        private int value;
        AlarmManagerCalismaSureleri(int value){this.value      =value;}
        public int getValue(){return value;}
    }

    /**
     * Codes are distinct powers of two from 1 to 256, so each module is a single bit and every set
     * of modules has its own sum, e.g. Denetim (1) plus Olaylar (4) plus ATM (128) is 133.
     */
    public enum MobilUygulamalar {
        Denetim(1),
        Haşere_Kontrol(2),
        Olaylar(4),
        Detaylı_Olay(8),
        Görev_Yönetimi(16),
        Ekipman_Sayımı(32),
        Acil_Olay(64),
        ATM(128),
        Puantaj(256);
        private int value;
        MobilUygulamalar(int value){this.value=value;}
        public int getValue(){return value;}
        /**
         * Starts from the constant name, since toString is not overridden here, and runs every
         * replace in order; only the one matching that name changes anything, unless a localized
         * string itself contains a later search term such as ATM, which would then be replaced
         * again. The last step turns any underscore left, including ones in localized text, into a
         * space.
         */
        public String toString(Context context) {
            return this.toString()
                    .replace("Denetim", context.getString(R.string.Enums_MobilUygulamalar_Denetim))
                    .replace("Haşere_Kontrol", context.getString(R.string.Enums_MobilUygulamalar_Hasere_Kontrol))
                    .replace("Olaylar", context.getString(R.string.Enums_MobilUygulamalar_Olaylar))
                    .replace("Detaylı_Olay", context.getString(R.string.Enums_MobilUygulamalar_Olaylar_Detayli))
                    .replace("Görev_Yönetimi", context.getString(R.string.Enums_MobilUygulamalar_Görev_Yönetimi))
                    .replace("Ekipman_Sayımı", context.getString(R.string.Enums_MobilUygulamalar_Ekipman_Sayımı))
                    .replace("Acil_Olay", context.getString(R.string.Enums_MobilUygulamalar_Acil_Olaylar))
                    .replace("ATM", context.getString(R.string.Enums_MobilUygulamalar_ATM))
                    .replace("Puantaj", context.getString(R.string.Enums_MobilUygulamalar_Puantaj))
                    .replace("_", " ");
        }
        /**
         * Chooses by constant name: Olaylar and Detaylı_Olay share one icon, while Acil_Olay and
         * Puantaj have no case and fall to the default settings icon.
         */
        public Drawable getIcon(Context context) {
            switch (this.toString()) {
                case "Denetim":
                    return context.getResources().getDrawable(R.drawable.inspection);
                case "Haşere_Kontrol":
                    return context.getResources().getDrawable(R.drawable.pest_control);
                case "Olaylar":
                    return context.getResources().getDrawable(R.drawable.incidents);
                case "Detaylı_Olay":
                    return context.getResources().getDrawable(R.drawable.incidents);
                case "Görev_Yönetimi":
                    return context.getResources().getDrawable(R.drawable.asset_control);
                case "Ekipman_Sayımı":
                    return context.getResources().getDrawable(R.drawable.task_management);
                case "ATM":
                    return context.getResources().getDrawable(R.drawable.atm);
                default:
                    return context.getResources().getDrawable(R.drawable.settings);
            }
        }
    }

    /**
     * Codes run 1 to 4; Planlı_Görev and Uygunsuzluk are 2 and 4 here but 0 and 2 in
     * M16_GorevTipleri, so a code from one enum must not be read with the other.
     */
    public enum M16_GorevKaynaklari {
        Plansız_Görev(1),
        Planlı_Görev(2),
        Müşteri_İsteği(3),
        Uygunsuzluk(4);
        private int value;
        M16_GorevKaynaklari(int value){this.value      =value;}
        public int getValue(){return value;}
        /**
         * Same name-to-resource swap as MobilUygulamalar.toString(Context); no search term here is
         * part of another constant name, so the order of the replaces does not change the result.
         */
        public String toString(Context context) {
            return this.toString()
                    .replace("Plansız_Görev",    context.getString(R.string.Enums_M16_GorevKaynaklari_Plansiz_Gorev))
                    .replace("Planlı_Görev",     context.getString(R.string.Enums_M16_GorevKaynaklari_Planli_Gorev))
                    .replace("Müşteri_İsteği",   context.getString(R.string.Enums_M16_GorevKaynaklari_Musteri_Istegi))
                    .replace("Uygunsuzluk",      context.getString(R.string.Enums_M16_GorevKaynaklari_Uygunsuzluk))
                    .replace("_", " ");
        }
    }

    public enum M16_GorevTipleri {
        Planlı_Görev(0),
        Tek_Seferlik_Görev(1),
        Uygunsuzluk(2);
        private int value;
        M16_GorevTipleri(int value){this.value      =value;}
        public int getValue(){return value;}
        public String toString(Context context) {
            return this.toString()
                    .replace("Planlı_Görev",     context.getString(R.string.Enums_M16_GorevTipleri_Planli_Gorev))
                    .replace("Tek_Seferlik_Görev",   context.getString(R.string.Enums_M16_GorevTipleri_Tek_Seferlik_Gorev))
                    .replace("Uygunsuzluk",      context.getString(R.string.Enums_M16_GorevTipleri_Uygunsuzluk))
                    .replace("_", " ");
        }
    }

    /**
     * Başlandı and Tamamlandı carry codes 2 and 3 both here and in M16_AktiviteAdimDurumlari; only
     * code 1 differs, Planlandı here versus Başlanmadı there.
     */
    public enum M16_AktiviteDurumlari {
        Planlandı(1),
        Başlandı(2),
        Tamamlandı(3);
        private int value;
        M16_AktiviteDurumlari(int value){this.value      =value;}
        public int getValue(){return value;}
        public String toString(Context context) {
            return this.toString()
                    .replace("Planlandı",     context.getString(R.string.Enums_M16_AktiviteDurumlari_Planlandi))
                    .replace("Başlandı",   context.getString(R.string.Enums_M16_AktiviteDurumlari_Baslandi))
                    .replace("Tamamlandı",      context.getString(R.string.Enums_M16_AktiviteDurumlari_Tamamlandi))
                    .replace("_", " ");
        }
    }

    public enum M16_AktiviteAdimDurumlari {
        Başlanmadı(1),
        Başlandı(2),
        Tamamlandı(3);
        private int value;
        M16_AktiviteAdimDurumlari(int value){this.value      =value;}
        public int getValue(){return value;}
        public String toString(Context context) {
            return this.toString()
                    .replace("Başlanmadı",      context.getString(R.string.Enums_M16_AktiviteAdimDurumlari_Baslanmadi))
                    .replace("Başlandı",        context.getString(R.string.Enums_M16_AktiviteAdimDurumlari_Baslandi))
                    .replace("Tamamlandı",      context.getString(R.string.Enums_M16_AktiviteAdimDurumlari_Tamamlandi))
                    .replace("_", " ");
        }
    }

    public enum M16_AktiviteAdimNesneGruplariDurumlari {
        Denetlenmedi(1),
        Uygun_Değil(2),
        Uygun(3);
        private int value;
        M16_AktiviteAdimNesneGruplariDurumlari(int value){this.value      =value;}
        public int getValue(){return value;}
        /**
         * Uygun_Değil must be replaced before Uygun: in the reverse order, Uygun_Değil would first
         * become the Uygun resource text followed by _Değil, and would then show as that text, a
         * space and Değil.
         */
        public String toString(Context context) {
            return this.toString()
                    .replace("Denetlenmedi",    context.getString(R.string.Enums_M16_AktiviteAdimNesneGruplariDurumlari_Denetlenmedi))
                    .replace("Uygun_Değil",     context.getString(R.string.Enums_M16_AktiviteAdimNesneGruplariDurumlari_Uygun_Degil))
                    .replace("Uygun",           context.getString(R.string.Enums_M16_AktiviteAdimNesneGruplariDurumlari_Uygun))
                    .replace("_", " ");
        }
    }

    /**
     * Codes are signed: -1 for Başarısız, 0 for İşlem_Yapılmadı and 1 for Başarılı, so the sign
     * alone separates the three states.
     */
    public enum M1128_GorevDurumlari {
        Başarısız(-1),
        İşlem_Yapılmadı(0),
        Başarılı(1);
        private int value;
        M1128_GorevDurumlari(int value){this.value      =value;}
        public int getValue(){return value;}
        public String toString(Context context) {
            return this.toString()
                    .replace("Başarısız",            context.getString(R.string.Enums_M1128_GorevDurumlari_Basarisiz))
                    .replace("İşlem_Yapılmadı",      context.getString(R.string.Enums_M1128_GorevDurumlari_Islem_Yapilmadi))
                    .replace("Başarılı",             context.getString(R.string.Enums_M1128_GorevDurumlari_Basarili))
                    .replace("_", " ");
        }
    }

    /**
     * Code 0 belongs to Seciniz and the other entries start at 1; Cinsiyet below follows the same
     * layout with Seçiniz at 0.
     */
    public enum M8_OlaylarIlgiliTanikMagdur {
        Seciniz(0),
        İlgili(1),
        Tanık(2),
        Mağdur(3);
        private int value;
        M8_OlaylarIlgiliTanikMagdur(int value){this.value      =value;}
        public int getValue(){return value;}
    }

    public enum Cinsiyet {
        Seçiniz(0),
        Erkek(1),
        Kadın(2);

        private int value;
        Cinsiyet(int value){this.value      =value;}
        public int getValue(){return value;}
    }

    /**
     * getValue gives 1 for DenetimSil and 2 for MerkezeGonder; unlike the M16 enums, this one has
     * no localized toString, so any display uses the raw constant name.
     */
    public enum DenetimIslemSec {
        DenetimSil(1),
        MerkezeGonder(2);
        private int value;
        DenetimIslemSec(int value){this.value=value;}
        public int getValue(){return value;}
    }

    /**
     * toString returns the table-name text, not the constant name, so concatenation or
     * String.valueOf gives e.g. GY_Gorevler for GOREV, while name() and Enum.valueOf still use
     * GOREV.
     */
    public enum DosyaTablosuOrtakKodlar {
        GOREV("GY_Gorevler")
        , GOREVADIMNESNEGRUBU("GY_AktiviteAdimNesneGruplari")
        , GOREVUYGUGUNSUZLUK("GY_AktiviteAdimUygunsuzluklari")
        , OLAYNESNESI("SM_Olaylar")
        , DENETIMLER("OT_Denetimler")
        , DENETIMDETAYKRITER("OT_DenetimKriterler")
        , ATM("MTH_ServisRaporlari")
        ;
        private int value;
        private final String text;
        DosyaTablosuOrtakKodlar(String text) {
            this.text = text;
        }
        @Override public String toString(){return text;}
    }
}
