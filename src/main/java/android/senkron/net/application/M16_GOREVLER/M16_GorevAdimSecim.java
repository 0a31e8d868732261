/*
 * Lists the steps available for the current task's facility, fetched from a service, and lets the
 * user add each step to the task in local storage, remove it again, or go on to pick its object
 * groups. GorevAdimlariniListele sends the request from onStart. onResponseData deserializes the
 * reply, copies ids and stored object groups onto steps already saved for the task by matching
 * getBolumID, then binds the adapter. btn_Click uses getLocalID > 0 as the saved test to toggle a
 * step. Project.islemYapilanGorevAdimi carries the chosen step to M16_NesneGrubuSecim. The search
 * button re-filters the last fetched list.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Colors;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimNesneGrubuSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevAdimiSurrogate;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.net.application.Navigation.M16_GorevAdimSecimListAdapter;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M16_GorevAdimSecim extends SenkronBaseListActivity{
	
	M16_GorevAdimSecimListAdapter adapter;
	/**
	 * Holds the last service reply. It is null until a reply is parsed, and search does nothing
	 * while it is null.
	 */
	List<M16_GorevAdimiSurrogate> gorevadimlari;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_m16_gorev_adim_secim);
    	
    	View header=getHeaderView(R.layout.custom_actionbar,null);
    	TextView title=(TextView)header.findViewById(R.id.title_text);
    	title.setText(getString(R.string.title_activity_m16__gorev_adim_secim));
    	setHeaderView(header);
    	
    	list = (ListView) findViewById(R.id.lst_M16_GorevAdimSecim_Litesi);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Fetching on every start repeats the merge with local data, so steps added or removed in
		// later screens show correctly on return.
		GorevAdimlariniListele();			
	}
	
	public void GorevAdimlariniListele(){
		M16_GorevSurrogate islemYapilanGorev = (M16_GorevSurrogate)Project.islemYapilanGorev;
		// Cleared first so search is ignored until the new reply arrives.
		gorevadimlari = null;
		WcfQeryTag wcfQeryTag = new WcfQeryTag();
		Map<String,String> parameters = new HashMap<String, String>();
		// The request carries the user's personnel id, the device identity entries and the task's
		// facility id.
		parameters.put("PersonelID", Integer.toString(Project.AktifKullanici.getPersonelId()));
		parameters.putAll(Functions.getCihazKimligi(this));
		parameters.put("TesisID", Integer.toString(islemYapilanGorev.getTesisID()));
		// The short name is stored as the tag so onResponseData can recognise this reply.
		wcfQeryTag.queryTag = Enums.ServisBilgileri.M16_TESIS_BOLUM_ADIM_LISTESI.toShortString();
		getData(0,Enums.ServisBilgileri.M16_TESIS_BOLUM_ADIM_LISTESI.toString(),parameters,wcfQeryTag);
		// The progress dialog is dismissed in onResponseData for this tag only; the error handler
		// just defers to the base class.
		showProgress(getString(R.string.title_activity_m16__gorev_adim_secim));
	}
	
	@Override
	protected void onResponseData(WcfQeryTag wcfQeryTag) {
		super.onResponseData(wcfQeryTag);
		if (Enums.ServisBilgileri.M16_TESIS_BOLUM_ADIM_LISTESI.toShortString().equals(wcfQeryTag.queryTag)) {
			try 
			{
				// A null result skips binding, but the progress dialog is still dismissed below.
				gorevadimlari = (List<M16_GorevAdimiSurrogate>) JsonOperation.deserialize(wcfQeryTag.queryResponse, new TypeToken<List<M16_GorevAdimiSurrogate>>(){}.getType());				
				if(gorevadimlari!=null)
				{
					M16_GorevSurrogate islemYapilanGorev = (M16_GorevSurrogate)Project.islemYapilanGorev;
    				Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
    				
    				// Mark the steps already saved locally for this task and attach their object groups
    				for (M16_GorevAdimiSurrogate g : islemYapilanGorev.getDBGorevAdimlari())
    				{
    					for (M16_GorevAdimiSurrogate a : gorevadimlari)
    					{
    						// Example: a stored step with BolumID 7 and LocalID 12 gives the
    						// server row with BolumID 7 LocalID 12, so btn_Click treats it as
    						// saved. Every server row with that BolumID is updated.
    						if (g.getBolumID() == a.getBolumID())
    		    			{
        						a.setLocalID(g.getLocalID());
        						a.setGorevID(g.getGorevID());
        						a.setAktiviteAdimID(g.getAktiviteAdimID());
        						
        						Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
        						List<M16_GorevAdimNesneGrubuSurrogate> gan = new ArrayList<M16_GorevAdimNesneGrubuSurrogate>();
        						// Loads every stored group and keeps those whose AktiviteAdimID
        						// matches this step. This repeats for each match.
        						for (M16_GorevAdimNesneGrubuSurrogate gang : Project.dmM16GorevAdimiNesneGrubu.queryForAll()) {
        		    	    		if (gang.getAktiviteAdimID() == g.getAktiviteAdimID())
        		    	    		{
        		    	    			gan.add(gang);
        		    	    		}
        		    	    	}
        						a.setGorevAdimNesneGruplari(gan);
    		    			}	
    					}
    				}
    				adapter = new M16_GorevAdimSecimListAdapter(this,gorevadimlari);
					list.setAdapter(adapter);
				}
			} catch (Exception e) {
				Functions.HataEkle(e, "M16_GorevAdimSecim_onResponseData_" + wcfQeryTag.queryTag,"", this);
			}
			dismissProgress();
		}
	}
	
	@Override
	public void onErrorResponseData(String errorMessage)
	{
		super.onErrorResponseData(errorMessage);
	}
	
	public void btn_Click(View v){
		try{
			View parent = (View) v.getTag();
			ImageButton btn_listitemrowm_M16_GorevAdimSecim_durum = (ImageButton)parent.findViewById(R.id.btn_listitemrowm_M16_GorevAdimSecim_durum);
			TextView btn_listitemrowm_M16_GorevAdimSecim_NesneGrubuEkle = (TextView)parent.findViewById(R.id.btn_listitemrowm_M16_GorevAdimSecim_NesneGrubuEkle);
			
			M16_GorevAdimiSurrogate gorevAdimi = (M16_GorevAdimiSurrogate) parent.getTag(); 
			
			// Toggle: remove the step if already saved, otherwise add it to the task
			if (gorevAdimi.getLocalID() > 0)
			{
				Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
				Project.dmM16GorevAdimiNesneGrubu = getHelper().getM16GorevAdimiNesneGrubu();
				
				// Groups are deleted before the step row, so no stored group keeps the removed
				// step's AktiviteAdimID.
				Project.dmM16GorevAdimiNesneGrubu.delete(gorevAdimi.getDBGorevAdimNesneGruplari());
				Project.dmM16GorevAdimi.deleteById(gorevAdimi.getLocalID());
				
				// Resetting the ids to 0 makes the next click add the step again, and makes
				// btn_NesneGrubuEkle_Click treat it as unsaved.
				gorevAdimi.setLocalID(0);
				gorevAdimi.setGorevID(0);
				gorevAdimi.setAktiviteAdimID(0);
				
				btn_listitemrowm_M16_GorevAdimSecim_durum.setBackgroundColor(Colors.BackGroungColor);
				btn_listitemrowm_M16_GorevAdimSecim_NesneGrubuEkle.setBackgroundColor(Colors.BackGroungColor);
				Project.islemYapilanGorevAdimi = null;
			}
			else
			{
				M16_GorevSurrogate islemYapilanGorev = (M16_GorevSurrogate)Project.islemYapilanGorev;
				
				Project.dmM16GorevAdimi = getHelper().getM16GorevAdimi();
				gorevAdimi.setGorevID(islemYapilanGorev.getGorevID());
				
				// LocalID is read right after create, so the code relies on create filling it. A
				// second update then stores AktiviteAdimID equal to LocalID, which is the key the
				// stored groups are matched on.
				Project.dmM16GorevAdimi.create(gorevAdimi);
				gorevAdimi.setAktiviteAdimID(gorevAdimi.getLocalID());
				Project.dmM16GorevAdimi.update(gorevAdimi);
				
				btn_listitemrowm_M16_GorevAdimSecim_durum.setBackgroundColor(Color.GREEN);				
				Project.islemYapilanGorevAdimi = gorevAdimi;
			}	
		} catch (Exception e) {
			Functions.HataEkle(e, "M16_GorevAdimSecim_btn_Click", "", this);
		}
	}
	
	/**
	 * An unsaved step is added first through btn_Click; v's tag is the same row, so it resolves
	 * the same step. The next screen opens only while Project.islemYapilanGorevAdimi is non-null.
	 */
	public void btn_NesneGrubuEkle_Click(View v){
		View parent = (View) v.getTag();
		ImageButton btn_listitemrowm_M16_GorevAdimSecim_durum = (ImageButton)parent.findViewById(R.id.btn_listitemrowm_M16_GorevAdimSecim_durum);
		M16_GorevAdimiSurrogate gorevAdimi = (M16_GorevAdimiSurrogate)parent.getTag();
		Project.islemYapilanGorevAdimi = gorevAdimi;
		if(gorevAdimi.getLocalID() == 0){
			btn_Click(v);
		}
		if (Project.islemYapilanGorevAdimi != null){
			Intent NesneGrubuSecimi = new Intent(this, M16_NesneGrubuSecim.class);
			yeniActiviteyeGec(NesneGrubuSecimi);
		}
	}
	
	public void btn_Tamam_Click(View v){
		oncekiActiviteyeGit();
	}
	
	public void btn_M16_GorevAdimSecim_Ara_Click(View v){
		if(gorevadimlari != null)
		{
			TextView txt_M16_GorevAdimSecim_Ara = (TextView)findViewById(R.id.txt_M16_GorevAdimSecim_Ara);
	    	// The filter is trimmed and upper-cased and matched as a substring of five fields. For
	    	// example, "a1" becomes "A1" and matches BolumNo "A12". An empty filter restores the
	    	// full list.
	    	String filterString = txt_M16_GorevAdimSecim_Ara.getText().toString().trim().toUpperCase();
			if (filterString.length() > 0) {
				List<M16_GorevAdimiSurrogate> fTesis = new ArrayList<M16_GorevAdimiSurrogate>();
	            for (M16_GorevAdimiSurrogate gorev : gorevadimlari) {
	                if (gorev.getBolumNo().toUpperCase().contains(filterString)
	                		|| gorev.getBolumAdi().toUpperCase().contains(filterString)
	                		|| gorev.getBlokAdi().toUpperCase().contains(filterString)
	                		|| gorev.getBlokKatNo().toUpperCase().contains(filterString)
	                		|| gorev.getTesisAdi().toUpperCase().contains(filterString)) {
	                	fTesis.add(gorev);
	                }
	            }
	            list = (ListView) findViewById(R.id.lst_M16_GorevAdimSecim_Litesi);
	            adapter = new M16_GorevAdimSecimListAdapter(this, fTesis);
	            list.setAdapter(adapter);
			}
			else
			{
				list = (ListView) findViewById(R.id.lst_M16_GorevAdimSecim_Litesi);
				adapter = new M16_GorevAdimSecimListAdapter(this,gorevadimlari);
		        list.setAdapter(adapter);			
			}
			
			// Runs after either branch, so a progress dialog left open is closed.
			dismissProgress();
		}	
	}
}
