package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the value of the last barcode read. The barcode icon in the action bar starts the scan.
 */
public class BarkodOkuma extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barkod_okuma);
        View v = getHeaderView(R.layout.custom_actionbar,null);
        TextView lbl_Title_Text = ((TextView)v.findViewById(R.id.title_text));
        lbl_Title_Text.setText(getString(R.string.title_activity_barkod_okuma));
        setHeaderView(v);
        isBarcodeIcon = true;
    }

    @Override
    public void BarkodOkundu(String ean) {
        super.BarkodOkundu(ean);
        ((TextView)findViewById(R.id.txt_barkodOkuma_Value)).setText(ean);
    }
}
