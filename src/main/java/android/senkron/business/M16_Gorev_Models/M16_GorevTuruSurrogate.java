/*
 * Maps one task type row to the M16GorevTuru table through ORMLite, with exported column-name
 * constants for queries that filter on type or on the CihazaTanimla flag.
 */
package android.senkron.business.M16_Gorev_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "M16GorevTuru")
public class M16_GorevTuruSurrogate extends BaseObject {

    /**
     * Both constants must equal their field names, because ORMLite uses the field name as the
     * column name here; renaming a field would break queries built on these strings.
     */
    public static final String GorevTurIDColumn = "GorevTurID";
    public static final String CihazaTanimlaColumn = "CihazaTanimla";
    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    /**
     * M16_GorevSurrogate keeps a field of this name and a list of these rows; nothing in these
     * classes links the two. LocalID above is only the generated local key.
     */
    @DatabaseField
    private int GorevTurID;
    @DatabaseField
    private String GorevTuru;
    @DatabaseField
    private boolean CihazaTanimla;
    @DatabaseField
    private boolean Sended;
    // End Region

    public int getLocalID() {
        return LocalID;
    }

    public void setLocalID(int localID) {
        LocalID = localID;
    }

    public int getGorevTurID() {
        return GorevTurID;
    }

    public void setGorevTurID(int gorevTurID) {
        GorevTurID = gorevTurID;
    }

    public String getGorevTuru() {
        return GorevTuru;
    }

    public void setGorevTuru(String gorevTuru) {
        GorevTuru = gorevTuru;
    }

    public boolean isCihazaTanimla() {
        return CihazaTanimla;
    }

    public void setCihazaTanimla(boolean cihazaTanimla) {
        CihazaTanimla = cihazaTanimla;
    }

    public boolean isSended() {
        return Sended;
    }

    public void setSended(boolean sended) {
        Sended = sended;
    }
}
