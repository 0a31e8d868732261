/*
 * Shows a list of facilities with a name label and a code label in each row, inflating a new row
 * for each position the list asks for. getCount reports the size of the same list object given to
 * the constructor.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.G_TesislerSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TesislerListAdapter extends BaseAdapter {
    Context context;
    List<G_TesislerSurrogate> Tesisler;
    LayoutInflater inflater;

    public TesislerListAdapter(Context context, List<G_TesislerSurrogate> Tesisler)
    {
        this.context = context;
        this.Tesisler = Tesisler;
    }

    @Override
    public int getCount()
    {
        return Tesisler.size();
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
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewTesisRow  = inflater
                .inflate(R.layout.list_item_row_tesisler, arg2, false);
        // The position must fall within the constructor's list, since getCount reports that list's
        // size.
        G_TesislerSurrogate tesisler = Tesisler.get(position);
        TextView lblTesisAdi = (TextView) viewTesisRow.findViewById(R.id.lbl_TesisAdi);
        TextView lblTesisKodu = (TextView) viewTesisRow.findViewById(R.id.lbl_TesisKodu);
        // The row holds the facility object and both labels hold the row, so either label leads
        // back to the same facility through its parent row's tag.
        viewTesisRow.setTag(tesisler);
        lblTesisAdi.setTag(viewTesisRow);
        lblTesisKodu.setTag(viewTesisRow);
        lblTesisAdi.setText(tesisler.getTesisAdi());
        lblTesisKodu.setText(tesisler.getTesisKodu());
        return viewTesisRow;
    }
}
