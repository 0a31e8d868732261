package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A section of an audit set, as sent by Get_M1_DenetimSetBolumlerini. Its criteria are the
 * M1_DenetimSetBolumKriterleri rows with the same DenetimSetBolumID.
 */
@DatabaseTable(tableName = "M1DenetimSetBolumleri")
public class M1_DenetimSetBolumleriSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int DenetimSetBolumID;
    @DatabaseField
    private int DenetimSetID;
    @DatabaseField
    private String BolumAdi;
    @DatabaseField
    private double KatSayisi;
    /**
     * The whole section is out of audit: its criteria take no measurement answer.
     */
    @DatabaseField
    private boolean DenetimDisiMi;
    /**
     * The section may not be marked out of audit on the device.
     */
    @DatabaseField
    private boolean BolumDenetimDisiOlamaz;
    // End Region

    public int getDenetimSetBolumID() {
        return DenetimSetBolumID;
    }

    public String getBolumAdi() {
        return BolumAdi;
    }

    public double getKatSayisi() {
        return KatSayisi;
    }

    public boolean isDenetimDisiMi() {
        return DenetimDisiMi;
    }

    public boolean isBolumDenetimDisiOlamaz() {
        return BolumDenetimDisiOlamaz;
    }
}
