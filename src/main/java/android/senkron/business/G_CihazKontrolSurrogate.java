/*
 * Pairs TesisID and TesisAdi with a CihazID, and stamps CihazSaatiText from BaseDate each time the
 * getter runs. It has no ORMLite annotations and uses BaseObject's JSON conversion.
 */
package android.senkron.business;

import android.senkron.UIHelper.BaseDate;

public class G_CihazKontrolSurrogate extends BaseObject {

    private int TesisID;
    private int CihazID;
    private String TesisAdi;
    private String CihazSaatiText;

    public int getTesisID() {
        return TesisID;
    }

    public void setTesisID(int pTesisID) {
        this.TesisID = pTesisID;
    }

    public int getCihazID() {
        return CihazID;
    }

    public void setCihazID(int pCihazID) {
        this.CihazID = pCihazID;
    }

    public String getTesisAdi() {
        return TesisAdi;
    }

    public void setTesisAdi(String pTesisAdi) {
        this.TesisAdi = pTesisAdi;
    }

    /**
     * CihazSaati her okunuşta cihazın o anki saatine atanır.
     */
    public String getCihazSaatiText() {
        BaseDate baseDate = new BaseDate();
        CihazSaatiText = baseDate.getGunAyYilSaatDakikaSaniye();
        return CihazSaatiText;
    }

    /**
     * A stored value lasts only until the next getter call. Gson reads fields directly, so toJson
     * writes whatever was last stored rather than the current time.
     */
    public void setCihazSaatiText(String pCihazSaatiText) {
        this.CihazSaatiText = pCihazSaatiText;
    }
}
