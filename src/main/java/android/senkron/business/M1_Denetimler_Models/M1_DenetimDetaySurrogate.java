package android.senkron.business.M1_Denetimler_Models;

import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.BaseObject;
import android.senkron.business.G_DosyaSurrogate;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One audit made on the device. Its sections are the DenetimDetayBolumler foreign collection, and
 * each section holds its criteria the same way. Photos and audit personnel live in their own
 * tables; getDBResimler and getDBPersoneller read them, and Resimler / DenetimPersonelleri carry
 * them in memory so Gson writes them into the upload.
 */
@DatabaseTable(tableName = "M1DenetimDetay")
public class M1_DenetimDetaySurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int DenetimDetayLocalID;
    @DatabaseField
    private int DenetimSetID;
    /**
     * Public as well as behind accessors: the list adapter's filter reads the field directly.
     */
    @DatabaseField
    public String DenetimSetAdi;
    @DatabaseField
    private int ProjeID;
    @DatabaseField
    public String DenetimProjeAdi;
    /**
     * "dd.MM.yyyy HH:mm:ss" text. M1_Denetimler orders the list by this column.
     */
    @DatabaseField
    public String Tarih;
    @DatabaseField
    private String BaslangicSaati;
    @DatabaseField
    private String MobilKayitSaati;
    /**
     * "NFC" or "Manuel", by how the project was chosen.
     */
    @DatabaseField
    private String KayitSekli;
    @DatabaseField
    private boolean Tamamlandi;

    /**
     * Filled by ORMLite when the audit is read from the database. Each section's DenetimDetay
     * points back to this object.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<M1_Denetimler_DenetimDetayBolumSurrogate> DenetimDetayBolumler;

    /**
     * In memory only; set from getDBResimler and getDBPersoneller before sending.
     */
    private List<G_DosyaSurrogate> Resimler;
    private List<M1_DenetimPersonelleriSurrogate> DenetimPersonelleri;
    // End Region

    /**
     * Completed audits (Tamamlandi) read through Project.dmM1DenetimDetay. Never null: a failed
     * query gives an empty list.
     */
    public static List<M1_DenetimDetaySurrogate> getTamamlanmisDenetimler() {

        List<M1_DenetimDetaySurrogate> result = new ArrayList<>();

        try {
            result =
                    Project.dmM1DenetimDetay.queryBuilder().where()
                            .eq("Tamamlandi", true)
                            .query();

        } catch (SQLException e) {

        }

        return result;
    }

    /**
     * Photos of this audit and of its criteria: Dosya rows whose Tablo is OT_Denetimler or
     * OT_DenetimKriterler and whose ID is this audit's local ID (the filter M1_Denetimler uses
     * when it opens an audit). Never null.
     */
    public List<G_DosyaSurrogate> getDBResimler() {

        List<G_DosyaSurrogate> result = new ArrayList<>();

        try {
            Where<G_DosyaSurrogate, Integer> where = Project.dmDosya.queryBuilder().where();
            where.or(
                    where.eq("Tablo", Enums.DosyaTablosuOrtakKodlar.DENETIMLER.toString()),
                    where.eq("Tablo", Enums.DosyaTablosuOrtakKodlar.DENETIMDETAYKRITER.toString()));
            where.and().eq("ID", getDenetimDetayLocalID());
            result = where.query();

        } catch (SQLException e) {

        }

        return result;
    }

    /**
     * Personnel rows of this audit, read through Project.dmM1DenetimPersonelleri. Never null.
     */
    public List<M1_DenetimPersonelleriSurrogate> getDBPersoneller() {

        List<M1_DenetimPersonelleriSurrogate> result = new ArrayList<>();

        try {
            result =
                    Project.dmM1DenetimPersonelleri.queryBuilder().where()
                            .eq(M1_DenetimPersonelleriSurrogate.DenetimDetayLocalIDColumn, getDenetimDetayLocalID())
                            .query();

        } catch (SQLException e) {

        }

        return result;
    }

    public int getDenetimDetayLocalID() {
        return DenetimDetayLocalID;
    }

    public int getDenetimSetID() {
        return DenetimSetID;
    }

    public void setDenetimSetID(int denetimSetID) {
        DenetimSetID = denetimSetID;
    }

    public String getDenetimSetAdi() {
        return DenetimSetAdi;
    }

    public void setDenetimSetAdi(String denetimSetAdi) {
        DenetimSetAdi = denetimSetAdi;
    }

    public int getProjeID() {
        return ProjeID;
    }

    public void setProjeID(int projeID) {
        ProjeID = projeID;
    }

    public String getDenetimProjeAdi() {
        return DenetimProjeAdi;
    }

    public void setDenetimProjeAdi(String denetimProjeAdi) {
        DenetimProjeAdi = denetimProjeAdi;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public void setBaslangicSaati(String baslangicSaati) {
        BaslangicSaati = baslangicSaati;
    }

    public void setMobilKayitSaati(String mobilKayitSaati) {
        MobilKayitSaati = mobilKayitSaati;
    }

    public void setKayitSekli(String kayitSekli) {
        KayitSekli = kayitSekli;
    }

    public boolean isTamamlandi() {
        return Tamamlandi;
    }

    public void setTamamlandi(boolean tamamlandi) {
        Tamamlandi = tamamlandi;
    }

    public ForeignCollection<M1_Denetimler_DenetimDetayBolumSurrogate> getDenetimDetayBolumler() {
        return DenetimDetayBolumler;
    }

    public List<G_DosyaSurrogate> getResimler() {
        return Resimler;
    }

    public void setResimler(List<G_DosyaSurrogate> resimler) {
        Resimler = resimler;
    }

    public List<M1_DenetimPersonelleriSurrogate> getDenetimPersonelleri() {
        return DenetimPersonelleri;
    }

    public void setDenetimPersonelleri(List<M1_DenetimPersonelleriSurrogate> denetimPersonelleri) {
        DenetimPersonelleri = denetimPersonelleri;
    }
}
