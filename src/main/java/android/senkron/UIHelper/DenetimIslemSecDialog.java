/*
 * Shows a title-less, non-cancelable dialog offering three choices to the activity it is attached
 * to. The host activity receives the choice through DenetimIslemSecDialogListener: the first
 * button reports 1, the second reports 2, and the third only closes the dialog. The listener is
 * captured in onAttach, so it is set before any button can be pressed.
 */
package android.senkron.UIHelper;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import net.senkron.sfmdemo.R;

public class DenetimIslemSecDialog extends DialogFragment {

   public interface DenetimIslemSecDialogListener {
      void onDialogButtonClick(int buttonID);
   }

   DenetimIslemSecDialogListener islemSecDialogListener;

   @Override
   public void onAttach(Activity activity) {

      super.onAttach(activity);
      try {
         // The host activity must implement the listener; otherwise the cast fails and is rethrown
         // with a message naming the activity.
         islemSecDialogListener = (DenetimIslemSecDialogListener) activity;
      }
      catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement DenetimIslemSecDialogListener");
      }
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // The title bar is removed before the layout is inflated, so the dialog shows only the
      // layout's content.
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      View view = inflater.inflate(R.layout.denetim_islem_sec_dialog_fragment, container);

      // Back presses and outside touches are ignored, so only the three buttons can close the
      // dialog.
      setCancelable(false);

      Button otimizasyonIptalButton = (Button) view.findViewById(R.id.optionDenetimSilBttn);
      otimizasyonIptalButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Code 1 goes to the host before the dialog is dismissed.
            islemSecDialogListener.onDialogButtonClick(1);
            dismiss();
         }
      });

      Button merkezeGonderButton = (Button) view.findViewById(R.id.optionMerkezeGonderBttn);
      merkezeGonderButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            islemSecDialogListener.onDialogButtonClick(2);
            dismiss();
         }
      });

      Button iptalButton = (Button) view.findViewById(R.id.optionIptalBttn);
      iptalButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Cancel dismisses the dialog without calling the listener, so the host gets no code.
            dismiss();
         }
      });

      return view;
   }
}
