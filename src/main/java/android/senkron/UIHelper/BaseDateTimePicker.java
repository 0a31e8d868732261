/*
 * Shows a dialog holding a CalendarView and a 24-hour TimePicker, with two header text views that
 * echo the chosen date and time. Each constructor fills the pickers and hands itself to the
 * listener. It also routes close-button clicks, time changes and date changes to that same
 * listener. The visibility flags and ayOnce must be set before goster, which applies them, wires
 * header taps through initPicker and shows the dialog; gizle dismisses it. Header focus is kept as
 * a Boolean view tag, which changePicker reads to ignore taps on the header that is already
 * active.
 */
package android.senkron.UIHelper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.senkron.sfmdemo.R;

public class BaseDateTimePicker {
    /**
     * Header label for hour and minute; once initPicker has run with both parts visible, tapping
     * it switches to the time picker.
     */
    public TextView hourText;

    /**
     * Opens on the current time; the CalendarView keeps its own default date and the listener is
     * not given a starting Calendar.
     */
    public BaseDateTimePicker(Activity activity, AbstractDateTimePickerAction listener) {
        this.dialog = new Dialog(activity, R.style.TimePickerTheme);
        this.dialog.setContentView(R.layout.date_time_picker);

        // The back-reference is set before any listener is attached, so callbacks can already
        // reach this picker.
        listener.setBaseDateTimePicker(this);

        this.datePicker = (CalendarView) this.dialog.getWindow().findViewById(R.id.datepicker_datepicker);
        this.timePicker = (TimePicker) this.dialog.getWindow().findViewById(R.id.datepicker_timepicker);

        Button kapat = (Button) this.dialog.getWindow().findViewById(R.id.btn_datepicker_kapat);
        kapat.setOnClickListener(listener);

        // One Calendar snapshot feeds both the time picker and the header texts, so they agree to
        // the minute.
        Calendar c = Calendar.getInstance();

        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

        timePicker.setOnTimeChangedListener(listener);
        datePicker.setOnDateChangeListener(listener);

        // setDateText and setHourText below need these header views to be non-null.
        this.hourText = (TextView) dialog.findViewById(R.id.hour_picker_text);
        this.dateText = (TextView) dialog.findViewById(R.id.date_picker_text);

        setDateText(c);
        setHourText(c);
    }

    /**
     * currentTime is read as hour:minute and currentDate as day.month.year separated by dots;
     * either may be null to keep the current value. A missing part or non-digit text throws from
     * the array index or from parseInt.
     */
    public BaseDateTimePicker(Activity activity, AbstractDateTimePickerAction listener, String currentDate, String currentTime) {
        this.dialog = new Dialog(activity, R.style.TimePickerTheme);
        this.dialog.setContentView(R.layout.date_time_picker);

        listener.setBaseDateTimePicker(this);

        this.datePicker = (CalendarView) this.dialog.getWindow().findViewById(R.id.datepicker_datepicker);
        this.timePicker = (TimePicker) this.dialog.getWindow().findViewById(R.id.datepicker_timepicker);

        Button kapat = (Button) this.dialog.getWindow().findViewById(R.id.btn_datepicker_kapat);

        timePicker.setIs24HourView(true);
        Calendar c = Calendar.getInstance();
        // Example: "14:30" splits into 14 and 30, which set both the Calendar and the time picker.
        if (currentTime != null) {
            String sonuc[] = currentTime.split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sonuc[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(sonuc[1]));

            timePicker.setCurrentHour(Integer.parseInt(sonuc[0]));
            timePicker.setCurrentMinute(Integer.parseInt(sonuc[1]));

        } else {
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        }

        if (currentDate != null) {

            // The dot is escaped because split takes a regular expression; the parts come back in
            // the order day, month, year.
            String sonuc[] = currentDate.split("\\.");
            c.set(Calendar.YEAR, Integer.parseInt(sonuc[2]));
            // Calendar months start at zero, so a month part of 3 is stored as 2.
            c.set(Calendar.MONTH, Integer.parseInt(sonuc[1]) - 1);
            c.set(Calendar.DATE, Integer.parseInt(sonuc[0]));

            // Only a given date moves the CalendarView; with a null date it keeps its own default.
            datePicker.setDate(c.getTimeInMillis());
        }

        kapat.setOnClickListener(listener);

        // Unlike the first constructor, the listener starts with the built Calendar, which
        // combines the given or current time with the given or current date.
        listener.setSecilenTarihSaat(c);

        timePicker.setOnTimeChangedListener(listener);
        datePicker.setOnDateChangeListener(listener);

        this.hourText = (TextView) dialog.findViewById(R.id.hour_picker_text);
        this.dateText = (TextView) dialog.findViewById(R.id.date_picker_text);

        setDateText(c);
        setHourText(c);
    }

    private Dialog dialog;

    private TimePicker timePicker;

    private CalendarView datePicker;

    /**
     * Header text sizes, in scaled pixels, that enlarge and shrink animate between over
     * animationDuration milliseconds.
     */
    final float smallSize = 12;
    final float bigSize = 20;
    final int animationDuration = 250;

    public TextView dateText;
    /**
     * Two-digit day, month and year, separated by dots, as shown in the date header.
     */
    private final String formatString = "dd.MM.yy";

