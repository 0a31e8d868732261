/*
 * Shows the ATM service reports for one working date and keeps them in step with a web service.
 * The working date, the sort field, the list of dates already loaded and the selected report are
 * held in static fields of Project, so they outlive this screen; FormCancel clears only the loaded
 * dates. getLocalList either asks the server for a date not yet in Project.islemYapilanTarihler or
 * filters, searches and sorts the local rows, and setList counts statuses and binds the adapter.
 * onResponseData merges fetched reports and lookup tables into local tables and redisplays, or
 * marks uploaded reports and their files as sent. Tapping a row, or scanning a tag or barcode that
 * matches a listed report, opens the detail screen.
 */
package android.senkron.net.application.M128_ATM;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.AbstractDateTimePickerAction;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.BaseDateTimePicker;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ArizaTurSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporlariSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporuSurrogate;
import android.senkron.business.M128_ATM_Models.M128_YapilmamaSebepSurrogate;
import android.senkron.net.application.Navigation.M128_GorevlerListAdapter;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M128_Gorevler extends SenkronBaseListActivity {

	/**
	 * Boolean intent extra; when true, onCreate resets the sort field and working date and runs
	 * the upload and cleanup steps.
	 */
	public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.senkron.net.M128_Gorevler.ilkcalistirmami";

	M128_GorevlerListAdapter adapter;
	/**
	 * Last list built by getLocalList, which the NFC and barcode handlers search; clearLocalList
	 * also reuses it for the full local table before the list is rebuilt in onStart.
	 */
	List<M128_ServisRaporuSurrogate> ServisRaporlari;

	public BaseDateTimePicker datePickerDialog;

	/**
	 * Counts of reports with status zero, below zero and above zero, recomputed by setList on
	 * every redisplay and shown by setForm.
	 */
	int IslemYapilmamisGorev = 0;
	int BasarisizGorev = 0;
	int BasariliGorev = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m128_gorevler);

		ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar,
				null);
		TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
		setHeaderView(ActionBarView);
		TitleTextView.setText(getString(R.string.Enums_MobilUygulamalar_ATM));
		setListActivityToolBarIcons();

		SerachPanelView = findViewById(R.id.rl_M128_Gorevler_Ara);

		list = (ListView) findViewById(R.id.lst_M128_Gorevler_Litesi);

		// Clears any report selected earlier, so the detail screen is opened only after a new
		// selection here.
		Project.islemYapilanServisRaporu = null;
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI)) {
					Project.SortFieldName = null;
					Project.islemYapilanTarih = new BaseDate();
					// Rebuilds the new date from its getGunAyYil text, so the working date holds
					// only what that text carries; the same rebuild is used after picking a date.
					Project.islemYapilanTarih = new BaseDate(
							Project.islemYapilanTarih.getGunAyYil());
					// Unsent reports are queued for upload before old records are cleaned. The
					// cleanup deletes sent reports whose end time is more than two days back.
					setServerList();
					clearLocalList();
				}
			}
		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e, "M128_Gorevler_onCreate",
					"İlk açılışta oluşan hatadır..", M128_Gorevler.this);
		}
	}

	@Override
	protected boolean FormCancel() {
		// Forgetting the loaded dates makes the next visit to this screen fetch every date from
		// the server again.
		Project.islemYapilanTarihler = null;
		return super.FormCancel();
	}

	private void setServerList() {
		// Without a connection nothing is uploaded and no message is shown here.
		if (chekInternet()) {
			try {
				M128_ServisRaporlariSurrogate serviraporlari = new M128_ServisRaporlariSurrogate();
				Project.dmM128ServisRaporlari = getHelper()
						.getM128ServisRaporlari();
				Project.dmDosya = getHelper().getDosya();
				// The file table is read once here; its result is not kept.
				Project.dmDosya.queryForAll();

				List<M128_ServisRaporuSurrogate> gonderilmemislistesi = M128_ServisRaporuSurrogate
						.getGonderilmemisServisRaporlari();
				for (M128_ServisRaporuSurrogate servisraporu : gonderilmemislistesi) {
					// A report is uploaded only when it has a status or a not-done reason, and, if
					// marked faulty, a fault type; of those, only reports whose getLocalResimler
					// returns more than one entry after ClearResimler are queued.
					if (servisraporu.getDurumID() > 0
							|| servisraporu.getYapilmamaSebepID() > 0) {

						if (!servisraporu.isArizali()
								|| (servisraporu.isArizali() && servisraporu
								.getArizaTurID() != 0)) {
							servisraporu.ClearResimler();
							if (servisraporu.getLocalResimler().size() > 1)
								serviraporlari.addServisRaporlari(servisraporu);
						}
					}
				}

				// No request is made when nothing qualifies, so a screen with only untouched
				// reports sends nothing.
				if (serviraporlari.getServisRaporlari().size() > 0) {

					serviraporlari.addNewHataMesajlari(M128_Gorevler.this);
					String servisraporlariJson = serviraporlari.toJson();
					Map<String, String> parametrelerMap = new HashMap<String, String>();
					WcfQeryTag wcfQueryTag = new WcfQeryTag();

					parametrelerMap.put("servisraporlari",
							servisraporlariJson);
					wcfQueryTag.queryTag = Enums.ServisBilgileri.M128_SET_SERVISRAPORLARI
							.toShortString();
					// The reply comes back to onResponseData under the M128_SET_SERVISRAPORLARI
					// short tag, where returned reports are marked as sent.
					getData(1,
							Enums.ServisBilgileri.M128_SET_SERVISRAPORLARI
									.toString(), parametrelerMap, wcfQueryTag);
				}
			} catch (Exception e) {
				showToast(getString(R.string.sistemhatasi));
				Functions.HataEkle(e, "M128_Gorevler_setServerList",
						"Kayıtları sunucuya gönderirken oluşan hatadır.",
						M128_Gorevler.this);
			}
		}
	}

	private void clearLocalList() {
		try {

			// The cutoff is midnight two days before the working date. For a working date of the
			// 10th, sent reports ending before the 8th at 00:00 are removed.
			BaseDate silinecektarih = new BaseDate(
					Project.islemYapilanTarih.getGunAyYil());
			silinecektarih.addDaysToDate(-2);

			Project.dmDosya = getHelper().getDosya();
			List<G_DosyaSurrogate> dosyalistesi = Project.dmDosya
					.queryForAll();

			Project.dmM128ServisRaporlari = getHelper()
					.getM128ServisRaporlari();
			ServisRaporlari = Project.dmM128ServisRaporlari.queryForAll();

			// Reports that are not yet sent are never removed, whatever their end time.
			if (ServisRaporlari != null) {
				for (M128_ServisRaporuSurrogate servisraporu : ServisRaporlari) {
					BaseDate raporTarih = new BaseDate(
							servisraporu.getBitisSaatiText());
					if (servisraporu.isSended()
							&& raporTarih.getOrjinalTarihCalendar().getTime()
							.before(silinecektarih.getOrjinalTarihCalendar()
									.getTime())) {
						// A file belongs to the report when its ID equals the report's local ID,
						// its master ID equals the operation unit ID and its table is the ATM
						// table code; matching files are deleted before the report itself.
						for (G_DosyaSurrogate dosya : dosyalistesi) {
							if (dosya.getID() == servisraporu.getLocalID()
									&& dosya.getMasterID() == servisraporu
									.getOperasyonBirimID()
									&& dosya.getTablo()
									.equals(Enums.DosyaTablosuOrtakKodlar.ATM
											.toString())) {
								Project.dmDosya.delete(dosya);
							}
						}
						Project.dmM128ServisRaporlari.delete(servisraporu);
					}
				}

			}

		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e, "M128_Gorevler_clearLocalList",
					"Eski kayıtların temizlenmesinde oluşan hatadır..",
					M128_Gorevler.this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilds the list each time the screen becomes visible, so changes made on the detail
		// screen show on return.
		setList(getLocalList());
	}

	@Override
	protected void setForm() {
		((TextView) findViewById(R.id.btn_M128_Gorevler_Tarih))
				.setText(Project.islemYapilanTarih.getGunAyYil());
		((TextView) findViewById(R.id.txt_M128_Gorevler_Durum))
				.setText("İşlem Yapılmamışlar : "
						+ String.valueOf(IslemYapilmamisGorev)
						+ " - Başarılılar : " + String.valueOf(BasariliGorev)
						+ " - Başarısızlar : " + String.valueOf(BasarisizGorev));
	}

	@Override
	public void FormSort() {
		// The chosen option is found by comparing its text with the string resources, so the order
		// of this array does not matter.
		final CharSequence[] secenekler = { getString(R.string.yakinligagoresirala),getString(R.string.ilceyegoresirala), getString(R.string.saategoresirala),
				getString(R.string.iptal) };
		AlertDialog.Builder builder = new AlertDialog.Builder(
				M128_Gorevler.this);
		builder.setTitle(getString(R.string.sirala));
		builder.setItems(secenekler, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				boolean islemYap = true;

				if (secenekler[item].equals(getString(R.string.yakinligagoresirala))) {
					// The chosen field is stored in Project.SortFieldName and the list is rebuilt;
					// Cancel only closes the dialog.
					Project.SortFieldName = "MesafeKatsayisi";
				} else if (secenekler[item].equals(getString(R.string.ilceyegoresirala))) {
					Project.SortFieldName = "IlceAdi";
				} else if (secenekler[item].equals(getString(R.string.saategoresirala))) {
					Project.SortFieldName = "BaslangicSaatiText";
				} else if (secenekler[item].equals(getString(R.string.iptal))) {
					islemYap = false;
					dialog.dismiss();
				}
				if (islemYap)
					setList(getLocalList());
			}
		});
		SortMenuDialog = builder.create();
		SortMenuDialog.show();
	}

	public void btn_M128_Gorevler_Prev_Click(View caller) {
		try {
			// Moves the shared working date back one day; if that date was never loaded,
			// getLocalList fetches it from the server.
			Project.islemYapilanTarih.addDaysToDate(-1);
			setList(getLocalList());
		} catch (final Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e,
					"M128_Gorevler_btn_M128_Gorevler_Prev_Click",
					"Önceki gün listesini açarken oluşan hatadır.",
					M128_Gorevler.this);
		}
	}

	public void btn_M128_Gorevler_Next_Click(View caller) {
		try {

			Project.islemYapilanTarih.addDaysToDate(1);
			setList(getLocalList());
		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e,
					"M128_Gorevler_btn_M128_Gorevler_Next_Click",
					"Sonraki gün listesini açarken oluşan hatadır.",
					M128_Gorevler.this);
		}
	}

	public void btn_M128_Gorevler_Tarih_Click(View caller) {
		try {

			// Closes any picker left open from an earlier tap before a new one is created.
			hideDatePickerDialog();

			AbstractDateTimePickerAction tarihSaatSecimAction = new AbstractDateTimePickerAction(
					caller.getId()) {

				@Override
				public void onTarihZamanKutusuKapandi(View arg0, Calendar tarih,
						int caller) {
					// A null date leaves the working date and list unchanged.
					if (tarih != null) {
						Project.islemYapilanTarih = new BaseDate(tarih);
						Project.islemYapilanTarih = new BaseDate(
								Project.islemYapilanTarih.getGunAyYil());
						setList(getLocalList());
					}
				}

				@Override
				public void zamanDegistiAction(TimePicker timePicker,
						int hourOfDay, int minute, int buttonId) {
				}

				@Override
				public void tarihDegistiAction(CalendarView calendarView,
						int year, int monthOfYear, int dayOfMonth, int caller) {
				}

			};

			datePickerDialog = new BaseDateTimePicker(this,
					tarihSaatSecimAction);
			// Only the date part of the picker is shown; the time callbacks below do nothing.
			datePickerDialog.setTarihAlaniGozuksunmu(true);
			datePickerDialog.setSaatAlaniGozuksunmu(false);

			datePickerDialog.goster();

		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e,
					"M128_Gorevler_btn_M128_Gorevler_Tarih_Click",
					"Seçilen tarih gün listesini açarken oluşan hatadır.",
					M128_Gorevler.this);
		}

	}

	public void hideDatePickerDialog() {
		try {

			if (datePickerDialog != null)
				datePickerDialog.gizle();
		} catch (Exception e) {
			// Errors while hiding are only logged, with no message to the user.
			Functions.HataEkle(e, "M128_Gorevler_tarihSaatKutusuGizle", "",
					M128_Gorevler.this);
		}
	}

	public void btn_M128_Gorevler_Ara_Click(View caller) {
		// Rebuilds the list so the search text is applied; the search runs only on dates already
		// loaded locally.
		setList(getLocalList());
	}

	private List<M128_ServisRaporuSurrogate> getLocalList() {
		// A fresh empty list is returned when the server path is taken, so the screen shows no
		// rows and zero counts until the reply arrives and setList runs again.
		ServisRaporlari = new ArrayList<M128_ServisRaporuSurrogate>();
		try {

			// The server is asked only for dates that were not loaded before
			boolean getServerListe = true;
			if (Project.islemYapilanTarihler != null) {
				// Dates are compared by their getGunAyYil text; a match stops the loop, and an
				// empty list leaves the flag true so the server is asked.
				for (BaseDate tarih : Project.islemYapilanTarihler) {
					if (Project.islemYapilanTarih.getGunAyYil().equals(
							tarih.getGunAyYil())) {
						getServerListe = false;
						break;
					} else
						getServerListe = true;
				}
			} else {
				Project.islemYapilanTarihler = new ArrayList<BaseDate>();
				getServerListe = true;
			}

			showProgress(getString(R.string.listeyukleniyor));

			if (getServerListe) {
				// When offline, getServerList records the date as loaded and calls back into this
				// method, which then takes the local path and replaces ServisRaporlari with the
				// filled list that this call returns.
				getServerList();
			} else {

				// Distance is the default sort when no field was chosen.
				if (Project.SortFieldName == null
						|| Project.SortFieldName.length() == 0)
					Project.SortFieldName = "MesafeKatsayisi";

				// The search text is trimmed and upper-cased, and each field below is upper-cased
				// too, so matching ignores case.
				String ara = ((TextView) findViewById(R.id.txt_M128_Gorevler_Ara))
						.getText().toString().trim().toUpperCase();

				BaseDate baslangicTarih = new BaseDate(
						Project.islemYapilanTarih.getGunAyYil());
				// The window uses strict after and before, so starting one second before midnight
				// and ending at the next midnight keeps every start time in the working day; for
				// the 10th, a report starting at 00:00 on the 10th is kept and one at 00:00 on the
				// 11th is not.
				baslangicTarih.addSecondsToDate(-1);

				BaseDate bitisTarih = new BaseDate(
						Project.islemYapilanTarih.getGunAyYil());
				bitisTarih.addDaysToDate(1);

				Project.dmM128ServisRaporlari = getHelper()
						.getM128ServisRaporlari();
				List<M128_ServisRaporuSurrogate> servisraporlari = Project.dmM128ServisRaporlari
						.queryForAll();

				for (M128_ServisRaporuSurrogate servisraporu : servisraporlari) {
					BaseDate saate = new BaseDate(
							servisraporu.getBaslangicSaatiText());
					if (saate
							.getOrjinalTarihCalendar()
							.getTime()
							.after(baslangicTarih.getOrjinalTarihCalendar()
									.getTime())
							&& saate.getOrjinalTarihCalendar()
							.getTime()
							.before(bitisTarih.getOrjinalTarihCalendar()
									.getTime())) {
						// An empty search matches every report in the window; otherwise any of
						// code, name, region, bank, start time text or status text containing it
						// is enough.
						if (ara.length() == 0
								|| servisraporu.getOperasyonBirimKodu()
								.toUpperCase().contains(ara)
								|| servisraporu.getOperasyonBirimAdi()
								.toUpperCase().contains(ara)
								|| servisraporu.getBolge().toUpperCase()
								.contains(ara)
								|| servisraporu.getBankaAdi().toUpperCase()
								.contains(ara)
								|| servisraporu.getBaslangicSaatiText()
								.toUpperCase().contains(ara)
								|| servisraporu.getDurumText().toUpperCase()
								.contains(ara)) {
							// The distance factor is set on each kept report before the sort.
							servisraporu.setMesafeKatsayisi();
							ServisRaporlari.add(servisraporu);
						}
					}
				}

				// Uses the reports' own ordering; no comparator is given here.
				Collections.sort(ServisRaporlari);

				dismissProgress();

			}
		} catch (Exception e) {
			showToast(getString(R.string.yerelveritabaninaerisilemedi));
			Functions.HataEkle(e, "M128_Gorevler_getLocalList",
					"Mobil yerel Servis Raporu listesini alırken oluşan hatadır.",
					M128_Gorevler.this);
		}

		return ServisRaporlari;

	}

	private void getServerList() {
		if (chekInternet()) {
			try {
				// The user object is sent as JSON together with the working date and time text;
				// the reply is handled in onResponseData under the M128_GET_SERVISRAPORLARI short
				// tag.
				Project.AktifKullanici.addNewHataMesajlari(M128_Gorevler.this);
				String kullaniciJson = Project.AktifKullanici.toJson();
				String tarihText = Project.islemYapilanTarih
						.getGunAyYilSaatDakikaSaniye();

				Map<String, String> parametrelerMap = new HashMap<String, String>();
				parametrelerMap.put("Kullanici", kullaniciJson);
				parametrelerMap.put("TarihText", tarihText);

				WcfQeryTag wcfQueryTag = new WcfQeryTag();
				wcfQueryTag.queryTag = Enums.ServisBilgileri.M128_GET_SERVISRAPORLARI
						.toShortString();
				getData(1,
						Enums.ServisBilgileri.M128_GET_SERVISRAPORLARI
								.toString(), parametrelerMap, wcfQueryTag);
			} catch (Exception e) {
				showToast(getString(R.string.sistemhatasi));
				Functions.HataEkle(e, "M128_Gorevler_getServerList",
						"Web Servise erişmeye çalışırken oluşan hatadır.",
						M128_Gorevler.this);
			}
		} else {
			showToast(getString(R.string.internetbaglantisiyok));
			// Offline, the date is still recorded as loaded, so later visits in this session read
			// only local rows and do not retry the server until the loaded dates are cleared.
			if (Project.islemYapilanTarihler == null)
				Project.islemYapilanTarihler = new ArrayList<BaseDate>();
			BaseDate date = new BaseDate(
					Project.islemYapilanTarih.getGunAyYilSaatDakikaSaniye());
			Project.islemYapilanTarihler.add(date);
			setList(getLocalList());
		}
	}

	private void setList(List<M128_ServisRaporuSurrogate> serverList) {

		// A null list keeps the previous adapter and counts, but the header is still refreshed by
		// setForm.
		if (serverList != null) {
			try {
				IslemYapilmamisGorev = 0;
				BasarisizGorev = 0;
				BasariliGorev = 0;
				for (M128_ServisRaporuSurrogate servisraporu : serverList) {
					// Status below zero counts as failed, above zero as successful, and zero as
					// not yet handled.
					if (servisraporu.getDurumID() < 0)
						BasarisizGorev++;
					else if (servisraporu.getDurumID() > 0)
						BasariliGorev++;
					else
						IslemYapilmamisGorev++;
				}
				list = (ListView) findViewById(R.id.lst_M128_Gorevler_Litesi);
				adapter = new M128_GorevlerListAdapter(M128_Gorevler.this,
						serverList);
				list.setAdapter(adapter);
			} catch (final Exception e) {
				showToast(getString(R.string.sistemhatasi));
				Functions.HataEkle(e, "M128_Gorevler_setList",
						"Ekipman sayım listesini hazırlarken oluşan hatadır.",
						M128_Gorevler.this);
			}
		}
		setForm();
	}

	public void btn_listitemrow_M128_Gorevler_GorevAc(View caller) {
		try {

			// Each row button carries its report as the view tag.
			Project.islemYapilanServisRaporu = (M128_ServisRaporuSurrogate) caller
					.getTag();
			GorevAc();
		} catch (Exception e) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(e,
					"M128_Gorevler_btn_M128_Gorevler_SayimClick",
					"ATM modülünde seçilen servis raporunu açarken oluşan hatadır.",
					M128_Gorevler.this);
		}

	}

	@Override
	public void nfcOkundu(String tagBilgisi) {
		super.nfcOkundu(tagBilgisi);
		if (ServisRaporlari != null && ServisRaporlari.size() > 0) {
			// Stays true until a report matches; if opening the matched report throws, the error
			// is logged, break is skipped and the loop goes on to later matches.
			boolean unuttuk = true;

			for (M128_ServisRaporuSurrogate servisraporu : ServisRaporlari) {

				// A tag matches when it equals the barcode, QR code or card number, ignoring case.
				// The loop stops at the first match, so only that report's detail screen opens.
				if ((servisraporu.getBarkodu() != null && servisraporu
						.getBarkodu().equalsIgnoreCase(tagBilgisi))
						|| (servisraporu.getKareKodu() != null && servisraporu
						.getKareKodu().equalsIgnoreCase(tagBilgisi))
						|| (servisraporu.getKartNo() != null && servisraporu
						.getKartNo().equalsIgnoreCase(tagBilgisi)

				)) {

					try {

						Project.islemYapilanServisRaporu = servisraporu;
						unuttuk = false;
						GorevAc();
						break;

					} catch (Exception e) {
						Functions.HataEkle(e, "M128_Gorevler_nfcOkundu", "",
								M128_Gorevler.this);
					}
				}
			}
			if (unuttuk)
				showToast(getString(R.string.eslesenkayitbulunamadi));
		} else
			showToast(getString(R.string.eslesenkayitbulunamadi));
	}

	@Override
	public void BarkodOkundu(String Barkod) {
		// Only the currently displayed list is searched, so a code belonging to another date or
		// filtered out by the search is not found.
		if (ServisRaporlari != null && ServisRaporlari.size() > 0) {
			boolean unuttuk = true;

			for (M128_ServisRaporuSurrogate servisraporu : ServisRaporlari) {

				// Same matching as NFC reads: barcode, QR code or card number, ignoring case.
				// Only the first match opens the detail screen.
				if ((servisraporu.getBarkodu() != null && servisraporu
						.getBarkodu().equalsIgnoreCase(Barkod))
						|| (servisraporu.getKareKodu() != null && servisraporu
						.getKareKodu().equalsIgnoreCase(Barkod))
						|| (servisraporu.getKartNo() != null && servisraporu
						.getKartNo().equalsIgnoreCase(Barkod)

				)) {

					try {

						Project.islemYapilanServisRaporu = servisraporu;
						unuttuk = false;
						GorevAc();
						break;

					} catch (Exception e) {
						Functions.HataEkle(e, "M128_Gorevler_BarkodOkundu",
								"", M128_Gorevler.this);
					}
				}
			}
			if (unuttuk)
				showToast(getString(R.string.eslesenkayitbulunamadi));
		} else
			showToast(getString(R.string.eslesenkayitbulunamadi));
	}

	private void GorevAc() {
		// No extras are put on the intent; callers set Project.islemYapilanServisRaporu before
		// calling this.
		Intent intent = new Intent(M128_Gorevler.this, M128_GorevDetay.class);
		yeniActiviteyeGec(intent);
	}

	@Override
	protected void onResponseData(WcfQeryTag wcfQueryTag) {
		try {
			if (CurrentResponse.queryTag == Enums.ServisBilgileri.M128_GET_SERVISRAPORLARI
					.toShortString()) {
				M128_ServisRaporlariSurrogate response = JsonOperation
						.deserialize(CurrentResponse.queryResponse,
								M128_ServisRaporlariSurrogate.class);
				if (response != null) {
					if (response.isSended()) {
						if (response.getServisRaporlari() != null
								&& response.getServisRaporlari().size() > 0) {
							Project.dmM128ServisRaporlari = getHelper()
									.getM128ServisRaporlari();
							List<M128_ServisRaporuSurrogate> localList = Project.dmM128ServisRaporlari
									.queryForAll();
							// Local and server reports are paired by operation unit, plan and
							// service report IDs; each paired server copy takes the local ID,
							// which keeps it out of the create loop further down.
							for (M128_ServisRaporuSurrogate servisraporu : localList) {
								for (M128_ServisRaporuSurrogate serverServisRaporu : response
										.getServisRaporlari()) {
									if (serverServisRaporu.getOperasyonBirimID() == servisraporu
											.getOperasyonBirimID()
											&& serverServisRaporu.getPlanID() == servisraporu
											.getPlanID()
											&& serverServisRaporu
											.getServisRaporID() == servisraporu
											.getServisRaporID()) {
										serverServisRaporu.setLocalID(servisraporu
												.getLocalID());
										// Only rows already sent are overwritten with server data,
										// so a local report with unsent edits keeps its values and
										// is not replaced.
										if (servisraporu.isSended()) {

											servisraporu
													.setOperasyonBirimKodu(serverServisRaporu
															.getOperasyonBirimKodu());
											servisraporu
													.setOperasyonBirimAdi(serverServisRaporu
															.getOperasyonBirimAdi());
											servisraporu.setEkipID(serverServisRaporu
													.getEkipID());
											servisraporu
													.setEkipAdi(serverServisRaporu
															.getEkipAdi());
											servisraporu
													.setBankaKodu(serverServisRaporu
															.getBankaKodu());
											servisraporu
													.setBankaAdi(serverServisRaporu
															.getBankaAdi());
											servisraporu.setSubeNo(serverServisRaporu
													.getSubeNo());
											servisraporu
													.setSubeAdi(serverServisRaporu
															.getSubeAdi());
											servisraporu
													.setBolgeID(serverServisRaporu
															.getBolgeID());
											servisraporu
													.setBolge(serverServisRaporu
															.getBolge());
											servisraporu.setIlAdi(serverServisRaporu
													.getIlAdi());
											servisraporu
													.setIlceAdi(serverServisRaporu
															.getIlceAdi());
											servisraporu.setSemt(serverServisRaporu
													.getSemt());
											servisraporu.setAdres(serverServisRaporu
													.getAdres());
											servisraporu
													.setBarkodu(serverServisRaporu
															.getBarkodu());
											servisraporu
													.setKareKodu(serverServisRaporu
															.getKareKodu());
											servisraporu
													.setKartNo(serverServisRaporu
															.getKartNo());
											servisraporu
													.setOperasyonSuresi(serverServisRaporu
															.getOperasyonSuresi());
											servisraporu
													.setKaydedenPersonelID(serverServisRaporu
															.getKaydedenPersonelID());
											servisraporu
													.setKayitSaatiText(serverServisRaporu
															.getKayitSaatiText());
											servisraporu
													.setServisSaatiText(serverServisRaporu
															.getServisSaatiText());
											servisraporu
													.setBaslangicSaatiText(serverServisRaporu
															.getBaslangicSaatiText());
											servisraporu
													.setBitisSaatiText(serverServisRaporu
															.getBitisSaatiText());
											servisraporu
													.setDurumID(serverServisRaporu
															.getDurumID());
											servisraporu
													.setDurumText(serverServisRaporu
															.getDurumText());
											servisraporu
													.setYapilmamaSebepID(serverServisRaporu
															.getYapilmamaSebepID());
											servisraporu
													.setYapilmamaSebebi(serverServisRaporu
															.getYapilmamaSebebi());
											servisraporu
													.setYapilmamaSebebiAciklama(serverServisRaporu
															.getYapilmamaSebebiAciklama());
											servisraporu
													.setArizali(serverServisRaporu
															.isArizali());
											servisraporu
													.setArizaTurID(serverServisRaporu
															.getArizaTurID());
											servisraporu
													.setArizaTuru(serverServisRaporu
															.getArizaTuru());
											servisraporu
													.setKoordinatEnlem(serverServisRaporu.getKoordinatEnlem());
											servisraporu
													.setKoordinatBoylam(serverServisRaporu.getKoordinatBoylam());

											// The distance factor is recomputed because the
											// coordinates may have changed.
											servisraporu.setMesafeKatsayisi();

											Project.dmM128ServisRaporlari
													.update(servisraporu);

										}
									}
								}

							}

							for (M128_ServisRaporuSurrogate serverServisRaporu : response
									.getServisRaporlari()) {
								// Server reports with no local pair are stored as new rows.
								if (serverServisRaporu.getLocalID() == 0) {
									serverServisRaporu.setMesafeKatsayisi();
									Project.dmM128ServisRaporlari
											.create(serverServisRaporu);
								}
							}

							// The reports are cleared from the response once stored.
							response.ClearServisRaporlari();
						}

						if (response.getArizaTurleri() != null
								&& response.getArizaTurleri().size() > 0) {
							Project.dmM128ArizaTurleri = getHelper()
									.getM128ArizaTurleri();
							List<M128_ArizaTurSurrogate> localList = Project.dmM128ArizaTurleri
									.queryForAll();
							// Fault types are synced in three passes: update those present on both
							// sides, delete local ones missing from the server, then create server
							// ones without a local ID; an empty server list skips all three, so
							// local rows stay.
							for (M128_ArizaTurSurrogate local : localList) {
								for (M128_ArizaTurSurrogate server : response
										.getArizaTurleri()) {
									if (server.getArizaTurID() == local
											.getArizaTurID()) {
										server.setLocalID(local.getLocalID());
										server.setArizaTuru(server
												.getArizaTuru());
										Project.dmM128ArizaTurleri
												.update(server);
									}
								}
							}
							for (M128_ArizaTurSurrogate local : localList) {
								boolean sil = true;
								for (M128_ArizaTurSurrogate server : response
										.getArizaTurleri()) {
									if (server.getArizaTurID() == local
											.getArizaTurID()) {
										sil = false;
									}
								}
								if (sil) {
									Project.dmM128ArizaTurleri.delete(local);
								}
							}

							for (M128_ArizaTurSurrogate server : response
									.getArizaTurleri()) {
								if (server.getLocalID() == 0) {
									Project.dmM128ArizaTurleri.create(server);
								}
							}
							response.CleartArizaTurleri();
						}

						if (response.getYapilmamaSebepleri() != null
								&& response.getYapilmamaSebepleri().size() > 0) {
							Project.dmM128YapilmamaSebepleri = getHelper()
									.getM128YapilmamaSebepleri();
							List<M128_YapilmamaSebepSurrogate> localList = Project.dmM128YapilmamaSebepleri
									.queryForAll();
							// Not-done reasons follow the same three passes as fault types, and
							// are also left untouched when the server sends none.
							for (M128_YapilmamaSebepSurrogate local : localList) {
								for (M128_YapilmamaSebepSurrogate server : response
										.getYapilmamaSebepleri()) {
									if (server.getYapilmamaSebepID() == local
											.getYapilmamaSebepID()) {
										server.setLocalID(local.getLocalID());
										server.setYapilmamaSebebi(server
												.getYapilmamaSebebi());
										Project.dmM128YapilmamaSebepleri
												.update(server);
									}
								}
							}
							for (M128_YapilmamaSebepSurrogate local : localList) {
								boolean sil = true;
								for (M128_YapilmamaSebepSurrogate server : response
										.getYapilmamaSebepleri()) {
									if (server.getYapilmamaSebepID() == local
											.getYapilmamaSebepID()) {
										sil = false;
									}
								}
								if (sil) {
									Project.dmM128YapilmamaSebepleri
											.delete(local);
								}
							}

							for (M128_YapilmamaSebepSurrogate server : response
									.getYapilmamaSebepleri()) {
								if (server.getLocalID() == 0) {
									Project.dmM128YapilmamaSebepleri
											.create(server);
								}
							}
							response.ClearYapilmamaSebepleri();
						}

						// The date is marked as loaded only after a successful reply, so
						// getLocalList now takes the local path and the redisplay shows the merged
						// rows.
						if (Project.islemYapilanTarihler == null)
							Project.islemYapilanTarihler = new ArrayList<BaseDate>();
						BaseDate date = new BaseDate(
								Project.islemYapilanTarih
										.getGunAyYilSaatDakikaSaniye());
						Project.islemYapilanTarihler.add(date);
						setList(getLocalList());
					} else {
						String hataMesajı = getString(R.string.sunucuVeriIletisimHatasi);
						// Only the first server error message is shown; with none, the general
						// communication error text is used, and the screen then goes back.
						for (G_CihazHataMesajiSurrogate hatamesaji : response
								.getHataMesajlari()) {
							hataMesajı = hatamesaji.getAciklama();
							break;
						}
						showToast(hataMesajı);
						oncekiActiviteyeGit();
					}
				} else {
					showToast(getString(R.string.sunucuVeriIletisimHatasi));
					oncekiActiviteyeGit();
				}
			} else if (CurrentResponse.queryTag == Enums.ServisBilgileri.M128_SET_SERVISRAPORLARI
					.toShortString()) {
				M128_ServisRaporlariSurrogate response = JsonOperation
						.deserialize(CurrentResponse.queryResponse,
								M128_ServisRaporlariSurrogate.class);
				if (response != null) {
					// A reply that is not marked as sent, or that returns no reports, changes
					// nothing locally.
					if (response.isSended()
							&& response.getServisRaporlari() != null
							&& response.getServisRaporlari().size() > 0) {

						Project.dmM128ServisRaporlari = getHelper()
								.getM128ServisRaporlari();

						Project.dmDosya = getHelper().getDosya();
						List<G_DosyaSurrogate> dosyalistesi = Project.dmDosya
								.queryForAll();

						for (M128_ServisRaporuSurrogate servisraporu : response
								.getServisRaporlari()) {
							for (G_DosyaSurrogate resim : servisraporu
									.getResimler()) {
								for (G_DosyaSurrogate dosya : dosyalistesi) {
									// Each returned image is matched to a local file by file ID
									// and its sent flag copied over.
									if (dosya.getDosyaID() == resim
											.getDosyaID()) {
										dosya.setSended(resim.isSended());
										Project.dmDosya.update(dosya);
									}
								}
							}
							// Each report in the reply is stored as sent, which makes it eligible
							// for the two-day cleanup in clearLocalList.
							servisraporu.setSended(true);
							Project.dmM128ServisRaporlari.update(servisraporu);

						}
						response.ClearServisRaporlari();
					}
				} else {
					// An unreadable reply closes the progress indicator and shows a communication
					// error, but the screen stays open.
					dismissProgress();
					showToast(getString(R.string.sunucuVeriIletisimHatasi));

				}
			}
		} catch (final Exception e) {
			dismissProgress();
			// The query tag is added to the error label so the failing request can be told apart.
			Functions.HataEkle(e,
					"M128_Gorevler_onLocalResponseData_"
							+ CurrentResponse.queryTag, "", M128_Gorevler.this);
		}
	}

}
