/*
 * Lists the nonconformities of the current service report, lets the user open or delete one, and
 * colours each row by whether a new status was picked. Rows come from
 * M2_Helper.servisRaporDetayRef.raporUygunsuzluklari on each call. Category and status names come
 * from resource arrays loaded once in the constructor. A single onClick serves both the row
 * container and the delete button, telling them apart by view id and finding the row through the
 * holder stored as tag. Delete asks for confirmation and then removes the entry from the shared
 * report list.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.senkron.UIHelper.BaseDate;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.R;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class M2_ServisRaporu_Uygunsuzluk_Adapter extends RecyclerView.Adapter<M2_ServisRaporu_Uygunsuzluk_Adapter.ViewHolder> implements View.OnClickListener {

    private M2_Helper.onRecyclerViewClick delegate;
    private Context mContext;
    private String[] kategoriList;
    private HashMap<Integer, String> mapDurumlari;
    private int greenColor, redColor;

    public M2_ServisRaporu_Uygunsuzluk_Adapter(Context context, M2_Helper.onRecyclerViewClick delegate)
    {

        Resources res  = context.getResources();
        mContext = context;
        redColor = res.getColor(R.color.material_red_100);
        greenColor = res.getColor(R.color.material_green_100);
        kategoriList = res.getStringArray(R.array.uygunsuzluk_kategorileri);

        this.delegate = delegate;

        // Status ids and names are parallel arrays paired by index; if their lengths differ, the
        // extra entries of the longer one are dropped. For example, 4 ids and 3 names give 3 map
        // entries.
        int []idler = res.getIntArray(R.array.uygunsuzluk_durumlari_id);
        String [] durumlari = res.getStringArray(R.array.uygunsuzluk_durumlari);

        mapDurumlari = new HashMap<Integer, String>();
        for(int i=0; i < Math.min(idler.length,durumlari.length); i++)
        {
            mapDurumlari.put(idler[i], durumlari[i]);
        }


    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_servis_uygunsuzluk, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {




        // Only entries with UygunsuzlukID 0 can be deleted here. For any other entry the button is
        // hidden and its listener cleared, so a recycled holder never keeps a delete listener from
        // an earlier row.
        if( M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position).UygunsuzlukID == 0) {
            holder.silBtn.setVisibility(View.VISIBLE);
            holder.silBtn.setTag(holder);
            holder.silBtn.setOnClickListener(this);
        }
        else
        {
            holder.silBtn.setVisibility(View.INVISIBLE);
            holder.silBtn.setTag(holder);
            holder.silBtn.setOnClickListener(null);

        }

        // Green when a new status id above zero is set, red otherwise; both branches set a colour,
        // so recycled rows never keep the old one.
        if( M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position).YeniUygunsuzlukDurumID > 0) //yeniUygunsuzlukDurumu secildi ise
        {
            holder.contanier.setBackgroundColor(greenColor);
        }
        else{ holder.contanier.setBackgroundColor(redColor);}


        holder.contanier.setTag(holder);
        // Container clicks go to the same onClick as the delete button.
        holder.contanier.setOnClickListener(this);


        BaseDate oBaseDate = new BaseDate( M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position).getTespitTarihi());
        holder.tespitTarihiField.setText( M2_Helper.addDublePoints (oBaseDate.getGunAyYil()));


        int tempID = M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position).UygunsuzlukKategoriID;
        // The category id indexes the category array, and an id past its end shows empty text.
        // With 3 categories, id 2 shows the third name and id 3 shows nothing.
        holder.kategoriField.setText( M2_Helper.addDublePoints ( kategoriList.length <= tempID? "" : kategoriList[tempID]));
        holder.bolgeField.setText( M2_Helper.addDublePoints (M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position).Bolge));

        // Old and new status names are looked up by id in the map built in the constructor.
        holder.eskiDurumField.setText( M2_Helper.addDublePoints (mapDurumlari.get( M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position).UygunsuzlukDurumID) ));
        holder.yeniDurumField.setText( M2_Helper.addDublePoints (mapDurumlari.get( M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position).YeniUygunsuzlukDurumID) ));

    }

    @Override
    public int getItemCount()
    {
        return  M2_Helper.servisRaporDetayRef.getRaporUygunsuzluklari().size();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The position is read from the holder at click time, not at bind time, so it follows rows
        // moved by earlier removals.
        final int position = ((M2_ServisRaporu_Uygunsuzluk_Adapter.ViewHolder) v.getTag()).getAdapterPosition();

        if(id== R.id.servis_uygunsuzluk_contanier)
        {

            // Row clicks pass the adapter position, which is also the index in
            // raporUygunsuzluklari.
            this.delegate.onItemClick(position);
        }
        else if(id== R.id.servis_uygunsuzluk_silBtn)
        {
            // Nothing changes until the positive button is pressed; the cancel button does
            // nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setMessage(R.string.eklemis_oldugunuz_uygunsuzlugu_silmek_istediginizden_emin_misiniz)
                    .setTitle(R.string.uyari);

            builder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                    // Removes by index from the shared list first, then tells the RecyclerView, so
                    // later rows shift up by one.
                    M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.remove(position);
                    notifyItemRemoved(position);


                }
            });
            builder.setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                    // User cancelled the dialog
                }
            });



            AlertDialog dialog = builder.create();
            dialog.show();

        }




    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout contanier;
        public TextView tespitTarihiField, kategoriField, bolgeField, eskiDurumField, yeniDurumField;
        public Button silBtn;

        public ViewHolder(View itemView)
        {
            super(itemView);
            contanier = (LinearLayout)itemView.findViewById(R.id.servis_uygunsuzluk_contanier);
            tespitTarihiField = (TextView) itemView.findViewById(R.id.servis_uygunsuzluk_tespit_tarihiField);
            kategoriField = (TextView) itemView.findViewById(R.id.servis_uygunsuzluk_kategoriField);
            bolgeField = (TextView) itemView.findViewById(R.id.servis_uygunsuzluk_bolgeField);
            eskiDurumField = (TextView) itemView.findViewById(R.id.servis_uygunsuzluk_eskiDurumField);
            yeniDurumField = (TextView) itemView.findViewById(R.id.servis_uygunsuzluk_yeniDurumField);
            silBtn = (Button) itemView.findViewById(R.id.servis_uygunsuzluk_silBtn);

        }

    }

}
