/*
 * Shows the detail lines of one equipment count and lets the user open a line by tapping it,
 * reading its NFC tag or scanning a barcode. setForm makes sure a count exists in
 * Project.islemYapilanEkipmanSayimi. When online it asks the M32_EKIPMAN_SAYIMI service for that
 * count, and when offline it reads the stored detail lines. onResponseData merges the server reply
 * into the local database (the count, its detail lines with values entered on the device kept, and
 * the status and reason lookup tables) and then fills the list. Saving sends only unsent detail
 * lines through M32_SET_EKIPMAN_SAYIMI, and that reply clears the current count and leaves the
 * screen. State is shared through static fields of Project: the current project, count, detail
 * line and the database access objects.
 */
package android.senkron.net.application.M32_EKIPMAN;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDetaySurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimDurumSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimNedeniSurrogate;
import android.senkron.business.M32_EkipmanSayim_Models.M32_EkipmanSayimSurrogate;
import android.senkron.net.application.Navigation.M32_EkipmanSayimDetayListAdapter;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M32_EkipmanSayimDetaylari extends SenkronBaseListActivity {

    /**
     * Detail lines the screen works on, filled from local storage offline or from the server
     * reply, and searched by the NFC and barcode handlers; null until one of those loads it.
     */
    List<M32_EkipmanSayimDetaySurrogate> EkipmanSayimDetaylari;
    /**
     * Rebuilt on each setList call from a sorted copy, not from EkipmanSayimDetaylari itself.
     */
    M32_EkipmanSayimDetayListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m32_ekipman_sayim_detaylari);

        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView textView = (TextView) header.findViewById(R.id.title_text);
        textView.setText(getString(R.string.title_activity_m32__ekipmanlar));
        setHeaderView(header);

        // list is inherited from the base list activity; setList later sets its adapter.
        list = (ListView) findViewById(R.id.lst_M32_EkipmanSayimDetaylari_Litesi);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void setForm() {
        // A fresh count is built only when none is in progress, so a count already set keeps its
        // IDs and local row.
        if (Project.islemYapilanEkipmanSayimi == null) {
            M32_EkipmanSayimSurrogate ekipmanSayim = new M32_EkipmanSayimSurrogate();
            // Without a current project the new count keeps the default field values, yet it is
            // still stored as the current count.
            if (Project.islemYapilanProje != null) {
                G_ProjelerSurrogate proje = (G_ProjelerSurrogate) Project.islemYapilanProje;
                // SayimID 0 marks the count as unknown to the server; the request then carries
                // only this project and user.
                ekipmanSayim.setSayimID(0);
                ekipmanSayim.setProjeID(proje.getProjeID());
                ekipmanSayim.setProjeKodu(proje.getProjeKodu());
                ekipmanSayim.setProjeAdi(proje.getProjeAdi());
                ekipmanSayim.setPersonelID(Project.AktifKullanici.getPersonelId());
                ekipmanSayim.setSended(false);
                ekipmanSayim.setTamamlandi(false);
            }
            Project.islemYapilanEkipmanSayimi = ekipmanSayim;
        }
        // Online, the list is filled later from onResponseData; offline, the stored detail lines
        // are shown at once.
        if (chekInternet()) {
            getServerEkipmanDetayList();
        } else {
            EkipmanSayimDetaylari = getLocalEkipmanSayimDetayList();
            if (EkipmanSayimDetaylari != null) {
                setList();
            } else {
                showToast(getString(R.string.internetbaglantisiyok));
            }
        }
    }

    /**
     * Collects the stored detail lines of the current count: a line matches when its SayimID
     * equals the count's, or its MasterLocalID equals the count's local row ID. A count with
     * LocalID 0 or less gets an empty list without touching the database. On a database error it
     * shows a toast, logs, and returns whatever matched before the failure.
     */
    private List<M32_EkipmanSayimDetaySurrogate> getLocalEkipmanSayimDetayList() {
        M32_EkipmanSayimSurrogate ekipmanSayim = (M32_EkipmanSayimSurrogate) Project.islemYapilanEkipmanSayimi;
        List<M32_EkipmanSayimDetaySurrogate> ekipmanSayimDetaylari = new ArrayList<M32_EkipmanSayimDetaySurrogate>();
        if (ekipmanSayim.getLocalID() > 0) {
            try {
                // Refreshes the shared access object in Project, which later code in this class
                // reuses.
                Project.dmM32EkipmanSayimDetay = getHelper().getM32EkipmanSayimDetay();
                List<M32_EkipmanSayimDetaySurrogate> localEkipmanSayimDetaylari = Project.dmM32EkipmanSayimDetay.queryForAll();
                for (M32_EkipmanSayimDetaySurrogate ekipmanSayimDetay : localEkipmanSayimDetaylari) {
                    // Every row is read and filtered in memory. Example: for a count with SayimID
                    // 12 and LocalID 5, a line with SayimID 12 and MasterLocalID 0 matches, and so
                    // does one with SayimID 0 and MasterLocalID 5.
                    if (ekipmanSayimDetay.getSayimID() == ekipmanSayim.getSayimID() || ekipmanSayimDetay.getMasterLocalID() == ekipmanSayim.getLocalID()) {
                        ekipmanSayimDetaylari.add(ekipmanSayimDetay);
                    }
                }
            } catch (Exception ex) {
                showToast(getString(R.string.yerelveritabaninaerisilemedi));
                Functions.HataEkle(ex, "M32_EkipmanSayimDetaylari_getLocalEkipmanSayimDetayList", "Mobil yerel Ekipman Sayim Detay listesini alırken oluşan hatadır.", this);
            }
        }

        return ekipmanSayimDetaylari;
    }

    /**
     * Sends the current count as JSON under the key EkipmanSayimi to the M32_EKIPMAN_SAYIMI
     * service; the reply is handled in onResponseData under the same short tag.
     */
    private void getServerEkipmanDetayList() {
        try {
            M32_EkipmanSayimSurrogate EkipmanSayim = (M32_EkipmanSayimSurrogate) Project.islemYapilanEkipmanSayimi;
            // A device error record with default values is appended to the count's HataMesajlari
            // before serializing, so it travels inside the request.
            G_CihazHataMesajiSurrogate hataMesaji = new G_CihazHataMesajiSurrogate();
            Functions.SetErrorMessageDefaultValues(hataMesaji, this);
            EkipmanSayim.getHataMesajlari().add(hataMesaji);
            String CurrentJson = EkipmanSayim.toJson();
            Map<String, String> params = new HashMap<String, String>();
            WcfQeryTag json_data = new WcfQeryTag();

            params.put("EkipmanSayimi", CurrentJson);
            // onResponseData compares this tag to tell the load reply from the save reply.
            json_data.queryTag = Enums.ServisBilgileri.M32_EKIPMAN_SAYIMI.toShortString();
            getData(1, Enums.ServisBilgileri.M32_EKIPMAN_SAYIMI.toString(), params, json_data);
            // The progress dialog is closed by setList or by the error branches of onResponseData.
            showProgress(getString(R.string.m32_ekipman_sayimiyukleniyor));
        } catch (Exception ex) {
            showToast(getString(R.string.sistemhatasi));
            Functions.HataEkle(ex, "M32_EkipmanSayimlari_getServerEkipmanSayimList", "Web Servise erişmeye çalışırken oluşan hatadır.", this);
        }
    }

    /**
     * Fills the list view from EkipmanSayimDetaylari, treating null as an empty list, and closes
     * the progress dialog.
     */
    private void setList() {
        if (EkipmanSayimDetaylari != null) {
            list = (ListView) findViewById(R.id.lst_M32_EkipmanSayimDetaylari_Litesi);
        } else {
            EkipmanSayimDetaylari = new ArrayList<M32_EkipmanSayimDetaySurrogate>();
        }
        // Details without a status come first, then the rest
        List<M32_EkipmanSayimDetaySurrogate> result = new ArrayList<M32_EkipmanSayimDetaySurrogate>();
        // Example: lines with DurumID 3, 0, 1, 0 show as 0, 0, 3, 1; the two passes keep the
        // original order inside each group.
        for (M32_EkipmanSayimDetaySurrogate ekipmanSayimDetay : EkipmanSayimDetaylari) {
            if (ekipmanSayimDetay.getDurumID() == 0) {
                result.add(ekipmanSayimDetay);
            }
        }
        for (M32_EkipmanSayimDetaySurrogate ekipmanSayimDetay : EkipmanSayimDetaylari) {
            if (ekipmanSayimDetay.getDurumID() != 0) {
                result.add(ekipmanSayimDetay);
            }
        }

        // The adapter gets the sorted copy, so view positions differ from EkipmanSayimDetaylari
        // indexes; the tap handler reads the line from the view tag instead.
        adapter = new M32_EkipmanSayimDetayListAdapter(this, result);
        list.setAdapter(adapter);
        dismissProgress();
    }

    /**
     * Row button handler; the row's detail line is expected as the view's tag. A missing tag makes
     * SayimDetayAc throw, and that exception is logged here.
     */
    public void btn_SayimDetayAc_Click(View view) {
        try {
            M32_EkipmanSayimDetaySurrogate ekipmanDetay = (M32_EkipmanSayimDetaySurrogate) view.getTag();
            Project.islemYapilanEkipmanSayimDetay = ekipmanDetay;
            SayimDetayAc(false, false);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M32_EkipmanSayimDetaylari_btn_SayimDetayAc_Click", "", this);
        }
    }

    /**
     * Stamps the current detail line with the current date and time and with how it was reached,
     * then opens M32_EkipmanSayimDetay, which works on Project.islemYapilanEkipmanSayimDetay. NFC
     * wins when both flags are true; with neither set the method is Manuel.
     */
    private void SayimDetayAc(boolean fromBarcode, boolean fromNFC) {
        M32_EkipmanSayimDetaySurrogate detay = (M32_EkipmanSayimDetaySurrogate) Project.islemYapilanEkipmanSayimDetay;
        BaseDate now = new BaseDate();
        detay.setSayimSaati(now.getGunAyYilSaatDakikaSaniye());
        if (fromNFC) {
            detay.setSayimSekli("NFC");
        } else if (fromBarcode) {
            detay.setSayimSekli("Barkod");
        } else {
            detay.setSayimSekli("Manuel");
        }
        Project.islemYapilanEkipmanSayimDetay = detay;
        Intent activity = new Intent(this, M32_EkipmanSayimDetay.class);
        yeniActiviteyeGec(activity);
    }

    /**
     * Opens each detail line whose NFC tag number equals the read tag, ignoring case; a toast
     * reports no match, also when no list is loaded yet.
     */
    @Override
    public void nfcOkundu(String nfcEtiket) {
        super.nfcOkundu(nfcEtiket);
        // Stays true until a line matches, so below it means nothing was found.
        boolean isRecordExists = true;
        if (EkipmanSayimDetaylari != null && EkipmanSayimDetaylari.size() > 0) {
            // The loop does not stop at a match, so every matching line is processed.
            for (M32_EkipmanSayimDetaySurrogate ekipman : EkipmanSayimDetaylari) {
                if (ekipman.getNFCEtiketNo() != null && ekipman.getNFCEtiketNo().equalsIgnoreCase(nfcEtiket)) {
                    try {
                        Project.islemYapilanEkipmanSayimDetay = ekipman;
                        SayimDetayAc(false, true);
                    } catch (Exception ex) {
                        Functions.HataEkle(ex, "M32_EkipmanSayimDetaylari_nfcOkundu", "", this);
                    }
                    isRecordExists = false;
                }
            }
        }
        if (isRecordExists) {
            showToast(getString(R.string.m32_ekipman_sayim_detay_bulunamadi));
        }
    }

    /**
     * Starts a barcode read in the base class; the result arrives in BarkodOkundu.
     */
    public void btn_BarkodOku_Click(View view) {
        super.BarkodOku();
    }

    /**
     * Same lookup as nfcOkundu, but the scanned barcode is compared with each line's NFC tag
     * number, the line is stamped as Barkod, and the base implementation is not called.
     */
    @Override
    public void BarkodOkundu(String barkod) {
        boolean isRecordExists = true;
        if (EkipmanSayimDetaylari != null && EkipmanSayimDetaylari.size() > 0) {
            for (M32_EkipmanSayimDetaySurrogate ekipman : EkipmanSayimDetaylari) {
                if (ekipman.getNFCEtiketNo() != null && ekipman.getNFCEtiketNo().equalsIgnoreCase(barkod)) {
                    try {
                        Project.islemYapilanEkipmanSayimDetay = ekipman;
                        SayimDetayAc(true, false);
                    } catch (Exception ex) {
                        Functions.HataEkle(ex, "M32_EkipmanSayimDetaylari_BarkodOkundu", "", this);
                    }
                    isRecordExists = false;
                }
            }
        }
        if (isRecordExists) {
            showToast(getString(R.string.m32_ekipman_sayim_detay_bulunamadi));
        }
    }

    /**
     * Reloads the stored detail lines and sends those of this count not yet marked sent to
     * M32_SET_EKIPMAN_SAYIMI. When the count itself is marked sent and nothing is pending, it only
     * returns to the previous screen.
     */
    public void EkipmanSayiminiKaydet() {
        M32_EkipmanSayimSurrogate ekipmanSayim = (M32_EkipmanSayimSurrogate) Project.islemYapilanEkipmanSayimi;
        // Replaces the in-memory list with the stored rows, so the request is built from what is
        // on the device rather than from the list on screen.
        EkipmanSayimDetaylari = getLocalEkipmanSayimDetayList();
        List<M32_EkipmanSayimDetaySurrogate> unSendedList = new ArrayList<M32_EkipmanSayimDetaySurrogate>();
        Project.dmM32EkipmanSayimDetay = getHelper().getM32EkipmanSayimDetay();
        for (M32_EkipmanSayimDetaySurrogate ekipmanDetay : EkipmanSayimDetaylari) {
            // Only SayimID is compared here, so a line matched in getLocalEkipmanSayimDetayList
            // through MasterLocalID alone is left out unless its SayimID also matches.
            if (ekipmanDetay.getSayimID() == ekipmanSayim.getSayimID()) {
                if (!ekipmanDetay.isSended()) {
                    unSendedList.add(ekipmanDetay);
                }
            }
        }
        // Example: a sent count with 0 unsent lines leaves at once; a sent count with 2 unsent
        // lines, or an unsent count with none, still sends a request.
        if (ekipmanSayim.isSended() && unSendedList.size() <= 0) {
            oncekiActiviteyeGit();
        } else {
            // The request carries only the unsent lines, not the full list.
            ekipmanSayim.setEkipmanSayimDetay(unSendedList);
            G_CihazHataMesajiSurrogate hataMesaji = new G_CihazHataMesajiSurrogate();
            Functions.SetErrorMessageDefaultValues(hataMesaji, this);
            ekipmanSayim.getHataMesajlari().add(hataMesaji);
            String CurrentJson = ekipmanSayim.toJson();
            Map<String, String> params = new HashMap<String, String>();
            WcfQeryTag json_data = new WcfQeryTag();

            params.put("EkipmanSayimi", CurrentJson);
            json_data.queryTag = Enums.ServisBilgileri.M32_SET_EKIPMAN_SAYIMI.toShortString();
            getData(1, Enums.ServisBilgileri.M32_SET_EKIPMAN_SAYIMI.toString(), params, json_data);
            showProgress(getString(R.string.m32_ekipman_sayimikaydediliyor));
        }
    }

    /**
     * Marks the count complete only when every loaded line has a status (DurumID not 0), then
     * saves it; otherwise it shows a warning and sends nothing.
     */
    public void btn_M32_EkipmanSayimDetaylari_GonderClick(View view) {
        M32_EkipmanSayimSurrogate ekipmanSayim = (M32_EkipmanSayimSurrogate) Project.islemYapilanEkipmanSayimi;
        ekipmanSayim.setTamamlandi(true);
        ekipmanSayim.setSended(false);
        Project.dmM32EkipmanSayimDetay = getHelper().getM32EkipmanSayimDetay();
        // Uses the list already in memory; it is not reloaded here.
        for (M32_EkipmanSayimDetaySurrogate ekipmanDetay : EkipmanSayimDetaylari) {
            if (ekipmanDetay.getDurumID() == 0) {
                ekipmanSayim.setTamamlandi(false);
                // A line without status sets the flags to not complete and sent, and the scan
                // stops at the first such line.
                ekipmanSayim.setSended(true);
                break;
            }
        }
        Project.islemYapilanEkipmanSayimi = ekipmanSayim;
        if (ekipmanSayim.isTamamlandi()) {
            EkipmanSayiminiKaydet();
        } else {
            showAlert(getString(R.string.uyari), getString(R.string.m32_ekipman_sayim_detay_tamamlama_uyarisi), getString(R.string.tamam), getString(R.string.tamam), false);
        }
    }

    /**
     * Closing also goes through EkipmanSayiminiKaydet, so pending lines are sent without marking
     * the count complete; exceptions are logged instead of ending the screen.
     */
    public void btn_M32_EkipmanSayimDetaylari_KapatClick(View view) {
        try {
            EkipmanSayiminiKaydet();
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M32_EkipmanSayimDetaylari_EkipmanKapat", "", this);
        }
    }


    /**
     * Handles the reply that matches the tag set on the request. For the load reply, only a count
     * with Sended true and a positive SayimID is stored and merged, and every other outcome clears
     * the current count and leaves. For the save reply the screen closes whatever came back.
     */
    @Override
    protected void onResponseData(final WcfQeryTag result) {
        if (CurrentResponse.queryTag == Enums.ServisBilgileri.M32_EKIPMAN_SAYIMI.toShortString()) {
//Sunucudan gelen ekipman sayimini al
            try {
                // A reply body that cannot be read as a count ends in the null branch or the catch
                // below.
                M32_EkipmanSayimSurrogate ekipmanSayim = JsonOperation.deserialize(CurrentResponse.queryResponse, M32_EkipmanSayimSurrogate.class);
                if (ekipmanSayim != null) {
                    // Sended false in the load reply means the server refused; its Aciklama is
                    // shown as the message.
                    if (ekipmanSayim.isSended()) {
                        if (ekipmanSayim.getSayimID() > 0) {
                            Project.dmM32EkipmanSayim = getHelper().getM32EkipmanSayim();
                            // A LocalID of 0 inserts a new row; any other value updates that row.
                            if (ekipmanSayim.getLocalID() == 0) {
                                Project.dmM32EkipmanSayim.create(ekipmanSayim);
                            } else {
                                Project.dmM32EkipmanSayim.update(ekipmanSayim);
                            }
                            //Detay bilgileri ekipman sayimina işle.
                            if (ekipmanSayim.getEkipmanSayimDetay() != null) {
                                // The server's lines become the in-memory list that setList shows
                                // below.
                                EkipmanSayimDetaylari = ekipmanSayim.getEkipmanSayimDetay();
                                if (EkipmanSayimDetaylari.size() > 0) {
                                    Project.dmM32EkipmanSayimDetay = getHelper().getM32EkipmanSayimDetay();
                                    // Stored lines are read for Project.islemYapilanEkipmanSayimi,
                                    // which here is still the count that was sent, not this reply.
                                    List<M32_EkipmanSayimDetaySurrogate> localEkipmanSayimDetaylari = getLocalEkipmanSayimDetayList();
                                    // Lines are paired by SayimDetayID. For each pair, the local
                                    // row ID and the field values listed below overwrite the
                                    // server copy, so values entered on the device are kept.
                                    for (M32_EkipmanSayimDetaySurrogate localItem : localEkipmanSayimDetaylari) {
                                        for (M32_EkipmanSayimDetaySurrogate ekipmanDetay : EkipmanSayimDetaylari) {
                                            if (ekipmanDetay.getSayimDetayID() == localItem.getSayimDetayID()) {
                                                ekipmanDetay.setLocalID(localItem.getLocalID());
                                                ekipmanDetay.setMasterLocalID(localItem.getMasterLocalID());
                                                // A stored line with no master row ID is tied to the
                                                // count's local row.
                                                if (ekipmanDetay.getMasterLocalID() == 0) {
                                                    ekipmanDetay.setMasterLocalID(ekipmanSayim.getLocalID());
                                                }
                                                ekipmanDetay.setDurumID(localItem.getDurumID());
                                                ekipmanDetay.setAltDurumID1(localItem.getAltDurumID1());
                                                ekipmanDetay.setAltDurumID2(localItem.getAltDurumID2());
                                                ekipmanDetay.setAciklama(localItem.getAciklama());
                                                ekipmanDetay.setSayimSekli(localItem.getSayimSekli());
                                                ekipmanDetay.setSayimSaati(localItem.getSayimSaati());
                                                ekipmanDetay.setEkipmanSayimDurumu(localItem.getEkipmanSayimDurumu());
                                                ekipmanDetay.setEkipmanSayimNedenID(localItem.getEkipmanSayimNedenID());
                                                ekipmanDetay.setEkipmanSayimNedeni(localItem.getEkipmanSayimNedeni());
                                                ekipmanDetay.setMobilleTakipEdilecek(localItem.isMobilleTakipEdilecek());
                                            }
                                        }
                                    }

                                    // Stored lines whose SayimDetayID no longer appears in the
                                    // reply are deleted.
                                    for (M32_EkipmanSayimDetaySurrogate localItem : localEkipmanSayimDetaylari) {
                                        boolean remove = true;
                                        for (M32_EkipmanSayimDetaySurrogate ekipmanDetay : EkipmanSayimDetaylari) {
                                            if (ekipmanDetay.getSayimDetayID() == localItem.getSayimDetayID()) {
                                                remove = false;
                                            }
                                        }
                                        if (remove) {
                                            Project.dmM32EkipmanSayimDetay.delete(localItem);
                                        }
                                    }

                                    for (M32_EkipmanSayimDetaySurrogate ekipmanDetay : EkipmanSayimDetaylari) {
                                        if (ekipmanDetay.getLocalID() == 0) {
                                            Project.dmM32EkipmanSayimDetay.create(ekipmanDetay);
                                        }
                                    }
                                }
                                // The detail list on the count object is emptied after saving;
                                // EkipmanSayimDetaylari still holds it for the screen.
                                ekipmanSayim.setEkipmanSayimDetay(new ArrayList<M32_EkipmanSayimDetaySurrogate>());
                            }
//Sayim Durumlari veritabanina Yaz ve bellekten temizle.
                            if (ekipmanSayim.getEkipmanSayimDurumlari() != null && ekipmanSayim.getEkipmanSayimDurumlari().size() > 0) {
                                // The status lookup table is synced by EkipmanSayimDurumID:
                                // matching rows only receive the local ID, missing ones are
                                // deleted, new ones are created.
                                Project.dmM32EkipmanSayimDurum = getHelper().getM32EkipmanSayimDurum();
                                List<M32_EkipmanSayimDurumSurrogate> localData = Project.dmM32EkipmanSayimDurum.queryForAll();
                                for (M32_EkipmanSayimDurumSurrogate localDurum : localData) {
                                    for (M32_EkipmanSayimDurumSurrogate serverDurum : ekipmanSayim.getEkipmanSayimDurumlari()) {
                                        if (serverDurum.getEkipmanSayimDurumID() == localDurum.getEkipmanSayimDurumID()) {
                                            serverDurum.setLocalID(localDurum.getLocalID());
                                        }
                                    }
                                }

                                for (M32_EkipmanSayimDurumSurrogate localDurum : localData) {
                                    boolean remove = true;
                                    for (M32_EkipmanSayimDurumSurrogate serverDurum : ekipmanSayim.getEkipmanSayimDurumlari()) {
                                        if (serverDurum.getEkipmanSayimDurumID() == localDurum.getEkipmanSayimDurumID()) {
                                            remove = false;
                                        }
                                    }
                                    if (remove) {
                                        Project.dmM32EkipmanSayimDurum.delete(localDurum);
                                    }
                                }
                                for (M32_EkipmanSayimDurumSurrogate serverDurum : ekipmanSayim.getEkipmanSayimDurumlari()) {
                                    // Matched statuses are not written back; only those with no
                                    // stored match are inserted.
                                    if (serverDurum.getLocalID() == 0) {
                                        Project.dmM32EkipmanSayimDurum.create(serverDurum);
                                    }
                                }
                                ekipmanSayim.setEkipmanSayimDurumlari(new ArrayList<M32_EkipmanSayimDurumSurrogate>());
                            }
//Sayim Nedenleri veritabanina Yaz ve bellekten temizle.
                            if (ekipmanSayim.getEkipmanSayimNedenleri() != null && ekipmanSayim.getEkipmanSayimNedenleri().size() > 0) {
                                // Reasons are synced the same way, keyed by EkipmanSayimNedenID.
                                Project.dmM32EkipmanSayimNedeni = getHelper().getM32EkipmanSayimNedeni();
                                List<M32_EkipmanSayimNedeniSurrogate> localData = Project.dmM32EkipmanSayimNedeni.queryForAll();
                                for (M32_EkipmanSayimNedeniSurrogate localNeden : localData) {
                                    for (M32_EkipmanSayimNedeniSurrogate serverNeden : ekipmanSayim.getEkipmanSayimNedenleri()) {
                                        if (serverNeden.getEkipmanSayimNedenID() == localNeden.getEkipmanSayimNedenID()) {
                                            serverNeden.setLocalID(localNeden.getLocalID());
                                        }
                                    }
                                }

                                for (M32_EkipmanSayimNedeniSurrogate localNeden : localData) {
                                    boolean remove = true;
                                    for (M32_EkipmanSayimNedeniSurrogate serverNeden : ekipmanSayim.getEkipmanSayimNedenleri()) {
                                        if (serverNeden.getEkipmanSayimNedenID() == localNeden.getEkipmanSayimNedenID()) {
                                            remove = false;
                                        }
                                    }
                                    if (remove) {
                                        Project.dmM32EkipmanSayimNedeni.delete(localNeden);
                                    }
                                }
                                for (M32_EkipmanSayimNedeniSurrogate serverNeden : ekipmanSayim.getEkipmanSayimNedenleri()) {
                                    // As with statuses, only reasons with no stored match are
                                    // written.
                                    if (serverNeden.getLocalID() == 0) {
                                        Project.dmM32EkipmanSayimNedeni.create(serverNeden);
                                    }
                                }
                                ekipmanSayim.setEkipmanSayimNedenleri(new ArrayList<M32_EkipmanSayimNedeniSurrogate>());
                            }
                            // The reply, with its lists emptied, becomes the current count, so a
                            // later save sends the server's SayimID.
                            Project.islemYapilanEkipmanSayimi = ekipmanSayim;
                            setList();
                            dismissProgress();
                        } else {
                            // The server has answered but gave no SayimID. A count already stored
                            // on this device is dropped together with its saved data. The screen
                            // closes in either case.
                            dismissProgress();
                            Project.islemYapilanEkipmanSayimi = null;
                            if (ekipmanSayim.getLocalID() != 0) {
                                Functions.KayitliSayimVerileriniSil(this, ekipmanSayim);
                            }
                            oncekiActiviteyeGit();
                        }
                    } else {
                        // Server refused: its message is shown and the screen closes.
                        dismissProgress();
                        Project.islemYapilanEkipmanSayimi = null;
                        showToast(ekipmanSayim.getAciklama());
                        oncekiActiviteyeGit();
                    }
                } else {
                    // Empty or unreadable reply body.
                    dismissProgress();
                    Project.islemYapilanEkipmanSayimi = null;
                    showToast(getString(R.string.sistemhatasi));
                    oncekiActiviteyeGit();
                }
            } catch (Exception ex) {
                // Any failure while merging also leaves the screen; in this branch the current
                // count is kept.
                dismissProgress();
                showToast(getString(R.string.sistemhatasi));
                Functions.HataEkle(ex, "M32_EkipmanSayimDetaylari_onResponseData_" + CurrentResponse.queryTag, "", this);
                oncekiActiviteyeGit();
            }
        } else if (CurrentResponse.queryTag == Enums.ServisBilgileri.M32_SET_EKIPMAN_SAYIMI.toShortString()) {
            // Deserialized outside the try, so a failure here is not caught by this handler.
            M32_EkipmanSayimSurrogate result_ekipmanSayim = JsonOperation.deserialize(CurrentResponse.queryResponse, M32_EkipmanSayimSurrogate.class);
            try {
                // Example: a reply with SayimID 40, Sended true and Tamamlandi true shows the
                // completion toast and removes that count's stored data; with Tamamlandi false the
                // stored data stays. A reply without a positive SayimID shows no message.
                if (result_ekipmanSayim != null && result_ekipmanSayim.getSayimID() > 0) {
                    if (result_ekipmanSayim.isSended()) {
                        showToast(getString(R.string.islem_tamamlandi_mesaji));
                        if(result_ekipmanSayim.isTamamlandi()){
                            Functions.KayitliSayimVerileriniSil(this, result_ekipmanSayim);
                        }
                    } else {
                        showToast(result_ekipmanSayim.getAciklama());
                    }
                }

                // Whenever handling succeeds, the current count is cleared and the screen closes,
                // so setForm builds a fresh count on the next open.
                Project.islemYapilanEkipmanSayimi = null;
                oncekiActiviteyeGit();
            } catch (Exception ex) {
                dismissProgress();
                Project.islemYapilanEkipmanSayimi = null;
                showToast(getString(R.string.sistemhatasi));
                Functions.HataEkle(ex, "M32_EkipmanSayimDetaylari_onResponseData_" + CurrentResponse.queryTag, "", this);
                oncekiActiviteyeGit();
            }
        }

    }
}
