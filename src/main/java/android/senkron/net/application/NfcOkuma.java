/*
 * Screen that shows the value of the last NFC tag read, as a toast and in a text field. It relies
 * on SenkronBaseActivity to detect tags and call nfcOkundu.
 */
package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class NfcOkuma extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_okuma);
        View v = getHeaderView(R.layout.custom_actionbar,null);
        TextView lbl_Title_Text = ((TextView)v.findViewById(R.id.title_text));
        lbl_Title_Text.setText(getString(R.string.title_activity_nfc_okuma));
        setHeaderView(v);
    }

    @Override
    public void nfcOkundu(String nfcValue) {
        super.nfcOkundu(nfcValue);
        // Each new read overwrites the previous value in the field.
        showToast(nfcValue);
        ((TextView)findViewById(R.id.txt_nfcOkuma_Value)).setText(nfcValue);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu stays empty.
        return true;
    }
}
