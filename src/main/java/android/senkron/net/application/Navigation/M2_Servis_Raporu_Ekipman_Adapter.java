/*
 * Shows the contract service equipment of the current service report, filters it by search text,
 * and maps each row to its equipment check for the click delegate. The constructor copies the
 * equipment twice: one full copy as the filter source and one as the shown list. It also indexes
 * the checks in raporEkipmanKontrolleri by equipment id. Binding is not read-only: it picks a
 * background from the check's status, and it may write to the check and add or remove the
 * automatic İSG hazard entry in the report, so the report changes as rows are bound. Clicks hand
 * the delegate a check index, not a row position.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.senkron.UIHelper.Functions;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_EkipmanDurumlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_HasereTurleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporEkipmanKontrolleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmelerinHizmetEkipmanlariSurrogate;
import android.senkron.net.application.R;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class M2_Servis_Raporu_Ekipman_Adapter extends RecyclerView.Adapter<M2_Servis_Raporu_Ekipman_Adapter.ViewHolder> implements View.OnClickListener {

    /**
     * Unfiltered copy that filterServisler starts from each time; nothing narrows it.
     */
    private ArrayList<M2_SozlesmelerinHizmetEkipmanlariSurrogate> arrayContanier = new ArrayList<M2_SozlesmelerinHizmetEkipmanlariSurrogate>();
    /**
     * The rows shown now; filterServisler clears and refills this list, so positions refer to it.
     */
    private List<M2_SozlesmelerinHizmetEkipmanlariSurrogate> mDataset;
    private Drawable ekipman_veri_Var,ekipman_veri_transparent, ekipma_isgkontrol, baska_tarafa,ekipman_veri_yok;
    private M2_Helper.onRecyclerViewClick delegate;
    /**
     * True until position raporEkipmanKontrolleri.size() is bound. While it is true, rows get the
     * transparent background, and rows without data keep it.
     */
    private boolean ilkGiris;
    /**
     * Maps SozlesmeHizmetEkipmanID to the index of its check in raporEkipmanKontrolleri; for a
     * repeated id the later index wins.
     */
    private ArrayMap<Integer, Integer> ekipmanKontrolMap;
    /**
     * The check of the row being bound, shared across binds.
     */
    private M2_ServisRaporEkipmanKontrolleriSurrogate dummy;




    public M2_Servis_Raporu_Ekipman_Adapter(Context context, M2_Helper.onRecyclerViewClick delegate)
    {

        arrayContanier.addAll( M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari);
        mDataset = new ArrayList<M2_SozlesmelerinHizmetEkipmanlariSurrogate>( M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari);

        Resources res = context.getResources();
        ekipman_veri_Var = res.getDrawable(R.drawable.ekipman_aktivite_var_bck);
        ekipma_isgkontrol = res.getDrawable(R.drawable.ekipman_isgkontrol);
        baska_tarafa = res.getDrawable(R.drawable.ekipman_baskasi_tarafindan);
        ekipman_veri_yok = res.getDrawable(R.drawable.ekipman_aktivite_yok);
        ekipman_veri_transparent = res.getDrawable(R.drawable.ekipman_aktivite_transparent);


        this.delegate = delegate;
        ilkGiris = true;
        ekipmanKontrolMap = new ArrayMap<Integer, Integer > ();
        for(int i=0; i < M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri.size(); i++)
        {
            ekipmanKontrolMap.put(M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri.get(i).SozlesmeHizmetEkipmanID,i);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public M2_Servis_Raporu_Ekipman_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_ekipman, parent, false);

        M2_Servis_Raporu_Ekipman_Adapter.ViewHolder vh = new M2_Servis_Raporu_Ekipman_Adapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final M2_Servis_Raporu_Ekipman_Adapter.ViewHolder holder, final int position) {

        holder.barkodNo.setText( M2_Helper.addDublePoints (mDataset.get(position).SozlesmeHizmetEkipmanNo));
        holder.istasyonNo.setText( M2_Helper.addDublePoints (String.valueOf( mDataset.get(position).IstasyonNo)));
        holder.bolge.setText( M2_Helper.addDublePoints (mDataset.get(position).Bolge));
        holder.ekipmanAdi.setText( M2_Helper.addDublePoints (mDataset.get(position).MalzemeAdi));

        if(ilkGiris)
        {
            holder.contanier.setBackground(ekipman_veri_transparent);
            // For example, with 5 checks the flag clears while binding position 5, so from then on
            // rows without data get the no-data background.
            if(  position == M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri.size())
                ilkGiris = false;
        }

        holder.contanier.setTag(holder);
        holder.contanier.setClickable(true);
        holder.contanier.setOnClickListener(this);

        try
        {
            // For equipment with no check, get returns null and unboxing it throws; the exception
            // is swallowed and the next test returns early.
            dummy = M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri.get(ekipmanKontrolMap.get( mDataset.get(position).SozlesmeHizmetEkipmanID));
        }catch (Exception ex){}
        // With no check, the barcode icon is hidden and binding stops, since nothing below applies
        // without one.
        if (ekipmanKontrolMap.get( mDataset.get(position).SozlesmeHizmetEkipmanID) == null)
        {
            if (!ilkGiris)
                holder.contanier.setBackground(ekipman_veri_yok);
            holder.barcode_icon.setVisibility(View.GONE);
            return;
        }
        if (dummy.EkipmanDurumID <= 0 && dummy.ServisEkipmanKontrolID <= 0 && !dummy.isAktivite())
        {//nothing selected
            // If the equipment's last status is to be tracked, that status id is copied into the
            // check and marked manual. Once that id is above zero, later binds of this check take
            // the else branch below.
            if( dummy.ekipman.getSonEkipmanDurumu() != null && dummy.ekipman.getSonEkipmanDurumu().isTakipEdilecek())
            {
                dummy.setManuel(true);
                dummy.EkipmanDurumID = dummy.ekipman.getSonEkipmanDurumID();
                holder.contanier.setBackground(ekipma_isgkontrol);
                yoksaEkle();// varsa ekleme
            }
            else if (!ilkGiris)
                holder.contanier.setBackground(ekipman_veri_yok);
        }
        else {
            // The background follows the status: outside evaluation, tracked (which also adds the
            // İSG entry), or data present. An exception, for example from a missing status, leaves
            // the background as it was.
            try {
                if (dummy.getEkipmanDurum().isDegerlendirmeDisi())
                    holder.contanier.setBackground(baska_tarafa);

                else if (dummy.getEkipmanDurum().isTakipEdilecek()) {
                    holder.contanier.setBackground(ekipma_isgkontrol);
                    yoksaEkle();
                } else holder.contanier.setBackground(ekipman_veri_Var);
            }catch (Exception ex){}

            try
            {
                // A status that is not tracked removes the İSG entry again, unless another
                // equipment still has a tracked one.
                if (!dummy.getEkipmanDurum().isTakipEdilecek()) {
                    varsaSil();}
            }catch (Exception ex){}
        }

        // The barcode icon shows only when a device reading date is set.
        if(!dummy.getCihazOkumaTarihi().equals("")) {
            holder.barcode_icon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.barcode_icon.setVisibility(View.GONE);
        }


    }

    /**
     * Adds the automatic İSG hazard entry to the report unless one with the İSG type id is already
     * there, so repeated binds add it only once. The id comes from the last hazard type whose name
     * contains İSG; if there is none it stays 0, and 0 is used.
     */
    private void yoksaEkle()
    {
        boolean ekleyeBilir = true;
        int id = 0;

        for(M2_HasereTurleriSurrogate ht : M2_Helper.allHasereTurleri)
        {
            if(ht.getHasereTuru().contains("İSG")) {
                    id = ht.getHasereTurID();
            }
        }

        for(M2_ServisRaporuHasereleriSurrogate sh : M2_Helper.servisRaporDetayRef.servisRaporHasereleri)
        {
            if(sh.getHasereTurID() == id){ ekleyeBilir = false;}
        }


        if(ekleyeBilir)
        {
            // The new entry gets only the type id and a fixed region text.
            M2_ServisRaporuHasereleriSurrogate sh = new M2_ServisRaporuHasereleriSurrogate();
            sh.HasereTurID = id;
            sh.Bolgesi = "İsg Otomatik";
            M2_Helper.servisRaporDetayRef.servisRaporHasereleri.add(sh);
        }
    }

    /**
     * Removes at most one entry per call, found through indexOf of the last matching entry. The
     * entry stays while any equipment of the report has a tracked status.
     */
    private void varsaSil()
    {
        boolean sil = false;
        int id = 0, silinecekIndex = -1;

        // Any check with a tracked status keeps the entry, so the method returns before removing
        // anything.
        for(M2_ServisRaporEkipmanKontrolleriSurrogate kontrol : M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri)
        {
            M2_EkipmanDurumlariSurrogate durum = kontrol.getEkipmanDurum();
            if(durum != null && durum.isTakipEdilecek()) return;
        }

        // Same lookup as in yoksaEkle: the last type whose name contains İSG, else 0.
        for(M2_HasereTurleriSurrogate ht : M2_Helper.allHasereTurleri)
        {
            if(ht.getHasereTuru().contains("İSG")) //İsg maddesi
            {
                id = ht.getHasereTurID();
            }
        }

        for(M2_ServisRaporuHasereleriSurrogate sh : M2_Helper.servisRaporDetayRef.servisRaporHasereleri)
        {

            if(sh.getHasereTurID() == id){ sil= true;
                silinecekIndex = M2_Helper.servisRaporDetayRef.servisRaporHasereleri.indexOf(sh);}
        }


        if(sil)
        {
            M2_Helper.servisRaporDetayRef.servisRaporHasereleri.remove(silinecekIndex);
        }
    }

    @Override
    public int getItemCount() {

        return mDataset.size();
    }

    @Override
    public void onClick(View v)
    {
        // The holder from the tag gives the current row, which indexes the filtered mDataset, not
        // the full list.
        final int position = ((M2_Servis_Raporu_Ekipman_Adapter.ViewHolder) v.getTag()).getAdapterPosition();
        final Integer kontrolIndex = ekipmanKontrolMap.get( mDataset.get(position).SozlesmeHizmetEkipmanID);
        // A click on equipment without a check is dropped.
        if (kontrolIndex == null)
            return;
        final int manuelPosition = kontrolIndex;

        // The delegate gets the check's index in raporEkipmanKontrolleri, so callers must not
        // treat it as a row position.
        delegate.onItemClick(manuelPosition);
    }

    /**
     * Keeps equipment that matches every whitespace-separated word of the search text in its name,
     * region, equipment number or station number. Only the field side is lowercased and has
     * Turkish characters replaced here; the words are compared as given.
     */
    public void filterServisler(String searchedText)
    {
        String []splt = searchedText.split("\\s+");
        ArrayList<M2_SozlesmelerinHizmetEkipmanlariSurrogate> newList = new ArrayList<M2_SozlesmelerinHizmetEkipmanlariSurrogate>();
        mDataset.clear();

        // Empty text restores the full list.
        if(searchedText.length() == 0)
        {
            mDataset.addAll(arrayContanier);
        }
        else
        {
            newList.addAll(arrayContanier);

            // Each word narrows the previous result. For "pump a1", the first pass keeps entries
            // containing pump in any field, and the second keeps those of them that also contain
            // a1. Leading whitespace makes the first word empty, and it matches every entry.
            for (String txt : splt)
            {
                mDataset.clear();
                for (M2_SozlesmelerinHizmetEkipmanlariSurrogate ekipman : newList)
                {
                    // An entry matching several fields is added once per matching field; the set
                    // below removes these repeats.
                    if (ekipman.MalzemeAdi != null && Functions.replaceTurkishCharacter(ekipman.MalzemeAdi.toLowerCase()).contains(txt))
                    {
                        mDataset.add(ekipman);
                    }
                    if (ekipman.Bolge != null && Functions.replaceTurkishCharacter(ekipman.Bolge.toLowerCase()).contains(txt))
                    {
                        mDataset.add(ekipman);
                    }

                    if (ekipman.SozlesmeHizmetEkipmanNo != null && Functions.replaceTurkishCharacter(ekipman.SozlesmeHizmetEkipmanNo.toLowerCase()).contains(txt))
                    {
                        mDataset.add(ekipman);
                    }

                    if (Functions.replaceTurkishCharacter( String.valueOf( ekipman.IstasyonNo).toLowerCase()).contains(txt))
                    {
                        mDataset.add(ekipman);
                    }

            }

                newList.clear();
                newList.addAll(mDataset);

            }
            mDataset.clear();
            mDataset.addAll(newList);
        }

        // LinkedHashSet drops repeats while keeping first-seen order.
        LinkedHashSet<M2_SozlesmelerinHizmetEkipmanlariSurrogate> hs = new LinkedHashSet<>();
        hs.addAll(mDataset);
        mDataset.clear();
        mDataset.addAll(hs);

        // A full redraw, since the list may have changed anywhere; ilkGiris is not reset here.
        notifyDataSetChanged();
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout contanier;
        private TextView barkodNo, istasyonNo, bolge, ekipmanAdi;
        private ImageView barcode_icon;

        public ViewHolder(View itemView)
        {
            super(itemView);
            contanier = (LinearLayout)itemView.findViewById(R.id.ekipman_item_contanier);
            barkodNo = (TextView) itemView.findViewById(R.id.ekipman_barkodNo_field);
            istasyonNo = (TextView) itemView.findViewById(R.id.ekipman_istasyonNo_field);
            bolge = (TextView) itemView.findViewById(R.id.ekipman_bolge_field);
            ekipmanAdi = (TextView) itemView.findViewById(R.id.ekipman_adi_field);
            barcode_icon = (ImageView) itemView.findViewById(R.id.barcode_icon);

        }

    }
}
