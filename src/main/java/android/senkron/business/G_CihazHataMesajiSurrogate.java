/*
 * Holds a flat set of text fields, such as Baslik, HataMesaji and StackTrace, plus the KullaniciID
 * and PersonelID numbers, each with a getter and setter. It carries no ORMLite annotations. Its
 * inherited toJson serializes every field and rewrites Turkish letters in each text, and
 * BaseGsonBuilder shapes the output.
 */
package android.senkron.business;

public class G_CihazHataMesajiSurrogate extends BaseObject {

    /**
     * Text fields start as empty strings, and Gson by default omits null fields. Each key
     * therefore appears in the JSON even when its setter is never called, unless a setter stores
     * null.
     */
    private String Baslik = "";

    private String Aciklama = "";

    private String HataTipi = "";

    private String HataMesaji = "";

    private String StackTrace = "";

    private String GelenYer = "";

    private String CihazKimligi = "";

    private String CihazImei = "";

    private String CihazModel = "";

    /**
     * Kept as preformatted text, so the Date serializer in BaseGsonBuilder never applies to it.
     */
    private String TarihText = "";

    private String VersiyonNo = "";

    /**
     * Ids default to 0, which Gson writes out as 0 rather than omitting.
     */
    private int KullaniciID = 0;

    private int PersonelID = 0;

    private String KullaniciAdi = "";

    private String Adi = "";

    private String Soyadi = "";

    /**
     * Free text; nothing in this class checks it against zone ids.
     */
    private String TimeZone = "";

    public String getBaslik() {
        return Baslik;
    }

    public void setBaslik(String pBaslik) {
        this.Baslik = pBaslik;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String pAciklama) {
        this.Aciklama = pAciklama;
    }

    public String getHataTipi() {
        return HataTipi;
    }

    public void setHataTipi(String pHataTipi) {
        this.HataTipi = pHataTipi;
    }

    public String getHataMesaji() {
        return HataMesaji;
    }

    public void setHataMesaji(String pHataMesaji) {
        this.HataMesaji = pHataMesaji;
    }

    public String getStackTrace() {
        return StackTrace;
    }

    public void setStackTrace(String pStackTrace) {
        this.StackTrace = pStackTrace;
    }

    public String getGelenYer() {
        return GelenYer;
    }

    public void setGelenYer(String pGelenYer) {
        this.GelenYer = pGelenYer;
    }

    public String getCihazKimligi() {
        return CihazKimligi;
    }

    public void setCihazKimligi(String pCihazKimligi) {
        this.CihazKimligi = pCihazKimligi;
    }

    public String getCihazModel() {
        return CihazModel;
    }

    public void setCihazModel(String pCihazModel) {
        this.CihazModel = pCihazModel;
    }

    public String getTarihText() {
        return TarihText;
    }

    public void setTarihText(String pTarihText) {
        this.TarihText = pTarihText;
    }

    public String getVersiyonNo() {
        return VersiyonNo;
    }

    public void setVersiyonNo(String pVersiyonNo) {
        this.VersiyonNo = pVersiyonNo;
    }

    public int getKullaniciID() {
        return KullaniciID;
    }

    public void setKullaniciID(int pKullaniciID) {
        this.KullaniciID = pKullaniciID;
    }

    public int getPersonelID() {
        return PersonelID;
    }

    public void setPersonelID(int pPersonelID) {
        this.PersonelID = pPersonelID;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String pKullaniciAdi) {
        this.KullaniciAdi = pKullaniciAdi;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String pAdi) {
        this.Adi = pAdi;
    }

    public String getSoyadi() {
        return Soyadi;
    }

    public void setSoyadi(String pSoyadi) {
        this.Soyadi = pSoyadi;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String pTimeZone) {
        this.TimeZone = pTimeZone;
    }

    /**
     * The setter stores the value as given; only the field's initial value is an empty string.
     */
    public void setCihazImei(String pCihazImei) {
        this.CihazImei = pCihazImei;
    }

    public String getCihazImei() {
        return CihazImei;
    }
}
