// Stand-in for the company's MobileService REST server: M32 equipment counts (count lists, opening or
// creating a count with the project's equipment, storing the counted results).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class M32 {

    private M32() {
    }

    static void kaydet(final StubServer s) {
        s.islem("Get_M32_EkipmanSayimlari", p -> sayimlar(s, p));
        s.islem("Post_M32_GetEkipmanSayimi", p -> sayimAc(s, p));
        s.islem("Post_M32_SetEkipmanSayimi", p -> sayimKaydet(s, p));
    }

    /** Seeded counts get one detail per equipment of their project. */
    static void seedTamamla(StubServer s) {
        for (JsonObject sayim : s.tablo("EkipmanSayimlari")) detaylariOlustur(s, sayim);
    }

    static void detaylariOlustur(StubServer s, JsonObject sayim) {
        for (JsonObject e : s.hepsi("ProjeEkipmanlari", "ProjeID", StubServer.i(sayim, "ProjeID"))) {
            JsonObject d = new JsonObject();
            d.addProperty("SayimDetayID", s.yeniId("EkipmanSayimDetaylari", "SayimDetayID"));
            d.addProperty("SayimID", StubServer.i(sayim, "SayimID"));
            d.addProperty("EkipmanID", StubServer.i(e, "EkipmanID"));
            d.addProperty("EkipmanKodu", StubServer.s(e, "EkipmanKodu"));
            d.addProperty("EkipmanAdi", StubServer.s(e, "EkipmanAdi"));
            d.addProperty("NFCEtiketNo", StubServer.s(e, "NFCEtiketNo"));
            d.addProperty("MobilleTakipEdilecek", StubServer.b(e, "MobilleTakipEdilecek"));
            d.addProperty("DurumID", 0);
            d.addProperty("AltDurumID1", 0);
            d.addProperty("AltDurumID2", 0);
            d.addProperty("Aciklama", "");
            d.addProperty("SayimSekli", "");
            d.addProperty("SayimSaati", "");
            d.addProperty("EkipmanSayimDurumu", "");
            d.addProperty("EkipmanSayimNedenID", 0);
            d.addProperty("EkipmanSayimNedeni", "");
            s.tablo("EkipmanSayimDetaylari").add(d);
        }
    }

    /** The counts of the user's projects, or of ProjeID ("0" = all of them). */
    static JsonElement sayimlar(StubServer s, Map<String, String> p) {
        JsonObject k = s.istekKullanicisi(p);
        int projeId = StubServer.intParam(p, "ProjeID");
        JsonArray a = new JsonArray();
        for (JsonObject sayim : s.tablo("EkipmanSayimlari")) {
            int pr = StubServer.i(sayim, "ProjeID");
            if (!s.projesiVar(k, pr) || (projeId > 0 && pr != projeId)) continue;
            a.add(sayim);
        }
        return a;
    }

    /**
     * Post_M32_GetEkipmanSayimi: "EkipmanSayimi". SayimID 0 opens a new count (new SayimID) on the project
     * for the personnel, with one detail per project equipment; otherwise the existing count. Answer: the
     * count with LocalID echoed, its details (with the results stored so far), statuses and reasons.
     */
    static JsonElement sayimAc(StubServer s, Map<String, String> p) {
        JsonObject istek = StubServer.jsonNesne(p, "EkipmanSayimi");
        JsonObject sayim;
        if (StubServer.i(istek, "SayimID") <= 0) {
            sayim = new JsonObject();
            sayim.addProperty("SayimID", s.yeniId("EkipmanSayimlari", "SayimID"));
            sayim.addProperty("ProjeID", StubServer.i(istek, "ProjeID"));
            sayim.addProperty("ProjeKodu", StubServer.s(istek, "ProjeKodu"));
            sayim.addProperty("ProjeAdi", StubServer.s(istek, "ProjeAdi"));
            sayim.addProperty("PersonelID", StubServer.i(istek, "PersonelID"));
            sayim.addProperty("TarihText", StubServer.simdi());
            sayim.addProperty("Tamamlandi", false);
            s.tablo("EkipmanSayimlari").add(sayim);
            detaylariOlustur(s, sayim);
        } else {
            sayim = s.bul("EkipmanSayimlari", "SayimID", StubServer.i(istek, "SayimID"));
        }
        JsonObject cevap = StubServer.kopya(sayim);
        cevap.addProperty("LocalID", StubServer.i(istek, "LocalID"));
        cevap.addProperty("Sended", true);
        cevap.add("EkipmanSayimDetay", StubServer.diziYap(s.hepsi("EkipmanSayimDetaylari", "SayimID", StubServer.i(sayim, "SayimID"))));
        cevap.add("EkipmanSayimDurumlari", StubServer.diziYap(s.tablo("EkipmanSayimDurumlari")));
        cevap.add("EkipmanSayimNedenleri", StubServer.diziYap(s.tablo("EkipmanSayimNedenleri")));
        return cevap;
    }

    static final String[] SONUC = {"DurumID", "AltDurumID1", "AltDurumID2", "Aciklama", "SayimSekli", "SayimSaati",
            "EkipmanSayimDurumu", "EkipmanSayimNedenID", "EkipmanSayimNedeni"};

    /**
     * Post_M32_SetEkipmanSayimi: "EkipmanSayimi" with the details to store (matched by SayimDetayID). With
     * Tamamlandi the count is closed. Answer: {SayimID, LocalID, Sended:true, Tamamlandi}.
     */
    static JsonElement sayimKaydet(StubServer s, Map<String, String> p) {
        JsonObject istek = StubServer.jsonNesne(p, "EkipmanSayimi");
        JsonObject sayim = s.bul("EkipmanSayimlari", "SayimID", StubServer.i(istek, "SayimID"));
        for (JsonObject gd : StubServer.nesneler(StubServer.dizi(istek, "EkipmanSayimDetay"))) {
            JsonObject d = s.bul("EkipmanSayimDetaylari", "SayimDetayID", StubServer.i(gd, "SayimDetayID"));
            StubServer.alanlariAl(d, gd, SONUC);
        }
        if (StubServer.b(istek, "Tamamlandi")) sayim.addProperty("Tamamlandi", true);
        JsonObject cevap = new JsonObject();
        cevap.addProperty("SayimID", StubServer.i(sayim, "SayimID"));
        cevap.addProperty("LocalID", StubServer.i(istek, "LocalID"));
        cevap.addProperty("Sended", true);
        cevap.addProperty("Tamamlandi", StubServer.b(sayim, "Tamamlandi"));
        return cevap;
    }
}
