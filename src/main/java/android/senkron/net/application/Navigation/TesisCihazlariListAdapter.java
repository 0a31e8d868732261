/*
 * Shows a list of facility devices with one name label per row, inflating a new row on each
 * getView call for a position within the list passed to the constructor.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.G_TesisCihazlariSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TesisCihazlariListAdapter extends BaseAdapter {
    Context context;
    List<G_TesisCihazlariSurrogate> Cihazlar;
    LayoutInflater inflater;

    public TesisCihazlariListAdapter(Context context, List<G_TesisCihazlariSurrogate> Cihazlar)
    {
        this.context = context;
        this.Cihazlar = Cihazlar;
    }

    @Override
    public int getCount()
    {
        return Cihazlar.size();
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
        View viewTesisCihazlariRow  = inflater
                .inflate(R.layout.list_item_row_tesis_cihazlari, arg2, false);
        G_TesisCihazlariSurrogate cihazlar = Cihazlar.get(position);
        TextView lblCihazAdi = (TextView) viewTesisCihazlariRow.findViewById(R.id.lbl_TesisCihazlari_CihazAdi);
        // The row holds the device object and the label holds the row, so a click on the label can
        // reach the device through two tag lookups. getItem and getItemId return fixed values, so
        // the tags are the way shown here to get from a row to its device.
        viewTesisCihazlariRow.setTag(cihazlar);
        lblCihazAdi.setTag(viewTesisCihazlariRow);
        lblCihazAdi.setText(cihazlar.getCihazAdi());
        return viewTesisCihazlariRow;
    }
}
