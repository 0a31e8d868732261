/*
 * Maps one entry of the ORMLite table M32EkipmanSayimDurum. The entry has a generated LocalID, an
 * int EkipmanSayimDurumID kept apart from it, a text label, an int UstSayimDurum and five boolean
 * columns, each with a plain getter and setter.
 */
package android.senkron.business.M32_EkipmanSayim_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M32EkipmanSayimDurum")
public class M32_EkipmanSayimDurumSurrogate extends BaseObject {

    /**
     * The database assigns this key on insert. It is unrelated to EkipmanSayimDurumID, which holds
     * only what callers set.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int EkipmanSayimDurumID;

    @DatabaseField
    private String SayimDurum;

    /**
     * This is stored as a bare int with no foreign annotation, so ORMLite does not check or load
     * any entry it may refer to. It is 0 when never set.
     */
    @DatabaseField
    private int UstSayimDurum;

    /**
     * Every boolean column defaults to false on a new object, so an entry built without calling
     * the setters reads false for each flag.
     */
    @DatabaseField
    private boolean AciklamaZorunlu;

    @DatabaseField
    private boolean ProjeZorunlu;

    @DatabaseField
    private boolean Secilebilir;

    @DatabaseField
    private boolean DestekAlindi;

    @DatabaseField
    private boolean Sended;

    // Getters / Setters
    public int getLocalID() { return LocalID; }
    public void setLocalID(int localID) { LocalID = localID; }

    public int getEkipmanSayimDurumID() { return EkipmanSayimDurumID; }
    public void setEkipmanSayimDurumID(int ekipmanSayimDurumID) { EkipmanSayimDurumID = ekipmanSayimDurumID; }

    public String getSayimDurum() { return SayimDurum; }
    public void setSayimDurum(String sayimDurum) { SayimDurum = sayimDurum; }

    public int getUstSayimDurum() { return UstSayimDurum; }
    public void setUstSayimDurum(int ustSayimDurum) { UstSayimDurum = ustSayimDurum; }

    public boolean isAciklamaZorunlu() { return AciklamaZorunlu; }
    public void setAciklamaZorunlu(boolean aciklamaZorunlu) { AciklamaZorunlu = aciklamaZorunlu; }

    public boolean isProjeZorunlu() { return ProjeZorunlu; }
    public void setProjeZorunlu(boolean projeZorunlu) { ProjeZorunlu = projeZorunlu; }

    public boolean isSecilebilir() { return Secilebilir; }
    public void setSecilebilir(boolean secilebilir) { Secilebilir = secilebilir; }

    public boolean isDestekAlindi() { return DestekAlindi; }
    public void setDestekAlindi(boolean destekAlindi) { DestekAlindi = destekAlindi; }

    public boolean isSended() { return Sended; }
    public void setSended(boolean sended) { Sended = sended; }
}
