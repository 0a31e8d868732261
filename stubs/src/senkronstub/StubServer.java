// Stand-in for the company's MobileService REST server (<serverurl>:<port>/MobileService/Rest/<method>),
// which can't be had here. Written from the app's own calls; it keeps its data in memory, loaded from seed.json.
package senkronstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: one JDK HttpServer on 127.0.0.1. Every method of /MobileService/Rest/ is answered by the
 * module file that registers it (General, Incidents, M1, M2, M16, M32, M128). All data, seeded and posted,
 * lives in {@link #tablolar}: one list of JSON records per table, named as in seed.json (posted records
 * go to tables such as "Olaylar", "CihazHataMesajlari", "Denetimler", ...). Keys starting with "_" are
 * the server's own (passwords, assignments) and never sent to the app.
 */
public class StubServer {

    /** One REST method: gets the request parameters, returns the JSON answer. */
    public interface Islem {
        JsonElement cevapla(Map<String, String> p) throws Exception;
    }

    public static final String REST = "/MobileService/Rest/";
    public static final String APK = "/MobileService/Guncelleme/guncelleme.apk";

    /** Every table of the server, by name; posted records are added to these same lists. */
    private final Map<String, List<JsonObject>> tablolar = new LinkedHashMap<String, List<JsonObject>>();

