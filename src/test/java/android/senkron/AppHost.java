package android.senkron;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.senkron.DataLayer.SenkronRemoteServiceManager;
import android.senkron.UIHelper.SplashScreen;
import android.senkron.app.Config;
import android.senkron.net.application.AnaEkran;
import android.senkron.net.application.Giris;
import android.senkron.net.application.Moduller_Yeni;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import senkronstub.StubServer;

/**
 * The host's part that Android would play: the stub server in place of the company server, the
 * launcher, the activity manager (each started activity is created and brought up), the main
 * looper, and a new process per test (the app's static state goes back to its first values).
 */
public final class AppHost {

    public static StubServer server;
    private static final Path SEED = Paths.get("stubs/seed.json");
    private static Application seededFor;

    private static final String[] STATEFUL = {
            "android.senkron.app.Project", "android.senkron.Utils.M2_Helper",
            "android.senkron.DataLayer.DALManager", "android.senkron.DataLayer.APIClient",
            "android.senkron.UIHelper.SenkronBaseActivity", "android.senkron.net.application.Moduller_Yeni",
            "android.senkron.net.application.ResimGosterici"};
    private static Map<Field, Object> firstValues;

    private AppHost() {
    }

    /**
     * A new "process": statics back to their first values, Firebase up as its init provider would do.
     * The device: the permissions the app asks for allowed, a camera, shared folders (DCIM) under
     * its external storage as on a phone. Each test (a new Application) starts on the seed's data.
     */
    public static void newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // The previous process's requests still in flight end with it.
            Field queue = SenkronRemoteServiceManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            if (queue.get(null) != null) {
                ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            }
            if (server == null) {
                server = StubServer.start(0, SEED);
                Config.serverurl = "http://127.0.0.1";
                Config.serviceport = String.valueOf(server.port());
            } else if (app != seededFor) {
                server.seedeDon(SEED);
            }
            seededFor = app;
            if (firstValues == null) {
                firstValues = new HashMap<>();
                for (String name : STATEFUL) {
                    for (Field f : Class.forName(name).getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                            f.setAccessible(true);
                            firstValues.put(f, f.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> e : firstValues.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
            Field providerRoots = FileProvider.class.getDeclaredField("sCache");
            providerRoots.setAccessible(true);
            ((Map<?, ?>) providerRoots.get(null)).clear();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
    }

    /** The activity the manifest names as launcher, started as the launcher would. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Waits (running the main looper) until the app starts another of its activities, and brings that
     * one up. Intents for other apps (camera, gallery, scanner, browser, the permission prompt) are
     * left to the test, which answers them as those apps would.
     */
    public static Activity next() {
        Intent[] started = new Intent[1];
        String own = RuntimeEnvironment.getApplication().getPackageName();
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && own.equals(i.getComponent().getPackageName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return start(started[0]);
    }

    /** Follows the activities the app starts until one of the given class shows. */
    public static <T extends Activity> T nextUntil(Class<T> cls) {
        Activity a;
        do {
            a = next();
        } while (!cls.isInstance(a));
        return cls.cast(a);
    }

    /**
     * From the launcher to the module screen, taps the tile with that id (its view, wired to
     * Moduller_Yeni.ModulAc; while logged out only the login tile is there, so that one first),
     * logs in on the login screen, and returns the first screen the app then opens that is none of
     * these.
     */
    public static Activity openModule(int tileId, String user, String password) {
        Activity a = launch();
        while (true) {
            if (a instanceof Giris) {
                ((EditText) a.findViewById(net.senkron.sfmdemo.R.id.txt_Giris_KullaniciAdi)).setText(user);
                ((EditText) a.findViewById(net.senkron.sfmdemo.R.id.txt_Giris_Sifre)).setText(password);
                a.findViewById(net.senkron.sfmdemo.R.id.btn_Giris_Giris).performClick();
            } else if (a instanceof Moduller_Yeni) {
                View tile = tile(a, tileId);
                (tile != null ? tile : tile(a.getWindow().getDecorView(), -2)).performClick();
            } else if (!(a instanceof SplashScreen || a instanceof AnaEkran)) {
                return a;
            }
            a = next();
        }
    }

    /** The tile with that id on the module screen, every tile laid out as the user would scroll to it. */
    public static View tile(Activity moduller, int tileId) {
        layOut(moduller.findViewById(net.senkron.sfmdemo.R.id.moduller_recycler_view));
        return tile(moduller.getWindow().getDecorView(), tileId);
    }

    /** Lays a list out whole, as on a tall screen, so that every row has its view. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** The tile with that id under the view (the clickable view tagged with it). */
    public static View tile(View v, int tileId) {
        if (v.hasOnClickListeners() && String.valueOf(tileId).equals(String.valueOf(v.getTag()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = tile(((ViewGroup) v).getChildAt(i), tileId);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on it); fails after about
     * 15 s (counted in rounds: Robolectric's clock stands still).
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int round = 0; ; round++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (round > 1500) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts a user sees on the activity: every shown TextView (buttons included), in layout order. */
    public static List<String> visibleTexts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
