/*
 * Maps one row of the ORMLite table M32Proje. The row holds a generated LocalID, int ProjeID and
 * ProjeSorumlusuID, the ProjeKodu and ProjeAdi text columns and a boolean flag, each with a plain
 * getter and setter.
 */
package android.senkron.business.M32_EkipmanSayim_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M32Proje")
public class M32_ProjeSurrogate extends BaseObject {

    /**
     * The database assigns this key on insert. It is separate from ProjeID, which holds only what
     * callers set.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int ProjeID;

    @DatabaseField
    private String ProjeKodu;

    @DatabaseField
    private String ProjeAdi;

    /**
     * This is a bare int column with no foreign annotation, so ORMLite stores only the number,
     * which is 0 when unset.
     */
    @DatabaseField
    private int ProjeSorumlusuID;

    /**
     * The flag defaults to false on a new object and changes only through setSended.
     */
    @DatabaseField
    private boolean Sended;

    public int getProjeSorumlusuID() { return ProjeSorumlusuID; }
    public void setProjeSorumlusuID(int projeSorumlusuID) { ProjeSorumlusuID = projeSorumlusuID; }

    public String getProjeAdi() { return ProjeAdi; }
    public void setProjeAdi(String projeAdi) { ProjeAdi = projeAdi; }

    public String getProjeKodu() { return ProjeKodu; }
    public void setProjeKodu(String projeKodu) { ProjeKodu = projeKodu; }

    public int getProjeID() { return ProjeID; }
    public void setProjeID(int projeID) { ProjeID = projeID; }

    public int getLocalID() { return LocalID; }
    public void setLocalID(int localID) { LocalID = localID; }

    public boolean isSended() { return Sended; }
    public void setSended(boolean sended) { Sended = sended; }
}
