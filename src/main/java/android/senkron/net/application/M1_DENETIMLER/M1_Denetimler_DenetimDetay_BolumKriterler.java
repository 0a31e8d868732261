/*
 * Shows the criteria of the audit section picked on the sections screen, sorted by criterion
 * number, and lets the user search them, mark the whole section as out of audit, or open one
 * criterion for entry. All data is read from and written back into static fields of Project. The
 * section's criterion list is read from there, and the checkbox writes the section's out-of-audit
 * flag. A tap stores the chosen detail criterion and its matching set criterion before the entry
 * screen opens.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimlerDenetimDetayBolumKriterAdapter;
import android.senkron.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class M1_Denetimler_DenetimDetay_BolumKriterler extends SenkronBaseListActivity {

	M1_DenetimlerDenetimDetayBolumKriterAdapter adapter;
	EditText kriterAra;
	CheckBox BolumDenetimDisiMi;

	boolean isNew = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m1_denetimler_denetim_detay_bolum_kriterler);

		View v = getHeaderView(R.layout.custom_actionbar, null);
		TextView txtTitle = (TextView) v.findViewById(R.id.title_text);
		txtTitle.setText(this.getString(R.string.title_activity_m1__denetimler__denetim_detay__bolum_kriterler));
		setHeaderView(v);
		list = (ListView) findViewById(R.id.lst_M1_Denetimler_DenetimDetay_BolumKriter);

		BolumDenetimDisiMi = (CheckBox) findViewById(R.id.swch_M1_Denetimler_DenetimDetay_BolumKriter_denetimDisiMi);
		kriterAra = (EditText) findViewById(R.id.edt_M1_Denetimler_DenetimDetay_BolumKriterAra);
		// The out-of-audit checkbox is hidden, with no listener attached, when the set section may
		// not be out of audit. Otherwise each toggle is written straight onto the selected detail
		// section.
		if (Project.selectedDenetimSetBolumleri.isBolumDenetimDisiOlamaz()) {
			BolumDenetimDisiMi.setVisibility(View.GONE);
		} else {
			BolumDenetimDisiMi.setVisibility(View.VISIBLE);
			BolumDenetimDisiMi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Project.selectedDenetimDetayBolum.setDenetimDisi(isChecked);
				}
			});
		}

		// A local ID of 0 marks an audit detail that has no local record yet.
		if (Project.currentDenetimDetay.getDenetimDetayLocalID() == 0)
			isNew = true;

		// With a null or empty criterion list no adapter is created, so the search watcher below
		// must check adapter for null, and the checkbox keeps its layout default.
		if (Project.DenetimDetayBolumKriterList != null && Project.DenetimDetayBolumKriterList.size() > 0) {
			Collections.sort(Project.DenetimDetayBolumKriterList, new Comparator<M1_Denetimler_DenetimDetayKriterlerSurrogate>() {
				@Override
				public int compare(M1_Denetimler_DenetimDetayKriterlerSurrogate lhs, M1_Denetimler_DenetimDetayKriterlerSurrogate rhs) {
					int cmp = 0;
					// If reading or comparing either criterion number throws, the error goes to
					// HataEkle and 0 is returned, so that pair counts as equal and the sort still
					// completes.
					try {
						cmp = Integer.valueOf(lhs.getKriterNo()).compareTo(Integer.valueOf(rhs.getKriterNo()));
					} catch (Exception e) {
						Functions.HataEkle(e, "M1_Denetimler_DenetimDetay_Sort", "", ((SenkronBaseActivity) getApplicationContext()));
					}
					return cmp;

				}
			});
			SetList(Project.DenetimDetayBolumKriterList);
			// This runs after the listener is attached, so setting the saved state fires the
			// listener, which writes the same value back onto the section.
			SetBolumDisiBilgisi();

		}

		kriterAra.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The query is lowercased and passed through Functions.replaceTurkishCharacter
				// before the adapter filters on it.
				String text = kriterAra.getText().toString().toLowerCase();
				if (adapter != null)
					adapter.filterKriterler(Functions.replaceTurkishCharacter(text.toLowerCase()));
			}
		});
	}

	public void SetBolumDisiBilgisi() {
		BolumDenetimDisiMi.setChecked(Project.selectedDenetimDetayBolum.isDenetimDisi());
	}

	public void btnGeri_Click(View v) {
		oncekiActiviteyeGit();
	}

	private void SetList(List<M1_Denetimler_DenetimDetayKriterlerSurrogate> denetimDetayBolumKriterList) {
		// The adapter is given the same list object held in Project, so the rows appear in the
		// order produced by the sort above.
		adapter = new M1_DenetimlerDenetimDetayBolumKriterAdapter(this, denetimDetayBolumKriterList);
		list.setAdapter(adapter);
		dismissProgress();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row at the tapped position of DenetimDetayBolumKriterList is looked up in
				// the full list by object identity, not equality. If no identical object exists,
				// selectedDenetimDetayBolumKriter keeps its previous value.
				for (M1_Denetimler_DenetimDetayKriterlerSurrogate det : Project.DenetimDetayBolumKriterListAll) {
					if (det == Project.DenetimDetayBolumKriterList.get(position)) {
						Project.selectedDenetimDetayBolumKriter = det;
						break;
					}
				}

				// The set criterion is matched by criterion number within the current section's
				// set criteria. The first match wins, and if none matches the previous selection
				// stays.
				for (M1_DenetimSetBolumKriterleriSurrogate det : Project.currentDenetimSetBolumKriterList) {
					if (Integer.valueOf(det.getKriterNo()).intValue() == Project.selectedDenetimDetayBolumKriter.getKriterNo()) {
						Project.selectedDenetimSetBolumKriterleri = det;
						break;
					}
				}

				displayAc(position);

			}
		});
	}

	private void displayAc(int position) {

		// The tapped position travels to the entry screen as the "position" extra.
		Intent resultIntent = new Intent(M1_Denetimler_DenetimDetay_BolumKriterler.this, M1_Denetimler_DenetimDetay_KriterGiris.class);
		resultIntent.putExtra("position", position);
		yeniActiviteyeGec(resultIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action; every other item goes to the base
		// class.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returning true without inflating anything leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
