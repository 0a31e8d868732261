package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One section of an audit, made from an M1_DenetimSetBolumleri row (DenetimSetBolumID). Its
 * criteria are the foreign collection below; each criterion's DenetimDetayBolum is this object
 * when read through the collection, which the screens compare with ==.
 */
@DatabaseTable(tableName = "M1DenetimDetayBolum")
public class M1_Denetimler_DenetimDetayBolumSurrogate extends BaseObject {

    // Region Fields
    @DatabaseField(generatedId = true)
    private int LocalDenetimDetayBolumID;
    /**
     * Back-reference to the audit, needed by the audit's foreign collection. transient keeps Gson
     * from following it back to the audit, which would loop when the audit is sent.
     */
    @DatabaseField(foreign = true)
    private transient M1_DenetimDetaySurrogate DenetimDetay;
    @DatabaseField
    private int DenetimSetBolumID;
    /**
     * BolumAdi and KatSayisi are also read as fields by the section list filter.
     */
    @DatabaseField
    public String BolumAdi;
    @DatabaseField
    public double KatSayisi;
    @DatabaseField
    private boolean DenetimDisi;
    /**
     * Percentage score and its target (always 100), both computed on the sections screen.
     */
    @DatabaseField
    private double AldigiPuan;
    @DatabaseField
    private double BolumHedefPuani;

    @ForeignCollectionField(eager = false)
    private ForeignCollection<M1_Denetimler_DenetimDetayKriterlerSurrogate> DenetimDetayBolumlKriterler;
    // End Region

    public void setDenetimDetay(M1_DenetimDetaySurrogate denetimDetay) {
        DenetimDetay = denetimDetay;
    }

    public int getDenetimSetBolumID() {
        return DenetimSetBolumID;
    }

    public void setDenetimSetBolumID(int denetimSetBolumID) {
        DenetimSetBolumID = denetimSetBolumID;
    }

    public String getBolumAdi() {
        return BolumAdi;
    }

    public void setBolumAdi(String bolumAdi) {
        BolumAdi = bolumAdi;
    }

    public double getKatSayisi() {
        return KatSayisi;
    }

    public void setKatSayisi(double katSayisi) {
        KatSayisi = katSayisi;
    }

    public boolean isDenetimDisi() {
        return DenetimDisi;
    }

    public void setDenetimDisi(boolean denetimDisi) {
        DenetimDisi = denetimDisi;
    }

    public double getAldigiPuan() {
        return AldigiPuan;
    }

    public void setAldigiPuan(double aldigiPuan) {
        AldigiPuan = aldigiPuan;
    }

    public void setBolumHedefPuani(double bolumHedefPuani) {
        BolumHedefPuani = bolumHedefPuani;
    }

    public ForeignCollection<M1_Denetimler_DenetimDetayKriterlerSurrogate> getDenetimDetayBolumlKriterler() {
        return DenetimDetayBolumlKriterler;
    }
}
