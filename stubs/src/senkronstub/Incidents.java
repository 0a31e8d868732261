// Stand-in for the company's MobileService REST server: incidents (M4, M8, M64 and the emergency report).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Incidents {

    private Incidents() {
    }

    static void kaydet(final StubServer s) {
        s.islem("PostOlayKaydet", p -> olayKaydet(s, p));
        s.islem("PostOlayM64Kaydet", p -> olayKaydet(s, p));
        s.islem("Get_M4_OlayBilgileri", p -> m4OlayBilgileri(s, p));
        s.islem("Get_M8_OlayBilgileri", p -> m8OlayBilgileri(s, p));
        s.islem("Get_M8_OlayTurleri", p -> StubServer.diziYap(s.tablo("OlayTurleri")));
        s.islem("Get_M64_OlayIcerikleri", p -> acilOlayIcerikleri(s, p));
    }

    /**
     * Stores the posted incident ("olay", G_OlaySurrogate JSON) with a new server OlayID and its photos.
     * The app counts any answer containing "1" as success and shows any other answer as the reason, so a
     * refusal never contains the digit 1. Refused: an unknown facility, or a device (from the record's
     * HataMesajlari stamps) that is not registered to that facility.
     */
    static JsonElement olayKaydet(StubServer s, Map<String, String> p) {
        JsonObject olay = StubServer.jsonNesne(p, "olay");
        if (olay == null) return StubServer.metin("Olay okunamadı");
        int tesisId = StubServer.i(olay, "TesisID");
        if (tesisId <= 0 || s.bul("Tesisler", "TesisID", tesisId) == null) return StubServer.metin("Tesis bulunamadı");
        List<JsonObject> mesajlar = StubServer.nesneler(StubServer.dizi(olay, "HataMesajlari"));
        if (!mesajlar.isEmpty()) {
            JsonObject m = mesajlar.get(mesajlar.size() - 1);
            JsonObject cihaz = s.cihaz(bos(StubServer.s(m, "CihazKimligi")), bos(StubServer.s(m, "CihazImei")));
            if (cihaz == null || StubServer.i(cihaz, "TesisID") != tesisId) return StubServer.metin("Cihaz bu tesise kayıtlı değil");
        }
        JsonObject kayit = StubServer.kopya(olay);
        kayit.addProperty("_MobilOlayID", StubServer.i(olay, "OlayID"));
        kayit.addProperty("OlayID", s.yeniId("Olaylar", "OlayID"));
        JsonArray resimler = new JsonArray();
        for (JsonObject r : StubServer.nesneler(StubServer.dizi(olay, "Resimler"))) resimler.add(General.dosyaEkle(s, r));
        kayit.add("Resimler", resimler);
        s.tablo("Olaylar").add(kayit);
        return StubServer.metin("1");
    }

    static String bos(String v) {
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    /** The facility a request is about: TesisID, else the requesting device's, else the user's first. */
    static int tesis(StubServer s, Map<String, String> p) {
        int tesisId = StubServer.intParam(p, "TesisID");
        if (tesisId > 0) return tesisId;
        JsonObject c = s.istekCihazi(p);
        if (c != null) return StubServer.i(c, "TesisID");
        List<JsonObject> l = General.kullaniciTesisleri(s, s.istekKullanicisi(p));
        return l.isEmpty() ? 0 : StubServer.i(l.get(0), "TesisID");
    }

    /** M4_OlayBilgileriSurrogate: the incident types and the sections of the device's facility. */
    static JsonElement m4OlayBilgileri(StubServer s, Map<String, String> p) {
        JsonObject cevap = new JsonObject();
        cevap.add("OlayTurleri", StubServer.diziYap(s.tablo("OlayTurleri")));
        cevap.add("OlayBolumleri", StubServer.diziYap(s.hepsi("Bolumler", "TesisID", tesis(s, p))));
        return cevap;
    }

    /** The detailed-incident lookups of the facility: types, blocks, sections, contents, report types. */
    static JsonElement m8OlayBilgileri(StubServer s, Map<String, String> p) {
        int tesisId = tesis(s, p);
        JsonObject cevap = new JsonObject();
        cevap.add("OlayTurleri", StubServer.diziYap(s.tablo("OlayTurleri")));
        cevap.add("OlayBloklari", StubServer.diziYap(s.hepsi("OlayBloklari", "TesisID", tesisId)));
        cevap.add("OlayBolumleri", StubServer.diziYap(s.hepsi("Bolumler", "TesisID", tesisId)));
        cevap.add("OlayIcerikleri", StubServer.diziYap(s.hepsi("OlayIcerikleri", "TesisID", tesisId)));
        cevap.add("OlayRaporTurleri", StubServer.diziYap(s.tablo("OlayRaporTurleri")));
        return cevap;
    }

    /** The emergency contents (Acil) of the facility, for the M64 grid. */
    static JsonElement acilOlayIcerikleri(StubServer s, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject o : s.hepsi("OlayIcerikleri", "TesisID", tesis(s, p))) if (StubServer.b(o, "Acil")) a.add(o);
        return a;
    }
}
