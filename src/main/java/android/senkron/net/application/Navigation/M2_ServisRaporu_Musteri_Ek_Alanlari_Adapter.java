/*
 * Shows the customer extra fields of the current service report as label and value rows in a
 * RecyclerView. The adapter keeps no list of its own. The row count and each bound row are read
 * from M2_Helper.servisRaporDetayRef whenever the RecyclerView asks, so that report must be set
 * before the list is shown. Edits to its list appear only after the adapter is notified.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter extends RecyclerView.Adapter<M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter.ViewHolder>
{

    private M2_Helper.onRecyclerViewClick delegate;
    private Context mContext;
    private String[] kategoriList;
    private HashMap<Integer, String> mapDurumlari;


    /**
     * Only the context and the click delegate are stored; no row data is copied here.
     */
    public M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter(Context context, M2_Helper.onRecyclerViewClick delegate)
    {

        context.getResources();
        mContext = context;
        this.delegate = delegate;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_musteri_ek_alanlar, parent, false);

        // The holder looks up the container and both text views once per inflated row, so binding
        // only has to set text.
        M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter.ViewHolder vh = new M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter.ViewHolder holder, final int position)
    {
        // The container carries its holder as tag, so code that only has the view can reach the
        // holder and its position.
        holder.contanier.setTag(holder);
        // Label and value come from the same entry: the form field name is the label and the
        // detail text is the value.
        String DinamikFormAlani =  M2_Helper.servisRaporDetayRef.getMusteriEkAlanlari().get(position).getDinamikFormAlani();
        String DetayMetin =  M2_Helper.servisRaporDetayRef.getMusteriEkAlanlari().get(position).getDetayMetin();
        holder.ek_alanLabel.setText(DinamikFormAlani);
        holder.ek_alanField.setText(DetayMetin);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows, so no bind is requested and the list shows empty.
        if (M2_Helper.servisRaporDetayRef.getMusteriEkAlanlari() != null)
            return M2_Helper.servisRaporDetayRef.getMusteriEkAlanlari().size();
        else
            return 0;
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout contanier;
        public TextView ek_alanLabel, ek_alanField;


        public ViewHolder(View itemView)
        {
            super(itemView);
            contanier = (LinearLayout)itemView.findViewById(R.id.musteri_ek_alanlari_text_contanier);
            ek_alanLabel = (TextView) itemView.findViewById(R.id.ek_alanLabel);
            ek_alanField = (TextView) itemView.findViewById(R.id.ek_alanField);

        }

    }

}
