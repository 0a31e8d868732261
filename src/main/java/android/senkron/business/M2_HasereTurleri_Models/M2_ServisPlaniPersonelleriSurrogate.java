package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Staff member of a service plan, read by ServisPlaniID. Rows with ServisPlaniPersonelID 0 are
 * never written back.
 */
@DatabaseTable(tableName = "M2ServisPlaniPersonelleri")
public class M2_ServisPlaniPersonelleriSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int ServisPlaniPersonelID;
    @DatabaseField
    public int ServisPlaniID;
    @DatabaseField
    public String Adi;
    @DatabaseField
    public String Soyadi;
    /**
     * "dd.MM.yyyy HH:mm". Empty means the plan's own start and end times apply.
     */
    @DatabaseField
    public String BaslangicSaati;
    @DatabaseField
    public String BitisSaati;
    /**
     * Minutes.
     */
    @DatabaseField
    public int Suresi;
    @DatabaseField
    public String Plaka;
    /**
     * Vehicle kilometres.
     */
    @DatabaseField
    public int Yol;

    public String getAdi() {
        return Adi;
    }

    public String getSoyadi() {
        return Soyadi;
    }

    public String getBaslangicSaati() {
        return BaslangicSaati;
    }

    public String getBitisSaati() {
        return BitisSaati;
    }

    public int getSuresi() {
        return Suresi;
    }

    public String getPlaka() {
        return Plaka;
    }

    public int getYol() {
        return Yol;
    }
}
