/*
 * Checks under Robolectric that toString(Context) on two MobilUygulamalar constants gives their
 * display names, with spaces in place of the identifiers' underscores and the Turkish letters
 * kept.
 */
package android.senkron.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnumsTest {

    @Test
    public void moduleNamesComeFromTheAppStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Haşere Kontrol", Enums.MobilUygulamalar.Haşere_Kontrol.toString(context));
        assertEquals("Detaylı Olay", Enums.MobilUygulamalar.Detaylı_Olay.toString(context));
    }
}
