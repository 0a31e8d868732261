/*
 * Shows a titled message dialog with two buttons and reports which one was pressed to the host
 * activity, which must implement SenkronDialogInterface. The texts come from a constructor and are
 * saved into the state bundle. A dialog recreated through the empty constructor restores them in
 * onCreateView. A non-empty tag turns button clicks into tagButtonClick calls instead of
 * buttonClick calls, and either click dismisses the dialog.
 */
package android.senkron.UIHelper;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import net.senkron.sfmdemo.R;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Taken from the host activity on each onCreateView, so it points at the current activity.
     */
    SenkronDialogInterface senkronDialogInterface;
    Button b1;
    Button b2;
    String baslikString;
    String mesajString;
    String buton1Title;
    String buton2Title;
    TextView baslik;
    TextView mesaj;
    Boolean buttonCift;
    /**
     * Optional tag copied onto both buttons; null or empty means none.
     */
    String bttnTag;


    /**
     * This is the constructor used when the framework recreates the fragment. The fields set by
     * the other constructors then come back from the saved state.
     */
    public CustomDialogFragment() {

    }

    @SuppressLint("ValidFragment")
    public CustomDialogFragment(String baslik, String mesaj, String btn1, String btn2, Boolean buttonTekMi) {
        baslikString = baslik;
        mesajString = mesaj;
        // A null value is treated as false in onCreateView.
        buttonCift = buttonTekMi;
        buton1Title = btn1;
        buton2Title = btn2;

    }

    /**
     * Same as the five-argument constructor, plus a tag passed back with each click.
     */
    @SuppressLint("ValidFragment")
    public CustomDialogFragment(String baslik, String mesaj, String btn1, String btn2, String tag, Boolean buttonTekMi) {
        baslikString = baslik;
        mesajString = mesaj;
        buttonCift = buttonTekMi;
        buton1Title = btn1;
        buton2Title = btn2;
        bttnTag = tag;
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The order here must match the indices that onCreateView reads.
        outState.putStringArray("CustomDialog", new String[]{baslikString, mesajString, buton1Title, buton2Title, bttnTag});
        // Stored as a primitive, so a null buttonCift comes back as false.
        outState.putBoolean("buttonCift", Boolean.TRUE.equals(buttonCift));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment, container);
        // A bundle is present only when the fragment is recreated, and then it overrides whatever
        // the constructor set.
        if (savedInstanceState != null) {
            String[] metinler = savedInstanceState.getStringArray("CustomDialog");
            baslikString = metinler[0];
            mesajString = metinler[1];
            buton1Title = metinler[2];
            buton2Title = metinler[3];
            bttnTag = metinler[4];
            buttonCift = savedInstanceState.getBoolean("buttonCift");
        }
        // The title feature has to be requested before the dialog receives its content, so it is
        // done while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Back press and outside touch cannot close it; only the two buttons do.
        setCancelable(false);
        Window window = getActivity().getWindow();
        // The cast throws ClassCastException if the host does not implement
        // SenkronDialogInterface.
        senkronDialogInterface = (SenkronDialogInterface) getActivity();

        b1 = (Button) view.findViewById(R.id.button1);
        b1.setText(buton1Title);
        if (bttnTag != null && !bttnTag.equals(""))
            b1.setTag(bttnTag);

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 or 2 tells the host which button was pressed; the tag, when set, travels
                // with it.
                if(b1.getTag() != null) {
                    senkronDialogInterface.tagButtonClick(1, b1.getTag().toString());
                } else {
                    senkronDialogInterface.buttonClick(1);
                }
                dismiss();
            }
        });

        b2 = (Button) view.findViewById(R.id.button2);
        b2.setText(buton2Title);
        if (bttnTag != null && !bttnTag.equals(""))
            b2.setTag(bttnTag);

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(b2.getTag() != null) {
                    senkronDialogInterface.tagButtonClick(2, b2.getTag().toString());
                } else {
                    senkronDialogInterface.buttonClick(2);
                }
                dismiss();
            }
        });

        baslik = (TextView) view.findViewById(R.id.baslik);
        baslik.setText(baslikString);

        mesaj = (TextView) view.findViewById(R.id.mesaj);
        mesaj.setText(mesajString);

        // b1 is forced visible only when buttonCift is true; otherwise it keeps the visibility set
        // in the layout.
        if (Boolean.TRUE.equals(buttonCift)) {
            b1.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
