/*
 * Shows a Snackbar that is not tied to an activity layout by adding its own windows through
 * WindowManager with the application context. After make, with optional setCallback and setAction,
 * show adds a root FrameLayout as a toast-type window. The root's attach callback adds a
 * CoordinatorLayout panel window on the root's token, and that container's attach callback builds
 * and shows the Snackbar. On dismiss both windows are removed and the fields reset. Outside API 20
 * to 25, or if adding the window throws, a short Toast with the same text appears instead.
 */
package android.senkron.UIHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.senkron.sfmdemo.R;

public class SnackbarWrapper {
    private final Context appplicationContext;
    private WindowManager windowManager;
    private FrameLayout rootView;
    private CoordinatorLayout snackbarContainer;
    private CharSequence text;
    private int duration;
    private Snackbar.Callback externalCallback;
    private Action action;
    /**
     * Picks the background color in setSnackbarBackground; values other than 0 to 3 keep the
     * Snackbar's default background.
     */
    private int msgType;

    private SnackbarWrapper(Context context, CharSequence text, int duration, int msgType) {
        appplicationContext = context;
        windowManager = (WindowManager) appplicationContext.getSystemService(Context.WINDOW_SERVICE);
        this.text = text;
        this.duration = duration;
        this.msgType = msgType;
        //TODO put above snack bar into a builder
    }

    public static SnackbarWrapper make(Context context, CharSequence text, int duration, int msgType) {
        // The application context is stored, so the windows do not depend on the caller's
        // activity.
        return new SnackbarWrapper(context.getApplicationContext(), text, duration, msgType);
    }

    public void show() {
        // SDK_INT > 19 and < 26 means API 20 through 25; other levels only get the Toast.
        if (Build.VERSION.SDK_INT > 19
                && Build.VERSION.SDK_INT < 26) {
            try {
                WindowManager.LayoutParams layoutParams = createDefaultLayoutParams(WindowManager.LayoutParams.TYPE_TOAST, null);
                if (rootView == null) {
                    // The root is created once and reused while set; its onAttachedToWindow
                    // continues the chain only after the window manager has attached it.
                    rootView = new FrameLayout(appplicationContext) {

                        @Override
                        protected void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            rootView = this;
                            onRootViewAvailable();
                        }
                    };
                }
                // A root that still has a parent is already showing, so calling show() again
                // during display adds no window and no second Snackbar.
                if (rootView.getParent() == null) {
                    windowManager.addView(rootView, layoutParams);
                }
            } catch (Exception ex) {
                // Any failure while adding the window falls back to a short Toast, which ignores
                // the requested duration.
                Toast.makeText(appplicationContext, text, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(appplicationContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    private void onRootViewAvailable() {
        if (snackbarContainer == null) {
            snackbarContainer = new CoordinatorLayout(new ContextThemeWrapper(appplicationContext, R.style.FOL_Theme_SnackbarWrapper)) {

                @Override
                public void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    onSnackbarContainerAttached();
                }
            };
        }
        if (snackbarContainer.getParent() == null) {
            // The panel window uses the root's window token, so it can only be added after the
            // root is attached, which is why this runs from the root's attach callback.
            windowManager.addView(snackbarContainer, createDefaultLayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, rootView.getWindowToken()));
        }
    }

    private void onSnackbarContainerAttached() {
        Snackbar snackbar = Snackbar.make(snackbarContainer, text, duration).setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Windows are removed and fields cleared only if both windows are still attached,
                // so a later show() builds fresh views.
                if (snackbarContainer.getParent() != null && rootView.getParent() != null) {
                    windowManager.removeView(snackbarContainer);
                    windowManager.removeView(rootView);
                    rootView = null;
                    snackbarContainer = null;
                }
                if (externalCallback != null) {
                    externalCallback.onDismissed(snackbar, event);
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
                if (externalCallback != null) {
                    externalCallback.onShown(snackbar);
                }
            }
        });
        // The action is read only here, so setAction must be called before the container attaches.
        if (action != null) {
            snackbar.setAction(action.text, action.listener);
        }
        setSnackbarBackground(snackbar.getView());
        snackbar.setActionTextColor(Color.YELLOW);
        // Finds the Snackbar's message TextView by the design library id and gives it a 10 px left
        // padding.
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setPadding(10,0,0,0);
        snackbar.show();
    }

    private void setSnackbarBackground(View snackBarView) {
        switch (msgType)
        {
            case 0: //Warning
                snackBarView.setBackgroundColor(appplicationContext.getResources().getColor(R.color.material_yellow_900));
                break;
            case 1:
                snackBarView.setBackgroundColor(appplicationContext.getResources().getColor(R.color.material_alizarin));
                break;
            case 2:
                snackBarView.setBackgroundColor(appplicationContext.getResources().getColor(R.color.material_green_900));
                break;
            case 3:
                snackBarView.setBackgroundColor(appplicationContext.getResources().getColor(R.color.material_belizehole));
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private WindowManager.LayoutParams createDefaultLayoutParams(int type, IBinder windowToken) {
        WindowManager.LayoutParams result = new WindowManager.LayoutParams();
        result.format = PixelFormat.TRANSLUCENT;
        result.width = ViewGroup.LayoutParams.MATCH_PARENT;
        result.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Resolves bottom, horizontally centered gravity for layout direction 0 (left to right),
        // which gives a full-width bar as tall as its content at the bottom.
        result.gravity = GravityCompat.getAbsoluteGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the bar reach the windows behind it.
        result.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        result.type = type;
        result.token = windowToken;
        return result;
    }

    public SnackbarWrapper setCallback(Snackbar.Callback callback) {
        this.externalCallback = callback;
        return this;
    }

    public SnackbarWrapper setAction(CharSequence text, View.OnClickListener listener) {
        action = new Action(text, listener);
        return this;
    }

    /**
     * Holds the action text and listener until the Snackbar is built.
     */
    private static class Action {

        private final CharSequence text;

        private final View.OnClickListener listener;

        public Action(CharSequence text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
