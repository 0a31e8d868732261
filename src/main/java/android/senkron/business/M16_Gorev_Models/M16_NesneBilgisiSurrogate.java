package android.senkron.business.M16_Gorev_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored information row of a task object.
 */
@DatabaseTable(tableName = "M16NesneBilgisi")
public class M16_NesneBilgisiSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private String Bilgi;
    // End Region

    public String getBilgi() {
        return Bilgi;
    }
}
