/*
 * Edits one service-report nonconformity held in the shared Project.currentUygunsuzluk. onCreate
 * prepares the status arrays, and onResume rebuilds the form each time through initForm, which
 * copies the model into the fields and decides which fields can be edited. getForm writes the
 * fields back into that same shared object. saveUygunsuzluk checks the control note, appends a new
 * record to M2_Helper.servisRaporDetayRef.raporUygunsuzluklari once, and sets RESULT_OK. Photos
 * from the camera or gallery pass through onActivityResult into
 * Project.currentUygunsuzlukDosyaList, tagged with the BaseObject values that initForm sets.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.MediaStore;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronEditText;
import android.senkron.UIHelper.SenkronTextView;
import android.senkron.Utils.M2_Helper;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_BaseActivity;
import android.senkron.net.application.R;
import android.senkron.net.application.ResimGosterici;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * M2-DOIT Servis Uygunsuzluk Detay Activity sınıfıdır. Servis Uygunsuzluklarını işleyip bilgileri seçili modele göre get/set eder.
 */
public class M2_ServisUygunsuzlukDetayActivity extends M2_BaseActivity {

    private Spinner kategoriSpinner, durumSpinner;
    private SenkronEditText bolgeField, uygunsuzlukAciklama, kontrolAciklamafield, oneriField;

    private M2_SozlesmeHizmetUygunsuzluklariSurrogate selectedUygunsuzluk;

    /**
     * Status labels, parallel to ids: a status ID and its label share an index, and the status
     * spinner's positions are turned into IDs through ids.
     */
    private String[] durumlari;
    private int[] ids;

