// Stand-in for the company's MobileService REST server: M128 ATM service visits (a user's reports for a
// day with the fault types and not-done reasons; storing the visit results and photos).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class M128 {

    static final int MODUL = 128;

    private M128() {
    }

    static void kaydet(final StubServer s) {
        s.islem("Post_M128_GetServisRaporlari", p -> raporlar(s, p));
        s.islem("Post_M128_SetServisRaporlari", p -> raporlariKaydet(s, p));
    }

    /** The envelope M128_ServisRaporlariSurrogate; a refusal is Sended:false with HataMesajlari[0].Aciklama. */
    static JsonObject zarf(boolean sended, JsonArray raporlar, String hata) {
        JsonObject o = new JsonObject();
        o.addProperty("Sended", sended);
        o.add("ServisRaporlari", raporlar);
        o.add("HataMesajlari", hata == null ? new JsonArray() : StubServer.hataMesaji(hata));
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
        if (k == null) return zarf(false, new JsonArray(), "Kullanıcı bulunamadı");
        if (!StubServer.yetkili(k, MODUL)) return zarf(false, new JsonArray(), "ATM modülüne yetkiniz yok");
        int gun = StubServer.gunNo(StubServer.param(p, "TarihText"));
        JsonArray a = new JsonArray();
        for (JsonObject r : s.tablo("ServisRaporlari")) {
            if (StubServer.i(r, "_PersonelID") != StubServer.i(k, "PersonelId")) continue;
            if (StubServer.gunNo(StubServer.s(r, "BaslangicSaatiText")) != gun) continue;
            a.add(raporCikti(r));
        }
        JsonObject cevap = zarf(true, a, null);
        cevap.add("ArizaTurleri", StubServer.diziYap(s.tablo("ArizaTurleri")));
        cevap.add("YapilmamaSebepleri", StubServer.diziYap(s.tablo("YapilmamaSebepleri")));
        return cevap;
    }

    static final String[] SONUC = {"DurumID", "DurumText", "YapilmamaSebepID", "YapilmamaSebebi", "YapilmamaSebebiAciklama",
            "Arizali", "ArizaTurID", "ArizaTuru", "KaydedenPersonelID", "KayitSaatiText", "ServisSaatiText",
            "KoordinatEnlem", "KoordinatBoylam"};

    /**
     * Post_M128_SetServisRaporlari: "servisraporlari" = envelope with the finished reports. Each is matched
     * to the server's report (ServisRaporID, else OperasyonBirimID + PlanID) and takes its result; one the
     * server does not know gets a new ServisRaporID. Photos go to "Dosyalar". Answer: the posted reports
     * echoed (LocalID kept) with ServisRaporID, Sended:true and their photos (each with Sended:true).
     */
    static JsonElement raporlariKaydet(StubServer s, Map<String, String> p) {
        JsonObject gelen = StubServer.jsonNesne(p, "servisraporlari");
        if (gelen == null) return zarf(false, new JsonArray(), "Servis raporları okunamadı");
        JsonObject k = s.mesajKullanicisi(gelen);
        if (k == null) return zarf(false, new JsonArray(), "Kullanıcı bulunamadı");
        if (!StubServer.yetkili(k, MODUL)) return zarf(false, new JsonArray(), "ATM modülüne yetkiniz yok");
        JsonArray cevaplar = new JsonArray();
        for (JsonObject r : StubServer.nesneler(StubServer.dizi(gelen, "ServisRaporlari"))) {
            JsonObject sunucu = null;
            for (JsonObject x : s.tablo("ServisRaporlari")) {
                boolean ayni = StubServer.i(r, "ServisRaporID") > 0
                        ? StubServer.i(x, "ServisRaporID") == StubServer.i(r, "ServisRaporID")
                        : StubServer.i(x, "OperasyonBirimID") == StubServer.i(r, "OperasyonBirimID") && StubServer.i(x, "PlanID") == StubServer.i(r, "PlanID");
                if (ayni) sunucu = x;
            }
            if (sunucu == null) {
                sunucu = StubServer.kopya(r);
                sunucu.remove("LocalID");
                sunucu.remove("Resimler");
                sunucu.addProperty("ServisRaporID", s.yeniId("ServisRaporlari", "ServisRaporID"));
                sunucu.addProperty("_PersonelID", StubServer.i(k, "PersonelId"));
                s.tablo("ServisRaporlari").add(sunucu);
            }
            for (String alan : SONUC) {
                if (StubServer.alan(r, alan) != null) sunucu.add(alan, StubServer.alan(r, alan).deepCopy());
            }
            // The photos come back whole: the detail screen writes them over its local rows.
            JsonArray resimler = new JsonArray();
            for (JsonObject resim : StubServer.nesneler(StubServer.dizi(r, "Resimler"))) {
                General.dosyaEkle(s, resim);
                JsonObject o = StubServer.kopya(resim);
                o.addProperty("Sended", true);
                resimler.add(o);
            }
            JsonObject cevap = StubServer.kopya(r);
            cevap.addProperty("ServisRaporID", StubServer.i(sunucu, "ServisRaporID"));
            cevap.addProperty("Sended", true);
            cevap.add("Resimler", resimler);
            cevaplar.add(cevap);
        }
        return zarf(true, cevaplar, null);
    }
}
