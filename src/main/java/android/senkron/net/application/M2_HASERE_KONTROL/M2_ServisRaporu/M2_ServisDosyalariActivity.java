/*
 * Opens the photo list screen for the service report held in M2_Helper.servisRaporDetayRef. It
 * sets the title and ties the list to the report's service plan id and table. It then turns off
 * the sort, search, barcode and add-new toolbar actions and leaves only the photo actions on.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.os.Bundle;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.net.application.R;
import android.widget.TextView;

public class M2_ServisDosyalariActivity extends SenkronBaseListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m2_servis_dosyalari);

        ActionBarView = getHeaderView(R.layout.custom_actionbar_withtoolbar, null);
        TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
        setHeaderView(ActionBarView);
        TitleTextView.setText(getString(R.string.fotograflar));
        // The photos belong to the open report's service plan and are sent with it.
        BaseObjectID = M2_Helper.servisRaporDetayRef.ilgiliServis.getServisPlaniID();
        BaseObjectTablo = M2_ServisSorumlusununServisiSurrogate.TabloName;
        /**
         * Custom Toolbar
         */
        setListActivityToolBarIcons();

        // Each flag shows or hides one toolbar icon or menu item; only the photo ones are enabled.
        isSortIcon = false;
        isSortMenuItem = false;
        isSearchIcon = false;
        isSearchMenuItem = false;
        isBarcodeIcon = false;
        isBarcodeMenuItem = false;
        isAddNewIcon = false;
        isAddNewItem = false;
        isAddPhotoIcon=true;
        isPhotosMenuItem=true;
        isAddPhotoMenuItem=true;
    }
}
