/*
 * Maps one task step to the M16GorevAdimi table through ORMLite, with its step number, Bolum, Blok
 * and Tesis fields and status kept as plain columns. The object groups and error messages are
 * in-memory lists that are not stored with the row. Object groups can be set directly or loaded by
 * getDBGorevAdimNesneGruplari, which matches stored groups on AktiviteAdimID using the column name
 * M16_GorevAdimNesneGrubuSurrogate exports. M16_GorevSurrogate loads these steps by GorevID, one
 * level above.
 */
package android.senkron.business.M16_Gorev_Models;

import android.senkron.app.Project;
import android.senkron.business.BaseObject;
import android.senkron.business.G_CihazHataMesajiSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M16GorevAdimi")
public class M16_GorevAdimiSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    /**
     * AktiviteAdimID is the key child groups are looked up by; set it before calling
     * getDBGorevAdimNesneGruplari, or the query matches groups stored with 0.
     */
    @DatabaseField
    private int AktiviteAdimID;
    @DatabaseField
    private int AktiviteID;
    @DatabaseField
    private int GorevID;
    @DatabaseField
    private int AdimNo;
    @DatabaseField
    private String Aciklama;
    @DatabaseField
    private int BolumID;
    @DatabaseField
    private String BolumNo;
    @DatabaseField
    private String BolumAdi;
    @DatabaseField
    private String BlokAdi;
    @DatabaseField
    private String BlokKatNo;
    @DatabaseField
    private int TesisID;
    @DatabaseField
    private String TesisKodu;
    @DatabaseField
    private String TesisAdi;
    @DatabaseField
    private int AktiviteAdimDurumID;
    @DatabaseField
    private String AktiviteAdimDurumu;
    @DatabaseField
    private String AdimGerceklesmeSekli;
    @DatabaseField
    private String OkutmaSaatiText;
    @DatabaseField
    private boolean Sended;
    /**
     * Not a column; stays null until setGorevAdimNesneGruplari is called, because
     * getGorevAdimNesneGruplari does not fall back to the database.
     */
    private List<M16_GorevAdimNesneGrubuSurrogate> GorevAdimNesneGruplari;

    /**
     * Not a column; only getHataMesajlari creates it, on first access.
     */
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;
    // End Region

    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        // Lazy creation means the getter never returns null: on a fresh object, or after
        // setHataMesajlari(null), the next call stores a new empty ArrayList, so items a caller
        // adds to the returned list stay on this object.
        if (HataMesajlari == null) {
            HataMesajlari = new ArrayList<>();
        }
        return HataMesajlari;
    }

    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        HataMesajlari = hataMesajlari;
    }

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getAktiviteAdimID() {
        return AktiviteAdimID;
    }

    public void setAktiviteAdimID(int aktiviteAdimID) {
        AktiviteAdimID = aktiviteAdimID;
    }

    public int getAktiviteID() {
        return AktiviteID;
    }

    public void setAktiviteID(int aktiviteID) {
        AktiviteID = aktiviteID;
    }

    public int getGorevID() {
        return GorevID;
    }

    public void setGorevID(int gorevID) {
        GorevID = gorevID;
    }

    public int getAdimNo() {
        return AdimNo;
    }

    public void setAdimNo(int adimNo) {
        AdimNo = adimNo;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public int getBolumID() {
        return BolumID;
    }

    public void setBolumID(int bolumID) {
        BolumID = bolumID;
    }

    public String getBolumNo() {
        return BolumNo;
    }

    public void setBolumNo(String bolumNo) {
        BolumNo = bolumNo;
    }

    public String getBolumAdi() {
        return BolumAdi;
    }

    public void setBolumAdi(String bolumAdi) {
        BolumAdi = bolumAdi;
    }

    public String getBlokAdi() {
        return BlokAdi;
    }

    public void setBlokAdi(String blokAdi) {
        BlokAdi = blokAdi;
    }

    public String getBlokKatNo() {
        return BlokKatNo;
    }

    public void setBlokKatNo(String blokKatNo) {
        BlokKatNo = blokKatNo;
    }

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public String getTesisKodu() {
        return TesisKodu;
    }

    public void setTesisKodu(String tesisKodu) {
        TesisKodu = tesisKodu;
    }

    public String getTesisAdi() {
        return TesisAdi;
    }

    public void setTesisAdi(String tesisAdi) {
        TesisAdi = tesisAdi;
    }

    public int getAktiviteAdimDurumID() {
        return AktiviteAdimDurumID;
    }

    public void setAktiviteAdimDurumID(int aktiviteAdimDurumID) {
        AktiviteAdimDurumID = aktiviteAdimDurumID;
    }

    public String getAktiviteAdimDurumu() {
        return AktiviteAdimDurumu;
    }

    public void setAktiviteAdimDurumu(String aktiviteAdimDurumu) {
        AktiviteAdimDurumu = aktiviteAdimDurumu;
    }

    public String getAdimGerceklesmeSekli() {
        return AdimGerceklesmeSekli;
    }

    public void setAdimGerceklesmeSekli(String adimGerceklesmeSekli) {
        AdimGerceklesmeSekli = adimGerceklesmeSekli;
    }

    public String getOkutmaSaatiText() {
        return OkutmaSaatiText;
    }

    public void setOkutmaSaatiText(String okutmaSaatiText) {
        OkutmaSaatiText = okutmaSaatiText;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    public List<M16_GorevAdimNesneGrubuSurrogate> getGorevAdimNesneGruplari() {
        return GorevAdimNesneGruplari;
    }

    public void setGorevAdimNesneGruplari(List<M16_GorevAdimNesneGrubuSurrogate> gorevAdimNesneGruplari) {
        GorevAdimNesneGruplari = gorevAdimNesneGruplari;
    }

    public List<M16_GorevAdimNesneGrubuSurrogate> getDBGorevAdimNesneGruplari() {

        // Stays null if the query throws, since the catch below is empty; null therefore means the
        // read failed, while an empty list means it worked and found no rows.
        List<M16_GorevAdimNesneGrubuSurrogate> result = null;

        try {
            // Filters on AktiviteAdimID alone, not GorevID: if steps of two tasks both have
            // AktiviteAdimID 5, the groups stored for both are returned together.
            result =
                    Project.dmM16GorevAdimiNesneGrubu.queryBuilder().where()
                            .eq(M16_GorevAdimNesneGrubuSurrogate.ColumnAktiviteAdimID, getAktiviteAdimID())
                            .query();

        } catch (SQLException e) {

        }

        return result;
    }
}
