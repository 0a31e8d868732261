package android.senkron.business.M2_HasereTurleri_Models;

import android.senkron.business.BaseObject;

import java.util.List;

/**
 * The report being edited (M2_Helper.servisRaporDetayRef): the plan with its report and all the
 * rows the report screens change. Not a table; the screens fill every part they use.
 */
public class M2_ServisRaporDetaySurrogate extends BaseObject {

    public M2_ServisSorumlusununServisiSurrogate ilgiliServis;
    public M2_SozlesmeHizmetleriSurrogate ilgiliSozlesmeHizmet;
    public M2_ServisRaporlariSurrogate servisRapor;
    public List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> raporUygunsuzluklari;
    /**
     * Index-aligned with secilenMalzemeler.
     */
    public List<M2_ServisRaporMalzemeleriSurrogate> servisRaporMalzemeleri;
    public List<M2_MalzemelerSurrogate> secilenMalzemeler;
    public List<M2_ServisPlaniPersonelleriSurrogate> raporPersonelleri;
    public List<M2_SozlesmelerinHizmetEkipmanlariSurrogate> sozlesmeHizmetEkipmanlari;
    public List<M2_ServisRaporuHasereleriSurrogate> servisRaporHasereleri;
    public List<M2_ServisPlaniMusteriEkAlanlariSurrogate> musteriEkAlanlari;
    public List<M2_ServisRaporEkipmanKontrolleriSurrogate> raporEkipmanKontrolleri;

    public List<M2_ServisPlaniMusteriEkAlanlariSurrogate> getMusteriEkAlanlari() {
        return musteriEkAlanlari;
    }

    public List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> getRaporUygunsuzluklari() {
        return raporUygunsuzluklari;
    }
}
