/*
 * Shows one equipment inspection entry, taken by index from the shared service-report list in
 * M2_Helper, and writes the edited values back into that same object before finishing with
 * RESULT_OK. onCreate reads the intent extras and fills the header. initForm then loads the status
 * choices into the spinner and fills eight count fields keyed by the tags "A" to "H". Every count
 * field reports edits to this activity as its TextWatcher, which recomputes the read-only total.
 * The spinner's status text decides whether the count fields listed for the equipment group are
 * enabled, and saveEkipmanKontrol checks the status and the total before copying anything back.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.os.Bundle;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronEditText;
import android.senkron.Utils.M2_Helper;
import android.senkron.app.Project;
import android.senkron.business.M2_HasereTurleri_Models.M2_EkipmanDurumlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporEkipmanKontrolleriSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_BaseActivity;
import android.senkron.net.application.R;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class M2_Servis_EkipmankontrolDetayActivity extends M2_BaseActivity implements TextWatcher {
    /**
     * The live element of the shared list, not a copy, so the assignments in saveEkipmanKontrol
     * change the caller's report data in place.
     */
    private M2_ServisRaporEkipmanKontrolleriSurrogate selectedEkipmanKontrolleri;
    private RadioGroup aktiviteVarYokBtnGrup;
    private RadioButton aktiviteVar, aktiviteYok;
    private SenkronEditText okumaTarihi, cihazEkipmanDurumu, oncekiEkipmanDurumu, aktiviteSayisi, aciklama;
    private Spinner ekipmanDurumSpinner;
    /**
     * Stays false until the spinner listener has run once, so the first callback (from setting the
     * adapter and selection) leaves the fields and description as loaded.
     */
    private boolean isSpinnerInit = false;
    /**
     * Status rows read from the database, plus a placeholder that initSpinner puts at index 0;
     * spinner position 0 therefore means no status chosen.
     */
    List<M2_EkipmanDurumlariSurrogate> EkipmanDurumlariList = new ArrayList<>();

    private SenkronEditText karasinekField, sivrisinekField, mantarField, guveField, ariField, digerField, yuruyenField, kemiregenField;
    /**
     * Maps a tag letter to its count field; the keys match the entry's fields A to H and the tags
     * listed in MalzemeGrupEkipmanKontrolAlanlari.
     */
    private ArrayMap<String, SenkronEditText> aktiviteFieldsMap;
    /**
     * When true, the read date is set to now and the status to the reachable text instead of the
     * stored values.
     */
    private boolean barKodOkudunMu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m2_servis_ekipmankontrol_detay);

        Object ob = getIntent().getSerializableExtra("SELECTED_EKIPMAN_DETAY");
        barKodOkudunMu = getIntent().getBooleanExtra("BAR_KOD_OKUDU", false);
        // The extra must be an Integer index into raporEkipmanKontrolleri; a missing extra is null
        // and unboxing it throws.
        int selectetindex = (Integer) ob;

        selectedEkipmanKontrolleri = M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri.get(selectetindex);
        aktiviteVar = (RadioButton) findViewById(R.id.ekipman_kontrol_aktivite_var);
        aktiviteYok = (RadioButton) findViewById(R.id.ekipman_kontrol_aktivite_yok);

        aktiviteSayisi = (SenkronEditText) findViewById(R.id.cihaz_ekipman_aktivate_sayisi_field);
        // The total is read-only for the user; only setAktiviteToplamSayisi writes it.
        aktiviteSayisi.disableField();


        // Must exist before initForm, which fills it.
        aktiviteFieldsMap = new ArrayMap<>();
        initHeader();
        initForm();


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key event runs the save checks: on failure a snackbar shows and the activity stays
        // open, on success it finishes with RESULT_OK. Returning false leaves the event
        // unconsumed.
        saveEkipmanKontrol();
        return false;
    }

    private void initForm() {
        // The spinner is built first because aktiviteGirilenAlanlariAyarla, at the end of this
        // method, reads its selected item.
        initSpinner();

        Button cancleBtn = (Button) findViewById(R.id.ekipman_kontrol_cancel_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button okBtn = (Button) findViewById(R.id.ekipman_kontrol_OK_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEkipmanKontrol();
            }
        });

        okumaTarihi = (SenkronEditText) findViewById(R.id.cihaz_ekipman_okuma_tarihi_field);
        okumaTarihi.disableField(true);
        cihazEkipmanDurumu = (SenkronEditText) findViewById(R.id.cihaz_ekipman_durumu_field);
        cihazEkipmanDurumu.disableField(true);


        // Barcode path: the read time is the current time, formatted by BaseDate, and the stored
        // date and status are not shown.
        if (barKodOkudunMu) {
            BaseDate baseDateKontrol = new BaseDate();
            String dateKontrol = baseDateKontrol.getGunAyYilSaatDakika();
            okumaTarihi.setText(dateKontrol);
            String  ekipmanUlasilabilir = getResources().getString(R.string.ekipman_ulasilabilir);
            cihazEkipmanDurumu.setText(ekipmanUlasilabilir);


        } else {

            // An empty stored date leaves the field blank; otherwise it is reformatted through
            // BaseDate.
            if (!Functions.isStringNullOrEmpty(selectedEkipmanKontrolleri.CihazOkumaTarihi)) {

                BaseDate baseDate = new BaseDate(selectedEkipmanKontrolleri.CihazOkumaTarihi);
                String date = baseDate.getGunAyYilSaatDakika();
                okumaTarihi.setText(date);
            }
            cihazEkipmanDurumu.setText(selectedEkipmanKontrolleri.CihazEkipmanDurumu);


        }

        aktiviteVarYokBtnGrup = (RadioGroup) findViewById(R.id.ekipman_kontrol_radiogrup);


        oncekiEkipmanDurumu = (SenkronEditText) findViewById(R.id.cihaz_ekipman_onceki_durumu_field);
        oncekiEkipmanDurumu.setSelectAllOnFocus(true);
        oncekiEkipmanDurumu.disableField(true);
        oncekiEkipmanDurumu.setText(selectedEkipmanKontrolleri.OncekiServisEkipmanDurumu);


        aciklama = (SenkronEditText) findViewById(R.id.cihaz_ekipman_aciklam_field);
        aciklama.setText(selectedEkipmanKontrolleri.Aciklama);



        karasinekField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_karasinek_field);
        karasinekField.setSelectAllOnFocus(true);
        karasinekField.disableField(true);
        // The tag must equal the map key, because saveAktiviteHasereSayisi chooses the target
        // field from the tag, not from the key.
        karasinekField.setTag("A");
        aktiviteFieldsMap.put("A", karasinekField);
        // All count fields start disabled; aktiviteGirilenAlanlariAyarla later enables only the
        // ones listed for the equipment group.
        karasinekField.setText(String.valueOf(selectedEkipmanKontrolleri.A));

        sivrisinekField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_sivrisinek_field);
        sivrisinekField.setSelectAllOnFocus(true);
        sivrisinekField.disableField(true);
        sivrisinekField.setTag("B");
        aktiviteFieldsMap.put("B", sivrisinekField);
        sivrisinekField.setText(String.valueOf(selectedEkipmanKontrolleri.B));


        mantarField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_mantar_field);
        mantarField.setSelectAllOnFocus(true);
        mantarField.disableField(true);
        mantarField.setTag("C");
        aktiviteFieldsMap.put("C", mantarField);
        mantarField.setText(String.valueOf(selectedEkipmanKontrolleri.C));

        guveField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_guve_field);
        guveField.setSelectAllOnFocus(true);
        guveField.disableField(true);
        guveField.setTag("D");
        aktiviteFieldsMap.put("D", guveField);
        guveField.setText(String.valueOf(selectedEkipmanKontrolleri.D));

        ariField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_ari_field);
        ariField.setSelectAllOnFocus(true);
        ariField.disableField(true);
        ariField.setTag("E");
        aktiviteFieldsMap.put("E", ariField);
        ariField.setText(String.valueOf(selectedEkipmanKontrolleri.E));


        digerField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_diger_field);
        digerField.setSelectAllOnFocus(true);
        digerField.disableField(true);
        digerField.setTag("F");
        aktiviteFieldsMap.put("F", digerField);
        digerField.setText(String.valueOf(selectedEkipmanKontrolleri.F));


        yuruyenField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_yuruyen_haserat_field);
        yuruyenField.setSelectAllOnFocus(true);
        yuruyenField.disableField(true);
        yuruyenField.setTag("G");
        aktiviteFieldsMap.put("G", yuruyenField);
        yuruyenField.setText(String.valueOf(selectedEkipmanKontrolleri.G));


        kemiregenField = (SenkronEditText) findViewById(R.id.cihaz_ekipman_kemirgen_field);
        kemiregenField.setSelectAllOnFocus(true);
        kemiregenField.disableField(true);
        kemiregenField.setTag("H");
        aktiviteFieldsMap.put("H", kemiregenField);
        kemiregenField.setText(String.valueOf(selectedEkipmanKontrolleri.H));

        // The total is computed before the listeners are attached, so the setText calls above do
        // not each trigger a recount.
        setAktiviteToplamSayisi();
        setListenerToFields();

        // A total of "0" means no counts are stored yet, so the listed fields receive their
        // default values; otherwise they are only enabled and keep the stored counts. Example: A=2
        // and the rest 0 gives "2", so the stored values stay.
        if (aktiviteSayisi.getText().toString().equals("0")) {
            aktiviteGirilenAlanlariAyarla(false);

        } else {
            aktiviteGirilenAlanlariAyarla(true);
        }

    }


    private void setListenerToFields() {
        Collection<SenkronEditText> aktvitefetch = aktiviteFieldsMap.values();
        for (SenkronEditText aktiviteField : aktvitefetch) {
            // One watcher serves all eight fields; afterTextChanged does not look at which field
            // changed and sums them all again.
            aktiviteField.addTextChangedListener(this);
        }
    }

    private void saveEkipmanKontrol() {

        // If the text does not parse, the total stays 0 and counts as no activity.
        int aktSayisi = 0;
        try {
            aktSayisi = Integer.parseInt(aktiviteSayisi.getText().toString());
        } catch (Exception e) {

        }

        // Position 0 is the placeholder added in initSpinner.
        if (ekipmanDurumSpinner.getSelectedItemPosition() == 0) {
            String ekimandurumMessage = getResources().getString(R.string.ekiman_durumu_girme_zorunlu);
            showSnackBar(ekimandurumMessage, findViewById(android.R.id.content), null, 1);
            return;
        }


        String ekinanDurumStr = ((M2_EkipmanDurumlariSurrogate) ekipmanDurumSpinner.getSelectedItem()).EkipmanDurumu;
        // A substring match on the status text, the same test used by the spinner listener and
        // aktiviteGirilenAlanlariAyarla. Example: a status containing "Aktivite Var" with a total
        // of 0 shows the message and saves nothing.
        if (ekinanDurumStr.contains("Aktivite Var") && aktSayisi <= 0) {
            String aktiviteSayisiMessage = getResources().getString(R.string.aktivite_sayisi_giriniz);
            showSnackBar(aktiviteSayisiMessage, findViewById(android.R.id.content), null, 1);
            return;
        }


        // The order matters: the previous status takes the stored current value before that value
        // is overwritten with the field text.
        selectedEkipmanKontrolleri.OncekiServisEkipmanDurumu = selectedEkipmanKontrolleri.CihazEkipmanDurumu;
        selectedEkipmanKontrolleri.CihazEkipmanDurumu = cihazEkipmanDurumu.getText().toString();
        selectedEkipmanKontrolleri.CihazOkumaTarihi = okumaTarihi.getText().toString();
        selectedEkipmanKontrolleri.EkipmanDurumID = ((M2_EkipmanDurumlariSurrogate) ekipmanDurumSpinner.getSelectedItem()).EkipmanDurumID;
        int secilenAkt_id = aktiviteVarYokBtnGrup.getCheckedRadioButtonId();
        // Aktivite follows the radio group, which the spinner listener checks from the status
        // text.
        selectedEkipmanKontrolleri.Aktivite = (secilenAkt_id == R.id.ekipman_kontrol_aktivite_var) ? true : false;
        selectedEkipmanKontrolleri.Aciklama = aciklama.getText().toString();
        // Parses the total text again; setAktiviteToplamSayisi only ever writes an integer string
        // there.
        selectedEkipmanKontrolleri.AktiviteSayisi = Integer.parseInt(aktiviteSayisi.getText().toString());
        selectedEkipmanKontrolleri.setManuel(true);

        // The counts are copied after the other fields, and the result is set only once everything
        // has been written.
        saveAktiviteHasereSayisi();


        setResult(RESULT_OK);
        finish();

    }

    private void saveAktiviteHasereSayisi() {

        Collection<SenkronEditText> aktvitefetch = aktiviteFieldsMap.values();
        for (SenkronEditText aktiviteFied : aktvitefetch) {
            // Each tag letter maps to an index from 0 to 7. An unknown tag gives -1, which matches
            // no case in the second switch, so that field is skipped.
            int textFielFtag = 0;

            switch ((String) aktiviteFied.getTag()) {
                case "A":
                    textFielFtag = 0;
                    break;
                case "B":
                    textFielFtag = 1;
                    break;
                case "C":
                    textFielFtag = 2;
                    break;
                case "D":
                    textFielFtag = 3;
                    break;
                case "E":
                    textFielFtag = 4;
                    break;
                case "F":
                    textFielFtag = 5;
                    break;
                case "G":
                    textFielFtag = 6;
                    break;
                case "H":
                    textFielFtag = 7;
                    break;

                default:
                    textFielFtag = -1;

            }


            int aktiviteSayisi = 0;
            try {

                // Empty or non-numeric text is stored as 0.
                aktiviteSayisi = Integer.parseInt(aktiviteFied.getText().toString());

            } catch (Exception e) {
                aktiviteSayisi = 0;
            }

            switch (textFielFtag) {
                case 0:

                    selectedEkipmanKontrolleri.A = aktiviteSayisi;
                    break;
                case 1:
                    selectedEkipmanKontrolleri.B = aktiviteSayisi;
                    break;
                case 2:
                    selectedEkipmanKontrolleri.C = aktiviteSayisi;
                    break;
                case 3:
                    selectedEkipmanKontrolleri.D = aktiviteSayisi;
                    break;

                case 4:
                    selectedEkipmanKontrolleri.E = aktiviteSayisi;
                    break;

                case 5:
                    selectedEkipmanKontrolleri.F = aktiviteSayisi;
                    break;

                case 6:
                    selectedEkipmanKontrolleri.G = aktiviteSayisi;
                    break;

                case 7:
                    selectedEkipmanKontrolleri.H = aktiviteSayisi;
                    break;

            }
        }
    }

    /**
     * Fills the four header labels from the entry's ekipman through M2_Helper.addDublePoints, so
     * ekipman must be set on the selected entry.
     */
    private void initHeader() {
        ((TextView) findViewById(R.id.ekipman_kontrol_header_adi_field)).setText(M2_Helper.addDublePoints(selectedEkipmanKontrolleri.ekipman.MalzemeAdi));
        ((TextView) findViewById(R.id.ekipman_kontrol_header_bolge_field)).setText(M2_Helper.addDublePoints(selectedEkipmanKontrolleri.ekipman.Bolge));
        ((TextView) findViewById(R.id.ekipman_kontrol_header_istasyonNo_field)).setText(M2_Helper.addDublePoints(String.valueOf(selectedEkipmanKontrolleri.ekipman.IstasyonNo)));
        ((TextView) findViewById(R.id.ekipman_kontrol_header_barkodNo_field)).setText(M2_Helper.addDublePoints(selectedEkipmanKontrolleri.ekipman.SozlesmeHizmetEkipmanNo));
    }


    // Enables the activity fields listed as "tag,default*tag,default" for the equipment group
    private void aktiviteGirilenAlanlariAyarla(boolean degerYazma) {


        // Uses the spinner's current selection, so initSpinner must have run first.
        String ekinanDurumStr = ((M2_EkipmanDurumlariSurrogate) ekipmanDurumSpinner.getSelectedItem()).EkipmanDurumu;
        if (ekinanDurumStr.contains("Aktivite Var") && !Functions.isStringNullOrEmpty(selectedEkipmanKontrolleri.ekipman.MalzemeGrupEkipmanKontrolAlanlari)) {

            String alanlarStr = selectedEkipmanKontrolleri.ekipman.MalzemeGrupEkipmanKontrolAlanlari;
            // Example: "A,0*C,5" splits into "A,0" and "C,5", which enables A and C; when
            // degerYazma is false, A is set to "0" and C to "5". An entry "B" without a comma gets
            // "0". Every setText fires the watcher, so the total follows.
            String[] alanlar = alanlarStr.split("\\*");
            for (String eh : alanlar) {

                if (!Functions.isStringNullOrEmpty(eh)) {
                    String[] enabletmpFieldTag = eh.split(",");
                    // The first part must be one of the eight keys in aktiviteFieldsMap.
                    aktiviteFieldsMap.get(enabletmpFieldTag[0]).enableField(true);
                    if (!degerYazma) {
                        String tagDefaultValue = (enabletmpFieldTag.length > 1 && enabletmpFieldTag[1] != null) ? enabletmpFieldTag[1] : "0";
                        aktiviteFieldsMap.get(enabletmpFieldTag[0]).setText(tagDefaultValue);
                    }

                }
            }

        }


    }


    /**
     * Sums all eight fields and treats unparsable text as 0. Example: A "3", B "", C "2", the rest
     * "0" gives 5.
     */
    private void setAktiviteToplamSayisi() {

        int totalAktiviteSayisi = 0;

        Collection<SenkronEditText> aktvitefetch = aktiviteFieldsMap.values();
        for (SenkronEditText aktiviteFied : aktvitefetch) {

            int aktiviteSayisi = 0;
            try {

                aktiviteSayisi = Integer.parseInt(aktiviteFied.getText().toString());

            } catch (Exception e) {
                aktiviteSayisi = 0;
            }
            totalAktiviteSayisi += aktiviteSayisi;
        }


        // The total field has no watcher, so writing it does not start another recount.
        aktiviteSayisi.setText(String.valueOf(totalAktiviteSayisi));
    }

    /**
     * Only editing is turned off; the values stay and are still saved by saveAktiviteHasereSayisi
     * and counted in the total.
     */
    private void disableAllAktiviteFields() {
        Collection<SenkronEditText> aktvitefetch = aktiviteFieldsMap.values();
        for (SenkronEditText aktiviteField : aktvitefetch) {
            aktiviteField.disableField(true);
        }
    }


    private void initSpinner() {
        try {
            // Loaded once in onCreate. On SQLException the list keeps its previous contents,
            // possibly only the placeholder.
            Project.dmM2HasereEkipmanDurumlari = getHelper().getM2_EkipmanDurumlari();
            final PreparedQuery<M2_EkipmanDurumlariSurrogate> preparedQuery =
                    Project.dmM2HasereEkipmanDurumlari.queryBuilder().prepare();
            // On success the query result replaces the list built at field initialisation.
            EkipmanDurumlariList = Project.dmM2HasereEkipmanDurumlari.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The placeholder shifts the database rows down by one, which the position-0 check in
        // saveEkipmanKontrol relies on.
        M2_EkipmanDurumlariSurrogate def = new M2_EkipmanDurumlariSurrogate();
        def.EkipmanDurumu = "Ekipman Durumu Se\u00e7iniz";
        EkipmanDurumlariList.add(0, def);
        ekipmanDurumSpinner = (Spinner) findViewById(R.id.ekipman_kontrol_detay_durum_spinner);

        ArrayAdapter<M2_EkipmanDurumlariSurrogate> adapter = new ArrayAdapter<M2_EkipmanDurumlariSurrogate>
                (this, R.layout.spinner_item_row_denetimler, EkipmanDurumlariList);
        adapter.setDropDownViewResource(R.layout.spinner_item_row_denetimler);
        ekipmanDurumSpinner.setAdapter(adapter);

        // araBul gives 0 when no ID matches, so an unknown stored status shows the placeholder.
        if (selectedEkipmanKontrolleri.getEkipmanDurum() != null) {
            int indexEd = araBul(EkipmanDurumlariList);
            ekipmanDurumSpinner.setSelection(indexEd);
        }

        ekipmanDurumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // The decision reads the rendered row text, so it depends on each row showing its
                // status name.
                TextView selTv = (TextView) selectedItemView;
                if (selTv.getText().toString().contains("Aktivite Var")) {
                    // The radio button is set even on the first callback, so it matches the loaded
                    // status from the start.
                    aktiviteVar.setChecked(true);
                    if (isSpinnerInit)
                        aktiviteGirilenAlanlariAyarla(false);
                } else {
                    aktiviteYok.setChecked(true);
                    if (isSpinnerInit)
                        disableAllAktiviteFields();
                }

                // The description is replaced by the selected status text on each later
                // selection. The initial one keeps the stored description.
                if (isSpinnerInit)
                    aciklama.setText(selTv.getText());
                isSpinnerInit = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


    }


    /**
     * Returns the position of the first item whose ID equals the stored status ID, found by
     * comparing IDs with ==; if nothing matches it returns 0, the placeholder.
     */
    private int araBul(List<M2_EkipmanDurumlariSurrogate> dataList) {
        int bulunan = 0;

        for (M2_EkipmanDurumlariSurrogate edurumObj : dataList) {

            if (edurumObj.geEkipmanDurumID() == selectedEkipmanKontrolleri.getEkipmanDurum().geEkipmanDurumID()) {
                bulunan = dataList.indexOf(edurumObj);
                break;
            }

        }

        return bulunan;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit of any count field, including the setText calls made by
        // aktiviteGirilenAlanlariAyarla.
        setAktiviteToplamSayisi();
    }
}
