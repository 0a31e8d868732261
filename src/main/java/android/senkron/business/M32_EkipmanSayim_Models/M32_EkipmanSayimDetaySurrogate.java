/*
 * Maps one detail row to the ORMLite table M32EkipmanSayimDetay. Each annotated field becomes a
 * column named after the field, and the getters and setters read and write the fields directly,
 * with no checks or conversions. The row holds a database-generated LocalID, several int
 * identifiers, text columns and two boolean flags. No field is a foreign reference, so any link to
 * another row rests on the numbers callers store.
 */
package android.senkron.business.M32_EkipmanSayim_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M32EkipmanSayimDetay")
public class M32_EkipmanSayimDetaySurrogate extends BaseObject {

    /**
     * ORMLite assigns this key when the row is created and writes it back into the field. On a new
     * object it stays 0 until then, so callers should not rely on it before the insert.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    /**
     * This is a bare int column with no foreign annotation, so ORMLite neither loads nor checks a
     * related row. It is stored as 0 when never set.
     */
    @DatabaseField
    private int MasterLocalID;

    @DatabaseField
    private int SayimDetayID;

    @DatabaseField
    private int SayimID;

    @DatabaseField
    private int EkipmanID;

    @DatabaseField
    private String EkipmanKodu;

    @DatabaseField
    private String MalzemenKodu;

    @DatabaseField
    private String EkipmanAdi;

    @DatabaseField
    private String NFCEtiketNo;

    @DatabaseField
    private int DurumID;

    @DatabaseField
    private int AltDurumID1;

    @DatabaseField
    private int AltDurumID2;

    @DatabaseField
    private String Aciklama;

    @DatabaseField
    private String SayimSekli;

    /**
     * The time is kept as text, so ORMLite does no parsing and stores whatever format the caller
     * sets. Sorting or comparing these values compares strings, not times.
     */
    @DatabaseField
    private String SayimSaati;

    @DatabaseField
    private String EkipmanSayimDurumu;

    /**
     * This id and EkipmanSayimNedeni are independent columns. Setting one does not change the
     * other, so callers have to keep the pair consistent.
     */
    @DatabaseField
    private int EkipmanSayimNedenID;

    @DatabaseField
    private String EkipmanSayimNedeni;

    @DatabaseField
    private boolean MobilleTakipEdilecek;

    /**
     * This column defaults to false on a new object and changes only through setSended.
     */
    @DatabaseField
    private boolean Sended;

    // Getters / Setters
    public int getLocalID() { return LocalID; }
    /**
     * Overwriting LocalID on a row that is already stored makes a later ORMLite update target the
     * row with the new key instead.
     */
    public void setLocalID(int localID) { LocalID = localID; }

    public int getMasterLocalID() { return MasterLocalID; }
    public void setMasterLocalID(int masterLocalID) { MasterLocalID = masterLocalID; }

    public int getSayimDetayID() { return SayimDetayID; }
    public void setSayimDetayID(int sayimDetayID) { SayimDetayID = sayimDetayID; }

    public int getSayimID() { return SayimID; }
    public void setSayimID(int sayimID) { SayimID = sayimID; }

    public int getEkipmanID() { return EkipmanID; }
    public void setEkipmanID(int ekipmanID) { EkipmanID = ekipmanID; }

    public String getEkipmanKodu() { return EkipmanKodu; }
    public void setEkipmanKodu(String ekipmanKodu) { EkipmanKodu = ekipmanKodu; }

    public String getMalzemenKodu() { return MalzemenKodu; }
    public void setMalzemenKodu(String malzemenKodu) { MalzemenKodu = malzemenKodu; }

    public String getEkipmanAdi() { return EkipmanAdi; }
    public void setEkipmanAdi(String ekipmanAdi) { EkipmanAdi = ekipmanAdi; }

    public String getNFCEtiketNo() { return NFCEtiketNo; }
    public void setNFCEtiketNo(String nfcEtiketNo) { NFCEtiketNo = nfcEtiketNo; }

    public int getDurumID() { return DurumID; }
    public void setDurumID(int durumID) { DurumID = durumID; }

    public int getAltDurumID1() { return AltDurumID1; }
    public void setAltDurumID1(int altDurumID1) { AltDurumID1 = altDurumID1; }

    public int getAltDurumID2() { return AltDurumID2; }
    public void setAltDurumID2(int altDurumID2) { AltDurumID2 = altDurumID2; }

    public String getAciklama() { return Aciklama; }
    public void setAciklama(String aciklama) { Aciklama = aciklama; }

    public String getSayimSekli() { return SayimSekli; }
    public void setSayimSekli(String sayimSekli) { SayimSekli = sayimSekli; }

    public String getSayimSaati() { return SayimSaati; }
    public void setSayimSaati(String sayimSaati) { SayimSaati = sayimSaati; }

    public String getEkipmanSayimDurumu() { return EkipmanSayimDurumu; }
    public void setEkipmanSayimDurumu(String ekipmanSayimDurumu) { EkipmanSayimDurumu = ekipmanSayimDurumu; }

    public int getEkipmanSayimNedenID() { return EkipmanSayimNedenID; }
    public void setEkipmanSayimNedenID(int ekipmanSayimNedenID) { EkipmanSayimNedenID = ekipmanSayimNedenID; }

    public String getEkipmanSayimNedeni() { return EkipmanSayimNedeni; }
    public void setEkipmanSayimNedeni(String ekipmanSayimNedeni) { EkipmanSayimNedeni = ekipmanSayimNedeni; }

    public boolean isMobilleTakipEdilecek() { return MobilleTakipEdilecek; }
    public void setMobilleTakipEdilecek(boolean mobilleTakipEdilecek) { MobilleTakipEdilecek = mobilleTakipEdilecek; }

    public boolean isSended() { return Sended; }
    public void setSended(boolean sended) { Sended = sended; }
}
