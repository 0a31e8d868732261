package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.os.Bundle;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.net.application.R;
import android.view.View;
import android.widget.TextView;

/**
 * Tab of the areas to be sprayed. Nothing in the report model holds its content, so it has no view
 * and shows only its title in the toolbar.
 */
public class M2_ServisIlaclanacakBolgelerFragment extends BaseM2Fragment {

    public static M2_ServisIlaclanacakBolgelerFragment newInstance() {
        return new M2_ServisIlaclanacakBolgelerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCustomToolbar = true;
    }

    @Override
    public void setUpToolbar() {
        View customToolbar = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        ((TextView) customToolbar.findViewById(R.id.title_text)).setText(getResources().getString(R.string.ilaclanacak_bolgeler));
        setCustomToolbar(customToolbar);
    }

    @Override
    public boolean isFragmentValid() {
        return true;
    }
}
