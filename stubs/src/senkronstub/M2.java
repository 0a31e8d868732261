// Stand-in for the company's MobileService REST server: M2 pest control (catalogues, the service plans of
// the responsible user with their child lists, submitted reports, cancelled plans).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class M2 {

    static final int MODUL = 2;

    private M2() {
    }

    static void kaydet(final StubServer s) {
        s.islem("Get_M2_Malzemeleri", p -> StubServer.diziYap(s.tablo("Malzemeler")));
        s.islem("Get_M2_Hasere_Turleri", p -> StubServer.diziYap(s.tablo("HasereTurleri")));
        s.islem("Get_M2_Ekipman_Durumlari", p -> StubServer.diziYap(s.tablo("EkipmanDurumlari")));
        s.islem("GET_M2_ServisSorumlsununServisleri_Yeni", p -> servisler(s, p));
        s.islem("Get_M2_Sorumlusunun_Servisleri", p -> planlar(s, p));
        s.islem("Post_M2_Iptal_Edilen_Serviler", p -> iptalEdilenler(s, p));
        s.islem("Post_M2_Rapor_Kaydet", p -> raporKaydet(s, p));
        s.islem("Post_M2_Sozlesme_Hizmetleri", p -> altListe(s, p, "SozlesmeHizmetleri"));
        s.islem("Post_M2_Sozlesme_Hizmet_Ekipmanlari", p -> altListe(s, p, "SozlesmeEkipmanlari"));
        s.islem("Post_M2_Sozlesme_Hizmet_Uygunsuzluklari", p -> altListe(s, p, "SozlesmeUygunsuzluklari"));
        s.islem("Post_M2_Servis_Plan_Personelleri", p -> altListe(s, p, "ServisPlaniPersonelleri"));
    }

    static JsonObject kullanici(StubServer s, Map<String, String> p) {
        JsonObject servis = StubServer.jsonNesne(p, "Servis");
        JsonElement k = StubServer.alan(servis, "Kullanici");
        if (k != null && k.isJsonObject()) {
            JsonObject u = s.kullanici(StubServer.i(k.getAsJsonObject(), "KullaniciId"));
            if (u == null) u = s.kullaniciPersonel(StubServer.i(k.getAsJsonObject(), "PersonelId"));
            if (u != null) return u;
        }
        return s.istekKullanicisi(p);
    }

    /** The plans the user is responsible for whose start day lies in baslangicTarihi..bitisTarihi (if given). */
    static List<JsonObject> kullanicininPlanlari(StubServer s, Map<String, String> p) {
        JsonObject k = kullanici(s, p);
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (!StubServer.yetkili(k, MODUL)) return l;
        int bas = StubServer.gunNo(StubServer.param(p, "baslangicTarihi"));
        int bit = StubServer.gunNo(StubServer.param(p, "bitisTarihi"));
        for (JsonObject plan : s.tablo("ServisPlanlari")) {
            if (StubServer.i(plan, "_SorumluPersonelID") != StubServer.i(k, "PersonelId")) continue;
            int gun = StubServer.gunNo(StubServer.s(plan, "BaslangicTarihi"));
            if (bas > 0 && gun < bas) continue;
            if (bit > 0 && gun > bit) continue;
            l.add(plan);
        }
        return l;
    }

    static final String[] ALT_LISTELER = {"SozlesmeHizmetleri", "SozlesmeEkipmanlari", "SozlesmeUygunsuzluklari",
            "ServisPlaniPersonelleri", "EkAlanlar"};

    /** A plan as the app reads it: every child list present, EkipmanAdeti = its contract equipment count. */
    static JsonObject planCikti(JsonObject plan) {
        JsonObject o = StubServer.kopya(plan);
        for (String ad : ALT_LISTELER) if (!(StubServer.alan(o, ad) instanceof JsonArray)) o.add(ad, new JsonArray());
        for (JsonObject u : StubServer.nesneler(StubServer.dizi(o, "SozlesmeUygunsuzluklari"))) {
            if (!(StubServer.alan(u, "Resimler") instanceof JsonArray)) u.add("Resimler", new JsonArray());
        }
        o.addProperty("EkipmanAdeti", StubServer.dizi(o, "SozlesmeEkipmanlari").size());
        return o;
    }

    static JsonElement planlar(StubServer s, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject plan : kullanicininPlanlari(s, p)) a.add(planCikti(plan));
        return a;
    }

    /** Legacy per-table reads: the named child rows of the user's plans. */
    static JsonElement altListe(StubServer s, Map<String, String> p, String ad) {
        JsonArray a = new JsonArray();
        for (JsonObject plan : kullanicininPlanlari(s, p)) a.addAll(StubServer.dizi(planCikti(plan), ad));
        return a;
    }

    /**
     * One endpoint, two jobs, told apart by Servis.HareketTuru: -1 fetches the user's plans for the date
     * range; 1 receives the finished reports. Answer: M2_ServislerSurrogate; on a send, ResultMesaj ""
     * means accepted, any other text is the reason.
     */
    static JsonElement servisler(StubServer s, Map<String, String> p) {
        JsonObject servis = StubServer.jsonNesne(p, "Servis");
        JsonObject cevap = new JsonObject();
        int hareket = StubServer.i(servis, "HareketTuru");
        cevap.addProperty("HareketTuru", servis == null ? -1 : hareket);
        if (servis == null || hareket == -1) {
            cevap.addProperty("ResultMesaj", "");
            cevap.add("ServisPlanlari", planlar(s, p));
            return cevap;
        }
        cevap.addProperty("ResultMesaj", raporlariAl(s, kullanici(s, p), servis));
        cevap.add("ServisPlanlari", new JsonArray());
        return cevap;
    }

    /** Checks every posted plan first, then records them all; returns "" or the reason for refusing. */
    static String raporlariAl(StubServer s, JsonObject k, JsonObject servis) {
        if (!StubServer.yetkili(k, MODUL)) return "Haşere kontrol modülüne yetkiniz yok";
        List<JsonObject> gelenler = StubServer.nesneler(StubServer.dizi(servis, "ServisPlanlari"));
        List<JsonObject> planlar = new ArrayList<JsonObject>();
        for (JsonObject g : gelenler) {
            int id = StubServer.i(g, "ServisPlaniID");
            JsonObject plan = s.bul("ServisPlanlari", "ServisPlaniID", id);
            if (plan == null || StubServer.i(plan, "_SorumluPersonelID") != StubServer.i(k, "PersonelId")) {
                return "Servis planı bulunamadı: " + id;
            }
            if (StubServer.b(plan, "_Iptal")) return "Servis planı iptal edilmiş: " + id;
            JsonObject rapor = StubServer.alan(g, "ServisRaporu") instanceof JsonObject ? StubServer.alan(g, "ServisRaporu").getAsJsonObject() : new JsonObject();
            String eksik = adetHatasi(g, "SozlesmeUygunsuzluklari", g, "UygunsluzlukAdet", "UygunsuzlukAdet");
            if (eksik == null) eksik = adetHatasi(g, "ServisPlaniPersonelleri", g, "PersonelAdet");
            if (eksik == null) eksik = adetHatasi(rapor, "EkipmanKontrolleri", g, "EkipmanAdet");
            if (eksik == null) eksik = adetHatasi(rapor, "RaporMalzemeleri", g, "MalzemeAdet");
            if (eksik == null) eksik = adetHatasi(rapor, "RaporHasereleri", g, "HasereAdet");
            if (eksik != null) return "Servis " + id + ": eksik veri (" + eksik + ")";
            planlar.add(plan);
        }
        for (int n = 0; n < gelenler.size(); n++) raporuIsle(s, planlar.get(n), gelenler.get(n), servis);
        return "";
    }

    /** The list's size must equal the count the app sent with it (when it sent one). */
    static String adetHatasi(JsonObject sahip, String liste, JsonObject plan, String... adetAdlari) {
        if (StubServer.alan(plan, adetAdlari) == null) return null;
        return StubServer.dizi(sahip, liste).size() == StubServer.i(plan, adetAdlari) ? null : liste;
    }

    /**
     * Stores the report (table "M2ServisRaporlari"), marks the plan sent (ServisDurumu 100), takes over the
     * contract nonconformities (new ones get an UygunsuzlukID, a chosen YeniUygunsuzlukDurumID becomes the
     * status), the equipment's last status, and keeps the photos.
     */
    static void raporuIsle(StubServer s, JsonObject plan, JsonObject gelen, JsonObject servis) {
        JsonObject kayit = StubServer.kopya(gelen);
        kayit.addProperty("_UygulamaVersiyonu", StubServer.s(servis, "UygulamaVersiyonu"));
        kayit.addProperty("_AlinmaSaati", StubServer.simdi());
        s.tablo("M2ServisRaporlari").add(kayit);
        plan.addProperty("ServisDurumu", 100);

        JsonArray uygunsuzluklar = StubServer.dizi(plan, "SozlesmeUygunsuzluklari");
        for (JsonObject u : StubServer.nesneler(StubServer.dizi(gelen, "SozlesmeUygunsuzluklari"))) {
            JsonObject mevcut = null;
            for (JsonObject x : StubServer.nesneler(uygunsuzluklar)) {
                if (StubServer.i(u, "UygunsuzlukID") > 0 && StubServer.i(x, "UygunsuzlukID") == StubServer.i(u, "UygunsuzlukID")) mevcut = x;
            }
            JsonArray resimler = new JsonArray();
            for (JsonObject r : StubServer.nesneler(StubServer.dizi(u, "Resimler"))) resimler.add(General.dosyaEkle(s, r));
            if (mevcut == null) {
                int yeniId = 1;
                for (JsonObject x : StubServer.nesneler(uygunsuzluklar)) yeniId = Math.max(yeniId, StubServer.i(x, "UygunsuzlukID") + 1);
                JsonObject yeni = StubServer.kopya(u);
                yeni.addProperty("UygunsuzlukID", yeniId);
                yeni.add("Resimler", resimler);
                uygunsuzluklar.add(yeni);
            } else {
                if (StubServer.i(u, "YeniUygunsuzlukDurumID") > 0) mevcut.addProperty("UygunsuzlukDurumID", StubServer.i(u, "YeniUygunsuzlukDurumID"));
                if (StubServer.alan(u, "Aciklama") != null) mevcut.addProperty("Aciklama", StubServer.s(u, "Aciklama"));
                mevcut.addProperty("UygunsuzlukKontrolID", StubServer.i(u, "UygunsuzlukKontrolID") > 0 ? StubServer.i(u, "UygunsuzlukKontrolID") : StubServer.i(mevcut, "UygunsuzlukID"));
            }
        }
        plan.add("SozlesmeUygunsuzluklari", uygunsuzluklar);

        JsonElement rapor = StubServer.alan(gelen, "ServisRaporu");
        if (rapor instanceof JsonObject) {
            for (JsonObject kontrol : StubServer.nesneler(StubServer.dizi(rapor.getAsJsonObject(), "EkipmanKontrolleri"))) {
                for (JsonObject e : StubServer.nesneler(StubServer.dizi(plan, "SozlesmeEkipmanlari"))) {
                    if (StubServer.i(e, "SozlesmeHizmetEkipmanID") == StubServer.i(kontrol, "SozlesmeHizmetEkipmanID") && StubServer.i(kontrol, "EkipmanDurumID") > 0) {
                        e.addProperty("SonEkipmanDurumID", StubServer.i(kontrol, "EkipmanDurumID"));
                    }
                }
            }
        }
        for (JsonObject r : StubServer.nesneler(StubServer.dizi(gelen, "Fotograflar"))) General.dosyaEkle(s, r);
    }

    /** servisPlanIDleri "5,9," : those of the given plans that the server has cancelled, as [{ServisPlaniID}]. */
    static JsonElement iptalEdilenler(StubServer s, Map<String, String> p) {
        JsonArray a = new JsonArray();
        String liste = StubServer.param(p, "servisPlanIDleri");
        if (liste == null) return a;
        for (String parca : liste.split(",")) {
            int id = StubServer.sayi(parca);
            JsonObject plan = id > 0 ? s.bul("ServisPlanlari", "ServisPlaniID", id) : null;
            if (plan != null && StubServer.b(plan, "_Iptal")) {
                JsonObject o = new JsonObject();
                o.addProperty("ServisPlaniID", id);
                a.add(o);
            }
        }
        return a;
    }

    /**
     * Post_M2_Rapor_Kaydet (the app's older upload): "servisObj" = JSON array of reports, "kayitBilgileri"
     * = sender. Stored in "M2ServisRaporlari"; the plans they name are marked sent. The app reads the
     * bare body with Boolean.parseBoolean, so the answer is exactly true (or false).
     */
    static JsonElement raporKaydet(StubServer s, Map<String, String> p) {
        JsonArray raporlar = StubServer.jsonDizi(p, "servisObj");
        JsonObject gonderen = StubServer.jsonNesne(p, "kayitBilgileri");
        JsonObject k = gonderen == null ? null : s.kullanici(StubServer.i(gonderen, "KullaniciID", "KullaniciId"));
        if (raporlar == null || !StubServer.yetkili(k, MODUL)) return new com.google.gson.JsonPrimitive(false);
        for (JsonObject r : StubServer.nesneler(raporlar)) {
            JsonObject kayit = StubServer.kopya(r);
            kayit.add("_KayitBilgileri", gonderen);
            s.tablo("M2ServisRaporlari").add(kayit);
            int planId = planIdBul(r);
            JsonObject plan = planId > 0 ? s.bul("ServisPlanlari", "ServisPlaniID", planId) : null;
            if (plan != null) plan.addProperty("ServisDurumu", 100);
        }
        return StubServer.dogru();
    }

    /** The first ServisPlaniID in the record or the objects directly under it. */
    static int planIdBul(JsonObject o) {
        if (StubServer.i(o, "ServisPlaniID") > 0) return StubServer.i(o, "ServisPlaniID");
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject() && StubServer.i(e.getValue().getAsJsonObject(), "ServisPlaniID") > 0) {
                return StubServer.i(e.getValue().getAsJsonObject(), "ServisPlaniID");
            }
        }
        return 0;
    }
}