    private ScrollView mainS;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m2_servis_uygunsuzluk_detay);

        Resources res = getResources();
        ids = res.getIntArray(R.array.uygunsuzluk_durumlari_id);
        durumlari = res.getStringArray(R.array.uygunsuzluk_durumlari);
        // Buffers for the trimmed copies; they replace ids and durumlari only when the record
        // already has a local ID.
        int[] _ids = new int[4];
        String[] _durumlari = new String[4];

        selectedUygunsuzluk = Project.currentUygunsuzluk;

        // Existing record: hides the add-photo button and drops the status at index 1 from both
        // parallel arrays.
        if (Project.currentUygunsuzluk.getLocalID() > 0) {
            ((Button)findViewById(R.id.btn_M4_Olaylar_ResimEkle)).setVisibility(View.GONE);

            // İkinci durum atlanarak kalan durumlar kopyalanır
            int counter = 0;
            for (int i = 0; ids.length > i; i++) {
                // Index 1 is skipped by bumping i inside the loop. With five entries, for example,
                // indexes 0, 2, 3 and 4 fill slots 0 to 3.
                if(i == 1) i++;
                    _ids[counter] = ids[i];
                    _durumlari[counter] = durumlari[i];
                counter++;
            }
            ids = _ids;
            durumlari = _durumlari;
        }
        // Creates the shared photo list if it is missing, so onActivityResult can add to it
        // directly.
        if (Project.currentUygunsuzlukDosyaList == null) {
            Project.currentUygunsuzlukDosyaList = new ArrayList<G_DosyaSurrogate>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initForm runs on every resume, including the return from the camera or gallery, so the
        // fields are reloaded from selectedUygunsuzluk each time. Unsaved edits survive only if
        // getForm ran before leaving.
        initForm();
    }

    /**
     * Formda yapılan değişiklikleri objeye yazar.
     */
    @Override
    public boolean getForm() {

        // The category is stored as the spinner position itself, while the status position is
        // turned into an ID through ids. Any exception, such as a position outside ids, returns
        // false, and fields written before the failure stay written.
        try {
            selectedUygunsuzluk.Bolge = bolgeField.getText().toString();
            selectedUygunsuzluk.Oneri = oneriField.getText().toString();
            selectedUygunsuzluk.Aciklama = kontrolAciklamafield.getText().toString();
            selectedUygunsuzluk.UygunsuzlukAciklamasi = uygunsuzlukAciklama.getText().toString();
            selectedUygunsuzluk.UygunsuzlukKategoriID = kategoriSpinner.getSelectedItemPosition();
            selectedUygunsuzluk.YeniUygunsuzlukDurumID = ids[durumSpinner.getSelectedItemPosition()];
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Servis Uygunuluklar formunun başlangıç değerlerini set eden metottur.
     */
    private void initForm() {

        SenkronTextView tespitTarihFld = (SenkronTextView)findViewById(R.id.uygunsuzluk_detay_tespit_tarihiField);
        tespitTarihFld.disableField();
        final BaseDate date = new BaseDate(selectedUygunsuzluk.TespitTarihi);

        tespitTarihFld.setText(date.getGunAyYilSaatDakika());
        // Tags used for photos added on this screen: both IDs are zero and BaseObjectTablo holds
        // the detection time formatted down to the second.
        MasterObjectID = 0;
        BaseObjectTablo = date.getGunAyYilSaatDakikaSaniye();
        BaseObjectID = 0;
        bolgeField = (SenkronEditText)findViewById(R.id.uygunsuzluk_detay_bolgeField);

        // Each multi-line field asks the enclosing ScrollView not to intercept the gesture, so the
        // field can scroll its own text. Returning false leaves the touch to the field's normal
        // handling. mainS is assigned below, but it is read only when a touch arrives, after
        // initForm has finished.
        bolgeField.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                mainS.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        uygunsuzlukAciklama = (SenkronEditText)findViewById(R.id.uygunsuzluk_detay_aciklamaField);
        mainS = (ScrollView)findViewById(R.id.mainS);
        uygunsuzlukAciklama.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                mainS.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        oneriField = (SenkronEditText)findViewById(R.id.uygunsuzluk_detay_oneriField);
        kontrolAciklamafield = (SenkronEditText)findViewById(R.id.uygunsuzluk_detay_kontrol_aciklamaField);

        kategoriSpinner = (Spinner)findViewById(R.id.uygunsuzluk_detay_kategoriField);
        durumSpinner = (Spinner)findViewById(R.id.uygunsuzluk_detay_durumuField);
        oneriField.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                mainS.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // An existing record with a control ID leaves only the control note and the status
        // editable. An existing record without one makes the content fields editable and locks the
        // status and the control note.
        if (selectedUygunsuzluk.getLocalID() > 0) {

            if (selectedUygunsuzluk.UygunsuzlukKontrolID > 0) {
                kategoriSpinner.setEnabled(false);
                bolgeField.setKeyListener(null);
                kontrolAciklamafield.enableField(true);
                oneriField.setKeyListener(null);
                durumSpinner.setEnabled(true);
                uygunsuzlukAciklama.setKeyListener(null);
            } else {
                kategoriSpinner.setEnabled(true);
                bolgeField.enableField(true);
                kontrolAciklamafield.disableField(true);
                oneriField.enableField(true);
                durumSpinner.setEnabled(false);
                uygunsuzlukAciklama.enableField(true);
            }

        } else {
            // Yeni eklenen
            selectedUygunsuzluk.Aciklama = getUygunsuzlukDurumFromID(selectedUygunsuzluk.YeniUygunsuzlukDurumID);
            // New record: the control note was just filled with the label for
            // YeniUygunsuzlukDurumID, looked up in the untrimmed arrays. It is locked together
            // with the status, so saveUygunsuzluk's required-note check sees that label.
            durumSpinner.setEnabled(false);
            kontrolAciklamafield.disableField(true);
        }

        // Runs after onCreate may have trimmed ids, so for existing records the stored status ID
        // is located in the trimmed array.
        setUpSpinners(kategoriSpinner, durumSpinner);

        bolgeField.setText(selectedUygunsuzluk.Bolge);
        uygunsuzlukAciklama.setText(selectedUygunsuzluk.getUygunsuzlukAciklamasi());
        oneriField.setText(selectedUygunsuzluk.Oneri);
        kontrolAciklamafield.setText(selectedUygunsuzluk.getAciklama());

        kontrolAciklamafield.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                mainS.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        Button cancel, ok;
        cancel = (Button)findViewById(R.id.servis_uygunsuzluk_detay_dialogCancelBTN);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel clears the shared image list for ResimGosterici without saving. Values
                // already written by getForm before a photo action remain on the shared object.
                setResult(RESULT_CANCELED);
                ResimGosterici.gosterilecekResimler=null;
                finish();
            }
        });

        ok = (Button)findViewById(R.id.servis_uygunsuzluk_detay_dialogOKBTN);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes only on a successful save; if the check fails, the screen stays open
                // with the note field marked invalid.
                if(saveUygunsuzluk())
                    finish();
            }
        });
    }

    /**
     * Mevcut uygunsuzluğu kontrol ederek kaydetme işlemini gerçekleştirir.
     * @return - Kaydedilip kaydedilmediğini bildiren eleman.
     */
    private boolean saveUygunsuzluk() {

        // The control note is required. The watcher clears the invalid mark on the next edit, and
        // one watcher is added for each failed attempt.
        if (Functions.isStringNullOrEmpty(kontrolAciklamafield.getText().toString())) {
            showSnackBar(getResources().getString(R.string.uygunsuzluk_aciklamasi_gir), null, null, 1);
            kontrolAciklamafield.setValidState(false);
            kontrolAciklamafield.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    kontrolAciklamafield.setValidState(true);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });
            return false;
        }

        // The result of getForm is not checked here; the method goes on to RESULT_OK either way.
        getForm();
        boolean isExist = false;
        // For a new record, a matching detection time already in the report list means an earlier
        // save, such as the one in btn_FotograflarClick, already appended it, so it is not added
        // twice.
        if (Project.currentUygunsuzluk.getLocalID() == 0) {

            for (M2_SozlesmeHizmetUygunsuzluklariSurrogate uygunsuzluk : M2_Helper.servisRaporDetayRef.raporUygunsuzluklari) {

                if (uygunsuzluk.getTespitTarihi() == Project.currentUygunsuzluk.getTespitTarihi()) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                // Yeni Eklendi
                M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.add(selectedUygunsuzluk);
            }
        }

        setResult(RESULT_OK);
        ResimGosterici.gosterilecekResimler=null;
        return true;
    }

    /**
     * Uygunsuzluklar ve durumların spinners nesnelerine yazılarının ve kontrollerin yapılrı.
     * @param kategoriSpinner - Uygunsuzluk kategoriyi gösterir.
     * @param durumSpinner - Uygunsuzluk durumunu gösterir.
     */
    private void setUpSpinners(Spinner kategoriSpinner, Spinner durumSpinner) {

        // Category positions map one-to-one onto UygunsuzlukKategoriID, which getForm stores back
        // unchanged.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.uygunsuzluk_kategorileri, R.layout.custom_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item_row_denetimler);
        kategoriSpinner.setAdapter(adapter);

        // New records list uygunsuzluk_durumlari; existing ones list uygunsuzluk_durumlari_mevcut,
        // whose positions are translated through the trimmed ids.
        if (Project.currentUygunsuzluk.getLocalID() == 0) {
            adapter = ArrayAdapter.createFromResource(this, R.array.uygunsuzluk_durumlari, R.layout.custom_spinner_item);
        } else {
            adapter = ArrayAdapter.createFromResource(this, R.array.uygunsuzluk_durumlari_mevcut, R.layout.custom_spinner_item);
        }

        adapter.setDropDownViewResource(R.layout.spinner_item_row_denetimler);
        durumSpinner.setAdapter(adapter);

        kategoriSpinner.setSelection(selectedUygunsuzluk.UygunsuzlukKategoriID);
        durumSpinner.setSelection(getindexOfID(selectedUygunsuzluk.getUygunsuzlukDurumID()));
    }

    /**
     * Verilen id ye göre eşleşen uygunsuzluk durum değerini dönen metottur.
     * @param uygunsuzlukDurumID - Set edilecek uygunsuzluk durum id sidir.
     * @return - Uygunsuzluk durum değerini döner
     */
    public String getUygunsuzlukDurumFromID(int uygunsuzlukDurumID) {

        // Pairs ids and durumlari up to the shorter length. An ID that is not present yields null,
        // and when an ID repeats, the later label wins.
        HashMap<Integer, String> idMapping = new HashMap<Integer, String>();
        for (int i = 0; i < Math.min(ids.length, durumlari.length); i++) {
            idMapping.put(ids[i], durumlari[i]);
        }
        return idMapping.get(uygunsuzlukDurumID);
    }

    /**
     * Verilen id ye göre eşleşen uygunsuzluk durum index ini dönen metottur.
     * @param id - Set edilecek uygunsuzluk durum id sidir.
     * @return - Uygunsuzluk Durum index'ini döner.
     */
    private int getindexOfID(int id) {

        // Linear search; an unknown ID falls back to index 0, the first status.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id)
                return i;
        }
        return 0;
    }

    /**
     * Buton click eventidir.
     * @param v - Butondur.
     */
    public void btn_FotografEkleClick(View v) {

        // Writes the fields first, because initForm reloads them from the model when the activity
        // resumes after the picture is taken or picked.
        if (getForm()) {
            showTakePictureMenuDialog();
        }
    }

    /**
     * Kamera veya galeri aktivitesinden dönen sonucu işler.
     * @param requestCode - Kamera intent kodudur.
     * @param resultCode - Dönen sonuç kodudur.
     * @param data - Fotoğraf data nesnesidir.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Camera path: reads the captured file at fileUri, converts it through
        // Functions.resmiBase64eCevir, tags it with the initForm values, adds it to the shared
        // list and deletes the file.
        if (requestCode == TAKE_PICTURE_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                try {
                    showProgress(getString(R.string.fotografEkleniyor));
                    System.gc();
                    G_DosyaSurrogate resim = Functions.resmiBase64eCevir(MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri));

                    resim.setID(BaseObjectID);
                    resim.setMasterID(MasterObjectID);
                    resim.setTablo(BaseObjectTablo);
                    Project.currentUygunsuzlukDosyaList.add(resim);
                    new File(fileUri.getPath()).delete();
                    fileUri =null;
                } catch (Exception e) {
                    showToast(getString(R.string.fotografCekmeHatasi));
                } finally {
                    // Runs on both success and failure, so the progress indicator never stays
                    // open.
                    dismissProgress();

                }

            }
        } else if (requestCode == READ_ON_GALERI_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Gallery path: the picked URI comes from the result intent, and unlike the camera
                // file the source image is not deleted.
                fileUri = data.getData();
                try {
                    if (fileUri != null) {
                        showProgress(getString(R.string.fotografEkleniyor));
                        System.gc();
                        G_DosyaSurrogate resim = Functions.resmiBase64eCevir(MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri));

                        resim.setID(BaseObjectID);
                        resim.setMasterID(MasterObjectID);
                        resim.setTablo(BaseObjectTablo);
                        Project.currentUygunsuzlukDosyaList.add(resim);
                        fileUri = null;
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.fotografEklemeHatasi));
                } finally {
                    dismissProgress();
                }

            }
        }
    }

    /**
     * Eklenmiş fotoğrafların gösterildiği metottur.
     * @param v - Buton'dur.
     */
    public void btn_FotograflarClick(View v) {

        // Saves first, so a new record enters the report list before the picture menu opens. The
        // menu opens even if the note check fails.
        saveUygunsuzluk();
        showPictureMenuDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling the superclass, so the base class handling in
        // onKeyDown never runs.
        return false;
    }
}
