/*
 * Base activity for list screens that holds a ListView and a sort Dialog for subclasses to set,
 * and clears only the list reference on destroy.
 */
package android.senkron.UIHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

public class SenkronBaseListActivity extends SenkronBaseActivity
{
    protected ListView list;
    protected Dialog SortMenuDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        list = null;
    }

}
