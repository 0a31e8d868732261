/*
 * Holds an incident's form values as ORMLite columns, with accessors the entry screens set and
 * read. Dates and times are kept as text. Three list fields stay in memory only: getHataMesajlari
 * creates its list on first use, while Resimler and IlgiliKisiler stay null until their setters
 * are called. getDBResimler queries the shared Project.dmDosya DAO for this incident's photo rows.
 * Before the incident is created OlayID is 0, so that query then looks for rows with ID 0.
 */
package android.senkron.business;

import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.M8_Olay_Models.M8_Olaylar_IlgiliKisilerListesiSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entity stored in the "Olay" table: an incident kept on the device until the server accepts it.
 * OlayID is generated on create and ties the photo files (Tablo "SM_Olaylar", ID = OlayID) to the
 * incident. HataMesajlari, Resimler and the detailed incident's IlgiliKisiler are not columns and
 * only travel in the JSON.
 */
@DatabaseTable(tableName = "Olay")
public class G_OlaySurrogate extends BaseObject {

    /**
     * There is no setter, because ORMLite writes the generated key into the object on create.
     */
    @DatabaseField(generatedId = true)
    private int OlayID;
    /**
     * Text as entered, with no date parsing done in this class.
     */
    @DatabaseField
    private String OlaySaatiText;
    @DatabaseField
    private String OlayTespitTarihiText;
    @DatabaseField
    private String OlayBitisTarihiText;
    @DatabaseField
    private String BildirenKisi;
    @DatabaseField
    private String Aciklama;
    @DatabaseField
    private String Lokasyon;
    /**
     * Numeric lookup IDs default to 0 when no setter is called.
     */
    @DatabaseField
    private int TesisID;
    @DatabaseField
    private int OlayTurID;
    @DatabaseField
    private int BlokID;
    @DatabaseField
    private int BolumID;
    @DatabaseField
    private String OlayBolumKisi;
    @DatabaseField
    private int PersonelID;
    @DatabaseField
    private int OlayIcerikID;
    /**
     * These boolean flags default to false.
     */
    @DatabaseField
    private boolean Esgal;
    @DatabaseField
    private boolean SicakEsgal;
    @DatabaseField
    private boolean Yakalama;
    @DatabaseField
    private String EkBilgi;
    @DatabaseField
    private boolean AcilOlay;
    @DatabaseField
    private int RaporTuruID;

    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    /**
     * Null unless setResimler is called; getDBResimler does not fill it.
     */
    private List<G_DosyaSurrogate> Resimler;

    /**
     * Only the setter exists, so the list is only ever written, for the JSON.
     */
    private List<M8_Olaylar_IlgiliKisilerListesiSurrogate> IlgiliKisiler;

    public int getOlayID() {
        return OlayID;
    }

    public String getOlaySaatiText() {
        return OlaySaatiText;
    }

    public void setOlaySaatiText(String olaySaatiText) {
        OlaySaatiText = olaySaatiText;
    }

    public void setOlayTespitTarihiText(String olayTespitTarihiText) {
        OlayTespitTarihiText = olayTespitTarihiText;
    }

    public void setOlayBitisTarihiText(String olayBitisTarihiText) {
        OlayBitisTarihiText = olayBitisTarihiText;
    }

    public String getBildirenKisi() {
        return BildirenKisi;
    }

    public void setBildirenKisi(String bildirenKisi) {
        BildirenKisi = bildirenKisi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public void setLokasyon(String lokasyon) {
        Lokasyon = lokasyon;
    }

    public void setTesisID(int tesisID) {
        TesisID = tesisID;
    }

    public int getOlayTurID() {
        return OlayTurID;
    }

    public void setOlayTurID(int olayTurID) {
        OlayTurID = olayTurID;
    }

    public int getBlokID() {
        return BlokID;
    }

    public void setBlokID(int blokID) {
        BlokID = blokID;
    }

    public int getBolumID() {
        return BolumID;
    }

    public void setBolumID(int bolumID) {
        BolumID = bolumID;
    }

    public void setOlayBolumKisi(String olayBolumKisi) {
        OlayBolumKisi = olayBolumKisi;
    }

    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }

    public int getOlayIcerikID() {
        return OlayIcerikID;
    }

    public void setOlayIcerikID(int olayIcerikID) {
        OlayIcerikID = olayIcerikID;
    }

    public boolean isEsgal() {
        return Esgal;
    }

    public void setEsgal(boolean esgal) {
        Esgal = esgal;
    }

    public boolean isSicakEsgal() {
        return SicakEsgal;
    }

    public void setSicakEsgal(boolean sicakEsgal) {
        SicakEsgal = sicakEsgal;
    }

    public boolean isYakalama() {
        return Yakalama;
    }

    public void setYakalama(boolean yakalama) {
        Yakalama = yakalama;
    }

    public String getEkBilgi() {
        return EkBilgi;
    }

    public void setEkBilgi(String ekBilgi) {
        EkBilgi = ekBilgi;
    }

    public void setAcilOlay(boolean acilOlay) {
        AcilOlay = acilOlay;
    }

    public int getRaporTuruID() {
        return RaporTuruID;
    }

    public void setRaporTuruID(int raporTuruID) {
        RaporTuruID = raporTuruID;
    }

    /**
     * Stores the caller's list as given, without copying it.
     */
    public void setIlgiliKisiler(List<M8_Olaylar_IlgiliKisilerListesiSurrogate> ilgiliKisiler) {
        IlgiliKisiler = ilgiliKisiler;
    }

    /**
     * Never returns null, so callers can add messages directly.
     */
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        // Once created, the same list is returned each time, so messages added through it are kept
        // on the object.
        if (HataMesajlari == null)
            HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
        return HataMesajlari;
    }

    public void setResimler(List<G_DosyaSurrogate> resimler) {
        Resimler = resimler;
    }

    /**
     * Reads this incident's photo rows from Project.dmDosya (Tablo "SM_Olaylar", ID = OlayID).
     * Returns an empty list when there are none or the query fails.
     */
    public List<G_DosyaSurrogate> getDBResimler() {

        // Starts as an empty list, so a failed query still returns a list.
        List<G_DosyaSurrogate> result = new ArrayList<G_DosyaSurrogate>();

        try {
            // Both conditions must hold: Tablo equals the OLAYNESNESI code and ID equals this
            // incident's OlayID.
            result =
                    Project.dmDosya.queryBuilder().where()
                            .eq("Tablo", Enums.DosyaTablosuOrtakKodlar.OLAYNESNESI.toString())
                            .and().eq("ID", getOlayID())
                            .query();

        } catch (SQLException e) {

        }

        // A SQLException is caught without a report, and the empty list from above is returned.
        return result;
    }
}
