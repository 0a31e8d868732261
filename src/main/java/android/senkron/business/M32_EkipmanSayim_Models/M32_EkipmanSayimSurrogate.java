/*
 * Maps one header row of the ORMLite table M32EkipmanSayim and also carries four lists that
 * ORMLite does not store. The annotated fields are columns with plain accessors. The detail,
 * status, reason and message lists live only on the object. A row read back from the table has
 * them unset. Only the message list is created on demand; the other three stay null until set.
 */
package android.senkron.business.M32_EkipmanSayim_Models;

import android.senkron.business.BaseObject;
import android.senkron.business.G_CihazHataMesajiSurrogate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "M32EkipmanSayim")
public class M32_EkipmanSayimSurrogate extends BaseObject {

    /**
     * The database assigns this key. The class never sets MasterLocalID on the items in
     * EkipmanSayimDetay, so callers do any matching of details to this header.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int SayimID;

    /**
     * ProjeID, ProjeKodu and ProjeAdi are independent columns on this row. Nothing here keeps them
     * in step with an M32Proje row.
     */
    @DatabaseField
    private int ProjeID;

    @DatabaseField
    private String ProjeKodu;

    @DatabaseField
    private String ProjeAdi;

    @DatabaseField
    private int PersonelID;

    /**
     * TarihText and OnaylamaTarihi are text columns, so no date conversion takes place and their
     * format is whatever callers set.
     */
    @DatabaseField
    private String TarihText;

    @DatabaseField
    private String OnaylamaTarihi;

    @DatabaseField
    private String Aciklama;

    @DatabaseField
    private boolean Tamamlandi;

    @DatabaseField
    private boolean Sended;

    /**
     * These four fields have no DatabaseField annotation, so they are not columns. Saving the
     * header does not write their contents.
     */
    private List<M32_EkipmanSayimDetaySurrogate> EkipmanSayimDetay;
    private List<M32_EkipmanSayimDurumSurrogate> EkipmanSayimDurumlari;
    private List<M32_EkipmanSayimNedeniSurrogate> EkipmanSayimNedenleri;
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    // Getters / Setters
    public int getLocalID() { return LocalID; }
    public void setLocalID(int localID) { LocalID = localID; }

    public int getSayimID() { return SayimID; }
    public void setSayimID(int sayimID) { SayimID = sayimID; }

    public int getProjeID() { return ProjeID; }
    public void setProjeID(int projeID) { ProjeID = projeID; }

    public String getProjeKodu() { return ProjeKodu; }
    public void setProjeKodu(String projeKodu) { ProjeKodu = projeKodu; }

    public String getProjeAdi() { return ProjeAdi; }
    public void setProjeAdi(String projeAdi) { ProjeAdi = projeAdi; }

    public int getPersonelID() { return PersonelID; }
    public void setPersonelID(int personelID) { PersonelID = personelID; }

    public String getTarihText() { return TarihText; }
    public void setTarihText(String tarihText) { TarihText = tarihText; }

    public String getOnaylamaTarihi() { return OnaylamaTarihi; }
    public void setOnaylamaTarihi(String onaylamaTarihi) { OnaylamaTarihi = onaylamaTarihi; }

    public String getAciklama() { return Aciklama; }
    public void setAciklama(String aciklama) { Aciklama = aciklama; }

    public boolean isTamamlandi() { return Tamamlandi; }
    public void setTamamlandi(boolean tamamlandi) { Tamamlandi = tamamlandi; }

    public boolean isSended() { return Sended; }
    public void setSended(boolean sended) { Sended = sended; }

    /**
     * Returns the stored list itself, which may be null. Changes to it reach the database only if
     * callers save the items separately.
     */
    public List<M32_EkipmanSayimDetaySurrogate> getEkipmanSayimDetay() { return EkipmanSayimDetay; }
    public void setEkipmanSayimDetay(List<M32_EkipmanSayimDetaySurrogate> ekipmanSayimDetay) { EkipmanSayimDetay = ekipmanSayimDetay; }

    public List<M32_EkipmanSayimDurumSurrogate> getEkipmanSayimDurumlari() { return EkipmanSayimDurumlari; }
    public void setEkipmanSayimDurumlari(List<M32_EkipmanSayimDurumSurrogate> ekipmanSayimDurumlari) { EkipmanSayimDurumlari = ekipmanSayimDurumlari; }

    public List<M32_EkipmanSayimNedeniSurrogate> getEkipmanSayimNedenleri() { return EkipmanSayimNedenleri; }
    public void setEkipmanSayimNedenleri(List<M32_EkipmanSayimNedeniSurrogate> ekipmanSayimNedenleri) { EkipmanSayimNedenleri = ekipmanSayimNedenleri; }

    /**
     * Creates an empty ArrayList on first access, so callers can add messages without a null
     * check. After setHataMesajlari(null), the next call again returns a fresh empty list.
     */
    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        if (HataMesajlari == null) HataMesajlari = new ArrayList<>();
        return HataMesajlari;
    }
    public void setHataMesajlari(List<G_CihazHataMesajiSurrogate> hataMesajlari) { HataMesajlari = hataMesajlari; }
}
