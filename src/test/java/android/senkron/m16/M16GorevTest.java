/*
 * Drives the task screens end to end under Robolectric against the stub server, starting every
 * test from the module's task list. A test taps text views, takes each newly started screen from
 * AppHost.next, and then checks the rows the phone stored through DALManager or the records the
 * stub server received. Every tap has to be followed by taking the started activity before that
 * screen's views are used, because the lookups search the screen they are given. A list's rows can
 * only be found by text after liste has waited for its adapter and created the row views. The
 * private helpers keep no state of their own, and each test relies on setUp having started a new
 * process.
 */
package android.senkron.m16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.senkron.Adimlar;
import android.senkron.AppHost;
import android.senkron.DataLayer.DALManager;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevUygunsuzlukSurrogate;
import android.senkron.net.application.M16_GOREVLER.M16_GorevAdimNesneGruplari;
import android.senkron.net.application.M16_GOREVLER.M16_GorevAdimSecim;
import android.senkron.net.application.M16_GOREVLER.M16_GorevAdimiNesneGurubuAciklama;
import android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari;
import android.senkron.net.application.M16_GOREVLER.M16_GorevAta;
import android.senkron.net.application.M16_GOREVLER.M16_GorevDetayAciklama;
import android.senkron.net.application.M16_GOREVLER.M16_GorevGirisi;
import android.senkron.net.application.M16_GOREVLER.M16_GorevTurleri;
import android.senkron.net.application.M16_GOREVLER.M16_Gorevler;
import android.senkron.net.application.M16_GOREVLER.M16_NesneBilgileri;
import android.senkron.net.application.M16_GOREVLER.M16_NesneGrubuSecim;
import android.senkron.net.application.M16_GOREVLER.M16_Nesneler;
import android.senkron.net.application.M4_OLAYLAR.M4_Olaylar;
import android.senkron.net.application.Personeller;
import android.senkron.net.application.R;
import android.senkron.net.application.TesisCihazlari;
import android.senkron.net.application.Tesisler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Tasks (M16) from the module tile on the stub server's data: ahmet's tasks 301 (Istanbul, step
 * Lobi with groups Aydınlatma and Havalandırma, objects to report) and 302 (Ankara, steps Kazan
 * Dairesi and Arşiv, description instead of objects).
 */
@RunWith(RobolectricTestRunner.class)
public class M16GorevTest {

