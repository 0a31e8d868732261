/*
 * ORMLite row of one facility device: a local generated key, the server's CihazID, the owning
 * TesisID and the device name, all read-only from outside.
 */
package android.senkron.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Device of a facility, stored in the "TesisCihazlari" table. TesisID refers to
 * G_TesislerSurrogate.
 */
@DatabaseTable(tableName = "TesisCihazlari")
public class G_TesisCihazlariSurrogate extends BaseObject {

    /**
     * ORMLite assigns this key on create. It is separate from CihazID, which arrives with the
     * data.
     */
    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int CihazID;

    @DatabaseField
    private int TesisID;

    @DatabaseField
    private String CihazAdi;

    public int getCihazID() {
        return CihazID;
    }

    public int getTesisID() {
        return TesisID;
    }

    public String getCihazAdi() {
        return CihazAdi;
    }
}
