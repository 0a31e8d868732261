// Stand-in for the company's MobileService REST server: start-up, login, device check, facilities,
// projects, personnel, files and error log, answered from seed.json and what the app posts.
package senkronstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class General {

    private General() {
    }

    static void kaydet(final StubServer s) {
        s.islem("GetParametreler", p -> s.parametre());
        s.islem("GetSonSurumBilgisi", p -> s.tablo("SurumBilgisi").get(0));
        s.islem("GetCihazKontrol", p -> cihazKontrol(s, p));
        s.islem("GetCihazFCMTokenKaydet", p -> tokenKaydet(s, p));
        s.islem("PostCihazdaOlusanHatalariKaydet", p -> kayitEkle(s, p, "CihazHataMesajlari", "CihazHataMesaji"));
        s.islem("Post_PersonelUykuKontrol", p -> kayitEkle(s, p, "UykuKontrolleri", null));
        s.islem("PostLogin", p -> giris(s, p, false));
        s.islem("GetKullaniciPinKontrol", p -> giris(s, p, true));
        s.islem("PostSetKullanici", p -> sifreDegistir(s, p));
        s.islem("GetTesisListesi", p -> tesisler(s, p));
        s.islem("GetTesisCihazlariListesi", p -> tesisCihazlari(s, p));
        s.islem("GetTesisPersonelListesi", p -> personeller(s, p));
        s.islem("GetProjeListesi", p -> StubServer.diziYap(s.kullaniciProjeleri(s.istekKullanicisi(p))));
    }

    /** TesisID > 0 only for a registered device (serial or IMEI); {TesisID:0, CihazID:0} otherwise. */
    static JsonElement cihazKontrol(StubServer s, Map<String, String> p) {
        JsonObject c = s.istekCihazi(p);
        JsonObject cevap = new JsonObject();
        cevap.addProperty("TesisID", c == null ? 0 : StubServer.i(c, "TesisID"));
        cevap.addProperty("CihazID", c == null ? 0 : StubServer.i(c, "CihazID"));
        if (c != null) cevap.addProperty("TesisAdi", StubServer.s(c, "TesisAdi"));
        cevap.addProperty("CihazSaatiText", StubServer.simdi());
        return cevap;
    }

    /** One push token per device: a new token replaces the device's old one. */
    static JsonElement tokenKaydet(StubServer s, Map<String, String> p) {
        String kimlik = StubServer.param(p, "cihazKimligi");
        String imei = StubServer.param(p, "cihazImei");
        List<JsonObject> t = s.tablo("FcmTokenlari");
        for (int n = t.size() - 1; n >= 0; n--) {
            JsonObject o = t.get(n);
            if (StubServer.s(o, "cihazKimligi").equals(kimlik == null ? "" : kimlik)
                    && StubServer.s(o, "cihazImei").equals(imei == null ? "" : imei)) t.remove(n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cihazKimligi", kimlik == null ? "" : kimlik);
        o.addProperty("cihazImei", imei == null ? "" : imei);
        o.addProperty("fcmToken", StubServer.param(p, "fcmToken"));
        t.add(o);
        return StubServer.dogru();
    }

    /** Stores the posted record (the JSON of the named parameter, or all parameters) and answers true. */
    static JsonElement kayitEkle(StubServer s, Map<String, String> p, String tablo, String jsonParametre) {
        JsonObject kayit = jsonParametre == null ? null : StubServer.jsonNesne(p, jsonParametre);
        if (kayit == null) {
            kayit = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                JsonElement j = StubServer.jsonParam(p, e.getKey());
                if (j != null && (j.isJsonObject() || j.isJsonArray())) kayit.add(e.getKey(), j);
                else kayit.addProperty(e.getKey(), e.getValue());
            }
        }
        kayit.addProperty("_AlinmaSaati", StubServer.simdi());
        s.tablo(tablo).add(kayit);
        return StubServer.dogru();
    }

    // ------------------------------------------------ login

    /**
     * PostLogin (KullaniciAdi + Sifre, as Giris sends them) and GetKullaniciPinKontrol (Pin, as
     * GirisPinKontrolu sends it). Answer: the user (G_KullaniciSurrogate keys, KullaniciId > 0); a refusal
     * is a user with KullaniciId 0 and the reason in HataMesajlari[0].Aciklama.
     */
    static JsonElement giris(StubServer s, Map<String, String> p, boolean pinIle) {
        JsonObject k = null;
        String hata;
        if (pinIle) {
            String pin = StubServer.param(p, "Pin");
            if (pin != null) {
                for (JsonObject u : s.tablo("Kullanicilar")) if (pin.equals(StubServer.s(u, "_Pin"))) k = u;
            }
            hata = "PIN hatalı";
        } else {
            String ad = StubServer.param(p, "KullaniciAdi");
            String sifre = StubServer.param(p, "Sifre");
            if (ad != null && sifre != null) {
                for (JsonObject u : s.tablo("Kullanicilar")) {
                    if (ad.equalsIgnoreCase(StubServer.s(u, "KullaniciAdi")) && sifre.equals(StubServer.s(u, "_Sifre"))) k = u;
                }
            }
            hata = "Kullanıcı adı veya şifre hatalı";
        }
        if (k == null) {
            JsonObject red = new JsonObject();
            red.addProperty("KullaniciId", 0);
            red.addProperty("PersonelId", 0);
            red.add("HataMesajlari", StubServer.hataMesaji(hata));
            return red;
        }
        JsonObject cevap = StubServer.kopya(k);
        cevap.add("HataMesajlari", new JsonArray());
        return cevap;
    }

    /**
     * PostSetKullanici, as SifreDegistir sends it: the user (JSON "Kullanici"), EskiSifre and YeniSifre
     * (already checked against the password policy by the app). Answer: true, or the reason as a JSON string.
     */
    static JsonElement sifreDegistir(StubServer s, Map<String, String> p) {
        JsonObject k = s.istekKullanicisi(p);
        if (!StubServer.s(k, "_Sifre").equals(StubServer.param(p, "EskiSifre"))) return StubServer.metin("Mevcut şifre hatalı");
        k.addProperty("_Sifre", StubServer.param(p, "YeniSifre"));
        return StubServer.dogru();
    }

    // ------------------------------------------------ facilities, devices, personnel

    static List<JsonObject> kullaniciTesisleri(StubServer s, JsonObject k) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (k == null) return l;
        JsonArray ids = StubServer.dizi(k, "_Tesisler");
        for (JsonObject t : s.tablo("Tesisler")) if (StubServer.icerir(ids, StubServer.i(t, "TesisID"))) l.add(t);
        return l;
    }

    static JsonElement tesisler(StubServer s, Map<String, String> p) {
        return StubServer.diziYap(kullaniciTesisleri(s, s.istekKullanicisi(p)));
    }

    /** The devices of the facility TesisID; TesisID 0: of all the user's facilities. */
    static JsonElement tesisCihazlari(StubServer s, Map<String, String> p) {
        return StubServer.diziYap(tesistekiler(s, p, "TesisCihazlari"));
    }

    /** The personnel of the facility TesisID; TesisID 0: of all the user's facilities. */
    static JsonElement personeller(StubServer s, Map<String, String> p) {
        return StubServer.diziYap(tesistekiler(s, p, "Personeller"));
    }

    static List<JsonObject> tesistekiler(StubServer s, Map<String, String> p, String tablo) {
        int tesisId = StubServer.intParam(p, "TesisID");
        if (tesisId > 0) return s.hepsi(tablo, "TesisID", tesisId);
        List<JsonObject> l = new ArrayList<JsonObject>();
        JsonObject k = s.istekKullanicisi(p);
        List<JsonObject> tesisler = kullaniciTesisleri(s, k);
        for (JsonObject o : s.tablo(tablo)) {
            for (JsonObject t : tesisler) if (StubServer.i(t, "TesisID") == StubServer.i(o, "TesisID")) l.add(o);
        }
        return l;
    }

    // ------------------------------------------------ files

    /** Adds a file to the "Dosyalar" table (a new DosyaID if it has none) and returns its answer copy. */
    static JsonObject dosyaEkle(StubServer s, JsonObject d) {
        JsonObject kayit = StubServer.kopya(d);
        if (StubServer.i(kayit, "DosyaID") <= 0) kayit.addProperty("DosyaID", s.yeniId("Dosyalar", "DosyaID"));
        kayit.addProperty("Sended", true);
        s.tablo("Dosyalar").add(kayit);
        JsonObject cevap = StubServer.kopya(kayit);
        cevap.remove("DosyaBase64");
        cevap.remove("DosyaArray");
        return cevap;
    }
}
