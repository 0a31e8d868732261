/*
 * Shows and edits the one equipment count detail held in Project.islemYapilanEkipmanSayimDetay,
 * which must be set before the form is filled, because every method here casts it and reads from
 * it. setForm copies the record into text fields and loads the status spinner from its database
 * table. It loads the reason spinner only when the count mode is "Manuel"; otherwise it hides that
 * spinner. Save checks the selections, then getForm copies the form back into that same record and
 * the record is updated through its DAO. Save and cancel both clear the shared record and go back
 * to the previous activity.
 */
package android.senkron.net.application.M32_EKIPMAN;

import android.os.Bundle;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDetaySurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDurumSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimNedeniSurrogate;
import android.senkron.business.SpinnerItem;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * UIComponent=EkipmanSayimDetay
 */
public class M32_EkipmanSayimDetay extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the header is built and before any findViewById call in
        // this class.
        setContentView(R.layout.activity_m32_ekipman_sayim_detay);

        View header = getHeaderView(R.layout.custom_actionbar, null);

        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m32__ekipman_sayim));

        setHeaderView(header);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setForm(){

        // The shared record is read here, not passed in, so it must already hold a detail when the
        // form is filled.
        M32_EkipmanSayimDetaySurrogate detay = (M32_EkipmanSayimDetaySurrogate) Project.islemYapilanEkipmanSayimDetay;
        EditText txtEkipmanDetay = (EditText) findViewById(R.id.txt_M32_EkipmanSayimDetay_EkipmanDetay);
        EditText txtSayimSekli = (EditText) findViewById(R.id.txt_M32_EkipmanSayimDetay_SayimSekli);
        EditText txtSayimSaati = (EditText)  findViewById(R.id.txt_M32_EkipmanSayimDetay_SayimSaati);
        EditText txtAciklama = (EditText)  findViewById(R.id.txt_M32_EkipmanSayimDetay_Aciklama);

        // The stored count time is wrapped in BaseDate and shown through getGunAyYilSaatDakika;
        // the field is display only and getForm never reads it back.
        BaseDate SayimSaati = new BaseDate(detay.getSayimSaati());

        // The code and name are joined with " / ", so code A12 and name Pump show as "A12 / Pump".
        txtEkipmanDetay.setText(detay.getEkipmanKodu() + " / " + detay.getEkipmanAdi());
        txtSayimSaati.setText(SayimSaati.getGunAyYilSaatDakika());
        txtSayimSekli.setText(detay.getSayimSekli());
        txtAciklama.setText(detay.getAciklama());

        this.setEkipmanSayimDurumlariSpinner();

        // Any letter case of "Manuel" gets the reason list. For other modes the spinner and its
        // header are hidden, and getForm then stores reason 0 and an empty text.
        if(detay.getSayimSekli().equalsIgnoreCase("Manuel")){
            this.setEkipmanSayimNedenleriSpinner();
        } else{
            Spinner spnNeden = (Spinner) findViewById(R.id.spn_M32_EkipmanSayimDetay_Neden);
            spnNeden.setEnabled(false);
            spnNeden.setVisibility(View.GONE);

            TextView lblNedenHeader = (TextView)findViewById(R.id.lbl_M32_EkipmanSayimDetay_Neden_Header);
            lblNedenHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Loads every status row through the DAO and caches the DAO in Project.dmM32EkipmanSayimDurum.
     * Each row becomes a SpinnerItem of ID and text under a prompt entry. Any exception is passed
     * to Functions.HataEkle with this method's tag, and the screen stays open.
     */
    public void  setEkipmanSayimDurumlariSpinner () {

        try {
            M32_EkipmanSayimDetaySurrogate detay = (M32_EkipmanSayimDetaySurrogate) Project.islemYapilanEkipmanSayimDetay;
            List<SpinnerItem> items = new ArrayList<>();

            Project.dmM32EkipmanSayimDurum = getHelper().getM32EkipmanSayimDurum();
            List<M32_EkipmanSayimDurumSurrogate> ekipmanSayimDurumlari = Project.dmM32EkipmanSayimDurum.queryForAll();

            for (M32_EkipmanSayimDurumSurrogate item : ekipmanSayimDurumlari) {
                SpinnerItem si = new SpinnerItem(item.getEkipmanSayimDurumID(), item.getSayimDurum());
                items.add(si);
            }

            Spinner spnEkipmanDurumBilgisi = (Spinner) findViewById(R.id.spn_M32_EkipmanSayimDetay_DurumBilgisi);
            Functions.spinFill(this, spnEkipmanDurumBilgisi, items, "Durum Seçiniz");

            // Non-manual counts get status 1 preselected and locked
            if(detay.getDurumID() != 0){
                // A status already saved on the record takes precedence and leaves the spinner
                // enabled; for example, DurumID 3 reselects the entry with ID 3.
                Functions.SpinSel(spnEkipmanDurumBilgisi, detay.getDurumID());
            } else if (!"Manuel".equalsIgnoreCase(detay.getSayimSekli())){
                Functions.SpinSel(spnEkipmanDurumBilgisi, 1);
                spnEkipmanDurumBilgisi.setEnabled(false);
            }
        }  catch (Exception exception) {
            Functions.HataEkle(exception, "M32_EkipmanSayimDetay_setEkipmanSayimDurumlariSpinner", "", this);
        }
    }

    /**
     * Follows the status spinner's pattern for reasons: it loads all rows, caches the DAO and
     * preselects the saved reason only when its ID is not 0.
     */
    public void  setEkipmanSayimNedenleriSpinner () {
        try {

            M32_EkipmanSayimDetaySurrogate detay = (M32_EkipmanSayimDetaySurrogate) Project.islemYapilanEkipmanSayimDetay;
            List<SpinnerItem> items = new ArrayList<>();

            Project.dmM32EkipmanSayimNedeni = getHelper().getM32EkipmanSayimNedeni();
            List<M32_EkipmanSayimNedeniSurrogate> ekipmanSayimNedenleri = Project.dmM32EkipmanSayimNedeni.queryForAll();

            for (M32_EkipmanSayimNedeniSurrogate item : ekipmanSayimNedenleri) {
                SpinnerItem si = new SpinnerItem(item.getEkipmanSayimNedenID(), item.getEkipmanSayimNedeni());
                items.add(si);
            }

            Spinner spnEkipmanNeden = (Spinner) findViewById(R.id.spn_M32_EkipmanSayimDetay_Neden);
            Functions.spinFill(this, spnEkipmanNeden, items, "Manuel Sayım Nedeni Seçiniz...");

            if(detay.getEkipmanSayimNedenID() != 0){
                Functions.SpinSel(spnEkipmanNeden, detay.getEkipmanSayimNedenID());
            }
        }  catch (Exception exception) {
            Functions.HataEkle(exception, "M32_EkipmanSayimDetay_setEkipmanSayimNedenleriSpinner", "", this);
        }
    }

    /**
     * Checks run in order: status first, then reason. Only then are form values copied, the row
     * updated and the shared record cleared.
     */
    public void btn_KaydetClick(View v){

        M32_EkipmanSayimDetaySurrogate detay = (M32_EkipmanSayimDetaySurrogate) Project.islemYapilanEkipmanSayimDetay;
        Spinner ekipmanSayimDurumu = (Spinner) findViewById(R.id.spn_M32_EkipmanSayimDetay_DurumBilgisi);
        SpinnerItem durumItem = (SpinnerItem) ekipmanSayimDurumu.getSelectedItem();
        Spinner ekipmansayimNedeni = (Spinner) findViewById(R.id.spn_M32_EkipmanSayimDetay_Neden);
        SpinnerItem nedenItem = (SpinnerItem) ekipmansayimNedeni.getSelectedItem();

        // A selected ID of 0 counts as no status chosen, so a toast is shown and nothing is
        // written.
        if(durumItem.ID == 0){
            showToast(getString(R.string.durumseciniz));
            return;
        }

        EditText txtAciklama = (EditText) findViewById(R.id.txt_M32_EkipmanSayimDetay_Aciklama);
        String aciklama = txtAciklama.getText().toString();

        // Manual counts of tracked equipment with status 1 need a reason
        boolean control = true;
        // For example, tracked equipment counted in "manuel" mode with status 1 and reason ID 0 is
        // blocked, while status 2 passes with no reason. For non-manual modes the reason spinner
        // is not consulted.
        if(detay.isMobilleTakipEdilecek() && durumItem.ID == 1 && (detay.getSayimSekli().equalsIgnoreCase("Manuel") || detay.getSayimSekli() == "Manuel")){
            if(nedenItem.ID == 0){
                control = false;
            }
        }

        if(!control){
            showToast(getString(R.string.ManuelSayimNedeniSeciniz));
            return;
        }

        try{

            // getForm must run first, because update writes the detay object that getForm fills
            // from the form.
            this.getForm();
            Project.dmM32EkipmanSayimDetay = getHelper().getM32EkipmanSayimDetay();
            Project.dmM32EkipmanSayimDetay.update(detay);

            // The shared record is cleared only after a successful update. If update throws, the
            // error is logged and the record stays set, with the screen still open.
            Project.islemYapilanEkipmanSayimDetay = null;
            oncekiActiviteyeGit();

        }catch (Exception e){
            Functions.HataEkle(e, "M32_EkipmanSayimDetay_btn_KaydetClick", "", this);
        }
    }

    public void btn_IptalClick(View v){
        // Cancel clears the shared record without calling getForm or update, so nothing typed on
        // this screen is stored.
        Project.islemYapilanEkipmanSayimDetay = null;
        oncekiActiviteyeGit();
    }

    /**
     * Returns true when the text is blank after trimming; for example, "  " gives true and " a"
     * gives false.
     */
    private boolean isEmpty(EditText editText) {
        if (editText.getText().toString().trim().length() > 0)
            return false;
        else
            return true;
    }

    @Override
    protected boolean getForm() {

        M32_EkipmanSayimDetaySurrogate detay = (M32_EkipmanSayimDetaySurrogate) Project.islemYapilanEkipmanSayimDetay;
        EditText txtAciklama = (EditText) findViewById(R.id.txt_M32_EkipmanSayimDetay_Aciklama);
        Spinner spnDurum = (Spinner) findViewById(R.id.spn_M32_EkipmanSayimDetay_DurumBilgisi);
        SpinnerItem durumu = (SpinnerItem) spnDurum.getSelectedItem();

        detay.setAciklama(txtAciklama.getText().toString());
        detay.setDurumID(durumu.ID);
        detay.setEkipmanSayimDurumu(durumu.Value.toString());

        if(detay.getSayimSekli().equalsIgnoreCase("Manuel") || detay.getSayimSekli() == "Manuel"){
            Spinner spnNeden = (Spinner) findViewById(R.id.spn_M32_EkipmanSayimDetay_Neden);
            SpinnerItem neden = (SpinnerItem) spnNeden.getSelectedItem();

            // For manual counts the selected reason is stored as it stands, which can be ID 0 when
            // the save check did not require a reason.
            detay.setEkipmanSayimNedenID(neden.ID);
            detay.setEkipmanSayimNedeni(neden.Value.toString());
        }  else {
            detay.setEkipmanSayimNedenID(0);
            detay.setEkipmanSayimNedeni("");
        }

        // Every save sets the sended flag to false on the updated record.
        detay.setSended(false);
        Project.islemYapilanEkipmanSayimDetay = detay;

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives this activity an empty options menu.
        return true;
    }
}
