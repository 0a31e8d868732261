/*
 * Lets the user edit the description of the task in Project.islemYapilanGorev. On save, the text
 * is checked, stored on the task, and the task is updated in the local database. The app then
 * moves to M16_GorevAdimlari with its VerileriGonder extra set to 1. Cancel returns to the
 * previous screen without changing anything.
 */
package android.senkron.net.application.M16_GOREVLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Project;
import android.senkron.business.M16_Gorev_Models.M16_GorevSurrogate;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class M16_GorevDetayAciklama extends SenkronBaseActivity {

	/**
	 * This flag lives on the activity instance, so a new instance loads the stored description
	 * again.
	 */
	private boolean aciklamaYuklendi = false;

	// #region Ctor
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m16_gorev_detay_aciklama);
		View mTopView = getHeaderView(R.layout.custom_actionbar, null);
		TextView textview = (TextView) mTopView.findViewById(R.id.title_text);
		textview.setText(getString(R.string.title_activity_m16__gorev_detay_aciklama));
		setHeaderView(mTopView);
		
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		
		// The box is filled on the first start only, so text typed before leaving the app stays.
		if (!aciklamaYuklendi) {
			M16_GorevSurrogate s = (M16_GorevSurrogate) Project.islemYapilanGorev;
			((TextView) findViewById(R.id.txt_M16_GorevDetayAciklama_Aciklama)).setText(s.getAciklama());
			aciklamaYuklendi = true;
		}
		
	}
	
	// #region Diğer Form Logic Metodları
	public void btn_KaydetClick(View view) {

		M16_GorevSurrogate s = (M16_GorevSurrogate) Project.islemYapilanGorev;
		TextView t = (TextView) findViewById(R.id.txt_M16_GorevDetayAciklama_Aciklama);
		
		String x = t.getText().toString();
		// Only space characters are removed for the check: "   " becomes "" and is rejected, while
		// " a " passes.
		x = x.replace(" ", "");
			
		if(x.length() == 0){
			showToast(getString(R.string.aciklamaGiriniz));
			
		}else{
			// The untrimmed text is stored, so the spaces the user typed are kept.
			s.setAciklama(t.getText().toString());
			try {
				// The DAO is fetched from the helper again and stored back into Project before the
				// update runs.
				Project.dmM16Gorev = getHelper().getM16Gorev();
				Project.dmM16Gorev.update(s);
				Project.islemYapilanGorev = s;
				Intent intent = new Intent(getApplicationContext(), M16_GorevAdimlari.class);
				intent.putExtra("extra.android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari.VerileriGonder", 1);
				yeniActiviteyeGec(intent);
			} catch (Exception ex) {
				// If the update fails, the error is logged and the user stays on this screen with
				// the text still in place.
				Functions.HataEkle(ex,"M16_GorevDetayAciklama_btn_KaydetClick", "", this);
			}
			
		}
		
	}

	public void btn_IptalClick(View view) {

		oncekiActiviteyeGit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	// }}

}