    /**
     * Number of months back from now that goster allows as the earliest date; 0 leaves the
     * CalendarView's minimum unset.
     */
    private int ayOnce = 0;

    public int getAyOnce() {
        return ayOnce;
    }

    public void setAyOnce(int ayOnce) {
        this.ayOnce = ayOnce;
    }

    /**
     * Both flags are read only by goster and initPicker, so a change made after goster takes
     * effect only when goster is called again.
     */
    private boolean tarihAlaniGozuksunmu = true;
    private boolean saatAlaniGozuksunmu = true;

    public boolean isSaatAlaniGozuksunmu() {
        return saatAlaniGozuksunmu;
    }

    public void setSaatAlaniGozuksunmu(boolean saatAlaniGozuksunmu) {
        this.saatAlaniGozuksunmu = saatAlaniGozuksunmu;
    }

    public boolean isTarihAlaniGozuksunmu() {
        return tarihAlaniGozuksunmu;
    }

    public void setTarihAlaniGozuksunmu(boolean tarihAlaniGozuksunmu) {
        this.tarihAlaniGozuksunmu = tarihAlaniGozuksunmu;
    }

    /**
     * The tag cast needs a Boolean already stored on the view; initPicker stores one on both
     * headers before it wires the taps that call this. Tapping the active header returns early, so
     * the animation does not replay.
     */
    public void changePicker(TextView view) {
        if ((boolean) view.getTag(R.id.isTxtViewFocused)) {
            return;
        } else if (view == hourText) {
            focusView(hourText);
            removeFocusFromView(dateText);
            showHourViewView();
        } else {
            focusView(dateText);
            removeFocusFromView(hourText);
            showDatePickerView();
        }
    }

    private void showHourViewView() {
        timePicker.setVisibility(View.VISIBLE);
        datePicker.setVisibility(View.GONE);
    }

    private void showDatePickerView() {
        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
    }

    /**
     * Grows the text, turns it white and records the view as focused in its tag.
     */
    private void focusView(TextView view) {
        enlarge(view);
        view.setTextColor(view.getContext().getResources().getColor(R.color.white));
        changeTextViewState(view, true);
    }

    private void removeFocusFromView(TextView view) {
        shrink(view);
        view.setTextColor(view.getContext().getApplicationContext().getResources().getColor(R.color.material_conrete));
        changeTextViewState(view, false);
    }

    private void changeTextViewState(TextView view, boolean isFocused) {
        view.setTag(R.id.isTxtViewFocused, isFocused);
    }

    /**
     * Each call starts a new 250 ms animator from 12 to 20; setTextSize with a float uses
     * scaled-pixel units.
     */
    private void enlarge(final TextView textView) {
        ValueAnimator anim = ValueAnimator.ofFloat(smallSize, bigSize);
        anim.setDuration(animationDuration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                textView.setTextSize(value);
            }
        });
        anim.start();
    }

    private void shrink(final TextView textView) {
        ValueAnimator anim = ValueAnimator.ofFloat(bigSize, smallSize);
        anim.setDuration(animationDuration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                textView.setTextSize(value);
            }
        });
        anim.start();
    }

    /**
     * The text comes from BaseDate's getSaatDakika for the given Calendar.
     */
    public void setHourText(Calendar cal) {
        BaseDate baseDate = new BaseDate(cal);

        hourText.setText(baseDate.getSaatDakika());
    }

    /**
     * A new formatter is built on each call with the device's default locale, giving a zero-padded
     * day and month and the last two digits of the year.
     */
    public void setDateText(Calendar cal) {
        SimpleDateFormat df = new SimpleDateFormat(formatString, Locale.getDefault());
        dateText.setText(df.format(cal.getTime()));
    }

    public void goster() {
        if (!tarihAlaniGozuksunmu) {
            datePicker.setVisibility(View.GONE);
        } else {
            datePicker.setVisibility(View.VISIBLE);
        }
        if (!saatAlaniGozuksunmu) {
            timePicker.setVisibility(View.GONE);
        } else {
            timePicker.setVisibility(View.VISIBLE);
        }

        // Example: ayOnce 3 sets the minimum to the current moment moved back three months, so
        // earlier days cannot be picked.
        if (ayOnce != 0) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -ayOnce);
            datePicker.setMinDate(c.getTimeInMillis());
        }
        datePicker.setShowWeekNumber(false);

        // initPicker runs after the visibility flags are applied; with both parts shown it hides
        // the date picker again, so the dialog opens on the time.
        initPicker();
        dialog.show();
    }

    private void initPicker() {

        // Header toggling is set up only when both parts are shown; with one part, the header row
        // and its click handling stay as the layout defines them.
        if (tarihAlaniGozuksunmu && saatAlaniGozuksunmu) {
            LinearLayout hourViewHeader = (LinearLayout) dialog.findViewById(R.id.ll_datepicker_text);

            focusView(hourText);
            removeFocusFromView(dateText);
            hourViewHeader.setVisibility(View.VISIBLE);
            showHourViewView();

            hourText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePicker(hourText);
                }
            });

            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePicker(dateText);
                }
            });
        }
    }

    /**
     * Only dismisses the dialog, so the same picker can be shown again with goster.
     */
    public void gizle() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
