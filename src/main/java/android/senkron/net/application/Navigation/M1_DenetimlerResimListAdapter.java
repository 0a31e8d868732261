/*
 * Shows base64-stored files as image thumbnails, each with a delete button. getView decodes a
 * row's base64 content into bytes and converts them to a bitmap through Functions.ImageToBitmap.
 * It stores the row position in the button's tag so that a click handler can find which file to
 * remove.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.senkron.UIHelper.Functions;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.net.application.R;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

public class M1_DenetimlerResimListAdapter extends BaseAdapter {

	Context context;
	/**
	 * The caller's list, held by reference. Removing an entry there and calling
	 * notifyDataSetChanged updates the images.
	 */
	List<G_DosyaSurrogate> Dosyalar = null;

    LayoutInflater inflater;

	public M1_DenetimlerResimListAdapter(Context context,
                                         List<G_DosyaSurrogate> Dosyalar) {

		this.context = context;
		this.Dosyalar = Dosyalar;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return Dosyalar.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the file entry itself, unlike the other adapters here.
		return Dosyalar.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder;
		if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_row_resim, parent, false);

            Holder.resim = (ImageView)convertView.findViewById(R.id.img_listitemrowresimler_resim);
            Holder.bttn = (ImageButton) convertView.findViewById(R.id.btn_listitemrowresimler_sil);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        // The image is decoded again every time a row is drawn, because no bitmap is cached. 200
        // and 200 are passed as the size arguments.
        byte[] data = Base64.decode(Dosyalar.get(position).getDosyaBase64(), Base64.DEFAULT);
        Bitmap bitmap = Functions.ImageToBitmap(data, 200, 200);
        Holder.resim.setImageBitmap(bitmap);

        // the delete button carries the row position
        Holder.bttn.setTag(position);

		return convertView;
	}

    /**
     * Holds the image and delete button of one row.
     */
    public static class ViewHolder {
        ImageView resim;
        ImageButton  bttn;

    }
}
