package android.senkron.business.M2_HasereTurleri_Models;

import android.content.Context;
import android.senkron.DataLayer.DALManager;
import android.senkron.DataLayer.DBUtils;
import android.senkron.business.BaseObject;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Equipment (bait station etc.) of a contract service, read by SozlesmeHizmetID.
 */
@DatabaseTable(tableName = "M2SozlesmelerinHizmetEkipmanlari")
public class M2_SozlesmelerinHizmetEkipmanlariSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int SozlesmeHizmetEkipmanID;
    @DatabaseField
    public int SozlesmeHizmetID;
    @DatabaseField
    public String SozlesmeHizmetEkipmanNo;
    @DatabaseField
    public int IstasyonNo;
    @DatabaseField
    public String Bolge;
    @DatabaseField
    public String MalzemeAdi;
    /**
     * Count fields to enable, "tag,default*tag,default", for example "A,2*C,0".
     */
    @DatabaseField
    public String MalzemeGrupEkipmanKontrolAlanlari;
    /**
     * Status found at the previous service.
     */
    @DatabaseField
    public int SonEkipmanDurumID;
    /**
     * The control used for this equipment in the open report; 0 when none is stored.
     */
    @DatabaseField
    public int ServisEkipmanKontrolID;

    /**
     * Stored controls whose ekipman is this row. Only set on rows read from the table. Transient
     * so that it is neither read from nor written to JSON.
     */
    @ForeignCollectionField(foreignFieldName = "ekipman")
    private transient ForeignCollection<M2_ServisRaporEkipmanKontrolleriSurrogate> EkipmanKontrolleri;

    /**
     * Passes the equipment rows of the contract service to the callback as a list (code 9), or
     * reports the error. Both happen before this method returns.
     */
    public static void getRaporEkipmanlari(int sozlesmeHizmetID, DBUtils.DBTransaction transaction, Context ctx) {
        new M2_SozlesmelerinHizmetEkipmanlariSurrogate().getByField(sozlesmeHizmetID, "SozlesmeHizmetID", transaction,
                DALManager.getInstance(ctx).getM2_SozlesmelerinHizmetEkipmanlari());
    }

    public ForeignCollection<M2_ServisRaporEkipmanKontrolleriSurrogate> getEkipmanKontrolleri() {
        return EkipmanKontrolleri;
    }

    /**
     * The status with SonEkipmanDurumID, or null (see
     * M2_EkipmanDurumlariSurrogate.getEkipmanDurumu).
     */
    public M2_EkipmanDurumlariSurrogate getSonEkipmanDurumu() {
        return M2_EkipmanDurumlariSurrogate.getEkipmanDurumu(SonEkipmanDurumID);
    }

    public int getSonEkipmanDurumID() {
        return SonEkipmanDurumID;
    }
}
