package android.senkron.business.M1_Denetimler_Models;

import android.senkron.app.Project;
import android.senkron.business.BaseObject;
import android.senkron.business.G_DosyaSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An audit nonconformity, as sent by Get_M1_DenetimUygunsuzluklarini. It is followed up on the
 * device and sent back (with its photos in Resimler) when ServeraYollanacakmi is 1. Its photos are
 * Dosya rows with Tablo = TabloName, MasterID = DenetimKriterID and ID = 0.
 */
@DatabaseTable(tableName = "M1DenetimUygunsuzluklariListesi")
public class M1_DenetimUygunsuzluklariListesiSurrogate extends BaseObject {

    /**
     * Dosya.Tablo value of the nonconformity photos.
     */
    public static String TabloName = "OT_DenetimUygunsuzluklari";

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    /**
     * The server's ID of the audit criterion this nonconformity belongs to. Also the MasterID of
     * its photos.
     */
    @DatabaseField
    public int DenetimKriterID;
    /**
     * ProjeID, ProjeAdi, DenetimSeti, Kriter, Tarih and KontrolDurumuYazi are read as fields
     * by the sync and the list filter.
     */
    @DatabaseField
    public int ProjeID;
    @DatabaseField
    public String ProjeAdi;
    @DatabaseField
    public String DenetimSeti;
    /**
     * Section and criterion numbers as text, shown as they are.
     */
    @DatabaseField
    private String DenetimBolumNo;
    @DatabaseField
    private String BolumAdi;
    @DatabaseField
    private String DenetimKriterNo;
    @DatabaseField
    public String Kriter;
    @DatabaseField
    private String KriterAciklamasi;
    @DatabaseField
    public String Tarih;
    @DatabaseField
    private boolean Gozlem;
    /**
     * 1 minor, 2 major, 3 critical.
     */
    @DatabaseField
    private int UygunsuzlukTurID;
    @DatabaseField
    private int MinorAdet;
    @DatabaseField
    private int MajorAdet;
    @DatabaseField
    private int KritikAdet;
    @DatabaseField
    private String Direktor;
    /**
     * Editing rights: the recorder, the director, the deputy director, or anyone when
     * KaliteGuvencecimi is above 0.
     */
    @DatabaseField
    private int KaydedenPersonelID;
    @DatabaseField
    private int DirektorID;
    @DatabaseField
    private int DirektorYardimcisiID;
    @DatabaseField
    private int KaliteGuvencecimi;
    /**
     * Status spinner position: 0 "--", 1 continuing, 2 closed.
     */
    @DatabaseField
    private int KontrolDurumu;
    @DatabaseField
    public String KontrolDurumuYazi;
    /**
     * Dates as "dd.MM.yyyy HH:mm:ss" text.
     */
    @DatabaseField
    private String KontrolTarihi;
    @DatabaseField
    private String DFPlanlamaTarihi;
    @DatabaseField
    private String DFGerceklesmeTarihi;
    @DatabaseField
    private String GelisimeAcikKonular;
    @DatabaseField
    private String DuzelticiFaaliyetler;
    @DatabaseField
    private int KapatanPersonelID;
    @DatabaseField
    private String KapatanPersonelAdiSoyadi;
    @DatabaseField
    private String KapatmaTarihi;
    /**
     * 1 once the detail screen has opened it: the row is then sent back.
     */
    @DatabaseField
    private int ServeraYollanacakmi;

    /**
     * In memory only; filled by getResimlerFromDB before sending.
     */
    private List<G_DosyaSurrogate> Resimler;
    // End Region

    /**
     * Rows whose ServeraYollanacakmi is 1, read through Project.dmM1DenetimUygunsuzluklariListesi.
     * Never null: a failed query gives an empty list.
     */
    public static List<M1_DenetimUygunsuzluklariListesiSurrogate> getGonderilecekUygunsuzluklar() {

        List<M1_DenetimUygunsuzluklariListesiSurrogate> result = new ArrayList<>();

        try {
            result =
                    Project.dmM1DenetimUygunsuzluklariListesi.queryBuilder().where()
                            .eq("ServeraYollanacakmi", 1)
                            .query();

        } catch (SQLException e) {

        }

        return result;
    }

