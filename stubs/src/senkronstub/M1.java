// Stand-in for the company's MobileService REST server: M1 audits (sets, sections, criteria, answer sets,
// set projects, project personnel, nonconformities, history, and the posted audits).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class M1 {

    private M1() {
    }

    static void kaydet(final StubServer s) {
        s.islem("Get_M1_DenetimSetleri", p -> StubServer.diziYap(setler(s, p)));
        s.islem("Get_M1_DenetimSetProjeleri", p -> projeliler(s, p, "DenetimSetProjeleri"));
        s.islem("Get_M1_DenetimSetBolumlerini", p -> StubServer.diziYap(bolumler(s, p)));
        s.islem("Get_M1_DenetimSetBolumKritelerini", p -> kriterler(s, p));
        s.islem("Get_M1_DenetimSonucCevapSetlerini", p -> StubServer.diziYap(s.tablo("SonucCevapSetleri")));
        s.islem("Get_M1_DenetimSonucCevapSetCevaplarini", p -> StubServer.diziYap(s.tablo("SonucCevapSetCevaplari")));
        s.islem("Get_M1_DenetimProjePersonelleri", p -> projeliler(s, p, "ProjePersonelleri"));
        s.islem("Get_M1_DenetimUygunsuzluklarini", p -> uygunsuzluklar(s, p));
        s.islem("Get_M1_DenetimGecmisi", p -> gecmis(s, p));
        s.islem("Post_M1_Denetim", p -> denetimKaydet(s, p));
        s.islem("Post_M1_DenetimUygunsuzluk", p -> uygunsuzlukKaydet(s, p));
    }

    static Set<Integer> projeIdleri(StubServer s, JsonObject k) {
        Set<Integer> ids = new HashSet<Integer>();
        for (JsonObject pr : s.kullaniciProjeleri(k)) ids.add(StubServer.i(pr, "ProjeID"));
        return ids;
    }

    /** Rows of the table that belong to one of the user's projects. */
    static JsonElement projeliler(StubServer s, Map<String, String> p, String tablo) {
        Set<Integer> ids = projeIdleri(s, s.istekKullanicisi(p));
        JsonArray a = new JsonArray();
        for (JsonObject o : s.tablo(tablo)) if (ids.contains(StubServer.i(o, "ProjeID"))) a.add(o);
        return a;
    }

    /** The audit sets linked to one of the user's projects. */
    static List<JsonObject> setler(StubServer s, Map<String, String> p) {
        Set<Integer> projeler = projeIdleri(s, s.istekKullanicisi(p));
        Set<Integer> setIdleri = new HashSet<Integer>();
        for (JsonObject sp : s.tablo("DenetimSetProjeleri")) {
            if (projeler.contains(StubServer.i(sp, "ProjeID"))) setIdleri.add(StubServer.i(sp, "DenetimSetID"));
        }
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject set : s.tablo("DenetimSetleri")) if (setIdleri.contains(StubServer.i(set, "DenetimSetID"))) l.add(set);
        return l;
    }

    static List<JsonObject> bolumler(StubServer s, Map<String, String> p) {
        Set<Integer> setIdleri = new HashSet<Integer>();
        for (JsonObject set : setler(s, p)) setIdleri.add(StubServer.i(set, "DenetimSetID"));
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject b : s.tablo("DenetimSetBolumleri")) if (setIdleri.contains(StubServer.i(b, "DenetimSetID"))) l.add(b);
        return l;
    }

    static JsonElement kriterler(StubServer s, Map<String, String> p) {
        Set<Integer> bolumIdleri = new HashSet<Integer>();
        for (JsonObject b : bolumler(s, p)) bolumIdleri.add(StubServer.i(b, "DenetimSetBolumID"));
        JsonArray a = new JsonArray();
        for (JsonObject k : s.tablo("DenetimSetBolumKriterleri")) {
            if (bolumIdleri.contains(StubServer.i(k, "DenetimSetBolumID"))) a.add(k);
        }
        return a;
    }

    /**
     * The nonconformities of CurrentPersonelID's projects, or of ProjeID (0 = all of them), dated
     * ProjeBasTarihi or later.
     */
    static JsonElement uygunsuzluklar(StubServer s, Map<String, String> p) {
        int baslangic = StubServer.gunNo(StubServer.param(p, "ProjeBasTarihi"));
        JsonArray a = new JsonArray();
        for (JsonObject u : personelinProjeleri(s, p, "DenetimUygunsuzluklari")) {
            if (StubServer.gunNo(StubServer.s(u, "Tarih")) >= baslangic) a.add(u);
        }
        return a;
    }

    /** The audit history (seeded and posted) of CurrentPersonelID's projects, or of ProjeID (0 = all). */
    static JsonElement gecmis(StubServer s, Map<String, String> p) {
        return StubServer.diziYap(personelinProjeleri(s, p, "DenetimGecmisi"));
    }

    static List<JsonObject> personelinProjeleri(StubServer s, Map<String, String> p, String tablo) {
        Set<Integer> projeler = projeIdleri(s, s.kullaniciPersonel(StubServer.intParam(p, "CurrentPersonelID")));
        int projeId = StubServer.intParam(p, "ProjeID");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : s.tablo(tablo)) {
            int pr = StubServer.i(o, "ProjeID");
            if (projeler.contains(pr) && (projeId == 0 || pr == projeId)) l.add(o);
        }
        return l;
    }

    /**
     * Post_M1_Denetim: "DenetimDetay" = JSON array of audits. Each is stored (table "Denetimler") and enters
     * the history with its score (sum of points / sum of targets x 100 over the answered criteria).
     * Answer: true.
     */
    static JsonElement denetimKaydet(StubServer s, Map<String, String> p) {
        for (JsonObject d : StubServer.nesneler(StubServer.jsonDizi(p, "DenetimDetay"))) {
            s.tablo("Denetimler").add(d);
            double puan = 0, hedef = 0;
            for (JsonObject b : StubServer.nesneler(StubServer.dizi(d, "DenetimDetayBolumler"))) {
                for (JsonObject k : StubServer.nesneler(StubServer.dizi(b, "DenetimDetayBolumlKriterler"))) {
                    if (StubServer.i(k, "KontrolDurumu") == 1) {
                        puan += StubServer.d(k, "Puani");
                        hedef += StubServer.d(k, "HedefPuani");
                    }
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("ProjeID", StubServer.i(d, "ProjeID"));
            g.addProperty("ProjeAdi", StubServer.s(d, "DenetimProjeAdi"));
            g.addProperty("Adi", StubServer.s(d, "DenetimSetAdi"));
            g.addProperty("Tarih", StubServer.s(d, "Tarih"));
            g.addProperty("Puani", hedef > 0 ? String.valueOf(Math.round(puan * 100 / hedef)) : "0");
            s.tablo("DenetimGecmisi").add(g);
        }
        return StubServer.dogru();
    }

    static final String[] DEGISEN = {"KontrolDurumu", "KontrolDurumuYazi", "KontrolTarihi", "DFPlanlamaTarihi",
            "DFGerceklesmeTarihi", "DuzelticiFaaliyetler", "GelisimeAcikKonular", "KriterAciklamasi",
            "KapatanPersonelID", "KapatanPersonelAdiSoyadi", "KapatmaTarihi"};

    /**
     * Post_M1_DenetimUygunsuzluk: "UygunsuzlukDetay" = JSON array of edited nonconformities, matched by
     * DenetimKriterID: the fields the app edits and the photos are kept. Answer: true.
     */
    static JsonElement uygunsuzlukKaydet(StubServer s, Map<String, String> p) {
        for (JsonObject g : StubServer.nesneler(StubServer.jsonDizi(p, "UygunsuzlukDetay"))) {
            JsonObject u = s.bul("DenetimUygunsuzluklari", "DenetimKriterID", StubServer.i(g, "DenetimKriterID"));
            StubServer.alanlariAl(u, g, DEGISEN);
            for (JsonObject r : StubServer.nesneler(StubServer.dizi(g, "Resimler"))) General.dosyaEkle(s, r);
        }
        return StubServer.dogru();
    }
}
