/*
 * Lists G_TesislerSurrogate records, lets the user filter them by text, and passes the tapped one
 * to the next screen through Project.islemYapilanTesis. onCreate reads the offline flag and
 * BaseObjectID from the intent, and onStart calls getTesisler each time the activity becomes
 * visible. Offline, every row of the local dmTesis table is listed. Online, a TESIS_LISTESI
 * request is sent and onResponseData fills TesisListesi from the reply. The search handler filters
 * TesisListesi in memory, so it only works once one of these loads has finished.
 */
package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_TesislerSurrogate;
import android.senkron.net.application.Navigation.TesislerListAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tesisler extends SenkronBaseListActivity {

	/**
	 * The full, unfiltered list; searches build a separate list and never change this one.
	 */
	List<G_TesislerSurrogate> TesisListesi;
	TesislerListAdapter adapter;

	public static final String EXTRA_KEY_ISOFFLINE = "extra.android.senkron.net.application.Tesisler.isOffLine";
	public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.net.application.Tesisler.BaseObjectID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tesisler);

		View header = getHeaderView(R.layout.custom_actionbar, null);
		TextView title_textview = (TextView) header.findViewById(R.id.title_text);
		title_textview.setText(getString(R.string.title_activity_tesisler));
		setHeaderView(header);
		list = (ListView) findViewById(R.id.lst_Tesis_Listesi);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Only 1 turns offline mode on; an absent key yields 0.
			int offLineTemp = bundle.getInt(EXTRA_KEY_ISOFFLINE);
			if (offLineTemp == 1) {
				isOffLine = true;
			}
			// Stored here, but not sent with the online request in getTesisler.
			BaseObjectID = bundle.getInt(EXTRA_KEY_BASEOBJECTID);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getTesisler();
	}

	private void getTesisler() {
		if (isOffLine) {
			Project.dmTesis = getHelper().getTesis();
			TesisListesi = new ArrayList<G_TesislerSurrogate>();
			try {
				// Every row is copied without filtering.
				List<G_TesislerSurrogate> oTesisListesi = Project.dmTesis.queryForAll();
				for (G_TesislerSurrogate g_TesislerSurrogate : oTesisListesi) {
					TesisListesi.add(g_TesislerSurrogate);
				}
				setTesislerList();
			} catch (Exception ex) {
				Functions.HataEkle(ex, "getTesisListesi_dmTesis", "", this);
			}
		} else {
			Map<String, String> objectContainer = new HashMap<String, String>();
			WcfQeryTag qt = new WcfQeryTag();
			objectContainer.putAll(Functions.getCihazKimligi(this));
			// The request carries only the device identity and KullaniciID; no TesisID or
			// BaseObjectID is sent.
			objectContainer.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
			qt.queryTag = Enums.ServisBilgileri.TESIS_LISTESI.toShortString();
			getData(0, Enums.ServisBilgileri.TESIS_LISTESI.toString(), objectContainer, qt);
			showProgress((getString(R.string.title_activity_tesisler)));
		}
	}

	public void btn_Tesisler_Ara_Click(final View v) {
		// Until a load has set TesisListesi, this button does nothing.
		if (TesisListesi != null) {
			final TextView txt_Ara = (TextView) findViewById(R.id.txt_Tesisler_Ara);
			// Trimming and upper-casing make the match ignore case and outer spaces; for example "
			// ab " becomes "AB" and matches a TesisKodu of "xab1".
			final String arananDeger = txt_Ara.getText().toString().trim().toUpperCase();

			if (arananDeger.length() > 0) {
				final String msg = getString(R.string.tesislistesiyukleniyor);
				showProgress(msg);
				List<G_TesislerSurrogate> liste_Tesisler = new ArrayList<G_TesislerSurrogate>();
				for (G_TesislerSurrogate tesis : TesisListesi) {
					// A record is kept when either its TesisKodu or its TesisAdi contains the
					// text.
					if (tesis.getTesisKodu().toUpperCase().contains(arananDeger) || tesis.getTesisAdi().toUpperCase().contains(arananDeger))
						liste_Tesisler.add(tesis);
				}
				
				list = (ListView) findViewById(R.id.lst_Tesis_Listesi);
				adapter = new TesislerListAdapter(this, liste_Tesisler);
				list.setAdapter(adapter);
				dismissProgress();
				this.dismissProgress();
			} else {
				// An empty search restores the full list.
				setTesislerList();
			}
		}
	}
	private void setTesislerList() {
		adapter = new TesislerListAdapter(this, TesisListesi);
		list.setAdapter(adapter);
		dismissProgress();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void btn_Click(View v) {
		try {
			// The clicked view's tag must be a View whose tag is the record; any other shape
			// throws and is logged.
			G_TesislerSurrogate tesisler = (G_TesislerSurrogate) ((View) v.getTag()).getTag();
			Project.islemYapilanTesis = tesisler;
			yeniActiviteyeGec();
		} catch (final Exception ex) {
			Functions.HataEkle(ex, "Tesis_btn_Click", "", this);
		}
	}

	@Override
	public void onErrorResponseData(String errorMessage) {
		super.onErrorResponseData(errorMessage);
	}

	 @Override
	 protected void onResponseData(WcfQeryTag qt) {
		// Only replies tagged TESIS_LISTESI are handled.
		if (qt.queryTag == Enums.ServisBilgileri.TESIS_LISTESI.toShortString()) {
			try {
				final Type g_TesislerGenericType = new TypeToken<List<G_TesislerSurrogate>>() {
				}.getType();
				// If deserialization gives null, the old adapter stays on screen, and with
				// TesisListesi null the search button does nothing.
				TesisListesi = (List<G_TesislerSurrogate>) JsonOperation.deserialize(qt.queryResponse, g_TesislerGenericType);
				dismissProgress();
				if (TesisListesi != null) {
					setTesislerList();
				}
			} catch (final Exception ex) {
				Functions.HataEkle(ex, "Tesis_onResponseData_" + qt.queryTag, "", this);
			}
		}
	}

}
