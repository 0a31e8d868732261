/*
 * Screen that downloads reference data from the server into local ORMLite tables and uploads
 * stored records back, driven by three mutually linked switches and two buttons. Each download or
 * upload builds a query map and a WcfQeryTag whose short-string tag is passed to getData, and the
 * response comes back through onResponseData, which picks its branch by that tag. For the "set"
 * choice the responses form a chain: each branch drops and recreates its table, batch-inserts the
 * parsed rows, then requests the next tag, ending at the set-project table and, if the project
 * switch is on, continuing into the project list and project personnel. The nonconformity choice
 * is a single request scoped by the selected project and a start date. Uploads serialize pending
 * rows with Gson and delete them locally once the server answers with "true". All steps share one
 * progress dialog held in mDownloadProgressDialog, which is shown before work starts and dismissed
 * at the end of a chain, on error, or on pause.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.AbstractDateTimePickerAction;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimDetaySurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimPersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjePersonelleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetProjeleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetCevaplariSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimUygunsuzluklariListesiSurrogate;
import android.senkron.net.application.Projeler;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Keeps the pending upload lists between sending and the server reply, so the reply branch in
 * onResponseData can delete exactly the rows that were sent.
 */
public class M1_Denetimler_Ayarlar extends SenkronBaseActivity {

	/**
	 * Single progress dialog shared by every task and response branch; null after
	 * dismissDownloadProgress, which the onPreExecute checks rely on.
	 */
	public ProgressDialog mDownloadProgressDialog;
	private Switch DenetimSetSwitch;
	private Switch ProjelerSwitch;
	private Switch UygunsuzlukSwitch;
	/**
	 * Class passed in the intent extras, compared with Projeler.class in onCreate to detect a
	 * return from project selection.
	 */
	Class oncekiActivity;
	private RelativeLayout rl_ProjeSec_layout;
	TextView projeAdi;
	View line;
	/**
	 * Project whose ID is sent by the nonconformity download; null means ID 0 is sent.
	 */
	G_ProjelerSurrogate projeSur;
	TextView projeBasTarihText;
	final int batchSize = 5000;
    /**
     * Filled by VeriYolla and read by the upload reply branch; reset to null after a successful
     * delete.
     */
    List<M1_DenetimDetaySurrogate> denetimToSendList=null;
    /**
     * Same role as denetimToSendList but for pending nonconformities, consumed by the upload reply
     * branch.
     */
    List<M1_DenetimUygunsuzluklariListesiSurrogate> uygunsuzlukToSendList=null;
	String ProjeIDleri = "";

	/**
	 * Builds the screen, wires the switch rules, restores a selected project when coming back from
	 * project selection, and sets the start date to today.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m1_denetimler_ayarlar);
		rl_ProjeSec_layout = (RelativeLayout) findViewById(R.id.rl_M1_Denetimler_Ayarlar_ProjeSecRegion);
		// The project picker region stays hidden until the nonconformity switch is turned on.
		rl_ProjeSec_layout.setVisibility(View.GONE);
		
		View header = getHeaderView(R.layout.custom_actionbar,null);
		
		
		TextView headerText = (TextView)header.findViewById(R.id.title_text);
		headerText.setText(getString(R.string.title_activity_m1__denetimler__ayarlar));
		setHeaderView(header);
		
		((View)findViewById(R.id.M1_Deneteimler_footer_indicator_ayarlar)).setBackgroundColor(getResources().getColor(R.color.holo_blue_bright));
		Button footerbutton = ((Button)findViewById(R.id.btn_M1_Footer_Ayarlar));
		footerbutton.setTextColor(getResources().getColor(R.color.BackGroundColor));
		footerbutton.setBackgroundColor(getResources().getColor(R.color.Statu_Ok));
		footerbutton.setClickable(false);
		
		
		DenetimSetSwitch = (Switch) findViewById(R.id.M1_Denetimler_Ayarlar_DenetimSetiSwitch);
		ProjelerSwitch = (Switch) findViewById(R.id.M1_Denetimler_Ayarlar_ProjelerSwitch);
		UygunsuzlukSwitch =(Switch) findViewById(R.id.M1_Denetimler_Ayarlar_DenetimUygunsuzluklariSwitch);
		projeAdi = (TextView)findViewById(R.id.txt_M1_Denetimler_Ayarlar_ProjeSec);
		line = (View)findViewById(R.id.M1_Denetimler_Ayarlar_horizontaLine21);
		projeBasTarihText = (TextView)findViewById(R.id.txt_M1_Denetimler_Ayarlar_projeBasTarih);
		
		DenetimSetSwitch.setTag("DenetimSetSwitch");
		ProjelerSwitch.setTag("ProjelerSwitch");
		UygunsuzlukSwitch.setTag("UygunsuzlukSwitch");
		
		
		
		// Turning on the set switch turns the nonconformity switch off and hides the project
		// picker; turning it off does nothing, so set and project switches may both be on at once.
		DenetimSetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	
                if (DenetimSetSwitch.isChecked()){

                	UygunsuzlukSwitch.setChecked(false);
                	line.setVisibility(View.GONE);
                	rl_ProjeSec_layout.setVisibility(View.GONE);
                }
            }
        });
		
		// Same rule as the set switch: the project download excludes the nonconformity download.
		ProjelerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	
                if (ProjelerSwitch.isChecked()){

                	UygunsuzlukSwitch.setChecked(false);
                	line.setVisibility(View.GONE);
                	rl_ProjeSec_layout.setVisibility(View.GONE);
                }
            }
        });
		
		// The nonconformity switch is exclusive: turning it on clears both other switches and
		// shows the picker, turning it off hides the picker again.
		UygunsuzlukSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	
                if (UygunsuzlukSwitch.isChecked()){

					DenetimSetSwitch.setChecked(false);
					ProjelerSwitch.setChecked(false);
					line.setVisibility(View.VISIBLE);
					rl_ProjeSec_layout.setVisibility(View.VISIBLE);
                	
                } else {
                	line.setVisibility(View.GONE);
                	rl_ProjeSec_layout.setVisibility(View.GONE);
                }
            }
        });
		
		// Created but not shown, so the first onPreExecute check sees a non-null dialog that is
		// not showing and shows a fresh one.
		mDownloadProgressDialog = new ProgressDialog(this);
		


		Bundle bundle = getIntent().getExtras();
		if(bundle !=null)
		{
		    // Reads the previous activity class from the extras; a missing key leaves
		    // oncekiActivity null and skips the project restore.
		    oncekiActivity = (Class) bundle.get("extra.senkron.net.SenkronBaseActivity.oncekiactivity");
		    if(oncekiActivity!=null)
		    {
		    	if(oncekiActivity.equals(Projeler.class))
		    	{
					// GetDenetimUygunsuzluklarini uses this field, not Project.islemYapilanProje.
					projeSur = (G_ProjelerSurrogate) Project.islemYapilanProje;
					if(projeSur!=null)
						projeAdi.setText(projeSur.getProjeAdi());
		    		line.setVisibility(View.VISIBLE);
		    		rl_ProjeSec_layout.setVisibility(View.VISIBLE);
		    		// Setting the switch here also fires its listener, which clears the other two
		    		// switches and keeps the picker region visible.
		    		UygunsuzlukSwitch.setChecked(true);
		    	}
		    }
		}
		
		// Default start date is today in the BaseDate day-month-year form; the date picker
		// callback overwrites it.
		projeBasTarihi = new BaseDate().getGunAyYil();
		projeBasTarihText.setText(projeBasTarihi);
		
	}

	/**
	 * Dismissing here sets the field to null, so any response that arrives later finds nothing to
	 * dismiss.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		dismissDownloadProgress();
	}


	
	

	/**
	 * Loads every stored record into the shared Project.currentDenetimlerList; on an SQL error the
	 * list stays null and the error is logged. Always dismisses the progress dialog in its finally
	 * block, which callers run before starting their own work.
	 */
	private void CheckDenetimDetay() {
		Project.currentDenetimlerList = null;
		Project.dmM1DenetimDetay = this.getHelper().getM1DenetimDetay();
		try {
			Project.currentDenetimlerList = Project.dmM1DenetimDetay
					.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			Functions.HataEkle(e,
					"M1_Denetimeler_CheckDenetimDetay", "", this);
		} finally {
			try {
				// Cache clearing and iterator closing are best effort; their exceptions are
				// swallowed so the dialog is still dismissed.
				Project.dmM1DenetimDetay.clearObjectCache();
				Project.dmM1DenetimDetay.closeLastIterator();
			} catch (Exception e1) {
			} finally {
				dismissDownloadProgress();
			}
		}
	}

