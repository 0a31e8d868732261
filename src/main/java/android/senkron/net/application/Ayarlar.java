/*
 * Settings activity: onCreate sets up the custom header, and setForm fills device labels and shows
 * or hides buttons according to Project.AktifKullanici and Project.MobilParametreler. Click
 * handlers open other screens, persist the alert toggle or reset the local database. Each step
 * that can fail runs in a try/catch that shows the sistemhatasi toast and records the exception
 * with Functions.HataEkle.
 */
package android.senkron.net.application;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

public class Ayarlar extends SenkronBaseActivity {
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Switch uyariMesajlariniAcKapat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sits inside the try, so a failure there is also reported by toast instead
		// of escaping.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_ayarlar);
			ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
			TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
			setHeaderView(ActionBarView);
			TitleTextView.setText(getString(R.string.ayarlar_title));
			setDefaultActivityToolBarIcons();
			isSaveIcon = false;
			isSaveMenuItem = false;
		} catch (Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, "Ayarlar_onCreate", "Ayarlar ekranını hazırlarken oluşan hatadır.", this);

		}

	}

	@Override
	protected void setForm() {
		try {
			((TextView) findViewById(R.id.lbl_Ayarlar_IMEI)).setText(Functions.getIMEI(this));
			((TextView) findViewById(R.id.lbl_Ayarlar_SeriNo)).setText(Functions.getSeriNo(this));
			((TextView) findViewById(R.id.lbl_Ayarlar_Model)).setText(Functions.cihazModel());
			((TextView) findViewById(R.id.lbl_Ayarlar_TimeZone)).setText(Functions.getTimeZone());
			// A user counts as logged in only when AktifKullanici is set and its id is above 0;
			// the same test guards the later branches.
			if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {

				((Button) findViewById(R.id.btn_Ayarlar_Giris)).setText(getText(R.string.kullanicidegistir));
			}

			View SifreDegistirButton = findViewById(R.id.btn_Ayarlar_SifreDegistir);
			// The password button is hidden when isGirisPinKontrolu is true, or otherwise for a
			// logged-in user whose isActiveDirectory is true; in every other case the layout's own
			// visibility stands.
			if (Project.MobilParametreler != null && Project.MobilParametreler.isGirisPinKontrolu()) {

				SifreDegistirButton.setVisibility(View.GONE);
			} else {
				if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
					if (Project.AktifKullanici.isActiveDirectory() == true) {
						SifreDegistirButton.setVisibility(View.GONE);
					}
				}
			}
			ToggleButton UyariMesajiAcKapatButton = (ToggleButton) findViewById(R.id.btn_Ayarlar_UyariMesajiAcKapat);
			// The toggle shows the inverse of Project.isDisableAlert, so checked means alerts are
			// on.
			if (Project.isDisableAlert) UyariMesajiAcKapatButton.setChecked(false);

			else UyariMesajiAcKapatButton.setChecked(true);

			// This code only makes the toggle visible, for logged-in users whose
			// isMobilUyarilariKapatabilir is true; this method never hides it.
			if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0)
				if (Project.AktifKullanici.isMobilUyarilariKapatabilir())
					UyariMesajiAcKapatButton.setVisibility(View.VISIBLE);

			UyariMesajiAcKapatButton.requestFocus();
		} catch (Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, "Ayarlar_setForm", "Ayarlar ekranını hazırlarken oluşan hatadır.", this);

		}


	}

	public void btn_Ayarlar_Giris_click(View v) {
		// Passes an intent for this same screen to login.
		Intent nextintent = new Intent(getApplicationContext(), Ayarlar.class);
		login(nextintent);
	}

	public void btn_Ayarlar_SifreDegistir_click(View v) {
		Intent nextintent = new Intent(getApplicationContext(), SifreDegistir.class);
		login(nextintent);
	}

	public void btn_Ayarlar_BarkodTest_click(View v) {
		Intent nextintent = new Intent(getApplicationContext(), BarkodOkuma.class);
		yeniActiviteyeGec(nextintent);
	}

	public void btn_Ayarlar_NFCTest_click(View v) {
		Intent nextintent = new Intent(getApplicationContext(), NfcOkuma.class);
		yeniActiviteyeGec(nextintent);
	}


	/**
	 * Without a logged-in user the toggle flips on screen, but neither Project.isDisableAlert nor
	 * the preferences change.
	 */
	public void btn_Ayarlar_UyariMesajiAcKapat_click(final View btn) {
		try {
			if (Project.AktifKullanici != null && Project.AktifKullanici.getKullaniciId() > 0) {
				ToggleButton tb1 = (ToggleButton) btn;
				if (tb1.isChecked()) {
					Project.isDisableAlert = false;

				} else {
					Project.isDisableAlert = true;
				}
				// Writes the user and device identity together with both alert flags into the
				// default preferences; commit writes them synchronously before returning.
				preferences = PreferenceManager.getDefaultSharedPreferences(Ayarlar.this);
				editor = preferences.edit();
				editor.putInt("PersonelID", Project.AktifKullanici.getPersonelId());
				editor.putString("CihazKimligi", Functions.getSeriNo(Ayarlar.this));
				editor.putString("CihazImei", Functions.getIMEI(Ayarlar.this));
				editor.putBoolean("MobilUyarilariKapatabilir", Project.AktifKullanici.isMobilUyarilariKapatabilir());
				editor.putBoolean("isDisableAlert", Project.isDisableAlert);
				editor.commit();
			}
		} catch (Exception ex) {
			showToast(getString(R.string.sistemhatasi));
			Functions.HataEkle(ex, "Ayarlar_setForm", "Ayarlar ekranını hazırlarken oluşan hatadır.", this);

		}

	}


	public void btn_Ayarlar_YerelVeritabaniniSifirla_Click(View v) {
		// The reset runs on the calling thread between showProgress and dismissProgress, and the
		// dialog is dismissed on both outcomes before the toast.
		showProgress(getString(R.string.yerelveritabanisiliniyor));
		if (Functions.YerelVeritabaniniSifirla(this)) {
			dismissProgress();
			showToast(getString(R.string.yerelveritabanibasarilibirsekildesilindi));
		} else {
			dismissProgress();
			showToast(getString(R.string.localveritabanisilmesirasindahataolustu));
		}


	}


}
