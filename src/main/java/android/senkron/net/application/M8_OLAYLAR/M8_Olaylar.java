/*
 * Detailed incident form built on M4_Olaylar, driving the parent through its overridden setForm,
 * getOlayBilgileri, getForm, onResponseData, btn_IptalClick and setFileCountView. Lookup lists for
 * types, contents, blocks, sections and report types arrive from the OLAY_BILGILERI request, are
 * written to local tables through DAOs kept in Project's static fields, and are read back into
 * spinners whose row 0 is a placeholder. The content and section spinners are refilled whenever
 * the chosen type or block changes. Related persons live in their own table keyed by the incident
 * ID, and getForm copies them, with the form fields and spinner choices, into currentOlay before
 * updating its local row.
 */
package android.senkron.net.application.M8_OLAYLAR;

import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_OlaySurrogate;
import android.senkron.business.G_OlayTurleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayBilgileriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayBloklariSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayBolumleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayIcerigiSurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayRaporTurleriSurrogate;
import android.senkron.business.M8_Olay_Models.M8_Olaylar_IlgiliKisilerListesiSurrogate;
import android.senkron.net.application.Navigation.M8_OlaylarIlgiliKisilerListAdapter;
import android.senkron.net.application.Navigation.M8_OlaylarSpinnerAdapter;
import android.senkron.net.application.M4_OLAYLAR.M4_Olaylar;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detailed incident entry: M4_Olaylar with its own form (type, content, block, section, report
 * type, flags, related persons). The lookups come from Get_M8_OlayBilgileri and are kept in the M8
 * tables; the facility is the chosen block's. Photos, save, back and cancel are M4_Olaylar's; the
 * related persons are deleted with the local row on cancel and after a successful save.
 */
public class M8_Olaylar extends M4_Olaylar {

    /**
     * Each list holds its spinner's rows in order after the placeholder, since every selection is
     * turned back into an item as list.get(position - 1).
     */
    List<G_OlayTurleriSurrogate> OlayTurleri = new ArrayList<G_OlayTurleriSurrogate>();
    List<M8_OlayIcerigiSurrogate> OlayIcerikleri = new ArrayList<M8_OlayIcerigiSurrogate>();
    List<M8_OlayBloklariSurrogate> OlayBloklari = new ArrayList<M8_OlayBloklariSurrogate>();
    List<M8_OlayBolumleriSurrogate> OlayBolumleri = new ArrayList<M8_OlayBolumleriSurrogate>();
    List<M8_OlayRaporTurleriSurrogate> OlayRaporTurleri = new ArrayList<M8_OlayRaporTurleriSurrogate>();

    Spinner spnOlayTuru;
    Spinner spnOlayIcerigi;
    Spinner spnBlok;
    Spinner spnBolum;
    Spinner spnRaporTuru;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // M4_Olaylar lays out its form and asks for the lookups (getOlayBilgileri below); this
        // screen's form then replaces its form.
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so every findViewById in this class resolves against this
        // layout's views.
        setContentView(R.layout.activity_m8_olaylar);
        View ActionBarView = getHeaderView(R.layout.custom_actionbar, null);
        TextView TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
        TitleTextView.setText(getString(R.string.title_activity_m8_olaylar));
        setHeaderView(ActionBarView);

