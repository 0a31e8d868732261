package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Link row between an audit set and a project, as sent by Get_M1_DenetimSetProjeleri.
 * G_ProjelerSurrogate.getDenetimList reads it.
 */
@DatabaseTable(tableName = "M1DenetimSetProjeleri")
public class M1_DenetimSetProjeleriSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int DenetimSetID;
    @DatabaseField
    private int ProjeID;
    // End Region

    public int getDenetimSetID() {
        return DenetimSetID;
    }

    public int getProjeID() {
        return ProjeID;
    }
}
