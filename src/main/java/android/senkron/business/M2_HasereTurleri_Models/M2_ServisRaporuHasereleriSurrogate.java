package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Pest activity entered in a report, read and replaced by ServisRaporID.
 */
@DatabaseTable(tableName = "M2ServisRaporuHasereleri")
public class M2_ServisRaporuHasereleriSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int ServisRaporID;
    @DatabaseField
    public int HasereTurID;
    @DatabaseField
    public String Bolgesi;
    @DatabaseField
    public String Aksiyon;

    public int getHasereTurID() {
        return HasereTurID;
    }

    /**
     * Never null, because the activity tab checks the text with isEmpty() on new entries too.
     */
    public String getBolgesi() {
        return Bolgesi == null ? "" : Bolgesi;
    }

    public void setBolgesi(String bolgesi) {
        Bolgesi = bolgesi;
    }

    /**
     * Never null, for the same reason as getBolgesi.
     */
    public String getAksiyon() {
        return Aksiyon == null ? "" : Aksiyon;
    }

    public void setAksiyon(String aksiyon) {
        Aksiyon = aksiyon;
    }
}
