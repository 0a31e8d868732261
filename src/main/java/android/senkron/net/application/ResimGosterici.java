package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.net.application.Navigation.ResimListAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

/**
 * Shows the photos of one record (MasterObjectID, BaseObjectID, BaseObjectTablo from the extras):
 * the static gosterilecekResimler when a caller set it, otherwise the Dosya rows stored for the
 * record. Local photos can be deleted after a confirmation.
 */
public class ResimGosterici extends SenkronBaseListActivity {

    public static List<G_DosyaSurrogate> gosterilecekResimler;

    private int SilinecekDosyaID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_denetimler_resim_gosterisi);

        View headerView = getHeaderView(R.layout.custom_actionbar, null);
        TextView textViewTitle = (TextView) headerView.findViewById(R.id.title_text);
        textViewTitle.setText(getString(R.string.fotograflar));
        setHeaderView(headerView);

        list = (ListView) findViewById(R.id.lst_ResimGosterici_Listesi);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            MasterObjectID = extras.getInt("extra.android.senkron.net.application.ResimGosterici.MasterObjectID");
            BaseObjectID = extras.getInt("extra.android.senkron.net.application.ResimGosterici.BaseObjectID");
            BaseObjectTablo = extras.getString("extra.android.senkron.net.application.ResimGosterici.BaseObjectTablo");
        }
    }

    @Override
    protected void setForm() {
        try {
            List<G_DosyaSurrogate> resimler = gosterilecekResimler;
            if (resimler == null) {
                Project.dmDosya = getHelper().getDosya();
                resimler = Project.dmDosya.queryBuilder().where().eq("MasterID", MasterObjectID).and().eq("ID", BaseObjectID)
                        .and().eq("Tablo", BaseObjectTablo).query();
            }
            list.setAdapter(new ResimListAdapter(this, resimler));
        } catch (Exception err) {
            Functions.HataEkle(err, "ResimGosterici_setForm", "", this);
        }
        dismissProgress();
    }

    public void btn_Click(View view) {
        try {
            // The delete button's tag is its row, and the row's tag is the DosyaID.
            SilinecekDosyaID = (Integer) ((View) view.getTag()).getTag();
            showAlert(getString(R.string.fotografSil), getString(R.string.fotografSilmeUyarisi),
                    getString(R.string.hayir), getString(R.string.evet), true);
        } catch (Exception e) {
            Functions.HataEkle(e, "ResimGosterici_btn_Click", "", this);
        }
    }

    @Override
    public void buttonClick(int whichButtonClick) {
        if (whichButtonClick == 1) {// HAYIR
            showToast(getString(R.string.iptal_edildi));
        } else if (whichButtonClick == 2) {// EVET
            ResimSil();
        }
    }

    public void ResimSil() {
        try {
            if (gosterilecekResimler != null) {
                Iterator<G_DosyaSurrogate> it = gosterilecekResimler.iterator();
                while (it.hasNext()) {
                    if (it.next().getDosyaID() == SilinecekDosyaID) it.remove();
                }
            } else {
                getHelper().getDosya().deleteById(SilinecekDosyaID);
            }
        } catch (Exception err) {
            Functions.HataEkle(err, "ResimGosterici_ResimSil", "", this);
        }
        setForm();
    }

    public void btn_Geri_Click(View view) {
        oncekiActiviteyeGit();
    }
}
