/*
 * Lists the sections of the current audit detail with a score for each, lets the user filter them,
 * and on a tap prepares the criterion data that the criteria screen reads before opening it. On
 * creation it loads every answer-set answer through the database helper, then scores each section
 * from the static lists in Project, then binds the list. This order means the scores are set
 * before the adapter first draws the rows. A tap fills Project's selected set section, selected
 * detail section and both per-section criterion lists, which the criteria screen reads from those
 * static fields.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSetBolumKriterleriSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimSonucCevapSetCevaplariSurrogate;
import android.senkron.business.M1_Denetimler_Models.M1_Denetimler_DenetimDetayKriterlerSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimDetayBolumAdapter;
import android.senkron.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class M1_Denetimler_DenetimDetay_Bolumleri extends SenkronBaseListActivity {

	M1_DenetimDetayBolumAdapter adapter;
	EditText bolumAra;

	boolean isNew = false;
	List<M1_DenetimSonucCevapSetCevaplariSurrogate> cevapSetCevaplari;
	List<M1_DenetimSonucCevapSetCevaplariSurrogate> kriterCevaplari;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m1_denetimler_denetim_detay_bolumleri);

		View v = getHeaderView(R.layout.custom_actionbar, null);
		TextView txtTitle = (TextView) v.findViewById(R.id.title_text);
		txtTitle.setText(this.getString(R.string.title_activity_m1__denetimler__denetim_detay__bolumleri));
		setHeaderView(v);

		list = (ListView) findViewById(R.id.lst_M1_Denetimler_DenetimDetay_Bolum);

		if (Project.currentDenetimDetay.getDenetimDetayLocalID() == 0)
			isNew = true;

		// The DAO is stored in Project. If the query throws SQLException, it is printed and
		// logged, cevapSetCevaplari stays null, and setup carries on.
		Project.dmM1DenetimSonucCevapSetCevaplari = getHelper().getM1DenetimSonucCevapSetCevaplari();
		try {
			cevapSetCevaplari = Project.dmM1DenetimSonucCevapSetCevaplari.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			Functions.HataEkle(e, "M1_Denetim_DenetimDetay_Bolumleri_CevapSetCevaplariAll", "", this);
		}

		// Scoring must run before SetList so the adapter is given sections whose scores are
		// already filled in.
		DenetimDetayBolumHesaplamalariYap();
		SetList();

		// Filter
		bolumAra = (EditText) findViewById(R.id.edt_M1_Denetimler_DenetimDetay_BolumAra);
		bolumAra.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = bolumAra.getText().toString().toLowerCase();
				// adapter cannot be null here, because SetList runs before this watcher is added.
				adapter.filterDenetimSetBolumleri(Functions.replaceTurkishCharacter(text.toLowerCase()));
			}
		});
	}

	public void btnGeri_Click(View v) {
		// Going back starts the audit detail screen through yeniActiviteyeGec.
		Intent intent = new Intent(getApplicationContext(), M1_Denetimler_DenetimDetay.class);
		yeniActiviteyeGec(intent);

	}

	public void SetList() {
		adapter = new M1_DenetimDetayBolumAdapter(this, Project.DenetimDetayBolumList);
		list.setAdapter(adapter);

		dismissProgress();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// One position indexes both currentDenetimBolumSetList and DenetimDetayBolumList,
				// so both lists have to be in the same order as the adapter's rows.
				Project.selectedDenetimSetBolumleri = Project.currentDenetimBolumSetList.get(position);

				// The set criteria for the tapped section are gathered by matching set section ID.
				// A fresh list replaces the previous one on every tap.
				Project.currentDenetimSetBolumKriterList = new ArrayList<M1_DenetimSetBolumKriterleriSurrogate>();
				for (M1_DenetimSetBolumKriterleriSurrogate det : Project.DenetimSetBolumKriterListAll) {
					if (det.getDenetimSetBolumID() == Project.selectedDenetimSetBolumleri.getDenetimSetBolumID())
						Project.currentDenetimSetBolumKriterList.add(det);
				}

				Project.selectedDenetimDetayBolum = Project.DenetimDetayBolumList.get(position);

				Project.DenetimDetayBolumKriterList = new ArrayList<M1_Denetimler_DenetimDetayKriterlerSurrogate>();
				// Detail criteria are gathered by object identity with the selected section and
				// keep the order of the full list. The criteria screen sorts this same list object
				// later.
				for (M1_Denetimler_DenetimDetayKriterlerSurrogate detay : Project.DenetimDetayBolumKriterListAll) {
					if (detay.getDenetimDetayBolum() == Project.selectedDenetimDetayBolum)
						Project.DenetimDetayBolumKriterList.add(detay);
				}

				displayAc();
			}
		});
	}

	private void displayAc() {
		Intent resultIntent = new Intent(this, M1_Denetimler_DenetimDetay_BolumKriterler.class);
		yeniActiviteyeGec(resultIntent);
	}

	// Each section's score is the percentage of points earned over the target points
	// of its criteria that are neither out of audit nor out of evaluation.
	public void DenetimDetayBolumHesaplamalariYap() {
		int bolumSayisi = Project.DenetimDetayBolumList.size();
		double hedefToplam = 0, puanToplam = 0;
		for (int i = 0; i < bolumSayisi; i++) {

			ArrayList<Integer> kriterIndexleri = new ArrayList<Integer>();
			// The target total is reset for each section, so sums never carry over from one
			// section to the next.
			hedefToplam = 0;
			int denetimDisi = 0;
			for (int j = 0; j < Project.DenetimSetBolumKriterListAll.size(); j++) {
				// Index j reads both DenetimSetBolumKriterListAll and
				// DenetimDetayBolumKriterListAll, so the two full lists must line up entry for
				// entry.
				if (Project.DenetimSetBolumKriterListAll.get(j).getDenetimSetBolumID() == Project.DenetimDetayBolumList.get(i).getDenetimSetBolumID()) {
					GetKriterCevablari(Project.DenetimSetBolumKriterListAll.get(j));
					denetimDisi = 0;
					// A section marked out of audit excludes every one of its criteria. This
					// leaves the target total at 0, so the score becomes 0.
					if (Project.DenetimDetayBolumList.get(i).isDenetimDisi()) {
						denetimDisi = 1;
					} else{
						if (kriterCevaplari != null && kriterCevaplari.size() > 0)

							for (M1_DenetimSonucCevapSetCevaplariSurrogate o : kriterCevaplari) {
								// A criterion is also dropped when its answer set has an
								// out-of-evaluation answer whose SonucSetCevapID equals the
								// OlcmeKriterID of the detail criterion at the same index.
								if (o.isDegerlendirmeDisi()) {
									if (Project.DenetimDetayBolumKriterListAll.get(j).getOlcmeKriterID() == o.getSonucSetCevapID()) {
										denetimDisi = 1;
									}
								}
							}
					}

					if (denetimDisi == 0) {
						kriterIndexleri.add(j);
						hedefToplam = hedefToplam + Project.DenetimSetBolumKriterListAll.get(j).getHedefPuani();
					}
				}
			}
			puanToplam = 0;
			// Earned points are summed only over the indexes that were kept.
			for (Integer k : kriterIndexleri)
				puanToplam += Project.DenetimDetayBolumKriterListAll.get(k).getPuani();

			// With nothing kept, or with all targets zero, the score is set to 0 and no division
			// happens. For example, targets 10 and 20 with points 5 and 20 give 25 / 30 * 100 =
			// 83.33. The section target is set to 100 in both branches.
			if (hedefToplam == 0) {
				Project.DenetimDetayBolumList.get(i).setAldigiPuan(0);
				Project.DenetimDetayBolumList.get(i).setBolumHedefPuani(100);
			} else {
				Project.DenetimDetayBolumList.get(i).setAldigiPuan(puanToplam / hedefToplam * 100);
				Project.DenetimDetayBolumList.get(i).setBolumHedefPuani(100);
			}
		}

	}

	public void GetKriterCevablari(M1_DenetimSetBolumKriterleriSurrogate kriter) {
		// kriterCevaplari is rebuilt as a new copy of the given criterion's answers on each call,
		// so it holds only the answers of the last criterion passed in.
		kriterCevaplari = null;
		kriterCevaplari = new ArrayList<M1_DenetimSonucCevapSetCevaplariSurrogate>();

		for (M1_DenetimSonucCevapSetCevaplariSurrogate cevap : kriter.getCevapSetCevaplari()) {
			kriterCevaplari.add(cevap);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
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
}
