package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Material catalogue row (Get_M2_Malzemeleri). Report material rows point at it by MalzemeID.
 */
@DatabaseTable(tableName = "M2Malzemeler")
public class M2_MalzemelerSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int MalzemeID;
    @DatabaseField
    public String MalzemeKodu;
    @DatabaseField
    public String MalzemeAdi;
    @DatabaseField
    public String Birimi;
    @DatabaseField
    public boolean KullanimOraniZorunlu;
    /**
     * Usage-rate choices separated by ';', offered on a long press of the KO field.
     */
    @DatabaseField
    public String KullanimOranlari;

    public int getMalzemeID() {
        return MalzemeID;
    }

    public String getMalzemeKodu() {
        return MalzemeKodu;
    }

    public String getMalzemeAdi() {
        return MalzemeAdi;
    }

    public String getBirimi() {
        return Birimi;
    }

    public boolean isKullanimOraniZorunlu() {
        return KullanimOraniZorunlu;
    }

    public String getKullanimOranlari() {
        return KullanimOranlari;
    }
}
