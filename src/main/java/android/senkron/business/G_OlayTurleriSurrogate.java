package android.senkron.business;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Incident type lookup, received in M4_OlayBilgileriSurrogate and M8_OlayBilgileriSurrogate; the
 * detailed incident screen keeps it in the "OlayTurleri" table.
 */
@DatabaseTable(tableName = "OlayTurleri")
public class G_OlayTurleriSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;

    @DatabaseField
    private int OlayTurID;

    @DatabaseField
    private String OlayTuru;

    public int getOlayTurID() {
        return OlayTurID;
    }

    public String getOlayTuru() {
        return OlayTuru;
    }
}
