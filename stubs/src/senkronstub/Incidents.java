// Stand-in for the company's MobileService REST server: incidents (M4, M8, M64 and the emergency report).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Incidents {

    private Incidents() {
    }

    static void kaydet(final StubServer s) {
        s.islem("PostOlayKaydet", p -> olayKaydet(s, p));
        s.islem("PostOlayM64Kaydet", p -> olayKaydet(s, p));
        s.islem("Get_M4_OlayBilgileri", p -> m4OlayBilgileri(s, p));
        s.islem("Get_M8_OlayBilgileri", p -> m8OlayBilgileri(s, p));
        s.islem("Get_M64_OlayIcerikleri", p -> acilOlayIcerikleri(s, p));
    }

    /**
     * Stores the posted incident ("olay", G_OlaySurrogate JSON) with a new server OlayID and its photos;
     * the app counts an answer of "1" as saved.
     */
    static JsonElement olayKaydet(StubServer s, Map<String, String> p) {
        JsonObject olay = StubServer.jsonNesne(p, "olay");
        JsonObject kayit = StubServer.kopya(olay);
        kayit.addProperty("OlayID", s.yeniId("Olaylar", "OlayID"));
        JsonArray resimler = new JsonArray();
        for (JsonObject r : StubServer.nesneler(StubServer.dizi(olay, "Resimler"))) resimler.add(General.dosyaEkle(s, r));
        kayit.add("Resimler", resimler);
        s.tablo("Olaylar").add(kayit);
        return StubServer.metin("1");
    }

    /** The facility of the requesting device. */
    static int tesis(StubServer s, Map<String, String> p) {
        JsonObject c = s.istekCihazi(p);
        return c == null ? 0 : StubServer.i(c, "TesisID");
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
        for (JsonObject o : s.hepsi("OlayIcerikleri", "TesisID", StubServer.intParam(p, "TesisID"))) if (StubServer.b(o, "Acil")) a.add(o);
        return a;
    }
}
