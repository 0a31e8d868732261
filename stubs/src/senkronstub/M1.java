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
        s.islem("Get_M1_Projeler", p -> StubServer.diziYap(s.kullaniciProjeleri(s.istekKullanicisi(p))));
        s.islem("Get_M1_DenetimSetleri", p -> StubServer.diziYap(setler(s, p)));
        s.islem("Get_M1_DenetimSetProjeleri", p -> setProjeleri(s, p));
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

    static JsonElement setProjeleri(StubServer s, Map<String, String> p) {
        return projeliler(s, p, "DenetimSetProjeleri");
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
     * The open (KontrolDurumu != 2) nonconformities of the personnel's projects, or of ProjeID (0 = all of
     * them), dated ProjeBasTarihi or later.
     */
    static JsonElement uygunsuzluklar(StubServer s, Map<String, String> p) {
        JsonObject k = s.kullaniciPersonel(StubServer.intParam(p, "CurrentPersonelID", "PersonelID"));
        if (k == null) k = s.istekKullanicisi(p);
        Set<Integer> projeler = projeIdleri(s, k);
        int projeId = StubServer.intParam(p, "ProjeID");
        int baslangic = StubServer.gunNo(StubServer.param(p, "ProjeBasTarihi"));
        JsonArray a = new JsonArray();
        for (JsonObject u : s.tablo("DenetimUygunsuzluklari")) {
            int pr = StubServer.i(u, "ProjeID");
            if (!projeler.contains(pr) || (projeId > 0 && pr != projeId)) continue;
            if (StubServer.i(u, "KontrolDurumu") == 2) continue;
            if (StubServer.gunNo(StubServer.s(u, "Tarih")) < baslangic) continue;
            a.add(u);
        }
        return a;
    }

    /** The audit history of the user's projects (or ProjeID), seeded and posted, from the given date on. */
    static JsonElement gecmis(StubServer s, Map<String, String> p) {
        JsonObject k = s.kullaniciPersonel(StubServer.intParam(p, "CurrentPersonelID", "PersonelID"));
        if (k == null) k = s.istekKullanicisi(p);
        Set<Integer> projeler = projeIdleri(s, k);
        int projeId = StubServer.intParam(p, "ProjeID");
        int baslangic = StubServer.gunNo(StubServer.param(p, "ProjeBasTarihi", "BaslangicTarihi", "Tarih"));
        JsonArray a = new JsonArray();
        for (JsonObject g : s.tablo("DenetimGecmisi")) {
            int pr = StubServer.i(g, "ProjeID");
            if (!projeler.contains(pr) || (projeId > 0 && pr != projeId)) continue;
            if (StubServer.gunNo(StubServer.s(g, "Tarih")) < baslangic) continue;
            a.add(g);
        }
        return a;
    }

    /**
     * Post_M1_Denetim: "DenetimDetay" = JSON array of audits. Each is stored with a new DenetimID (table
     * "Denetimler") and enters the history with its score (sum of points / sum of targets x 100).
     * Answer: true ([] too).
     */
    static JsonElement denetimKaydet(StubServer s, Map<String, String> p) {
        JsonArray denetimler = StubServer.jsonDizi(p, "DenetimDetay");
        if (denetimler == null) return StubServer.metin("Denetim verisi okunamadı");
        for (JsonObject d : StubServer.nesneler(denetimler)) {
            JsonObject kayit = StubServer.kopya(d);
            int id = s.yeniId("DenetimGecmisi", "DenetimID");
            kayit.addProperty("DenetimID", id);
            s.tablo("Denetimler").add(kayit);

            int projeId = StubServer.i(d, "ProjeID");
            JsonObject proje = s.bul("Projeler", "ProjeID", projeId);
            JsonObject set = s.bul("DenetimSetleri", "DenetimSetID", StubServer.i(d, "DenetimSetID"));
            double[] puan = new double[2];
            puanTopla(d, puan);
            JsonObject g = new JsonObject();
            g.addProperty("DenetimID", id);
            g.addProperty("ProjeID", projeId);
            g.addProperty("ProjeAdi", proje != null ? StubServer.s(proje, "ProjeAdi") : StubServer.s(d, "DenetimProjeAdi"));
            g.addProperty("DenetimSetID", StubServer.i(d, "DenetimSetID"));
            g.addProperty("Adi", set != null ? StubServer.s(set, "Adi") : StubServer.s(d, "DenetimSetAdi"));
            g.addProperty("DenetimTuru", set != null ? StubServer.s(set, "DenetimTuru") : "");
            g.addProperty("Tarih", StubServer.s(d, "Tarih"));
            g.addProperty("DegerlendirenAdiSoyadi", degerlendiren(s, d));
            g.addProperty("Puani", puan[1] > 0 ? String.valueOf(Math.round(puan[0] * 100 / puan[1])) : "0");
            g.addProperty("Aciklama", StubServer.s(d, "Aciklama"));
            s.tablo("DenetimGecmisi").add(g);
        }
        return StubServer.dogru();
    }

    /** Adds up Puani and HedefPuani of every answered criterion found anywhere in the audit. */
    static void puanTopla(JsonElement e, double[] toplam) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) puanTopla(x, toplam);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (StubServer.alan(o, "HedefPuani") != null && StubServer.alan(o, "Puani") != null && StubServer.i(o, "KontrolDurumu") == 1) {
                toplam[0] += StubServer.d(o, "Puani");
                toplam[1] += StubServer.d(o, "HedefPuani");
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                if (x.getValue().isJsonObject() || x.getValue().isJsonArray()) puanTopla(x.getValue(), toplam);
            }
        }
    }

    static String degerlendiren(StubServer s, JsonObject d) {
        JsonObject k = s.kullaniciPersonel(StubServer.i(d, "KaydedenPersonelID", "PersonelID"));
        if (k != null) return StubServer.s(k, "AdiSoyadi");
        for (JsonObject per : StubServer.nesneler(StubServer.dizi(d, "DenetimPersonelleri"))) {
            return (StubServer.s(per, "Adi") + " " + StubServer.s(per, "Soyadi")).trim();
        }
        return "";
    }

    static final String[] DEGISEN = {"KontrolDurumu", "KontrolDurumuYazi", "KontrolTarihi", "DFPlanlamaTarihi",
            "DFGerceklesmeTarihi", "DuzelticiFaaliyetler", "GelisimeAcikKonular", "KriterAciklamasi",
            "KapatanPersonelID", "KapatanPersonelAdiSoyadi", "KapatmaTarihi"};

    /**
     * Post_M1_DenetimUygunsuzluk: "UygunsuzlukDetay" = JSON array of edited nonconformities, matched by
     * DenetimKriterID. Closing one (KontrolDurumu 2) is allowed to its recorder, director, director
     * assistant, or to anyone when KaliteGuvencecimi > 0, as the app's own rule. Answer: true, or the
     * reason as a JSON string.
     */
    static JsonElement uygunsuzlukKaydet(StubServer s, Map<String, String> p) {
        JsonArray gelenler = StubServer.jsonDizi(p, "UygunsuzlukDetay");
        if (gelenler == null) return StubServer.metin("Uygunsuzluk verisi okunamadı");
        List<JsonObject[]> eslesen = new ArrayList<JsonObject[]>();
        for (JsonObject g : StubServer.nesneler(gelenler)) {
            JsonObject u = s.bul("DenetimUygunsuzluklari", "DenetimKriterID", StubServer.i(g, "DenetimKriterID"));
            if (u == null) return StubServer.metin("Uygunsuzluk bulunamadı: " + StubServer.i(g, "DenetimKriterID"));
            if (StubServer.i(g, "KontrolDurumu") == 2 && StubServer.i(u, "KontrolDurumu") != 2) {
                int kapatan = StubServer.i(g, "KapatanPersonelID");
                boolean izin = StubServer.i(u, "KaliteGuvencecimi") > 0 || (kapatan > 0 && (kapatan == StubServer.i(u, "KaydedenPersonelID")
                        || kapatan == StubServer.i(u, "DirektorID") || kapatan == StubServer.i(u, "DirektorYardimcisiID")));
                if (!izin) return StubServer.metin("Bu uygunsuzluğu kapatma yetkiniz yok");
            }
            eslesen.add(new JsonObject[]{u, g});
        }
        for (JsonObject[] ug : eslesen) {
            for (String alan : DEGISEN) {
                JsonElement v = StubServer.alan(ug[1], alan);
                if (v != null) ug[0].add(alan, v.deepCopy());
            }
            for (JsonObject r : StubServer.nesneler(StubServer.dizi(ug[1], "Resimler"))) General.dosyaEkle(s, r);
        }
        return StubServer.dogru();
    }
}
