package android.senkron;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.senkron.app.Config;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    private static final String[] STATEFUL = {
            "android.senkron.app.Project", "android.senkron.Utils.M2_Helper",
            "android.senkron.DataLayer.DALManager", "android.senkron.DataLayer.APIClient",
            "android.senkron.UIHelper.SenkronBaseActivity", "android.senkron.net.application.Moduller_Yeni",
            "android.senkron.net.application.ResimGosterici"};
    private static Map<Field, Object> firstValues;

    private AppHost() {
    }

    /** A new "process": statics back to their first values, Firebase up as its init provider would do. */
    public static void newProcess() {
        try {
            if (server == null) {
                server = StubServer.start(0, Paths.get("stubs/seed.json"));
                Config.serverurl = "http://127.0.0.1";
                Config.serviceport = String.valueOf(server.port());
            }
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
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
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

    /** Waits (running the main looper) until the app starts another activity, and brings that one up. */
    public static Activity next() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server replies arrive on it); fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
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
