/*
 * Base activity for this module's screens, adding three helpers to SenkronBaseListActivity. Touch
 * handling hides the soft keyboard when a tap ends outside the focused EditText, unless the
 * gesture was a horizontal swipe. showSnackBar shows a coloured Snackbar, or a SnackbarWrapper
 * message when there is no root view. isProgressShowing reports the state of the inherited
 * progress dialog.
 */
package android.senkron.net.application.M2_HASERE_KONTROL;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.UIHelper.SnackbarWrapper;
import android.senkron.net.application.R;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class M2_BaseActivity extends SenkronBaseListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pointer x recorded on ACTION_DOWN and compared on ACTION_UP; it is a field because down and
     * up arrive in separate calls.
     */
    private float x1;
    /**
     * Horizontal travel, in getX units, above which the gesture counts as a swipe. Example: down
     * at x=100 and up at x=125 gives deltaX 25, which is above 20, so the keyboard stays open.
     */
    static final int MIN_DISTANCE = 20;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before the event is dispatched, so the EditText check uses the view that
        // was focused when the touch arrived.
        View view = this.getCurrentFocus();

        // The event is always passed on first, and its result is returned unchanged; the keyboard
        // handling below only adds a side effect.
        boolean ret = super.dispatchTouchEvent(ev);

        boolean swipe = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float x2 = ev.getX();
                float deltaX = x2 - x1;
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    swipe = true;
                }
                break;
        }

        if(!swipe && view instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            IBinder wtoken = null;
            try {
                // If the window has no focused view this lookup throws, wtoken stays null, and the
                // keyboard is left alone.
                wtoken = getWindow().getCurrentFocus().getWindowToken();
            } catch (Exception e) {
            }
            if(w != null && wtoken != null) {
                w.getLocationOnScreen(scrcoords);
                // Turns raw screen coordinates into the same space as getLeft/getTop. Example: w
                // at screen x 50 with getLeft 10 and a raw touch at x 200 gives x = 200 + 10 - 50
                // = 160, which is then checked against w's left and right.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];

                if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(wtoken, 0);
                }
            }
        }
        return ret;
    }

    /**
     * type picks the background: 0 yellow, 1 red, 2 green, 3 the belizehole colour, and any other
     * value keeps the default. With a null rootView, a short SnackbarWrapper message is shown and
     * type is passed on to it.
     */
    public void showSnackBar(String message, View rootView, String actionText,int type) {
        if(rootView == null) {
            SnackbarWrapper.make(getApplicationContext(), message, Toast.LENGTH_SHORT,type).show();
        } else {
            Snackbar snackbar = null;
            if (actionText == null) {
                snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
            } else {
                // The action button gets a listener with an empty body.
                snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                        .setAction(actionText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
            }
            if (snackbar != null) {
                View snackbarView = snackbar.getView();
                switch (type) {
                    case 0:
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.material_yellow_900));
                        break;
                    case 1:
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.material_red_400));
                        break;
                    case 2:
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.material_green_900));
                        break;
                    case 3:
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.material_belizehole));
                        break;
                    default:
                        break;
                }
                snackbar.show();
            }
        }
    }

    public boolean isProgressShowing() {
        // mProgressDialog is inherited; while it is null this returns false.
        return mProgressDialog != null && mProgressDialog.isShowing();
    }
}
