/*
 * ORMLite row of table M2SozlesmeHizmetleri that holds only a contract service's server ID.
 */
package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Contract service of a plan, read by SozlesmeHizmetID.
 */
@DatabaseTable(tableName = "M2SozlesmeHizmetleri")
public class M2_SozlesmeHizmetleriSurrogate extends BaseObject {

    /**
     * ORMLite generates this local key on insert, and it is separate from SozlesmeHizmetID.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int SozlesmeHizmetID;
}
