/*
 * Shows audit projects as rows with project name, director and project manager, and filters them
 * by typed words. The constructor copies the caller's list into a snapshot (arrayContanier) and
 * keeps the caller's list as the live list that getCount, getItem and getView read.
 * filterDenetimProjeler empties the live list, refills it from the snapshot, and then calls
 * notifyDataSetChanged so the list view redraws. Because the live list is the caller's own
 * reference, filtering also changes that list for the caller.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.UIHelper.Functions;
import android.senkron.business.M1_Denetimler_Models.M1_DenetimProjeleriSurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class M1_DenetimProjelerListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Live list that rows are drawn from. The caller passes the same object in, so clearing or
	 * refilling it here also changes it for the caller.
	 */
	List<M1_DenetimProjeleriSurrogate> m1DenetimProjeleriSurrogates = null;
    /**
     * Unfiltered snapshot taken once, in the constructor. Anything added to the caller's list
     * after construction is lost at the next filter call.
     */
    private ArrayList<M1_DenetimProjeleriSurrogate> arrayContanier;

    LayoutInflater inflater;

	public M1_DenetimProjelerListAdapter(Context context,
										 List<M1_DenetimProjeleriSurrogate> m1DenetimProjeleriSurrogates) {

		this.context = context;
		this.m1DenetimProjeleriSurrogates = m1DenetimProjeleriSurrogates;
        this.arrayContanier = new ArrayList<M1_DenetimProjeleriSurrogate>();
        this.arrayContanier.addAll(this.m1DenetimProjeleriSurrogates);
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return m1DenetimProjeleriSurrogates.size();
	}

	@Override
	public Object getItem(int position) {
		return m1DenetimProjeleriSurrogates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder;
		// A recycled row already holds its ViewHolder in its tag, so findViewById only runs for
		// newly inflated rows.
		if (convertView == null) {
            Holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_row_m1_denetim_projeler, parent, false);

            Holder.denetimProjeAdi = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_ProjeAdi);
            Holder.denetimProjeDirektor = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_ProjeDirekturu);
            Holder.denetimProjeYoneticisi = (TextView)convertView.findViewById(R.id.txt_M1_Denetimler_ProjeYoneticisi);

            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }

        Holder.denetimProjeAdi.setText(m1DenetimProjeleriSurrogates.get(position).getProjeAdi());
        Holder.denetimProjeDirektor.setText(m1DenetimProjeleriSurrogates.get(position).getDirektor());
        Holder.denetimProjeYoneticisi.setText(m1DenetimProjeleriSurrogates.get(position).getProjeYoneticisi());

		return convertView;
	}

    /**
     * Each whitespace-separated token narrows the rows kept by the token before it, so a row must
     * match every token, but any one of its three fields can match a given token. Field text is
     * lowercased and passed through replaceTurkishCharacter, while tokens are used as given, so
     * the caller must normalise the query the same way. Example: "ank ali" first keeps the rows
     * where some field contains "ank", then keeps only those where some field also contains "ali".
     */
    public void filterDenetimProjeler(String s){

        // Leading whitespace yields an empty first token, and contains("") matches every row that
        // has at least one non-null field.
        String[] sequnce = s.split("\\s+");
        ArrayList<M1_DenetimProjeleriSurrogate> list2 = new ArrayList<M1_DenetimProjeleriSurrogate>();

        m1DenetimProjeleriSurrogates.clear();
        // An empty query brings back the full snapshot.
        if (s.length() == 0) {

            m1DenetimProjeleriSurrogates.addAll(arrayContanier);
        } else {

            list2.addAll(arrayContanier);

            for (String str : sequnce) {
                m1DenetimProjeleriSurrogates.clear();

                for (M1_DenetimProjeleriSurrogate wp : list2) {
                    // A row that matches in two or three fields is added that many times. The
                    // copies carry into list2 and are removed at the end.
                    if (wp.getProjeAdi() != null && Functions.replaceTurkishCharacter(wp.getProjeAdi().toLowerCase()).contains(str)) {
                        m1DenetimProjeleriSurrogates.add(wp);
                    }
                    if (wp.getDirektor() != null && Functions.replaceTurkishCharacter(wp.getDirektor().toLowerCase()).contains(str)) {
                        m1DenetimProjeleriSurrogates.add(wp);
                    }
                    if (wp.getProjeYoneticisi() != null && Functions.replaceTurkishCharacter(wp.getProjeYoneticisi().toLowerCase()).contains(str)) {
                        m1DenetimProjeleriSurrogates.add(wp);
                    }
                }

                // The rows kept for this token become the candidates for the next token.
                list2.clear();
                list2.addAll(m1DenetimProjeleriSurrogates);
            }

            m1DenetimProjeleriSurrogates.clear();
            m1DenetimProjeleriSurrogates.addAll(list2);
        }

        // The LinkedHashSet removes the duplicates added above by the elements' equals/hashCode
        // and keeps first-seen order.
        LinkedHashSet<M1_DenetimProjeleriSurrogate> hashSet = new LinkedHashSet<M1_DenetimProjeleriSurrogate>();
        hashSet.addAll(m1DenetimProjeleriSurrogates);

        m1DenetimProjeleriSurrogates.clear();
        m1DenetimProjeleriSurrogates.addAll(hashSet);

        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView denetimProjeAdi;
        TextView denetimProjeDirektor;
        TextView denetimProjeYoneticisi;
    }
}
