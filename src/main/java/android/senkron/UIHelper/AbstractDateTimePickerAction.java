package android.senkron.UIHelper;

import android.view.View;
import android.widget.CalendarView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Listener of a BaseDateTimePicker. It keeps the date and time the user picks; the close button
 * closes the picker and hands that value over, or null when nothing was picked. id is the caller's
 * own value and is passed back in every callback.
 */
public abstract class AbstractDateTimePickerAction implements View.OnClickListener, TimePicker.OnTimeChangedListener, CalendarView.OnDateChangeListener {

    private final int id;
    private BaseDateTimePicker baseDateTimePicker;
    private Calendar secilenTarihSaat;

    public AbstractDateTimePickerAction(int id) {
        this.id = id;
    }

    public void setBaseDateTimePicker(BaseDateTimePicker baseDateTimePicker) {
        this.baseDateTimePicker = baseDateTimePicker;
    }

    public void setSecilenTarihSaat(Calendar secilenTarihSaat) {
        this.secilenTarihSaat = secilenTarihSaat;
    }

    public abstract void zamanDegistiAction(TimePicker tp, int hourOfDay, int minute, int id);

    public abstract void tarihDegistiAction(CalendarView cv, int year, int month, int dayOfMonth, int id);

    public abstract void onTarihZamanKutusuKapandi(View closeButton, Calendar selected, int id);

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (secilenTarihSaat == null) {
            secilenTarihSaat = Calendar.getInstance();
        }
        secilenTarihSaat.set(Calendar.HOUR_OF_DAY, hourOfDay);
        secilenTarihSaat.set(Calendar.MINUTE, minute);
        baseDateTimePicker.setHourText(secilenTarihSaat);
        zamanDegistiAction(view, hourOfDay, minute, id);
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        if (secilenTarihSaat == null) {
            secilenTarihSaat = Calendar.getInstance();
        }
        secilenTarihSaat.set(year, month, dayOfMonth);
        baseDateTimePicker.setDateText(secilenTarihSaat);
        tarihDegistiAction(view, year, month, dayOfMonth, id);
    }

    @Override
    public void onClick(View v) {
        baseDateTimePicker.gizle();
        onTarihZamanKutusuKapandi(v, secilenTarihSaat, id);
    }
}
