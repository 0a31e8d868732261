package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Pest type catalogue row (Get_M2_Hasere_Turleri). A type whose name contains "İSG" is the one the
 * equipment adapter adds automatically.
 */
@DatabaseTable(tableName = "M2HasereTurleri")
public class M2_HasereTurleriSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int HasereTurID;
    @DatabaseField
    public String HasereTuru;

    public int getHasereTurID() {
        return HasereTurID;
    }

    public String getHasereTuru() {
        return HasereTuru;
    }
}
