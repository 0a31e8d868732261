package android.senkron.business.M2_HasereTurleri_Models;

import android.content.Context;
import android.senkron.DataLayer.DALManager;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.BaseObject;
import android.senkron.business.G_DosyaSurrogate;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Service plan assigned to the user (an element of M2_ServislerSurrogate.ServisPlanlari). The
 * server sends each plan with its contract data in the lists below; those lists and the counts are
 * JSON only and are stored in their own tables. On sending, the plan carries its report and child
 * rows read back from the database.
 */
@DatabaseTable(tableName = "M2ServisSorumlusununServisi")
public class M2_ServisSorumlusununServisiSurrogate extends BaseObject {

    /**
     * G_Dosya.Tablo of the service photos; their ID is the ServisPlaniID.
     */
    public static final String TabloName = "M2_ServisPlanlari";

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int ServisPlaniID;
    @DatabaseField
    public int SozlesmeHizmetID;
    /**
     * Key of the plan's rows in the report tables. Greater than 0 once the plan has a report.
     */
    @DatabaseField
    public int ServisRaporID;
    /**
     * 0, 10, 20 (report entered), 90, 99 (cancelled), 100 (sent), 9999988 (equipment only).
     */
    @DatabaseField
    public int ServisDurumu;
    @DatabaseField
    public int FirmaID;
    @DatabaseField
    public String FirmaAdi;
    @DatabaseField
    public String FirmaEtiketNo;
    @DatabaseField
    public String SSAciklama;
    @DatabaseField
    public String HizmetKodu;
    @DatabaseField
    public String ServisTuru;
    @DatabaseField
    public String Adres;
    @DatabaseField
    public String TelNo1;
    /**
     * "dd.MM.yyyy HH:mm[:ss]". Public and declared here, because the service list sorts on it by
     * reflection.
     */
    @DatabaseField
    public String BaslangicTarihi;
    @DatabaseField
    public String BitisTarihi;
    /**
     * Number of contract equipment rows the server sent for this plan.
     */
    @DatabaseField
    public int EkipmanAdeti;

    private List<M2_SozlesmeHizmetleriSurrogate> SozlesmeHizmetleri;
    private List<M2_SozlesmelerinHizmetEkipmanlariSurrogate> SozlesmeEkipmanlari;
    private List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> SozlesmeUygunsuzluklari;
    private List<M2_ServisPlaniPersonelleriSurrogate> ServisPlaniPersonelleri;
    private List<M2_ServisPlaniMusteriEkAlanlariSurrogate> EkAlanlar;
    private List<G_DosyaSurrogate> Fotograflar;
    private M2_ServisRaporlari_YeniSurrogate ServisRaporu;
    private int UygunsluzlukAdet;
    private int PersonelAdet;
    private int EkipmanAdet;
    private int MalzemeAdet;
    private int HasereAdet;

