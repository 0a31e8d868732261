package android.senkron.business.M1_Denetimler_Models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A person taking part in one audit: a project staff row (M1_DenetimProjePersonelleriSurrogate)
 * stored in its own table with the local ID of the audit it belongs to.
 * M1_DenetimDetaySurrogate.getDBPersoneller reads the rows by that column.
 */
@DatabaseTable(tableName = "M1DenetimPersonelleri")
public class M1_DenetimPersonelleriSurrogate extends M1_DenetimProjePersonelleriSurrogate {

    /**
     * Column name used by M1_DenetimDetaySurrogate.getDBPersoneller. It must stay equal to the
     * field name below.
     */
    public static final String DenetimDetayLocalIDColumn = "DenetimDetayLocalID";

    // Region Fields
    @DatabaseField
    private int DenetimDetayLocalID;
    // End Region

    public void setDenetimDetayLocalID(int denetimDetayLocalID) {
        DenetimDetayLocalID = denetimDetayLocalID;
    }
}
