package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Service report of a plan. Rows are found by the plan's ServisRaporID; a report whose
 * ServisRaporID is 0 or less has not been saved for its plan yet.
 */
@DatabaseTable(tableName = "M2ServisRaporlari")
public class M2_ServisRaporlariSurrogate extends BaseObject {

    @DatabaseField(generatedId = true)
    private int LocalID;
    @DatabaseField
    public int ServisRaporID;
    /**
     * Tag scan times, "dd.MM.yyyy HH:mm".
     */
    @DatabaseField
    public String BaslangicEtiketOkutmaSaatiText;
    @DatabaseField
    public String BitisEtiketOkutmaSaatiText;
    @DatabaseField
    public String FirmaEtiketNo;
    /**
     * Set when a new company tag was assigned during the report.
     */
    @DatabaseField
    public boolean FirmaEtiketNoKaydet;
    @DatabaseField
    public boolean AktiviteVar;
    @DatabaseField
    public boolean DuzelticiHizmetVerildi;
    @DatabaseField
    public boolean KoruyucuHizmetVerildi;
    @DatabaseField
    public String AktiviteAciklamasi;

    public String getBaslangicEtiketOkutmaSaatiText() {
        return BaslangicEtiketOkutmaSaatiText;
    }

    public void setBaslangicEtiketOkutmaSaatiText(String baslangicEtiketOkutmaSaatiText) {
        BaslangicEtiketOkutmaSaatiText = baslangicEtiketOkutmaSaatiText;
    }

    public String getBitisEtiketOkutmaSaatiText() {
        return BitisEtiketOkutmaSaatiText;
    }

    public void setBitisEtiketOkutmaSaatiText(String bitisEtiketOkutmaSaatiText) {
        BitisEtiketOkutmaSaatiText = bitisEtiketOkutmaSaatiText;
    }

    public void setFirmaEtiketNo(String firmaEtiketNo) {
        FirmaEtiketNo = firmaEtiketNo;
    }
}