    /**
     * Plans with a stored report (ServisRaporID > 0 and a M2ServisRaporlari row with that ID) that
     * are neither cancelled (99) nor sent (100). Never null; empty when the query fails.
     */
    public static List<M2_ServisSorumlusununServisiSurrogate> getYollanacakServisler(Context ctx) {
        List<M2_ServisSorumlusununServisiSurrogate> result = new ArrayList<>();
        try {
            DALManager dalManager = DALManager.getInstance(ctx);
            QueryBuilder<M2_ServisRaporlariSurrogate, Integer> raporlar = dalManager.getM2_ServisRaporlari().queryBuilder();
            raporlar.selectColumns("ServisRaporID");
            result = dalManager.getM2_ServisSorumlusunServisi_Yeni().queryBuilder().where()
                    .gt("ServisRaporID", new SelectArg(0))
                    .and().in("ServisRaporID", raporlar)
                    .and().ne("ServisDurumu", new SelectArg(99))
                    .and().ne("ServisDurumu", new SelectArg(100))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Number of stored contract equipment rows of this plan's contract service, to compare with
     * EkipmanAdeti. -1 when the query fails.
     */
    public int getDBEkipmanAdeti(Context ctx) {
        try {
            return (int) DALManager.getInstance(ctx).getM2_SozlesmelerinHizmetEkipmanlari().queryBuilder().where()
                    .eq("SozlesmeHizmetID", new SelectArg(SozlesmeHizmetID))
                    .countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The stored report of this plan, read as M2_ServisRaporlari_YeniSurrogate. Never null: a new
     * empty report when there is no row or the query fails.
     */
    public M2_ServisRaporlari_YeniSurrogate getServisRaporuFromDB(Context ctx) {
        M2_ServisRaporlari_YeniSurrogate rapor = new M2_ServisRaporlari_YeniSurrogate();
        try {
            Dao<M2_ServisRaporlari_YeniSurrogate, Integer> dao = DALManager.getInstance(ctx).getDao(M2_ServisRaporlari_YeniSurrogate.class);
            M2_ServisRaporlari_YeniSurrogate bulunan = dao.queryBuilder().where()
                    .eq("ServisRaporID", new SelectArg(ServisRaporID))
                    .queryForFirst();
            if (bulunan != null) rapor = bulunan;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rapor;
    }

    /**
     * Nonconformities of this plan's contract service; null when the query fails.
     */
    public List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> getSozlesmeUygunsuzluklariFromDB(Context ctx) {
        return M2_Helper.M2_DB_Utils.getSozlesmeUygunsuzlukForSozlesmeHizmetID(SozlesmeHizmetID, ctx);
    }

    /**
     * Staff rows of this plan; null when the query fails.
     */
    public List<M2_ServisPlaniPersonelleriSurrogate> getServisPlaniPersonelleriFromDB(Context ctx) {
        return M2_Helper.M2_DB_Utils.getServisPlanPersoneleriFromDB(ServisPlaniID, ctx);
    }

    /**
     * G_Dosya rows with Tablo TabloName and ID ServisPlaniID; null when the query fails.
     */
    public List<G_DosyaSurrogate> getServisResimleriFromDB(Context ctx) {
        try {
            return DALManager.getInstance(ctx).getG_Dosyalar().queryBuilder().where()
                    .eq("Tablo", new SelectArg(TabloName))
                    .and().eq("ID", new SelectArg(ServisPlaniID))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getServisPlaniID() {
        return ServisPlaniID;
    }

    public int getSozlesmeHizmetID() {
        return SozlesmeHizmetID;
    }

    public int getServisRaporID() {
        return ServisRaporID;
    }

    public int getServisDurumu() {
        return ServisDurumu;
    }

    public void setServisDurumu(int servisDurumu) {
        ServisDurumu = servisDurumu;
    }

    public int getFirmaID() {
        return FirmaID;
    }

    public String getFirmaAdi() {
        return FirmaAdi;
    }

    public String getFirmaEtiketNo() {
        return FirmaEtiketNo;
    }

    public void setFirmaEtiketNo(String firmaEtiketNo) {
        FirmaEtiketNo = firmaEtiketNo;
    }

    /**
     * Never null, because the service card calls isEmpty() on it.
     */
    public String getSSAciklama() {
        return SSAciklama == null ? "" : SSAciklama;
    }

    public String getHizmetKodu() {
        return HizmetKodu;
    }

    public String getServisTuru() {
        return ServisTuru;
    }

    public String getAdres() {
        return Adres;
    }

    public String getTelNo1() {
        return TelNo1;
    }

    public String getBaslangicTarihi() {
        return BaslangicTarihi;
    }

    public String getBitisTarihi() {
        return BitisTarihi;
    }

    public int getEkipmanAdeti() {
        return EkipmanAdeti;
    }

    public List<M2_SozlesmeHizmetleriSurrogate> getSozlesmeHizmetleri() {
        return SozlesmeHizmetleri;
    }

    public List<M2_SozlesmelerinHizmetEkipmanlariSurrogate> getSozlesmeEkipmanlari() {
        return SozlesmeEkipmanlari;
    }

    public List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> getSozlesmeUygunsuzluklari() {
        return SozlesmeUygunsuzluklari;
    }

    public void setSozlesmeUygunsuzluklari(List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> sozlesmeUygunsuzluklari) {
        SozlesmeUygunsuzluklari = sozlesmeUygunsuzluklari;
    }

    public List<M2_ServisPlaniPersonelleriSurrogate> getServisPlaniPersonelleri() {
        return ServisPlaniPersonelleri;
    }

    public void setServisPlaniPersonelleri(List<M2_ServisPlaniPersonelleriSurrogate> servisPlaniPersonelleri) {
        ServisPlaniPersonelleri = servisPlaniPersonelleri;
    }

    public List<M2_ServisPlaniMusteriEkAlanlariSurrogate> getEkAlanlar() {
        return EkAlanlar;
    }

    public void setFotograflar(List<G_DosyaSurrogate> fotograflar) {
        Fotograflar = fotograflar;
    }

    public void setServisRaporu(M2_ServisRaporlari_YeniSurrogate servisRaporu) {
        ServisRaporu = servisRaporu;
    }

    public void setUygunsluzlukAdet(int uygunsluzlukAdet) {
        UygunsluzlukAdet = uygunsluzlukAdet;
    }

    public void setPersonelAdet(int personelAdet) {
        PersonelAdet = personelAdet;
    }

    public void setEkipmanAdet(int ekipmanAdet) {
        EkipmanAdet = ekipmanAdet;
    }

    public void setMalzemeAdet(int malzemeAdet) {
        MalzemeAdet = malzemeAdet;
    }

    public void setHasereAdet(int hasereAdet) {
        HasereAdet = hasereAdet;
    }
}
