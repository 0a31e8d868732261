package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A staff member of a project, as sent by Get_M1_DenetimProjePersonelleri. The audit's own
 * personnel (M1_DenetimPersonelleriSurrogate) are the same person data, picked from these rows.
 */
@DatabaseTable(tableName = "M1DenetimProjePersonelleri")
public class M1_DenetimProjePersonelleriSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    /**
     * Public: the personnel picker compares PersonelID fields directly.
     */
    @DatabaseField
    public int PersonelID;
    @DatabaseField
    private int ProjeID;
    @DatabaseField
    private String Adi;
    @DatabaseField
    private String Soyadi;
    @DatabaseField
    private String Pozisyon;
    // End Region

    public int getPersonelID() {
        return PersonelID;
    }

    public void setPersonelID(int personelID) {
        PersonelID = personelID;
    }

    public int getProjeID() {
        return ProjeID;
    }

    public void setProjeID(int projeID) {
        ProjeID = projeID;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getSoyadi() {
        return Soyadi;
    }

    public void setSoyadi(String soyadi) {
        Soyadi = soyadi;
    }

    public String getPozisyon() {
        return Pozisyon;
    }

    public void setPozisyon(String pozisyon) {
        Pozisyon = pozisyon;
    }
}
