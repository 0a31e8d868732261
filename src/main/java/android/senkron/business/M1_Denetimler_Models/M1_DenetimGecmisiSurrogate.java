package android.senkron.business.M1_Denetimler_Models;

import android.senkron.business.BaseObject;

/**
 * A past audit as listed by the server (Get_M1_DenetimGecmisi). Not stored on the device.
 */
public class M1_DenetimGecmisiSurrogate extends BaseObject {

    // Region Fields
    private String ProjeAdi;
    /**
     * Name of the audit set.
     */
    private String Adi;
    private String DenetimTuru;
    private String Tarih;
    private String DegerlendirenAdiSoyadi;
    /**
     * Text, shown as it is.
     */
    private String Puani;
    private String Aciklama;
    // End Region

    public String getProjeAdi() {
        return ProjeAdi;
    }

    public String getAdi() {
        return Adi;
    }

    public String getDenetimTuru() {
        return DenetimTuru;
    }

    public String getTarih() {
        return Tarih;
    }

    public String getDegerlendirenAdiSoyadi() {
        return DegerlendirenAdiSoyadi;
    }

    public String getPuani() {
        return Puani;
    }

    public String getAciklama() {
        return Aciklama;
    }
}
