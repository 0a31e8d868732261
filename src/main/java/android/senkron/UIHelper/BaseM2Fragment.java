/*
 * Base for fragments hosted in an AppCompatActivity. It configures the support action bar for a
 * custom view and redraws a custom toolbar each time the fragment becomes visible, and it offers
 * snackbars, progress dialogs and date-picker dismissal. The instance is retained across
 * configuration changes, so the action bar is prepared in both onCreate and onActivityCreated. The
 * host fills the listener fields, and onDetach clears them along with any progress dialog.
 * Subclasses supply isFragmentValid and setUpToolbar.
 */
package android.senkron.UIHelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_AyarlarFragment;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_IslemlerFragment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.senkron.sfmdemo.R;

public abstract class BaseM2Fragment extends Fragment {
    protected ActionBar mActionBar;
    private ProgressDialog mProgressDialog;
    /**
     * Action key that showSnackBar matches to add a synchronise button.
     */
    public final String ACTION_SYNCHRONISE = "SYNCHRONISE";
    /**
     * When true, onResume calls setUpToolbar each time the fragment resumes while visible to the
     * user.
     */
    public boolean hasCustomToolbar;
    public View _view;
    public M2_IslemlerFragment.M2_IslemlerFragmentListenerInterface mHomeFragListener;
    public M2_Helper.onRaporFragmentAction mServisRaporuListener;
    public M2_AyarlarFragment.M2_AyarlarFragmentListenerInterface m2_ayarlarFragmentListener;

    public BaseDateTimePicker datePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, with its fields, survives configuration changes; only onCreate is skipped
        // on the new host.
        setRetainInstance(true);

        actionBarHazirla();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance skips onCreate after a rotation, so the new host's bar is set up here.
        actionBarHazirla();
    }

    private void actionBarHazirla() {
        // The cast requires the host to be an AppCompatActivity; a host without a support action
        // bar leaves mActionBar null.
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            // Title and home are hidden and the custom view is enabled, so only the view passed to
            // setCustomToolbar appears in the bar.
            mActionBar.setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager-style hosts change this hint without resuming the fragment, so a fragment that is
        // already resumed reruns onResume to set up its toolbar once it becomes visible.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden skips the toolbar, so only the visible one writes to the
        // shared action bar.
        if (!this.getUserVisibleHint()) {
            return;
        }
        if (this.hasCustomToolbar) {
            this.setUpToolbar();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing these drops references tied to the detached host; the synchronise click
        // handlers check for null before calling.
        this.mHomeFragListener = null;
        this.mServisRaporuListener = null;
        this.m2_ayarlarFragmentListener = null;
        dismissProgress();
    }

    public abstract boolean isFragmentValid();

    public abstract void setUpToolbar();

    /**
     * An exception while dismissing is logged through Functions.HataEkle, with the host cast to
     * SenkronBaseActivity, and is not thrown.
     */
    public void hideDatePickerDialog() {
        try {
            if (this.datePickerDialog != null) {
                this.datePickerDialog.gizle();
            }
        } catch (Exception e) {
            Functions.HataEkle(e, "BaseM2Fragment_tarihSaatKutusuGizle", "", (SenkronBaseActivity) getActivity());
        }
    }


    public View getHeaderView(int resource_id) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so layout parameters on the resource's root are not applied.
        View headerView = inflater.inflate(resource_id, null);
        return headerView;
    }

    /**
     * Requires the action bar that was found in onCreate or onActivityCreated to be non-null.
     */
    public void setCustomToolbar(View view) {
        mActionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * type picks the background: 0 material_yellow_900, 1 material_red_400, 2 material_green_900,
     * 3 material_belizehole; any other value keeps the default. With a null view, type goes to
     * SnackbarWrapper instead.
     */
    public void showSnackBar(CharSequence message, View view, String action, int type) {
        if (view == null) {
            // With no anchor view, SnackbarWrapper builds the message from the context; only the
            // SYNCHRONISE action adds a button.
            SnackbarWrapper sb = SnackbarWrapper.make(getContext(), message, Snackbar.LENGTH_LONG, type);

            if (action != null && action.equals(ACTION_SYNCHRONISE)) {
                sb.setAction(getResources().getString(R.string.senkronize_yap), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHomeFragListener != null)
                            mHomeFragListener.senkronizeYap();
                    }
                });
            }
            sb.show();
        } else {
            Snackbar sb = null;

            // With a view, any action other than null or SYNCHRONISE leaves sb null, and nothing
            // is shown.
            if (action == null) {
                sb = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            } else if (action.equals(ACTION_SYNCHRONISE)) {
                sb = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                        .setAction(getResources().getString(R.string.senkronize_yap), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mHomeFragListener != null)
                                    mHomeFragListener.senkronizeYap();
                            }
                        });
                sb.setActionTextColor(Color.YELLOW);
                TextView textView = (TextView) sb.getView().findViewById(R.id.snackbar_text);
                // The message text gets 10 pixels of left padding only when the synchronise button
                // is present.
                textView.setPadding(10, 0, 0, 0);
            }

            if (sb != null) {
                View sbView = sb.getView();
                switch (type) {
                    case 0:
                        sbView.setBackgroundColor(getResources().getColor(R.color.material_yellow_900));
                        break;
                    case 1:
                        sbView.setBackgroundColor(getResources().getColor(R.color.material_red_400));
                        break;
                    case 2:
                        sbView.setBackgroundColor(getResources().getColor(R.color.material_green_900));
                        break;
                    case 3:
                        sbView.setBackgroundColor(getResources().getColor(R.color.material_belizehole));
                        break;
                }

                sb.show();
            }
        }
    }

    public boolean isProgressShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }


    public void showProgress(String message) {
        // Only one progress dialog is held; a showing one is closed first so its reference is not
        // lost.
        if (isProgressShowing())
            dismissProgress();

        // ProgressDialog.show creates and displays the dialog in one step, titled with the app
        // name.
        mProgressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.app_name), message);
    }

    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling marks that no dialog is held, so isProgressShowing and later calls treat it
            // as gone.
            mProgressDialog = null;
        }

    }

    public void showProgress(String message, DialogInterface.OnClickListener cancelClickListener) {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            dismissProgress();

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(message);
        // Back press and outside touch cannot cancel it, so the Cancel button is the user's only
        // way out.
        mProgressDialog.setCancelable(false);

        if (cancelClickListener == null) {

            // The default Cancel button only closes the dialog; mProgressDialog keeps the
            // reference until dismissProgress or a new showProgress replaces it.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.iptal),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            mProgressDialog.dismiss();

                        }
                    });
        } else {
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.iptal),
                    cancelClickListener);
        }
        mProgressDialog.show();
    }


}
