/*
 * Shows one audit nonconformity record held in Project.selectedDenetimUygunsuzluk, lets the user
 * edit its texts, dates and control status, and saves it with the DAO from getHelper(). onCreate
 * builds a header with a save button, binds the views, reads the logged-in user and today's date,
 * fills the status spinner and then calls SetForm to copy the record into the views. Date pickers
 * and the spinner listener write straight into the shared record, while UygunsuzlukGuncelle copies
 * the edit texts and spinner position in just before the update. Photos are stored with
 * Project.dmDosya under the MasterObjectID, BaseObjectID and BaseObjectTablo values that SetForm
 * sets. GeriGit clears the shared record, so every handler here expects it to be non-null while
 * the screen is open.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.senkron.UIHelper.AbstractDateTimePickerAction;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimUygunsuzluklariListesiSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimlerSpinnerAdapter;
import android.senkron.net.application.R;
import android.senkron.net.application.ResimGosterici;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

public class M1_Denetimler_UygusuzlukDetay extends
        SenkronBaseActivity {

    /**
     * Icon for the header save button; it is loaded and sized once in onCreate.
     */
    private Drawable drawable;

    /*
     * Form Variables
     */
    TextView projeAdi, denetimSeti, bolumNo, bolum, soruNo, soru, direktor,
            minorUygunsuzluk, majorUgunsuzluk, kritikUygunsuzluk,
            uygunsuzlukTuru, gerceklesmeTarih, kontrolTarihi, planlamaTarihi;
    /**
     * These three edit texts reach the record only when the save button runs UygunsuzlukGuncelle;
     * until then, typed text lives only in the views.
     */
    EditText kriterAciklamasi, bulunan, duzeltici;
    /**
     * Read-only label for who closed the nonconformity; it is filled by SetForm and changed only
     * by the spinner listener.
     */
    TextView kapatanPersonel;
    Spinner kontrolDurumuSpinner;

    /**
     * Spinner labels in fixed order: index 0 is "--", 1 is "devam_ediyor", 2 is "devam_etmiyor".
     * The position is stored as the record's KontrolDurumu and read back as the spinner position,
     * so reordering these entries changes the meaning of saved values.
     */
    ArrayList<String> kontrolDurumuData = new ArrayList<>();

    M1_DenetimlerSpinnerAdapter spinnerAdapter;
    /**
     * Stays false until the first onItemSelected call, so the selection made while the screen is
     * opening does not clear or overwrite the closer fields.
     */
    boolean spinnerIsInit = false;
    /**
     * Both are fixed once in onCreate: today is the full day-month-year and time text written into
     * the record, and todayDateGunAyYil is the shorter day-month-year text shown on screen.
     */
    private String today, todayDateGunAyYil;

    /**
     * Logged-in user, captured in onCreate; SetForm compares the id with the record's role ids,
     * and the spinner listener writes both values as the closer.
     */
    private int girisYapanPersonelId;
    private String girisYapanKullaniciAdiSoyadi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: SpinnerInit must attach the adapter before SetForm calls
        // setSelection on the spinner.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler_uygusuzluk_detay);

		/*
         * Gererekli activity özellişkleri tanımlanıyor.
		 */
        // (Header)Üst Bar Tanımlanıyor.
        View barDuzeltici = this.getHeaderView(R.layout.custom_bar_denetimler_two_bttns, null);

        TextView txtTitleBarTitle = barDuzeltici.findViewById(R.id.title_text);
        txtTitleBarTitle.setText(getString(R.string.title_activity_m1__denetimler__uygusuzluk_detay));
        Button btnSagButton = barDuzeltici.findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt);

        // getDrawable with a Theme argument exists only from Lollipop on, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // for Lollipop & greater
            drawable = getResources().getDrawable(R.drawable.senkron_ok_icon, null);
        } else {
            // for KitKat & prior
            drawable = getResources().getDrawable(R.drawable.senkron_ok_icon);
        }

        if (drawable != null) {
            // setCompoundDrawables draws with these bounds, which are 8% of the icon's own size
            // with the fraction cut off; for example, a 200x200 icon becomes 16x16.
            // sd.getDrawable() hands back the same wrapped drawable, so these bounds are the ones
            // used.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.08), (int) (drawable.getIntrinsicHeight() * 0.08));
            ScaleDrawable sd = new ScaleDrawable(drawable, 0, 20.0f, 20.0f);
            btnSagButton.setCompoundDrawables(null, null, sd.getDrawable(), null);
        }


        btnSagButton.setText(getString(R.string.kaydet));
        // ---------- Üst Bar "Menü Buton" ivme tanımları - son Click Tanımı -

        btnSagButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Saves and leaves the screen on success; see UygunsuzlukGuncelle.
                UygunsuzlukGuncelle();
            }
        });



        // The custom header view replaces the action bar's home icon.
        mActionBar.setDisplayShowHomeEnabled(false);

        this.setHeaderView(barDuzeltici); // Header'a actionbar takılıyor.

        // Ekran kontrolleri tanımlanıyor.
        projeAdi = (TextView) findViewById(R.id.lbl_M1_Denetimler_UygunsuzlukDetay_ProjeAdi);
        denetimSeti = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_DenetimSeti);
        bolumNo = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_BolumNo);
        bolum = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_Bolum);
        soruNo = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_SoruNo);
        soru = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_Soru);
        direktor = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_Direktor);
        minorUygunsuzluk = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_minorUygunsuzluk);
        majorUgunsuzluk = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_majorUygunsuzluk);
        kritikUygunsuzluk = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_kritikUygunsuzluk);
        uygunsuzlukTuru = (TextView) findViewById(R.id.txt_M1_Denetimler_UygunsuzlukDetay_uygunsuzlukTuru);
        kriterAciklamasi = (EditText) findViewById(R.id.edt_M1_Denetimler_UygunsuzlukDetay_kriterAciklamasi);
        bulunan = (EditText) findViewById(R.id.edt_M1_Denetimler_UygunsuzlukDetay_bulunan_gelisimeAcikAlanlar);
        duzeltici = (EditText) findViewById(R.id.edt_M1_Denetimler_UygunsuzlukDetay_duzelticiFaaliyetler);
        kapatanPersonel = (TextView) findViewById(R.id.edt_M1_Denetimler_UygunsuzlukDetay_kapatanPersonel);
        // The closer name can't be typed in; only code sets it.
        kapatanPersonel.setEnabled(false);
        kapatanPersonel.setFocusable(false);

        kontrolDurumuSpinner = (Spinner) findViewById(R.id.spinner_M1_DenetimlerUygunsuzlukDetay_kontrolDurumu);
        // Photos taken here are written through this DAO.
        Project.dmDosya = getHelper().getDosya();

        // The three date labels open pickers through the click methods further down.
        gerceklesmeTarih = (TextView) findViewById(R.id.txt_M1_Denetimler_Uygunsuzlukdetay_gerceklesmeTarih);
        kontrolTarihi = (TextView) findViewById(R.id.txt_M1_Denetimler_Uygunsuzlukdetay_kontrolTarihi);
        planlamaTarihi = (TextView) findViewById(R.id.txt_M1_Denetimler_Uygunsuzlukdetay_planlamaTarihi);

        // Project.AktifKullanici must already be set when this screen opens.
        this.girisYapanPersonelId = Project.AktifKullanici.getPersonelId();
        this.girisYapanKullaniciAdiSoyadi = Project.AktifKullanici.getAdiSoyadi();

        BaseDate bateDate = new BaseDate();
        todayDateGunAyYil = bateDate.getGunAyYil();
        today = bateDate.getGunAyYilSaatDakikaSaniye();

        // SetForm uses the spinner, so the adapter from SpinnerInit has to be in place first.
        this.SpinnerInit();

        SetForm();
    }

    @Override
    public void buttonClick(int code) {
        switch (code) {
            case 2:

                GeriGit();

                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The back key opens a confirmation dialog instead of leaving at once. For every key,
        // false is returned and super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAlert(getString(R.string.uyari), getString(R.string.denetim_uygunsuzlugunu_kaydetmeden_cikmak_istediginize_eminmisiniz), getString(R.string.iptal), getString(R.string.tamam), true);
        }
        return false;
    }

    /**
     * Uygunsuzluk detay sayfasında kullanılan ekran değişkenlerine
     * Seçilen uygunsuzluğa ait bilgileri doldurur.
     */
    private void SetForm() {
        // Photos are keyed by the record's DenetimKriterID as master id, the list table name, and
        // a base id of 0; btn_FotograflarClick and onActivityResult both use these three values.
        MasterObjectID = Project.selectedDenetimUygunsuzluk.DenetimKriterID;
        BaseObjectTablo = M1_DenetimUygunsuzluklariListesiSurrogate.TabloName;
        BaseObjectID = 0;

        projeAdi.setText(Project.selectedDenetimUygunsuzluk.getProjeAdi());
        denetimSeti.setText(Project.selectedDenetimUygunsuzluk
                .getDenetimSeti());
        bolumNo.setText(Project.selectedDenetimUygunsuzluk
                .getDenetimBolumNo());
        bolum.setText(Project.selectedDenetimUygunsuzluk.getBolumAdi());
        soruNo.setText(Project.selectedDenetimUygunsuzluk
                .getDenetimKriterNo());
        soru.setText(Project.selectedDenetimUygunsuzluk.getKriter());
        direktor.setText(Project.selectedDenetimUygunsuzluk
                .getDirektor());
        kapatanPersonel.setText(Project.selectedDenetimUygunsuzluk.getKapatanPersonelAdiSoyadi());

        minorUygunsuzluk.setText(String.valueOf(Project.selectedDenetimUygunsuzluk
                .getMinorAdet()));

        majorUgunsuzluk.setText(String.valueOf(Project.selectedDenetimUygunsuzluk
                .getMajorAdet()));

        kritikUygunsuzluk
                .setText(String.valueOf(Project.selectedDenetimUygunsuzluk
                        .getKritikAdet()));

        // Type ids other than 1, 2 and 3 keep the "--" placeholder. Case 3 is the last case, so it
        // needs no break.
        uygunsuzlukTuru.setText("--");
        switch (Project.selectedDenetimUygunsuzluk.getUygunsuzlukTurID()) {
            case 1:
                uygunsuzlukTuru.setText(this.getString(R.string.minor));
                break;
            case 2:
                uygunsuzlukTuru.setText(this.getString(R.string.major));
                break;
            case 3:
                uygunsuzlukTuru.setText(this.getString(R.string.kritik));
        }

        // An empty date shows today's day-month-year and also writes the full timestamp into the
        // record, so a save without touching the picker stores today. The same rule applies to the
        // two dates after this one.
        if (Project.selectedDenetimUygunsuzluk.getDFPlanlamaTarihi() == null
                || Project.selectedDenetimUygunsuzluk.getDFPlanlamaTarihi()
                .equals(""))
        {
            planlamaTarihi.setText(todayDateGunAyYil);
            Project.selectedDenetimUygunsuzluk.setDFPlanlamaTarihi(today);
        } else
            planlamaTarihi.setText(Project.selectedDenetimUygunsuzluk
                    .getDFPlanlamaTarihi());

        if (Project.selectedDenetimUygunsuzluk.getDFGerceklesmeTarihi() == null
                || Project.selectedDenetimUygunsuzluk
                .getDFGerceklesmeTarihi().equals(""))
        {
            gerceklesmeTarih.setText(todayDateGunAyYil);
            Project.selectedDenetimUygunsuzluk.setDFGerceklesmeTarihi(today);
        } else
            gerceklesmeTarih.setText(Project.selectedDenetimUygunsuzluk
                    .getDFGerceklesmeTarihi());

        if (Project.selectedDenetimUygunsuzluk.getKontrolTarihi() == null
                || Project.selectedDenetimUygunsuzluk.getKontrolTarihi()
                .equals(""))
        {
            kontrolTarihi.setText(todayDateGunAyYil);
            Project.selectedDenetimUygunsuzluk.setKontrolTarihi(today);
        } else
            kontrolTarihi.setText(Project.selectedDenetimUygunsuzluk
                    .getKontrolTarihi());

        // Marks the record in memory for sending to the server on every open; the flag is stored
        // only if the record is saved.
        Project.selectedDenetimUygunsuzluk.setServeraYollanacakmi(1);

        int kaydedenPersId, direktorId, direktorYardimcisiId, kaliteGuvenceciId;
        kaydedenPersId = Project.selectedDenetimUygunsuzluk
                .getKaydedenPersonelID();
        direktorId = Project.selectedDenetimUygunsuzluk.getDirektorID();
        direktorYardimcisiId = Project.selectedDenetimUygunsuzluk.getDirektorYardimcisiID();
        kaliteGuvenceciId = Project.selectedDenetimUygunsuzluk
                .getKaliteGuvencecimi();

        // Kontrol durumu ve tarihi yalnızca yetkili personel tarafından değiştirilebilir.
        if (this.girisYapanPersonelId == kaydedenPersId
                || this.girisYapanPersonelId == direktorId
                || this.girisYapanPersonelId == direktorYardimcisiId
                || kaliteGuvenceciId > 0)
        {
            kontrolDurumuSpinner.setEnabled(true);
            kontrolDurumuSpinner.setFocusable(true);
            kontrolTarihi.setEnabled(true);
            kontrolTarihi.setFocusable(true);
            // The text colour shows whether the control date can be changed: background colour
            // when editable, light gray when not.
            kontrolTarihi.setTextColor(getResources().getColor(
                    R.color.BackGroundColor));
        } else {
            kontrolDurumuSpinner.setEnabled(false);
            kontrolDurumuSpinner.setFocusable(false);
            kontrolTarihi.setEnabled(false);
            kontrolTarihi.setFocusable(false);
            kontrolTarihi.setTextColor(getResources().getColor(
                    R.color.light_gray));
        }

        // The stored status is used directly as a position, so it must be 0, 1 or 2. The selection
        // callback this causes while opening is the one that spinnerIsInit skips.
        kontrolDurumuSpinner.setSelection(Project.selectedDenetimUygunsuzluk
                .getKontrolDurumu());

        // When a text is null, the edit text keeps its layout content instead of showing "null".
        if (Project.selectedDenetimUygunsuzluk.getGelisimeAcikKonular() != null) {
            bulunan.setText(Project.selectedDenetimUygunsuzluk
                    .getGelisimeAcikKonular());
        }

        if (Project.selectedDenetimUygunsuzluk.getDuzelticiFaaliyetler() != null) {
            duzeltici.setText(Project.selectedDenetimUygunsuzluk
                    .getDuzelticiFaaliyetler());
        }

        if (Project.selectedDenetimUygunsuzluk.getKriterAciklamasi() != null) {
            kriterAciklamasi.setText(Project.selectedDenetimUygunsuzluk
                    .getKriterAciklamasi());
        }
    }

    /**
     * Each date label has its own picker method. This one and the control date pass true, true to
     * tarihSaatKutusuGoster, while the gerceklesme date passes false, false.
     */
    public void txt_M1_Denetimler_Uygunsuzlukdetay_planlamaTarihiClick(View view) {
        this.tarihSaatKutusuGoster(new AbstractDateTimePickerAction(view.getId()) {

            @Override
            public void onTarihZamanKutusuKapandi(View v,
                                                  Calendar calendar, int resultCode) {
                // A null calendar leaves both the label and the record unchanged.
                if (calendar != null) {
                    BaseDate date = new BaseDate(calendar);
                    // As in SetForm, the label shows day-month-year while the record gets the full
                    // timestamp.
                    planlamaTarihi.setText(date.getGunAyYil());

                    Project.selectedDenetimUygunsuzluk
                            .setDFPlanlamaTarihi(date
                                    .getGunAyYilSaatDakikaSaniye());
                }
            }

            // These two callbacks must be overridden but do nothing; only the close callback
            // stores a value.
            @Override
            public void zamanDegistiAction(TimePicker v,
                                           int hourOdDay, int minute, int second) {
            }

            @Override
            public void tarihDegistiAction(CalendarView v, int year,
                                           int month, int date, int seconds) {
            }

        }, true, true);
    }

    /**
     * Picker for the gerceklesme date; it works like the planning date picker but with false,
     * false flags.
     */
    public void txt_M1_Denetimler_Uygunsuzlukdetay_gerceklesmeTarihClick(View view) {
        this.tarihSaatKutusuGoster(new AbstractDateTimePickerAction(view.getId()) {

            @Override
            public void onTarihZamanKutusuKapandi(View v,
                                                  Calendar calendar, int resultCode) {
                // A null calendar leaves both the label and the record unchanged.
                if (calendar != null) {
                    BaseDate date = new BaseDate(calendar);
                    gerceklesmeTarih.setText(date.getGunAyYil());

                    Project.selectedDenetimUygunsuzluk
                            .setDFGerceklesmeTarihi(date
                                    .getGunAyYilSaatDakikaSaniye());
                }
            }

            @Override
            public void zamanDegistiAction(TimePicker v,
                                           int hourOdDay, int minute, int second) {
            }

            @Override
            public void tarihDegistiAction(CalendarView v, int year,
                                           int month, int date, int seconds) {
            }

        }, false, false);
    }

    /**
     * Picker for the control date, which SetForm may disable for users without rights; the
     * callback still writes the chosen date when it runs.
     */
    public void txt_M1_Denetimler_Uygunsuzlukdetay_kontrolTarihiClick(View view) {
        this.tarihSaatKutusuGoster(new AbstractDateTimePickerAction(view.getId()) {

            @Override
            public void onTarihZamanKutusuKapandi(View v,
                                                  Calendar calendar, int resultCode) {
                // A null calendar leaves both the label and the record unchanged.
                if (calendar != null) {
                    BaseDate date = new BaseDate(calendar);
                    kontrolTarihi.setText(date.getGunAyYil());

                    Project.selectedDenetimUygunsuzluk
                            .setKontrolTarihi(date
                                    .getGunAyYilSaatDakikaSaniye());
                }
            }

            @Override
            public void zamanDegistiAction(TimePicker v,
                                           int hourOdDay, int minute, int second) {
            }

            @Override
            public void tarihDegistiAction(CalendarView v, int year,
                                           int month, int date, int seconds) {
            }

        }, true, true);
    }

    private void UygunsuzlukGuncelle ()
    {
        // Only the texts and the spinner position are copied here. Dates and closer fields were
        // already written into the record by the picker and spinner callbacks.
        Project.selectedDenetimUygunsuzluk.setKriterAciklamasi(kriterAciklamasi.getText().toString());
        Project.selectedDenetimUygunsuzluk.setGelisimeAcikKonular(bulunan.getText().toString());
        Project.selectedDenetimUygunsuzluk.setDuzelticiFaaliyetler(duzeltici.getText().toString());
        Project.selectedDenetimUygunsuzluk.setKontrolDurumu(kontrolDurumuSpinner.getSelectedItemPosition());

        // The DAO is fetched fresh from the helper each time the record is saved.
        Project.dmM1DenetimUygunsuzluklariListesi = this.getHelper()
                .getM1DenetimUygunsuzluklariListesi();

        try {
            Project.dmM1DenetimUygunsuzluklariListesi
                    .update(Project.selectedDenetimUygunsuzluk);

            // Leaves only after a successful update; if it fails, the screen stays open with the
            // edits still in the shared record.
            GeriGit();

        } catch (SQLException e) {
            e.printStackTrace();
            // Logs the error under this screen's tag before showing the alert.
            Functions.HataEkle(e, "M1_DenetimlerUygunsuzlukDetay_Guncelle", "",
                    this);
            showAlert(getString(R.string.uyari), getString(R.string.denetim_uygunsuzluklari_guncelleme_hatasi), getString(R.string.iptal), getString(R.string.tamam), false);
        }
    }

    private void GeriGit() {
        // Clears the shared selection before going back. SetForm and the listeners on this screen
        // dereference it, so none of them should run after this.
        Project.selectedDenetimUygunsuzluk = null;
        super.oncekiActiviteyeGit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here; returning true just allows the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed and does nothing; other items go to the base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void SpinnerInit() {
        // The order of these three adds sets the status codes 0, 1 and 2 (see kontrolDurumuData).
        kontrolDurumuData.add("--");
        kontrolDurumuData.add(getString(R.string.devam_ediyor));
        kontrolDurumuData.add(getString(R.string.devam_etmiyor));

        spinnerAdapter = new M1_DenetimlerSpinnerAdapter(this,
                kontrolDurumuData);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        kontrolDurumuSpinner.setAdapter(spinnerAdapter);
        // The listener updates the closer fields; the status code itself is written only on save.
        kontrolDurumuSpinner.setOnItemSelectedListener(new SpinnerListener());
    }

    private class SpinnerListener implements
            android.widget.AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // İlk seçim olayı (adaptör bağlanırken) atlanır.
            if (spinnerIsInit) {
                // Position 2 stamps the logged-in user as closer, with today's timestamp as the
                // closing date. Any other position clears the closer to id 0 and empty strings;
                // for example, moving from 2 back to 1 clears the name shown in kapatanPersonel.
                if (position == 2) {
                    Project.selectedDenetimUygunsuzluk
                            .setKapatanPersonelID(girisYapanPersonelId);
                    Project.selectedDenetimUygunsuzluk
                            .setKapatanPersonelAdiSoyadi(girisYapanKullaniciAdiSoyadi);
                    Project.selectedDenetimUygunsuzluk
                            .setKapatmaTarihi(today);

                    // The status label text is stored alongside the numeric position saved later.
                    Project.selectedDenetimUygunsuzluk
                            .setKontrolDurumuYazi(kontrolDurumuData
                                    .get(position));
                    kapatanPersonel.setText(girisYapanKullaniciAdiSoyadi);
                } else {
                    Project.selectedDenetimUygunsuzluk
                            .setKontrolDurumuYazi(kontrolDurumuData
                                    .get(position));
                    Project.selectedDenetimUygunsuzluk
                            .setKapatanPersonelID(0);
                    Project.selectedDenetimUygunsuzluk
                            .setKapatanPersonelAdiSoyadi("");
                    Project.selectedDenetimUygunsuzluk
                            .setKapatmaTarihi("");
                    kapatanPersonel.setText("");
                }
            } else
                spinnerIsInit = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Fotograf ekle resime tıklandığında çalışan kod bloğu
     */
    public void btn_FotografEkleClick(View view)
    {
        // The base-class dialog starts the camera or gallery, and the result comes back in
        // onActivityResult.
        this.showTakePictureMenuDialog();
    }

    /**
     * Fotograf goruntuleme resime tıklandığında çalışan kod bloğu
     * Fotoğrafların listelendiği sayfayı açar
     */
    public void btn_FotograflarClick(View view)
    {
        // Passes the same three keys used to store photos in onActivityResult, so the viewer lists
        // this criterion's photos.
        Intent intent = new Intent(getApplicationContext(),  ResimGosterici.class);
        intent.putExtra("extra.android.senkron.net.application.ResimGosterici.MasterObjectID", this.MasterObjectID);
        intent.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectID", this.BaseObjectID);
        intent.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectTablo", this.BaseObjectTablo);
        this.yeniActiviteyeGec(intent);
    }

    @Override
    public void onActivityResult(int permissionCode, int result, Intent data) {
        // Camera result: fileUri was set before the camera started. The image is decoded and
        // turned into a base64 file row tagged with this screen's keys, and then the temporary
        // file is deleted.
        if (permissionCode == TAKE_PICTURE_REQUEST_CODE) {
            if (result == Activity.RESULT_OK) {
                try {
                    this.showProgress(getString(R.string.fotografEkleniyor));

                    Bitmap fotograf = null;
                    // Requests garbage collection before decoding a full-size bitmap.
                    System.gc();
                    fotograf = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(), fileUri);

                    G_DosyaSurrogate surrogate = Functions.resmiBase64eCevir(fotograf);
                    surrogate.setID(BaseObjectID);
                    surrogate.setMasterID(MasterObjectID);
                    surrogate.setTablo(BaseObjectTablo);

                    Project.dmDosya.create(surrogate);

                    // The camera file is deleted only after the row is created; on failure it
                    // stays on disk.
                    new File(fileUri.getPath()).delete();
                    fileUri = null;
                }
                catch (Exception ex)
                {
                    // Any failure, including a null fileUri, shows a toast. The finally block
                    // closes the progress dialog in every case.
                    this.showToast(getString(R.string.fotografCekmeHatasi));
                }
                finally
                {
                    this.dismissProgress();
                }
            }
        }
        else if (permissionCode == READ_ON_GALERI_REQUEST_CODE) {
            if (result == Activity.RESULT_OK) {
                // Gallery result: the picked image's Uri comes from the returned intent and is not
                // deleted afterwards.
                fileUri = data.getData();
                try {
                    // A null Uri skips the insert without showing any message.
                    if (fileUri != null) {
                        this.showProgress(getString(R.string.fotografEkleniyor));

                        Bitmap fotograf = null;
                        System.gc();
                        fotograf = MediaStore.Images.Media.getBitmap(
                                this.getContentResolver(), fileUri);

                        G_DosyaSurrogate surrogate = Functions.resmiBase64eCevir(fotograf);
                        surrogate.setID(BaseObjectID);
                        surrogate.setMasterID(MasterObjectID);
                        surrogate.setTablo(BaseObjectTablo);

                        Project.dmDosya.create(surrogate);
                        fileUri = null;
                    }
                }
                catch (Exception ex)
                {
                    this.showToast(getString(R.string.fotografEklemeHatasi));
                }
                finally
                {
                    this.dismissProgress();
                }
            }
        }
    }
}
