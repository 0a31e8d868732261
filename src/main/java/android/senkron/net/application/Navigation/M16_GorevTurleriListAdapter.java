/*
 * Shows one row per task type, labelled with getGorevTuru(). The label is tagged with the type
 * surrogate so a handler on it can recover the chosen type.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.M16_Gorev_Models.M16_GorevTuruSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class M16_GorevTurleriListAdapter extends BaseAdapter {
    Context context;
    List<M16_GorevTuruSurrogate> GorevTurleri;
    LayoutInflater inflater;
    public M16_GorevTurleriListAdapter(Context context, List<M16_GorevTuruSurrogate> GorevTurleri) {
        this.context = context;
        this.GorevTurleri = GorevTurleri;
    }
    @Override
    public Object getItem(int arg0) {
        return null;
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public int getCount() {
        // The count follows the list held by reference. The ListView shows changes to that list
        // once the adapter is notified of them.
        return GorevTurleri.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_row_m16_gorevturleri, parent, false);
        M16_GorevTuruSurrogate item = GorevTurleri.get(position);
        TextView tvGorevTuru = (TextView)itemView.findViewById(R.id.lbl_M16_GorevTurleri_GorevTuru);
        // Only the label is tagged, not itemView, so code reading the selection must take it from
        // this TextView.
        tvGorevTuru.setTag(item);
        tvGorevTuru.setText(item.getGorevTuru());
        return itemView;
    }
}
