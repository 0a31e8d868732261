// Stand-in for the company's MobileService REST server: M16 tasks (task lists, task activity with its
// steps and object groups, facility sections as steps, task types, assignment, new tasks).
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class M16 {

    static final int MODUL = 16;
    static final int TAMAMLANDI = 3;

    private M16() {
    }

    static void kaydet(final StubServer s) {
        s.islem("Get_M16_GorevSayisi", p -> new JsonPrimitive(acikGorevler(s, p).size()));
        s.islem("Get_M16_GorevListesi", p -> StubServer.diziYap(acikGorevler(s, p)));
        s.islem("Get_M16_GorevTurleri", p -> StubServer.diziYap(s.tablo("GorevTurleri")));
        s.islem("Get_M16_TesisBolumGorevAdimiListesi", p -> bolumAdimlari(s, p));
        s.islem("Get_M16_GorevAdimiNesneGrupListesi", p -> nesneGruplari(s, p));
        s.islem("Post_M16_GetGorevAktivitesi", p -> gorevAktivitesi(s, p));
        s.islem("Post_M16_SetGorevAktivitesi", p -> gorevAktivitesiKaydet(s, p));
        s.islem("Post_M16_SetGorevPersoneli", p -> gorevPersoneli(s, p));
        s.islem("Post_M16_SetYeniGorev", p -> yeniGorev(s, p));
    }

    static int personel(StubServer s, Map<String, String> p) {
        int personelId = StubServer.intParam(p, "PersonelID", "CurrentPersonelID");
        if (personelId > 0) return personelId;
        JsonObject k = s.istekKullanicisi(p);
        return k == null ? 0 : StubServer.i(k, "PersonelId");
    }

    /** The personnel's tasks not yet completed, of the GorevTipi given (if any). */
    static List<JsonObject> acikGorevler(StubServer s, Map<String, String> p) {
        int personelId = personel(s, p);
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

    /** The sections (blocks, floors) of the facility, as not-yet-added steps (no LocalID). */
    static JsonElement bolumAdimlari(StubServer s, Map<String, String> p) {
        int tesisId = StubServer.intParam(p, "TesisID");
        JsonObject tesis = s.bul("Tesisler", "TesisID", tesisId);
        JsonArray a = new JsonArray();
        int adimNo = 1;
        for (JsonObject b : s.hepsi("Bolumler", "TesisID", tesisId)) {
            JsonObject o = new JsonObject();
            o.addProperty("BolumID", StubServer.i(b, "BolumID"));
            o.addProperty("BolumNo", StubServer.s(b, "BolumNo"));
            o.addProperty("BolumAdi", StubServer.s(b, "BolumAdi"));
            o.addProperty("BlokAdi", StubServer.s(b, "BlokAdi"));
            o.addProperty("BlokKatNo", StubServer.s(b, "BlokKatNo"));
            o.addProperty("TesisID", tesisId);
            o.addProperty("TesisKodu", StubServer.s(tesis, "TesisKodu"));
            o.addProperty("TesisAdi", StubServer.s(tesis, "TesisAdi"));
            o.addProperty("AdimNo", adimNo++);
            o.addProperty("Aciklama", StubServer.s(b, "BolumAdi") + " kontrolü");
            o.addProperty("AktiviteAdimDurumID", 1);
            o.addProperty("AktiviteAdimDurumu", "Başlanmadı");
            o.addProperty("AdimGerceklesmeSekli", "");
            o.addProperty("OkutmaSaatiText", "");
            a.add(o);
        }
        return a;
    }

    /** The object-group catalogue as not-yet-added groups of the step AktiviteAdimID (if given). */
    static JsonElement nesneGruplari(StubServer s, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject g : s.tablo("NesneGruplari")) {
            JsonObject o = StubServer.kopya(g);
            o.addProperty("AktiviteAdimID", StubServer.intParam(p, "AktiviteAdimID"));
            o.addProperty("AktiviteAdimNesneGruplariDurumID", 1);
            o.addProperty("AktiviteAdimNesneGruplariDurumu", "Denetlenmedi");
            o.addProperty("OlumsuzDurum", false);
            o.addProperty("Aciklama", "");
            a.add(o);
        }
        return a;
    }

    static JsonObject gorevBul(StubServer s, JsonObject g) {
        return g == null ? null : s.bul("Gorevler", "GorevID", StubServer.i(g, "GorevID"));
    }

    /**
     * Post_M16_GetGorevAktivitesi: "Gorev" (GorevID) -> the whole task: steps with their object groups,
     * objects, object information, task types and the facility's personnel.
     */
    static JsonElement gorevAktivitesi(StubServer s, Map<String, String> p) {
        JsonObject g = gorevBul(s, StubServer.jsonNesne(p, "Gorev"));
        if (g == null) {
            JsonObject red = new JsonObject();
            red.addProperty("GorevID", 0);
            red.add("HataMesajlari", StubServer.hataMesaji("Görev bulunamadı"));
            return red;
        }
        JsonObject o = StubServer.kopya(g);
        for (String ad : new String[]{"GorevAdimlari", "Nesneler", "NesneBilgileri", "Uygunsuzluklar", "GorevDosyalari", "UygunsuzlukDosyalari"}) {
            if (!(StubServer.alan(o, ad) instanceof JsonArray)) o.add(ad, new JsonArray());
        }
        o.add("GorevTurleri", StubServer.diziYap(s.tablo("GorevTurleri")));
        o.add("Personeller", StubServer.diziYap(s.hepsi("Personeller", "TesisID", StubServer.i(g, "TesisID"))));
        o.add("HataMesajlari", new JsonArray());
        return o;
    }

    /**
     * Post_M16_SetGorevAktivitesi: "Gorev" = the worked task. Its steps and object groups (matched by
     * AktiviteAdimID, else BolumID / NesneGrupID) take the posted states; steps the app added are added;
     * the task is completed when every step is. The posting and its photos are kept ("GorevAktiviteleri",
     * "Dosyalar"). Answer: true, or the reason as a JSON string.
     */
    static JsonElement gorevAktivitesiKaydet(StubServer s, Map<String, String> p) {
        JsonObject gelen = StubServer.jsonNesne(p, "Gorev");
        JsonObject g = gorevBul(s, gelen);
        if (g == null) return StubServer.metin("Görev bulunamadı");
        JsonObject k = s.mesajKullanicisi(gelen);
        if (k != null && !StubServer.yetkili(k, MODUL)) return StubServer.metin("Görev modülüne yetkiniz yok");
        JsonObject kayit = StubServer.kopya(gelen);
        kayit.addProperty("_AlinmaSaati", StubServer.simdi());
        s.tablo("GorevAktiviteleri").add(kayit);

        JsonArray adimlar = StubServer.dizi(g, "GorevAdimlari");
        for (JsonObject ga : StubServer.nesneler(StubServer.dizi(gelen, "GorevAdimlari"))) {
            JsonObject adim = null;
            for (JsonObject x : StubServer.nesneler(adimlar)) {
                if ((StubServer.i(ga, "AktiviteAdimID") > 0 && StubServer.i(x, "AktiviteAdimID") == StubServer.i(ga, "AktiviteAdimID"))
                        || StubServer.i(x, "BolumID") == StubServer.i(ga, "BolumID")) adim = x;
            }
            if (adim == null) {
                adim = StubServer.kopya(ga);
                adim.remove("LocalID");
                adim.addProperty("AktiviteAdimID", StubServer.i(g, "AktiviteID") * 10 + adimlar.size() + 1);
                adim.addProperty("GorevID", StubServer.i(g, "GorevID"));
                adim.addProperty("AktiviteID", StubServer.i(g, "AktiviteID"));
                adim.add("GorevAdimNesneGruplari", new JsonArray());
                adimlar.add(adim);
            }
            for (String alan : new String[]{"AktiviteAdimDurumID", "AktiviteAdimDurumu", "AdimGerceklesmeSekli", "OkutmaSaatiText"}) {
                if (StubServer.alan(ga, alan) != null) adim.add(alan, StubServer.alan(ga, alan).deepCopy());
            }
            JsonArray gruplar = StubServer.dizi(adim, "GorevAdimNesneGruplari");
            for (JsonObject gg : StubServer.nesneler(StubServer.dizi(ga, "GorevAdimNesneGruplari"))) {
                JsonObject grup = null;
                for (JsonObject x : StubServer.nesneler(gruplar)) {
                    if (StubServer.i(x, "NesneGrupID") == StubServer.i(gg, "NesneGrupID")) grup = x;
                }
                if (grup == null) {
                    grup = StubServer.kopya(gg);
                    grup.remove("LocalID");
                    grup.remove("Resimler");
                    grup.addProperty("AktiviteAdimNesneGruplariID", StubServer.i(adim, "AktiviteAdimID") * 10 + gruplar.size() + 1);
                    gruplar.add(grup);
                }
                for (String alan : new String[]{"AktiviteAdimNesneGruplariDurumID", "AktiviteAdimNesneGruplariDurumu", "OlumsuzDurum", "Aciklama"}) {
                    if (StubServer.alan(gg, alan) != null) grup.add(alan, StubServer.alan(gg, alan).deepCopy());
                }
                for (JsonObject r : StubServer.nesneler(StubServer.dizi(gg, "Resimler"))) General.dosyaEkle(s, r);
            }
            adim.add("GorevAdimNesneGruplari", gruplar);
        }
        g.add("GorevAdimlari", adimlar);
        for (String liste : new String[]{"GorevDosyalari", "UygunsuzlukDosyalari"}) {
            for (JsonObject r : StubServer.nesneler(StubServer.dizi(gelen, liste))) General.dosyaEkle(s, r);
        }
        if (StubServer.alan(gelen, "Aciklama") != null) g.addProperty("Aciklama", StubServer.s(gelen, "Aciklama"));

        boolean bitti = adimlar.size() > 0;
        for (JsonObject x : StubServer.nesneler(adimlar)) if (StubServer.i(x, "AktiviteAdimDurumID") != TAMAMLANDI) bitti = false;
        g.addProperty("AktiviteDurumID", bitti ? TAMAMLANDI : 2);
        g.addProperty("AktiviteDurumu", bitti ? "Tamamlandı" : "Başlandı");
        g.addProperty("GorevDurumID", bitti ? TAMAMLANDI : 2);
        g.addProperty("GorevDurumu", bitti ? "Tamamlandı" : "Başlandı");
        return StubServer.dogru();
    }

    /**
     * Post_M16_SetGorevPersoneli: "Gorev" with AtayanPersonelID (the assigner, a user with the task module)
     * and AtananPersonelID (known personnel). Answer: true, or false.
     */
    static JsonElement gorevPersoneli(StubServer s, Map<String, String> p) {
        JsonObject gelen = StubServer.jsonNesne(p, "Gorev");
        JsonObject g = gorevBul(s, gelen);
        JsonObject atayan = s.kullaniciPersonel(StubServer.i(gelen, "AtayanPersonelID"));
        JsonObject atanan = s.bul("Personeller", "PersonelID", StubServer.i(gelen, "AtananPersonelID"));
        if (g == null || !StubServer.yetkili(atayan, MODUL) || atanan == null) return new JsonPrimitive(false);
        g.addProperty("AtayanPersonelID", StubServer.i(atayan, "PersonelId"));
        g.addProperty("AtayanPersonel", StubServer.s(atayan, "AdiSoyadi"));
        g.addProperty("AtananPersonelID", StubServer.i(atanan, "PersonelID"));
        g.addProperty("AtananPersonel", StubServer.s(atanan, "AdiSoyadi"));
        return StubServer.dogru();
    }

    /**
     * Post_M16_SetYeniGorev: "Gorev" = a new task. Stored with new GorevID / AktiviteID, assigned to the
     * posting personnel unless AtananPersonelID is given. Answer: the stored task (Sended:true).
     */
    static JsonElement yeniGorev(StubServer s, Map<String, String> p) {
        JsonObject gelen = StubServer.jsonNesne(p, "Gorev");
        if (gelen == null) return StubServer.metin("Görev okunamadı");
        JsonObject k = s.mesajKullanicisi(gelen);
        if (k == null) k = s.kullaniciPersonel(StubServer.i(gelen, "AtayanPersonelID"));
        if (!StubServer.yetkili(k, MODUL)) return StubServer.metin("Görev modülüne yetkiniz yok");
        JsonObject g = StubServer.kopya(gelen);
        g.remove("LocalID");
        g.remove("HataMesajlari");
        int gorevId = s.yeniId("Gorevler", "GorevID");
        g.addProperty("GorevID", gorevId);
        g.addProperty("AktiviteID", s.yeniId("Gorevler", "AktiviteID"));
        g.addProperty("AtayanPersonelID", StubServer.i(k, "PersonelId"));
        g.addProperty("AtayanPersonel", StubServer.s(k, "AdiSoyadi"));
        if (StubServer.i(g, "AtananPersonelID") <= 0) {
            g.addProperty("AtananPersonelID", StubServer.i(k, "PersonelId"));
            g.addProperty("AtananPersonel", StubServer.s(k, "AdiSoyadi"));
        }
        if (StubServer.s(g, "GorevTarihiText").isEmpty()) g.addProperty("GorevTarihiText", StubServer.simdi());
        g.addProperty("AktiviteDurumID", 1);
        g.addProperty("AktiviteDurumu", "Planlandı");
        g.addProperty("GorevDurumID", 1);
        g.addProperty("GorevDurumu", "Planlandı");
        JsonObject tesis = s.bul("Tesisler", "TesisID", StubServer.i(g, "TesisID"));
        if (tesis != null) g.addProperty("TesisAdi", StubServer.s(tesis, "TesisAdi"));
        JsonArray adimlar = new JsonArray();
        for (JsonObject a : StubServer.nesneler(StubServer.dizi(gelen, "GorevAdimlari"))) {
            JsonObject adim = StubServer.kopya(a);
            adim.remove("LocalID");
            adim.addProperty("GorevID", gorevId);
            adim.addProperty("AktiviteID", StubServer.i(g, "AktiviteID"));
            adim.addProperty("AktiviteAdimID", StubServer.i(g, "AktiviteID") * 10 + adimlar.size() + 1);
            adimlar.add(adim);
        }
        g.add("GorevAdimlari", adimlar);
        g.addProperty("Sended", true);
        s.tablo("Gorevler").add(g);
        return g;
    }
}
