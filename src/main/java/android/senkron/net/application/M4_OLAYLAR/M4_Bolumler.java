/*
 * Lists the event sections from Project.OlayBolumleriList, which M4_Olaylar fills from its service
 * response, but lets the user pick one only by reading an NFC tag. Tapping a row shows a toast. A
 * tag read is matched against each section's BolumNo, and the match is stored in
 * Project.islemYapilanBolum for the event form to read. A match returns to the previous activity;
 * no match keeps this screen open with a toast.
 */
package android.senkron.net.application.M4_OLAYLAR;

import android.os.Bundle;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.app.Project;
import android.senkron.business.M4_Olay_Models.M4_OlayBolumleriSurrogate;
import android.senkron.net.application.Navigation.M4_BolumlerListAdapter;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class M4_Bolumler extends SenkronBaseListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m4_bolumler);
        ActionBarView=getHeaderView(R.layout.custom_actionbar_withtoolbar,null);
        TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
        setHeaderView(ActionBarView);
        TitleTextView.setText(getString(R.string.Enums_MobilUygulamalar_ATM));
        setDetailActivityToolBarIcons();
        // Of the toolbar icons and menu items, only cancel is turned on for this screen.
        isAddPhotoIcon=false;
        isAddPhotoMenuItem=false;
        isPhotosIcon=false;
        isPhotosMenuItem=false;
        isSaveIcon=false;
        isSaveMenuItem=false;
        isCancelIcon=true;
        isCancelMenuItem=true;
        isSettingsIcon=false;
        isSettingsMenuItem=false;
        // The list is already in memory, so setBolumler dismisses this progress at once and then
        // prompts the user to bring an NFC tag close.
        showProgress(getString(R.string.bolum_listesi_yukleniyor));
        setBolumler();
    }

    protected void setBolumler(){
        list = (ListView) findViewById(R.id.lst_Bolumler_Litesi);
        M4_BolumlerListAdapter adapter = new M4_BolumlerListAdapter(this, Project.OlayBolumleriList);
        list.setAdapter(adapter);
        dismissProgress();
        showToast(getString(R.string.nfcetiketiyaklastir));
    }
    
    @Override
    public void nfcOkundu(String okunanDegerEtiketNo) {
        // A tag read ends any progress shown while waiting for the scan.
        dismissProgress();
        M4_OlayBolumleriSurrogate secilenBolum = null;
        for (M4_OlayBolumleriSurrogate olayBolum : Project.OlayBolumleriList) {
            // Substring match, so the longest matching BolumNo wins. A tag value "X-105" matches both
            // BolumNo "10" and "105", and "105" is taken.
            if (okunanDegerEtiketNo.contains(olayBolum.getBolumNo())
                    && (secilenBolum == null || olayBolum.getBolumNo().length() > secilenBolum.getBolumNo().length())) {
                secilenBolum = olayBolum;
            }
        }
        // With no match, Project.islemYapilanBolum keeps its previous value and the toast repeats
        // the tag value that was read.
        if (secilenBolum != null) {
            Project.islemYapilanBolum = secilenBolum;
            oncekiActiviteyeGit();
            return;
        }
        showToast(okunanDegerEtiketNo +" "+getString(R.string.etiket_no_ile_bolum_bulunamadi));
    }
    
    /**
     * Row buttons deliberately select nothing; only nfcOkundu can set the section.
     */
    public void btn_Bolum_Click(View view) {
        showToast(getString(R.string.sadece_nfc_ile_secim_yapabilirsiniz));
    }

}
