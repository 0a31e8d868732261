package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Extra field of a customer (the plan's EkAlanlar), read by FirmaID. Shown read-only as label and
 * value.
 */
@DatabaseTable(tableName = "M2ServisPlaniMusteriEkAlanlari")
public class M2_ServisPlaniMusteriEkAlanlariSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int FirmaID;
    @DatabaseField
    public String DinamikFormAlani;
    @DatabaseField
    public String DetayMetin;

    public String getDinamikFormAlani() {
        return DinamikFormAlani;
    }

    public String getDetayMetin() {
        return DetayMetin;
    }
}