	/**
	 * Footer navigation to the record list screen through the base class helper.
	 */
	public void btn_Denetim_Footer_Denetimler_Click(View view) {
		Intent i = new Intent(getApplicationContext(), M1_Denetimler.class);
		yeniActiviteyeGec(i);

	}

	/**
	 * Footer navigation to the nonconformity screen.
	 */
	public void btn_Denetim_Footer_Uygunsuzluk_Click(View view) {
		Intent i = new Intent(getApplicationContext(),
				M1_Denetimler_Uygunsuzluk.class);
		yeniActiviteyeGec(i);
	}

	/**
	 * Footer navigation to the history screen.
	 */
	public void btn_Denetim_Footer_Gecmis_Click(View view) {

		Intent i = new Intent(getApplicationContext(), M1_Denetimler_Gecmis.class);
		yeniActiviteyeGec(i);
	}

	/**
	 * Starts the download tasks for the current switch state. The set task takes priority over the
	 * project task because the set chain itself continues into projects when the project switch is
	 * on.
	 */
	private void SenkronizeYap() {
		if (DenetimSetSwitch.isChecked()) {
			DenetimSetAl senkronEt = new DenetimSetAl();
			senkronEt.execute();
		} else if (ProjelerSwitch.isChecked()) {
			DenetimProjeleriAl senkronEt = new DenetimProjeleriAl();
			senkronEt.execute();
		}

		// Checked separately from the branch above, but the switch listeners keep this switch off
		// whenever either of the other two is on.
		if (UygunsuzlukSwitch.isChecked()) {
			DenetimUygunsuzlukAl senkronEt = new DenetimUygunsuzlukAl();
			senkronEt.execute();
		}
	}

