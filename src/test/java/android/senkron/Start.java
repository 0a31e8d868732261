package android.senkron;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.senkron.net.application.Moduller_Yeni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the stub server, then the launcher activity from the manifest,
 * following the screens the app itself opens until the module screen shows; prints each screen
 * and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launcherLeadsToTheModuleScreen() {
        AppHost.newProcess();
        Activity a = AppHost.launch();
        print(a);
        while (!(a instanceof Moduller_Yeni)) {
            a = AppHost.next();
            print(a);
        }
        assertTrue(AppHost.visibleTexts(a).contains("Giriş"));
    }

    private static void print(Activity a) {
        System.out.println("== screen: " + a.getClass().getName());
        for (String text : AppHost.visibleTexts(a)) {
            System.out.println("   " + text);
        }
    }
}
