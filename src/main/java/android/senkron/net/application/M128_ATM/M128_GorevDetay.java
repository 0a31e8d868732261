/*
 * Shows and edits one ATM service report, held in the shared static
 * Project.islemYapilanServisRaporu, and then uploads it. setForm fills the labels, the checkbox
 * and two spinners from that report. The success and failure buttons and the fault checkbox change
 * the same object in memory. FormSave first calls getForm, which validates the input, copies it
 * into the report and writes it to the local database. FormSave then requires a chosen status and
 * more than one matching photo before it clears the sent flag and calls setServerList, which posts
 * every qualifying unsent report. onResponseData copies the server's sent flags back into local
 * rows and returns to the previous activity.
 */
package android.senkron.net.application.M128_ATM;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Colors;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ArizaTurSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporlariSurrogate;
import android.senkron.business.M128_ATM_Models.M128_ServisRaporuSurrogate;
import android.senkron.business.M128_ATM_Models.M128_YapilmamaSebepSurrogate;
import android.senkron.business.SpinnerItem;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method casts Project.islemYapilanServisRaporu to M128_ServisRaporuSurrogate, so that field
 * must hold such a report while this screen is open; after FormCancel it is null.
 */
public class M128_GorevDetay extends SenkronBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m128_gorev_detay);
		
		//-----ActionBar-->
		ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
		TitleTextView = (TextView)ActionBarView.findViewById(R.id.title_text);
		FileCountTextView = (TextView)ActionBarView.findViewById(R.id.title_PhotoCounter);
        setHeaderView(ActionBarView);
		//<----Action Bar
		
		TitleTextView.setText(getString(R.string.Enums_MobilUygulamalar_ATM));
		setDetailActivityToolBarIcons();
	}
	
	@Override
	protected void setForm(){
		M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate)Project.islemYapilanServisRaporu;
		
		// These three inherited keys are the same values FormSave matches photo records against:
		// MasterID against the operation unit ID, ID against the local ID, and Tablo against the
		// ATM table code.
		MasterObjectID = siIslemYapilan.getOperasyonBirimID();
		BaseObjectID = siIslemYapilan.getLocalID();
		BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.ATM.toString();
		
		TextView lblATMAdi = (TextView)findViewById(R.id.lbl_M128_GorevDetay_ATMAdi_Text);
		TextView lblGorevNo = (TextView)findViewById(R.id.lbl_M128_GorevDetay_GorevNo_Text);
		TextView lblAdres = (TextView)findViewById(R.id.lbl_M128_GorevDetay_Adres_Text);
		TextView lblDurum = (TextView)findViewById(R.id.lbl_M128_GorevDetay_Durum_Text);
		TextView lblSaat = (TextView)findViewById(R.id.lbl_M128_GorevDetay_Saat_Text);
		TextView lblBanka = (TextView)findViewById(R.id.lbl_M128_GorevDetay_Banka_Text);
		TextView lblATMKodu = (TextView)findViewById(R.id.lbl_M128_GorevDetay_ATMKodu_Text);
		TextView lblBolge = (TextView)findViewById(R.id.lbl_M128_GorevDetay_Bolge_Text);
		TextView lblIlIlce = (TextView)findViewById(R.id.lbl_M128_GorevDetay_IlIlce_Text);
		TextView lblYapilamamaSebebiAciklama = (TextView)findViewById(R.id.txt_M128_GorevDetay_YapilamamaSebebiAciklama_Text);
		
		lblATMAdi.setText(siIslemYapilan.getOperasyonBirimAdi());
		lblGorevNo.setText(String.valueOf(siIslemYapilan.getPlanID()));
		lblAdres.setText(siIslemYapilan.getAdres());
		lblDurum.setText(siIslemYapilan.getDurumText());
		// The start time text is parsed by BaseDate and shown again in day/month/year hour:minute
		// form.
		BaseDate bd = new BaseDate(siIslemYapilan.getBaslangicSaatiText());
		lblSaat.setText(bd.getGunAyYilSaatDakika());
		lblBanka.setText(siIslemYapilan.getBankaAdi());
		lblATMKodu.setText(siIslemYapilan.getOperasyonBirimKodu());
		
		lblYapilamamaSebebiAciklama.setText(siIslemYapilan.getYapilmamaSebebiAciklama());
		
		// Java string concatenation turns a null province or district into the text "null" rather
		// than failing.
		lblIlIlce.setText(siIslemYapilan.getIlAdi() +  " - " + siIslemYapilan.getIlceAdi());
		lblBolge.setText(siIslemYapilan.getBolge());

		ImageButton chkArizali = (ImageButton)findViewById(R.id.chk_M128_GorevDetay_Arizali);
		RelativeLayout rlArizaTur = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_ArizaTuru);
		// The fault type row is visible only while the report is faulty, which matches getForm,
		// since getForm validates the fault spinner only in that case.
		if(siIslemYapilan.isArizali()){
			setImageButton(chkArizali, R.drawable.checkbox_selected);
			rlArizaTur.setVisibility(View.VISIBLE);
		}
		else {
			setImageButton(chkArizali, R.drawable.checkbox_up);
			rlArizaTur.setVisibility(View.GONE);
		}
		
		setArizaTurleriSpinner();
		
		RelativeLayout rlYapilamamaSebebi = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_YapilamamaSebebi);
		RelativeLayout rlYapilamamaSebebiAciklama = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_YapilamamaSebebiAciklama);

		View btnBasarili = findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili);
		View btnBasarisiz = findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarisiz);
		
		// The sign of DurumID encodes the state: negative means failed and shows the reason rows,
		// positive means successful, and zero means nothing chosen yet. For zero the button
		// backgrounds are left as the layout sets them and the reason rows are hidden; FormSave
		// refuses to upload a zero status.
		if(siIslemYapilan.getDurumID() < 0){
			btnBasarili.setBackgroundColor(Colors.BackGroungColor);
			btnBasarisiz.setBackgroundColor(Colors.SelcectNoBackGroungColor);
			
			rlYapilamamaSebebi.setVisibility(View.VISIBLE);
			rlYapilamamaSebebiAciklama.setVisibility(View.VISIBLE);
		} else {
			if(siIslemYapilan.getDurumID() > 0) {
				btnBasarili.setBackgroundColor(Colors.SelcectYesBackGroungColor);
				btnBasarisiz.setBackgroundColor(Colors.BackGroungColor);
			}
			
			rlYapilamamaSebebi.setVisibility(View.GONE);
			rlYapilamamaSebebiAciklama.setVisibility(View.GONE);
		}
		
		setYapilamamaSebepleriSpinner();
		setFileCount();
	}
	
	private void setArizaTurleriSpinner(){
		try {
			M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate)Project.islemYapilanServisRaporu;
			
			Spinner siArizaTuru = (Spinner)findViewById(R.id.spn_M128_GorevDetay_ArizaTuru);
			
			// The DAO is taken from the helper and kept in the static Project field. All rows are
			// loaded and sorted by the surrogate's own natural ordering before they are turned
			// into ID/text spinner items.
			Project.dmM128ArizaTurleri = getHelper().getM128ArizaTurleri();
			List<M128_ArizaTurSurrogate> srArizaTuruList =  Project.dmM128ArizaTurleri.queryForAll();
			Collections.sort(srArizaTuruList);
			
			List<SpinnerItem> SpinnerItemTuruList = new ArrayList<SpinnerItem>();
			for(M128_ArizaTurSurrogate atSpi : srArizaTuruList){
				SpinnerItemTuruList.add(new SpinnerItem(atSpi.getArizaTurID(), atSpi.getArizaTuru()));
			}
			
			// getForm treats a selected item whose ID is zero or less, or no selected item at all,
			// as "no fault type chosen".
			Functions.spinFill(this, siArizaTuru, SpinnerItemTuruList, getString(R.string.ArizaTuruSeciniz));
			
			// The stored fault type is preselected only for a faulty report; otherwise the spinner
			// keeps whatever selection spinFill leaves.
			if(siIslemYapilan.isArizali()){
				Functions.SpinSel(siArizaTuru, siIslemYapilan.getArizaTurID());
			}
			
		} catch (Exception e) {
			// A failure here is only logged, and the spinner may stay empty; getForm would then
			// reject a faulty report.
			Functions.HataEkle(e, "M128_GorevDetay_setArizaTurleriSpinner", "", this);
		}
	}
	
	private void setYapilamamaSebepleriSpinner(){
		try {
			M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate)Project.islemYapilanServisRaporu;
			
			Spinner siYapilamamaSebebi = (Spinner)findViewById(R.id.spn_M128_GorevDetay_YapilamamaSebebi);
			
			Project.dmM128YapilmamaSebepleri = getHelper().getM128YapilmamaSebepleri();
			List<M128_YapilmamaSebepSurrogate> srYapilmamaSebebiList =  Project.dmM128YapilmamaSebepleri.queryForAll();
			Collections.sort(srYapilmamaSebebiList);
			
			List<SpinnerItem> spinnerItemYapilmamaSebebiList = new ArrayList<SpinnerItem>();
			for(M128_YapilmamaSebepSurrogate ysSpi : srYapilmamaSebebiList){
				spinnerItemYapilmamaSebebiList.add(new SpinnerItem(ysSpi.getYapilmamaSebepID(), ysSpi.getYapilmamaSebebi()));
			}
			
			Functions.spinFill(this, siYapilamamaSebebi, spinnerItemYapilmamaSebebiList, getString(R.string.YapilamamaSebebiSeciniz));
			
			// The stored reason is preselected only when the status is failed (negative).
			if(siIslemYapilan.getDurumID() < 0){
				Functions.SpinSel(siYapilamamaSebebi, siIslemYapilan.getYapilmamaSebepID());
			}
			
		} catch (Exception e) {
			Functions.HataEkle(e, "M128_GorevDetay_setYapilamamaSebepleriSpinner", "", this);
		}
	}
	
	@Override
	protected boolean getForm(){
		try {
			M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate)Project.islemYapilanServisRaporu;
			Project.dmM128ServisRaporlari = getHelper().getM128ServisRaporlari();
			// The active user is recorded as the saver every time the form is read, even if
			// validation fails later.
			siIslemYapilan.setKaydedenPersonelID(Project.AktifKullanici.getPersonelId());
			
			//---Kayıt saati boşsa ya da 1901 tarihliyse cihazın o anki saatini al
			if(siIslemYapilan.getKayitSaatiText().length() == 0 || (siIslemYapilan.getKayitSaatiText().contains("1901"))){
				BaseDate bd = new BaseDate();
				siIslemYapilan.setKayitSaatiText(bd.getGunAyYilSaatDakikaSaniye());
				siIslemYapilan.setServisSaatiText(bd.getGunAyYilSaatDakikaSaniye());
			}
			//<---
			
			if(siIslemYapilan.isArizali()){
				Spinner spArizaTuru = (Spinner)findViewById(R.id.spn_M128_GorevDetay_ArizaTuru);
				SpinnerItem siArizaTuru = (SpinnerItem)spArizaTuru.getSelectedItem();
		        try {
		        	// If the spinner has no selected item, siArizaTuru is null and reading ID
		        	// throws. The inner catch turns that into the same "choose a fault type" toast
		        	// and a false result.
		        	if(siArizaTuru.ID <= 0) {
						showToast(getString(R.string.ArizaTuruSeciniz));
						return false;
					}
				} catch (Exception e) {
					showToast(getString(R.string.ArizaTuruSeciniz));
					Functions.HataEkle(e, "M128_GorevDetay_getForm_siArizaTuru.ID", "", this);
					return false;
				}
		        // The fault type ID is copied only after it passes the check, so a rejected form
		        // leaves the previous value on the report.
		        siIslemYapilan.setArizaTurID(siArizaTuru.ID);
			}
			
			if(siIslemYapilan.getDurumID() < 0){
				Spinner spYapilamamaSebebi = (Spinner)findViewById(R.id.spn_M128_GorevDetay_YapilamamaSebebi);
				SpinnerItem siYapilmamaSebebi = (SpinnerItem)spYapilamamaSebebi.getSelectedItem();
		        try {
		        	// This applies the same null and ID <= 0 handling as the fault type check,
		        	// here for the reason spinner.
		        	if(siYapilmamaSebebi.ID <= 0) {
						showToast(getString(R.string.YapilamamaSebebiSeciniz));
						return false;
					}
				} catch (Exception e) {
					showToast(getString(R.string.YapilamamaSebebiSeciniz));
					Functions.HataEkle(e, "M128_GorevDetay_getForm_siYapilamamaSebebi.ID", "", this);
					return false;
				}
		        siIslemYapilan.setYapilmamaSebepID(siYapilmamaSebebi.ID);
		        
		        TextView aciklama = (TextView)findViewById(R.id.txt_M128_GorevDetay_YapilamamaSebebiAciklama_Text);
		        Project.dmM128YapilmamaSebepleri = getHelper().getM128YapilmamaSebepleri();
		        // Every reason row is scanned for the selected ID. If that reason requires an
		        // explanation, the text must be non-empty after removing spaces. For example, "
		        // " becomes "" and is rejected, but only space characters are removed.
		        for(M128_YapilmamaSebepSurrogate r : Project.dmM128YapilmamaSebepleri.queryForAll()){
		        	if(r.getYapilmamaSebepID() == siIslemYapilan.getYapilmamaSebepID()){
		        		if(r.isAciklamaMecburi() && aciklama.getText().toString().replace(" ", "").length() == 0){
		        			showToast(getString(R.string.aciklamaGiriniz));
		    				return false;
		        		}
		        	}
		        }
		        // The explanation is stored even when the reason does not require one.
		        siIslemYapilan.setYapilmamaSebebiAciklama(aciklama.getText().toString());
			}
			
			setFileCount();
			
			// The coordinates come from the shared current position at the moment of saving, not
			// from onLocationReceived, which ignores its input.
			siIslemYapilan.setKoordinatEnlem(Project.CurrentLatitude);
			siIslemYapilan.setKoordinatBoylam(Project.CurrentLongitude);
			
			// The local row is written here, before FormSave checks the status and the photo
			// count. A report with status zero or too few photos is therefore still saved locally;
			// it is only not uploaded.
			Project.dmM128ServisRaporlari.update(siIslemYapilan);
			
			Project.islemYapilanServisRaporu = siIslemYapilan;
			
			return true;
		} catch (Exception e) {
			Functions.HataEkle(e, "M128_GorevDetay_getForm", "", this);
			return false;
		}
		
	}
	
	@Override
	protected void FormSave(){
		try {
			if(getForm()){
				M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate)Project.islemYapilanServisRaporu;
				// getForm has already stored the report, so this branch only shows a toast and
				// skips the upload.
				if(siIslemYapilan.getDurumID() == 0){
					showToast(getString(R.string.durumseciniz));
				}
				else {
					Project.dmDosya = getHelper().getDosya();
					int fotografSayisi = 0;
					// All file rows are scanned, and a row counts only when all three keys set in
					// setForm match. For example, two matching rows pass the check and a single
					// row triggers the photo warning.
					for(G_DosyaSurrogate dosyaItem:Project.dmDosya.queryForAll()){
						if (dosyaItem.getMasterID() != siIslemYapilan.getOperasyonBirimID()) {
							continue;
						}
						if (dosyaItem.getID() != siIslemYapilan.getLocalID()) {
							continue;
						}
						if (!dosyaItem.getTablo().equals(Enums.DosyaTablosuOrtakKodlar.ATM.toString())) {
							continue;
						}
						else {
							fotografSayisi++;
						}
					}
					// At least two matching photos are required; with one or none the user only
					// gets an alert.
					if(fotografSayisi > 1){
						// The DAO is fetched again only if it is null, because getForm normally
						// sets it first.
						if(Project.dmM128ServisRaporlari == null){
							Project.dmM128ServisRaporlari = getHelper().getM128ServisRaporlari();
						}
						
						// The sent flag is cleared and saved so that setServerList, which collects
						// reports through getGonderilmemisServisRaporlari, can pick this report
						// up.
						siIslemYapilan.setSended(false);
						Project.dmM128ServisRaporlari.update(siIslemYapilan);
						
						setServerList();
						
					} else {
						showAlert(getString(R.string.fotografEkle),getString(R.string.fotografeklememecburiyetuyarisi),getString(R.string.tamam),getString(R.string.tamam), false);
					}
				}
			}
			
			// The photo counter is refreshed whether or not the save or upload went ahead.
			setFileCount();
		} catch (Exception e) {
			showToast(getString(R.string.kaydetme_basarisiz));
			Functions.HataEkle(e, "M128_GorevDetay_btn_KaydetClick", "", this);
		}
	}
	
	@Override
	protected boolean FormCancel(){
		// The shared report is cleared before the base cancel runs, so any later handler on this
		// screen would cast null.
		Project.islemYapilanServisRaporu = null;
		return super.FormCancel();
	}
	
	@Override
	protected void FormAddPhoto(){
		super.FormAddPhoto();
		M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate)Project.islemYapilanServisRaporu;
		// The sent flag is cleared on the in-memory object only; it reaches the database at the
		// next getForm update.
		siIslemYapilan.setSended(false);
	}
	
	@Override
	public void showTakePictureMenuDialog(){
		// The menu choices are matched by comparing localized strings, so both must resolve to
		// different texts.
		final CharSequence[] items = {getString(R.string.fotografCek),getString(R.string.iptal)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.fotografEkle));
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int item) {
		        if (items[item].equals(getString(R.string.fotografCek))) {
		        	TakePicture();
		        } else if (items[item].equals(getString(R.string.iptal))) {
		            dialog.dismiss();
		        }
		    }
		});
		// The dialog is kept in the inherited field rather than in a local variable.
		TakePictureMenuDialog = builder.create();
		TakePictureMenuDialog.show();
	}
	
	@Override
	public void FormPhotos(){
		super.FormPhotos();
	}
	
	@Override
	public void setFileCountView() {
		super.setFileCountView();
	}
	
	public void btn_KaydetClick(View v) {
		FormSave();
	}
	public void btn_KapatClick(View v) {
		FormCancel();
	}
	public void btn_FotograflarClick(View v) {
		FormPhotos();
	}
	public void btn_FotografEkleClick(View v) {
		FormAddPhoto();
	}
	
	/**
	 * This toggles the fault flag only in memory, and the row's visibility follows it. The change
	 * is persisted by getForm, which also validates the fault type only while the flag is true.
	 */
	public void chk_M128_GorevDetay_Arizali_Click(View v){
		M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate)Project.islemYapilanServisRaporu;
		ImageButton chkArizali = (ImageButton)findViewById(R.id.chk_M128_GorevDetay_Arizali);
		RelativeLayout rlArizaTur = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_ArizaTuru);
		
		if(siIslemYapilan.isArizali()){
			siIslemYapilan.setArizali(false);
			setImageButton(chkArizali, R.drawable.checkbox_up);
			rlArizaTur.setVisibility(View.GONE);
		} else {
			siIslemYapilan.setArizali(true);
			setImageButton(chkArizali, R.drawable.checkbox_selected);
			rlArizaTur.setVisibility(View.VISIBLE);
	    }
		
		setFileCount();
	}
	
	public void btnOK_Click(View v) {
		try {
			M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate) Project.islemYapilanServisRaporu;
			// The report is set to the successful status and the reason rows are hidden. The
			// reason ID and explanation already stored on the report are not cleared here.
			siIslemYapilan.setDurumID(Enums.M1128_GorevDurumlari.Başarılı.getValue());
			siIslemYapilan.setDurumText(Enums.M1128_GorevDurumlari.Başarılı.toString(this));
			TextView lblDurum = (TextView) findViewById(R.id.lbl_M128_GorevDetay_Durum_Text);
			lblDurum.setText(siIslemYapilan.getDurumText());
			
			View btnBasarili = findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili);
			View btnBasarisiz = findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarisiz);
			btnBasarili.setBackgroundColor(Colors.SelcectYesBackGroungColor);
			btnBasarisiz.setBackgroundColor(Colors.BackGroungColor);
			
			RelativeLayout rlYapilamamaSebebi = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_YapilamamaSebebi);
			RelativeLayout rlYapilamamaSebebiAciklama = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_YapilamamaSebebiAciklama);
			rlYapilamamaSebebi.setVisibility(View.GONE);
			rlYapilamamaSebebiAciklama.setVisibility(View.GONE);
			
			setFileCount();
		} catch (Exception e) {
			Functions.HataEkle(e, "M128_GorevDetay_btnOK_Click", "", this);
		}
	}
	
	public void btnNO_Click(View v) {
		try {
			M128_ServisRaporuSurrogate siIslemYapilan = (M128_ServisRaporuSurrogate) Project.islemYapilanServisRaporu;
			// The report is set to the failed (negative) status and the reason rows are shown, so
			// getForm will then demand a reason.
			siIslemYapilan.setDurumID(Enums.M1128_GorevDurumlari.Başarısız.getValue());
			siIslemYapilan.setDurumText(Enums.M1128_GorevDurumlari.Başarısız.toString(this));
			TextView lblDurum = (TextView) findViewById(R.id.lbl_M128_GorevDetay_Durum_Text);
			lblDurum.setText(siIslemYapilan.getDurumText());
			
			View btnBasarili = findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarili);
			View btnBasarisiz = findViewById(R.id.btn_M128_GorevDetay_DurumSecimi_Basarisiz);
			btnBasarili.setBackgroundColor(Colors.BackGroungColor);
			btnBasarisiz.setBackgroundColor(Colors.SelcectNoBackGroungColor);
			
			RelativeLayout rlYapilamamaSebebi = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_YapilamamaSebebi);
			RelativeLayout rlYapilamamaSebebiAciklama = (RelativeLayout)findViewById(R.id.rl_M128_GorevDetay_YapilamamaSebebiAciklama);
			rlYapilamamaSebebi.setVisibility(View.VISIBLE);
			rlYapilamamaSebebiAciklama.setVisibility(View.VISIBLE);
			
			setFileCount();
		} catch (Exception e) {
			Functions.HataEkle(e, "M128_GorevDetay_btnNO_Click", "", this);
		}
	}
	
	private void setServerList() {
		// Without an internet connection nothing happens. The report stays saved locally with its
		// sent flag false, ready for a later upload.
		if (chekInternet()){
			try {
				M128_ServisRaporlariSurrogate srR = new M128_ServisRaporlariSurrogate();
				Project.dmM128ServisRaporlari = getHelper().getM128ServisRaporlari();
				// The list read here is only tested for null; the reports that are actually sent
				// come from getGonderilmemisServisRaporlari.
				List<M128_ServisRaporuSurrogate> mrsqlList =  Project.dmM128ServisRaporlari.queryForAll();
				Project.dmDosya = getHelper().getDosya();
				showProgress(getString(R.string.sunucuya_kaydediliyor));
			
				if (mrsqlList != null) {
					for(M128_ServisRaporuSurrogate mrsItem :  M128_ServisRaporuSurrogate.getGonderilmemisServisRaporlari()){
						// A report is sent only if it has a positive status or a positive reason
						// ID, and it is either not faulty or faulty with a nonzero fault type. For
						// example, DurumID -1 with reason 3 that is faulty with fault type 0 is
						// skipped.
						if ((mrsItem.getDurumID() > 0 | mrsItem.getYapilmamaSebepID() > 0) 
							&& (!mrsItem.isArizali() | (mrsItem.isArizali() && mrsItem.getArizaTurID() != 0))) {
							mrsItem.ClearResimler();
							mrsItem.getLocalResimler();
							srR.addServisRaporlari(mrsItem);
						}
					}
				}
				
				// When at least one report qualifies, error messages are attached and everything
				// is serialized to JSON under the key "servisraporlari". The query is tagged so
				// onResponseData can recognise the reply. With nothing to send, the screen simply
				// goes back, while the progress shown above is still open.
				if (srR.getServisRaporlari().size() > 0) {
					srR.addNewHataMesajlari(this);
					String srRsf = srR.toJson();
					Map<String, String> hashMap = new HashMap<String, String>();
					WcfQeryTag data = new WcfQeryTag();
					hashMap.put("servisraporlari", srRsf);
					data.queryTag = Enums.ServisBilgileri.M128_SET_SERVISRAPORLARI.toShortString();
					getData(1, Enums.ServisBilgileri.M128_SET_SERVISRAPORLARI.toString(), hashMap, data);
				} else {
					oncekiActiviteyeGit();
				}
			} catch (Exception e) {
				showToast(getString(R.string.sistemhatasi));
				Functions.HataEkle(e, "M128_GorevDetay_setServerList", "Kayıtları sunucuya gönderirken oluşan hatadır.", this);
			}
		}
	}
	
	@Override
	protected void onResponseData(WcfQeryTag SendingTag){
		try{
			// Only replies to this upload are handled; other tags pass through untouched.
			if(CurrentResponse.queryTag == Enums.ServisBilgileri.M128_SET_SERVISRAPORLARI.toShortString()){
				// A reply that deserializes to null only shows the generic communication error.
				M128_ServisRaporlariSurrogate srR = (M128_ServisRaporlariSurrogate)JsonOperation.deserialize(CurrentResponse.queryResponse,M128_ServisRaporlariSurrogate.class);
			    if(srR != null){
			   	  if(srR.isSended()){
			   	    //-----> ServisRaporlari Kayıt
			   	    if (srR.getServisRaporlari() != null && srR.getServisRaporlari().size() > 0) {
						Project.dmM128ServisRaporlari = getHelper().getM128ServisRaporlari();
						Project.dmDosya = getHelper().getDosya();
				   	    for(M128_ServisRaporuSurrogate siItem : srR.getServisRaporlari()){
				   	    	// Each returned picture is matched to local pictures by DosyaID, and
				   	    	// its sent flag is copied to each match and saved. The report row is
				   	    	// then overwritten with the server's returned copy.
				   	    	for(G_DosyaSurrogate ds : siItem.getResimler()){
				   	    		for(G_DosyaSurrogate dsClearItem : siItem.getLocalResimler()){
				   	    			if(dsClearItem.getDosyaID() == ds.getDosyaID()){
				   	    				dsClearItem.setSended(ds.isSended());
				   	    				Project.dmDosya.update(dsClearItem);
				   	    			}
				   	    		}
				   	    	}
				   	        Project.dmM128ServisRaporlari.update(siItem);
				   	    }
						srR.ClearServisRaporlari();
			   	    }
	  	   	     //<-----
	  	   	    } else {
			  	    // Only the first server error's description is shown; an empty list leaves the
			  	    // generic message.
			  	    String hataMesaj = getString(R.string.sunucuVeriIletisimHatasi);
				    for(G_CihazHataMesajiSurrogate hmt:srR.getHataMesajlari()){
				  	    hataMesaj = hmt.getAciklama();
					    break;
				    }
				    showToast(hataMesaj);
			    }
			  } else {
			     showToast(getString(R.string.sunucuVeriIletisimHatasi));
			  }
			  // The screen returns to the previous activity after any handled reply, whether it
			  // succeeded or failed.
			  oncekiActiviteyeGit();
			}
		} catch (Exception e) {
			// The progress dialog is dismissed here only on an exception; the normal path leaves
			// it to whatever handles navigation.
			dismissProgress();
			Functions.HataEkle(e, "M128_GorevDetay_onLocalResponseData_" + CurrentResponse.queryTag, "", this);
		}
	}
	
	@Override
	public void onLocationReceived(int requestType, Location location, String Provider) { }

}
