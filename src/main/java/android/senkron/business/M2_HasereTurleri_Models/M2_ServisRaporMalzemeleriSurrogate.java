package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Material used in a report, read and replaced by ServisRaporID.
 */
@DatabaseTable(tableName = "M2ServisRaporMalzemeleri")
public class M2_ServisRaporMalzemeleriSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int ServisRaporID;
    @DatabaseField
    public int MalzemeID;
    @DatabaseField
    public int Miktari;
    /**
     * Usage rate; required when the material's KullanimOraniZorunlu is set.
     */
    @DatabaseField
    public String KO;

    public M2_ServisRaporMalzemeleriSurrogate() {
    }

    public M2_ServisRaporMalzemeleriSurrogate(int malzemeID) {
        MalzemeID = malzemeID;
    }

    public int getMalzemeID() {
        return MalzemeID;
    }
}
