package android.senkron.net.application;

import android.senkron.net.application.Navigation.ModulListAdapter;
import android.view.View;

/**
 * The module screen in list form, opened instead of Moduller_Yeni when the parameters ask for
 * ListMenuSekli: Moduller_Yeni's modules in a list (ModulListAdapter), a row going to the same
 * ModulAc.
 */
public class Moduller extends Moduller_Yeni {

    @Override
    public void getModulList() {
        super.getModulList();
        findViewById(R.id.moduller_recycler_view).setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new ModulListAdapter(this, moduller));
    }
}