    private final Map<String, Islem> islemler = new HashMap<String, Islem>();
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    public static StubServer start(int port, Path seedFile) throws IOException {
        StubServer s = new StubServer(port);
        s.seedeDon(seedFile);
        General.kaydet(s);
        Incidents.kaydet(s);
        M1.kaydet(s);
        M2.kaydet(s);
        M16.kaydet(s);
        M32.kaydet(s);
        M128.kaydet(s);
        s.http.createContext(REST, new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                s.rest(ex);
            }
        });
        s.http.createContext(APK, new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                s.apk(ex);
            }
        });
        s.http.start();
        return s;
    }

    /** Every table back to the seed, as a freshly started server has them. */
    public synchronized void seedeDon(Path seedFile) throws IOException {
        tablolar.clear();
        seedYukle(seedFile);
        M32.seedTamamla(this);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** args: port [seed path]. Prints the port it listens on. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/seed.json");
        StubServer s = start(port, seed);
        System.out.println(s.port());
        System.out.flush();
    }

    /** The table with that name (created empty if the seed has none). */
    public synchronized List<JsonObject> tablo(String ad) {
        List<JsonObject> t = tablolar.get(ad);
        if (t == null) {
            t = new ArrayList<JsonObject>();
            tablolar.put(ad, t);
        }
        return t;
    }

    void islem(String ad, Islem islem) {
        islemler.put(ad.toLowerCase(Locale.ROOT), islem);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void rest(HttpExchange ex) throws IOException {
        int kod = 200;
        String govde;
        try {
            String path = ex.getRequestURI().getPath();
            String ad = path.substring(path.lastIndexOf('/') + 1);
            Islem islem = islemler.get(ad.toLowerCase(Locale.ROOT));
            if (islem == null) {
                kod = 404;
                govde = gson.toJson("Bilinmeyen metot: " + ad);
            } else {
                Map<String, String> p = parametreler(ex);
                govde = gson.toJson(temizle(islem.cevapla(p)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            kod = 500;
            govde = gson.toJson("Sunucu hatasi: " + e.getClass().getSimpleName());
        }
        byte[] b = govde.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(kod, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    /** A placeholder update package (an empty zip), for the UpdateApkURL of the parameters. */
    private void apk(HttpExchange ex) throws IOException {
        byte[] b = new byte[22];
        b[0] = 'P';
        b[1] = 'K';
        b[2] = 5;
        b[3] = 6;
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    /** GET: the query string; POST: the form body (or a JSON object body), plus any query string. */
    private Map<String, String> parametreler(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        formCoz(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            String govde = new String(oku(ex.getRequestBody()), StandardCharsets.UTF_8);
            String tur = ex.getRequestHeaders().getFirst("Content-Type");
            String kirpik = govde.trim();
            if (tur != null && tur.toLowerCase(Locale.ROOT).contains("json") && kirpik.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(kirpik).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
                }
            } else {
                formCoz(govde, p);
            }
        }
        return p;
    }

    private static void formCoz(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String parca : s.split("&")) {
            if (parca.isEmpty()) continue;
            int i = parca.indexOf('=');
            String k = i < 0 ? parca : parca.substring(0, i);
            String v = i < 0 ? "" : parca.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] oku(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toByteArray();
    }

    /**
     * Copy of an answer without the server's own "_" keys. A double quote inside a text becomes ' : the app
     * turns every backslash of a reply into a space, so an escaped quote would break the JSON it parses.
     */
    static JsonElement temizle(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!x.getKey().startsWith("_") && !x.getValue().isJsonNull()) o.add(x.getKey(), temizle(x.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(temizle(x));
            return a;
        }
        JsonPrimitive pr = e.getAsJsonPrimitive();
        if (pr.isString() && pr.getAsString().indexOf('"') >= 0) return new JsonPrimitive(pr.getAsString().replace('"', '\''));
        return pr;
    }

    // ---------------------------------------------------------------- seed

    private static final Pattern GUN = Pattern.compile("\\{\\{D([+-]\\d+)?\\}\\}");

    /**
     * Loads seed.json: every top-level array is a table, every top-level object a one-record table.
     * In texts, {{D}} / {{D+n}} / {{D-n}} become today's date (plus n days) as dd.MM.yyyy, and {{BASE}}
     * the address this server listens on, so the seed never goes stale and its URLs point here.
     */
    private void seedYukle(Path seedFile) throws IOException {
        String metin = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        JsonObject kok = coz(JsonParser.parseString(metin)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : kok.entrySet()) {
            List<JsonObject> t = tablo(e.getKey());
            if (e.getValue().isJsonArray()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) t.add(x.getAsJsonObject());
            } else {
                t.add(e.getValue().getAsJsonObject());
            }
        }
    }

    private JsonElement coz(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), coz(x.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(coz(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().replace("{{BASE}}", "http://127.0.0.1:" + port());
            Matcher m = GUN.matcher(s);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                int n = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
                m.appendReplacement(sb, gun(n));
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    // ---------------------------------------------------------------- helpers for the modules

    /** A request parameter by any of the names, ignoring case; "" and "null" count as absent. */
    static String param(Map<String, String> p, String... adlar) {
        for (String ad : adlar) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (e.getKey().equalsIgnoreCase(ad)) {
                    String v = e.getValue();
                    if (v != null && !v.isEmpty() && !v.equals("null")) return v;
                }
            }
        }
        return null;
    }

    static int intParam(Map<String, String> p, String... adlar) {
        return sayi(param(p, adlar));
    }

    static int sayi(String s) {
        if (s == null) return 0;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A parameter holding JSON, parsed. The app's BaseObject.toJson() writes Turkish letters as &c, &g, ...
     * (and the degree sign as &&C); Gson writes a real '&' as \u0026, so every '&' here is one of those.
     */
    static JsonElement jsonParam(Map<String, String> p, String... adlar) {
        String v = param(p, adlar);
        if (v == null) return null;
        try {
            return JsonParser.parseString(turkce(v));
        } catch (Exception e) {
            return null;
        }
    }

    static JsonObject jsonNesne(Map<String, String> p, String... adlar) {
        JsonElement e = jsonParam(p, adlar);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray jsonDizi(Map<String, String> p, String... adlar) {
        JsonElement e = jsonParam(p, adlar);
        if (e == null) return null;
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }
        return null;
    }

    static String turkce(String s) {
        if (s.indexOf('&') < 0) return s;
        return s.replace("&&C", "\u00baC")
                .replace("&c", "\u00e7").replace("&C", "\u00c7")
                .replace("&g", "\u011f").replace("&G", "\u011e")
                .replace("&i", "\u0131").replace("&I", "\u0130")
                .replace("&o", "\u00f6").replace("&O", "\u00d6")
                .replace("&s", "\u015f").replace("&S", "\u015e")
                .replace("&u", "\u00fc").replace("&U", "\u00dc");
    }

    /** A field of a record, by any of the names, ignoring case. */
    /** Each named field the source has (not null) is copied into the target. */
    static void alanlariAl(JsonObject hedef, JsonObject kaynak, String... adlar) {
        for (String ad : adlar) {
            JsonElement v = alan(kaynak, ad);
            if (v != null) hedef.add(ad, v.deepCopy());
        }
    }

    static JsonElement alan(JsonObject o, String... adlar) {
        if (o == null) return null;
        for (String ad : adlar) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(ad) && !e.getValue().isJsonNull()) return e.getValue();
            }
        }
        return null;
    }

    static int i(JsonObject o, String... adlar) {
        JsonElement e = alan(o, adlar);
        if (e == null || !e.isJsonPrimitive()) return 0;
        return sayi(e.getAsString());
    }

    static double d(JsonObject o, String... adlar) {
        try {
            return Double.parseDouble(s(o, adlar).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String s(JsonObject o, String... adlar) {
        JsonElement e = alan(o, adlar);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static boolean b(JsonObject o, String... adlar) {
        JsonElement e = alan(o, adlar);
        return e != null && e.isJsonPrimitive() && (e.getAsString().equalsIgnoreCase("true") || e.getAsString().equals("1"));
    }

    static JsonArray dizi(JsonObject o, String ad) {
        JsonElement e = alan(o, ad);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> nesneler(JsonArray a) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray diziYap(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static boolean icerir(JsonArray a, int deger) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && sayi(e.getAsString()) == deger) return true;
        return false;
    }

    /** The first record of the table whose field equals the value, or null. */
    public JsonObject bul(String tablo, String alanAdi, int deger) {
        for (JsonObject o : tablo(tablo)) if (i(o, alanAdi) == deger) return o;
        return null;
    }

    List<JsonObject> hepsi(String tablo, String alanAdi, int deger) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : tablo(tablo)) if (i(o, alanAdi) == deger) l.add(o);
        return l;
    }

    /** A new id for the field: one above the largest in the table. */
    int yeniId(String tablo, String alanAdi) {
        int max = 0;
        for (JsonObject o : tablo(tablo)) max = Math.max(max, i(o, alanAdi));
        return max + 1;
    }

    JsonObject parametre() {
        return tablo("Parametreler").get(0);
    }

    // ------------------------------------------------ users, devices

    JsonObject kullanici(int kullaniciId) {
        return kullaniciId > 0 ? bul("Kullanicilar", "KullaniciId", kullaniciId) : null;
    }

    JsonObject kullaniciPersonel(int personelId) {
        return personelId > 0 ? bul("Kullanicilar", "PersonelId", personelId) : null;
    }

    /**
     * The user a request names: the "Kullanici" JSON the app sends (G_KullaniciSurrogate), a KullaniciID
     * parameter, or a personnel id (CurrentPersonelID / PersonelID).
     */
    JsonObject istekKullanicisi(Map<String, String> p) {
        JsonObject k = jsonNesne(p, "Kullanici");
        if (k != null) {
            JsonObject u = kullanici(i(k, "KullaniciId"));
            if (u == null) u = kullaniciPersonel(i(k, "PersonelId"));
            if (u != null) return u;
        }
        JsonObject u = kullanici(intParam(p, "KullaniciID"));
        if (u == null) u = kullaniciPersonel(intParam(p, "CurrentPersonelID", "PersonelID"));
        return u;
    }

    static boolean yetkili(JsonObject kullanici, int modulBiti) {
        return kullanici != null && (i(kullanici, "MobilUygulamaYetkisi") & modulBiti) == modulBiti;
    }

    List<JsonObject> kullaniciProjeleri(JsonObject k) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (k == null) return l;
        JsonArray ids = dizi(k, "_Projeler");
        for (JsonObject pr : tablo("Projeler")) if (icerir(ids, i(pr, "ProjeID"))) l.add(pr);
        return l;
    }

    boolean projesiVar(JsonObject k, int projeId) {
        return k != null && icerir(dizi(k, "_Projeler"), projeId);
    }

    /** The registered device with this serial or IMEI (empty values match nothing), or null. */
    JsonObject cihaz(String kimlik, String imei) {
        for (JsonObject c : tablo("Cihazlar")) {
            if (kimlik != null && kimlik.equalsIgnoreCase(s(c, "_CihazKimligi"))) return c;
            if (imei != null && imei.equalsIgnoreCase(s(c, "_CihazImei"))) return c;
        }
        return null;
    }

    JsonObject istekCihazi(Map<String, String> p) {
        return cihaz(param(p, "cihazKimligi"), param(p, "cihazImei"));
    }

    // ------------------------------------------------ dates (the app's own dd.MM.yyyy[ HH:mm[:ss]])

    public static String gun(int fark) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fark);
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(c.getTime());
    }

    static String simdi() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** The day of a dd.MM.yyyy... text as yyyyMMdd, comparable; 0 if it has none. */
    static int gunNo(String s) {
        if (s == null || s.length() < 10) return 0;
        try {
            Date d = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).parse(s.substring(0, 10));
            return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(d));
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject kopya(JsonObject o) {
        return o.deepCopy();
    }

    static JsonElement dogru() {
        return new JsonPrimitive(true);
    }

    static JsonElement metin(String s) {
        return new JsonPrimitive(s);
    }

    /** [{Aciklama: mesaj}], the HataMesajlari the app shows on a refusal. */
    static JsonArray hataMesaji(String mesaj) {
        JsonObject h = new JsonObject();
        h.addProperty("Aciklama", mesaj);
        JsonArray a = new JsonArray();
        a.add(h);
        return a;
    }
}
