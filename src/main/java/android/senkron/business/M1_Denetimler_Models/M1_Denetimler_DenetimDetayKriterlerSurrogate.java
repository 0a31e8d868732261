package android.senkron.business.M1_Denetimler_Models;

import android.senkron.app.Project;
import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * One criterion of an audit section, made from an M1_DenetimSetBolumKriterleri row
 * (DenetimSetBolumKriterID, KriterNo). OlcmeKriterID holds the SonucSetCevapID of the chosen
 * answer, 0 when none is chosen.
 */
@DatabaseTable(tableName = "M1DenetimDetayKriterler")
public class M1_Denetimler_DenetimDetayKriterlerSurrogate extends BaseObject {

    // Region Fields
    /**
     * Also the ID of this criterion's photos in the Dosya table.
     */
    @DatabaseField(generatedId = true)
    private int LocalDenetimDetayKriterID;
    /**
     * Back-reference to the section, needed by the section's foreign collection. transient keeps
     * Gson from following it back up when the audit is sent.
     */
    @DatabaseField(foreign = true)
    private transient M1_Denetimler_DenetimDetayBolumSurrogate DenetimDetayBolum;
    /**
     * DenetimSetBolumKriterID, KriterNo and Kriter are also read as fields by the screens.
     */
    @DatabaseField
    public int DenetimSetBolumKriterID;
    @DatabaseField
    public int KriterNo;
    @DatabaseField
    public String Kriter;
    @DatabaseField
    private double HedefPuani;
    @DatabaseField
    private double HedefPuaniMinumum;
    @DatabaseField
    private double Puani;
    @DatabaseField
    private int OlcmeKriterID;
    @DatabaseField
    private boolean Gozlem;
    /**
     * 0 none, 1 minor, 2 major, 3 critical.
     */
    @DatabaseField
    private int UygunsuzlukTurID;
    @DatabaseField
    private String Aciklama;
    /**
     * 1 once the criterion has been answered.
     */
    @DatabaseField
    private int KontrolDurumu;
    // End Region

    /**
     * The answer whose SonucSetCevapID equals OlcmeKriterID, read through
     * Project.dmM1DenetimSonucCevapSetCevaplari. Null when there is none or the query fails.
     */
    public M1_DenetimSonucCevapSetCevaplariSurrogate getCevapSetCevap() {

        M1_DenetimSonucCevapSetCevaplariSurrogate result = null;

        try {
            result =
                    Project.dmM1DenetimSonucCevapSetCevaplari.queryBuilder().where()
                            .eq("SonucSetCevapID", getOlcmeKriterID())
                            .queryForFirst();

        } catch (SQLException e) {

        }

        return result;
    }

    public int getLocalDenetimDetayKriterID() {
        return LocalDenetimDetayKriterID;
    }

    public M1_Denetimler_DenetimDetayBolumSurrogate getDenetimDetayBolum() {
        return DenetimDetayBolum;
    }

    public void setDenetimDetayBolum(M1_Denetimler_DenetimDetayBolumSurrogate denetimDetayBolum) {
        DenetimDetayBolum = denetimDetayBolum;
    }

    public int getDenetimSetBolumKriterID() {
        return DenetimSetBolumKriterID;
    }

    public void setDenetimSetBolumKriterID(int denetimSetBolumKriterID) {
        DenetimSetBolumKriterID = denetimSetBolumKriterID;
    }

    public int getKriterNo() {
        return KriterNo;
    }

    public void setKriterNo(int kriterNo) {
        KriterNo = kriterNo;
    }

    public String getKriter() {
        return Kriter;
    }

    public void setKriter(String kriter) {
        Kriter = kriter;
    }

    public double getHedefPuani() {
        return HedefPuani;
    }

    public void setHedefPuani(double hedefPuani) {
        HedefPuani = hedefPuani;
    }

    public double getHedefPuaniMinumum() {
        return HedefPuaniMinumum;
    }

    public void setHedefPuaniMinumum(double hedefPuaniMinumum) {
        HedefPuaniMinumum = hedefPuaniMinumum;
    }

    public double getPuani() {
        return Puani;
    }

    public void setPuani(double puani) {
        Puani = puani;
    }

    public int getOlcmeKriterID() {
        return OlcmeKriterID;
    }

    public void setOlcmeKriterID(int olcmeKriterID) {
        OlcmeKriterID = olcmeKriterID;
    }

    public boolean isGozlem() {
        return Gozlem;
    }

    public void setGozlem(boolean gozlem) {
        Gozlem = gozlem;
    }

    public int getUygunsuzlukTurID() {
        return UygunsuzlukTurID;
    }

    public void setUygunsuzlukTurID(int uygunsuzlukTurID) {
        UygunsuzlukTurID = uygunsuzlukTurID;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public int getKontrolDurumu() {
        return KontrolDurumu;
    }

    public void setKontrolDurumu(int kontrolDurumu) {
        KontrolDurumu = kontrolDurumu;
    }
}
