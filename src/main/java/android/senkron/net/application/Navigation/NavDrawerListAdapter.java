/*
 * Turns a list of NavDrawerItem into the platform's simple one-line rows, reusing a recycled row
 * when one is passed in.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of AnaEkran's slide menu: the icon left of the title, and the counter after it when shown.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        NavDrawerItem item = navDrawerItems.get(position);
        TextView txtTitle = (TextView) convertView.findViewById(android.R.id.text1);
        // A visible counter is added in parentheses, so a count of "4" shows as the title followed
        // by " (4)".
        txtTitle.setText(item.getCounterVisibility() ? item.getTitle() + " (" + item.getCount() + ")" : item.getTitle());
        // An icon of 0 or less sets no left drawable, which also clears one left on a recycled
        // row.
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(item.getIcon() > 0 ? item.getIcon() : 0, 0, 0, 0);
        return convertView;
    }
}
