/*
 * Holds the logged-in user's identity and app permissions with read-only getters, plus a list of
 * device error messages. addNewHataMesajlari replaces that list with a single message that
 * Functions.SetErrorMessageDefaultValues fills with the defaults for the given context.
 */
package android.senkron.business;

import android.content.Context;
import android.senkron.UIHelper.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user (Project.AktifKullanici). Not a table; sent to the server as JSON together
 * with HataMesajlari.
 */
public class G_KullaniciSurrogate extends BaseObject {

    /**
     * No setters are declared for these fields.
     */
    private int KullaniciId;
    private int PersonelId;
    private String KullaniciAdi;
    private String Adi;
    private String Soyadi;
    /**
     * Kept apart from Adi and Soyadi, and nothing here joins them.
     */
    private String AdiSoyadi;
    /**
     * Bit mask of Enums.MobilUygulamalar values.
     */
    private int MobilUygulamaYetkisi;
    private boolean ActiveDirectory;
    private boolean MobilUyarilariKapatabilir;

    /**
     * Stays null until addNewHataMesajlari runs, and getHataMesajlari returns it as it is, so
     * callers may get null.
     */
    private List<G_CihazHataMesajiSurrogate> HataMesajlari;

    public int getKullaniciId() {
        return KullaniciId;
    }

    public int getPersonelId() {
        return PersonelId;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public String getAdi() {
        return Adi;
    }

    public String getSoyadi() {
        return Soyadi;
    }

    public String getAdiSoyadi() {
        return AdiSoyadi;
    }

    public int getMobilUygulamaYetkisi() {
        return MobilUygulamaYetkisi;
    }

    public boolean isActiveDirectory() {
        return ActiveDirectory;
    }

    public boolean isMobilUyarilariKapatabilir() {
        return MobilUyarilariKapatabilir;
    }

    public List<G_CihazHataMesajiSurrogate> getHataMesajlari() {
        return HataMesajlari;
    }

    /**
     * Replaces any earlier list instead of appending to it, so calling twice still leaves exactly
     * one default message.
     */
    public void addNewHataMesajlari(Context context) {
        //Starts a new list holding a single default error message
        HataMesajlari = new ArrayList<G_CihazHataMesajiSurrogate>();
        G_CihazHataMesajiSurrogate I = new G_CihazHataMesajiSurrogate();
        Functions.SetErrorMessageDefaultValues(I, context);
        HataMesajlari.add(I);
    }
}
