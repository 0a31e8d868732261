package android.senkron.business.M1_Denetimler_Models;

import android.senkron.app.Project;
import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A criterion of an audit set section, as sent by Get_M1_DenetimSetBolumKritelerini. Its possible
 * answers are the M1_DenetimSonucCevapSetCevaplari rows of its answer set (SonucCevapSetID).
 */
@DatabaseTable(tableName = "M1DenetimSetBolumKriterleri")
public class M1_DenetimSetBolumKriterleriSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int DenetimSetBolumKriterID;
    @DatabaseField
    private int DenetimSetBolumID;
    /**
     * Digits as text; the screens parse it with Integer.valueOf to match an audit criterion.
     */
    @DatabaseField
    private String KriterNo;
    @DatabaseField
    private String Kriter;
    @DatabaseField
    private double HedefPuani;
    @DatabaseField
    private double HedefPuaniMinumum;
    /**
     * "Değerlendirme dışı olamaz": answers that are out of evaluation are not offered.
     */
    @DatabaseField
    private boolean DDOlamaz;
    @DatabaseField
    private boolean ManuelSonucGirilebilir;
    @DatabaseField
    private int SonucCevapSetID;
    // End Region

    /**
     * Answers of this criterion's answer set, read through
     * Project.dmM1DenetimSonucCevapSetCevaplari. Never null.
     */
    public List<M1_DenetimSonucCevapSetCevaplariSurrogate> getCevapSetCevaplari() {

        List<M1_DenetimSonucCevapSetCevaplariSurrogate> result = new ArrayList<>();

        try {
            result =
                    Project.dmM1DenetimSonucCevapSetCevaplari.queryBuilder().where()
                            .eq("SonucCevapSetID", getSonucCevapSetID())
                            .query();

        } catch (SQLException e) {

        }

        return result;
    }

    public int getDenetimSetBolumKriterID() {
        return DenetimSetBolumKriterID;
    }

    public int getDenetimSetBolumID() {
        return DenetimSetBolumID;
    }

    public String getKriterNo() {
        return KriterNo;
    }

    public String getKriter() {
        return Kriter;
    }

    public double getHedefPuani() {
        return HedefPuani;
    }

    public double getHedefPuaniMinumum() {
        return HedefPuaniMinumum;
    }

    public boolean isDDOlamaz() {
        return DDOlamaz;
    }

    public boolean isManuelSonucGirilebilir() {
        return ManuelSonucGirilebilir;
    }

    public int getSonucCevapSetID() {
        return SonucCevapSetID;
    }
}