    /**
     * Passed to shadowOf to clear or inspect the activities queued to start, so a check sees only
     * the starts caused by the tap under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so the counts asserted below, such as exactly one stored task,
        // do not depend on the order the tests run in.
        AppHost.newProcess();
    }

    @Test
    public void gorevlerimListelenir() {
        // Holds the whole strings of all views shown on the filled list, so each contains check
        // needs the full title, status prefix included.
        List<String> ekran = AppHost.visibleTexts(gorevler());
        // Both planned tasks of the logged-in user appear, each prefixed with its status text.
        assertTrue(ekran.contains("Planlandı - Aylık klima bakımı"));
        assertTrue(ekran.contains("Planlandı - Ankara ofis temizlik turu"));
        // A device-bound task shows its device, any other its assignee; ayse's task is not listed.
        assertTrue(ekran.contains("Klima Santrali 1"));
        assertTrue(ekran.contains("Ahmet Yılmaz"));
        assertFalse(ekran.contains("Planlandı - Jeneratör haftalık test"));
    }

    @Test
    public void gorevinAdimlariSecilir() throws Exception {
        // Opening a task fetches it and its steps; before any step is picked, only the step the
        // server sent is listed.
        M16_GorevAdimlari adimlar = gorevAc("Aylık klima bakımı");
        assertTrue(AppHost.visibleTexts(adimlar).contains("Lobi"));
        assertFalse(AppHost.visibleTexts(adimlar).contains("Toplantı Salonu"));

        // Opens the picker of further steps for the task.
        tikla(yazi(adimlar, "Adım Seç"));
        M16_GorevAdimSecim secim = liste((M16_GorevAdimSecim) AppHost.next(), R.id.lst_M16_GorevAdimSecim_Litesi);
        // A step's name label carries its row view as a tag, so the row's status button is reached
        // through getTag and not by a text search.
        tikla(((View) yazi(secim, "Toplantı Salonu").getTag()).findViewById(R.id.btn_listitemrowm_M16_GorevAdimSecim_durum));
        // Confirming starts a new steps screen, which must be taken from AppHost.next and filled
        // again before it is searched.
        tikla(yazi(secim, "Tamam"));

        adimlar = liste((M16_GorevAdimlari) AppHost.next(), R.id.lst_M16_GorevAdimlari_Listesi);
        assertTrue(AppHost.visibleTexts(adimlar).contains("Toplantı Salonu"));
        // The added step is looked up by task 301 and section name in the local step table.
        M16_GorevAdimiSurrogate yeni = adim(301, "Toplantı Salonu");
        // A step added on the phone has no step on the server, so its activity step id equals its
        // local id.
        assertEquals(yeni.getLocalID(), yeni.getAktiviteAdimID());

        // Back on the list, the task now opens from the phone, with the step the server lacks.
        adimlar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Going back starts the task list again, and it must be filled before the task title can
        // be found.
        M16_Gorevler gorevler = liste((M16_Gorevler) AppHost.next(), R.id.lst_M16_Gorevler_Listesi);
        // Opening the same task again now shows the stored copy, including the step added on the
        // phone.
        tikla(yazi(gorevler, "Planlandı - Aylık klima bakımı"));
        adimlar = liste((M16_GorevAdimlari) AppHost.next(), R.id.lst_M16_GorevAdimlari_Listesi);
        assertTrue(AppHost.visibleTexts(adimlar).contains("Toplantı Salonu"));
        // Reopening does not store a second copy, so the task table still holds exactly one row.
        assertEquals(1, db().getM16Gorev().countOf());
    }

    @Test
    public void adimaNesneGrubuEklenir() throws Exception {
        M16_GorevAdimlari adimlar = gorevAc("Aylık klima bakımı");
        tikla(yazi(adimlar, "Adım Seç"));
        M16_GorevAdimSecim secim = liste((M16_GorevAdimSecim) AppHost.next(), R.id.lst_M16_GorevAdimSecim_Litesi);
        // The "+(2)" label is the step's group count; tapping it opens the group picker, and after
        // one pick the same label reads "+(3)".
        tikla(yazi(secim, "+(2)"));

        // The group picker is filled first; tapping a group's name marks it, and Tamam confirms
        // the choice.
        M16_NesneGrubuSecim gruplar = liste((M16_NesneGrubuSecim) AppHost.next(), R.id.lst_M16_NesneGrubuSecim_Listesi);
        tikla(yazi(gruplar, "Zemin"));
        tikla(yazi(gruplar, "Tamam"));

        // Confirming returns to a new step picker, so secim is replaced before the count label is
        // read.
        secim = liste((M16_GorevAdimSecim) AppHost.next(), R.id.lst_M16_GorevAdimSecim_Litesi);
        assertTrue(AppHost.visibleTexts(secim).contains("+(3)"));
        // The new group is found by activity step 30011 and its name, stored with the task id 301
        // and state 1.
        M16_GorevAdimNesneGrubuSurrogate zemin = grup(30011, "Zemin");
        assertEquals(301, zemin.getGorevID());
        assertEquals(1, zemin.getAktiviteAdimNesneGruplariDurumID());
    }

    @Test
    public void nesneGruplariUygunVeUygunDegilNesnesiyleIsaretlenir() throws Exception {
        M16_GorevAdimNesneGruplari gruplar = adimAc(gorevAc("Aylık klima bakımı"), "Lobi");
        // Each group row is reached through its name label's tag, and the button is looked up
        // within that row.
        tikla(satir(gruplar, "Aydınlatma").findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_evet));
        tikla(satir(gruplar, "Havalandırma").findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_hayir));

        // The tap on no started the object list, which must be filled before an object name is
        // searched.
        M16_Nesneler nesneler = liste((M16_Nesneler) AppHost.next(), R.id.lst_M16_Nesneler_Listesi);
        assertTrue(AppHost.visibleTexts(nesneler).contains("Klima iç ünitesi"));
        // Choosing an object returns to the groups screen and stores the record.
        tikla(yazi(nesneler, "Filtre"));

        assertTrue(AppHost.next() instanceof M16_GorevAdimNesneGruplari);
        // After the yes the group holds state 3, and after the no it holds state 2.
        assertEquals(3, grup(30011, "Aydınlatma").getAktiviteAdimNesneGruplariDurumID());
        assertEquals(2, grup(30011, "Havalandırma").getAktiviteAdimNesneGruplariDurumID());
        // Exactly one record is stored; its JSON names group id 300112 and carries the chosen
        // object's text.
        List<M16_GorevUygunsuzlukSurrogate> u = db().getM16GorevUygunsuzluk().queryForAll();
        assertEquals(1, u.size());
        assertTrue(u.get(0).toJson().contains("\"AktiviteAdimNesneGruplariID\":300112"));
        assertTrue(u.get(0).toJson().contains("Filtre"));
    }

    @Test
    public void uygunOlmayanGrubaAciklamaVeFotografEklenir() throws Exception {
        M16_GorevAdimNesneGruplari gruplar = adimAc(gorevAc("Ankara ofis temizlik turu"), "Kazan Dairesi");
        // Tapping no on this task's group starts the description screen and not an object list.
        tikla(satir(gruplar, "Zemin").findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_hayir));

        // This task takes a description instead of objects; a blank one is refused.
        M16_GorevAdimiNesneGurubuAciklama aciklama = (M16_GorevAdimiNesneGurubuAciklama) AppHost.next();
        tikla(yazi(aciklama, "Kaydet"));
        // The refusal is a toast, and the screen stays, so the same screen takes the typed text.
        assertEquals("Lütfen açıklama giriniz.", ShadowToast.getTextOfLatestToast());
        ((EditText) aciklama.findViewById(R.id.txt_M16_GorevAdimiNesneGurubuAciklama_Aciklama)).setText("Zemin ıslak");
        tikla(yazi(aciklama, "Kaydet"));
        // The description is stored on the group of activity step 30021 before the groups screen
        // comes back.
        assertEquals("Zemin ıslak", grup(30021, "Zemin").getAciklama());

        // Saving starts a new groups screen, so gruplar is replaced and filled before the row is
        // read.
        gruplar = liste((M16_GorevAdimNesneGruplari) AppHost.next(), R.id.lst_M16_GorevAdimNesneGruplari_Litesi);
        // The row view is kept in zemin so that the same view can be read after the photo is
        // added.
        View zemin = satir(gruplar, "Zemin");
        assertEquals("Zemin ıslak", ((TextView) zemin.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_Aciklama)).getText().toString());
        // Tapping the row's add-picture button starts the picker that Adimlar.galeridenSec answers
        // with one image.
        tikla(zemin.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_ResimEkle));
        Adimlar.galeridenSec(gruplar);
        // The row's photo counter shows "1" without reopening the screen.
        assertEquals("1", ((TextView) zemin.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi)).getText().toString());
        // The one file row points at the groups table, has master id 302, the task's id, and id
        // 300211.
        G_DosyaSurrogate dosya = db().getDosya().queryForAll().get(0);
        assertEquals("GY_AktiviteAdimNesneGruplari", dosya.getTablo());
        assertEquals(302, dosya.getMasterID());
        assertEquals(300211, dosya.getID());

        // Back on the steps and in again, the row still counts its photo.
        gruplar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // nextUntil returns the steps screen reached through the back key; it is filled, and the
        // same step is opened again from it.
        gruplar = adimAc(liste(AppHost.nextUntil(M16_GorevAdimlari.class), R.id.lst_M16_GorevAdimlari_Listesi), "Kazan Dairesi");
        assertEquals("1", ((TextView) satir(gruplar, "Zemin").findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi)).getText().toString());
    }

    @Test
    public void adimNfcIleBaslarVeTamamlanir() throws Exception {
        // NFC is switched on before the module opens, so the task screens start with NFC
        // available.
        Adimlar.nfcAc();
        M16_Gorevler gorevler = gorevler();
        // With NFC on, the start chain leaves a further AnaEkran start behind: dropped here.
        shadowOf(app).clearNextStartedActivities();
        tikla(yazi(gorevler, "Planlandı - Aylık klima bakımı"));
        // Not passed through liste, because the NFC read below needs only the screen and not its
        // rows.
        M16_GorevAdimlari adimlar = (M16_GorevAdimlari) AppHost.next();
        // The tag of section no 101 (Lobi) starts that step.
        Adimlar.nfcOkut(adimlar, 101);
        // The tag read starts the step's groups screen directly.
        M16_GorevAdimNesneGruplari gruplar = liste((M16_GorevAdimNesneGruplari) AppHost.next(), R.id.lst_M16_GorevAdimNesneGruplari_Litesi);
        // A step started by a tag read stores "NFC" as the way it was carried out.
        assertEquals("NFC", adim(301, "Lobi").getAdimGerceklesmeSekli());
        // Both groups get yes, so no group is left unmarked when the step is completed.
        tikla(satir(gruplar, "Aydınlatma").findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_evet));
        tikla(satir(gruplar, "Havalandırma").findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_evet));
        tikla(yazi(gruplar, "Adımı Tamamla"));

        // Completing returns to the steps screen and stores state 3 on the step.
        assertTrue(AppHost.next() instanceof M16_GorevAdimlari);
        assertEquals(3, adim(301, "Lobi").getAktiviteAdimDurumID());
    }

    @Test
    public void denetlenmemisGrupVarkenAdimTamamlanamaz() throws Exception {
        M16_GorevAdimNesneGruplari gruplar = adimAc(gorevAc("Aylık klima bakımı"), "Lobi");
        tikla(satir(gruplar, "Aydınlatma").findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_evet));
        // Clears the queued starts first, so the null check below sees only what the complete tap
        // might have started.
        shadowOf(app).clearNextStartedActivities();
        tikla(yazi(gruplar, "Adımı Tamamla"));

        assertEquals("Önce tüm nesne grubu kontrollerini tamamlamalısınız.", ShadowToast.getTextOfLatestToast());
        // Null means the tap started no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, adim(301, "Lobi").getAktiviteAdimDurumID());
    }

    @Test
    public void kapanisAciklamasiYazilipGorevGonderilir() throws Exception {
        M16_GorevAdimlari adimlar = gorevAc("Aylık klima bakımı");
        // The finish button starts the closing description screen.
        tikla(yazi(adimlar, "Görevi Bitir"));
        M16_GorevDetayAciklama aciklama = (M16_GorevDetayAciklama) AppHost.next();
        ((EditText) aciklama.findViewById(R.id.txt_M16_GorevDetayAciklama_Aciklama)).setText("Filtreler değişti");
        // Saving with a text goes back to the steps screen, which sends the task.
        tikla(yazi(aciklama, "Kaydet"));

        // The steps screen sends the task at once, then the task list shows it started.
        assertTrue(AppHost.next() instanceof M16_GorevAdimlari);
        // nextUntil moves on to the task list, which now shows the task under its new status text.
        M16_Gorevler gorevler = liste(AppHost.nextUntil(M16_Gorevler.class), R.id.lst_M16_Gorevler_Listesi);
        assertTrue(AppHost.visibleTexts(gorevler).contains("Başlandı - Aylık klima bakımı"));
        // The first record of the server's activity table carries task 301, the closing text and
        // exactly one step.
        JsonObject son = AppHost.server.tablo("GorevAktiviteleri").get(0);
        assertEquals(301, son.get("GorevID").getAsInt());
        assertEquals("Filtreler değişti", son.get("Aciklama").getAsString());
        assertEquals(1, son.getAsJsonArray("GorevAdimlari").size());
        // After sending, no task and no step row is left in the local database.
        assertEquals(0, db().getM16Gorev().countOf());
        assertEquals(0, db().getM16GorevAdimi().countOf());
    }

    @Test
    public void gorevPersoneleAtanir() throws Exception {
        M16_Gorevler gorevler = gorevler();
        // Tapping the assignee name on a task row opens the assign screen.
        tikla(yazi(gorevler, "Ahmet Yılmaz"));
        M16_GorevAta ata = (M16_GorevAta) AppHost.next();
        // The person picker is started from the assign screen.
        tikla(yazi(ata, "Personel Seç"));

        // The picker lists the personnel of the task's facility (Ankara).
        Personeller personeller = liste((Personeller) AppHost.next(), R.id.lst_Personeller_Listesi);
        assertTrue(AppHost.visibleTexts(personeller).contains("Mehmet Kaya"));
        assertFalse(AppHost.visibleTexts(personeller).contains("Ayşe Demir"));
        // A picker row is tapped through the text's parent view, the clickable row, and not
        // through the label itself.
        tikla((View) yazi(personeller, "Zeynep Çelik").getParent());

        // The pick returns through a new assign screen, which shows the chosen person.
        ata = (M16_GorevAta) AppHost.next();
        assertTrue(AppHost.visibleTexts(ata).contains("Zeynep Çelik"));
        tikla(yazi(ata, "Görevi Ata"));

        gorevler = liste(AppHost.nextUntil(M16_Gorevler.class), R.id.lst_M16_Gorevler_Listesi);
        // Once assigned to someone else, the task no longer appears in the logged-in user's list.
        assertFalse(AppHost.visibleTexts(gorevler).contains("Planlandı - Ankara ofis temizlik turu"));
        // The server's task 302 now holds assignee 104 and assigner 101.
        assertEquals(104, Adimlar.sunucuKaydi("Gorevler", "GorevID", 302).get("AtananPersonelID").getAsInt());
        assertEquals(101, Adimlar.sunucuKaydi("Gorevler", "GorevID", 302).get("AtayanPersonelID").getAsInt());
    }

    @Test
    public void gorevinTesisiVeCihaziSecilir() throws Exception {
        M16_GorevAdimlari adimlar = gorevAc("Aylık klima bakımı");
        tikla(yazi(adimlar, "Tesis"));
        // The facility picker is filled, then an entry is picked by its code.
        Tesisler tesisler = liste((Tesisler) AppHost.next(), R.id.lst_Tesis_Listesi);
        tikla(yazi(tesisler, "ANK01"));

        // The pick returns through a new steps screen, which shows the facility's name.
        adimlar = (M16_GorevAdimlari) AppHost.next();
        assertTrue(AppHost.visibleTexts(adimlar).contains("Ankara Bölge Ofisi"));
        tikla(yazi(adimlar, "Cihaz"));
        TesisCihazlari cihazlar = liste((TesisCihazlari) AppHost.next(), R.id.lst_TesisCihazlari_Listesi);
        // The device picker offers a narrowed list, from which one device is absent.
        assertFalse(AppHost.visibleTexts(cihazlar).contains("Jeneratör"));
        tikla(yazi(cihazlar, "Asansör"));

        adimlar = (M16_GorevAdimlari) AppHost.next();
        assertTrue(AppHost.visibleTexts(adimlar).contains("Asansör"));
        // The only stored task now holds facility 2 and device 22.
        M16_GorevSurrogate gorev = db().getM16Gorev().queryForAll().get(0);
        assertEquals(2, gorev.getTesisID());
        assertEquals(22, gorev.getCihazID());
    }

    @Test
    public void adimlardanOlayBildirilir() throws Exception {
        M16_GorevAdimlari adimlar = gorevAc("Aylık klima bakımı");
        tikla(yazi(adimlar, "Olay Bildir"));

        // The device is checked first (the incident carries its facility), then the form opens.
        M4_Olaylar olay = (M4_Olaylar) AppHost.next();
        Spinner tur = olay.findViewById(R.id.spn_M4_Olaylar_OlayTuru);
        // The type spinner is filled in the background; waiting for more than one entry lets
        // position 1 be selected.
        AppHost.waitUntil(() -> tur.getAdapter() != null && tur.getAdapter().getCount() > 1);
        tur.setSelection(1);
        ((EditText) olay.findViewById(R.id.txt_M4_Olaylar_Aciklama)).setText("Lobide klima su damlatıyor");
        // Saving sends the incident and returns to the task's steps.
        tikla(olay.findViewById(R.id.btn_M4_Olaylar_Kaydet));

        // Sent, the user is back on the task's steps.
        assertTrue(AppHost.next() instanceof M16_GorevAdimlari);
        // The first incident on the server holds facility 1 and the typed text.
        JsonObject kayit = AppHost.server.tablo("Olaylar").get(0);
        assertEquals(1, kayit.get("TesisID").getAsInt());
        assertEquals("Lobide klima su damlatıyor", kayit.get("Aciklama").getAsString());
    }

    @Test
    public void yeniGorevTuruCihaziVeHazirAciklamasiylaOlusturulur() throws Exception {
        M16_Gorevler gorevler = gorevler();
        tikla(yazi(gorevler, "Yeni Görev"));
        M16_GorevGirisi giris = (M16_GorevGirisi) AppHost.next();
        // The entry screen opens with a dialog; taps wait until it is no longer showing.
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Without a type, then without a text: refused.
        tikla(yazi(giris, "Kaydet"));
        assertEquals("Görev türü seçiniz.", ShadowToast.getTextOfLatestToast());
        tikla(giris.findViewById(R.id.txt_M16_GorevGirisi_GorevTuru));
        // Every picker returns by starting a new entry screen, so giris is taken again after each
        // pick.
        tikla(yazi(liste((M16_GorevTurleri) AppHost.next(), R.id.lst_M16_GorevTurleri_Listesi), "Bakım"));
        giris = (M16_GorevGirisi) AppHost.next();
        tikla(yazi(giris, "Kaydet"));
        assertEquals("Görev açıklaması giriniz.", ShadowToast.getTextOfLatestToast());

        // "Bakım" is bound to a device, picked among the user's; the text is a ready entry.
        tikla(giris.findViewById(R.id.txt_M16_GorevGirisi_Cihaz));
        tikla(yazi(liste((TesisCihazlari) AppHost.next(), R.id.lst_TesisCihazlari_Listesi), "Klima Santrali 1"));
        giris = (M16_GorevGirisi) AppHost.next();
        // The ready-made texts come from a separate list screen, and the picked entry becomes the
        // task's text.
        tikla(yazi(giris, "Listeden Seç"));
        tikla(yazi(liste((M16_NesneBilgileri) AppHost.next(), R.id.lst_M16_NesneBilgileri_Listesi), "Filtre değişimi"));
        giris = (M16_GorevGirisi) AppHost.next();
        // The entry screen shows the type, the device and the text together before saving.
        assertTrue(AppHost.visibleTexts(giris).containsAll(Arrays.asList("Bakım", "Klima Santrali 1", "Filtre değişimi")));
        tikla(yazi(giris, "Kaydet"));

        // Saving leads to the task list, where the new task appears under its text with the
        // planned status.
        gorevler = liste(AppHost.nextUntil(M16_Gorevler.class), R.id.lst_M16_Gorevler_Listesi);
        assertTrue(AppHost.visibleTexts(gorevler).contains("Planlandı - Filtre değişimi"));
        List<JsonObject> sunucu = AppHost.server.tablo("Gorevler");
        // The newest record is the last one in the server's task table.
        JsonObject yeni = sunucu.get(sunucu.size() - 1);
        // The first task is sent with type 1, device 11 and assignee 101.
        assertEquals(1, yeni.get("GorevTurID").getAsInt());
        assertEquals(11, yeni.get("CihazID").getAsInt());
        assertEquals(101, yeni.get("AtananPersonelID").getAsInt());

        // The device picked for "Bakım" goes with it when the type changes to one without a device.
        tikla(yazi(gorevler, "Yeni Görev"));
        giris = (M16_GorevGirisi) AppHost.next();
        // The second entry screen shows its dialog too, so it is waited out in the same way.
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tikla(giris.findViewById(R.id.txt_M16_GorevGirisi_GorevTuru));
        tikla(yazi(liste((M16_GorevTurleri) AppHost.next(), R.id.lst_M16_GorevTurleri_Listesi), "Bakım"));
        tikla(((M16_GorevGirisi) AppHost.next()).findViewById(R.id.txt_M16_GorevGirisi_Cihaz));
        tikla(yazi(liste((TesisCihazlari) AppHost.next(), R.id.lst_TesisCihazlari_Listesi), "Klima Santrali 1"));
        tikla(((M16_GorevGirisi) AppHost.next()).findViewById(R.id.txt_M16_GorevGirisi_GorevTuru));
        tikla(yazi(liste((M16_GorevTurleri) AppHost.next(), R.id.lst_M16_GorevTurleri_Listesi), "Temizlik Kontrolü"));
        // The text is typed directly this time, and not picked from the list.
        giris = (M16_GorevGirisi) AppHost.next();
        ((EditText) giris.findViewById(R.id.txt_M16_GorevGirisi_Gorev)).setText("Lobi temizliği");
        tikla(yazi(giris, "Kaydet"));
        // The save is waited on only until the task list is reached; that screen itself is not
        // used.
        AppHost.nextUntil(M16_Gorevler.class);
        yeni = sunucu.get(sunucu.size() - 1);
        assertEquals("Lobi temizliği", yeni.get("Gorev").getAsString());
        // The device picked under the first type is sent as 0 after the type changed.
        assertEquals(0, yeni.get("CihazID").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    private static DALManager db() {
        // Every call asks DALManager for the database of the running application.
        return DALManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static M16_Gorevler gorevler() {
        // Opens module 16 with the demo login and fills its task list.
        return liste((M16_Gorevler) AppHost.openModule(16, "ahmet", "Demo123"), R.id.lst_M16_Gorevler_Listesi);
    }

    /** Taps the task on the list: it is fetched and stored, and its steps open. */
    private static M16_GorevAdimlari gorevAc(String gorev) {
        // Task titles are shown with the "Planlandı - " status prefix, so the lookup adds it.
        tikla(yazi(gorevler(), "Planlandı - " + gorev));
        return liste((M16_GorevAdimlari) AppHost.next(), R.id.lst_M16_GorevAdimlari_Listesi);
    }

