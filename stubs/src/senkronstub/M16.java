// Stand-in for the company's MobileService REST server: M16 tasks (task lists and count, task activity
// with its steps and object groups, facility sections as steps, object groups, assignment, new tasks
// with their types).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class M16 {

    static final int TAMAMLANDI = 3;

    private M16() {
    }

    static void kaydet(final StubServer s) {
        s.islem("Get_M16_GorevSayisi", p -> new JsonPrimitive(gorevler(s, p).size()));
        s.islem("Get_M16_GorevListesi", p -> StubServer.diziYap(gorevler(s, p)));
        s.islem("Get_M16_TesisBolumGorevAdimiListesi", p -> bolumAdimlari(s, p));
        s.islem("Get_M16_GorevAdimiNesneGrupListesi", p -> StubServer.diziYap(s.tablo("NesneGruplari")));
        s.islem("Post_M16_GetGorevAktivitesi", p -> gorevBul(s, StubServer.jsonNesne(p, "Gorev")));
        s.islem("Post_M16_SetGorevAktivitesi", p -> gorevAktivitesiKaydet(s, p));
        s.islem("Post_M16_SetGorevPersoneli", p -> gorevPersoneli(s, p));
        s.islem("Get_M16_GorevTurleri", p -> gorevTurleri(s));
        s.islem("Post_M16_SetYeniGorev", p -> yeniGorev(s, p));
    }

    /** The open (not completed) tasks assigned to PersonelID, of the GorevTipi given (all when none or below 0). */
    static List<JsonObject> gorevler(StubServer s, Map<String, String> p) {
        int personelId = StubServer.intParam(p, "PersonelID");
        String tip = StubServer.param(p, "GorevTipi");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject g : s.tablo("Gorevler")) {
            if (StubServer.i(g, "AtananPersonelID") != personelId) continue;
            if (StubServer.i(g, "AktiviteDurumID") == TAMAMLANDI) continue;
            if (tip != null && StubServer.sayi(tip) >= 0 && StubServer.i(g, "GorevTipi") != StubServer.sayi(tip)) continue;
            l.add(g);
        }
        return l;
    }

    /** The sections of the facility TesisID, as not-yet-added steps. */
    static JsonElement bolumAdimlari(StubServer s, Map<String, String> p) {
        int tesisId = StubServer.intParam(p, "TesisID");
        JsonObject tesis = s.bul("Tesisler", "TesisID", tesisId);
        JsonArray a = new JsonArray();
        for (JsonObject b : s.hepsi("Bolumler", "TesisID", tesisId)) {
            JsonObject o = StubServer.kopya(b);
            o.addProperty("TesisAdi", StubServer.s(tesis, "TesisAdi"));
            o.addProperty("AktiviteAdimDurumID", 1);
            a.add(o);
        }
        return a;
    }

    /** The stored task with the GorevID of the posted one. */
    static JsonObject gorevBul(StubServer s, JsonObject g) {
        return s.bul("Gorevler", "GorevID", StubServer.i(g, "GorevID"));
    }

    /**
     * Post_M16_SetGorevAktivitesi: "Gorev" = the worked task, kept whole ("GorevAktiviteleri"). The task
     * takes its closing description and is completed when every posted step is, started otherwise.
     * Answer: true.
     */
    static JsonElement gorevAktivitesiKaydet(StubServer s, Map<String, String> p) {
        JsonObject gelen = StubServer.jsonNesne(p, "Gorev");
        s.tablo("GorevAktiviteleri").add(gelen);
        boolean bitti = true;
        for (JsonObject adim : StubServer.nesneler(StubServer.dizi(gelen, "GorevAdimlari"))) {
            if (StubServer.i(adim, "AktiviteAdimDurumID") != TAMAMLANDI) bitti = false;
        }
        JsonObject g = gorevBul(s, gelen);
        g.addProperty("Aciklama", StubServer.s(gelen, "Aciklama"));
        g.addProperty("AktiviteDurumID", bitti ? TAMAMLANDI : 2);
        g.addProperty("AktiviteDurumu", bitti ? "Tamamlandı" : "Başlandı");
        return StubServer.dogru();
    }

    /** Post_M16_SetGorevPersoneli: "Gorev" with AtayanPersonelID and the AtananPersonelID it goes to. Answer: true. */
    static JsonElement gorevPersoneli(StubServer s, Map<String, String> p) {
        JsonObject gelen = StubServer.jsonNesne(p, "Gorev");
        JsonObject g = gorevBul(s, gelen);
        for (String alan : new String[]{"AtayanPersonelID", "AtananPersonelID", "AtananPersonel"}) {
            g.add(alan, StubServer.alan(gelen, alan));
        }
        return StubServer.dogru();
    }

    /** A task whose lists carry the task types and the entries a new task's text can be taken from. */
    static JsonElement gorevTurleri(StubServer s) {
        JsonObject o = new JsonObject();
        o.add("GorevTurleri", StubServer.diziYap(s.tablo("GorevTurleri")));
        o.add("NesneBilgileri", StubServer.diziYap(s.tablo("NesneBilgileri")));
        return o;
    }

    /**
     * Post_M16_SetYeniGorev: "Gorev" = the new task, stored with a new GorevID, dated now and planned, so
     * that it is listed for its AtananPersonelID. Answer: true.
     */
    static JsonElement yeniGorev(StubServer s, Map<String, String> p) {
        JsonObject g = StubServer.jsonNesne(p, "Gorev");
        g.addProperty("GorevID", s.yeniId("Gorevler", "GorevID"));
        g.addProperty("GorevTarihiText", StubServer.simdi());
        g.addProperty("AktiviteDurumID", 1);
        g.addProperty("AktiviteDurumu", "Planlandı");
        s.tablo("Gorevler").add(g);
        return StubServer.dogru();
    }
}
