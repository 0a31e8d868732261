/*
 * Screen for entering the result of one criterion: it shows the criterion's number, text, minimum
 * and maximum target and current score, offers an answer spinner filtered by the criterion's
 * flags, and an uygunsuzluk type spinner. All input and output goes through static fields on
 * Project: selectedDenetimDetayBolumKriter is read to fill the form and written back on save, and
 * selectedDenetimSetBolumKriterleri supplies the target scores and answer rules. onCreate loads
 * the answers, builds both spinners, fills the form, and only then attaches the selection
 * listener. Each spinner change adjusts which fields are editable and what defaults they get.
 * Saving either returns to the previous screen or stores photos and opens the next criterion in a
 * new instance.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetCevaplariSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimlerSpinnerAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class M1_Denetimler_DenetimDetay_KriterGiris extends SenkronBaseActivity {

	
	/**
	 * Tags handed to the spinner adapter. SpinnerListener compares the selected view's tag with
	 * these to decide which handler gets the position.
	 */
	private final String OLCME_SPINNER = "OlcmeSpinnerTag";
	private final String UYGUNSUZLUK_SPINNER = "UygunsuzlukSpinnerTag";
	
	/* Denetim Formu Nesneleri */
	TextView kriterNo,
			 kriter,
			 minDeger,
			 maxDeger;
	EditText sonuc,
			 kriterAciklama;
	Switch gozlemSwitch;
	/**
	 * spinnerOlcmeCavapDataTxt starts with "--" and then holds the text of each accepted answer,
	 * in the same order as spinnerOlcmeCavapData. Spinner position p therefore maps to
	 * spinnerOlcmeCavapData.get(p-1), and position 0 means no answer.
	 */
	ArrayList<String> spinnerOlcmeCavapDataTxt;
	ArrayList<M1_DenetimSonucCevapSetCevaplariSurrogate> spinnerOlcmeCavapData;
	ArrayList<String> spinnerUygunsuzlukData;
	Spinner olcmeKriteriSpinner,
			uygunsuzlukTuruSpinner;
	/**
	 * Every answer of the current criterion, loaded in onCreate. SetCevalariList filters it into
	 * spinnerOlcmeCavapData.
	 */
	List<M1_DenetimSonucCevapSetCevaplariSurrogate> kriterCevaplariList;
	/**
	 * Shared by both spinner setup methods, so after setup it holds whichever adapter was created
	 * last.
	 */
	M1_DenetimlerSpinnerAdapter spinnerAdapter;
	Drawable drawable;
	
	private boolean 
			isDenetimDisi,
			cevapOlumsuzMu = false,
			cevapManuelMi = false,
			cevapDegerlendirmeDisiMi = false;
	/**
	 * OlcmeKriterSpinnerIndex is the last position reported to OlcmeSpinnerActions. The save
	 * methods read it rather than asking the spinner.
	 */
	private int UygunsuzlukSpinnerIndex = 0,
				OlcmeKriterSpinnerIndex = 0;
	
	/**
	 * Stays false until the first OlcmeSpinnerActions call ends. That first event reflects the
	 * position restored by SetForm, so the stored score, gozlem and uygunsuzluk values are kept
	 * instead of being replaced by defaults, except when the position is 0.
	 */
	private boolean spinnerIsInit = false;
	/**
	 * Value of the chosen answer. For a plain answer it is multiplied by the target score to fill
	 * sonuc.
	 */
	private double cevapDegeri;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m1_denetimler_denetim_detay_kriter_giris);
		
		/* CustomBar */
		View customBar = getHeaderView(R.layout.custom_bar_denetimler_two_bttns, null);
		TextView title = ((TextView) customBar.findViewById(R.id.title_text));
    	title.setText(getString(R.string.title_activity_m1__denetimler__denetim_detay__kriter_giris));
		// Photo list for the criterion, created on first use because KriterKaydetDevamet iterates
		// it.
		if(Project.currentDenetimKriterDosyaList == null){
			Project.currentDenetimKriterDosyaList =  new ArrayList<G_DosyaSurrogate>();
		}
		Button saveButton = (Button) customBar.findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt);
		Button saveTwoButton = (Button) customBar.findViewById(R.id.btn_M1_Denetimler_CustomBar_rightBtt2);
		// The two-argument getDrawable that takes a theme exists only from API 21, so older
		// devices use the deprecated one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			drawable = getResources().getDrawable(R.drawable.senkron_ok_icon, null);
		}
		else {
			drawable = getResources().getDrawable(R.drawable.senkron_ok_icon);
		}
		if (drawable != null) {
            // Shrinks the bounds to 8% of the intrinsic size, for example a 200px icon becomes
            // 16px wide. setCompoundDrawables uses these bounds as they are.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.08), (int) (drawable.getIntrinsicHeight() * 0.08));
            Drawable resizedDrawable = new ScaleDrawable(drawable, 0, 20, 20).getDrawable();
            saveButton.setCompoundDrawables(null,null,resizedDrawable,null);
        }
		saveButton.setText(getString(R.string.kaydet));
		// This second button saves without a range check and moves on to the next criterion.
		saveTwoButton.setText("Kaydet Yeni");
		saveTwoButton.setVisibility(View.VISIBLE);
		
		saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	KriterKaydet();
            }
        });
		saveTwoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	KriterKaydetDevamet();
            }
        });
		
		mActionBar.setDisplayShowHomeEnabled(false);
		setHeaderView(customBar);
		
		kriterNo = (TextView) findViewById(R.id.txt_M1_Denetimler_DenetimDetay_KriterGiris_kriterNo);
		kriter = (TextView) findViewById(R.id.txt_M1_Denetimler_DenetimDetay_KriterGiris_kriter);
		minDeger = (TextView) findViewById(R.id.txt_M1_Denetimler_DenetimDetay_KriterGiris_minDeger);
		maxDeger = (TextView) findViewById(R.id.txt_M1_Denetimler_DenetimDetay_KriterGiris_maxDeger);
		olcmeKriteriSpinner = (Spinner) findViewById(R.id.spinner_M1_Denetimler_DenetimDetay_KriterGiris_olcmeKriteri);
		sonuc = (EditText) findViewById(R.id.editTxt_M1_Denetimler_DenetimDetay_KriterGiris_sonuc);
		gozlemSwitch = (Switch) findViewById(R.id.switch_M1_Denetimler_DenetimDetay_KriterGiris_gozlemMi);
		kriterAciklama = (EditText) findViewById(R.id.edt_M1_Denetimler_DenetimDetay_KriterGiris_aciklama);
		uygunsuzlukTuruSpinner = (Spinner) findViewById(R.id.spinner_M1_Denetimler_DenetimDetay_KriterGiris_uygunsuzlukTuru);
		
		// The assignment inside the condition caches the section's flag in isDenetimDisi. When the
		// flag is set, the answer spinner is locked.
		if(isDenetimDisi = Project.selectedDenetimSetBolumleri.isDenetimDisiMi()){
			olcmeKriteriSpinner.setEnabled(false);
			olcmeKriteriSpinner.setFocusable(false);
		}
		else{
			olcmeKriteriSpinner.setEnabled(true);
			olcmeKriteriSpinner.setFocusable(true);
		}
		
		/* Load Datas And Form*/
		Project.dmM1DenetimSonucCevapSetCevaplari = getHelper().getM1DenetimSonucCevapSetCevaplari();
		// If loading fails, the error is logged through Functions.HataEkle and setup carries on
		// with whatever kriterCevaplariList holds.
		try {
			kriterCevaplariList = Project.selectedDenetimSetBolumKriterleri.getCevapSetCevaplari();
		} catch (Exception e) {
			e.printStackTrace();
			Functions.HataEkle(e, "M1_Denetim_DenetimDetay_KriterlerGirisi_CevapSetCevaplari", "", this);
		}
		// Order matters. SetSpinnerOlcmeCevap fills spinnerOlcmeCavapData, which SetForm searches.
		// The listener is attached last so that setup selections are not handled as user choices
		// before the form is filled.
		SetSpinnerOlcmeCevap();
		SetSpinnerUygunsuzlukTuru(-1);
		
		SetForm();
		olcmeKriteriSpinner.setOnItemSelectedListener(new SpinnerListener());
	}
	
	public void btn_FotografEkleClick(View v) {
		getForm();
		showTakePictureMenuDialog();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Camera result: the image at fileUri is converted by Functions.resmiBase64eCevir, tagged
	    // with the three identifiers set in SetForm, and added to Project.currentDenetimDosyaList.
	    // The temporary file is then deleted and fileUri cleared.
	    if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
	    	if (resultCode == RESULT_OK) {
	    		try {
	    			showProgress(getString(R.string.fotografEkleniyor));
	    			// Asks for garbage collection before the full bitmap is loaded into memory.
	    			System.gc();
	    			G_DosyaSurrogate dosya = Functions.resmiBase64eCevir(MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri));
	    			dosya.setID(BaseObjectID);
	    			dosya.setMasterID(MasterObjectID);
	    			dosya.setTablo(BaseObjectTablo);
	    			Project.currentDenetimDosyaList.add(dosya);
	    			new File(fileUri.getPath()).delete();
		            fileUri = null;
		    	} catch (Exception e) {
		    		showToast(getString(R.string.fotografCekmeHatasi));
		    	}
		    	finally {
		    		dismissProgress();
		    	}
	        }
		} else if (requestCode == READ_ON_GALERI_REQUEST_CODE){
			if (resultCode == RESULT_OK) {
				fileUri = data.getData();
				try {
					if (fileUri != null){
						showProgress(getString(R.string.fotografEkleniyor));
						System.gc();
						G_DosyaSurrogate dosya = Functions.resmiBase64eCevir(MediaStore.Images.Media.getBitmap(this.getContentResolver(), fileUri));
						dosya.setID(BaseObjectID);
		    			dosya.setMasterID(MasterObjectID);
		    			dosya.setTablo(BaseObjectTablo);
		    			Project.currentDenetimDosyaList.add(dosya);
						fileUri = null;
					}
				} catch (Exception e) {
					showToast(getString(R.string.fotografEklemeHatasi));
				}
				finally {
					dismissProgress();
				}
			}
		}
	}
	
	/**
	 * Opens the picture viewer with the same three identifiers that new photos are tagged with.
	 */
	public void btn_FotograflarClick(View v) {
		Intent i = new Intent(getApplicationContext(), M1_DenetimlerResimGosterisi.class);
    	i.putExtra("extra.android.senkron.net.application.ResimGosterici.MasterObjectID", MasterObjectID);
    	i.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectID", BaseObjectID);
    	i.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectTablo", BaseObjectTablo);
    	yeniActiviteyeGec(i);
	}
	/**
	 * Form ayarlamaları
	 */
	private void SetForm() {
		// These three values identify which photos belong to this criterion, both when photos are
		// added and when they are viewed.
		MasterObjectID = Project.selectedDenetimDetayBolumKriter.DenetimSetBolumKriterID;
		BaseObjectTablo = "OT_DenetimKriterler";
		BaseObjectID = Project.currentDenetimDetay.getDenetimDetayLocalID();
		
		kriterNo.setText(String.valueOf(Project.selectedDenetimDetayBolumKriter.getKriterNo()));
		kriter.setText(Project.selectedDenetimDetayBolumKriter.getKriter());
		minDeger.setText(String.valueOf(Project.selectedDenetimDetayBolumKriter.getHedefPuaniMinumum()));
		maxDeger.setText(String.valueOf(Project.selectedDenetimDetayBolumKriter.getHedefPuani()));
		sonuc.setText(String.valueOf(Project.selectedDenetimDetayBolumKriter.getPuani()));
		
		int olcmeKriterIDFromDB = Project.selectedDenetimDetayBolumKriter.getOlcmeKriterID();
		
		// The selection is offset by one because of the "--" entry. If a stored ID matches index
		// 2, position 3 is selected. With no match the spinner stays at 0, and if several entries
		// match, the last one wins.
		for (int i = 0; i < spinnerOlcmeCavapData.size(); i++) {
			if(olcmeKriterIDFromDB == spinnerOlcmeCavapData.get(i).getSonucSetCevapID()){
				olcmeKriteriSpinner.setSelection(i+1);
			}
		}
		sonuc.setText(String.valueOf(Project.selectedDenetimDetayBolumKriter.getPuani()));
		
		// Gözlem 
		gozlemSwitch.setEnabled(false);
		gozlemSwitch.setFocusable(false);
		// Eğer daha önceden gözlem seçilmiş ise true gidecek.
		if(Project.selectedDenetimDetayBolumKriter.isGozlem())
			gozlemSwitch.setChecked(true);
		
		// Eğer veri tabanında kayıtlı değer varsa onu getir.
		int uygunsuzlukID = Project.selectedDenetimDetayBolumKriter.getUygunsuzlukTurID();
		// The stored ID is used directly as a spinner position: 1 to 3 are the three entries after
		// "--". With 0, the position-0 selection made by SetSpinnerUygunsuzlukTuru(-1) stays.
		if(uygunsuzlukID != 0){
			uygunsuzlukTuruSpinner.setEnabled(true);
			uygunsuzlukTuruSpinner.setFocusable(true);
			uygunsuzlukTuruSpinner.setSelection(Project.selectedDenetimDetayBolumKriter.getUygunsuzlukTurID());
		}
		kriterAciklama.setText(Project.selectedDenetimDetayBolumKriter.getAciklama());
	}
	
	/**
	 * Spinner Ayarlamaları
	 */
	private void SetSpinnerOlcmeCevap() {
		spinnerOlcmeCavapData = new ArrayList<M1_DenetimSonucCevapSetCevaplariSurrogate>();
		SetCevalariList();	
		// The tag passed here is what SpinnerListener later compares against.
		spinnerAdapter = new M1_DenetimlerSpinnerAdapter(this,spinnerOlcmeCavapDataTxt,OLCME_SPINNER);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		olcmeKriteriSpinner.setAdapter(spinnerAdapter);
	}

	/**
	 * kriterIndex is an index into spinnerOlcmeCavapData (spinner position minus one), or negative
	 * for no answer. The adapter is rebuilt on every call, then a position is chosen: the answer's
	 * own type ID if it is non-zero, otherwise one derived from the target score.
	 */
	private void SetSpinnerUygunsuzlukTuru(int kriterIndex) {
		spinnerUygunsuzlukData = new ArrayList<String>();
		SetUygunzukCevapData();
		spinnerAdapter = new M1_DenetimlerSpinnerAdapter(this,spinnerUygunsuzlukData,UYGUNSUZLUK_SPINNER);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		uygunsuzlukTuruSpinner.setAdapter(spinnerAdapter);
		
		if(kriterIndex < 0){
			uygunsuzlukTuruSpinner.setSelection(0);
		}else{
			// Uygunsuzluk cevabı ID si almak için
			int cevapUygunsuzlukID = spinnerOlcmeCavapData.get(kriterIndex).getUygunsuzlukTurID();
			if(cevapUygunsuzlukID == 0){
				// hedef puana göre uygunsuzluk türü seçilir
				int hedefPuan = (int) Project.selectedDenetimSetBolumKriterleri.getHedefPuani();
				if(hedefPuan <= 1){
					uygunsuzlukTuruSpinner.setSelection(1);
				}
				else if(hedefPuan <= 3){
					uygunsuzlukTuruSpinner.setSelection(2);
				}
				else{
					uygunsuzlukTuruSpinner.setSelection(3);
				}
			}else{
				uygunsuzlukTuruSpinner.setSelection(cevapUygunsuzlukID);
			}
		}
	}

	private void SetUygunzukCevapData() {
		// The entry order defines the stored IDs: position 0 is "--" and positions 1, 2 and 3 are
		// the three resource strings. KriterKaydet saves the position itself as the ID.
		String[] uygunsuzlukTurEnum = new String[]{"--",getResources().getString(R.string.minor),getResources().getString(R.string.major),getResources().getString(R.string.kritik)};
		for (String string : uygunsuzlukTurEnum) {
			spinnerUygunsuzlukData.add(string);
		}
	}

	
	/**
	 * Spinner Liste Datalarının Eklenmesi
	 */
	private void SetCevalariList() {
		spinnerOlcmeCavapDataTxt = new ArrayList<String>();
		spinnerOlcmeCavapDataTxt.add("--");
		// Answers marked isDegerlendirmeDisi are shown only when the criterion is not isDDOlamaz.
		// Manuel answers are shown only when isManuelSonucGirilebilir is set. An answer with both
		// flags is judged by the isDegerlendirmeDisi rule alone.
		boolean notApplicable = (Project.selectedDenetimSetBolumKriterleri.isDDOlamaz());
		boolean isManuelSonucGirebilir = (Project.selectedDenetimSetBolumKriterleri.isManuelSonucGirilebilir());
		for (M1_DenetimSonucCevapSetCevaplariSurrogate surrogate : kriterCevaplariList) {
			boolean isApplicable = true;
			boolean isDDO = surrogate.isDegerlendirmeDisi();
			boolean isManuel = surrogate.isManuel();
			
			// Değerlendirme dışı olan Kriterlere değerlendirme dışı olamaz denmiş ise
			if(isDDO)
				isApplicable = !notApplicable;
			else if(isManuel){
				if(!isManuelSonucGirebilir)
					isApplicable = false;
			}
			
			if(isApplicable){
				spinnerOlcmeCavapData.add(surrogate);
				spinnerOlcmeCavapDataTxt.add(surrogate.getCevapAdi());
			}
		}
	}
	/**
	 * Kriteri kaydet ve önceki ekrana dön
	 */
	private void KriterKaydet() {
		// The score must be non-empty and lie between the minimum and maximum target, inclusive.
		// With a range of 0 to 10, "10" is accepted and "10.5" shows the toast.
		String resultStr = String.valueOf(sonuc.getText());
		if(!resultStr.equals("") && 
				!(Double.valueOf(resultStr) < Project.selectedDenetimDetayBolumKriter.getHedefPuaniMinumum()) &&
				!(Double.valueOf(resultStr) > Project.selectedDenetimDetayBolumKriter.getHedefPuani()))
		{
			Project.selectedDenetimDetayBolumKriter.setKontrolDurumu(1);
			// Spinner'in default seçim durumu kontrol ediliyor
			if(OlcmeKriterSpinnerIndex == 0){
				Project.selectedDenetimDetayBolumKriter.setOlcmeKriterID(OlcmeKriterSpinnerIndex);
			}
			else{
				// Spinner Listedki ID'ye setleme
				Project.selectedDenetimDetayBolumKriter.setOlcmeKriterID(spinnerOlcmeCavapData.get(OlcmeKriterSpinnerIndex-1).getSonucSetCevapID());
			}
			Project.selectedDenetimDetayBolumKriter.setAciklama(String.valueOf(kriterAciklama.getText()));
			
			if(gozlemSwitch.isChecked()){
				Project.selectedDenetimDetayBolumKriter.setGozlem(true);
			}
			else{
				Project.selectedDenetimDetayBolumKriter.setGozlem(false);
			}
			
			// Only positions 1 to 3 are stored as the ID. Anything else is stored as 0.
			if(uygunsuzlukTuruSpinner.getSelectedItemPosition() != 0 && uygunsuzlukTuruSpinner.getSelectedItemPosition() <= 3){
				// Spinner Listedki ID'ye setleme
				Project.selectedDenetimDetayBolumKriter.setUygunsuzlukTurID(uygunsuzlukTuruSpinner.getSelectedItemPosition());
			}else{
				Project.selectedDenetimDetayBolumKriter.setUygunsuzlukTurID(0);
			}
			
			
			Project.selectedDenetimDetayBolumKriter.setPuani(Double.valueOf(resultStr));
			oncekiActiviteyeGit();
		}else{
			showToast(getString(R.string.sonuc_alani_yanlis) + " " + String.valueOf(Project.selectedDenetimDetayBolumKriter.getHedefPuani()));
		}
	}
	
	/**
	 * Same field updates as KriterKaydet, but only an empty score is rejected; there is no range
	 * check. It then stores photos and moves to the next criterion.
	 */
	private void KriterKaydetDevamet() {
		String resultStr = String.valueOf(sonuc.getText());
		if(resultStr.equals("")){
			showToast(getString(R.string.sonuc_alani_yanlis) + " " + String.valueOf(Project.selectedDenetimDetayBolumKriter.getHedefPuani()));
			return;
		}
		Project.selectedDenetimDetayBolumKriter.setKontrolDurumu(1);
		// Spinner'in default seçim durumu kontrol ediliyor
		if(OlcmeKriterSpinnerIndex == 0){
			Project.selectedDenetimDetayBolumKriter.setOlcmeKriterID(OlcmeKriterSpinnerIndex);
		}
		else{
			// Spinner Listedki ID'ye setleme
			Project.selectedDenetimDetayBolumKriter.setOlcmeKriterID(spinnerOlcmeCavapData.get(OlcmeKriterSpinnerIndex-1).getSonucSetCevapID());
		}
		Project.selectedDenetimDetayBolumKriter.setAciklama(String.valueOf(kriterAciklama.getText()));
		
		if(gozlemSwitch.isChecked()){
			Project.selectedDenetimDetayBolumKriter.setGozlem(true);
		}
		else{
			Project.selectedDenetimDetayBolumKriter.setGozlem(false);
		}
		
		if(uygunsuzlukTuruSpinner.getSelectedItemPosition() != 0 && uygunsuzlukTuruSpinner.getSelectedItemPosition() <= 3){
			// Spinner Listedki ID'ye setleme
			Project.selectedDenetimDetayBolumKriter.setUygunsuzlukTurID(uygunsuzlukTuruSpinner.getSelectedItemPosition());
		}else{
			Project.selectedDenetimDetayBolumKriter.setUygunsuzlukTurID(0);
		}
		
		Project.selectedDenetimDetayBolumKriter.setPuani(Double.valueOf(resultStr));
		try {
			// Each photo in currentDenetimKriterDosyaList gets the local criterion ID and is
			// created through Project.dmDosya. A SQLException ends the loop and is logged, and
			// navigation still goes ahead.
			for (G_DosyaSurrogate g_dosyaSurrogate : Project.currentDenetimKriterDosyaList) {
				g_dosyaSurrogate.setID(Project.selectedDenetimDetayBolumKriter.getLocalDenetimDetayKriterID());
				Project.dmDosya.create(g_dosyaSurrogate);
			}
		} catch (SQLException e) {
			Functions.HataEkle(e,
					"DenetimKriterDetayDosyaKaydet_addPics", "", this);
		}
		
		// Example: at index 4 of 5 entries, 5 is not less than 5, so the screen returns instead of
		// advancing. If the criterion is not in the list, indexOf gives -1, and the first entry is
		// opened.
		int currentIDX = Project.DenetimDetayBolumKriterList.indexOf(Project.selectedDenetimDetayBolumKriter);
		if(currentIDX + 1 < Project.DenetimDetayBolumKriterList.size()){
			Project.selectedDenetimDetayBolumKriter = Project.DenetimDetayBolumKriterList.get(currentIDX + 1);
			for (M1_DenetimSetBolumKriterleriSurrogate surrogate : Project.currentDenetimSetBolumKriterList) {
				// Finds the set criterion with the same KriterNo so that target scores and answer
				// rules follow the new criterion. With no match, the previous one is kept.
				if (Integer.valueOf(surrogate.getKriterNo()) == Project.selectedDenetimDetayBolumKriter.getKriterNo())
				{
					Project.selectedDenetimSetBolumKriterleri = surrogate;
					break;
				}
			}
			// Opens a fresh instance of this screen, which rebuilds everything in onCreate from
			// the updated Project fields.
			yeniActiviteyeGec(new Intent(this, M1_Denetimler_DenetimDetay_KriterGiris.class));
		}else{
			oncekiActiviteyeGit();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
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
	
	
	/**
	 * Spinner İçerisindeki Listview İtemlerinin Seçim Olayları
	 */
	private class SpinnerListener implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
		{
			// The tag of the selected item view decides which handler runs.
			if(v.getTag().equals(OLCME_SPINNER)){
				OlcmeSpinnerActions(position);
			}else if (v.getTag().equals(UYGUNSUZLUK_SPINNER)) {
				UygunsuzlukSpinnerActions(position);
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) 
		{
		}
	}
	
	/**
	 * id is the spinner position. First every dependent field is locked, then fields are unlocked
	 * by the answer type, checked in this order: olumsuz, manuel, degerlendirme disi, plain.
	 * Default values are written only after the first event. For example, a plain answer with
	 * cevapDegeri 0.5 and a target of 10 sets sonuc to "5.0".
	 */
	private void OlcmeSpinnerActions(int id) {
		OlcmeKriterSpinnerIndex = id; 
		gozlemSwitch.setEnabled(false);
		gozlemSwitch.setFocusable(false);
		// The first event keeps the gozlem state restored from the stored record.
		if(spinnerIsInit)
			gozlemSwitch.setChecked(false);
		uygunsuzlukTuruSpinner.setEnabled(false);
		sonuc.setEnabled(false);
		
		// Spinner'da bir cevap seçili ise
		if(id != 0){
			cevapOlumsuzMu = spinnerOlcmeCavapData.get(id-1).isOlumsuz();
			cevapManuelMi = spinnerOlcmeCavapData.get(id-1).isManuel();
			cevapDegerlendirmeDisiMi = spinnerOlcmeCavapData.get(id-1).isDegerlendirmeDisi();
			cevapDegeri = spinnerOlcmeCavapData.get(id-1).getCevapDegeri();
			if(cevapOlumsuzMu){
				uygunsuzlukTuruSpinner.setEnabled(true);
				if(spinnerIsInit){
					// Fills the type spinner from the answer's own type, or from the target score
					// if it has none.
					SetSpinnerUygunsuzlukTuru(id-1);
					sonuc.setText(String.valueOf(Project.selectedDenetimSetBolumKriterleri.getHedefPuaniMinumum()));
				}
			}
			else if(cevapManuelMi){
				sonuc.setEnabled(true);
				if(spinnerIsInit){
					sonuc.setText(String.valueOf(Project.selectedDenetimSetBolumKriterleri.getHedefPuaniMinumum()));
					uygunsuzlukTuruSpinner.setEnabled(true);
					SetSpinnerUygunsuzlukTuru(id-1);
				}
			}
			else if(cevapDegerlendirmeDisiMi){
				if(spinnerIsInit){
					sonuc.setText(String.valueOf(Project.selectedDenetimSetBolumKriterleri.getHedefPuaniMinumum()));
					uygunsuzlukTuruSpinner.setSelection(0);
				}
			}
			else{
				
				gozlemSwitch.setEnabled(true);
				gozlemSwitch.setFocusable(true);
				if(spinnerIsInit){
					sonuc.setText(String.valueOf(cevapDegeri * Project.selectedDenetimSetBolumKriterleri.getHedefPuani()));
					uygunsuzlukTuruSpinner.setSelection(0);
				}
			}
		}
		// spinner seçimi değilse
		else{
			// With no answer chosen, the type and the minimum score are reset even on the first
			// event.
			uygunsuzlukTuruSpinner.setSelection(0);
			sonuc.setText(String.valueOf(Project.selectedDenetimSetBolumKriterleri.getHedefPuaniMinumum()));
		}
		spinnerIsInit = true;
	}
	
	private void UygunsuzlukSpinnerActions(int id) {
		// Only records the position. The save methods read the spinner directly instead.
		UygunsuzlukSpinnerIndex = id;
	}
}
