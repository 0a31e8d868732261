/*
 * Shows the object groups of the step held in Project.islemYapilanGorevAdimi and lets the user
 * mark each group suitable or not suitable, edit its description, and add or view its photos. Each
 * row handler takes the clicked view's tag as the row view, and that row's tag as the group
 * surrogate. The OK, NO and save handlers mark the group as not sent and update it through
 * Project.dmM16GorevAdimiNesneGrubu. getAktiviteAdimNesneGruplari sets BaseObjectTablo and
 * MasterObjectID, which the photo handlers send on, so it runs from onStart before any row click.
 * Completing the step stores its status only when no group is left unchecked, then returns to the
 * previous screen.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Colors;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.net.application.Navigation.M16_GorevAdimNesneGruplariListAdapter;
import android.senkron.net.application.R;
import android.senkron.net.application.ResimGosterici;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class M16_GorevAdimNesneGruplari extends SenkronBaseListActivity {

	public final static String EXTRA_KEY_GOREVADIMI_VERILERINIGONDER = "extra.android.senkron.net.application.M16_GorevAdimlari.GorevAdimiVerileriniGonder";

    /**
     * Rebuilt every time the list is loaded, from the groups stored for the current step.
     */
    M16_GorevAdimNesneGruplariListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	setContentView(R.layout.activity_m16_gorev_adim_nesne_gruplari);
    	
    	View header=getHeaderView(R.layout.custom_actionbar,null);
    	TextView title=(TextView)header.findViewById(R.id.title_text);
    	title.setText(getString(R.string.title_activity_m16__gorev_adim_nesne_gruplari));
    	setHeaderView(header);   	
		
		// The step comes from shared Project state that the calling screen must have set; if it is
		// null, this line throws. The header joins four of its getters with " - ".
		M16_GorevAdimiSurrogate islemYapilanGorevAdimi = (M16_GorevAdimiSurrogate) Project.islemYapilanGorevAdimi;
		TextView txt_AdimAdi = (TextView)findViewById(R.id.txt_M16_GorevAdimNesneGruplari_AdimAdi);
		txt_AdimAdi.setText(islemYapilanGorevAdimi.getBolumAdi() + " - " + islemYapilanGorevAdimi.getTesisAdi() + " - " + islemYapilanGorevAdimi.getBlokAdi() + " - " + islemYapilanGorevAdimi.getBlokKatNo());
		
		// Only the base-class list field is bound here; rows are attached in onStart.
		list = (ListView) findViewById(R.id.lst_M16_GorevAdimNesneGruplari_Litesi);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Reloading on every start, not only in onCreate, rebuilds the rows from stored data each
		// time the screen comes back into view, such as after the screens opened by btnNO_Click
		// close.
		getAktiviteAdimNesneGruplari();
	}
	
	public void getAktiviteAdimNesneGruplari() {
		M16_GorevSurrogate islemYapilanGorev = (M16_GorevSurrogate)Project.islemYapilanGorev;
		
		// These base-class fields are passed to the photo viewer by btn_FotograflarClick, so they
		// must hold this task's values before any row is clicked.
		BaseObjectTablo = Enums.DosyaTablosuOrtakKodlar.GOREVADIMNESNEGRUBU.toString();
		MasterObjectID = islemYapilanGorev.getGorevID();	
		
		M16_GorevAdimiSurrogate islemYapilanGorevAdimi = (M16_GorevAdimiSurrogate)Project.islemYapilanGorevAdimi;
		
		Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();		
		try {
	        // If building the adapter fails, the error is logged and the list keeps whatever
	        // adapter it had before.
	        adapter = new M16_GorevAdimNesneGruplariListAdapter(this,islemYapilanGorevAdimi.getDBGorevAdimNesneGruplari());
            list.setAdapter(adapter);
        } catch (Exception ex) {
            Functions.HataEkle(ex, "M16_GorevAdimNesneGruplari_getAktiviteAdimNesneGruplari", "", this);
        }		
		// Runs whether or not loading succeeded.
		dismissProgress();		
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the options menu be created.
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	// Save the description of the row being edited before leaving
        	if (Project.CurrentItemView != null)
        		btn_KaydetClick(Project.CurrentItemView);
            break;
        }
        // Project.CurrentItemView is the last row control clicked, so only that row's description
        // is saved. The key event then always reaches the base handler, so normal back handling
        // still happens.
        return super.onKeyDown(keyCode, event);
	}
    
	/**
	 * The clicked button is kept in Project.CurrentItemView so the back key can later save this
	 * row's description.
	 */
	public void btnOK_Click(View v){//listitemrowm16gorevadimnesnegruplari
		try{
			Project.CurrentItemView = v;					
			View parent = ((View) Project.CurrentItemView.getTag());	
			
			M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = (M16_GorevAdimNesneGrubuSurrogate) parent.getTag();
			// Both the numeric status and its localized text are stored. The group is then flagged
			// as not sent before the update.
			gorevAdimNesneGrubu.setAktiviteAdimNesneGruplariDurumID(Enums.M16_AktiviteAdimNesneGruplariDurumlari.Uygun.getValue());
			gorevAdimNesneGrubu.setAktiviteAdimNesneGruplariDurumu(Enums.M16_AktiviteAdimNesneGruplariDurumlari.Uygun.toString(this));

			Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
			gorevAdimNesneGrubu.setSended(false);			
			Project.dmM16GorevAdimiNesneGrubu.update(gorevAdimNesneGrubu);			
			
			Project.islemYapilanGorevAdimNesneGrubu = gorevAdimNesneGrubu;
			View btn_listitemrowm16gorevadimnesnegruplari_evet = parent.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_evet);
			View btn_listitemrowm16gorevadimnesnegruplari_hayir = parent.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_hayir);
			// Highlights the yes button and resets the no button so the row shows the chosen
			// answer.
			btn_listitemrowm16gorevadimnesnegruplari_evet.setBackgroundColor(Colors.SelcectYesBackGroungColor);
			btn_listitemrowm16gorevadimnesnegruplari_hayir.setBackgroundColor(Colors.BackGroungColor);
			
			BaseObjectID = gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariID();
			
			// A group marked suitable has its description panel hidden.
			parent.findViewById(R.id.rl_listitemrowm16gorevadimnesnegruplari_acikalama).setVisibility(View.GONE);
			FileCountTextView = (TextView)parent.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi);
			// Every row handler assigns BaseObjectID and FileCountTextView before calling
			// setFileCount, pointing it at this group and this row's photo-count text.
			setFileCount();
		}catch(Exception ex){
			Functions.HataEkle(ex,"M16_GorevAdimNesneGruplari_btnOK_Click","", this);

		}
	}
	
	/**
	 * Stores the not-suitable status the same way as btnOK_Click. It also sets
	 * Project.islemYapilanGorevAdimNesneGrubu before opening a follow-up screen.
	 */
	public void btnNO_Click(View v){
		try{
			Project.CurrentItemView = v;
			View parent = ((View) Project.CurrentItemView.getTag());
			M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = (M16_GorevAdimNesneGrubuSurrogate) parent.getTag();
			gorevAdimNesneGrubu.setAktiviteAdimNesneGruplariDurumID(Enums.M16_AktiviteAdimNesneGruplariDurumlari.Uygun_Değil.getValue());
			gorevAdimNesneGrubu.setAktiviteAdimNesneGruplariDurumu(Enums.M16_AktiviteAdimNesneGruplariDurumlari.Uygun_Değil.toString(this));
			Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
			gorevAdimNesneGrubu.setSended(false);
			Project.dmM16GorevAdimiNesneGrubu.update(gorevAdimNesneGrubu);
			Project.islemYapilanGorevAdimNesneGrubu = gorevAdimNesneGrubu;
			
			
			View btn_listitemrowm16gorevadimnesnegruplari_evet = parent.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_evet);
			View btn_listitemrowm16gorevadimnesnegruplari_hayir = parent.findViewById(R.id.btn_listitemrowm16gorevadimnesnegruplari_hayir);

			
			btn_listitemrowm16gorevadimnesnegruplari_evet.setBackgroundColor(Colors.BackGroungColor);
			btn_listitemrowm16gorevadimnesnegruplari_hayir.setBackgroundColor(Colors.SelcectNoBackGroungColor);				

			BaseObjectID = gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariID();
			FileCountTextView = (TextView)parent.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi);
			setFileCount();
			
			M16_GorevSurrogate u = (M16_GorevSurrogate)Project.islemYapilanGorev;
    		// If the task's isUygunsuzlukGirisiYapilmayacak flag is true, only the description
    		// screen opens; otherwise the object list screen M16_Nesneler opens.
    		if (u.isUygunsuzlukGirisiYapilmayacak())
    		{
    			Intent intent = new Intent(this,M16_GorevAdimiNesneGurubuAciklama.class);
    			yeniActiviteyeGec(intent);
    		}
    		else
    		{
				Intent intent = new Intent(this,M16_Nesneler.class);
    			yeniActiviteyeGec(intent);
    		}

		}catch(Exception ex){
			Functions.HataEkle(ex,"M16_GorevAdimNesneGruplari_btnNO_Click","", this);
		}
	}
	/**
	 * This screen makes no service requests of its own, so responses are ignored.
	 */
	@Override
	protected void onResponseData(WcfQeryTag wcfQeryTag) {
		
	}
	/**
	 * Copies the row's description text into the group, marks the group not sent and updates it.
	 * onKeyDown also calls this with the last clicked control. If that control's tag is not a row
	 * view, the cast fails and the error is only logged.
	 */
	public final void btn_KaydetClick(View v) {
		try{
			Project.CurrentItemView = v;		
			View parent = ((View) Project.CurrentItemView.getTag());
			
			M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = (M16_GorevAdimNesneGrubuSurrogate) parent.getTag();
			BaseObjectID = gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariID();
			TextView txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_Aciklama = (TextView)parent.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_Aciklama);
				
			gorevAdimNesneGrubu.setAciklama(txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_Aciklama.getText().toString());

			Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
			gorevAdimNesneGrubu.setSended(false);			
			Project.dmM16GorevAdimiNesneGrubu.update(gorevAdimNesneGrubu);			
			
			
			Project.islemYapilanGorevAdimNesneGrubu = gorevAdimNesneGrubu;
			FileCountTextView = (TextView)parent.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi);
			setFileCount();
			
		}catch(Exception ex){
			Functions.HataEkle(ex,"M16_GorevAdimNesneGruplari_btn_KaydetClick","", this);

		}
	}
	
   
	public void btn_FotografEkleClick(View v) {
		Project.CurrentItemView = v;		
		View parent = ((View) Project.CurrentItemView.getTag());
		M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = (M16_GorevAdimNesneGrubuSurrogate) parent.getTag();
		// BaseObjectID is set before the dialog opens, so the shared field holds this row's group
		// id while the dialog is shown.
		BaseObjectID = gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariID();
		showTakePictureMenuDialog();
		FileCountTextView = (TextView)parent.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi);
		setFileCount();
	}
	
	public void btn_FotograflarClick(View v) {
		Project.CurrentItemView = v;		
		View parent = ((View) Project.CurrentItemView.getTag());
		M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = (M16_GorevAdimNesneGrubuSurrogate) parent.getTag();
		BaseObjectID = gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariID();		
    	Intent i = new Intent(getApplicationContext(), ResimGosterici.class);
    	// The viewer gets the task id and table code set when the list loaded, plus this row's
    	// group id, so it can find the group's pictures.
    	i.putExtra("extra.android.senkron.net.application.ResimGosterici.MasterObjectID", MasterObjectID);
    	i.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectID", BaseObjectID);
    	i.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectTablo", BaseObjectTablo);
    	
    	yeniActiviteyeGec(i);	
    	
    	FileCountTextView = (TextView)parent.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi);
    	setFileCount();
	}

	
	/**
	 * Makes no change to the group itself. It only retargets CurrentItemView, BaseObjectID and the
	 * photo count, so a later back key saves this row's description.
	 */
	public void txt_AciklamaClick(View v) {
		Project.CurrentItemView = v;		
		View parent = ((View) Project.CurrentItemView.getTag());
		M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu = (M16_GorevAdimNesneGrubuSurrogate) parent.getTag();
		BaseObjectID = gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariID();
		
		FileCountTextView = (TextView)parent.findViewById(R.id.txt_listitemrowm16gorevadimnesnegruplari_gorevadimnesnegrubu_ResimSayisi);
    	setFileCount();
	}	
	
	/**
	 * Example: groups with statuses Uygun, Uygun_Değil and 0 set UygunAdim true because of the 0,
	 * so only the toast shows and the step is not completed.
	 */
	public void btn_AdimiTamamla_Click(View v){
		M16_GorevAdimiSurrogate islemYapilanGorevAdimi = (M16_GorevAdimiSurrogate)Project.islemYapilanGorevAdimi;
		Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
		Boolean UygunAdim = false;
		try {
			// Any group still unchecked blocks completing the step
			for (M16_GorevAdimNesneGrubuSurrogate gorevAdimNesneGrubu : islemYapilanGorevAdimi.getDBGorevAdimNesneGruplari())
    		{
				// A status of 0 counts as unchecked, just like Denetlenmedi.
				if (gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariDurumID() == Enums.M16_AktiviteAdimNesneGruplariDurumlari.Denetlenmedi.getValue() || gorevAdimNesneGrubu.getAktiviteAdimNesneGruplariDurumID() == 0)
				{
    				UygunAdim = true;
				}
    		}
		} catch (Exception ex) {
        	Functions.HataEkle(ex, "M16_GorevAdimNesneGruplari_btn_AdimiTamamla_Click", "", this);
        }
		if(UygunAdim){
			showToast(getString(R.string.nesne_grup_kontrollerini_tamamlamalisiniz));
		}
		else{
			// Only the step's status id changes here. The screen closes even if the update throws,
			// because that error is only logged.
			islemYapilanGorevAdimi.setAktiviteAdimDurumID(Enums.M16_AktiviteAdimDurumlari.Tamamlandı.getValue());
			
			Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
			try {
    			Project.dmM16GorevAdimi.update(islemYapilanGorevAdimi);
			} catch (Exception ex){
				Functions.HataEkle(ex, "M16_GorevAdimNesneGruplari_updateLocalislemYapilanGorevAdimi","", this);
			}
			
			oncekiActiviteyeGit();	
		}
	}

}
