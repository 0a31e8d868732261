/*
 * Shows a list of image files as zoomable image rows, decoding each one to a bitmap from either a
 * raw byte array or a Base64 string. Each row carries its file ID, and its delete button carries
 * the row, which links a button back to its file.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.senkron.UIHelper.Functions;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.net.application.R;
import android.senkron.net.application.TouchImageView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import java.util.List;

public class ResimListAdapter extends BaseAdapter {
    Context context;
    List<G_DosyaSurrogate> Dosyalar;
    LayoutInflater inflater;

    public ResimListAdapter(Context context, List<G_DosyaSurrogate> Dosyalar)
    {
        this.context = context;
        this.Dosyalar = Dosyalar;
    }

    @Override
    public int getCount()
    {
        return Dosyalar.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
        Bitmap theBitmap = null;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDosyaRow  = inflater
                .inflate(R.layout.list_item_row_resim, arg2, false);
        G_DosyaSurrogate dosyalar = Dosyalar.get(position);
        TouchImageView imgResim = (TouchImageView) viewDosyaRow.findViewById(R.id.img_listitemrowresimler_resim);
        ImageButton btnSil = (ImageButton) viewDosyaRow.findViewById(R.id.btn_listitemrowresimler_sil);
        // Files that have a byte array are decoded at 400 by 400 and their delete button is
        // hidden. The rest are decoded from Base64 at 200 by 200 and keep the button.
        if (Dosyalar.get(position).getDosyaArray() != null){
            theBitmap = Functions.ImageToBitmap((byte[]) Dosyalar.get(position).getDosyaArray(), 400, 400);
            btnSil.setVisibility(View.GONE);
        }
        else {
            theBitmap = Functions.ImageToBitmap(Base64.decode(Dosyalar.get(position).getDosyaBase64(), Base64.DEFAULT), 200, 200);
        }

        imgResim.setImageBitmap(theBitmap);
        // The button's tag leads to the row, and the row's tag holds the file ID, so code that is
        // given only the button can find which file to act on.
        viewDosyaRow.setTag(dosyalar.getDosyaID());
        btnSil.setTag(viewDosyaRow);
        return viewDosyaRow;
    }
}
