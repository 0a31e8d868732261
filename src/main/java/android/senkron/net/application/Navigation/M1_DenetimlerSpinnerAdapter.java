/*
 * Spinner adapter over a list of strings that uses the custom_spinner_item layout. The ViewHolder
 * is stored under the key R.id.SPINNER_HOLDER_TAG, which leaves the view's plain tag free. Each
 * returned view's plain tag is then set to SPINNER_TAG, so a listener can tell which spinner a
 * view belongs to.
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

public class M1_DenetimlerSpinnerAdapter extends ArrayAdapter {

	/**
	 * Set from the constructor. The two-argument constructor passes "".
	 */
	private String SPINNER_TAG = "";

	/**
	 * The same list passed to super, so getView reads the items the ArrayAdapter holds.
	 */
	private ArrayList<String> spinnerData;
	private LayoutInflater inflater;

	public M1_DenetimlerSpinnerAdapter(Context applicationContext,
			ArrayList<String> spinnerData) {
		this(applicationContext, spinnerData, "");
	}

	public M1_DenetimlerSpinnerAdapter(Context applicationContext,
			ArrayList<String> spinnerData, String spinnerTag) {
		super(applicationContext, R.layout.custom_spinner_item, spinnerData);

		inflater = LayoutInflater.from(applicationContext);
		this.spinnerData = spinnerData;

		SPINNER_TAG = spinnerTag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.custom_spinner_item, parent,
					false);
			viewHolder.spinnerText = (TextView) convertView
					.findViewById(R.id.txt_spinner_item);

			// The holder is stored under a key rather than as the plain tag, because the plain tag
			// is overwritten with SPINNER_TAG below.
			convertView.setTag(R.id.SPINNER_HOLDER_TAG, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView
					.getTag(R.id.SPINNER_HOLDER_TAG);
		}

		String spinner = (String) spinnerData.get(position);
		viewHolder.spinnerText.setText(spinner);

		// Runs for new and recycled views alike, so every returned view carries this adapter's
		// tag.
		convertView.setTag(SPINNER_TAG);

		return convertView;
	}

	private class ViewHolder {

		TextView spinnerText;
	}

}
