package android.senkron.m32;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.senkron.AppHost;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;

/** The scans as Android delivers them: an NFC tag to the listening activity, the scanner app's result. */
public final class Tarama {

    private Tarama() {
    }

    /** A device with NFC switched on (before the listening screen opens). */
    public static void nfcAc() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /** A tag whose UID reads as this number, dispatched to the activity in the foreground. */
    public static void nfcOkut(Activity a, long uid) {
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, BigInteger.valueOf(uid).toByteArray()),
                ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(Bundle[].class, new Bundle[0]),
                ClassParameter.from(long.class, 0L));
        Intent i = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, i);
        AppHost.idle();
    }

    /** The scanner app the activity just started returns this code. */
    public static void barkodOkut(Activity a, String kod) {
        ShadowActivity.IntentForResult tarayici = baslatilan(a);
        assertEquals("com.google.zxing.client.android.SCAN", tarayici.intent.getAction());
        shadowOf(a).receiveResult(tarayici.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", kod));
        AppHost.idle();
    }

    /** The activity the app just started for a result (taken off the host's list of started activities too). */
    public static ShadowActivity.IntentForResult baslatilan(Activity a) {
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }
}
