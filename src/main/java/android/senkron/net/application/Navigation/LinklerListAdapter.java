/*
 * Builds one row per G_LinklerSurrogate in the supplied list and shows its getEtiket() label. No
 * click listener is attached here. The row layout carries the item as its tag, so any listener on
 * that layout can read which entry it stands for.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class LinklerListAdapter extends BaseAdapter {

    Context context;
    List<G_LinklerSurrogate> Linkler;
    LayoutInflater inflater;

    public LinklerListAdapter(Context context, List<G_LinklerSurrogate> Linkler) {
        this.context = context;
        this.Linkler = Linkler;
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
        // The count follows the list passed to the constructor, held by reference; a null list
        // throws here.
        return Linkler.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.list_item_row_linkler, parent, false);
        G_LinklerSurrogate item = Linkler.get(position);
        TextView tvLinkler = (TextView)itemView.findViewById(R.id.activity_linkler_row_personel_text);
        View row_layout = itemView.findViewById(R.id.activity_linkler_row_layout);
        // The tag goes on the inner row layout, not on itemView, so code reading the selection
        // must fetch it from that view.
        row_layout.setTag(item);
        tvLinkler.setText(item.getEtiket());

        return itemView;
    }
}
