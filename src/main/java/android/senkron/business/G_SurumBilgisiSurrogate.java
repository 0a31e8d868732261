package android.senkron.business;

/**
 * Latest app version as answered by the server. Not a table.
 */
public class G_SurumBilgisiSurrogate extends BaseObject {

    private String VersiyonNo;
    private String SurumAciklamasi;

    public String getVersiyonNo() {
        return VersiyonNo;
    }

    public String getSurumAciklamasi() {
        return SurumAciklamasi;
    }
}
