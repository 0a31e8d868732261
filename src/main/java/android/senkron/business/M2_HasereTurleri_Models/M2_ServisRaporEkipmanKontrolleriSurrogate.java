package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Control of one contract equipment within a report, read and written by ServisRaporID.
 * ServisEkipmanKontrolID is the local key: 0 until the row is first stored.
 */
@DatabaseTable(tableName = "M2ServisRaporEkipmanKontrolleri")
public class M2_ServisRaporEkipmanKontrolleriSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    public int ServisEkipmanKontrolID;
    @DatabaseField
    public int ServisRaporID;
    @DatabaseField
    public int SozlesmeHizmetEkipmanID;
    /**
     * The controlled equipment. Rows read through the equipment's getEkipmanKontrolleri() get
     * that equipment object here. Transient so that the JSON of a control does not repeat its
     * equipment.
     */
    @DatabaseField(foreign = true)
    public transient M2_SozlesmelerinHizmetEkipmanlariSurrogate ekipman;
    @DatabaseField
    public int EkipmanDurumID;
    @DatabaseField
    public boolean Aktivite;
    @DatabaseField
    public boolean Manuel;
    /**
     * Device (barcode) reading time, "dd.MM.yyyy HH:mm".
     */
    @DatabaseField
    public String CihazOkumaTarihi;
    @DatabaseField
    public String CihazEkipmanDurumu;
    @DatabaseField
    public String OncekiServisEkipmanDurumu;
    @DatabaseField
    public String Aciklama;
    /**
     * Per-pest counts, one per tag letter of MalzemeGrupEkipmanKontrolAlanlari, and their sum.
     */
    @DatabaseField
    public int A;
    @DatabaseField
    public int B;
    @DatabaseField
    public int C;
    @DatabaseField
    public int D;
    @DatabaseField
    public int E;
    @DatabaseField
    public int F;
    @DatabaseField
    public int G;
    @DatabaseField
    public int H;
    @DatabaseField
    public int AktiviteSayisi;

    public M2_ServisRaporEkipmanKontrolleriSurrogate() {
    }

    public M2_ServisRaporEkipmanKontrolleriSurrogate(int sozlesmeHizmetEkipmanID) {
        SozlesmeHizmetEkipmanID = sozlesmeHizmetEkipmanID;
    }

    /**
     * The status with this row's EkipmanDurumID, or null (see
     * M2_EkipmanDurumlariSurrogate.getEkipmanDurumu).
     */
    public M2_EkipmanDurumlariSurrogate getEkipmanDurum() {
        return M2_EkipmanDurumlariSurrogate.getEkipmanDurumu(EkipmanDurumID);
    }

    public boolean isAktivite() {
        return Aktivite;
    }

    public void setManuel(boolean manuel) {
        Manuel = manuel;
    }

    /**
     * Never null, because the equipment list compares it with "".
     */
    public String getCihazOkumaTarihi() {
        return CihazOkumaTarihi == null ? "" : CihazOkumaTarihi;
    }
}
