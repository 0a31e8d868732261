package android.senkron.business;

/**
 * Who sends a report: user, personnel, app version and device model, posted as JSON.
 */
public class KayitBilgileri extends BaseObject {

    public String AdiSoyadi;

    public String KullaniciAdi;

    public int KullaniciID;

    public int PersonelID;

    public String UygulamaVersiyonNo;

    public String CihazModeli;
}
