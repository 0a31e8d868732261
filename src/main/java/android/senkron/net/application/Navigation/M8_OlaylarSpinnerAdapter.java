/*
 * Shows a list of strings in a spinner using one row layout. The adapter keeps the same list it
 * hands to ArrayAdapter. getView inflates a row, writes the string at that position and tags the
 * row with the spinner tag.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class M8_OlaylarSpinnerAdapter extends ArrayAdapter{

	/**
	 * Defaults to an empty string, and only the three-argument constructor sets another value.
	 * Code reading a row's tag can use it to tell which spinner the row came from.
	 */
	private String SPINNER_TAG = "";
	ArrayList<String> spinnerData;
	public M8_OlaylarSpinnerAdapter(Context context, ArrayList<String> spinnerData) {
		super(context, R.layout.spinner_item_row_denetimler, spinnerData);
		this.spinnerData = spinnerData;
	}

	public M8_OlaylarSpinnerAdapter(Context context, ArrayList<String> spinnerData, String spinnerTag) {
		super(context, R.layout.spinner_item_row_denetimler, spinnerData);
		this.spinnerData = spinnerData;
		this.SPINNER_TAG = spinnerTag;
	}

	/**
	 * Only the closed spinner view is built here. The drop-down rows come from ArrayAdapter's own
	 * getDropDownView, using the same layout resource passed to super.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.spinner_item_row_denetimler, parent, false);
		TextView txtview = (TextView)rowView.findViewById(R.id.txt_spinner_item);
		txtview.setText(spinnerData.get(position));
		rowView.setTag(this.SPINNER_TAG);
		return rowView;
	}
}
