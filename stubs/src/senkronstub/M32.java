// Stand-in for the company's MobileService REST server: M32 equipment counts (count lists, opening or
// creating a count with the project's equipment, storing the counted results).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class M32 {

    static final int MODUL = 32;

    private M32() {
    }

    static void kaydet(final StubServer s) {
        // Seeded counts get one detail per equipment of their project (counted already if the count is complete).
        for (JsonObject sayim : s.tablo("EkipmanSayimlari")) {
            if (s.hepsi("EkipmanSayimDetaylari", "SayimID", StubServer.i(sayim, "SayimID")).isEmpty()) detaylariOlustur(s, sayim);
        }
        s.islem("Get_M32_EkipmanSayimlari", p -> sayimlar(s, p));
        s.islem("Post_M32_GetEkipmanSayimi", p -> sayimAc(s, p));
        s.islem("Post_M32_SetEkipmanSayimi", p -> sayimKaydet(s, p));
    }

    static void detaylariOlustur(StubServer s, JsonObject sayim) {
        boolean tamam = StubServer.b(sayim, "Tamamlandi");
        for (JsonObject e : s.hepsi("ProjeEkipmanlari", "ProjeID", StubServer.i(sayim, "ProjeID"))) {
            JsonObject d = new JsonObject();
            d.addProperty("SayimDetayID", s.yeniId("EkipmanSayimDetaylari", "SayimDetayID"));
            d.addProperty("SayimID", StubServer.i(sayim, "SayimID"));
            d.addProperty("EkipmanID", StubServer.i(e, "EkipmanID"));
            d.addProperty("EkipmanKodu", StubServer.s(e, "EkipmanKodu"));
            d.addProperty("MalzemenKodu", StubServer.s(e, "MalzemenKodu"));
            d.addProperty("EkipmanAdi", StubServer.s(e, "EkipmanAdi"));
            d.addProperty("NFCEtiketNo", StubServer.s(e, "NFCEtiketNo"));
            d.addProperty("MobilleTakipEdilecek", StubServer.b(e, "MobilleTakipEdilecek"));
            d.addProperty("DurumID", tamam ? 1 : 0);
            d.addProperty("AltDurumID1", 0);
            d.addProperty("AltDurumID2", 0);
            d.addProperty("Aciklama", "");
            d.addProperty("SayimSekli", tamam ? "Manuel" : "");
            d.addProperty("SayimSaati", tamam ? StubServer.s(sayim, "TarihText") : "");
            d.addProperty("EkipmanSayimDurumu", tamam ? durumAdi(s, 1) : "");
            d.addProperty("EkipmanSayimNedenID", 0);
            d.addProperty("EkipmanSayimNedeni", "");
            s.tablo("EkipmanSayimDetaylari").add(d);
        }
    }

    static String durumAdi(StubServer s, int durumId) {
        JsonObject d = s.bul("EkipmanSayimDurumlari", "EkipmanSayimDurumID", durumId);
        return d == null ? "" : StubServer.s(d, "SayimDurum");
    }

    /** The counts of the user's projects, or of ProjeID ("0" = all of them). */
    static JsonElement sayimlar(StubServer s, Map<String, String> p) {
        JsonObject k = s.istekKullanicisi(p);
        int projeId = StubServer.intParam(p, "ProjeID");
        JsonArray a = new JsonArray();
        if (!StubServer.yetkili(k, MODUL)) return a;
        for (JsonObject sayim : s.tablo("EkipmanSayimlari")) {
            int pr = StubServer.i(sayim, "ProjeID");
            if (!s.projesiVar(k, pr) || (projeId > 0 && pr != projeId)) continue;
            a.add(sayim);
        }
        return a;
    }

    /** A refusal the app shows: Sended:false with the reason in Aciklama. */
    static JsonObject red(JsonObject istek, String neden) {
        JsonObject o = new JsonObject();
        o.addProperty("SayimID", StubServer.i(istek, "SayimID"));
        o.addProperty("LocalID", StubServer.i(istek, "LocalID"));
        o.addProperty("Sended", false);
        o.addProperty("Aciklama", neden);
        return o;
    }

    /** The user of a posted count: its stamps, else its PersonelID. */
    static JsonObject sayimKullanicisi(StubServer s, JsonObject istek) {
        JsonObject k = s.mesajKullanicisi(istek);
        return k != null ? k : s.kullaniciPersonel(StubServer.i(istek, "PersonelID"));
    }

    /**
     * Post_M32_GetEkipmanSayimi: "EkipmanSayimi". SayimID 0 opens a new count (new SayimID) on the project
     * for the personnel, with one detail per project equipment; otherwise the existing count. Answer: the
     * count with LocalID echoed, its details (with the results stored so far), statuses and reasons.
     */
    static JsonElement sayimAc(StubServer s, Map<String, String> p) {
        JsonObject istek = StubServer.jsonNesne(p, "EkipmanSayimi");
        if (istek == null) return red(new JsonObject(), "Sayım okunamadı");
        JsonObject k = sayimKullanicisi(s, istek);
        if (!StubServer.yetkili(k, MODUL)) return red(istek, "Ekipman sayımı modülüne yetkiniz yok");
        JsonObject sayim;
        if (StubServer.i(istek, "SayimID") <= 0) {
            int projeId = StubServer.i(istek, "ProjeID");
            JsonObject proje = s.bul("Projeler", "ProjeID", projeId);
            if (proje == null || !s.projesiVar(k, projeId)) return red(istek, "Bu projede sayım yetkiniz yok");
            sayim = new JsonObject();
            sayim.addProperty("SayimID", s.yeniId("EkipmanSayimlari", "SayimID"));
            sayim.addProperty("ProjeID", projeId);
            sayim.addProperty("ProjeKodu", StubServer.s(proje, "ProjeKodu"));
            sayim.addProperty("ProjeAdi", StubServer.s(proje, "ProjeAdi"));
            sayim.addProperty("PersonelID", StubServer.i(k, "PersonelId"));
            sayim.addProperty("TarihText", StubServer.simdi());
            sayim.addProperty("OnaylamaTarihi", "");
            sayim.addProperty("Aciklama", "");
            sayim.addProperty("Tamamlandi", false);
            s.tablo("EkipmanSayimlari").add(sayim);
            detaylariOlustur(s, sayim);
        } else {
            sayim = s.bul("EkipmanSayimlari", "SayimID", StubServer.i(istek, "SayimID"));
            if (sayim == null) return red(istek, "Sayım bulunamadı");
            if (!s.projesiVar(k, StubServer.i(sayim, "ProjeID"))) return red(istek, "Bu projede sayım yetkiniz yok");
            if (StubServer.b(sayim, "Tamamlandi")) return red(istek, "Sayım tamamlanmış");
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
     * Tamamlandi the count is closed. Answer: {SayimID, LocalID, Sended:true, Tamamlandi, Aciklama}, or a
     * refusal with Sended:false.
     */
    static JsonElement sayimKaydet(StubServer s, Map<String, String> p) {
        JsonObject istek = StubServer.jsonNesne(p, "EkipmanSayimi");
        if (istek == null) return red(new JsonObject(), "Sayım okunamadı");
        JsonObject k = sayimKullanicisi(s, istek);
        if (!StubServer.yetkili(k, MODUL)) return red(istek, "Ekipman sayımı modülüne yetkiniz yok");
        JsonObject sayim = s.bul("EkipmanSayimlari", "SayimID", StubServer.i(istek, "SayimID"));
        if (sayim == null) return red(istek, "Sayım bulunamadı");
        if (!s.projesiVar(k, StubServer.i(sayim, "ProjeID"))) return red(istek, "Bu projede sayım yetkiniz yok");
        if (StubServer.b(sayim, "Tamamlandi")) return red(istek, "Sayım tamamlanmış");
        for (JsonObject gd : StubServer.nesneler(StubServer.dizi(istek, "EkipmanSayimDetay"))) {
            JsonObject d = s.bul("EkipmanSayimDetaylari", "SayimDetayID", StubServer.i(gd, "SayimDetayID"));
            if (d == null || StubServer.i(d, "SayimID") != StubServer.i(sayim, "SayimID")) continue;
            for (String alan : SONUC) {
                if (StubServer.alan(gd, alan) != null) d.add(alan, StubServer.alan(gd, alan).deepCopy());
            }
        }
        if (StubServer.b(istek, "Tamamlandi")) {
            sayim.addProperty("Tamamlandi", true);
            sayim.addProperty("OnaylamaTarihi", StubServer.simdi());
        }
        JsonObject cevap = new JsonObject();
        cevap.addProperty("SayimID", StubServer.i(sayim, "SayimID"));
        cevap.addProperty("LocalID", StubServer.i(istek, "LocalID"));
        cevap.addProperty("ProjeID", StubServer.i(sayim, "ProjeID"));
        cevap.addProperty("ProjeKodu", StubServer.s(sayim, "ProjeKodu"));
        cevap.addProperty("ProjeAdi", StubServer.s(sayim, "ProjeAdi"));
        cevap.addProperty("PersonelID", StubServer.i(sayim, "PersonelID"));
        cevap.addProperty("TarihText", StubServer.s(sayim, "TarihText"));
        cevap.addProperty("Sended", true);
        cevap.addProperty("Tamamlandi", StubServer.b(sayim, "Tamamlandi"));
        cevap.addProperty("Aciklama", "");
        return cevap;
    }
}