    /**
     * Reads this nonconformity's photos from Project.dmDosya (Tablo = TabloName, MasterID =
     * DenetimKriterID) into Resimler and returns them. Never null.
     */
    public List<G_DosyaSurrogate> getResimlerFromDB() {

        List<G_DosyaSurrogate> result = new ArrayList<>();

        try {
            result =
                    Project.dmDosya.queryBuilder().where()
                            .eq("Tablo", TabloName)
                            .and().eq("MasterID", DenetimKriterID)
                            .query();

        } catch (SQLException e) {

        }

        Resimler = result;
        return result;
    }

    public String getProjeAdi() {
        return ProjeAdi;
    }

    public String getDenetimSeti() {
        return DenetimSeti;
    }

    public String getDenetimBolumNo() {
        return DenetimBolumNo;
    }

    public String getBolumAdi() {
        return BolumAdi;
    }

    public String getDenetimKriterNo() {
        return DenetimKriterNo;
    }

    public String getKriter() {
        return Kriter;
    }

    public String getKriterAciklamasi() {
        return KriterAciklamasi;
    }

    public void setKriterAciklamasi(String kriterAciklamasi) {
        KriterAciklamasi = kriterAciklamasi;
    }

    public String getTarih() {
        return Tarih;
    }

    public boolean isGozlem() {
        return Gozlem;
    }

    public int getUygunsuzlukTurID() {
        return UygunsuzlukTurID;
    }

    public int getMinorAdet() {
        return MinorAdet;
    }

    public int getMajorAdet() {
        return MajorAdet;
    }

    public int getKritikAdet() {
        return KritikAdet;
    }

    public String getDirektor() {
        return Direktor;
    }

    public int getKaydedenPersonelID() {
        return KaydedenPersonelID;
    }

    public int getDirektorID() {
        return DirektorID;
    }

    public int getDirektorYardimcisiID() {
        return DirektorYardimcisiID;
    }

    public int getKaliteGuvencecimi() {
        return KaliteGuvencecimi;
    }

    public int getKontrolDurumu() {
        return KontrolDurumu;
    }

    public void setKontrolDurumu(int kontrolDurumu) {
        KontrolDurumu = kontrolDurumu;
    }

    public String getKontrolDurumuYazi() {
        return KontrolDurumuYazi;
    }

    public void setKontrolDurumuYazi(String kontrolDurumuYazi) {
        KontrolDurumuYazi = kontrolDurumuYazi;
    }

    public String getKontrolTarihi() {
        return KontrolTarihi;
    }

    public void setKontrolTarihi(String kontrolTarihi) {
        KontrolTarihi = kontrolTarihi;
    }

    public String getDFPlanlamaTarihi() {
        return DFPlanlamaTarihi;
    }

    public void setDFPlanlamaTarihi(String DFPlanlamaTarihi) {
        this.DFPlanlamaTarihi = DFPlanlamaTarihi;
    }

    public String getDFGerceklesmeTarihi() {
        return DFGerceklesmeTarihi;
    }

    public void setDFGerceklesmeTarihi(String DFGerceklesmeTarihi) {
        this.DFGerceklesmeTarihi = DFGerceklesmeTarihi;
    }

    public String getGelisimeAcikKonular() {
        return GelisimeAcikKonular;
    }

    public void setGelisimeAcikKonular(String gelisimeAcikKonular) {
        GelisimeAcikKonular = gelisimeAcikKonular;
    }

    public String getDuzelticiFaaliyetler() {
        return DuzelticiFaaliyetler;
    }

    public void setDuzelticiFaaliyetler(String duzelticiFaaliyetler) {
        DuzelticiFaaliyetler = duzelticiFaaliyetler;
    }

    public void setKapatanPersonelID(int kapatanPersonelID) {
        KapatanPersonelID = kapatanPersonelID;
    }

    public String getKapatanPersonelAdiSoyadi() {
        return KapatanPersonelAdiSoyadi;
    }

    public void setKapatanPersonelAdiSoyadi(String kapatanPersonelAdiSoyadi) {
        KapatanPersonelAdiSoyadi = kapatanPersonelAdiSoyadi;
    }

    public void setKapatmaTarihi(String kapatmaTarihi) {
        KapatmaTarihi = kapatmaTarihi;
    }

    public int getServeraYollanacakmi() {
        return ServeraYollanacakmi;
    }

    public void setServeraYollanacakmi(int serveraYollanacakmi) {
        ServeraYollanacakmi = serveraYollanacakmi;
    }
}
