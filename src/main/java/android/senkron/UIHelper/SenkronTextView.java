/*
 * TextView whose enableField and disableField toggle its enabled and clickable state together with
 * a white or gray rounded background.
 */
package android.senkron.UIHelper;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import net.senkron.sfmdemo.R;

public class SenkronTextView  extends AppCompatTextView {

    public SenkronTextView(Context context) {
        super(context);
    }

    public SenkronTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SenkronTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableField(){
        setEnabled(true);
        setClickable(true);
        setBackground(getResources().getDrawable(R.drawable.round_backgroung_white));
    }
    public void disableField(){
        setEnabled(false);
        setClickable(false);
        setBackground(getResources().getDrawable(R.drawable.round_backgroung_gray));
        // The text is cleared through the superclass setter, so any setText override in a subclass
        // is bypassed; enableField does not restore the text.
        super.setText("");
    }
}
