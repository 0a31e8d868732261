// Stand-in for the company's MobileService REST server: M128 ATM service visits (a user's reports for a
// day with the fault types and not-done reasons; storing the visit results and photos).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class M128 {

    private M128() {
    }

    static void kaydet(final StubServer s) {
        s.islem("Post_M128_GetServisRaporlari", p -> raporlar(s, p));
        s.islem("Post_M128_SetServisRaporlari", p -> raporlariKaydet(s, p));
    }

    /** The envelope M128_ServisRaporlariSurrogate, accepted (Sended). */
    static JsonObject zarf(JsonArray raporlar) {
        JsonObject o = new JsonObject();
        o.addProperty("Sended", true);
        o.add("ServisRaporlari", raporlar);
        return o;
    }

    /** A report as the app stores it: not yet local (LocalID 0), sent, with a photo list. */
    static JsonObject raporCikti(JsonObject r) {
        JsonObject o = StubServer.kopya(r);
        o.addProperty("LocalID", 0);
        o.addProperty("Sended", true);
        if (!(StubServer.alan(o, "Resimler") instanceof JsonArray)) o.add("Resimler", new JsonArray());
        return o;
    }

    /**
     * Post_M128_GetServisRaporlari: "Kullanici" (the user's JSON) and TarihText (the day): the reports
     * assigned to the user's personnel starting that day, with the fault types and not-done reasons.
     */
    static JsonElement raporlar(StubServer s, Map<String, String> p) {
        JsonObject k = s.istekKullanicisi(p);
        int gun = StubServer.gunNo(StubServer.param(p, "TarihText"));
        JsonArray a = new JsonArray();
        for (JsonObject r : s.tablo("ServisRaporlari")) {
            if (StubServer.i(r, "_PersonelID") != StubServer.i(k, "PersonelId")) continue;
            if (StubServer.gunNo(StubServer.s(r, "BaslangicSaatiText")) != gun) continue;
            a.add(raporCikti(r));
        }
        JsonObject cevap = zarf(a);
        cevap.add("ArizaTurleri", StubServer.diziYap(s.tablo("ArizaTurleri")));
        cevap.add("YapilmamaSebepleri", StubServer.diziYap(s.tablo("YapilmamaSebepleri")));
        return cevap;
    }

    static final String[] SONUC = {"DurumID", "DurumText", "YapilmamaSebepID", "YapilmamaSebebi", "YapilmamaSebebiAciklama",
            "Arizali", "ArizaTurID", "ArizaTuru", "KaydedenPersonelID", "KayitSaatiText", "ServisSaatiText",
            "KoordinatEnlem", "KoordinatBoylam"};

    /**
     * Post_M128_SetServisRaporlari: "servisraporlari" = envelope with the finished reports. Each takes its
     * result into the server's report with its ServisRaporID. Photos go to "Dosyalar". Answer: the posted
     * reports echoed (LocalID kept) with Sended:true and their photos (each with Sended:true).
     */
    static JsonElement raporlariKaydet(StubServer s, Map<String, String> p) {
        JsonObject gelen = StubServer.jsonNesne(p, "servisraporlari");
        JsonArray cevaplar = new JsonArray();
        for (JsonObject r : StubServer.nesneler(StubServer.dizi(gelen, "ServisRaporlari"))) {
            JsonObject sunucu = s.bul("ServisRaporlari", "ServisRaporID", StubServer.i(r, "ServisRaporID"));
            StubServer.alanlariAl(sunucu, r, SONUC);
            // The photos come back whole: the detail screen writes them over its local rows.
            JsonArray resimler = new JsonArray();
            for (JsonObject resim : StubServer.nesneler(StubServer.dizi(r, "Resimler"))) {
                General.dosyaEkle(s, resim);
                JsonObject o = StubServer.kopya(resim);
                o.addProperty("Sended", true);
                resimler.add(o);
            }
            JsonObject cevap = StubServer.kopya(r);
            cevap.addProperty("Sended", true);
            cevap.add("Resimler", resimler);
            cevaplar.add(cevap);
        }
        return zarf(cevaplar);
    }
}
