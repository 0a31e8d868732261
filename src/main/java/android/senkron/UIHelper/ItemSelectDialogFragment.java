/*
 * Shows a title-less, non-cancelable list dialog with a caption and the items given to it. The
 * caption and items are saved in the instance state and read back in onCreateView when the
 * fragment is recreated. The host activity must be a SenkronBaseActivity and a
 * SenkronDialogInterface, and it is given a reference to this dialog. The close icon dismisses the
 * dialog.
 */
package android.senkron.UIHelper;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.senkron.net.application.Navigation.ItemSelectDialogFragmentListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.senkron.sfmdemo.R;

public class ItemSelectDialogFragment extends DialogFragment {

   SenkronDialogInterface senkronDialogInterface;

   ItemSelectDialogFragmentListAdapter adapter;
   protected ListView list;

   List<Object> ItemList;

   ImageButton CancelButton;

   String CaptionString;
   TextView CaptionText;

   /**
    * The framework recreates fragments through this constructor. The caption and items then come
    * back from the saved state.
    */
   public ItemSelectDialogFragment() {

   }

   /**
    * Keeps the caller's list itself, not a copy.
    */
   public ItemSelectDialogFragment(String caption, List<Object> items) {

      CaptionString = caption;
      ItemList = items;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("CaptionString", CaptionString);
      // Copied into an ArrayList so it can be saved as a Serializable. Each item must also be
      // serializable for the save to succeed.
      outState.putSerializable("ItemList", new ArrayList<Object>(ItemList));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      View view = inflater.inflate(R.layout.fragment_item_select_dialog, container);
      // Restoring here overrides the fields, so a recreated fragment built with the no-argument
      // constructor still gets its caption and items.
      if (savedInstanceState != null) {
         CaptionString = savedInstanceState.getString("CaptionString");
         ItemList = (List<Object>) savedInstanceState.getSerializable("ItemList");
      }

      Window window = getDialog().getWindow();
      getActivity().getWindow();

      window.requestFeature(Window.FEATURE_NO_TITLE);
      setCancelable(false);

      // Both casts throw if the host is not of the expected types.
      senkronDialogInterface = (SenkronDialogInterface) getActivity();
      // A recreated activity closes this dialog through its own field once a row is chosen.
      ((SenkronBaseActivity) getActivity()).ItemSelectDialog = this;

      CancelButton = (ImageButton) view.findViewById(R.id.item_select_dialog_fragment_cancel_icon);
      CancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

            // The icon turns red just before the dialog closes.
            view.setBackgroundColor(Color.RED);
            dismiss();
         }
      });

      CaptionText = (TextView) view.findViewById(R.id.item_select_dialog_fragment_caption);
      CaptionText.setText(CaptionString);

      list = (ListView) view.findViewById(R.id.item_select_dialog_fragment_list);

      // The adapter gets the activity and the current item list, which may be the restored copy.
      adapter = new ItemSelectDialogFragmentListAdapter(getActivity(), ItemList);
      list.setAdapter(adapter);

      return view;
   }
}
