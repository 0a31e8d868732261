/*
 * Lists the personnel of one facility from the TESIS_PERSONEL_LISTESI request and moves on with
 * the person picked. The facility ID arrives as an int extra and is kept in BaseObjectID, which
 * getPersoneller sends as TesisID with the device identity and the active user's ID. onStart sends
 * the request, so the list reloads each time the screen becomes visible. The answer fills the list
 * through PersonellerListAdapter, and a row's button stores its person before yeniActiviteyeGec
 * runs.
 */
package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_PersonellerSurrogate;
import android.senkron.net.application.Navigation.PersonellerListAdapter;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Personnel picker: the personnel of the facility given as BaseObjectID, from the service. The pick
 * goes to Project.islemYapilanPersonel and Project.Targetintent opens.
 */
public class Personeller extends SenkronBaseListActivity {

	List<G_PersonellerSurrogate> PersonelListesi;
	PersonellerListAdapter adapter;

	/**
	 * Key of the int extra carrying the facility ID.
	 */
	public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.net.application.Personeller.BaseObjectID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personeller);

		View header = getHeaderView(R.layout.custom_actionbar, null);
		TextView title_textview = (TextView) header.findViewById(R.id.title_text);
		title_textview.setText(getString(R.string.title_activity_personeller));
		setHeaderView(header);
		list = (ListView) findViewById(R.id.lst_Personeller_Listesi);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt gives 0 when the key is missing.
			BaseObjectID = bundle.getInt(EXTRA_KEY_BASEOBJECTID);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requesting here rather than in onCreate reloads the list on every return to this screen.
		getPersoneller();
	}

	private void getPersoneller() {
		Map<String, String> objectContainer = new HashMap<String, String>();
		WcfQeryTag qt = new WcfQeryTag();
		objectContainer.putAll(Functions.getCihazKimligi(this));
		objectContainer.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		objectContainer.put("TesisID", String.valueOf(BaseObjectID));
		qt.queryTag = Enums.ServisBilgileri.TESIS_PERSONEL_LISTESI.toShortString();
		getData(0, Enums.ServisBilgileri.TESIS_PERSONEL_LISTESI.toString(), objectContainer, qt);
		showProgress(getString(R.string.listeyukleniyor));
	}

	public void btn_Click(View v) {
		try {
			// The clicked view's tag is the row, and the row's tag holds the person.
			Project.islemYapilanPersonel = (G_PersonellerSurrogate) ((View) v.getTag()).getTag();
			// The person is stored before the next screen opens, so that screen can read it.
			yeniActiviteyeGec();
		} catch (final Exception ex) {
			Functions.HataEkle(ex, "Personeller_btn_Click", "", this);
		}
	}

	@Override
	protected void onResponseData(WcfQeryTag qt) {
		super.onResponseData(qt);
		// Answers with other tags are left to super, and only this answer closes the progress
		// dialog.
		if (Enums.ServisBilgileri.TESIS_PERSONEL_LISTESI.toShortString().equals(qt.queryTag)) {
			try {
				final Type g_PersonellerGenericType = new TypeToken<List<G_PersonellerSurrogate>>() {
				}.getType();
				PersonelListesi = (List<G_PersonellerSurrogate>) JsonOperation.deserialize(qt.queryResponse, g_PersonellerGenericType);
				// A null answer keeps the list's earlier adapter.
				if (PersonelListesi != null) {
					adapter = new PersonellerListAdapter(this, PersonelListesi);
					list.setAdapter(adapter);
				}
			} catch (final Exception ex) {
				Functions.HataEkle(ex, "Personeller_onResponseData_" + qt.queryTag, "", this);
			}
			// Closed even when parsing failed.
			dismissProgress();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