    private static M16_GorevAdimNesneGruplari adimAc(M16_GorevAdimlari adimlar, String bolum) {
        tikla(yazi(adimlar, bolum));
        return liste((M16_GorevAdimNesneGruplari) AppHost.next(), R.id.lst_M16_GorevAdimNesneGruplari_Litesi);
    }

    /** Waits for the screen's list to be filled and lays its rows out. */
    private static <T extends Activity> T liste(T a, int listId) {
        // waitUntil polls until the list has an adapter, and populateItems then creates the row
        // views so they can be found by text.
        ListView l = a.findViewById(listId);
        AppHost.waitUntil(() -> l.getAdapter() != null);
        shadowOf(l).populateItems();
        return a;
    }

    private static void tikla(View v) {
        // AppHost.idle follows each click, so the work queued by the click runs before the test
        // looks at the result.
        v.performClick();
        AppHost.idle();
    }

    /** The shown text view with exactly that text. */
    private static View yazi(Activity a, String metin) {
        // The search starts at the window's decor view, so both the list rows and the screen's
        // buttons are covered.
        View v = yazi(a.getWindow().getDecorView(), metin);
        // The failure message lists the texts that are shown, which makes a missing or misspelled
        // label easy to see.
        if (v == null) throw new AssertionError("not on screen: " + metin + " " + AppHost.visibleTexts(a));
        return v;
    }

