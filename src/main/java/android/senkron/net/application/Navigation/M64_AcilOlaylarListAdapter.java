/*
 * Feeds an adapter view of emergency event items, one image row each. getView inflates a new row
 * and decodes the item's icon bytes into a bitmap when they are present. It tags the row with the
 * item's content ID rather than with the item object.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.senkron.business.M8_Olay_Models.M8_OlayIcerigiSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.util.List;

public class M64_AcilOlaylarListAdapter extends BaseAdapter{

	Context context;
	List<M8_OlayIcerigiSurrogate> OlayIcerikleri;
	LayoutInflater inflater;

	public M64_AcilOlaylarListAdapter(Context context, List<M8_OlayIcerigiSurrogate> OlayIcerikleri) {
		this.context = context;
		this.OlayIcerikleri = OlayIcerikleri;
	}

	@Override
	public int getCount() {
		return OlayIcerikleri.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item_row_m64_acil_olaylar, parent, false);

		M8_OlayIcerigiSurrogate icerik = OlayIcerikleri.get(position);
		ImageView resimImageView = (ImageView)rowView.findViewById(R.id.list_item_row_olayicerigi_resim);

		// Without icon bytes the image view keeps whatever the layout sets.
		// BitmapFactory.decodeStream returns null for bytes it cannot decode, which leaves the
		// image view empty.
		if(OlayIcerikleri.get(position).getIcon() != null)
			resimImageView.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(OlayIcerikleri.get(position).getIcon())));

		// Code reading this row's tag gets the content ID, not the surrogate object that the other
		// adapters attach.
		rowView.setTag(icerik.getOlayIcerikID());

		return rowView;
	}
}
