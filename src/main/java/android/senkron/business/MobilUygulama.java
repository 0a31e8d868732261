package android.senkron.business;

import android.graphics.drawable.Drawable;

/**
 * One module tile of the home screen. Plain holder: not a table and never sent as JSON.
 */
public class MobilUygulama {

    private int UygulamaID;
    private String UygulamaAdi;
    private Drawable UygulamaIcon;

    public int getUygulamaID() {
        return UygulamaID;
    }

    public void setUygulamaID(int uygulamaID) {
        UygulamaID = uygulamaID;
    }

    public String getUygulamaAdi() {
        return UygulamaAdi;
    }

    public void setUygulamaAdi(String uygulamaAdi) {
        UygulamaAdi = uygulamaAdi;
    }

    public Drawable getUygulamaIcon() {
        return UygulamaIcon;
    }

    public void setUygulamaIcon(Drawable uygulamaIcon) {
        UygulamaIcon = uygulamaIcon;
    }
}
