/*
 * Fills a list with one clickable row per element of a caller-supplied list, and shows each
 * element's toString() text. Clicking a row hands the element back to the hosting activity through
 * onItemSelectClick. For that to work, the Context passed in must be a SenkronBaseActivity;
 * otherwise the cast throws a ClassCastException.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ItemSelectDialogFragmentListAdapter extends BaseAdapter {

    Context context;
    List<Object> ItemList;
    LayoutInflater inflater;

    public ItemSelectDialogFragmentListAdapter(Context context, List ItemList) {
        this.context = context;
        this.ItemList = ItemList;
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
        return ItemList.size();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = inflater.inflate(R.layout.list_item_row_item_select_dialog_fragment, parent, false);
        // The list is held by reference, so the element at this position is read live at bind
        // time.
        Object item = ItemList.get(position);
        View row_layout = itemView.findViewById(R.id.item_select_dialog_fragment_rows_row_layout);
        TextView item_button = (TextView)itemView.findViewById(R.id.item_select_dialog_fragment_rows_item_button);
        // The element is kept as the row's tag, and the row layout points back at the row. The
        // click handler can then recover the element through itemView instead of relying on the
        // position.
        itemView.setTag(item);
        row_layout.setTag(itemView);
        // A null element throws here when toString is called.
        item_button.setText(item.toString());

        row_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View rowView) {
                View row = (View)rowView.getTag();
                ((SenkronBaseActivity)context).onItemSelectClick(itemView.getTag());
            }
        });

        return itemView;
    }
}
