package android.senkron.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The app's date: parses and writes "dd.MM.yyyy", "HH:mm", "dd.MM.yyyy HH:mm" and
 * "dd.MM.yyyy HH:mm:ss" in the device time zone. Text that cannot be read gives the current time.
 * The add methods change this instance.
 */
public class BaseDate {

    private static final String GUN_AY_YIL = "dd.MM.yyyy";
    private static final String SAAT_DAKIKA = "HH:mm";
    private static final String GUN_AY_YIL_SAAT_DAKIKA = "dd.MM.yyyy HH:mm";
    private static final String GUN_AY_YIL_SAAT_DAKIKA_SANIYE = "dd.MM.yyyy HH:mm:ss";

    /**
     * Longest first, because a shorter pattern would accept the longer text and drop its time.
     */
    private static final String[] OKUNAN_BICIMLER = {GUN_AY_YIL_SAAT_DAKIKA_SANIYE, GUN_AY_YIL_SAAT_DAKIKA, GUN_AY_YIL, SAAT_DAKIKA};

    private final Calendar orjinalTarih = Calendar.getInstance();

    public BaseDate() {
    }

    public BaseDate(Calendar calendar) {
        orjinalTarih.setTimeInMillis(calendar.getTimeInMillis());
    }

    public BaseDate(String tarih) {
        if (tarih == null) {
            return;
        }
        for (String bicim : OKUNAN_BICIMLER) {
            SimpleDateFormat df = new SimpleDateFormat(bicim, Locale.US);
            df.setLenient(false);
            try {
                orjinalTarih.setTime(df.parse(tarih.trim()));
                return;
            } catch (ParseException e) {
                // try the next format
            }
        }
    }

    private String bicimle(String bicim) {
        return new SimpleDateFormat(bicim, Locale.US).format(orjinalTarih.getTime());
    }

    public String getGunAyYil() {
        return bicimle(GUN_AY_YIL);
    }

    public String getSaatDakika() {
        return bicimle(SAAT_DAKIKA);
    }

    public String getGunAyYilSaatDakika() {
        return bicimle(GUN_AY_YIL_SAAT_DAKIKA);
    }

    public String getGunAyYilSaatDakikaSaniye() {
        return bicimle(GUN_AY_YIL_SAAT_DAKIKA_SANIYE);
    }

    public Date getOrjinalTarih() {
        return orjinalTarih.getTime();
    }

    public Calendar getOrjinalTarihCalendar() {
        return orjinalTarih;
    }

    public void addDaysToDate(int gun) {
        orjinalTarih.add(Calendar.DATE, gun);
    }

    public void addMinsToDate(int dakika) {
        orjinalTarih.add(Calendar.MINUTE, dakika);
    }

    public void addSecondsToDate(int saniye) {
        orjinalTarih.add(Calendar.SECOND, saniye);
    }

    /**
     * True when this date is after the given one or the same.
     */
    public boolean isAfterOSameDate(Date tarih) {
        return !orjinalTarih.getTime().before(tarih);
    }

    /**
     * Minutes from start to end.
     */
    public static long findDiffInMin(Date end, Date start) {
        return TimeUnit.MILLISECONDS.toMinutes(end.getTime() - start.getTime());
    }

    /**
     * True when end is after start and at most the given number of days later.
     */
    public static boolean isWithinDaysFutureFromDate(Calendar start, Calendar end, int days) {
        Calendar sinir = (Calendar) start.clone();
        sinir.add(Calendar.DATE, days);
        return end.after(start) && !end.after(sinir);
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
