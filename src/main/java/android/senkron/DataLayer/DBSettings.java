/*
 * Builds and tears down the local ORMLite schema. One method issues a CREATE for each entity class
 * in a fixed list, and the other drops the tables for the same set of classes. Both work only
 * through the ConnectionSource the caller passes and keep no state, so running drop and then
 * create rebuilds every listed table empty. The two lists are kept by hand and must stay in step:
 * an entity added to only one of them is either never created or never removed.
 */
package android.senkron.DataLayer;

import android.senkron.business.AccelerometerSurrogate;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.business.G_OlaySurrogate;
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
import android.senkron.business.M4_Olay_Models.M4_OlayBolumleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayBloklariSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayBolumleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayIcerigiSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayRaporTurleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_Olaylar_IlgiliKisilerListesiSurrogate;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Holds only static helpers; nothing here is instantiated or cached.
 */
public class DBSettings {

    /**
     * Creates the tables one at a time in source order and returns true once the last one
     * succeeds. A SQLException stops the method at the failing class. Tables above it stay
     * created, those below are never attempted, and the exception reaches the caller instead of a
     * false result.
     */
    public static boolean  DbCreator(ConnectionSource connectionSource) throws SQLException {
        // The tag is the DatabaseHelper class name, so this line appears under that helper's log
        // tag rather than this class's.
        Log.i(DatabaseHelper.class.getName(), "onCreate");
        // TableUtils.createTable issues a plain CREATE TABLE, unlike createTableIfNotExists.
        // Calling DbCreator on a database that already holds any of these tables therefore throws
        // at that table, so drop first or start from an empty database.
        TableUtils.createTable(connectionSource, G_DosyaSurrogate.class);
        TableUtils.createTable(connectionSource, G_OlaySurrogate.class);

        // Columns come from the ORMLite annotations on each entity class. Nothing here alters an
        // existing table, so an annotation change only shows up in tables created after it.
        TableUtils.createTable(connectionSource, G_PersonellerSurrogate.class);
        TableUtils.createTable(connectionSource, G_OlayTurleriSurrogate.class);

        TableUtils.createTable(connectionSource, G_TesislerSurrogate.class);
        TableUtils.createTable(connectionSource, G_ProjelerSurrogate.class);
        TableUtils.createTable(connectionSource, G_LinklerSurrogate.class);

        // The M16_ group of seven tables, created in the same order in which DbDropper removes
        // them.
        TableUtils.createTable(connectionSource, M16_GorevSurrogate.class);
        TableUtils.createTable(connectionSource, M16_GorevTuruSurrogate.class);

        TableUtils.createTable(connectionSource, M16_GorevAdimiSurrogate.class);
        TableUtils.createTable(connectionSource, M16_GorevAdimNesneGrubuSurrogate.class);

        TableUtils.createTable(connectionSource, M16_NesneSurrogate.class);
        TableUtils.createTable(connectionSource, M16_NesneBilgisiSurrogate.class);

        TableUtils.createTable(connectionSource, M16_GorevUygunsuzlukSurrogate.class);

        // The M32_ group of four tables; DbDropper drops them in the same order.
        TableUtils.createTable(connectionSource, M32_EkipmanSayimSurrogate.class);
        TableUtils.createTable(connectionSource, M32_EkipmanSayimDetaySurrogate.class);
        TableUtils.createTable(connectionSource, M32_EkipmanSayimDurumSurrogate.class);
        TableUtils.createTable(connectionSource, M32_EkipmanSayimNedeniSurrogate.class);

        // The M1_ group of thirteen entity classes, each with a matching dropTable line in
        // DbDropper.
        TableUtils.createTable(connectionSource, M1_DenetimSetleriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimSetProjeleriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimSetBolumleriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimSetBolumKriterleriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimSonucCevapSetleriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimSonucCevapSetCevaplariSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimProjeleriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimUygunsuzluklariListesiSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimDetaySurrogate.class);
        TableUtils.createTable(connectionSource, M1_Denetimler_DenetimDetayBolumSurrogate.class);
        TableUtils.createTable(connectionSource, M1_Denetimler_DenetimDetayKriterlerSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimProjePersonelleriSurrogate.class);
        TableUtils.createTable(connectionSource, M1_DenetimPersonelleriSurrogate.class);

        // The M4_ and M8_ entity classes share this block; DbDropper drops the same six in the
        // same order.
        TableUtils.createTable(connectionSource, M4_OlayBolumleriSurrogate.class);
        TableUtils.createTable(connectionSource, M8_Olaylar_IlgiliKisilerListesiSurrogate.class);
        TableUtils.createTable(connectionSource, M8_OlayIcerigiSurrogate.class);
        TableUtils.createTable(connectionSource, M8_OlayBolumleriSurrogate.class);
        TableUtils.createTable(connectionSource, M8_OlayBloklariSurrogate.class);
        TableUtils.createTable(connectionSource, M8_OlayRaporTurleriSurrogate.class);
        // These two G_ tables come after the module blocks rather than with the other G_ classes;
        // DbDropper drops them at the same position.
        TableUtils.createTable(connectionSource, G_ParametrelerSurrogate.class);
        TableUtils.createTable(connectionSource, G_TesisCihazlariSurrogate.class);

        // M2 Böcek Ve Haşere **********************************
        TableUtils.createTable(connectionSource, M2_MalzemelerSurrogate.class);
        TableUtils.createTable(connectionSource, M2_HasereTurleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ServisSorumlusununServisiSurrogate.class);
        TableUtils.createTable(connectionSource, M2_SozlesmeHizmetleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_SozlesmelerinHizmetEkipmanlariSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ServisPlaniPersonelleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_SozlesmeHizmetUygunsuzluklariSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ServisRaporEkipmanKontrolleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ServisRaporlariSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ServisRaporMalzemeleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ServisRaporuHasereleriSurrogate.class);
        TableUtils.createTable(connectionSource, M2_EkipmanDurumlariSurrogate.class);
        TableUtils.createTable(connectionSource, M2_ServisPlaniMusteriEkAlanlariSurrogate.class);

        // The M128_ tables and AccelerometerSurrogate close the list. A class added after this
        // line is attempted last, so any earlier failure leaves it missing.
        TableUtils.createTable(connectionSource,M128_ServisRaporuSurrogate.class);
        TableUtils.createTable(connectionSource,M128_ArizaTurSurrogate.class);
        TableUtils.createTable(connectionSource,M128_YapilmamaSebepSurrogate.class);
        TableUtils.createTable(connectionSource, AccelerometerSurrogate.class);

        // The only return statement; failures arrive as SQLException, so a caller never gets false
        // from this method.
        return true;
    }

