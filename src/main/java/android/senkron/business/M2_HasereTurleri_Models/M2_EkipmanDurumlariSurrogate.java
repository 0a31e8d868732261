package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.app.Project;
import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * Equipment status catalogue row (Get_M2_Ekipman_Durumlari). A status whose text contains
 * "Aktivite Var" asks for pest counts on the equipment control.
 */
@DatabaseTable(tableName = "M2EkipmanDurumlari")
public class M2_EkipmanDurumlariSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int EkipmanDurumID;
    @DatabaseField
    public String EkipmanDurumu;
    @DatabaseField
    public boolean TakipEdilecek;
    @DatabaseField
    public boolean DegerlendirmeDisi;

    public int geEkipmanDurumID() {
        return EkipmanDurumID;
    }

    public boolean isTakipEdilecek() {
        return TakipEdilecek;
    }

    public boolean isDegerlendirmeDisi() {
        return DegerlendirmeDisi;
    }

    /**
     * The status spinner shows this text and its listener reads it back.
     */
    @Override
    public String toString() {
        return EkipmanDurumu;
    }

    /**
     * Reads the status with the given EkipmanDurumID through Project.dmM2HasereEkipmanDurumlari,
     * which the report screens set. Returns null when there is no such row, the DAO is not set yet
     * or the query fails.
     */
    static M2_EkipmanDurumlariSurrogate getEkipmanDurumu(int ekipmanDurumID) {
        if (Project.dmM2HasereEkipmanDurumlari == null) return null;
        try {
            return Project.dmM2HasereEkipmanDurumlari.queryBuilder().where()
                    .eq("EkipmanDurumID", new SelectArg(ekipmanDurumID))
                    .queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }
}
