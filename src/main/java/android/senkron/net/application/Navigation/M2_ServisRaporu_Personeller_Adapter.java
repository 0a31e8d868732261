/*
 * Lists the staff of the current service report with each person's duration, and reports row
 * clicks to a delegate. The constructor takes the report's raporPersonelleri list by reference and
 * loads two backgrounds once. Each bind picks one of them by whether the duration is zero. Each
 * row's tag holds its bound position, which the holder's click handler hands to the delegate.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniPersonelleriSurrogate;
import android.senkron.net.application.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class M2_ServisRaporu_Personeller_Adapter extends RecyclerView.Adapter<M2_ServisRaporu_Personeller_Adapter.ViewHolder>
{

    private M2_Helper.onRecyclerViewClick mClickListener;
    /**
     * This is the same list object as M2_Helper.servisRaporDetayRef.raporPersonelleri, so changes
     * to it show here once the adapter is notified. If the report's field is later pointed at
     * another list, this adapter keeps the old one.
     */
    private List<M2_ServisPlaniPersonelleriSurrogate> mDataset;
    private Context mContext;
    private Drawable colorListSuresiVar;
    private Drawable colorListSuresiYok;

    public M2_ServisRaporu_Personeller_Adapter(Context context, M2_Helper.onRecyclerViewClick mclickListener) {



        mClickListener = mclickListener;
        mDataset =  M2_Helper.servisRaporDetayRef.raporPersonelleri;
        mContext = context;

        // Both backgrounds are loaded once and shared by every row; the first is for a person with
        // a duration, the second for one without.
        colorListSuresiVar = mContext.getResources().getDrawable(R.drawable.servis_aktivite_item_header_shadow);
        colorListSuresiYok = mContext.getResources().getDrawable(R.drawable.servis_personel_suresi_greenbck_shadow);

    }

    // Create new views (invoked by the layout manager)
    @Override
    public M2_ServisRaporu_Personeller_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_servis_personeler, parent, false);

        M2_ServisRaporu_Personeller_Adapter.ViewHolder vh = new M2_ServisRaporu_Personeller_Adapter.ViewHolder(v, mClickListener);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final M2_ServisRaporu_Personeller_Adapter.ViewHolder holder, final int position)
    {
        // Shows the first name and surname joined by one space.
        holder.personelAdi.setText(String.format("%s %s", mDataset.get(position).getAdi(), mDataset.get(position).Soyadi));

        // A zero duration gets the other background and hides the number; INVISIBLE keeps its
        // space, so the name does not shift between rows.
        if( mDataset.get(position).getSuresi() == 0)
        {
            holder.contanier.setBackground(colorListSuresiYok);
            holder.suresiLabel.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.contanier.setBackground(colorListSuresiVar);
            holder.suresiLabel.setVisibility(View.VISIBLE);
        }

        // The text is set in both cases, so a recycled row never keeps another person's number.
        holder.suresiLabel.setText(String.valueOf( mDataset.get(position).getSuresi()));

        // The tag is the position as an Integer at bind time; onClick passes it to the delegate
        // unchanged.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {return mDataset.size();}

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView personelAdi, suresiLabel;
        public LinearLayout contanier;
        private M2_Helper.onRecyclerViewClick mClickListener;

        public ViewHolder(View itemView, M2_Helper.onRecyclerViewClick mclickListener)
        {
            super(itemView);
            // The holder listens on the whole row, so a click anywhere on it reaches onClick with
            // v being this row view.
            itemView.setOnClickListener(this);

            personelAdi = (TextView) itemView.findViewById(R.id.servis_personel_adi);
            suresiLabel = (TextView) itemView.findViewById(R.id.servis_personel_suresi);
            contanier = (LinearLayout)itemView.findViewById(R.id.servis__item_personeller_contanier);

            mClickListener = mclickListener;

        }

        @Override
        public void onClick(View v)
        {
            // With no delegate the click is ignored.
            if(mClickListener!= null)
                mClickListener.onItemClick(v.getTag());

        }
    }


}
