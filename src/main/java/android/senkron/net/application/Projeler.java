/*
 * Shows projects for picking, from the server on a first run and from the local project table
 * otherwise, then opens Project.ProjelerTargetintent for the one chosen. A server list replaces
 * the local table before it is shown, while a missing or empty one only shows a not-found message.
 * The search button filters the adapter by the trimmed text of the search box.
 */
package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.net.application.Navigation.ProjelerListAdapter;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Project picker shared by the modules. The chosen project goes to Project.islemYapilanProje and
 * Project.ProjelerTargetintent opens.
 */
public class Projeler extends SenkronBaseListActivity {

	/**
	 * Boolean extra that, with a working connection, makes the list come from the server.
	 */
	public static final String EXTRA_KEY_ILKCALISTIRMAMI = "extra.android.senkron.net.application.Projeler.ilkcalistirmami";

	List<G_ProjelerSurrogate> ProjeListesi;
	ProjelerListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projeler);

		View header = getHeaderView(R.layout.custom_actionbar, null);
		TextView title_textview = (TextView) header.findViewById(R.id.title_text);
		title_textview.setText(getString(R.string.title_activity_projeler));
		setHeaderView(header);
		list = (ListView) findViewById(R.id.lst_Projeler_Listesi);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter keeps each project in the tag of its row layout.
				Project.islemYapilanProje = (G_ProjelerSurrogate) view.findViewById(R.id.activity_projeler_row_layout).getTag();
				yeniActiviteyeGec(Project.ProjelerTargetintent);
			}
		});

		// On a first run the list comes from the server, otherwise from the local table.
		Bundle bundle = getIntent().getExtras();
		// Without a connection a first run also falls back to the local table.
		if (bundle != null && bundle.getBoolean(EXTRA_KEY_ILKCALISTIRMAMI) && chekInternet()) {
			getServerProjeler();
		} else {
			ProjeListesi = new G_ProjelerSurrogate().getList(this);
			setProjelerList();
		}
	}

	/**
	 * Sends the device identity and the active user's ID; the answer comes back in onResponseData
	 * under the PROJE_LISTESI short tag.
	 */
	private void getServerProjeler() {
		Map<String, String> objectContainer = new HashMap<String, String>();
		WcfQeryTag qt = new WcfQeryTag();
		objectContainer.putAll(Functions.getCihazKimligi(this));
		objectContainer.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		qt.queryTag = Enums.ServisBilgileri.PROJE_LISTESI.toShortString();
		getData(0, Enums.ServisBilgileri.PROJE_LISTESI.toString(), objectContainer, qt);
		showProgress(getString(R.string.projelistesiyukleniyor));
	}

	private void setProjelerList() {
		adapter = new ProjelerListAdapter(this, ProjeListesi);
		list.setAdapter(adapter);
		// Called on both paths, whether or not a request opened the dialog.
		dismissProgress();
	}

	public void btn_Projeler_Ara_Click(View v) {
		// Nothing is filtered before a list has been loaded.
		if (adapter != null) {
			adapter.getFilter().filter(((TextView) findViewById(R.id.txt_Projeler_Ara)).getText().toString().trim());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onResponseData(WcfQeryTag qt) {
		// Only the project list answer is handled here.
		if (qt.queryTag.equals(Enums.ServisBilgileri.PROJE_LISTESI.toShortString())) {
			try {
				ProjeListesi = (List<G_ProjelerSurrogate>) JsonOperation.deserialize(qt.queryResponse, new TypeToken<List<G_ProjelerSurrogate>>() {
				}.getType());
				// A null or empty answer leaves the local table and the shown list as they were.
				if (ProjeListesi == null || ProjeListesi.size() == 0) {
					dismissProgress();
					showToast(getString(R.string.proje_bulunamadi));
				} else {
					// The local table is replaced, so a later picker without the server sees the same projects.
					new G_ProjelerSurrogate().clearTable(this);
					for (G_ProjelerSurrogate proje : ProjeListesi) {
						// Each project is saved to the local table before the list is shown.
						proje.Save(this);
					}
					setProjelerList();
				}
			} catch (Exception ex) {
				// A parse or save error closes the dialog and is logged; rows saved before the
				// error stay in the table.
				dismissProgress();
				Functions.HataEkle(ex, "Projeler_onResponseData_" + qt.queryTag, "", this);
			}
		}
	}

}