        spnOlayTuru = (Spinner) findViewById(R.id.spn_M8_Olaylar_OlayTuru);
        spnOlayIcerigi = (Spinner) findViewById(R.id.spn_M8_Olaylar_OlayIcerigi);
        spnBlok = (Spinner) findViewById(R.id.spn_M8_Olaylar_Blok);
        spnBolum = (Spinner) findViewById(R.id.spn_M8_Olaylar_Bolum);
        spnRaporTuru = (Spinner) findViewById(R.id.spn_M8_Olaylar_RaporTuru);
        try {
            // The DAOs go into Project's static fields, which every other method here reads; on an
            // SQLException they keep their earlier values and the error is only logged.
            Project.dmM8OlaylarOlayTurleri = getHelper().getDao(G_OlayTurleriSurrogate.class);
            Project.dmM8OlaylarOlayIcerigi = getHelper().getDao(M8_OlayIcerigiSurrogate.class);
            Project.dmM8OlaylarOlayBloklari = getHelper().getDao(M8_OlayBloklariSurrogate.class);
            Project.dmM8OlaylarOlayBolumleri = getHelper().getDao(M8_OlayBolumleriSurrogate.class);
            Project.dmM8OlaylarOlayRaporTurleri = getHelper().getDao(M8_OlayRaporTurleriSurrogate.class);
            Project.dmM8OlaylarIlgiliKisiler = getHelper().getDao(M8_Olaylar_IlgiliKisilerListesiSurrogate.class);
        } catch (SQLException ex) {
            Functions.HataEkle(ex, "M8_Olaylar_onCreate", "", this);
        }
        // The contents follow the chosen type and the sections the chosen block.
        AdapterView.OnItemSelectedListener secimDinleyici = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the type and block spinners carry this listener, so any other parent is the
                // block spinner and refills the sections.
                if (parent == spnOlayTuru) setOlayIcerikleriSpinner();
                else setOlayBolumleriSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        };
        spnOlayTuru.setOnItemSelectedListener(secimDinleyici);
        spnBlok.setOnItemSelectedListener(secimDinleyici);

        ArrayList<String> kisiTurleri = new ArrayList<String>();
        // Person types and genders are listed in the enums' values() order, and btn_KisiEkleClick
        // stores the selected position rather than the name.
        for (Enums.M8_OlaylarIlgiliTanikMagdur kisiTuru : Enums.M8_OlaylarIlgiliTanikMagdur.values()) kisiTurleri.add(kisiTuru.name());
        ((Spinner) findViewById(R.id.spn_M8_Olaylar_KisiTuru)).setAdapter(new M8_OlaylarSpinnerAdapter(this, kisiTurleri));
        ArrayList<String> cinsiyetler = new ArrayList<String>();
        for (Enums.Cinsiyet cinsiyet : Enums.Cinsiyet.values()) cinsiyetler.add(cinsiyet.name());
        ((Spinner) findViewById(R.id.spn_M8_Olaylar_Cinsiyet)).setAdapter(new M8_OlaylarSpinnerAdapter(this, cinsiyetler));
    }

    @Override
    public void setForm() {
        // BaseObjectTablo and BaseObjectID, set before setFileCount runs at the end, name the
        // object whose files are counted.
        BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.OLAYNESNESI.toString();
        // Null means a new incident. Otherwise getForm published currentOlay before this activity
        // opened another screen, and it is restored here.
        if (Project.islemYapilanOlay == null) {
            try {
                currentOlay = new G_OlaySurrogate();
                currentOlay.setOlaySaatiText(new BaseDate().getGunAyYilSaatDakikaSaniye());
                currentOlay.setBildirenKisi(Project.AktifKullanici.getAdiSoyadi());
                // A new incident is written to the local table at once; getForm later updates this
                // same row.
                getHelper().getOlay().create(currentOlay);
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M8_Olaylar_setForm_OlayDataManager", "", this);
            }
        } else {
            currentOlay = (G_OlaySurrogate) Project.islemYapilanOlay;
        }
        ((TextView) findViewById(R.id.txt_M8_Olaylar_OlaySaatiText)).setText(currentOlay.getOlaySaatiText().substring(0, currentOlay.getOlaySaatiText().length() - 3));
        ((TextView) findViewById(R.id.txt_M8_Olaylar_BildirenKisi)).setText(currentOlay.getBildirenKisi());
        ((TextView) findViewById(R.id.txt_M8_Olaylar_Aciklama)).setText(currentOlay.getAciklama());
        ((TextView) findViewById(R.id.txt_M8_Olaylar_EkBilgi)).setText(currentOlay.getEkBilgi());
        ((CheckBox) findViewById(R.id.chk_M8_Olaylar_Esgal)).setChecked(currentOlay.isEsgal());
        ((CheckBox) findViewById(R.id.chk_M8_Olaylar_SicakEsgal)).setChecked(currentOlay.isSicakEsgal());
        ((CheckBox) findViewById(R.id.chk_M8_Olaylar_Yakalama)).setChecked(currentOlay.isYakalama());
        // Files and photos are tied to this incident through its ID.
        BaseObjectID = currentOlay.getOlayID();
        setSpinnerlar();
        setIlgiliKisiler();
        setFileCount();
    }

    @Override
    public void getOlayBilgileri() {
        showProgress(getString(R.string.olayBilgileriCekiliyor));
        Map<String, String> t = new HashMap<String, String>();
        WcfQeryTag wq = new WcfQeryTag();
        t.putAll(Functions.getCihazKimligi(this));
        t.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
        wq.queryTag = Enums.ServisBilgileri.OLAY_BILGILERI.toShortString();
        getData(0, Enums.ServisBilgileri.OLAY_BILGILERI.toString(), t, wq);
    }

    /**
     * Fills the spinner with a "Seçiniz" row first, so position n is the list's item n - 1.
     */
    private void spinnerDoldur(Spinner spinner, ArrayList<String> adlar, int secilen) {
        // The placeholder goes into the caller's own list, shifting every name one place, which is
        // why the callers record secilen as adlar.size() just after adding the match.
        adlar.add(0, getString(R.string.seciniz));
        spinner.setAdapter(new M8_OlaylarSpinnerAdapter(this, adlar));
        // A secilen of 0 selects the placeholder.
        spinner.setSelection(secilen);
    }

    public void setSpinnerlar() {
        try {
            OlayTurleri = Project.dmM8OlaylarOlayTurleri.queryForAll();
            ArrayList<String> adlar = new ArrayList<String>();
            int secilen = 0;
            for (G_OlayTurleriSurrogate olayTuru : OlayTurleri) {
                adlar.add(olayTuru.getOlayTuru());
                // Example: with two stored types and currentOlay holding the second one's ID,
                // secilen ends as 2, the row after the placeholder and the first type; with no
                // match it stays 0.
                if (olayTuru.getOlayTurID() == currentOlay.getOlayTurID()) secilen = adlar.size();
            }
            spinnerDoldur(spnOlayTuru, adlar, secilen);

            OlayBloklari = Project.dmM8OlaylarOlayBloklari.queryForAll();
            adlar = new ArrayList<String>();
            secilen = 0;
            for (M8_OlayBloklariSurrogate blok : OlayBloklari) {
                adlar.add(blok.getBlokAdi());
                if (blok.getBlokID() == currentOlay.getBlokID()) secilen = adlar.size();
            }
            spinnerDoldur(spnBlok, adlar, secilen);

            OlayRaporTurleri = Project.dmM8OlaylarOlayRaporTurleri.queryForAll();
            adlar = new ArrayList<String>();
            secilen = 0;
            for (M8_OlayRaporTurleriSurrogate raporTuru : OlayRaporTurleri) {
                adlar.add(raporTuru.getRaporTuru());
                if (raporTuru.getRaporTuruID() == currentOlay.getRaporTuruID()) secilen = adlar.size();
            }
            spinnerDoldur(spnRaporTuru, adlar, secilen);

            // Contents and sections are filled last because they read the type and block
            // selections just set.
            setOlayIcerikleriSpinner();
            setOlayBolumleriSpinner();
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M8_Olaylar_setSpinnerlar", "", this);
        }
    }

    public void setOlayIcerikleriSpinner() {
        try {
            // Position 0, the placeholder, gives an empty contents list; otherwise the type at tur
            // - 1 filters the contents by OlayTurIDColumn.
            int tur = spnOlayTuru.getSelectedItemPosition();
            OlayIcerikleri = tur > 0 ? Project.dmM8OlaylarOlayIcerigi.queryForEq(M8_OlayIcerigiSurrogate.OlayTurIDColumn, OlayTurleri.get(tur - 1).getOlayTurID())
                    : new ArrayList<M8_OlayIcerigiSurrogate>();
            ArrayList<String> adlar = new ArrayList<String>();
            int secilen = 0;
            for (M8_OlayIcerigiSurrogate icerik : OlayIcerikleri) {
                adlar.add(icerik.getOlayIcerigi());
                // The saved content stays selected only when it belongs to the chosen type;
                // otherwise the placeholder is selected.
                if (icerik.getOlayIcerikID() == currentOlay.getOlayIcerikID()) secilen = adlar.size();
            }
            spinnerDoldur(spnOlayIcerigi, adlar, secilen);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M8_Olaylar_setOlayIcerikleriSpinner", "", this);
        }
    }

    public void setOlayBolumleriSpinner() {
        try {
            // Same rule as the contents: no block gives no sections, otherwise sections are
            // filtered by the block at blok - 1.
            int blok = spnBlok.getSelectedItemPosition();
            OlayBolumleri = blok > 0 ? Project.dmM8OlaylarOlayBolumleri.queryForEq(M8_OlayBolumleriSurrogate.OlayBlokIDColumn, OlayBloklari.get(blok - 1).getBlokID())
                    : new ArrayList<M8_OlayBolumleriSurrogate>();
            ArrayList<String> adlar = new ArrayList<String>();
            int secilen = 0;
            for (M8_OlayBolumleriSurrogate bolum : OlayBolumleri) {
                adlar.add(bolum.getBolumAdi());
                if (bolum.getBolumID() == currentOlay.getBolumID()) secilen = adlar.size();
            }
            spinnerDoldur(spnBolum, adlar, secilen);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M8_Olaylar_setOlayBolumleriSpinner", "", this);
        }
    }

    /**
     * The persons recorded for this incident, each row with its delete button.
     */
    public void setIlgiliKisiler() {
        try {
            // Rows are taken from the adapter one by one and added to a LinearLayout; removing the
            // old views first keeps each refresh from doubling the list.
            M8_OlaylarIlgiliKisilerListAdapter adapter = new M8_OlaylarIlgiliKisilerListAdapter(this, ilgiliKisiler());
            LinearLayout lstKisiler = (LinearLayout) findViewById(R.id.lst_M8_Olaylar_IlgiliKisiler);
            lstKisiler.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) lstKisiler.addView(adapter.getView(i, null, lstKisiler));
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M8_Olaylar_setIlgiliKisiler", "", this);
        }
    }

    public void btn_KisiEkleClick(View v) {
        try {
            M8_Olaylar_IlgiliKisilerListesiSurrogate kisi = new M8_Olaylar_IlgiliKisilerListesiSurrogate();
            // The OlayID link is what ilgiliKisiler queries by, both for this list and when
            // getForm and kisileriSil collect the persons.
            kisi.setOlayID(currentOlay.getOlayID());
            // The spinners' selected positions are stored as the type and gender numbers.
            kisi.setKisiTuruNo(((Spinner) findViewById(R.id.spn_M8_Olaylar_KisiTuru)).getSelectedItemPosition());
            kisi.setCinsiyetNo(((Spinner) findViewById(R.id.spn_M8_Olaylar_Cinsiyet)).getSelectedItemPosition());
            // Each text field is read and then emptied, ready for the next person.
            kisi.setAdSoyad(metinAlVeTemizle(R.id.txt_M8_Olaylar_AdSoyad));
            kisi.setTcKimlikNo(metinAlVeTemizle(R.id.txt_M8_Olaylar_TcKimlikNo));
            kisi.setAdres(metinAlVeTemizle(R.id.txt_M8_Olaylar_Adres));
            kisi.setTelefonNo(metinAlVeTemizle(R.id.txt_M8_Olaylar_TelefonNo));
            kisi.setYasAraligi(metinAlVeTemizle(R.id.txt_M8_Olaylar_YasAraligi));
            Project.dmM8OlaylarIlgiliKisiler.create(kisi);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M8_Olaylar_btn_KisiEkleClick", "", this);
        }
        // The list is redrawn even when adding failed, so it always shows what the table holds.
        setIlgiliKisiler();
    }

    private List<M8_Olaylar_IlgiliKisilerListesiSurrogate> ilgiliKisiler() throws SQLException {
        // All persons stored for this incident, read fresh from the table on each call.
        return Project.dmM8OlaylarIlgiliKisiler.queryForEq(M8_Olaylar_IlgiliKisilerListesiSurrogate.OlayIDColumn, currentOlay.getOlayID());
    }

    private String metinAlVeTemizle(int id) {
        TextView txt = (TextView) findViewById(id);
        String metin = txt.getText().toString();
        txt.setText("");
        return metin;
    }

    public void btn_KisiSilClick(View v) {
        try {
            // The clicked view's tag must hold the person row to delete.
            Project.dmM8OlaylarIlgiliKisiler.delete((M8_Olaylar_IlgiliKisilerListesiSurrogate) v.getTag());
        } catch (SQLException e) {
            Functions.HataEkle(e, "M8_Olaylar_btn_KisiSilClick", "", this);
        }
        setIlgiliKisiler();
    }

    /**
     * Copies the form and the related persons into currentOlay, updates the local row and publishes
     * it in Project.islemYapilanOlay. Returns false when no incident type or block is chosen or on
     * any error, and callers then stay on this screen.
     */
    @Override
    public boolean getForm() {
        try {
            String bildirenKisi = ((TextView) findViewById(R.id.txt_M8_Olaylar_BildirenKisi)).getText().toString();
            currentOlay.setBildirenKisi(bildirenKisi);
            currentOlay.setAciklama(((TextView) findViewById(R.id.txt_M8_Olaylar_Aciklama)).getText().toString());
            currentOlay.setEkBilgi(((TextView) findViewById(R.id.txt_M8_Olaylar_EkBilgi)).getText().toString());
            currentOlay.setEsgal(((CheckBox) findViewById(R.id.chk_M8_Olaylar_Esgal)).isChecked());
            currentOlay.setSicakEsgal(((CheckBox) findViewById(R.id.chk_M8_Olaylar_SicakEsgal)).isChecked());
            currentOlay.setYakalama(((CheckBox) findViewById(R.id.chk_M8_Olaylar_Yakalama)).isChecked());
            // The text fields and flags are already copied into currentOlay when these checks
            // refuse, but the local row is not updated then.
            if (spnOlayTuru.getSelectedItemPosition() <= 0) {
                showToast(getString(R.string.olayTuruSeciniz));
                return false;
            }
            if (spnBlok.getSelectedItemPosition() <= 0) {
                showToast(getString(R.string.blokSeciniz));
                return false;
            }
            // Position minus one turns the block row back into its list item.
            M8_OlayBloklariSurrogate blok = OlayBloklari.get(spnBlok.getSelectedItemPosition() - 1);
            // The incident's facility comes from the chosen block.
            currentOlay.setTesisID(blok.getTesisID());
            currentOlay.setBlokID(blok.getBlokID());
            currentOlay.setOlayTurID(OlayTurleri.get(spnOlayTuru.getSelectedItemPosition() - 1).getOlayTurID());
            // With no content chosen the content ID is stored as 0.
            currentOlay.setOlayIcerikID(spnOlayIcerigi.getSelectedItemPosition() > 0 ? OlayIcerikleri.get(spnOlayIcerigi.getSelectedItemPosition() - 1).getOlayIcerikID() : 0);
            // With a section chosen its ID is stored and its name becomes the location; otherwise
            // the section ID is 0 and the block's name is the location.
            if (spnBolum.getSelectedItemPosition() > 0) {
                M8_OlayBolumleriSurrogate bolum = OlayBolumleri.get(spnBolum.getSelectedItemPosition() - 1);
                currentOlay.setBolumID(bolum.getBolumID());
                currentOlay.setLokasyon(bolum.getBolumAdi());
            } else {
                currentOlay.setBolumID(0);
                currentOlay.setLokasyon(blok.getBlokAdi());
            }
            currentOlay.setRaporTuruID(spnRaporTuru.getSelectedItemPosition() > 0 ? OlayRaporTurleri.get(spnRaporTuru.getSelectedItemPosition() - 1).getRaporTuruID() : 0);
            // The reporter's name is also stored as OlayBolumKisi.
            currentOlay.setOlayBolumKisi(bildirenKisi);
            currentOlay.setPersonelID(Project.AktifKullanici.getPersonelId());
            // Detection and end times both copy the incident time set when the incident was
            // created.
            currentOlay.setOlayTespitTarihiText(currentOlay.getOlaySaatiText());
            currentOlay.setOlayBitisTarihiText(currentOlay.getOlaySaatiText());
            // Persons added or deleted since setForm are all included, since ilgiliKisiler reads
            // the table now.
            currentOlay.setIlgiliKisiler(ilgiliKisiler());
            getHelper().getOlay().update(currentOlay);
            Project.islemYapilanOlay = currentOlay;
            return true;
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M8_Olaylar_getForm_OlayDataManager", "", this);
            return false;
        }
    }

    @Override
    public void btn_IptalClick(View v) {
        // This incident's persons are deleted before the parent's cancel runs.
        kisileriSil();
        super.btn_IptalClick(v);
    }

    private void kisileriSil() {
        try {
            // Deletes every person row with this incident's OlayID; an SQLException leaves them in
            // place.
            Project.dmM8OlaylarIlgiliKisiler.delete(ilgiliKisiler());
        } catch (SQLException e) {}
    }

    @Override
    public void setFileCountView() {
        Button btnResimler = (Button) findViewById(R.id.btn_M8_Olaylar_Resimler);
        // Example: with FileCount 3 the button shows the photos label followed by " (3)".
        btnResimler.setText(getResources().getString(R.string.fotograflar) + " (" + String.valueOf(FileCount) + ")");
    }

    /**
     * M4_Olaylar handles the save's answer; on success the persons go before it deletes the row.
     */
    @Override
    protected void onResponseData(WcfQeryTag wq) {
        // Success is the answer "1" after trimming and removing quotes, the same test
        // M64_AcilOlaylar uses.
        if (wq.queryTag == Enums.ServisBilgileri.OLAY_KAYDET.toShortString() && wq.queryResponse.trim().replace("\"", "").equals("1")) {
            kisileriSil();
        } else if (wq.queryTag == Enums.ServisBilgileri.OLAY_BILGILERI.toShortString()) {
            try {
                // One answer object carries every lookup list.
                M8_OlayBilgileriSurrogate olayBilgileri = JsonOperation.deserialize(wq.queryResponse, M8_OlayBilgileriSurrogate.class);
                // Each table is replaced only when its list is present.
                tabloyuYenile(Project.dmM8OlaylarOlayTurleri, olayBilgileri.getOlayTurleri());
                tabloyuYenile(Project.dmM8OlaylarOlayIcerigi, olayBilgileri.getOlayIcerikleri());
                tabloyuYenile(Project.dmM8OlaylarOlayBloklari, olayBilgileri.getOlayBloklari());
                tabloyuYenile(Project.dmM8OlaylarOlayBolumleri, olayBilgileri.getOlayBolumleri());
                tabloyuYenile(Project.dmM8OlaylarOlayRaporTurleri, olayBilgileri.getOlayRaporTurleri());
                // Spinners are refilled from the new tables, keeping currentOlay's choices
                // wherever their IDs are still present.
                setSpinnerlar();
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M8_Olaylar_onResponseData_" + wq.queryTag, "", this);
            }
        }
        // super runs last for every answer, after this class has stored the lookups or deleted the
        // persons.
        super.onResponseData(wq);
    }

    private <T> void tabloyuYenile(Dao<T, Integer> dao, List<T> liste) throws SQLException {
        if (liste != null) {
            // All rows go before the new ones are inserted, so the table matches the answer; an
            // empty list leaves the table empty.
            dao.deleteBuilder().delete();
            for (T satir : liste) dao.create(satir);
        }
    }
}
