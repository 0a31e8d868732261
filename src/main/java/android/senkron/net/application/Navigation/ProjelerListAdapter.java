/*
 * Binds a list of projects to list rows that show each project's code and name, and narrows that
 * list with a text search. The constructor stores the given list in both ProjelerList, which the
 * row methods read, and DBProjelerList, which the filter reads. Filtering builds a new list from
 * DBProjelerList and assigns it to ProjelerList, so the full set stays available and each new
 * search starts over from it.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.UIHelper.Functions;
import android.senkron.business.G_ProjelerSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ProjelerListAdapter extends BaseAdapter implements Filterable
{
    Context context;
    /**
     * Projects currently shown; getCount and getView index into it, and publishResults replaces
     * it.
     */
    List<G_ProjelerSurrogate> ProjelerList;
    /**
     * The full set of projects given to the constructor; only performFiltering reads it.
     */
    List<G_ProjelerSurrogate> DBProjelerList;
    LayoutInflater inflater;

    public ProjelerListAdapter(Context context, List<G_ProjelerSurrogate> Projeler)
    {
        this.context = context;
        ProjelerList = Projeler;
        DBProjelerList = Projeler;
    }

    @Override
    public int getCount()
    {
        return ProjelerList.size();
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
        // A new row is inflated on every call, and convertView is not reused.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewProjelerRow = inflater
                .inflate(R.layout.list_item_row_projeler, arg2, false);

        View row = viewProjelerRow.findViewById(R.id.activity_projeler_row_layout);
        TextView lblProjeKodu = (TextView) viewProjelerRow.findViewById(R.id.activity_projeler_row_projekodu_text);
        TextView lblProjeAdi = (TextView) viewProjelerRow.findViewById(R.id.activity_projeler_row_projeadi_text);
        G_ProjelerSurrogate projeler = ProjelerList.get(position);

        // The project object is attached to the inner row layout, so a view inside the row can
        // recover which project it shows.
        row.setTag(projeler);
        lblProjeKodu.setText(projeler.getProjeKodu());
        lblProjeAdi.setText(projeler.getProjeAdi());

        return viewProjelerRow;
    }

    @Override
    public Filter getFilter()
    {
        Filter filter = new Filter()
        {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Swaps in the filtered list and redraws the rows; DBProjelerList is left
                // untouched, so clearing the search restores every row.
                ProjelerList = (List<G_ProjelerSurrogate>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                List<G_ProjelerSurrogate> FilteredArrayNames = new ArrayList<G_ProjelerSurrogate>();

                // case-insensitive match on project code, name or NFC tag number
                String searchTerm = constraint.toString().toLowerCase();

                // Each project is tested against the full set, not the current filtered list. For
                // example, the term "ab" keeps a project whose code is "AB-12" once both are
                // lowercased. An empty term keeps every project, because every string contains the
                // empty string.
                for (G_ProjelerSurrogate p : DBProjelerList) {
                    if (Functions.HandleString(p.getProjeKodu()).toLowerCase().contains(searchTerm) || Functions.HandleString(p.getProjeAdi()).toLowerCase().contains(searchTerm) || Functions.HandleString(p.getNFCEtiketNo()).toLowerCase().contains(searchTerm)) {
                        FilteredArrayNames.add(p);
                    }
                }

                results.count = FilteredArrayNames.size();
                results.values = FilteredArrayNames;

                return results;
            }
        };

        return filter;
    }
}
