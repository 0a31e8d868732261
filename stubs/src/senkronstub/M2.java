// Stand-in for the company's MobileService REST server: M2 pest control (catalogues, the service plans of
// the responsible user with their child lists, submitted reports, cancelled plans).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        s.islem("Post_M2_Iptal_Edilen_Serviler", p -> iptalEdilenler(s, p));
    }

    /** The user the request's Servis.Kullanici (G_KullaniciSurrogate) names. */
    static JsonObject kullanici(StubServer s, JsonObject servis) {
        JsonElement k = StubServer.alan(servis, "Kullanici");
        return k != null && k.isJsonObject() ? s.kullanici(StubServer.i(k.getAsJsonObject(), "KullaniciId")) : null;
    }

    /**
     * One endpoint, two jobs, told apart by Servis.HareketTuru: -1 fetches the user's plans whose start day
     * lies in baslangicTarihi..bitisTarihi, each with EkipmanAdeti = its contract equipment count; 1
     * receives the finished reports. Answer: M2_ServislerSurrogate; on a send, ResultMesaj "" means
     * accepted, any other text is the reason.
     */
    static JsonElement servisler(StubServer s, Map<String, String> p) {
        JsonObject servis = StubServer.jsonNesne(p, "Servis");
        JsonObject k = kullanici(s, servis);
        JsonObject cevap = new JsonObject();
        int hareket = StubServer.i(servis, "HareketTuru");
        cevap.addProperty("HareketTuru", hareket);
        if (hareket != -1) {
            cevap.addProperty("ResultMesaj", raporlariAl(s, k, servis));
            return cevap;
        }
        JsonArray planlar = new JsonArray();
        int bas = StubServer.gunNo(StubServer.param(p, "baslangicTarihi"));
        int bit = StubServer.gunNo(StubServer.param(p, "bitisTarihi"));
        if (StubServer.yetkili(k, MODUL)) {
            for (JsonObject plan : s.hepsi("ServisPlanlari", "_SorumluPersonelID", StubServer.i(k, "PersonelId"))) {
                int gun = StubServer.gunNo(StubServer.s(plan, "BaslangicTarihi"));
                if (gun < bas || gun > bit) continue;
                JsonObject o = StubServer.kopya(plan);
                o.addProperty("EkipmanAdeti", StubServer.dizi(o, "SozlesmeEkipmanlari").size());
                planlar.add(o);
            }
        }
        cevap.add("ServisPlanlari", planlar);
        return cevap;
    }

    /**
     * Checks every posted plan first, then stores them all in "M2ServisRaporlari" and marks their plans
     * sent (ServisDurumu 100); returns "" or the reason for refusing.
     */
    static String raporlariAl(StubServer s, JsonObject k, JsonObject servis) {
        if (!StubServer.yetkili(k, MODUL)) return "Haşere kontrol modülüne yetkiniz yok";
        List<JsonObject> gelenler = StubServer.nesneler(StubServer.dizi(servis, "ServisPlanlari"));
        for (JsonObject g : gelenler) {
            JsonObject plan = s.bul("ServisPlanlari", "ServisPlaniID", StubServer.i(g, "ServisPlaniID"));
            if (plan == null || StubServer.i(plan, "_SorumluPersonelID") != StubServer.i(k, "PersonelId")) {
                return "Servis planı bulunamadı: " + StubServer.i(g, "ServisPlaniID");
            }
        }
        for (JsonObject g : gelenler) {
            s.tablo("M2ServisRaporlari").add(StubServer.kopya(g));
            s.bul("ServisPlanlari", "ServisPlaniID", StubServer.i(g, "ServisPlaniID")).addProperty("ServisDurumu", 100);
        }
        return "";
    }

    /** servisPlanIDleri "5,9" : those of the given plans that the server has cancelled, as [{ServisPlaniID}]. */
    static JsonElement iptalEdilenler(StubServer s, Map<String, String> p) {
        JsonArray a = new JsonArray();
        String liste = StubServer.param(p, "servisPlanIDleri");
        if (liste == null) return a;
        for (String parca : liste.split(",")) {
            JsonObject plan = s.bul("ServisPlanlari", "ServisPlaniID", StubServer.sayi(parca));
            if (plan != null && StubServer.b(plan, "_Iptal")) {
                JsonObject o = new JsonObject();
                o.addProperty("ServisPlaniID", StubServer.i(plan, "ServisPlaniID"));
                a.add(o);
            }
        }
        return a;
    }
}
