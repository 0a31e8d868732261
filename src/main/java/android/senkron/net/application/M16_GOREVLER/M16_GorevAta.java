/*
 * Shows the task held in Project.islemYapilanGorev, lets the user pick a staff member, and sends
 * the assignment to a web service. btn_PersonelClick stores an intent for this screen in
 * Project.Targetintent and opens the Personeller list. On each start, setForm reads
 * Project.islemYapilanPersonel and copies the chosen person's id and name, plus the current user's
 * id as assigner, into the task. btn_Click serializes the task to JSON and calls getData. On
 * success, onResponseData deletes the saved task data, clears both shared values and opens
 * M16_Gorevler for the task's type.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_PersonellerSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.net.application.Personeller;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class M16_GorevAta extends SenkronBaseActivity {

	// #region Ctor
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m16_gorev_ata);
		View headerView = getHeaderView(R.layout.custom_actionbar, null);
		((TextView) headerView.findViewById(R.id.title_text)).setText(getString(R.string.title_activity_m16__gorev_ata));
		setHeaderView(headerView);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// setForm runs on every start, not just on creation, so coming back from the staff list
		// refreshes the fields with the person who was picked.
		setForm();
	}

	@Override
	public void setForm() {

		// Project.islemYapilanGorev must already hold an M16_GorevSurrogate; a null value fails on
		// the first getter below, and any other type fails the cast.
		M16_GorevSurrogate gorev = (M16_GorevSurrogate) Project.islemYapilanGorev;

		//Görev verilerini yükle
		((TextView) findViewById(R.id.lbl_M16_GorevAta_personel)).setText(gorev.getAtananPersonel());
		((TextView) findViewById(R.id.lbl_M16_GorevAta_saat)).setText(gorev.getGorevTarihiText());
		((TextView) findViewById(R.id.lbl_M16_GorevAta_durumu)).setText(getString(R.string.durum_baslik)	+ gorev.getAktiviteDurumu());
		((TextView) findViewById(R.id.lbl_M16_GorevAta_gorev)).setText(getString(R.string.gorev_baslik)	+ gorev.getGorev());
		
		//Atanan Personel
		if(Project.islemYapilanPersonel != null){
			G_PersonellerSurrogate personel = (G_PersonellerSurrogate)Project.islemYapilanPersonel;
			
			// The ids are written into the shared task object, not only shown, so the JSON built
			// later in btn_Click carries the new assignee and the current user as assigner.
			gorev.setAtayanPersonelID(Project.AktifKullanici.getPersonelId());
			gorev.setAtananPersonelID(personel.getPersonelID());
			gorev.setAtananPersonel(personel.getAdiSoyadi());
			
			((TextView) findViewById(R.id.txt_M16_GorevAta_AtananPersonelText)).setText(personel.getAdiSoyadi());
		}

	}
	// }}
	
	public void btn_Click(View view){
		
		M16_GorevSurrogate s = (M16_GorevSurrogate) Project.islemYapilanGorev;
		// The task is serialized at click time, so it includes any assignment made in setForm
		// since the screen opened.
		String jsonObject = s.toJson();

		Map<String, String> p = new HashMap<String, String>();
		WcfQeryTag q = new WcfQeryTag();
		p.put("Gorev", jsonObject);
		
		// The short form of the service name is the tag onResponseData matches on; the long form
		// passed to getData names the call.
		q.queryTag = Enums.ServisBilgileri.M16_SET_GOREV_PERSONELI.toShortString();
		getData(1, Enums.ServisBilgileri.M16_SET_GOREV_PERSONELI.toString(), p, q);
		// The progress dialog stays up on success while the next screen opens; only the failure
		// paths in onResponseData dismiss it.
		showProgress(getString(R.string.gorev_hazirlaniyor));
	}
	
	public void btn_PersonelClick(View view) {
		try {
			M16_GorevSurrogate s = (M16_GorevSurrogate) Project.islemYapilanGorev;
			Project.Targetintent = new Intent(this, M16_GorevAta.class);
			Intent intent = new Intent(this, Personeller.class);
			intent.putExtra("extra.android.senkron.net.application.Personeller.isOffLine", 0);
			// The staff list gets the task's facility id as BaseObjectID and the isOffLine value
			// 0.
			intent.putExtra("extra.android.senkron.net.application.Personeller.BaseObjectID", s.getTesisID());
			yeniActiviteyeGec(intent);
		} catch (Exception ex) {
			Functions.HataEkle(ex,"M16_GorevUygunsuzluk_btn_PersonelClick", "", this);
		}
	}
	
	// #region WCF Methods
		@Override
		public void onErrorResponseData(String queryTag) {
			super.onErrorResponseData(queryTag);
		}

		@Override
		protected void onResponseData(WcfQeryTag queryTag) {
			super.onResponseData(queryTag);
			// Only replies tagged for this save are handled here; everything else is left to the
			// base class.
			if (queryTag.queryTag == Enums.ServisBilgileri.M16_SET_GOREV_PERSONELI.toShortString()) {
				try {
					// A reply counts as success whenever its text contains "true" anywhere.
					if (queryTag.queryResponse.toString().contains("true")) {
					
						// The task is read before Project.islemYapilanGorev is cleared, because
						// its type is still needed for the next screen's extra.
						M16_GorevSurrogate s = (M16_GorevSurrogate) Project.islemYapilanGorev;
						Functions.KayitliGorevVerileriniSil(this, s);
						// Both shared selections are cleared, so a later screen does not pick up
						// this task or person.
						Project.islemYapilanPersonel = null;
						
						Intent intent = new Intent(getApplicationContext(), M16_Gorevler.class);
						intent.putExtra(
							"extra.android.senkron.net.application.M16_GOREVLER.M16_Gorevler.GorevTipi", 
							s.getGorevTipi());
						Project.islemYapilanGorev = null;
						yeniActiviteyeGec(intent);
						
					} else {
						dismissProgress();
						// On a negative reply the user stays on this screen and can retry with the
						// same task data.
						showToast(getString(R.string.gorevkaydedilemedi));
					}

				} catch (Exception ex) {
					dismissProgress();
					Functions.HataEkle(ex, "M16_GorevAta_onResponseData_"+ queryTag.queryTag, "", this);
				}
			}

		}

		// }}
		
	// #region diğer olay yöneticileri
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	// }}
}
