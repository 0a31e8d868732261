/*
 * Shows the pictures held in Project.currentDenetimDosyaList and lets the user remove one. Intent
 * extras can narrow the list to the files of one owner, matched by master ID, base ID and table.
 * Each row's delete button stores its position and asks for confirmation; buttonClick then calls
 * ResimSil, which removes the file from the shared list and rebuilds the adapter.
 */
package android.senkron.net.application.M1_DENETIMLER;

import android.graphics.Color;
import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.net.application.Navigation.M1_DenetimlerResimListAdapter;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class M1_DenetimlerResimGosterisi extends SenkronBaseListActivity {

    /**
     * Intent extra keys for the owner filter; callers put the base ID, master ID and table name
     * under them.
     */
    public static final String EXTRA_KEY_BASEOBJECTID = "extra.android.senkron.net.application.ResimGosterici.BaseObjectID";
    public static final String EXTRA_KEY_MASTEROBJECTID = "extra.android.senkron.net.application.ResimGosterici.MasterObjectID";
    public static final String EXTRA_KEY_BASEOBJECTTABLO = "extra.android.senkron.net.application.ResimGosterici.BaseObjectTablo";

    M1_DenetimlerResimListAdapter adapter;

    /**
     * Row position saved by btn_Click and read by ResimSil after the user confirms.
     */
    private int SilinecekDosyaPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler_resim_gosterisi);

        View headerView = getHeaderView(R.layout.custom_actionbar, null);
        TextView textViewTitle = (TextView) headerView.findViewById(R.id.title_text);
        textViewTitle.setText(getString(R.string.app_name));
        setHeaderView(headerView);

        list = (ListView) findViewById(R.id.lst_ResimGosterici_Listesi);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing int extras read as 0 and a missing table as null; with a null or empty
            // table, setAdapter shows every file.
            MasterObjectID = extras.getInt(EXTRA_KEY_MASTEROBJECTID);
            BaseObjectID = extras.getInt(EXTRA_KEY_BASEOBJECTID);
            BaseObjectTablo = extras.getString(EXTRA_KEY_BASEOBJECTTABLO);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is rebuilt in onStart, so the list is refreshed each time this screen
        // becomes visible again.
        setAdapter();
        dismissProgress();
    }

    public void setAdapter() {

        // A file is kept only when all three values match; for example, with MasterObjectID 5,
        // BaseObjectID 12 and table T, a file with master ID 5, ID 12 and table T is shown, while
        // one with ID 13 is not.
        if (BaseObjectTablo != null && !BaseObjectTablo.equals("")) {

            List<G_DosyaSurrogate> selectedResimList = new ArrayList<>();

            for(G_DosyaSurrogate item : Project.currentDenetimDosyaList)
            {
                if(item.getMasterID() == MasterObjectID && item.getID() == BaseObjectID && item.getTablo().equals(BaseObjectTablo))
                    selectedResimList.add(item);
            }

            adapter = new M1_DenetimlerResimListAdapter(this, selectedResimList);
        } else
            adapter = new M1_DenetimlerResimListAdapter(this, Project.currentDenetimDosyaList);

        list.setAdapter(adapter);

        dismissProgress();
    }

    //region AlertDialog Click Stuff
    @Override
    public void buttonClick(int whichButtonClick) {
        // Value 1 is the cancel button and only shows a toast; value 2 confirms and deletes.
        if (whichButtonClick == 1) {// HAYIR
            showToast(getString(R.string.iptal_edildi));
        } else if (whichButtonClick == 2) {// EVET
            ResimSil();
        }
    }

    public void btn_Click(View view) {
        try {
            // The button's tag text is parsed as the row position; a missing or non-numeric tag is
            // caught and logged, and no alert is shown.
            int position = Integer.parseInt(((ImageButton) view).getTag().toString());
            SilinecekDosyaPosition = position;
            showAlert(getString(R.string.fotografSil), getString(R.string.fotografSilmeUyarisi),
                    getString(R.string.hayir), getString(R.string.evet), true);

        } catch (Exception e) {
            Functions.HataEkle(e, "ResimGosterici_btn_Click", "", this);
        }
    }

    @Override
    public void setFileCountView() {

    }

    public void btn_Geri_Click(View view) {
        view.setBackgroundColor(Color.GREEN);
        oncekiActiviteyeGit();
    }

    public void ResimSil() {
        // The row's own picture (rows may be one owner's only) is removed, then the same rows are
        // shown again. Removal affects only the shared in-memory list, not the database.
        Project.currentDenetimDosyaList.remove(adapter.getItem(SilinecekDosyaPosition));
        setAdapter();
    }

    //endregion AlertDialog Click Stuff
}
