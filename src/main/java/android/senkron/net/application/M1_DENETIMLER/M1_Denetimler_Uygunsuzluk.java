/*
 * Shows the locally stored audit nonconformities as a searchable list and opens the detail screen
 * for a tapped one. onCreate marks the nonconformity footer tab as current and loads every row
 * into the shared Project.DenetimUygunsuzluklarList. It calls setList only when that list is
 * non-empty, and setList binds the adapter, the click handler and the text-change search. The
 * footer handlers switch to the audits, history and settings screens.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.net.application.Navigation.M1_Denetimler_UygunsuzlukListAdapter;
import android.senkron.net.application.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.SQLException;

public class M1_Denetimler_Uygunsuzluk extends SenkronBaseListActivity {

    M1_Denetimler_UygunsuzlukListAdapter adapter;
    EditText uygunsuzlukAra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler_uygunsuzluk);

        View header = getHeaderView(R.layout.custom_actionbar, null);
        TextView title = (TextView) header.findViewById(R.id.title_text);
        title.setText(getString(R.string.title_activity_m1__denetimler__uygunsuzluk));
        setHeaderView(header);
        ((findViewById(R.id.M1_Deneteimler_footer_indicator_uygunsuzluk))).setBackgroundColor(getResources().getColor(R.color.holo_blue_bright));
        Button btn_footer_uygunszuk = ((Button) findViewById(R.id.btn_M1_Footer_Uygunsuzluk));
        btn_footer_uygunszuk.setTextColor(getResources().getColor(R.color.BackGroundColor));
        btn_footer_uygunszuk.setBackgroundColor(getResources().getColor(R.color.Statu_Ok));
        btn_footer_uygunszuk.setClickable(false);
        list = (ListView) findViewById(R.id.lst_M1_Denetimler_UygunzuluklarListesi);
        uygunsuzlukAra = (EditText) findViewById(R.id.txt_M1_Denetimler_UgunsuzlukAra);
        Project.dmM1DenetimUygunsuzluklariListesi = this.getHelper().getM1DenetimUygunsuzluklariListesi();

        try {
            Project.DenetimUygunsuzluklarList = Project.dmM1DenetimUygunsuzluklariListesi.queryForAll();
        } catch (SQLException ex) {
            Functions.HataEkle(ex, "M1_denetimler_uygunzukluk_getAll", "", M1_Denetimler_Uygunsuzluk.this);
        }

        if (Project.DenetimUygunsuzluklarList != null && Project.DenetimUygunsuzluklarList.size() > 0) {
            list.setVisibility(View.VISIBLE);
            setList();
        } else {
            // With nothing to show, search is disabled and the list hidden; only setList enables
            // the field again.
            uygunsuzlukAra.setEnabled(false);
            list.setVisibility(View.GONE);
            showToast(getString(R.string.denetim_uygunsuzlugu_bulunamadi));
        }
    }

    private void SetSearchFunction() {
        uygunsuzlukAra.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed text is lower-cased and its Turkish characters replaced before it
                // reaches the adapter, which does the actual filtering.
                String str = uygunsuzlukAra.getText().toString().toLowerCase();
                adapter.filterUygunsuzluk(Functions.replaceTurkishCharacter(str.toLowerCase()));
            }
        });
    }

    private void setList() {
        adapter = null;
        adapter = new M1_Denetimler_UygunsuzlukListAdapter(M1_Denetimler_Uygunsuzluk.this, Project.DenetimUygunsuzluklarList);
        list.setAdapter(adapter);
        dismissProgress();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displaAc(position);
            }
        });
        uygunsuzlukAra.setEnabled(true);
        // A watcher is added on each setList call; onCreate is the only caller, so one watcher is
        // attached.
        SetSearchFunction();
    }

    private void displaAc(int position) {
        // The position indexes the full shared list. The selection and the target intent are both
        // handed over through Project fields, and both are set before the argument-less
        // yeniActiviteyeGec is called.
        Project.selectedDenetimUygunsuzluk = Project.DenetimUygunsuzluklarList.get(position);
        Project.Targetintent = new Intent(M1_Denetimler_Uygunsuzluk.this, M1_Denetimler_UygusuzlukDetay.class);
        yeniActiviteyeGec();
    }


    /**
     * Footer handlers; each starts its screen from the application context.
     */
    public void btn_Denetim_Footer_Denetimler_Click(View view) {
        yeniActiviteyeGec(new Intent(getApplicationContext(), M1_Denetimler.class));
    }

    public void btn_Denetim_Footer_Gecmis_Click(View view) {
        yeniActiviteyeGec(new Intent(getApplicationContext(), M1_Denetimler_Gecmis.class));
    }

    public void btn_Denetim_Footer_Ayarlar_Click(View view) {
        yeniActiviteyeGec(new Intent(getApplicationContext(), M1_Denetimler_Ayarlar.class));
    }
}
