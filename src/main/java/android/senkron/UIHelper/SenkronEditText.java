/*
 * EditText with helpers that switch the field between an enabled state and a disabled, cleared,
 * unclickable state, and that mark it valid or invalid through background drawables.
 */
package android.senkron.UIHelper;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import net.senkron.sfmdemo.R;

public class SenkronEditText extends AppCompatEditText{
    public SenkronEditText(Context context) {
        super(context);
    }
    public SenkronEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SenkronEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void disableField(){
        setClickable(false);
        // Disabling always erases the current text, so read the value first if it is still needed.
        setText("");
        setEnabled(false);

    }
    /**
     * The changeBack overloads also swap the background, gray when disabling and the valid
     * drawable when enabling; requestLayout then remeasures the view.
     */
    public void disableField(boolean changeBack){
        if(changeBack){
            setBackground(getResources().getDrawable(R.drawable.round_backgroung_gray));
        }
        setClickable(false);
        setText("");
        setEnabled(false);
        requestLayout();

    }

    public void enableField(){
        setClickable(true);
        setEnabled(true);
    }
    public void enableField(boolean changeBack){
        if(changeBack){
            setBackground(getResources().getDrawable(R.drawable.edit_text_valid));
        }
        setClickable(true);
        setEnabled(true);
        requestLayout();
    }
    public void setValidState(boolean state){
        if(state)
        {
            setBackground(getResources().getDrawable(R.drawable.edit_text_valid));
        }
        else{
            // Invalid input gets the invalid background, takes focus and shakes through
            // SenkronViewAnimationUtils, so the failing field is visible.
            setBackground(getResources().getDrawable(R.drawable.edit_text_invalid));
            requestFocus();
            SenkronViewAnimationUtils.shakeView(getContext(),this);
        }
        requestLayout();
    }
}