    /**
     * Drops the tables for the same classes with ignoreErrors set. A drop that fails, for instance
     * because that table was never created, does not stop the remaining drops. As declared, it can
     * still throw SQLException; otherwise it returns true.
     */
    public static boolean DbDropper(ConnectionSource connectionSource) throws SQLException {

        // Writes the same message under the same tag as DbCreator's first line, so the log alone
        // does not tell a drop from a create.
        Log.i(DatabaseHelper.class.getName(), "onCreate");

        // The third argument, true, is ignoreErrors; with false, a missing table would end the
        // teardown at that class.
        TableUtils.dropTable(connectionSource, G_DosyaSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_OlaySurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_PersonellerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_OlayTurleriSurrogate.class, true);

        TableUtils.dropTable(connectionSource, G_TesislerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_ProjelerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_LinklerSurrogate.class, true);

        // The M16_ and M32_ drops keep the creation order.
        TableUtils.dropTable(connectionSource, M16_GorevSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M16_GorevTuruSurrogate.class, true);

        TableUtils.dropTable(connectionSource, M16_GorevAdimiSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M16_GorevAdimNesneGrubuSurrogate.class, true);

        TableUtils.dropTable(connectionSource, M16_NesneSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M16_NesneBilgisiSurrogate.class, true);

        TableUtils.dropTable(connectionSource, M16_GorevUygunsuzlukSurrogate.class, true);

        TableUtils.dropTable(connectionSource, M32_EkipmanSayimSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M32_EkipmanSayimDetaySurrogate.class, true);
        TableUtils.dropTable(connectionSource, M32_EkipmanSayimDurumSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M32_EkipmanSayimNedeniSurrogate.class, true);

        // The M1_ drops follow the creation order exactly.
        TableUtils.dropTable(connectionSource, M1_DenetimSetleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimSetProjeleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimSetBolumleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimSetBolumKriterleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimSonucCevapSetleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimSonucCevapSetCevaplariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimProjeleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimUygunsuzluklariListesiSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimDetaySurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_Denetimler_DenetimDetayBolumSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_Denetimler_DenetimDetayKriterlerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimProjePersonelleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M1_DenetimPersonelleriSurrogate.class, true);

        // The M4_ and M8_ drops, then the two late G_ classes, in the same positions as in
        // DbCreator.
        TableUtils.dropTable(connectionSource, M4_OlayBolumleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M8_Olaylar_IlgiliKisilerListesiSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M8_OlayIcerigiSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M8_OlayBolumleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M8_OlayBloklariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M8_OlayRaporTurleriSurrogate.class, true);

        TableUtils.dropTable(connectionSource, G_ParametrelerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, G_TesisCihazlariSurrogate.class, true);

        // M2 Böcek Ve Haşere **********************************
        TableUtils.dropTable(connectionSource, M2_MalzemelerSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_HasereTurleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ServisSorumlusununServisiSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_SozlesmeHizmetleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_SozlesmelerinHizmetEkipmanlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ServisPlaniPersonelleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_SozlesmeHizmetUygunsuzluklariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ServisPlaniMusteriEkAlanlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ServisRaporEkipmanKontrolleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ServisRaporlariSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ServisRaporMalzemeleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_ServisRaporuHasereleriSurrogate.class, true);
        TableUtils.dropTable(connectionSource, M2_EkipmanDurumlariSurrogate.class, true);

        // The M128_ tables, then AccelerometerSurrogate last, mirroring the end of DbCreator.
        TableUtils.dropTable(connectionSource,M128_ServisRaporuSurrogate.class,true);
        TableUtils.dropTable(connectionSource,M128_ArizaTurSurrogate.class,true);
        TableUtils.dropTable(connectionSource,M128_YapilmamaSebepSurrogate.class,true);

        TableUtils.dropTable(connectionSource, AccelerometerSurrogate.class, true);

        // Returned even when individual drops failed and were ignored, so true does not mean every
        // table existed beforehand.
        return true;
    }

}
