/*
 * Runs under Robolectric to check three parts of the app's user interface: every layout XML in
 * src/main/res/layout is inflated by reflecting on R.layout, BaseDate's text round trips and date
 * arithmetic are checked, and the date-time dialog of SenkronBaseActivity is driven end to end.
 * The dialog test opens the Ayarlar screen through AppHost and shows the dialog on it. It finds
 * each dialog with ShadowDialog.getLatestDialog and reads the results that the
 * AbstractDateTimePickerAction close callback writes. The kapat helper closes the dialog and calls
 * AppHost.idle before any result is read.
 */
package android.senkron.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.senkron.AppHost;
import android.senkron.UIHelper.AbstractDateTimePickerAction;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.net.application.Ayarlar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import net.senkron.sfmdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The app's layouts, its date type and its date-time picker. */
@RunWith(RobolectricTestRunner.class)
public class ArayuzTest {

    /** Every layout file of the app inflates under the app's theme. */
    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Wrapping the application in its manifest theme lets theme attributes in the layouts
        // resolve as they do in the running app.
        Context tema = new ContextThemeWrapper(app, app.getApplicationInfo().theme);
        LayoutInflater inflater = LayoutInflater.from(tema);
        List<String> bozuk = new ArrayList<>();
        // The relative path resolves against the test's working directory, so the test expects to
        // run from the module folder.
        String[] dosyalar = new File("src/main/res/layout").list();
        for (String dosya : dosyalar) {
            // The file name minus ".xml" is the R.layout field name; for example,
            // "activity_main.xml" becomes "activity_main".
            String ad = dosya.replace(".xml", "");
            try {
                // getInt(null) reads the static resource id, and the FrameLayout parent lets the
                // XML's layout parameters be applied during inflation.
                inflater.inflate(R.layout.class.getField(ad).getInt(null), new FrameLayout(tema), true);
            } catch (Exception | Error e) {
                // Exceptions and Errors are both recorded so that the loop goes on and one run
                // reports every broken layout.
                bozuk.add(ad + ": " + e);
            }
        }
        // Fails when 90 or fewer files are listed, so an empty or wrong folder cannot pass with
        // nothing inflated.
        assertTrue(dosyalar.length > 90);
        // Comparing against "[]" makes a failure message list each broken layout with its
        // exception.
        assertEquals("[]", bozuk.toString());
    }

    /**
     * BaseDate: the texts the screens type and store come back unchanged, and the rules they use
     * (minutes across midnight, an end before the start is outside the day window, same day,
     * after-or-same) hold.
     */
    @Test
    public void baseDateKeepsTheTypedTextAndItsRules() {
        assertEquals("05.03.2024 09:07", new BaseDate("05.03.2024 09:07").getGunAyYilSaatDakika());
        assertEquals("05.03.2024 09:07:08", new BaseDate("05.03.2024 09:07:08").getGunAyYilSaatDakikaSaniye());
        // Text given as a date alone reads back with the time 00:00.
        assertEquals("05.03.2024 00:00", new BaseDate("05.03.2024").getGunAyYilSaatDakika());

        BaseDate bitis = new BaseDate("28.02.2024 23:30");
        // 23:30 on 28.02.2024 plus 90 minutes crosses midnight into the leap day, giving
        // 29.02.2024 01:00.
        bitis.addMinsToDate(90);
        assertEquals("29.02.2024", bitis.getGunAyYil());
        assertEquals("01:00", bitis.getSaatDakika());
        assertEquals(90, BaseDate.findDiffInMin(bitis.getOrjinalTarih(), new BaseDate("28.02.2024 23:30").getOrjinalTarih()));

        Calendar bas = new BaseDate("01.03.2024 10:00").getOrjinalTarihCalendar();
        // The second date is a day before the first, so it is not within the 3 days from it.
        assertFalse(BaseDate.isWithinDaysFutureFromDate(bas, new BaseDate("29.02.2024 10:00").getOrjinalTarihCalendar(), 3));
        assertTrue(BaseDate.isSameDay(bas, new BaseDate("01.03.2024 23:59").getOrjinalTarihCalendar()));
        // The same day and month in another year does not count as the same day.
        assertFalse(BaseDate.isSameDay(bas, new BaseDate("01.03.2023 10:00").getOrjinalTarihCalendar()));

        BaseDate servisBaslangic = new BaseDate("01.03.2024 10:00");
        // An equal instant counts as after-or-same; one minute earlier does not.
        assertTrue(new BaseDate("01.03.2024 10:00").isAfterOSameDate(servisBaslangic.getOrjinalTarih()));
        assertFalse(new BaseDate("01.03.2024 09:59").isAfterOSameDate(servisBaslangic.getOrjinalTarih()));
    }

    /**
     * The screens' date-time box: closed with no pick it hands back null; the day and time the
     * user picks come back on close; opened on a given value it hands that value back.
     */
    @Test
    public void dateTimeBoxHandsBackWhatWasPicked() {
        AppHost.newProcess();
        SenkronBaseActivity ekran = (SenkronBaseActivity) AppHost.start(Ayarlar.class);
        // One-element arrays let the anonymous callback write results that the test reads back.
        Calendar[] secilen = new Calendar[1];
        int[] cagiran = new int[1];
        // The id given here is the one the callbacks report back; any view id serves.
        AbstractDateTimePickerAction eylem = new AbstractDateTimePickerAction(R.id.btn_Ayarlar_YerelVeritabaniniSifirla) {
            // The change callbacks are left empty because only the close callback's values are
            // checked.
            @Override
            public void zamanDegistiAction(TimePicker tp, int hourOfDay, int minute, int id) {
            }

            @Override
            public void tarihDegistiAction(CalendarView cv, int year, int month, int dayOfMonth, int id) {
            }

            @Override
            public void onTarihZamanKutusuKapandi(View closeButton, Calendar selected, int id) {
                secilen[0] = selected;
                cagiran[0] = id;
            }
        };

        // Closed at once with no pick, the callback still receives the id but gets a null
        // Calendar.
        ekran.tarihSaatKutusuGoster(eylem);
        Dialog kutu = kapat();
        assertFalse(kutu.isShowing());
        assertNull(secilen[0]);
        assertEquals(R.id.btn_Ayarlar_YerelVeritabaniniSifirla, cagiran[0]);

        ekran.tarihSaatKutusuGoster(eylem);
        kutu = ShadowDialog.getLatestDialog();
        // The calendar reports a tapped day to its listener; the time picker does so itself.
        eylem.onSelectedDayChange((CalendarView) kutu.findViewById(R.id.datepicker_datepicker), 2024, Calendar.FEBRUARY, 29);
        ((TimePicker) kutu.findViewById(R.id.datepicker_timepicker)).setHour(14);
        ((TimePicker) kutu.findViewById(R.id.datepicker_timepicker)).setMinute(35);
        // The dialog's time text follows the time picker.
        assertEquals("14:35", ((TextView) kutu.findViewById(R.id.hour_picker_text)).getText().toString());
        kapat();
        // Calendar.FEBRUARY is zero-based, and together with 14:35 it becomes 29.02.2024 14:35.
        assertEquals("29.02.2024 14:35", new BaseDate(secilen[0]).getGunAyYilSaatDakika());

        // Opened on a given date and time text and closed untouched, the dialog hands back exactly
        // those values.
        ekran.tarihSaatKutusuGoster(eylem, true, true, "01.03.2024", "08:15");
        kapat();
        assertEquals("01.03.2024 08:15", new BaseDate(secilen[0]).getGunAyYilSaatDakika());
    }

    /**
     * Asserts that the latest dialog is showing, clicks its close button, idles, and returns the
     * dialog so callers can check that it closed.
     */
    private static Dialog kapat() {
        Dialog kutu = ShadowDialog.getLatestDialog();
        assertTrue(kutu.isShowing());
        kutu.findViewById(R.id.btn_datepicker_kapat).performClick();
        AppHost.idle();
        return kutu;
    }
}
