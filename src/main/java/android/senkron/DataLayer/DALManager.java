/*
 * Holds the app's single database helper and hands out one typed ORMLite DAO per entity class.
 * Callers go through getInstance, which builds the helper once on the application context, and
 * then call a getter; every getter goes through dao(), which asks the inherited
 * OrmLiteSqliteOpenHelper.getDao for the class and turns its checked SQLException into an
 * unchecked one. The helper instance and the DAOs it returns are shared by every caller in the
 * process. The public onUpgrade(int, int) lets code outside the open helper run the inherited
 * drop-and-create upgrade on demand.
 */
package android.senkron.DataLayer;

import android.content.Context;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.business.G_OlaySurrogate;
import android.senkron.business.G_ParametrelerSurrogate;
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
import android.senkron.business.M2_HasereTurleri_Models.M2_EkipmanDurumlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_HasereTurleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_MalzemelerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniMusteriEkAlanlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniPersonelleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporEkipmanKontrolleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmelerinHizmetEkipmanlariSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDetaySurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDurumSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimNedeniSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The app's database helper: one shared instance (getInstance) plus the DAO of every table the
 * screens read. onUpgrade(old, new) drops every table and creates it again ("reset local
 * database").
 */
public class DALManager extends DatabaseHelper {

    /**
     * Set once by getInstance and never cleared, so every caller of getInstance gets the same
     * helper and the same open database for the life of the process.
     */
    private static DALManager instance;

    /**
     * Public, so code that calls it directly gets a helper separate from the one in instance. The
     * context is passed straight to DatabaseHelper, which opens the senkron.db file.
     */
    public DALManager(Context context) {
        super(context);
    }

    /**
     * Synchronized so two threads that call it at the same time cannot each create a helper. Only
     * the application context is kept, so the long-lived helper holds no Activity.
     */
    public static synchronized DALManager getInstance(Context context) {
        if (instance == null) {
            instance = new DALManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Opening the writable database can itself make SQLiteOpenHelper run onCreate or onUpgrade if
     * the stored version differs from the helper's version. After that, the four-argument
     * onUpgrade of DatabaseHelper runs with the given numbers. That method ignores both numbers
     * and drops and re-creates every table, so all local rows are lost whatever values are passed.
     */
    public void onUpgrade(int oldVersion, int newVersion) {
        onUpgrade(getWritableDatabase(), getConnectionSource(), oldVersion, newVersion);
    }

    /**
     * The compiler infers Integer as the id type here, but nothing checks it. An entity whose id
     * column is not an Integer only fails at runtime, when a query uses an id. ORMLite's
     * DaoManager keeps the DAOs it creates, so calling a getter again is cheap.
     */
    private <T> Dao<T, Integer> dao(Class<T> tClass) {
        try {
            return getDao(tClass);
        } catch (SQLException e) {
            // The SQLException is wrapped in an unchecked exception, so callers need no try/catch.
            // A DAO that cannot be built stops the calling code instead of returning null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the same DAO as getG_Dosyalar below: both ask for G_DosyaSurrogate, so they read and
     * write the same table.
     */
    public Dao<G_DosyaSurrogate, Integer> getDosya() {
        return dao(G_DosyaSurrogate.class);
    }

    public Dao<G_DosyaSurrogate, Integer> getG_Dosyalar() {
        return dao(G_DosyaSurrogate.class);
    }

    /**
     * The G_ getters from here to getLinkler each map to one G_*Surrogate class from the business
     * package.
     */
    public Dao<G_ParametrelerSurrogate, Integer> getGParametre() {
        return dao(G_ParametrelerSurrogate.class);
    }

    public Dao<G_TesisCihazlariSurrogate, Integer> getCihaz() {
        return dao(G_TesisCihazlariSurrogate.class);
    }

    public Dao<G_TesislerSurrogate, Integer> getTesis() {
        return dao(G_TesislerSurrogate.class);
    }

    public Dao<G_ProjelerSurrogate, Integer> getProje() {
        return dao(G_ProjelerSurrogate.class);
    }

    public Dao<G_OlaySurrogate, Integer> getOlay() {
        return dao(G_OlaySurrogate.class);
    }

    public Dao<G_LinklerSurrogate, Integer> getLinkler() {
        return dao(G_LinklerSurrogate.class);
    }

    /**
     * The M1_ getters from here to getM1DenetimUygunsuzluklariListesi cover the
     * M1_Denetimler_Models classes. Some method names differ from their class names, for example
     * getM1DenetimlerSetleri returns the DAO of M1_DenetimSetleriSurrogate.
     */
    public Dao<M1_DenetimDetaySurrogate, Integer> getM1DenetimDetay() {
        return dao(M1_DenetimDetaySurrogate.class);
    }

    public Dao<M1_DenetimPersonelleriSurrogate, Integer> getM1DenetimPersonelleri() {
        return dao(M1_DenetimPersonelleriSurrogate.class);
    }

    public Dao<M1_DenetimProjePersonelleriSurrogate, Integer> getM1DenetimProjePersonelleri() {
        return dao(M1_DenetimProjePersonelleriSurrogate.class);
    }

    public Dao<M1_DenetimProjeleriSurrogate, Integer> getM1DenetimProjeleri() {
        return dao(M1_DenetimProjeleriSurrogate.class);
    }

    public Dao<M1_DenetimSetProjeleriSurrogate, Integer> getM1DenetimSetProjeleri() {
        return dao(M1_DenetimSetProjeleriSurrogate.class);
    }

    public Dao<M1_DenetimSetleriSurrogate, Integer> getM1DenetimlerSetleri() {
        return dao(M1_DenetimSetleriSurrogate.class);
    }

    public Dao<M1_DenetimSetBolumleriSurrogate, Integer> getM1DenetimlerSetBolumleri() {
        return dao(M1_DenetimSetBolumleriSurrogate.class);
    }

    public Dao<M1_DenetimSetBolumKriterleriSurrogate, Integer> getM1DenetimlerSetBolumKriterleri() {
        return dao(M1_DenetimSetBolumKriterleriSurrogate.class);
    }

    public Dao<M1_DenetimSonucCevapSetleriSurrogate, Integer> getM1DenetimSonucCevapSetleri() {
        return dao(M1_DenetimSonucCevapSetleriSurrogate.class);
    }

    public Dao<M1_DenetimSonucCevapSetCevaplariSurrogate, Integer> getM1DenetimSonucCevapSetCevaplari() {
        return dao(M1_DenetimSonucCevapSetCevaplariSurrogate.class);
    }

    public Dao<M1_DenetimUygunsuzluklariListesiSurrogate, Integer> getM1DenetimUygunsuzluklariListesi() {
        return dao(M1_DenetimUygunsuzluklariListesiSurrogate.class);
    }

    /**
     * The M16_ getters cover the M16_Gorev_Models classes. getM16GorevAdimiNesneGrubu returns the
     * DAO of M16_GorevAdimNesneGrubuSurrogate.
     */
    public Dao<M16_GorevSurrogate, Integer> getM16Gorev() {
        return dao(M16_GorevSurrogate.class);
    }

    public Dao<M16_GorevTuruSurrogate, Integer> getM16GorevTuru() {
        return dao(M16_GorevTuruSurrogate.class);
    }

    public Dao<M16_GorevAdimiSurrogate, Integer> getM16GorevAdimi() {
        return dao(M16_GorevAdimiSurrogate.class);
    }

    public Dao<M16_GorevAdimNesneGrubuSurrogate, Integer> getM16GorevAdimiNesneGrubu() {
        return dao(M16_GorevAdimNesneGrubuSurrogate.class);
    }

    public Dao<M16_GorevUygunsuzlukSurrogate, Integer> getM16GorevUygunsuzluk() {
        return dao(M16_GorevUygunsuzlukSurrogate.class);
    }

    public Dao<M16_NesneSurrogate, Integer> getM16Nesne() {
        return dao(M16_NesneSurrogate.class);
    }

    public Dao<M16_NesneBilgisiSurrogate, Integer> getM16NesneBilgisi() {
        return dao(M16_NesneBilgisiSurrogate.class);
    }

    /**
     * The M32_ getters cover the M32_EkipmanSayim_Models classes, one DAO per class.
     */
    public Dao<M32_EkipmanSayimSurrogate, Integer> getM32EkipmanSayim() {
        return dao(M32_EkipmanSayimSurrogate.class);
    }

    public Dao<M32_EkipmanSayimDetaySurrogate, Integer> getM32EkipmanSayimDetay() {
        return dao(M32_EkipmanSayimDetaySurrogate.class);
    }

    public Dao<M32_EkipmanSayimDurumSurrogate, Integer> getM32EkipmanSayimDurum() {
        return dao(M32_EkipmanSayimDurumSurrogate.class);
    }

    public Dao<M32_EkipmanSayimNedeniSurrogate, Integer> getM32EkipmanSayimNedeni() {
        return dao(M32_EkipmanSayimNedeniSurrogate.class);
    }

    /**
     * The M128_ getters use plural method names for singular class names, for example
     * getM128ArizaTurleri returns the DAO of M128_ArizaTurSurrogate.
     */
    public Dao<M128_ServisRaporuSurrogate, Integer> getM128ServisRaporlari() {
        return dao(M128_ServisRaporuSurrogate.class);
    }

    public Dao<M128_ArizaTurSurrogate, Integer> getM128ArizaTurleri() {
        return dao(M128_ArizaTurSurrogate.class);
    }

    public Dao<M128_YapilmamaSebepSurrogate, Integer> getM128YapilmamaSebepleri() {
        return dao(M128_YapilmamaSebepSurrogate.class);
    }

    public Dao<M2_MalzemelerSurrogate, Integer> getM2_Malzemeler() {
        return dao(M2_MalzemelerSurrogate.class);
    }

    public Dao<M2_HasereTurleriSurrogate, Integer> getM2_HasereTurleri() {
        return dao(M2_HasereTurleriSurrogate.class);
    }

    public Dao<M2_EkipmanDurumlariSurrogate, Integer> getM2_EkipmanDurumlari() {
        return dao(M2_EkipmanDurumlariSurrogate.class);
    }

    /**
     * The method name does not match its class: it returns the DAO of
     * M2_ServisSorumlusununServisiSurrogate.
     */
    public Dao<M2_ServisSorumlusununServisiSurrogate, Integer> getM2_ServisSorumlusunServisi_Yeni() {
        return dao(M2_ServisSorumlusununServisiSurrogate.class);
    }

    public Dao<M2_SozlesmeHizmetleriSurrogate, Integer> getM2_SozlesmeHizmetleri() {
        return dao(M2_SozlesmeHizmetleriSurrogate.class);
    }

    public Dao<M2_SozlesmelerinHizmetEkipmanlariSurrogate, Integer> getM2_SozlesmelerinHizmetEkipmanlari() {
        return dao(M2_SozlesmelerinHizmetEkipmanlariSurrogate.class);
    }

    public Dao<M2_SozlesmeHizmetUygunsuzluklariSurrogate, Integer> getM2_SozlesmeHizmetUygunsuzluklari() {
        return dao(M2_SozlesmeHizmetUygunsuzluklariSurrogate.class);
    }

    public Dao<M2_ServisPlaniPersonelleriSurrogate, Integer> getM2_ServisPlaniPersonelleri() {
        return dao(M2_ServisPlaniPersonelleriSurrogate.class);
    }

    public Dao<M2_ServisPlaniMusteriEkAlanlariSurrogate, Integer> getM2_ServisPlaniMusteriEkAlanlari() {
        return dao(M2_ServisPlaniMusteriEkAlanlariSurrogate.class);
    }

    public Dao<M2_ServisRaporlariSurrogate, Integer> getM2_ServisRaporlari() {
        return dao(M2_ServisRaporlariSurrogate.class);
    }

    public Dao<M2_ServisRaporMalzemeleriSurrogate, Integer> getM2_ServisRaporMalzemeleri() {
        return dao(M2_ServisRaporMalzemeleriSurrogate.class);
    }

    public Dao<M2_ServisRaporEkipmanKontrolleriSurrogate, Integer> getM2_ServisRaporEkipmanKontrolleri() {
        return dao(M2_ServisRaporEkipmanKontrolleriSurrogate.class);
    }

    /**
     * Last of the M2_ getters, which all map to classes in M2_HasereTurleri_Models.
     */
    public Dao<M2_ServisRaporuHasereleriSurrogate, Integer> getM2_ServisRaporuHasereleri() {
        return dao(M2_ServisRaporuHasereleriSurrogate.class);
    }
}
