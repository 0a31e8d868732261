/*
 * Static settings read across the app: server URL and port (both reassignable at runtime), service
 * path, credentials, secret key and app ID.
 */
package android.senkron.app;

public final class Config {

    public static String serverurl = "http://demo.example";
    public static final String serverUsername = "YOUR_SERVER_USERNAME";
    public static final String serverPassword = "YOUR_SERVER_PASSWORD";
    public static String serviceport = "86";
    public static String ServisTag = "/MobileService/Rest/";

    public static final String SecretKey = "YOUR_SECRET_KEY";
    public static int appID;
}
