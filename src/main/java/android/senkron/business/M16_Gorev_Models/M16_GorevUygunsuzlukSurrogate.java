package android.senkron.business.M16_Gorev_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored nonconformity row of a task, linked to it by GorevID (the server-side ID): the object
 * found not suitable in an object group of a step.
 */
@DatabaseTable(tableName = "M16GorevUygunsuzluk")
public class M16_GorevUygunsuzlukSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int GorevID;
    @DatabaseField
    private int AktiviteAdimNesneGruplariID;
    @DatabaseField
    private String Nesne;
    // End Region

    public int getGorevID() {
        return GorevID;
    }

    public void setGorevID(int gorevID) {
        GorevID = gorevID;
    }

    public void setAktiviteAdimNesneGruplariID(int aktiviteAdimNesneGruplariID) {
        AktiviteAdimNesneGruplariID = aktiviteAdimNesneGruplariID;
    }

    public void setNesne(String nesne) {
        Nesne = nesne;
    }
}
