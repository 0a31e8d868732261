/*
 * Maps one task row to the M16Gorev table through ORMLite; every field marked @DatabaseField is a
 * column named after the field, wherever it sits in the class. The List fields carry no
 * annotation, so they exist only in memory and are filled by setters or direct assignment. Two
 * methods read children by GorevID: getDBNesneler from Project.dmM16Nesne and getDBGorevAdimlari
 * from Project.dmM16GorevAdimi, each returning null when the query throws. The path continues
 * downward: steps load their object groups by AktiviteAdimID, and each group loads its photos by
 * GorevID plus its own group ID.
 */
package android.senkron.business.M16_Gorev_Models;

import android.senkron.app.Project;
import android.senkron.business.BaseObject;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.G_PersonellerSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Table name ORMLite reads and writes for this class; changing it points the class at a different
 * stored table and leaves rows in the old one unread.
 */
@DatabaseTable(tableName = "M16Gorev")
public class M16_GorevSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    /**
     * Both getDB methods filter on this value; child rows carry their own GorevID copies, which
     * must equal it for the queries to find them.
     */
    @DatabaseField
    private int GorevID;
    @DatabaseField
    private int AnaGorevID;
    @DatabaseField
    private String GorevTarihiText;
    /**
     * Each ID here sits beside a text column (AtayanPersonelID and AtayanPersonel, GorevTurID and
     * GorevTuru, GorevDurumID and GorevDurumu); the setters change one without the other, so
     * whoever fills the row must set both.
     */
    @DatabaseField
    private int AtayanPersonelID;
    @DatabaseField
    private String AtayanPersonel;
    @DatabaseField
    private int AtananPersonelID;
    @DatabaseField
    private String AtananPersonel;
    @DatabaseField
    private int CihazID;
    @DatabaseField
    private String CihazAdi;
    @DatabaseField
    private String CihazKimligi;
    @DatabaseField
    private int GorevTurID;
    @DatabaseField
    private String GorevTuru;
    @DatabaseField
    private boolean Uygunsuzluk;
    /**
     * The same GorevTurID and CihazaTanimla pair exists on M16_GorevTuruSurrogate, and
     * GorevTurleri can hold such rows, but nothing here copies the flag from them.
     */
    @DatabaseField
    private boolean CihazaTanimla;
    @DatabaseField
    private boolean UygunsuzlukGirisiYapilmayacak;
    @DatabaseField
    private boolean BolumNesneGrubuKullan;
    @DatabaseField
    private String Gorev;
    /**
     * Not a column; null until setNesneBilgileri is called.
     */
    private List<M16_NesneBilgisiSurrogate> NesneBilgileri;

    public List<G_DosyaSurrogate> getUygunsuzlukDosyalari() {
        return UygunsuzlukDosyalari;
    }

    public void setUygunsuzlukDosyalari(List<G_DosyaSurrogate> uygunsuzlukDosyalari) {
        UygunsuzlukDosyalari = uygunsuzlukDosyalari;
    }

    /**
     * Declared after its accessors, which Java allows; like the other lists it has no annotation
     * and is never stored.
     */
    private List<G_DosyaSurrogate> UygunsuzlukDosyalari;

    public List<M16_NesneBilgisiSurrogate> getNesneBilgileri() {
        return NesneBilgileri;
    }

    public void setNesneBilgileri(List<M16_NesneBilgisiSurrogate> nesneBilgileri) {
        NesneBilgileri = nesneBilgileri;
    }

    public List<G_PersonellerSurrogate> getPersoneller() {
        return Personeller;
    }

    public void setPersoneller(List<G_PersonellerSurrogate> personeller) {
        Personeller = personeller;
    }

    public List<M16_GorevTuruSurrogate> getGorevTurleri() {
        return GorevTurleri;
    }

    public void setGorevTurleri(List<M16_GorevTuruSurrogate> gorevTurleri) {
        GorevTurleri = gorevTurleri;
    }

    /**
     * Both lists are in-memory only and returned exactly as set, so they are null until assigned.
     */
    private List<G_PersonellerSurrogate> Personeller;
    private List<M16_GorevTuruSurrogate> GorevTurleri;

    public List<G_DosyaSurrogate> getGorevDosyalari() {

        return GorevDosyalari;
    }

    public void setGorevDosyalari(List<G_DosyaSurrogate> gorevDosyalari) {
        GorevDosyalari = gorevDosyalari;
    }

    /**
     * Not a column; getGorevDosyalari returns it as set and never queries the file table, unlike
     * getDBResimler on object groups.
     */
    private List<G_DosyaSurrogate> GorevDosyalari;

    /**
     * Column fields resume after the list fields; ORMLite picks columns by annotation, so this
     * interleaving does not change which values are stored.
     */
    @DatabaseField
    private int GorevDurumID;
    @DatabaseField
    private String GorevDurumu;
    @DatabaseField
    private int TesisID;
    @DatabaseField
    private String TesisAdi;
    @DatabaseField
    private String TekrarPeriyodu;
    @DatabaseField
    private int AktiviteID;
    @DatabaseField
    private int AktiviteDurumID;
    @DatabaseField
    private String AktiviteDurumu;
    /**
     * Start and end times, like GorevTarihiText, are kept as text; nothing here parses them, so
     * their format is whatever the setter received.
     */
    @DatabaseField
    private String BaslamaSaatiText;
    @DatabaseField
    private int GorevSuresi;
    @DatabaseField
    private String BitisSaatiText;
    @DatabaseField
    private String   Aciklama;
    /**
     * GorevKaynagi and GorevTipi are plain ints with no range check here, and GorevKaynagiText is
     * its own column, not derived from GorevKaynagi.
     */
    @DatabaseField
    private int GorevKaynagi;
    @DatabaseField
    private String GorevKaynagiText;
    @DatabaseField
    private int GorevTipi;
    @DatabaseField
    private boolean Sended;

    //GET NESNELER BILGILER
    private List<M16_NesneSurrogate> Nesneler;


    /**
     * Returns only the in-memory list, null until setNesneler; getDBNesneler reads the stored rows
     * instead.
     */
    public List<M16_NesneSurrogate> getNesneler() {
        return Nesneler;
    }

    public void setNesneler(List<M16_NesneSurrogate> nesneler) {
        Nesneler = nesneler;
    }

    /**
     * Example: GorevID 42 returns every stored object row whose GorevID is 42, or an empty list if
     * there are none; the result is not kept in Nesneler.
     */
    public List<M16_NesneSurrogate> getDBNesneler() {

        // A SQLException is caught by the empty catch and leaves this null, so null means the read
        // failed while an empty list means no rows matched.
        List<M16_NesneSurrogate> result = null;

        try {
            // The column is named by the literal "GorevID", so this read depends on the object
            // table keeping a column of exactly that name.
            result =
                    Project.dmM16Nesne.queryBuilder().where()
                            .eq("GorevID", getGorevID())
                            .query();

        } catch (SQLException e) {

        }

        return result;
    }



    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getGorevID() {
        return GorevID;
    }

    public void setGorevID(int gorevID) {
        GorevID = gorevID;
    }

    public int getAnaGorevID() {
        return AnaGorevID;
    }

    public void setAnaGorevID(int anaGorevID) {
        AnaGorevID = anaGorevID;
    }

    public String getGorevTarihiText() {
        return GorevTarihiText;
    }

    public void setGorevTarihiText(String gorevTarihiText) {
        GorevTarihiText = gorevTarihiText;
    }

    public int getAtayanPersonelID() {
        return AtayanPersonelID;
    }

    public void setAtayanPersonelID(int atayanPersonelID) {
        AtayanPersonelID = atayanPersonelID;
    }

    public String getAtayanPersonel() {
        return AtayanPersonel;
    }

    public void setAtayanPersonel(String atayanPersonel) {
        AtayanPersonel = atayanPersonel;
    }

    public int getAtananPersonelID() {
        return AtananPersonelID;
    }

    public void setAtananPersonelID(int atananPersonelID) {
        AtananPersonelID = atananPersonelID;
    }

    public String getAtananPersonel() {
        return AtananPersonel;
    }

    public void setAtananPersonel(String atananPersonel) {
        AtananPersonel = atananPersonel;
    }

    public int getCihazID() {
        return CihazID;
    }

    public void setCihazID(int cihazID) {
        CihazID = cihazID;
    }

    public String getCihazAdi() {
        return CihazAdi;
    }

    public void setCihazAdi(String cihazAdi) {
        CihazAdi = cihazAdi;
    }

    public String getCihazKimligi() {
        return CihazKimligi;
    }

    public void setCihazKimligi(String cihazKimligi) {
        CihazKimligi = cihazKimligi;
    }

    public int getGorevTurID() {
        return GorevTurID;
    }

    public void setGorevTurID(int gorevTurID) {
        GorevTurID = gorevTurID;
    }

    public String getGorevTuru() {
        return GorevTuru;
    }

    public void setGorevTuru(String gorevTuru) {
        GorevTuru = gorevTuru;
    }

    public boolean isUygunsuzluk() {
        return Uygunsuzluk;
    }

    public void setUygunsuzluk(boolean uygunsuzluk) {
        Uygunsuzluk = uygunsuzluk;
    }

    public boolean isCihazaTanimla() {
        return CihazaTanimla;
    }

    public void setCihazaTanimla(boolean cihazaTanimla) {
        CihazaTanimla = cihazaTanimla;
    }

    public boolean isUygunsuzlukGirisiYapilmayacak() {
        return UygunsuzlukGirisiYapilmayacak;
    }

    public void setUygunsuzlukGirisiYapilmayacak(boolean uygunsuzlukGirisiYapilmayacak) {
        UygunsuzlukGirisiYapilmayacak = uygunsuzlukGirisiYapilmayacak;
    }

    public boolean isBolumNesneGrubuKullan() {
        return BolumNesneGrubuKullan;
    }

    public void setBolumNesneGrubuKullan(boolean bolumNesneGrubuKullan) {
        BolumNesneGrubuKullan = bolumNesneGrubuKullan;
    }

    public String getGorev() {
        return Gorev;
    }

    public void setGorev(String gorev) {
        Gorev = gorev;
    }

    public int getGorevDurumID() {
        return GorevDurumID;
    }

    public void setGorevDurumID(int gorevDurumID) {
        GorevDurumID = gorevDurumID;
    }

    public String getGorevDurumu() {
        return GorevDurumu;
    }

    public void setGorevDurumu(String gorevDurumu) {
        GorevDurumu = gorevDurumu;
    }

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public String getTesisAdi() {
        return TesisAdi;
    }

    public void setTesisAdi(String tesisAdi) {
        TesisAdi = tesisAdi;
    }

    public String getTekrarPeriyodu() {
        return TekrarPeriyodu;
    }

    public void setTekrarPeriyodu(String tekrarPeriyodu) {
        TekrarPeriyodu = tekrarPeriyodu;
    }

    public int getAktiviteID() {
        return AktiviteID;
    }

    public void setAktiviteID(int aktiviteID) {
        AktiviteID = aktiviteID;
    }

    public int getAktiviteDurumID() {
        return AktiviteDurumID;
    }

    public void setAktiviteDurumID(int aktiviteDurumID) {
        AktiviteDurumID = aktiviteDurumID;
    }

    public String getAktiviteDurumu() {
        return AktiviteDurumu;
    }

    public void setAktiviteDurumu(String aktiviteDurumu) {
        AktiviteDurumu = aktiviteDurumu;
    }

    public String getBaslamaSaatiText() {
        return BaslamaSaatiText;
    }

    public void setBaslamaSaatiText(String baslamaSaatiText) {
        BaslamaSaatiText = baslamaSaatiText;
    }

    public int getGorevSuresi() {
        return GorevSuresi;
    }

    public void setGorevSuresi(int gorevSuresi) {
        GorevSuresi = gorevSuresi;
    }

    public String getBitisSaatiText() {
        return BitisSaatiText;
    }

    public void setBitisSaatiText(String bitisSaatiText) {
        BitisSaatiText = bitisSaatiText;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public int getGorevKaynagi() {
        return GorevKaynagi;
    }

    public void setGorevKaynagi(int gorevKaynagi) {
        GorevKaynagi = gorevKaynagi;
    }

    public String getGorevKaynagiText() {
        return GorevKaynagiText;
    }

    public void setGorevKaynagiText(String gorevKaynagiText) {
        GorevKaynagiText = gorevKaynagiText;
    }

    public int getGorevTipi() {
        return GorevTipi;
    }

    public void setGorevTipi(int gorevTipi) {
        GorevTipi = gorevTipi;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }

    public List<M16_GorevAdimiSurrogate> getGorevAdimlari() {
        return GorevAdimlari;
    }

    public void setGorevAdimlari(List<M16_GorevAdimiSurrogate> gorevAdimlari) {
        GorevAdimlari = gorevAdimlari;
    }

    /**
     * Public as well as behind accessors, so code may assign it directly; neither path copies the
     * list.
     */
    public List<M16_GorevAdimiSurrogate> GorevAdimlari;

    public List<M16_GorevUygunsuzlukSurrogate> getUygunsuzluklar() {
        return Uygunsuzluklar;
    }

    public void setUygunsuzluklar(List<M16_GorevUygunsuzlukSurrogate> uygunsuzluklar) {
        Uygunsuzluklar = uygunsuzluklar;
    }

    /**
     * Public like GorevAdimlari; holds M16_GorevUygunsuzlukSurrogate rows set by callers, and no
     * method here loads them from the database.
     */
    public List<M16_GorevUygunsuzlukSurrogate> Uygunsuzluklar;


    /**
     * Not a column; getHataMesajlari creates it lazily, so the getter never returns null, even
     * after setHataMesajlari(null).
     */
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        if (HataMesajlari == null) {
            HataMesajlari = new ArrayList<>();
        }
        return HataMesajlari;
    }

    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) {
        HataMesajlari = hataMesajlari;
    }

    /**
     * Example: GorevID 42 with three stored steps gives three M16_GorevAdimiSurrogate rows, each
     * of which can then call getDBGorevAdimNesneGruplari. Returns null on SQLException, and the
     * result is not saved into GorevAdimlari; assign it there if callers read that field.
     */
    public List<M16_GorevAdimiSurrogate> getDBGorevAdimlari() {

        List<M16_GorevAdimiSurrogate> result = null;

        try {
            result =
                    Project.dmM16GorevAdimi.queryBuilder().where()
                            .eq("GorevID", getGorevID())
                            .query();

        } catch (SQLException e) {

        }

        return result;
    }
}
