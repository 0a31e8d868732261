package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An audit set (template) as sent by Get_M1_DenetimSetleri. Its sections are the
 * M1_DenetimSetBolumleri rows with the same DenetimSetID.
 */
@DatabaseTable(tableName = "M1DenetimSetleri")
public class M1_DenetimSetleriSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int DenetimSetID;
    @DatabaseField
    private String Adi;
    @DatabaseField
    private String DenetimTuru;
    // End Region

    public int getDenetimSetID() {
        return DenetimSetID;
    }

    public String getAdi() {
        return Adi;
    }

    public String getDenetimTuru() {
        return DenetimTuru;
    }
}
