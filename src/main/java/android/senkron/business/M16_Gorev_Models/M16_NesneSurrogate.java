package android.senkron.business.M16_Gorev_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored object row of a task. Rows are linked to their task by GorevID, the server-side ID, which
 * M16_GorevSurrogate.getDBNesneler queries.
 */
@DatabaseTable(tableName = "M16Nesne")
public class M16_NesneSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int GorevID;
    @DatabaseField
    private String Nesne;
    // End Region

    public String getNesne() {
        return Nesne;
    }
}
