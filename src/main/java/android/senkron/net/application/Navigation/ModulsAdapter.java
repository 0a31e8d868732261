/*
 * Binds app modules into a RecyclerView of cards, each showing the module name and icon.
 * onCreateViewHolder inflates a card, and MyViewHolder looks up its views once. onBindViewHolder
 * then fills a holder for a position, and the RecyclerView reuses holders as cards scroll off and
 * on screen. The module ID is set as tag on both the name and the image.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.senkron.business.MobilUygulama;
import android.senkron.net.application.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ModulsAdapter extends RecyclerView.Adapter<ModulsAdapter.MyViewHolder> {

    private Context mContext;
    private List<MobilUygulama> modulList;

    /**
     * Keeps the looked-up views, so binding a reused card needs no new findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.person_name);
            thumbnail = (ImageView) view.findViewById(R.id.person_photo);
        }
    }

    public ModulsAdapter(Context mContext, List<MobilUygulama> modulList) {
        this.mContext = mContext;
        this.modulList = modulList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moduller_card_view_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MobilUygulama uygulama = modulList.get(position);
        holder.title.setText(uygulama.getUygulamaAdi());
        holder.title.setTag(uygulama.getUygulamaID());

        holder.thumbnail.setImageDrawable(uygulama.getUygulamaIcon());
        holder.thumbnail.setTag(uygulama.getUygulamaID());
    }


    @Override
    public int getItemCount() {
        return modulList.size();
    }
}
