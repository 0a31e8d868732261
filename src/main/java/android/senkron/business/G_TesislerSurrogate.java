/*
 * ORMLite row of one facility: a local generated key, the server's TesisID, and its code and name,
 * all read-only from outside.
 */
package android.senkron.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Facility, stored in the "Tesisler" table. G_TesisCihazlariSurrogate rows refer to it by TesisID.
 */
@DatabaseTable(tableName = "Tesisler")
public class G_TesislerSurrogate extends BaseObject {

    /**
     * ORMLite assigns this key on create. It is separate from TesisID, which arrives with the
     * data.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int TesisID;

    @DatabaseField
    private String TesisKodu;

    @DatabaseField
    private String TesisAdi;

    public int getTesisID() {
        return TesisID;
    }

    public String getTesisKodu() {
        return TesisKodu;
    }

    public String getTesisAdi() {
        return TesisAdi;
    }
}
