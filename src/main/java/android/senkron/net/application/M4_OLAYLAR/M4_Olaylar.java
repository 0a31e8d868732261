/*
 * Form for entering an event (olay) that is kept as a local database draft until the server
 * accepts it. On creation it asks the M4_OlayBilgileri service for event types and sections; the
 * reply fills the cached Project lists and the type spinner. setForm either creates a new draft
 * row or reloads the draft held in Project.islemYapilanOlay, and getForm copies the screen back
 * into that row and stores it again. Leaving for the section list or the photo screens runs
 * getForm first, so the entries survive in the draft. Saving posts the draft as JSON to
 * OLAY_KAYDET; a successful reply deletes the draft and clears the shared Project state, as cancel
 * does.
 */
package android.senkron.net.application.M4_OLAYLAR;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.AbstractDateTimePickerAction;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_OlaySurrogate;
import android.senkron.business.G_OlayTurleriSurrogate;
import android.senkron.business.M4_Olay_Models.M4_OlayBilgileriSurrogate;
import android.senkron.business.M4_Olay_Models.M4_OlayBolumleriSurrogate;
import android.senkron.business.SpinnerItem;
import android.senkron.net.application.R;
import android.senkron.net.application.ResimGosterici;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M4_Olaylar extends SenkronBaseListActivity {
    TextView txtLokasyon;
    /**
     * The local draft row: created or reloaded in setForm, written by getForm and the date picker,
     * and deleted on cancel or on a successful save.
     */
    protected G_OlaySurrogate currentOlay;
    /**
     * Section chosen by NFC in M4_Bolumler, read from Project.islemYapilanBolum; it may be null,
     * and every use checks for that.
     */
    M4_OlayBolumleriSurrogate currentBolum;

    M4_OlayBilgileriSurrogate OlayBilgileri;
    List<G_OlayTurleriSurrogate> OlayTurListesi;
    List<M4_OlayBolumleriSurrogate> OlayBolumListesi;
    /**
     * Fetched again from getHelper().getOlay() before each use, so it is null until setForm,
     * getForm or a handler has set it.
     */
    private Dao<G_OlaySurrogate, Integer> OlayDataManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m4_olaylar);
        View ActionBarView = getHeaderView(R.layout.custom_actionbar, null);
        TextView TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
        TitleTextView.setText(getString(R.string.title_activity_m4_olaylar));
        setHeaderView(ActionBarView);
        getOlayBilgileri();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setForm() {
        BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.OLAYNESNESI.toString();
        currentBolum = (M4_OlayBolumleriSurrogate) Project.islemYapilanBolum;
        txtLokasyon = (TextView) findViewById(R.id.txt_M4_Olaylar_Lokasyon);
        // No draft in progress: start a new one stamped with the current time and the active user.
        // It is stored at once, because BaseObjectID below is read from this row.
        if (Project.islemYapilanOlay == null) {
            BaseDate baseDate = new BaseDate();
            TextView txtOlaySaatiText = (TextView) findViewById(R.id.txt_M4_Olaylar_OlaySaatiText);
            txtOlaySaatiText.setText(baseDate.getGunAyYilSaatDakika());
            OlayDataManager = getHelper().getOlay();
            try {
                currentOlay = new G_OlaySurrogate();
                currentOlay.setOlaySaatiText(baseDate.getGunAyYilSaatDakikaSaniye());
                currentOlay.setBildirenKisi(Project.AktifKullanici.getAdiSoyadi());
                if (currentBolum != null)
                    txtLokasyon.setText(currentBolum.getBolumAdi());
                OlayDataManager.create(currentOlay);
                TextView txtBildirenKisi = (TextView) findViewById(R.id.txt_M4_Olaylar_BildirenKisi);
                txtBildirenKisi.setText(currentOlay.getBildirenKisi());
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M4_Olaylar_setForm_OlayDataManager", "", this);
            }
        } else {
            // Returning to a draft, for example after the section or photo screens, restores the
            // fields saved by getForm.
            currentOlay = (G_OlaySurrogate) Project.islemYapilanOlay;
            TextView txtAciklama = (TextView) findViewById(R.id.txt_M4_Olaylar_Aciklama);
            TextView txtBildirenKisi = (TextView) findViewById(R.id.txt_M4_Olaylar_BildirenKisi);
            txtBildirenKisi.setText(currentOlay.getBildirenKisi());
            if (currentBolum != null)
                txtLokasyon.setText(currentBolum.getBolumAdi());
            txtAciklama.setText(currentOlay.getAciklama());
            TextView txtOlaySaatiText = (TextView) findViewById(R.id.txt_M4_Olaylar_OlaySaatiText);
            // The stored time includes seconds, and the label shows minutes. Cutting the last
            // three characters assumes the text ends in a separator and two-digit seconds.
            txtOlaySaatiText.setText(currentOlay.getOlaySaatiText().substring(0, currentOlay.getOlaySaatiText().length() - 3));
            // In this branch the type spinner comes from the cached list, and the draft's saved
            // type is preselected.
            setOlayTurleriSpinner(Project.OlayTurleriList);
        }
        // Ties photos to this event; setFileCount leads to setFileCountView updating the photo
        // count on the button.
        BaseObjectID = currentOlay.getOlayID();
        setFileCount();
    }

    /**
     * Request 0 sends the device identity plus KullaniciID. onResponseData tells the reply apart
     * by queryTag and dismisses this progress at its end.
     */
    public void getOlayBilgileri() {
        showProgress(getString(R.string.olayBilgileriCekiliyor));
        Map<String, String> t = new HashMap<String, String>();
        WcfQeryTag wq = new WcfQeryTag();
        t.putAll(Functions.getCihazKimligi(this));
        t.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
        wq.queryTag = Enums.ServisBilgileri.M4_OlayBilgileri.toShortString();
        getData(0, Enums.ServisBilgileri.M4_OlayBilgileri.toString(), t, wq);
    }

    /**
     * Returns false without saving when no event type is chosen or any step throws. Callers go on
     * to save, the photo screens or the section list only on true.
     */
    @Override
    public boolean getForm() {
        TextView txtBildirenKisi = (TextView) findViewById(R.id.txt_M4_Olaylar_BildirenKisi);
        TextView siLokasyon = (TextView) findViewById(R.id.txt_M4_Olaylar_Lokasyon);
        TextView txtAciklama = (TextView) findViewById(R.id.txt_M4_Olaylar_Aciklama);
        OlayDataManager = getHelper().getOlay();
        try {
            currentOlay.setBildirenKisi(txtBildirenKisi.getText().toString());
            // The location stored is the section name shown in the label, not an ID; the section
            // ID is set separately below.
            currentOlay.setLokasyon(siLokasyon.getText().toString());
            currentOlay.setAciklama(txtAciklama.getText().toString());
            Spinner siOlayTuru = (Spinner) findViewById(R.id.spn_M4_Olaylar_OlayTuru);
            SpinnerItem si = (SpinnerItem) siOlayTuru.getSelectedItem();
            // A null selection throws here and is caught below, so it gets the same "choose a
            // type" toast as an ID of 0 or less.
            try {
                if (si.ID <= 0) {
                    showToast(getString(R.string.olayTuruSeciniz));
                    return false;
                }
            } catch (Exception e) {
                showToast(getString(R.string.olayTuruSeciniz));
                Functions.HataEkle(e, "M4_Olaylar_getForm_OlayDataManager_siOlayTuru.ID", "", this);
                return false;
            }
            currentOlay.setTesisID(Project.Cihaz.getTesisID());
            currentOlay.setOlayTurID(si.ID);
            // Fields this form does not show get fixed values: block 0, all flags false, empty
            // extra info, and an end time equal to the event time.
            currentOlay.setBlokID(0);
            if (currentBolum != null)
                currentOlay.setBolumID(currentBolum.getBolumID());
            currentOlay.setOlayBolumKisi(txtBildirenKisi.getText().toString());
            currentOlay.setPersonelID(Project.AktifKullanici.getPersonelId());
            currentOlay.setOlayBitisTarihiText(currentOlay.getOlaySaatiText());
            currentOlay.setOlayIcerikID(0);
            currentOlay.setEsgal(false);
            currentOlay.setSicakEsgal(false);
            currentOlay.setYakalama(false);
            currentOlay.setEkBilgi("");
            OlayDataManager.update(currentOlay);
            // Publishing the draft lets setForm's reload branch find it after another activity
            // returns.
            Project.islemYapilanOlay = currentOlay;
            return true;
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M4_Olaylar_getForm_OlayDataManager", "", this);
            return false;
        }
    }

    public void btn_KaydetClick(View v) {
        setOlay();
    }

    /**
     * Deletes the draft's picture rows and then the draft itself. A database error is ignored, so
     * the user can always leave.
     */
    public void btn_IptalClick(View v) {
        if (currentOlay != null) {
            if (OlayDataManager == null) {
                OlayDataManager = getHelper().getOlay();
            }
            try {
                getHelper().getDosya().delete(currentOlay.getDBResimler());
                OlayDataManager.delete(currentOlay);
            } catch (SQLException e) {}
        }
        Project.islemYapilanOlay = null;
        Project.islemYapilanBolum = null;
        GeriGit();
    }
    
    /**
     * getForm runs first so the typed values are kept in the draft while M4_Bolumler is open; it
     * also blocks the section list until a type is chosen.
     */
    public void btn_BolumListele_Click(View v) {
        if (getForm()) {
            Intent intent = new Intent(getApplicationContext(), M4_Bolumler.class);
            yeniActiviteyeGec(intent);
        }
    }

    /**
     * The photo viewer gets the master ID, this event's ID and the table name, which is the same
     * key used for counting files.
     */
    public void btn_FotograflarClick(View view) {
        if (getForm()) {
            Intent intent = new Intent(getApplicationContext(), ResimGosterici.class);
            intent.putExtra("extra.android.senkron.net.application.ResimGosterici.MasterObjectID", this.MasterObjectID);
            intent.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectID", currentOlay.getOlayID());
            intent.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectTablo", BaseObjectTablo);
            yeniActiviteyeGec(intent);
        }
    }

    public void btn_FotografEkleClick(View view) {
        if (getForm()) {
            showTakePictureMenuDialog();
        }
    }
    
    @Override
    public void setFileCountView() {
        Button btnResimler = (Button) findViewById(R.id.btn_M4_Olaylar_Resimler);
        // For example, with 3 files the button reads the localized photos label followed by "
        // (3)".
        btnResimler.setText(getResources().getString(R.string.fotograflar)+" ("+String.valueOf(FileCount)+")");
    }

    public void btn_OlaySaatiClick(View view) {
        // Only the close callback acts; the date and time change callbacks are left empty.
        AbstractDateTimePickerAction dtpa = new AbstractDateTimePickerAction(view.getId()) {
            @Override
            public void tarihDegistiAction(CalendarView view, int year, int month, int dayOfMonth, int state) {}

            @Override
            public void zamanDegistiAction(TimePicker view, int hourOfDay, int minute, int state) {}

            @Override
            public void onTarihZamanKutusuKapandi(View view, Calendar takvim, int arguman) {
                // A null calendar means the picker closed without a choice, and the time is left
                // unchanged.
                if (takvim != null) {
                    BaseDate baseDate = new BaseDate(takvim);
                    TextView siOlaySaati = (TextView) findViewById(R.id.txt_M4_Olaylar_OlaySaatiText);
                    siOlaySaati.setText(baseDate.getGunAyYilSaatDakika());
                    OlayDataManager = getHelper().getOlay();
                    try {
                        // The new time is written to the draft at once; a failure is silently
                        // ignored, and the label has already changed.
                        currentOlay.setOlaySaatiText(baseDate.getGunAyYilSaatDakikaSaniye());
                        OlayDataManager.update(currentOlay);
                    } catch (Exception ex) {
                    }
                }
            }
        };
        tarihSaatKutusuGoster(dtpa);
    }

    /**
     * Request 1 sends the whole draft as the "olay" parameter.
     */
    public void setOlay() {
        if (getForm()) {
            OlayDataManager = getHelper().getOlay();
            try {
                Map<String, String> t = new HashMap<String, String>();
                WcfQeryTag wq = new WcfQeryTag();
                G_CihazHataMesajiSurrogate hm = new G_CihazHataMesajiSurrogate();
                // A device error-message record with default values is attached to the event
                // before it is serialized.
                Functions.SetErrorMessageDefaultValues(hm, this);
                currentOlay.getHataMesajlari().add(hm);
                // Copies the pictures from the database into the field that goes into the JSON, so
                // they are sent along with the event.
                currentOlay.setResimler(currentOlay.getDBResimler());
                t.put("olay", currentOlay.toJson());

                wq.queryTag = Enums.ServisBilgileri.OLAY_KAYDET.toShortString();
                getData(1, Enums.ServisBilgileri.OLAY_KAYDET.toString(), t, wq);
                showProgress(getString(R.string.olay_girisi));
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M4_Olaylar_setForm_OlayDataManager", "", this);
            }
        }
    }
    
    /**
     * Each type becomes a SpinnerItem of ID and name. spinFill adds the "choose a type" prompt,
     * and when a draft exists its stored type is selected again.
     */
    public void setOlayTurleriSpinner(List<G_OlayTurleriSurrogate> olayTurListesi) {
        try {
            List<SpinnerItem> sl = new ArrayList<SpinnerItem>();
            for (G_OlayTurleriSurrogate olayTur : olayTurListesi) {
                SpinnerItem si = new SpinnerItem(olayTur.getOlayTurID(), olayTur.getOlayTuru());
                sl.add(si);
            }
            Spinner siOlayTuru = (Spinner) findViewById(R.id.spn_M4_Olaylar_OlayTuru);
            Functions.spinFill(this, siOlayTuru, sl, getString(R.string.olayTuruSeciniz));
            if (Project.islemYapilanOlay != null) {
                Functions.SpinSel(siOlayTuru, ((G_OlaySurrogate) Project.islemYapilanOlay).getOlayTurID());
            }
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M4_Olaylar_setOlayTurleriSpinner", "", this);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation dialog instead of leaving; buttonClick decides what happens
        // next.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                showAlert(getString(R.string.uyari), getString(R.string.olayi_kaydetmeden_cikmak_istediginize_eminmisiniz), getString(R.string.hayir), getString(R.string.evet), true);
        }
        return false;
    }
    
    @Override
    public void buttonClick(int button) {
        // Only button 2 leaves the form, through GeriGit; any other button keeps the draft open.
        if(button==2){
            GeriGit();
        }
    }

    /**
     * Clearing both shared selections makes the next visit to the form start a new draft in
     * setForm.
     */
    public void GeriGit() {
        Project.islemYapilanBolum = null;
        Project.islemYapilanOlay = null;
        oncekiActiviteyeGit();
    }


    @Override
    public void onErrorResponseData(String error) {
        super.onErrorResponseData(error);
    }

    @Override
    protected void onResponseData(WcfQeryTag wq) {
        super.onResponseData(wq);
        if (wq.queryTag == Enums.ServisBilgileri.OLAY_KAYDET.toShortString()) {
            try {
                // A response of exactly "1" counts as success; any other text is shown to the
                // user as is.
                Boolean deger = wq.queryResponse.toString().trim().replace("\"", "").equals("1");
                if (deger) {
                    OlayDataManager = getHelper().getOlay();
                    // The server now has the event, so the local draft is deleted. The cached type
                    // list is also cleared, so the next form loads types again.
                    OlayDataManager.delete(currentOlay);
                    Project.islemYapilanOlay = null;
                    Project.OlayTurleriList = null;
                    Project.islemYapilanBolum = null;
                    showToast(getString(R.string.olayKaydedildi));
                    oncekiActiviteyeGit();
                } else {
                    showToast(wq.queryResponse.toString());
                }
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M4_Olaylar_onResponseData_" + wq.queryTag, "", this);
            }
        } else if (wq.queryTag == Enums.ServisBilgileri.M4_OlayBilgileri.toShortString()) {
            try {
                OlayBilgileri = JsonOperation.deserialize(wq.queryResponse, M4_OlayBilgileriSurrogate.class);
                // Each cached list is replaced only when the reply contains it; a missing part
                // keeps the previous Project list.
                if (OlayBilgileri.getOlayTurleri() != null) {
                    Project.OlayTurleriList = OlayBilgileri.getOlayTurleri();
                    setOlayTurleriSpinner(Project.OlayTurleriList);
                }
                if (OlayBilgileri.getOlayBolumleri() != null) {
                    Project.OlayBolumleriList = OlayBilgileri.getOlayBolumleri();
                }
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M4_Olaylar_onGetOlayTurleri_" + wq.queryTag, "", this);
            }
        }
        // Runs after both kinds of reply, including failed parsing, so the progress from either
        // request is closed.
        dismissProgress();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
