/*
 * Dialog-style editor for one staff member of the current service report: start time, duration,
 * end date and hour, plate and distance. The person is taken by index from the shared
 * M2_Helper.servisRaporDetayRef.raporPersonelleri list. Fields are filled from the person's own
 * start and end, falling back to the service's start and end when those are null or empty.
 * Changing the duration or picking a new start hour recomputes the end through refreshEndHour. OK
 * checks that the range lies inside the service window, writes the values straight into the shared
 * person object and returns only the index. Cancel returns RESULT_CANCELED.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.AbstractDateTimePickerAction;
import android.senkron.UIHelper.BaseDate;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniPersonelleriSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_BaseActivity;
import android.senkron.net.application.R;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

public class M2_PersonelSecDialogActivity extends M2_BaseActivity {

    /**
     * Index into raporPersonelleri. It stays 0 when the intent carries no extras.
     */
    private int selectedPersonelIndex;
    private M2_ServisPlaniPersonelleriSurrogate selectedPerson;
    private TextView basSaati;
    private TextView bitisTarihi;
    private TextView bitisSaati;
    private TextInputEditText sureField;
    private TextInputEditText plakaField;
    private TextInputEditText aracField;
    private BaseDate startDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m2_personel_sec_dialog);
        // A touch outside the dialog must not close it, so the caller always gets an explicit OK
        // or cancel result.
        setFinishOnTouchOutside(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedPersonelIndex = extras.getInt("PERSONEL_SEC_DIALOG_INDEX");
        }

        // An index outside the list throws IndexOutOfBoundsException. A null entry leaves the form
        // unfilled, with no handlers attached.
        selectedPerson = M2_Helper.servisRaporDetayRef.raporPersonelleri.get(selectedPersonelIndex);
        if(selectedPerson != null){
            initForm();
        }
    }

    private void initForm() {
        String startDateStr;
        // A null or empty stored start means the person has no own time yet, so the service's
        // start date is used instead.
        if(selectedPerson.getBaslangicSaati() == null || selectedPerson.getBaslangicSaati().isEmpty()){
            startDateStr = M2_Helper.servisRaporDetayRef.ilgiliServis.getBaslangicTarihi();
        }else{
            startDateStr = selectedPerson.getBaslangicSaati();
        }
        startDate = new BaseDate(startDateStr);

        String endDateStr;
        // Same fallback for the end, using the service's end date.
        if(selectedPerson.getBitisSaati() == null || selectedPerson.getBitisSaati().isEmpty()){
            endDateStr = M2_Helper.servisRaporDetayRef.ilgiliServis.getBitisTarihi();
        }else{
            endDateStr = selectedPerson.getBitisSaati();
        }
        BaseDate endDate = new BaseDate(endDateStr);

        TextView personelAdField = (TextView) findViewById(R.id.m2_servisRaporu_personelSec_sorumlusuField);
        personelAdField.setText(String.format(Locale.getDefault(), "%s %s", selectedPerson.getAdi(), selectedPerson.getSoyadi()));

        final TextView basTarihi = (TextView) findViewById(R.id.m2_servisRaporu_personelSec_startDateField);
        basTarihi.setText(startDate.getGunAyYil());

        bitisTarihi = (TextView) findViewById(R.id.m2_servisRaporu_personelSec_endDateField);
        bitisTarihi.setText(endDate.getGunAyYil());

        bitisSaati = (TextView) findViewById(R.id.m2_servisRaporu_personelSec_endHourField);
        bitisSaati.setText(endDate.getSaatDakika());

        sureField = (TextInputEditText) findViewById(R.id.txt_input_layout_personel_sure);
        // The initial duration is BaseDate.findDiffInMin applied to the end and start dates, in
        // that argument order.
        sureField.setText(String.valueOf(BaseDate.findDiffInMin(endDate.getOrjinalTarih(), startDate.getOrjinalTarih())));

        // The setText above runs before this watcher is added, so it does not trigger a recompute.
        // That matters because the watcher reads basSaati, which is only assigned further down.
        sureField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int sure;

                try {
                    // Empty or non-numeric text, or a value beyond int range, throws here and is
                    // replaced by "0". Setting the text re-enters this watcher once, and "0" then
                    // parses, so the loop stops.
                    sure = Integer.valueOf(sureField.getText().toString());
                } catch (Exception e) {
                    sureField.setText("0");
                    sure = 0;
                }

                // The end is recomputed from the start date and hour currently displayed, not from
                // the stored values.
                refreshEndHour(sure, String.format(Locale.getDefault(),
                        "%s %s", basTarihi.getText().toString(), basSaati.getText().toString()));
            }
        });

        basSaati = (TextView) findViewById(R.id.m2_servisRaporu_personelSec_startHourField);
        basSaati.setText(startDate.getSaatDakika());

        basSaati.setClickable(true);
        basSaati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Of the picker callbacks, only the closing one is used. The current start-hour
                // text is passed in as the picker's starting value.
                tarihSaatKutusuGoster(new AbstractDateTimePickerAction(basSaati.getId()) {

                    @Override
                    public void zamanDegistiAction(TimePicker tp, int hour, int min, int mod) {

                    }

                    @Override
                    public void tarihDegistiAction(CalendarView cv, int year, int monthOfYear, int dayOfMonth, int mod) {

                    }

                    @Override
                    public void onTarihZamanKutusuKapandi(View pickerBTN, Calendar cal, int mod) {
                        BaseDate time;
                        // A null calendar means the picker closed without a choice, so nothing
                        // changes.
                        if (cal != null) {
                            time = new BaseDate(cal);
                            basSaati.setText(time.getSaatDakika());

                            String str = sureField.getText().toString();
                            int sure;
                            try {
                                // Unlike the watcher, this path treats unparsable duration text as
                                // 0 without rewriting the field.
                                sure = Integer.valueOf(str);
                            } catch (Exception e) {
                                sure = 0;
                            }

                            refreshEndHour(sure, String.format(Locale.getDefault(),
                                    "%s %s", basTarihi.getText().toString(), basSaati.getText().toString()));
                        }
                    }
                }, false, true, null, basSaati.getText().toString());
            }
        });

        plakaField = (TextInputEditText) findViewById(R.id.txt_input_layout_personel_plaka);
        plakaField.setText(selectedPerson.getPlaka());

        aracField = (TextInputEditText) findViewById(R.id.txt_input_layout_personel_aracKM);
        // The stored distance is shown as its number, so an unset int shows "0".
        aracField.setText(String.valueOf(selectedPerson.getYol()));

        Button okBtn = (Button) findViewById(R.id.servis_personelSec_dialogOKBTN);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are built as "date hour", the same shape that refreshEndHour and
                // isPersonelHoursValid pass to BaseDate.
                String newBaslangicSaati = String.format(Locale.getDefault(), "%s %s", basTarihi.getText().toString(),
                        basSaati.getText().toString());
                String newBitisSaati = String.format(Locale.getDefault(), "%s %s", bitisTarihi.getText().toString(),
                        bitisSaati.getText().toString());

                // An invalid range only shows a snackbar, and the dialog stays open for
                // correction.
                if (!isPersonelHoursValid(newBaslangicSaati, newBitisSaati)) {
                    showSnackBar(getResources().getString(R.string.servis_personeli_yanlis_zaman_araligi),
                            null, null, 1);
                } else {
                    // The shared person object is changed directly. The caller sees the new values
                    // through servisRaporDetayRef, since the result intent carries only the index.
                    selectedPerson.BaslangicSaati = newBaslangicSaati;
                    selectedPerson.BitisSaati = newBitisSaati;

                    // The duration text is numeric here, because the watcher replaces any
                    // unparsable entry with "0".
                    selectedPerson.Suresi = Integer.valueOf(sureField.getText().toString());
                    selectedPerson.Plaka = plakaField.getText().toString();
                    try {
                        selectedPerson.Yol = Integer.valueOf(aracField.getText().toString());
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric distance text counts as 0, as the duration does.
                        selectedPerson.Yol = 0;
                    }

                    Intent returnIntent = new Intent();
                    // The index returned is the one received, telling the caller which row to
                    // refresh.
                    returnIntent.putExtra("PERSONEL_SEC_DIALOG_INDEX", selectedPersonelIndex);
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();
                }
            }
        });

        Button cancelBtn = (Button) findViewById(R.id.servis_personelSec_dialogCancelBTN);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Adds the duration in minutes to the given "date hour" string and writes the resulting end
     * hour. If the date part differs from the shown end date, it is replaced too. For example, a
     * 23:30 start plus 60 minutes gives 00:30, and the end date moves to the next day.
     */
    private void refreshEndHour(int sure, String sourceDateStr) {
        BaseDate sourceDate = new BaseDate(sourceDateStr);

        // add seçilen sure to our base date object
        sourceDate.addMinsToDate(sure);

        // set end hour layout
        bitisSaati.setText(sourceDate.getSaatDakika());

        // if the end date shown differs from the computed date, update it
        if (!bitisTarihi.getText().toString().equals(sourceDate.getGunAyYil())) {
            bitisTarihi.setText(sourceDate.getGunAyYil());
        }
    }

    /**
     * Passes when the person's start is on or after the service start and the service end is on or
     * after the person's end. For example, with a service from 08:00 to 12:00, a person from 09:00
     * to 12:00 passes and one starting at 07:30 fails.
     */
    private boolean isPersonelHoursValid(String baslangicSaati, String bitisSaati) {
        BaseDate business_baslangic = new BaseDate(baslangicSaati);
        BaseDate business_bitis = new BaseDate(bitisSaati);
        BaseDate servis_baslangic = new BaseDate(M2_Helper.servisRaporDetayRef.ilgiliServis.getBaslangicTarihi());
        BaseDate servis_bitis = new BaseDate(M2_Helper.servisRaporDetayRef.ilgiliServis.getBitisTarihi());

        if (business_baslangic.isAfterOSameDate(servis_baslangic.getOrjinalTarih()) &&
                servis_bitis.isAfterOSameDate(business_bitis.getOrjinalTarih())) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's default key handling for every
        // key press.
        return false;
    }
}
