/*
 * Lists the locally stored audits, newest first, and lets the user filter them, open one, delete
 * one or send one to the server. State is shared through static fields on Project. InitForm loads
 * denetimList and publishes it there. displayAc fills Project's current audit, file, section,
 * criterion and personnel lists before it opens the detail screen. A long press stores
 * currentDenetim and shows an action dialog. Its choice reaches onDialogButtonClick, which shows a
 * tagged confirmation, and tagButtonClick then runs DenetimIslemSil or DenetimYolla. The server
 * reply arrives in onResponseData, which deletes the sent audit locally and reloads the list.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.DenetimIslemSecDialog;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimDetaySurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayBolumSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimlerDenetimListAdapter;
import android.senkron.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M1_Denetimler extends SenkronBaseListActivity implements DenetimIslemSecDialog.DenetimIslemSecDialogListener {

    /**
     * Search box whose text is passed to the adapter's filter after each edit; it is disabled when
     * there are no audits.
     */
    EditText denetimAra;

    /**
     * Rows from the last InitForm query, sorted by descending Tarih. Row clicks and long clicks
     * index into this list by position.
     */
    List<M1_DenetimDetaySurrogate> denetimList;
    M1_DenetimlerDenetimListAdapter adapter;

    /**
     * Audit chosen by the last long press. The delete path, the send path and the send response
     * handler all act on this one object.
     */
    M1_DenetimDetaySurrogate currentDenetim;

    /**
     * These two tags tell tagButtonClick which confirmation dialog the pressed button belongs to.
     */
    private final String MerkezeGonderDialogBttnTag= "MERKEZE_GONDER_BTTN";
    private final String DenetimiSilDialogBttnTag= "DENETIM_SIL";

    /**
     * Row position of the last long press, used to pick currentDenetim.
     */
    int longPressPosition = -1;
    List<G_DosyaSurrogate> tmpDenetimDosyaGonder = null;

    List<M1_DenetimPersonelleriSurrogate> GonderilecekPersonellist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler);

        android.view.View view = getHeaderView(R.layout.custom_actionbar, null);
        TextView textViewTitle = (TextView) view.findViewById(R.id.title_text);
        textViewTitle.setText(getString(R.string.title_activity_m1__denetimler));
        mActionBar.setDisplayShowHomeEnabled(false);
        setHeaderView(view);

        View barView = findViewById(R.id.M1_Deneteimler_footer_indicator_denetimler);
        if (barView != null)
            barView.setBackgroundColor(getResources().getColor(
                    R.color.holo_blue_bright));
        Button btn = (Button) findViewById(R.id.btn_M1_Footer_Denetimler);
        if (btn != null)
            btn.setTextColor(getResources().getColor(
                    R.color.BackGroundColor));
        if (btn != null)
            btn.setBackgroundColor(getResources().getColor(
                    R.color.Statu_Ok));
        if (btn != null)
            btn.setClickable(false);

        list  = (ListView) findViewById(R.id.lst_M1_Denetimler_Listesi);
        denetimAra = (EditText) findViewById(R.id.txt_M1_Denetimler_DenetimText);

        // The audit DAO must be on Project before InitForm, because InitForm builds its query from
        // it.
        Project.dmM1DenetimDetay = getHelper().getM1DenetimDetay();

        // Initialize Form
        InitForm();

        // Clears any file list left over from a previously opened audit; displayAc rebuilds it
        // when a row is opened.
        Project.currentDenetimDosyaList = null;


        // The contains checks keep the detail and project screens registered only once, however
        // often this screen is created.
        if(!Project.nfcDinleyenAktiviteler.contains(M1_Denetimler_DenetimDetay.class))
            Project.nfcDinleyenAktiviteler.add(M1_Denetimler_DenetimDetay.class);
        if(!Project.nfcDinleyenAktiviteler.contains(M1_Denetimler_Projeler.class))
            Project.nfcDinleyenAktiviteler.add(M1_Denetimler_Projeler.class);

    }

    public void btnGeri_Click(View view) {
        // Back goes to the module screen class stored in Project.ModulintentClass rather than to a
        // fixed screen.
        Intent intent = new Intent(getApplicationContext(),
                Project.ModulintentClass);
        yeniActiviteyeGec(intent);
    }

    public void btn_Denetim_Footer_Uygunsuzluk_Click(View view) {
        Intent intent = new Intent(getApplicationContext(),
                M1_Denetimler_Uygunsuzluk.class);// Uygunsuzluklar

        yeniActiviteyeGec(intent);
        // The project personnel DAO is put on Project after the navigation call.
        Project.dmM1DenetimProjePersonelleri = getHelper().getM1DenetimProjePersonelleri();
    }

    public void btn_Denetim_Footer_Gecmis_Click(View view) {
        Intent intent = new Intent(getApplicationContext(),
                M1_Denetimler_Gecmis.class);// Gecmis

        yeniActiviteyeGec(intent);
    }

    public void btn_Denetim_Footer_Ayarlar_Click(View view) {
        Intent intent = new Intent(getApplicationContext(),
                M1_Denetimler_Ayarlar.class);// Ayarlar

        yeniActiviteyeGec(intent);
    }




    private void AddSearchFeature() {
        denetimAra
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s,
                                                  int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The text is lowercased and Turkish characters are replaced, so the
                        // adapter receives a normalized string; for example, typed "İŞ" is
                        // lowercased and then passed through replaceTurkishCharacter.
                        String text = denetimAra.getText().toString()
                                .toLowerCase();
                        // The adapter is never null here, because this watcher is only attached by
                        // setList after setAdaper has built the adapter.
                        adapter.filterDenetimler(Functions
                                .replaceTurkishCharacter(text.toLowerCase()));
                    }
                });
    }

    // Denetim listesini tarihe gore azalan sirada yukler
    private void InitForm() {
        // Reads every audit row with ORDER BY Tarih descending (false means descending). On
        // SQLException the error is logged and denetimList keeps its previous value.
        try {

            QueryBuilder<M1_DenetimDetaySurrogate, Integer> queryBuilder = Project.dmM1DenetimDetay.queryBuilder();
            queryBuilder.orderBy("Tarih", false);
            denetimList = queryBuilder.query();
            // Publishes the same list object on Project so that other screens see the loaded
            // audits.
            Project.currentDenetimlerList = denetimList;

            setList();

        } catch (SQLException e) {
            e.printStackTrace();
            Functions.HataEkle(e, "M1_Denetimler_QuerryForAll", "", this);
        }
    }

    private void setList() {
        TextView lblDenetimListTitle = (TextView) findViewById(R.id.lbl_M1_Denetimler_DenetimListTitle);
        // A null list and an empty list are treated alike: the title, search box and list are
        // hidden and a "no saved audits" toast is shown.
        if (denetimList != null && denetimList.size() > 0) {
            lblDenetimListTitle.setVisibility(View.VISIBLE);
            denetimAra.setEnabled(true);
            list.setVisibility(View.VISIBLE);
            setAdaper(denetimList);
            AddSearchFeature();
        } else {
            lblDenetimListTitle.setVisibility(View.GONE);
            denetimAra.setEnabled(false);
            list.setVisibility(View.GONE);
            showToast(getString(R.string.kayitli_denetim_bulunamadi));
        }
    }

    // Listeye verileri yerlestirme islemini gerceklestirir
    private void setAdaper(final List<M1_DenetimDetaySurrogate> denetimList) {
        // A new adapter is built on every call, so a reload after a delete or a send replaces the
        // old rows.
        adapter = null;
        // Burada liste adapter initialize ediliyor
        adapter = new M1_DenetimlerDenetimListAdapter(this, denetimList);

        list.setAdapter(adapter);
        // Ends any progress indicator still shown, such as the one started by DenetimYolla before
        // the reload.
        dismissProgress();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tiklanan denetimin detay sayfasi acilir
                displayAc(position);

            }
        });
        list.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no ordinary click (and so no detail
                // screen) follows it.
                longPressPosition = position;
                currentDenetim = denetimList.get(longPressPosition);
                showIslemSecDialog();
                return true;
            }
        });


    }

    /**
     * Because this activity implements DenetimIslemSecDialogListener, the dialog's button choice
     * comes back through onDialogButtonClick.
     */
    private void showIslemSecDialog() {
        android.app.FragmentManager fm = getFragmentManager();
        DenetimIslemSecDialog DenetimIslemSecDialog = new DenetimIslemSecDialog();
        DenetimIslemSecDialog.show(fm, "Denetim Islem Sec Fragment Tag");
    }

    @Override
    public void onDialogButtonClick(int buttonId) {
        // Delete always asks for confirmation. Send asks for confirmation only when the audit is
        // completed; otherwise it shows an untagged alert, so tagButtonClick does nothing for it.
        if (buttonId == Enums.DenetimIslemSec.DenetimSil.getValue()) {
            showAlertWithBttTag(getString(R.string.uyari), currentDenetim.getDenetimProjeAdi() + " "
                    + getString(R.string.denetim_islem_string_part1) + " " + currentDenetim.getTarih() + " " + getString(R.string.denetim_islem_sil_string_part2), getString(R.string.iptal),
                    getString(R.string.tamam), DenetimiSilDialogBttnTag, true);
        } else if (buttonId == Enums.DenetimIslemSec.MerkezeGonder.getValue()) {
            if (currentDenetim.isTamamlandi()) {
                showAlertWithBttTag(getString(R.string.uyari), currentDenetim.getDenetimProjeAdi() + " "
                        + getString(R.string.denetim_islem_string_part1) + " " + currentDenetim.getTarih() + " " + getString(R.string.denetim_islem_merkeze_gonder_string_part2), getString(R.string.iptal),
                        getString(R.string.tamam), MerkezeGonderDialogBttnTag, true);
            } else {
                showAlert(getString(R.string.uyari), getString(R.string.secili_denetim_tamam_degil), null, getString(R.string.tamam), false);
            }
        }
    }

    private void DenetimYolla() {
        // The shared audit caches on Project are cleared before sending, so other screens cannot
        // reuse lists built for the audit being sent.
        showProgress(getString(R.string.veriler_gonderiliyor));
        Project.currentDenetimlerList = null;
        Project.currentDenetimDetayBolumCollection = null;
        Project.currentDenetimDetayBolumKriterCollection = null;
        Project.currentDenetimDosyaList = null;
        Project.DenetimUygunsuzluklarList = null;

        List<M1_DenetimDetaySurrogate> denetimDetaylList = new ArrayList<>();

        // With no selected audit nothing is sent, although the progress message has already been
        // shown and the caches cleared.
        if (currentDenetim != null) {
            Project.dmDosya = getHelper().getDosya();
            Project.dmM1DenetimPersonelleri = getHelper().getM1DenetimPersonelleri();

            Project.currentDenetimDetay = currentDenetim;

            try {

                // Pictures and personnel are loaded from the database into the object, so that
                // Gson serializes them with the audit.
                currentDenetim.setResimler(currentDenetim.getDBResimler());
                currentDenetim.setDenetimPersonelleri(currentDenetim.getDBPersoneller());

            } catch (Exception e) {
                // If either load throws, the error is logged and sending goes on with whatever was
                // set before the failure.
                Functions.HataEkle(e, "M16_GorevDetayi_getPersoneller_dmPersonel getDBPersoneller veya getDBResimler", "", this);
            }

            // The single audit is wrapped in a list, so the payload is a JSON array with one
            // element, sent under the key DenetimDetay.
            denetimDetaylList.add(currentDenetim);

            Gson gson = new Gson();

            String denetimDetay = gson.toJson(denetimDetaylList);

            Map<String, String> para = new HashMap<>();
            para.put("DenetimDetay", denetimDetay);

            WcfQeryTag wcfQueryTag = new WcfQeryTag();
            // The short form of the service name is stored as the query tag, so onResponseData can
            // recognize this reply.
            wcfQueryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_VERI_YOLLA.toShortString();
            getData(1, Enums.ServisBilgileri.M1_DENETIM_VERI_YOLLA.toString(), para, wcfQueryTag);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag wcfQueryTag) {
        super.onResponseData(wcfQueryTag);

        // Only replies to the send request are handled here; other tags get only the superclass
        // handling.
        if (wcfQueryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_VERI_YOLLA.toShortString())) {
            dismissProgress();
            // Puts back the row-click listener that tagButtonClick removed before sending.
            restoreItemClickListener();

            try {
                // Success is detected by the substring "true" anywhere in the response. Any other
                // reply is shown in a toast with the raw response appended.
                if (wcfQueryTag.queryResponse.contains("true")) {
                    showToast(getString(R.string.denetimler_kaydedildi));

                    Project.dmDosya = getHelper().getDosya();
                    Project.dmM1DenetimPersonelleri = getHelper().getM1DenetimPersonelleri();
                    Project.dmM1DenetimDetay = getHelper().getM1DenetimDetay();

                    // Deletes the personnel and picture rows that DenetimYolla loaded onto the
                    // object, then the audit row itself. InitForm then reloads the list, so the
                    // sent audit disappears.
                    for (M1_DenetimPersonelleriSurrogate denetimPersonelleri : currentDenetim.getDenetimPersonelleri()) {
                        Project.dmM1DenetimPersonelleri.delete(denetimPersonelleri);
                    }

                    for (G_DosyaSurrogate item : currentDenetim.getResimler()) {
                        Project.dmDosya.delete(item);
                    }

                    Project.dmM1DenetimDetay.delete(currentDenetim);
                    InitForm();
                } else {
                    showToast(getString(R.string.veriler_yollanamadi) + wcfQueryTag.queryResponse);
                }
            } catch (Exception e) {
                // A failure during the local deletions is logged together with the query tag. The
                // list is not reloaded in that case.
                Functions.HataEkle(e, "M1_Denetimler_onResponseData_DenetimMerkezeGonderResponse" + wcfQueryTag.queryTag, "", this);
            }
        }
    }

    @Override
    public void onErrorResponseData(String message) {
        super.onErrorResponseData(message);
        // After a failed request the row clicks are restored as well, so the list is clickable
        // again either way.
        restoreItemClickListener();
    }

    private void restoreItemClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayAc(position);
            }
        });
    }

    @Override
    public void tagButtonClick(int whichButtonClickTag, String clickDialogTag) {
        if (clickDialogTag.equals(DenetimiSilDialogBttnTag)) {
            if (whichButtonClickTag == 2) {
                // Tamam tusuna basildi
                DenetimIslemSil();
            }
        } else if (clickDialogTag.equals(MerkezeGonderDialogBttnTag)) {
            if (whichButtonClickTag == 2) {
                // Tamam tusuna basildi
                list.setOnItemClickListener(null);
                DenetimYolla();
            }
        }

    }


    private void DenetimIslemSil() {
        // Only audits with a positive local ID are deleted; otherwise a toast says that an unsaved
        // audit cannot be deleted.
        if (currentDenetim.getDenetimDetayLocalID() > 0) {
            Project.dmDosya = getHelper().getDosya();
            try {
                // Secili denetime ait dosyalar bulunup siliniyor
                List<G_DosyaSurrogate> dosyaList = Project.dmDosya.queryBuilder().where()
                        .eq("Tablo",
                                Enums.DosyaTablosuOrtakKodlar.DENETIMLER
                                        .toString())
                        .and().eq("ID", currentDenetim.getDenetimDetayLocalID())
                        .query();

                if (dosyaList != null) {

                    for (G_DosyaSurrogate item : dosyaList) {

                        Project.dmDosya.delete(item);
                    }
                }
                Project.currentDenetimDosyaList = null;

            } catch (SQLException e) {
                Functions.HataEkle(e, "DenetimlerDenetimSil_deleteDosya", "", this);
            }

            Project.dmM1DenetimDetay = getHelper().getM1DenetimDetay();
            // The flag records whether the audit row was deleted; it alone decides whether the row
            // leaves the screen.
            boolean denetimSilindi = true;
            try {
                Project.dmM1DenetimDetay.delete(currentDenetim);

            } catch (SQLException e) {
                denetimSilindi = false;
                Functions.HataEkle(e, "M1_Denetimler_Denetimler_IslemSec_DenetimiSil", "", this);
                showAlert(getString(R.string.uyari), getString(R.string.denetim_sil_hata_meydana_geldi), getString(R.string.iptal),
                        getString(R.string.tamam), false);
            }

            try {
                Project.dmM1DenetimPersonelleri = getHelper().getM1DenetimPersonelleri();
                // The personnel rows returned by getDBPersoneller are deleted in one call. A
                // failure here shows an alert but does not stop the row from leaving the list.
                Project.dmM1DenetimPersonelleri.delete(currentDenetim.getDBPersoneller());
            } catch (SQLException e) {
                Functions.HataEkle(e, "DenetimDetayDenetimSil_deleteDosya", "", this);
                showAlert(getString(R.string.uyari), getString(R.string.denetim_sil_hata_meydana_geldi), getString(R.string.iptal),
                        getString(R.string.tamam), false);
            }

            if (denetimSilindi) {
                // Removes the audit from the in-memory list and redraws without querying again; if
                // this empties the list, setList hides it and shows the empty toast.
                denetimList.remove(currentDenetim);
                setList();
                showToast(getString(R.string.denetim_kaydi_silindi));
            }

        } else {
            showToast(getString(R.string.henuz_kaydedilmemis_denetimi_silemezsiniz));
        }

    }

    // Click edilen Denetim detay objesi acar
    private void displayAc(int position) {

        // For a non-null row, the shared state the detail screen needs is rebuilt. Navigation
        // below happens in either case.
        if (denetimList.get(position) != null) {

            Project.currentDenetimDetay = null;
            Project.currentDenetimDetay = denetimList.get(position);
            Project.currentDenetimDosyaList = null;
            Project.currentDenetimDosyaList = new ArrayList<>();
            try {
                Project.dmDosya = getHelper().getDosya();
                Where<G_DosyaSurrogate, Integer> dosyaS = Project.dmDosya.queryBuilder()
                        .where();
                // Builds (Tablo = DENETIMLER OR Tablo = DENETIMDETAYKRITER) AND ID = local audit
                // ID, so both audit-level and criterion-level files of this audit are loaded.
                dosyaS.or(
                        dosyaS.eq("Tablo",
                                Enums.DosyaTablosuOrtakKodlar.DENETIMLER
                                        .toString()),
                        dosyaS.eq("Tablo",
                                Enums.DosyaTablosuOrtakKodlar.DENETIMDETAYKRITER
                                        .toString()));
                dosyaS.and()
                        .eq("ID", Project.currentDenetimDetay.getDenetimDetayLocalID());
                Project.currentDenetimDosyaList = dosyaS.query();

            } catch (SQLException e) {
                Functions.HataEkle(e, "M1_DenetimlerSelectDetayDosya", "", this);
                e.printStackTrace();
            }

            Project.currentDenetimDetayBolumCollection = null;
            Project.currentDenetimDetayBolumCollection = Project.currentDenetimDetay.getDenetimDetayBolumler();
            // The section collection is copied into a list for the detail screen.
            Project.DenetimDetayBolumList = new ArrayList<>(Project.currentDenetimDetayBolumCollection);
            Project.currentDenetimDetayBolumKriterCollection = null;
            Project.DenetimDetayBolumKriterListAll = null;
            Project.DenetimDetayBolumKriterListAll = new ArrayList<>();
            // Flattens the criteria of every section into DenetimDetayBolumKriterListAll; for
            // example, sections with 3 and 4 criteria give 7 entries. After the loop,
            // currentDenetimDetayBolumKriterCollection holds only the last section's criteria.
            for (M1_Denetimler_DenetimDetayBolumSurrogate denetimDetayBolum : Project.DenetimDetayBolumList) {
                Project.currentDenetimDetayBolumKriterCollection = denetimDetayBolum.getDenetimDetayBolumlKriterler();
                List tmpDenetimDetayBolumKriterList = new ArrayList
                        (Project.currentDenetimDetayBolumKriterCollection);
                Project.DenetimDetayBolumKriterListAll.addAll(tmpDenetimDetayBolumKriterList);
            }

            try {
                Project.DenetimPersonelleriList = new ArrayList<>();
                Project.dmM1DenetimPersonelleri = getHelper().getM1DenetimPersonelleri();
                // The empty list assigned first stays in place if reading the personnel from the
                // database throws.
                Project.DenetimPersonelleriList = Project.currentDenetimDetay.getDBPersoneller();
            } catch (Exception e) {
                Functions.HataEkle(e, "M8_Denetimler_denetimPersonelleri_getlocaldatabase", "", this);
            }
        }

        // The target is stored on Project.Targetintent, and the no-argument yeniActiviteyeGec is
        // called instead of passing the intent.
        Project.Targetintent = new Intent(this,
                M1_Denetimler_DenetimDetay.class);
        yeniActiviteyeGec();
    }

    public void btn_YeniDenetim_Click(View view) {
        // Create the new object
        Project.currentDenetimDetay = new M1_DenetimDetaySurrogate();
        Project.DenetimPersonelleriList = new ArrayList<>();
        Project.currentDenetimDetay.setTarih(new BaseDate()
                .getGunAyYilSaatDakikaSaniye());
        Project.currentDenetimDetay
                .setBaslangicSaati(new BaseDate().getGunAyYilSaatDakikaSaniye());

        try {
            Intent intent = new Intent(this,
                    M1_DenetimGirisi.class);

            yeniActiviteyeGec(intent);

        } catch (Exception e) {
            Functions.HataEkle(e, "M1_Denetimler_btn_YeniDenetim_Click", "", this);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no options menu items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty because this screen's confirmations are tagged and handled in tagButtonClick.
     */
    @Override
    public void buttonClick(int whichValue) {

    }



}