	/**
	 * Background task for the nonconformity download; its result string is not used by any
	 * onPostExecute here.
	 */
	private class DenetimUygunsuzlukAl extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			// Shows the progress dialog only when none is visible, so tasks started together share
			// one dialog.
			if (mDownloadProgressDialog == null || !mDownloadProgressDialog.isShowing()) {

				showDownloadProgress(getString(R.string.senkronize_ediliyor));
			}

		}

		/**
		 * Only sends the request; the rows are written later in the M1_DENETIM_UYGUNSUZLUKLARINI
		 * branch of onResponseData.
		 */
		@Override
		protected String doInBackground(String... params) {

			GetDenetimUygunsuzluklarini();
			return "OK";
		}

	}

	/**
	 * Background task that starts the project-list chain (projects, then project personnel).
	 */
	private class DenetimProjeleriAl extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			if (mDownloadProgressDialog == null || !mDownloadProgressDialog.isShowing()) {

				showDownloadProgress(getString(R.string.senkronize_ediliyor));
			}
		}

		@Override
		protected String doInBackground(String... params) {

			GetDenetimProjeler();
			return "OK";

		}

	}

	/**
	 * Background task that starts the set chain, the longest download sequence in onResponseData.
	 */
	private class DenetimSetAl extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			if (mDownloadProgressDialog == null || !mDownloadProgressDialog.isShowing()) {

				showDownloadProgress(getString(R.string.senkronize_ediliyor));
			}

		}

		@Override
		protected String doInBackground(String... params) {

			GetDenetimSetleri();
			return "OK";
		}

	}

	/**
	 * Download button handler. It refreshes the stored record list first, then refuses the set and
	 * project downloads while any record is stored, showing a toast instead; the nonconformity
	 * download runs regardless.
	 */
	public void btn_M1_Denetimler_Ayalar_VeriAlClick(View v) {

		CheckDenetimDetay();
		
		if (DenetimSetSwitch.isChecked()) {
			// A null list, from a failed query in CheckDenetimDetay, is treated like an empty one
			// and lets the download proceed.
			if (Project.currentDenetimlerList != null&& Project.currentDenetimlerList.size() > 0) {
	
				showToast(getString(R.string.kayitli_denetim_var));
		
			} else {
				SenkronizeYap();
			}
		
		} else if (ProjelerSwitch.isChecked()) {

			if (Project.currentDenetimlerList != null && Project.currentDenetimlerList.size() > 0) {
				showToast(getString(R.string.kayitli_denetim_var));

			} else {
				SenkronizeYap();
			}
		
		} else if (UygunsuzlukSwitch.isChecked()){
			
			SenkronizeYap();
		}
		else {
			showToast(getString(R.string.hicbir_secim_yapmadiniz));
		}
	}

	/**
	 * Upload button handler; all work runs in DenetimKaydet's background step.
	 */
	public void btn_M1_Denetimler_Ayalar_VeriYollaClick(View v) {
		new DenetimKaydet().execute();
	}

	/**
	 * Background task that shows the "sending" dialog and runs VeriYolla; the dialog is closed by
	 * the upload reply branches or by VeriYolla's empty-data path.
	 */
	private class DenetimKaydet extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			if (mDownloadProgressDialog == null|| !mDownloadProgressDialog.isShowing()) {

				showDownloadProgress(getString(R.string.veriler_gonderiliyor));
			}

		}

		@Override
		protected String doInBackground(String... params) {

			// VeriYolla only queues the requests; success here means they were sent, not that the
			// server accepted them.
			boolean b = VeriYolla();

			if (b)
				return "ok";
			else
				return "ko";

		}

	}

	/**
	 * Stores an intent for this screen in Project.ProjelerTargetintent, then opens the project
	 * list; onCreate's Projeler branch picks up the chosen project when this screen starts again
	 * with that previous-activity extra.
	 */
	public void btn_DenetimlerAyarlarProjeSecClick(View view) {
		Project.ProjelerTargetintent = new Intent(this,
				M1_Denetimler_Ayarlar.class);

		Intent i = new Intent(this, Projeler.class);

		yeniActiviteyeGec(i);
	}

	/**
	 * Clears the shared selected project, the one the download sends and the name shown on screen.
	 */
	public void btn_DenetimlerAyarlarProjeTemizleClick(View view) {
		projeAdi = (TextView) findViewById(R.id.txt_M1_Denetimler_Ayarlar_ProjeSec);
		Project.islemYapilanProje = null;
		projeSur = null;
		projeAdi.setText("");

	}

	/**
	 * Opens the date box and, when it closes with a date, stores it in projeBasTarihi and shows
	 * it; the two change callbacks are left empty, so only the final choice counts.
	 */
	public void btn_M1_Denetimler_Ayarlar_BasTarihClick(View view)  {
		
		AbstractDateTimePickerAction action = new AbstractDateTimePickerAction(view.getId()) {
			public void tarihDegistiAction(CalendarView view, int year,	int month, int dayOfMonth,	int secimTipi) {}
			public void zamanDegistiAction(TimePicker view, int hourOfDay,	int minute, int secimTipi) {}
			public void onTarihZamanKutusuKapandi(View view, Calendar calendar,	int secimTipi) {
				// A null calendar leaves the previous date in place.
				if (calendar != null) {
					BaseDate temp = new BaseDate(calendar);
					projeBasTarihi = temp.getGunAyYil();
					projeBasTarihText.setText(projeBasTarihi);
				}
			}
		};
		
		tarihSaatKutusuAyOnceGoster(6, action, true, false);
		
		
	}

	/**
	 * The settings item is consumed without any action; every other item goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Requests the project list for the active user with the device identity fields; the reply
	 * lands in the PROJE_LISTESI branch, which then chains to project personnel.
	 */
	public void GetDenetimProjeler() {
		Map<String, String> QueryData = new HashMap<String, String>();
		QueryData.putAll(Functions.getCihazKimligi(this));
		QueryData.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.PROJE_LISTESI.toShortString();
		this.getData(0,Enums.ServisBilgileri.PROJE_LISTESI.toString(),QueryData,	queryTag);
	}

	/**
	 * Second and last step of the project chain; its reply branch dismisses the dialog.
	 */
	public void GetDenetimProjePersonelleri() {

		Map<String, String> QueryData = new HashMap<String, String>();
		QueryData.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		QueryData.putAll(Functions.getCihazKimligi(this));
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIMPROJEPERSONELLERI.toShortString();
		this.getData(0,Enums.ServisBilgileri.M1_DENETIMPROJEPERSONELLERI.toString(),QueryData,queryTag);
	}

	/**
	 * First request of the set chain; the reply branch requests set sections next.
	 */
	public void GetDenetimSetleri() {
		Map<String, String> QueryData = new HashMap<String, String>();
		QueryData.putAll(Functions.getCihazKimligi(this));
		QueryData.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_SETLERI.toShortString();
		this.getData(0, Enums.ServisBilgileri.M1_DENETIM_SETLERI.toString(),QueryData, queryTag);
	}
	
	/**
	 * Last set-chain request; its reply decides whether the project chain follows.
	 */
	public void GetDenetimSetProjeleri() {
		
		Map<String, String> QueryData = new HashMap<String, String>();
		QueryData.putAll(Functions.getCihazKimligi(this));
		QueryData.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_SET_PROJELERI.toShortString();
		this.getData(0, Enums.ServisBilgileri.M1_DENETIM_SET_PROJELERI.toString(), QueryData,queryTag);
	}

	/**
	 * Set chain step two, after sets and before criteria.
	 */
	public void GetDenetimSetBolumlerini() {
		Map<String, String> QueryData = new HashMap<String, String>();
		QueryData.putAll(Functions.getCihazKimligi(this));
		QueryData.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_SET_BOLUMLERINI.toShortString();
		this.getData(0, Enums.ServisBilgileri.M1_DENETIM_SET_BOLUMLERINI.toString(),QueryData,queryTag);
	}
	
	/**
	 * Set chain step three, followed by result answer sets.
	 */
	public void GetDenetimSetBolumKriterilerini() {
		
		Map<String, String> QueryData = new HashMap<String, String>();
		QueryData.putAll(Functions.getCihazKimligi(this));
		QueryData.put("KullaniciID", String.valueOf(Project.AktifKullanici.getKullaniciId()));
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_SET_BOLUM_KRITERLERINI.toShortString();
		this.getData(0, Enums.ServisBilgileri.M1_DENETIM_SET_BOLUM_KRITERLERINI.toString(),QueryData,queryTag);
	}

	/**
	 * Unlike the other requests, sends an empty query map with no user or device fields.
	 */
	public void GetDenetimSonucCevapSetlerini() {

		HashMap<String, String> QueryData = new HashMap<String, String>();
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_SONUC_CEVAP_SETLERINI.toShortString();
		this.getData(0,Enums.ServisBilgileri.M1_DENETIM_SONUC_CEVAP_SETLERINI.toString(),QueryData,queryTag);
	}

	/**
	 * Also sent with an empty query map; its reply branch moves on to set projects.
	 */
	public void GetDenetimSonucCevapSetCevaplerini() {
		HashMap<String, String> QueryData = new HashMap<String, String>();
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_SONUC_CEVAP_SET_CEVAPLARINI.toShortString();
		this.getData(0,Enums.ServisBilgileri.M1_DENETIM_SONUC_CEVAP_SET_CEVAPLARINI.toString(),QueryData,queryTag);
	}

	/**
	 * Scopes the nonconformity download by the active user's personnel ID, the selected project ID
	 * and projeBasTarihi; no device identity fields are added here.
	 */
	public void GetDenetimUygunsuzluklarini() {
		
		// Stays 0 when no project is selected, for example after the clear button.
		int projeID = 0;
		if (projeSur != null) {
			projeID = projeSur.getProjeID();

		}
		
		Map<String, String> QueryData = new HashMap<String, String>();
		QueryData.put("CurrentPersonelID", String.valueOf(Project.AktifKullanici.getPersonelId()));
		QueryData.put("ProjeID", String.valueOf(projeID));
		QueryData.put("ProjeBasTarihi", projeBasTarihi);
		WcfQeryTag queryTag = new WcfQeryTag();
		queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_UYGUNSUZLUKLARINI.toShortString();
		this.getData(0,Enums.ServisBilgileri.M1_DENETIM_UYGUNSUZLUKLARINI.toString(),QueryData,queryTag);
	}


	/**
	 * Start date sent with the nonconformity download, in the day-month-year form produced by
	 * BaseDate.getGunAyYil; set in onCreate and by the date picker.
	 */
	private String projeBasTarihi=null;

	/**
	 * Any error reply ends the current chain: the base class handles the message and the dialog is
	 * closed.
	 */
	@Override
	public void onErrorResponseData(String errorMessage) {
		super.onErrorResponseData(errorMessage);
		dismissDownloadProgress();
	}

	/**
	 * Routes each reply by its short tag. The download branches each parse a JSON list, drop and
	 * recreate the matching table, and batch-insert the rows; the set branches then always request
	 * the next step, even after a parse or database error, so one failed step does not stop the
	 * chain.
	 */
	@Override
	protected void onResponseData(WcfQeryTag queryTag) {
		// A reply containing "timed out" anywhere skips every branch and only shows the connection
		// toast.
		if (!queryTag.queryResponse.contains("timed out")) {

			// Reply to the record upload from VeriYolla.
			if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_VERI_YOLLA.toShortString())) {

				try {

					// Success is any reply text containing "true"; anything else is shown to the
					// user appended to the failure message.
					if (queryTag.queryResponse.contains("true")) {

						showToast(getString(R.string.denetimler_kaydedildi));
						Project.dmDosya = getHelper().getDosya();
						Project.dmM1DenetimDetay = getHelper().getM1DenetimDetay();
						
						// Deletes the uploaded records, the shared file list built elsewhere, and
						// then empties the whole personnel table rather than only the sent rows.
						if(denetimToSendList!=null)
							Project.dmM1DenetimDetay.delete(denetimToSendList);
						
						if(Project.currentDenetimDosyaList!=null)
							Project.dmDosya.delete(Project.currentDenetimDosyaList);
						
						Project.dmM1DenetimPersonelleri=getHelper().getM1DenetimPersonelleri();
						TableUtils.clearTable(Project.dmM1DenetimPersonelleri.getConnectionSource(), M1_DenetimPersonelleriSurrogate.class);
						denetimToSendList=null;
						
					} else {

						showToast(getString(R.string.veriler_yollanamadi)+ queryTag.queryResponse);
					}

				} catch (Exception e) {
					Functions.HataEkle(e, "M1_Denetimler_onResponseData_DenetimKaydetResponse" + queryTag.queryTag,"", this);
				} finally {

					// Runs whether the delete succeeded or not, and always closes the dialog, so
					// the first upload reply to arrive closes it even if the nonconformity reply
					// is still pending.
					try {
						Project.dmDosya.clearObjectCache();
						Project.dmDosya.closeLastIterator();
						Project.dmM1DenetimDetay.clearObjectCache();
						Project.dmM1DenetimDetay.closeLastIterator();
					} catch (Exception e1) {
					} finally {
						dismissDownloadProgress();
					}
				}

			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_UYGUNSUZLUK_YOLLA.toShortString())) {

				// Reply to the nonconformity upload; on success each sent row is deleted one by
				// one from the local table.
				try {

					if (queryTag.queryResponse.contains("true")) {

						showToast(getString(R.string.uygunsuzluk_kaydedildi));
					
						Project.dmM1DenetimUygunsuzluklariListesi = getHelper().getM1DenetimUygunsuzluklariListesi();
						
						for (M1_DenetimUygunsuzluklariListesiSurrogate UygunsuzlukListesi : uygunsuzlukToSendList) {
							Project.dmM1DenetimUygunsuzluklariListesi.delete(UygunsuzlukListesi);
						}
						
						uygunsuzlukToSendList=null;

					} else {

						showToast(getString(R.string.veriler_yollanamadi)+ queryTag.queryResponse);

					}

				} catch (Exception e) {
					Functions.HataEkle(e,"M1_Denetimler_onResponseData_UygunsuzlukKaydetResponse"+queryTag.queryTag,"",this);
				} finally {
					try {
						Project.dmM1DenetimUygunsuzluklariListesi.clearObjectCache();
						Project.dmM1DenetimUygunsuzluklariListesi.closeLastIterator();
					} catch (Exception e1) {
					} finally {
						dismissDownloadProgress();
					}
				}

			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_UYGUNSUZLUKLARINI.toShortString())) {
								
				// Nonconformity download: replaces the whole local table with the server list.
				try {

					final List<M1_DenetimUygunsuzluklariListesiSurrogate> list = (List<M1_DenetimUygunsuzluklariListesiSurrogate>) JsonOperation
							.deserialize(
									queryTag.queryResponse,
									new TypeToken<List<M1_DenetimUygunsuzluklariListesiSurrogate>>() {
									}.getType());

					// Only the first row's ProjeID is checked; for example a list whose first row
					// has ProjeID -1 is treated as empty and only the "not found" toast is shown,
					// leaving the table untouched.
					if (list != null && list.size() > 0 && list.get(0).ProjeID >= 0) {
						Project.dmM1DenetimUygunsuzluklariListesi = getHelper().getM1DenetimUygunsuzluklariListesi();
						try {

							// Drop is called with errors ignored, then the table is created fresh,
							// so old rows never mix with the new list.
							TableUtils.dropTable(
									Project.dmM1DenetimUygunsuzluklariListesi.getConnectionSource(),
									M1_DenetimUygunsuzluklariListesiSurrogate.class, true);
						} catch (SQLException e) {
							Functions.HataEkle(
									e,
									"M1_Denetimler_Ayarlar_dropUygunsuzluklarTablo",
									"", this);
						}

						TableUtils.createTable(
								Project.dmM1DenetimUygunsuzluklariListesi.getConnectionSource(),
								M1_DenetimUygunsuzluklariListesiSurrogate.class);

						// Inserts all rows through ORMLite callBatchTasks so they are written as
						// one batch instead of one commit per row.
						Project.dmM1DenetimUygunsuzluklariListesi.callBatchTasks(new Callable<Void>() {

							@Override
							public Void call() throws SQLException {
								for (M1_DenetimUygunsuzluklariListesiSurrogate gonderilecekUygunsuzluklar : list) {
									Project.dmM1DenetimUygunsuzluklariListesi.create(gonderilecekUygunsuzluklar);
								}
								return null;
							}
						});

					} else {
						showToast(getString(R.string.uygunsuzluk_bulunamadi));
					}

				} catch (Exception e) {
					Functions.HataEkle(e, "M1_Denetimler_onResponseData_GetDenetimUygunsuzlari" + queryTag.queryTag,"", this);
				} finally {

					try {
						Project.dmM1DenetimUygunsuzluklariListesi.clearObjectCache();
						Project.dmM1DenetimUygunsuzluklariListesi.closeLastIterator();

					} catch (Exception e) {
					} finally {
						dismissDownloadProgress();
					}
				}
							
			} 
			
			
			else if (queryTag.queryTag.equals(Enums.ServisBilgileri.PROJE_LISTESI.toShortString())) {

				// Project list reply, the first step of the project chain.
				try {
					final List<G_ProjelerSurrogate> list = (List<G_ProjelerSurrogate>) JsonOperation
							.deserialize(
									queryTag.queryResponse,
									new TypeToken<List<G_ProjelerSurrogate>>() {
									}.getType());

					// An empty or missing list closes the dialog here; the finally block below
					// does not close it, since a successful path continues to project personnel.
					if (list == null || list.size() == 0) {
						showToast(getString(R.string.proje_bulunamadi));
						dismissDownloadProgress();
					}

					if (list != null && list.size() > 0) {
						Project.dmProje = getHelper().getProje();

						try {
							TableUtils.dropTable(Project.dmProje.getConnectionSource(), G_ProjelerSurrogate.class, true);
						} catch (SQLException e) {
							Functions.HataEkle(e,"M1_Denetimler_Ayarlar_DropProjeTable", "", this);
						}
						
						TableUtils.createTable(Project.dmProje.getConnectionSource(), G_ProjelerSurrogate.class);
						// All projects are inserted in one batch after the table has been rebuilt.
						Project.dmProje.callBatchTasks(new Callable<Void>() {
							public Void call() throws SQLException {
								for (G_ProjelerSurrogate proje : list) {
									Project.dmProje.create(proje);
								}
								return null;
							}
						});

						// The parsed list is cleared once stored, then project personnel are
						// requested as the next and final step.
						if (list != null) {
							list.clear();
							GetDenetimProjePersonelleri();
						} else {
							dismissDownloadProgress();
						}

					}
				} catch (Exception e) {
					// An error stops the project chain here, so the dialog is closed in the catch
					// rather than in finally.
					Functions.HataEkle(e, "M1_Denetimler_onResponseData_GetDenetimProjeler"+ queryTag.queryTag,
							"", this);
					dismissDownloadProgress();
				} finally {
					try {
						Project.dmProje.clearObjectCache();
						Project.dmProje.closeLastIterator();
					} catch (Exception e1) {
					}
				}

			}

			else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIMPROJEPERSONELLERI.toShortString())) {

				// Project personnel reply, the last step of the project chain; the dialog is
				// closed in finally whatever the outcome.
				try {
					final List<M1_DenetimProjePersonelleriSurrogate> list = (List<M1_DenetimProjePersonelleriSurrogate>) JsonOperation
							.deserialize(queryTag.queryResponse,
									new TypeToken<List<M1_DenetimProjePersonelleriSurrogate>>() {
									}.getType());

					// A null list skips the rebuild, leaving the old personnel table as it was.
					if (list != null) {
						Project.dmM1DenetimProjePersonelleri = getHelper()
								.getM1DenetimProjePersonelleri();

						try {
							TableUtils
									.dropTable(
											Project.dmM1DenetimProjePersonelleri
													.getConnectionSource(),
											M1_DenetimProjePersonelleriSurrogate.class,
											true);
						} catch (SQLException e) {
							Functions.HataEkle(e,
									"M1_Denetimler_Ayarlar_dropProjePersonelleriTablo",
									"", this);
						}

						TableUtils.createTable(
								Project.dmM1DenetimProjePersonelleri
										.getConnectionSource(),
								M1_DenetimProjePersonelleriSurrogate.class);

						Project.dmM1DenetimProjePersonelleri
								.callBatchTasks(new Callable<Void>() {

									@Override
									public Void call() throws SQLException {
										for (M1_DenetimProjePersonelleriSurrogate projePersonel : list) {
											Project.dmM1DenetimProjePersonelleri
													.create(projePersonel);
										}
										return null;
									}
								});

						// Clears the in-memory list after its rows are stored.
						list.clear();
					}

				} catch (Exception e) {
					Functions.HataEkle(e,
							"M1_Denetimler_onResponseData_GetDenetimUygunsuzlari"
									+ queryTag.queryTag, "", this);
				} finally {
					try {
						Project.dmM1DenetimProjePersonelleri
								.clearObjectCache();
						Project.dmM1DenetimProjePersonelleri
								.closeLastIterator();
					} catch (Exception e) {
					} finally {
						// End of the project chain, so the dialog closes here.
						dismissDownloadProgress();
					}
				}

			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_SETLERI.toShortString())) {

				// Set list reply, the first step of the set chain.
				try {
					final List<M1_DenetimSetleriSurrogate> list = (List<M1_DenetimSetleriSurrogate>) JsonOperation
							.deserialize(queryTag.queryResponse,
									new TypeToken<List<M1_DenetimSetleriSurrogate>>() {
									}.getType());
					// A null list keeps the old set table and the chain still moves on.
					if (list != null) {
						Project.dmM1DenetimSetleri = getHelper()
								.getM1DenetimlerSetleri();
						try {
							TableUtils.dropTable(
									Project.dmM1DenetimSetleri
											.getConnectionSource(),
									M1_DenetimSetleriSurrogate.class, true);
						} catch (SQLException e) {
							Functions.HataEkle(e,
									"M1_DenetimAyarlar_dropDenetimSetTablo", "",
									this);
						}

						TableUtils.createTable(
								Project.dmM1DenetimSetleri
										.getConnectionSource(),
								M1_DenetimSetleriSurrogate.class);
						Project.dmM1DenetimSetleri
								.callBatchTasks(new Callable<Void>() {

									@Override
									public Void call() throws SQLException {

										for (M1_DenetimSetleriSurrogate setleri : list) {
											Project.dmM1DenetimSetleri
													.create(setleri);
										}

										return null;
									}
								});
					}
				} catch (Exception e) {
					Functions.HataEkle(e,
							"M1_Denetimler_onResponseData_GetDenetimSetleri"
									+ queryTag.queryTag, "", this);
				} finally {
					try {
						Project.dmM1DenetimSetleri.clearObjectCache();
						Project.dmM1DenetimSetleri.closeLastIterator();
					} catch (Exception e) {
					}
				}

				// Called outside try and finally, so the next step runs after success, failure or
				// a null list alike.
				GetDenetimSetBolumlerini();
			
			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_SET_PROJELERI.toShortString())) {
				
				// Set-project reply, the final step of the set chain.
				try {
					final List<M1_DenetimSetProjeleriSurrogate> list = (List<M1_DenetimSetProjeleriSurrogate>) JsonOperation
							.deserialize(queryTag.queryResponse,
									new TypeToken<List<M1_DenetimSetProjeleriSurrogate>>() {
									}.getType());
					
					if (list != null) {
					Project.dmM1DenetimSetProjeleri = getHelper().getM1DenetimSetProjeleri();
						
						try {
							TableUtils.dropTable(Project.dmM1DenetimSetProjeleri.getConnectionSource(), M1_DenetimSetProjeleriSurrogate.class, true);
						} catch (SQLException e) {
							Functions.HataEkle(e,"M1_DenetimAyarlar_dropDenetimSetProjeleriTablo", "",this);
						}
						
						TableUtils.createTable(Project.dmM1DenetimSetProjeleri.getConnectionSource(), M1_DenetimSetProjeleriSurrogate.class);
						Project.dmM1DenetimSetProjeleri.callBatchTasks(new Callable<Void>() {

		                    public Void call() throws SQLException {

		                    	for (M1_DenetimSetProjeleriSurrogate setProje : list) {
		                    		Project.dmM1DenetimSetProjeleri.create(setProje);
								}
		                    	
		                   	 return null;
		                    }
		                });
					}
					
				} catch (Exception e) {
					Functions.HataEkle(e,	"M1_Denetimler_onResponseData_GetDenetimSetleri"+ queryTag.queryTag, "", this);
				} finally {
					try {
						Project.dmM1DenetimSetProjeleri.clearObjectCache();
						Project.dmM1DenetimSetProjeleri.closeLastIterator();
					} catch (Exception e) {
					}
				}
				
				// Continues into the project chain when the project switch is also on; otherwise
				// this is where the set chain's dialog closes.
				if (ProjelerSwitch.isChecked()) {
					GetDenetimProjeler();
				} else {
					dismissDownloadProgress();
				}
			
			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_SET_BOLUMLERINI.toShortString())) {

				// Set sections reply; rebuilds that table and then requests the section criteria.
				try {

					final List<M1_DenetimSetBolumleriSurrogate> list = (List<M1_DenetimSetBolumleriSurrogate>) JsonOperation
							.deserialize(
									queryTag.queryResponse,
									new TypeToken<List<M1_DenetimSetBolumleriSurrogate>>() {
									}.getType());

					if (list != null) {
						Project.dmM1DenetimSetBolumleri = getHelper()
								.getM1DenetimlerSetBolumleri();

						try {
							TableUtils.dropTable(
									Project.dmM1DenetimSetBolumleri
											.getConnectionSource(),
									M1_DenetimSetBolumleriSurrogate.class, true);
						} catch (SQLException e) {

							Functions.HataEkle(e,
									"M1_Denetimler_Ayarlar_dropDenetimSetBolum",
									"", this);
						}

						TableUtils.createTable(
								Project.dmM1DenetimSetBolumleri
										.getConnectionSource(),
								M1_DenetimSetBolumleriSurrogate.class);

						Project.dmM1DenetimSetBolumleri
								.callBatchTasks(new Callable<Void>() {

									@Override
									public Void call() throws SQLException {

										for (M1_DenetimSetBolumleriSurrogate setBolum : list) {
											Project.dmM1DenetimSetBolumleri
													.create(setBolum);
										}

										return null;
									}
								});

					}
				} catch (Exception e) {
					Functions.HataEkle(e,
							"M1_Denetimler_onResponseData_GetDenetimBolumleri"
									+ queryTag.queryTag, "", this);
				} finally {
					try {
						Project.dmM1DenetimSetBolumleri.clearObjectCache();
						Project.dmM1DenetimSetBolumleri.closeLastIterator();
					} catch (Exception e) {
					}
				}

				// Next chain step: section criteria.
				GetDenetimSetBolumKriterilerini();
			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_SET_BOLUM_KRITERLERINI.toShortString())) {

				// Section criteria reply; same drop, create and batch-insert pattern as the other
				// set steps.
				try {

					final List<M1_DenetimSetBolumKriterleriSurrogate> list = (List<M1_DenetimSetBolumKriterleriSurrogate>) JsonOperation
							.deserialize(queryTag.queryResponse,
									new TypeToken<List<M1_DenetimSetBolumKriterleriSurrogate>>() {
									}.getType());

					if (list != null) {
						Project.dmM1DenetimSetBolumKriterleri = getHelper()
								.getM1DenetimlerSetBolumKriterleri();

						try {
							TableUtils
									.dropTable(
											Project.dmM1DenetimSetBolumKriterleri
													.getConnectionSource(),
											M1_DenetimSetBolumKriterleriSurrogate.class,
											true);
						} catch (SQLException e) {
							Functions.HataEkle(e,
									"M1_Denetim_Ayarlar_dropBolumSetKriterTablo",
									"", this);
						}

						TableUtils.createTable(
								Project.dmM1DenetimSetBolumKriterleri
										.getConnectionSource(),
								M1_DenetimSetBolumKriterleriSurrogate.class);

						Project.dmM1DenetimSetBolumKriterleri
								.callBatchTasks(new Callable<Void>() {

									@Override
									public Void call() throws SQLException {

										for (M1_DenetimSetBolumKriterleriSurrogate setBolumKriter : list) {
											Project.dmM1DenetimSetBolumKriterleri
													.create(setBolumKriter);
										}

										return null;
									}
								});

					}
				} catch (Exception e) {
					Functions.HataEkle(e,
							"M1_Denetimler_onResponseData_GetDenetimBolumKriteleri"
									+ queryTag.queryTag, "", this);
				} finally {
					try {
						Project.dmM1DenetimSetBolumKriterleri
								.clearObjectCache();
						Project.dmM1DenetimSetBolumKriterleri
								.closeLastIterator();
					} catch (Exception e) {
					}
				}

				// Next chain step: result answer sets.
				GetDenetimSonucCevapSetlerini();
			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_SONUC_CEVAP_SETLERINI.toShortString())) {

				// Result answer set reply, rebuilt the same way.
				try {

					final List<M1_DenetimSonucCevapSetleriSurrogate> list = (List<M1_DenetimSonucCevapSetleriSurrogate>) JsonOperation
							.deserialize(queryTag.queryResponse,
									new TypeToken<List<M1_DenetimSonucCevapSetleriSurrogate>>() {
									}.getType());

					if (list != null) {
						Project.dmM1DenetimSonucCevapSetleri = getHelper()
								.getM1DenetimSonucCevapSetleri();

						try {
							TableUtils
									.dropTable(
											Project.dmM1DenetimSonucCevapSetleri
													.getConnectionSource(),
											M1_DenetimSonucCevapSetleriSurrogate.class,
											true);
						} catch (SQLException e) {
							Functions.HataEkle(e,
									"M1_Denetimler_Ayalar", "",
									this);
						}

						TableUtils.createTable(
								Project.dmM1DenetimSonucCevapSetleri
										.getConnectionSource(),
								M1_DenetimSonucCevapSetleriSurrogate.class);

						Project.dmM1DenetimSonucCevapSetleri
								.callBatchTasks(new Callable<Void>() {

									@Override
									public Void call() throws SQLException {

										for (M1_DenetimSonucCevapSetleriSurrogate sonucCevapSetleri : list) {

											Project.dmM1DenetimSonucCevapSetleri
													.create(sonucCevapSetleri);
										}

										return null;
									}
								});
					}
				} catch (Exception e) {
					Functions.HataEkle(
							e,
							"M1_Denetimler_onResponseData_GetDenetimSonucCevapSetleri"
									+ queryTag.queryTag, "", this);
				} finally {
					try {
						Project.dmM1DenetimSonucCevapSetleri
								.clearObjectCache();
						Project.dmM1DenetimSonucCevapSetleri
								.closeLastIterator();
					} catch (Exception e) {
					}
				}

				// Next chain step: the answers belonging to those answer sets.
				GetDenetimSonucCevapSetCevaplerini();
			} else if (queryTag.queryTag.equals(Enums.ServisBilgileri.M1_DENETIM_SONUC_CEVAP_SET_CEVAPLARINI.toShortString())) {

				// Answer reply; after it the chain requests set projects.
				try {

					final List<M1_DenetimSonucCevapSetCevaplariSurrogate> list = (List<M1_DenetimSonucCevapSetCevaplariSurrogate>) JsonOperation
							.deserialize(
									queryTag.queryResponse,
									new TypeToken<List<M1_DenetimSonucCevapSetCevaplariSurrogate>>() {
									}.getType());

					if (list != null) {
						Project.dmM1DenetimSonucCevapSetCevaplari = getHelper()
								.getM1DenetimSonucCevapSetCevaplari();

						try {
							TableUtils
									.dropTable(
											Project.dmM1DenetimSonucCevapSetCevaplari
													.getConnectionSource(),
											M1_DenetimSonucCevapSetCevaplariSurrogate.class,
											true);
						} catch (SQLException e) {
							Functions.HataEkle(e,
									"M1_Denetimler_Ayalar_dropCevapSetCevaplari",
									"", this);
						}

						TableUtils.createTable(
								Project.dmM1DenetimSonucCevapSetCevaplari
										.getConnectionSource(),
								M1_DenetimSonucCevapSetCevaplariSurrogate.class);

						Project.dmM1DenetimSonucCevapSetCevaplari
								.callBatchTasks(new Callable<Void>() {

									@Override
									public Void call() throws SQLException {

										for (M1_DenetimSonucCevapSetCevaplariSurrogate sonucCevapSetCevaplari : list) {

											Project.dmM1DenetimSonucCevapSetCevaplari
													.create(sonucCevapSetCevaplari);
										}

										return null;
									}
								});

					}
				} catch (Exception e) {
					Functions.HataEkle(e,
							"M1_Denetimler_onResponseData_GetDenetimCevapSetCavaplari"
									+ queryTag.queryTag, "", this);
				} finally {
					try {
						Project.dmM1DenetimSonucCevapSetCevaplari
								.clearObjectCache();
						Project.dmM1DenetimSonucCevapSetCevaplari
								.closeLastIterator();
					} catch (Exception e) {
					}
				}

				// Next and last set-chain request.
				GetDenetimSetProjeleri();
			}

		} else {
			// Timed-out replies end whatever chain was running and inform the user.
			dismissDownloadProgress();

			showToast("couldnt connect to server");

		}

	}

	/**
	 * Replaces any visible dialog with a new one, since the field can hold only one dialog at a
	 * time.
	 */
	private void showDownloadProgress(String message) {

		if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing()) {
			dismissDownloadProgress();
		}

		mDownloadProgressDialog = ProgressDialog.show(M1_Denetimler_Ayarlar.this,
				getResources().getString(R.string.app_name), message);
	}

	/**
	 * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
	 */
	private void dismissDownloadProgress() {

		if (mDownloadProgressDialog != null) {
			mDownloadProgressDialog.dismiss();
			mDownloadProgressDialog = null;
		}
	}

	/**
	 * Collects completed records and pending nonconformities and sends them as two separate
	 * requests, records first. Returns false when a query or serialization step fails; returns
	 * true when both requests were queued or when there was nothing to send.
	 */
	private boolean VeriYolla() {

		// Resets the shared lists so stale data from earlier screens is not reused;
		// CheckDenetimDetay then reloads the record list.
		Project.currentDenetimlerList = null;
		Project.currentDenetimDetayBolumCollection = null;
		Project.currentDenetimDetayBolumKriterCollection = null;
		Project.currentDenetimDosyaList = null;
		Project.DenetimUygunsuzluklarList = null;
		

		CheckDenetimDetay();

		Project.dmM1DenetimUygunsuzluklariListesi = getHelper().getM1DenetimUygunsuzluklariListesi();
		
		// Loads every stored nonconformity into the shared list; a query failure aborts the upload
		// before anything is sent.
		try {
			Project.DenetimUygunsuzluklarList = Project.dmM1DenetimUygunsuzluklariListesi.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			Functions.HataEkle(e, "M1_Denetimler_Ayarlar_VeriYolla_getAllUygunsuzluklar", "",this);
			return false ;
		}

        denetimToSendList = new ArrayList<M1_DenetimDetaySurrogate>();
        uygunsuzlukToSendList = new ArrayList<>();
        
        // The lists actually sent come from the static selectors on the model classes, which pick
        // completed records and pending nonconformities.
        denetimToSendList = M1_DenetimDetaySurrogate.getTamamlanmisDenetimler();
        uygunsuzlukToSendList = M1_DenetimUygunsuzluklariListesiSurrogate.getGonderilecekUygunsuzluklar();

		// Only when both lists are empty is the upload skipped; the dialog is closed and an alert
		// shown. If just one list is empty, both requests are still sent, one with an empty JSON
		// array.
		if (denetimToSendList.size()<1 && uygunsuzlukToSendList.size()<1) {
			dismissDownloadProgress();
			showAlert( getString(R.string.uyari), getString(R.string.kayitli_denetim_ve_uygunsuzluk_bulunamadi),getString(R.string.iptal), getString(R.string.tamam), false);
			return true;
		}

		Project.dmDosya = getHelper().getDosya();
		Project.dmM1DenetimPersonelleri = getHelper().getM1DenetimPersonelleri();
		
		try {
			
			// Attaches each record's images and personnel from the database so Gson serializes
			// them along with the record.
			for (M1_DenetimDetaySurrogate denetimDetay : denetimToSendList) {
            	
				denetimDetay.setResimler(denetimDetay.getDBResimler());
				denetimDetay.setDenetimPersonelleri(denetimDetay.getDBPersoneller());
			}
        	
            Gson gson = new Gson();
			String denetimDetayListStr = gson.toJson(denetimToSendList);
			
			Map<String, String> queryData = new HashMap<String, String>();
			queryData.put("DenetimDetay", denetimDetayListStr);
			WcfQeryTag queryTag = new WcfQeryTag();
			queryTag.queryTag = Enums.ServisBilgileri.M1_DENETIM_VERI_YOLLA.toShortString();
			// Sent with 1 as the first argument, whereas every download in this class passes 0;
			// the reply goes to the M1_DENETIM_VERI_YOLLA branch.
			this.getData(1, Enums.ServisBilgileri.M1_DENETIM_VERI_YOLLA.toString() , queryData , queryTag);
		} catch (Exception e) {
			e.printStackTrace();
			Functions.HataEkle(e,"M1_Denetimler_Ayarlar_VeriYollaGetDosyaVePersonellerVeServiseGönder","", this);
			return false ;
		} 
		
		// Second request, sent right after the first without waiting for its reply.
		try {
						
			Project.dmDosya = getHelper().getDosya();
			
			// Loads each nonconformity's images from the database before serialization.
			for (M1_DenetimUygunsuzluklariListesiSurrogate uyg : uygunsuzlukToSendList) {
				uyg.getResimlerFromDB();
			}

			Gson gson = new Gson();
			String uygunsuzlukDetayStr = gson.toJson(uygunsuzlukToSendList);
			
			Map<String, String> queryData = new HashMap<String, String>();
			queryData.put("UygunsuzlukDetay", uygunsuzlukDetayStr);
			WcfQeryTag queryTag = new WcfQeryTag();
			queryTag.queryTag = Enums.ServisBilgileri.M1_UYGUNSUZLUK_YOLLA.toShortString();
			// Reply goes to the M1_UYGUNSUZLUK_YOLLA branch, which deletes these rows on success.
			this.getData(1, Enums.ServisBilgileri.M1_UYGUNSUZLUK_YOLLA.toString() , queryData , queryTag);
		} catch (Exception e) {
			Functions.HataEkle(e,"M1_Denetimler_Ayarlar_VeriYollaUygunsuzluklariGonder","", this);
			return false ;
		} 
		
		return true;
	}

	/**
	 * Returns true without adding any items to the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
}
