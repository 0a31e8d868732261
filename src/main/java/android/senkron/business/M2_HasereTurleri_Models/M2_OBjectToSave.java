package android.senkron.business.M2_HasereTurleri_Models;

import java.util.List;

/**
 * One service report as sent by the older Post_M2_Rapor_Kaydet call: the same parts as the
 * report being edited, filled from the database.
 */
public class M2_OBjectToSave extends M2_ServisRaporDetaySurrogate {

    public M2_OBjectToSave(M2_ServisRaporlariSurrogate servisRaporu, M2_ServisSorumlusununServisiSurrogate servis,
                           List<M2_ServisRaporMalzemeleriSurrogate> malzemeler,
                           List<M2_ServisRaporEkipmanKontrolleriSurrogate> ekipmanKontrolleri,
                           List<M2_ServisRaporuHasereleriSurrogate> hasereler,
                           List<M2_ServisPlaniPersonelleriSurrogate> personeller,
                           List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> uygunsuzluklar) {
        servisRapor = servisRaporu;
        ilgiliServis = servis;
        servisRaporMalzemeleri = malzemeler;
        raporEkipmanKontrolleri = ekipmanKontrolleri;
        servisRaporHasereleri = hasereler;
        raporPersonelleri = personeller;
        raporUygunsuzluklari = uygunsuzluklar;
    }
}
