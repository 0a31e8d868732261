package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One answer of an answer set, as sent by Get_M1_DenetimSonucCevapSetCevaplarini. An audit
 * criterion stores the chosen answer's SonucSetCevapID as its OlcmeKriterID.
 */
@DatabaseTable(tableName = "M1DenetimSonucCevapSetCevaplari")
public class M1_DenetimSonucCevapSetCevaplariSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    private int SonucSetCevapID;
    @DatabaseField
    private int SonucCevapSetID;
    @DatabaseField
    private String CevapAdi;
    /**
     * Multiplier of the criterion's HedefPuani for a normal answer.
     */
    @DatabaseField
    private double CevapDegeri;
    @DatabaseField
    private boolean Olumsuz;
    @DatabaseField
    private boolean DegerlendirmeDisi;
    @DatabaseField
    private boolean Manuel;
    /**
     * Nonconformity type this answer implies, 0 when the target score decides.
     */
    @DatabaseField
    private int UygunsuzlukTurID;
    // End Region

    public int getSonucSetCevapID() {
        return SonucSetCevapID;
    }

    public String getCevapAdi() {
        return CevapAdi;
    }

    public double getCevapDegeri() {
        return CevapDegeri;
    }

    public boolean isOlumsuz() {
        return Olumsuz;
    }

    public boolean isDegerlendirmeDisi() {
        return DegerlendirmeDisi;
    }

    public boolean isManuel() {
        return Manuel;
    }

    public int getUygunsuzlukTurID() {
        return UygunsuzlukTurID;
    }
}
