package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;
import android.senkron.business.G_KullaniciSurrogate;

import java.util.ArrayList;
import java.util.List;

/**
 * Request and answer of GET_M2_ServisSorumlsununServisleri_Yeni. HareketTuru -1 fetches the
 * user's plans, 1 sends the plans in ServisPlanlari; an empty ResultMesaj in the answer means
 * success. Not a table.
 */
public class M2_ServislerSurrogate extends BaseObject {

    private G_KullaniciSurrogate Kullanici;
    private int HareketTuru;
    private String UygulamaVersiyonu;
    private List<M2_ServisSorumlusununServisiSurrogate> ServisPlanlari = new ArrayList<>();
    private String ResultMesaj;

    public void setKullanici(G_KullaniciSurrogate kullanici) {
        Kullanici = kullanici;
    }

    public int getHareketTuru() {
        return HareketTuru;
    }

    public void setHareketTuru(int hareketTuru) {
        HareketTuru = hareketTuru;
    }

    public void setUygulamaVersiyonu(String uygulamaVersiyonu) {
        UygulamaVersiyonu = uygulamaVersiyonu;
    }

    public List<M2_ServisSorumlusununServisiSurrogate> getServisPlanlari() {
        return ServisPlanlari;
    }

    public String getResultMesaj() {
        return ResultMesaj;
    }
}
