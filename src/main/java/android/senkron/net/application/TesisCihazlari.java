/*
 * Shows the G_TesisCihazlariSurrogate records for one TesisID and hands the chosen one to the next
 * screen through Project.islemYapilanCihaz. onCreate reads the offline flag and BaseObjectID from
 * the intent, and onStart calls getCihazlar each time the activity becomes visible. Offline,
 * records come from the local dmCihaz table, filtered by the TesisID of Project.islemYapilanGorev.
 * Online, a TESIS_CIHAZ_LISTESI request is sent, and onResponseData replaces the whole local table
 * with the reply before listing it. A tap in the list, or a single offline match, stores the
 * record and calls yeniActiviteyeGec.
 */
package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_TesisCihazlariSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.net.application.Navigation.TesisCihazlariListAdapter;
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

public class TesisCihazlari extends SenkronBaseListActivity {
	/**
	 * Records currently listed; null until the first load, rebuilt on each offline load and
	 * replaced by the deserialized reply online.
	 */
	List<G_TesisCihazlariSurrogate> Cihazlar;
	TesisCihazlariListAdapter adapter;
	public static final String EXTRA_KEY_ISOFFLINE = "extra.android.senkron.net.application.TesisCihazlari.isOffLine";
	public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.net.application.TesisCihazlari.BaseObjectID";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tesis_cihazlari);
		View header = getHeaderView(R.layout.custom_actionbar, null);
		TextView title_textview = (TextView) header.findViewById(R.id.title_text);
		title_textview.setText(getString(R.string.title_activity_tesis_cihazlari)); // set your title text here
		setHeaderView(header);
		
		list = (ListView) findViewById(R.id.lst_TesisCihazlari_Listesi);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			// Only the value 1 turns offline mode on; an absent key makes getInt return 0, which
			// leaves isOffLine unchanged.
			int offLineTemp = bundle.getInt(EXTRA_KEY_ISOFFLINE);
			if (offLineTemp == 1) {
				isOffLine = true;
			}
			// An absent key gives 0 here, and that 0 is then sent as TesisID in the online
			// request.
			BaseObjectID = bundle.getInt(EXTRA_KEY_BASEOBJECTID);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the list reloads when the user comes back; offline with exactly
		// one match, this moves forward again at once.
		getCihazlar();
	}
	
	private void getCihazlar() {
		if (isOffLine) {
			Project.dmCihaz = getHelper().getCihaz();
			Cihazlar = new ArrayList<G_TesisCihazlariSurrogate>();
			try {
				// The cast requires the current task to be an M16_GorevSurrogate; any other type
				// throws and ends in the catch block.
				M16_GorevSurrogate islemYapilanGorev = (M16_GorevSurrogate) Project.islemYapilanGorev;
				List<G_TesisCihazlariSurrogate> _cihazlar = Project.dmCihaz.queryForAll();
				for (G_TesisCihazlariSurrogate g_TesisCihazlariSurrogate : _cihazlar) {
					// Keeps only records whose TesisID equals the task's; BaseObjectID plays no
					// part offline.
					if (g_TesisCihazlariSurrogate.getTesisID() == islemYapilanGorev.getTesisID()) {
						Cihazlar.add(g_TesisCihazlariSurrogate);
					}
				}
				if (Cihazlar.size() == 0) {
					showAlert(getString(R.string.uyari), getString(R.string.tesiscihazitanimlanmamis), getString(R.string.tamam), getString(R.string.tamam), false);
				} else if (Cihazlar.size() == 1) {
					for (G_TesisCihazlariSurrogate g_TesisCihazlar : Cihazlar) {
						Project.islemYapilanCihaz = g_TesisCihazlar;
					}
					yeniActiviteyeGec();
				} else {
					setCihazlarList();
				}
			} catch (Exception ex) {
				Functions.HataEkle(ex, "M16_GorevDetayi_getCihazlar_dmCihaz", "", this);
			}
		} else {
			// Without a connection only a toast appears and the list is left as it was.
			if (chekInternet()) {
				Map<String, String> objectContainer = new HashMap<String, String>();
				WcfQeryTag qt = new WcfQeryTag();
				objectContainer.putAll(Functions.getCihazKimligi(this));
				objectContainer.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
				objectContainer.put("TesisID", String.valueOf(BaseObjectID));
				qt.queryTag = Enums.ServisBilgileri.TESIS_CIHAZ_LISTESI.toShortString();
				getData(0, Enums.ServisBilgileri.TESIS_CIHAZ_LISTESI.toString(), objectContainer, qt);
				// The progress dialog is closed again in onResponseData once the reply is handled.
				showProgress((getString(R.string.title_activity_tesis_cihazlari)));
			} else {
				showToast(getString(R.string.internetbaglantisiyok));
			}
		}
	}
	private void setCihazlarList() {
		adapter = new TesisCihazlariListAdapter(this, Cihazlar);
		list.setAdapter(adapter);
		dismissProgress();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	public void btn_Click(View v) {
		try {
			// The clicked view's tag must be a View whose own tag is the record; any other shape
			// throws and is logged.
			G_TesisCihazlariSurrogate cihaz = (G_TesisCihazlariSurrogate) ((View) v.getTag()).getTag();
			Project.islemYapilanCihaz = cihaz;
			yeniActiviteyeGec();
		} catch (final Exception ex) {
			Functions.HataEkle(ex, "TesisCihazlari_btn_Click", "", this);
		}
	}
	
	 @Override
	public void onErrorResponseData(String errorMessage) {
		super.onErrorResponseData(errorMessage);
	}
	 @Override
	 protected void onResponseData(WcfQeryTag qt) {
			// Only replies tagged TESIS_CIHAZ_LISTESI are handled; other tags are ignored.
			if (qt.queryTag == Enums.ServisBilgileri.TESIS_CIHAZ_LISTESI.toShortString()) {
				try {
					final Type g_TesisCihazlariGenericType = new TypeToken<List<G_TesisCihazlariSurrogate>>() {
					}.getType();
					Cihazlar = (List<G_TesisCihazlariSurrogate>) JsonOperation.deserialize(qt.queryResponse,
							g_TesisCihazlariGenericType);
					dismissProgress();
					if (Cihazlar != null) {
						 // The local table is emptied row by row and refilled with the reply, so a
						 // later offline load sees exactly the last online list.
						 Project.dmCihaz = getHelper().getCihaz();
						 List<G_TesisCihazlariSurrogate> cihazlar = Project.dmCihaz.queryForAll();
						 for (G_TesisCihazlariSurrogate g_TesisCihazlariSurrogate : cihazlar) {
							 Project.dmCihaz.delete(g_TesisCihazlariSurrogate);
						 }
						 for (G_TesisCihazlariSurrogate g_TesisCihazlariSurrogate : Cihazlar) {
							 Project.dmCihaz.create(g_TesisCihazlariSurrogate);
						 }
						// A single record is preselected into Project.islemYapilanCihaz, but the
						// list is still shown and no navigation happens here.
						if (Cihazlar.size() == 1) {
							for (G_TesisCihazlariSurrogate g_TesisCihazlar : Cihazlar) {
								Project.islemYapilanCihaz = g_TesisCihazlar;
							}
						} 
						setCihazlarList();
					}
				} catch (final Exception ex) {
					Functions.HataEkle(ex, "TesisPersonelleri_onResponseData_" + qt.queryTag, "", this);
				}
			}
		}
}
