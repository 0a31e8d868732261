package android.senkron.net.application;

import android.senkron.UIHelper.Functions;
import android.senkron.app.Project;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.net.application.M1_DENETIMLER.M1_DenetimlerResimGosterisi;
import android.senkron.net.application.Navigation.ResimListAdapter;
import android.view.View;

import java.util.List;

/**
 * M1_DenetimlerResimGosterisi (same extras, screen and dialog) over the photos stored for the
 * record rather than the audit's list in memory. A photo is deleted from the database after the
 * confirmation.
 */
public class ResimGosterici extends M1_DenetimlerResimGosterisi {

    // Only cleared, by M2_ServisUygunsuzlukDetayActivity; nothing fills or reads it.
    public static List<G_DosyaSurrogate> gosterilecekResimler;

    private int SilinecekDosyaID = 0;

    @Override
    public void setAdapter() {
        try {
            Project.dmDosya = getHelper().getDosya();
            list.setAdapter(new ResimListAdapter(this, Project.dmDosya.queryBuilder().where().eq("MasterID", MasterObjectID)
                    .and().eq("ID", BaseObjectID).and().eq("Tablo", BaseObjectTablo).query()));
        } catch (Exception err) {
            Functions.HataEkle(err, "ResimGosterici_setAdapter", "", this);
        }
    }

    @Override
    public void btn_Click(View view) {
        // The delete button's tag is its row, and the row's tag is the DosyaID.
        SilinecekDosyaID = (Integer) ((View) view.getTag()).getTag();
        showAlert(getString(R.string.fotografSil), getString(R.string.fotografSilmeUyarisi),
                getString(R.string.hayir), getString(R.string.evet), true);
    }

    @Override
    public void ResimSil() {
        try {
            getHelper().getDosya().deleteById(SilinecekDosyaID);
        } catch (Exception err) {
            Functions.HataEkle(err, "ResimGosterici_ResimSil", "", this);
        }
        setAdapter();
    }
}