    private static View yazi(View v, String metin) {
        // Views that are not shown are skipped together with their children, so hidden rows never
        // match.
        if (!v.isShown()) return null;
        // Only whole and exact text matches count; the search runs depth first, and the first
        // match is returned.
        if (v instanceof TextView && metin.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = yazi(((ViewGroup) v).getChildAt(i), metin);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of an object group (its name label is tagged with the row). */
    private static View satir(Activity a, String grup) {
        // Relies on the label's tag being its row view; a label without a tag gives null, and the
        // caller's findViewById then throws.
        return (View) yazi(a, grup).getTag();
    }

    private static M16_GorevAdimiSurrogate adim(int gorevId, String bolum) throws Exception {
        // Steps are queried by task id and matched by section name; an AssertionError is thrown
        // when none matches.
        for (M16_GorevAdimiSurrogate a : db().getM16GorevAdimi().queryForEq("GorevID", gorevId)) {
            if (bolum.equals(a.getBolumAdi())) return a;
        }
        throw new AssertionError("no step " + bolum);
    }

    private static M16_GorevAdimNesneGrubuSurrogate grup(int aktiviteAdimId, String grup) throws Exception {
        // Groups are queried by activity step id and matched by group name; an AssertionError is
        // thrown when none matches.
        for (M16_GorevAdimNesneGrubuSurrogate g : db().getM16GorevAdimiNesneGrubu().queryForEq("AktiviteAdimID", aktiviteAdimId)) {
            if (grup.equals(g.getNesneGrubu())) return g;
        }
        throw new AssertionError("no group " + grup);
    }

}
