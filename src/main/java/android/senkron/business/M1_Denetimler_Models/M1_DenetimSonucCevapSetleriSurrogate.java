package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An answer set, as sent by Get_M1_DenetimSonucCevapSetlerini. Criteria name it by
 * SonucCevapSetID; its answers are the M1_DenetimSonucCevapSetCevaplari rows with that ID.
 */
@DatabaseTable(tableName = "M1DenetimSonucCevapSetleri")
public class M1_DenetimSonucCevapSetleriSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int SonucCevapSetID;
    @DatabaseField
    private String Adi;
    // End Region
}
