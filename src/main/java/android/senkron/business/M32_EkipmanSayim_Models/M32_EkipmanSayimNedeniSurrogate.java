/*
 * Maps one row of the ORMLite table M32EkipmanSayimNeden, holding a generated LocalID, an int id,
 * a text and a boolean flag. Unlike the other mapped classes in this package, it does not extend
 * BaseObject, so it carries nothing that class adds.
 */
package android.senkron.business.M32_EkipmanSayim_Models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M32EkipmanSayimNeden")
public class M32_EkipmanSayimNedeniSurrogate {

    /**
     * The database assigns this key on insert, separately from EkipmanSayimNedenID.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int EkipmanSayimNedenID;

    @DatabaseField
    private String EkipmanSayimNedeni;

    @DatabaseField
    private boolean Sended;

    public int getLocalID() { return LocalID; }
    public void setLocalID(int localID) { LocalID = localID; }

    public int getEkipmanSayimNedenID() { return EkipmanSayimNedenID; }
    public void setEkipmanSayimNedenID(int ekipmanSayimNedenID) { EkipmanSayimNedenID = ekipmanSayimNedenID; }

    public String getEkipmanSayimNedeni() { return EkipmanSayimNedeni; }
    public void setEkipmanSayimNedeni(String ekipmanSayimNedeni) { EkipmanSayimNedeni = ekipmanSayimNedeni; }

    public boolean isSended() { return Sended; }
    public void setSended(boolean sended) { Sended = sended; }
}
