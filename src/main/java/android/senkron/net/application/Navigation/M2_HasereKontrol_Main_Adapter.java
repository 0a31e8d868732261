/*
 * Binds a list of service records to cards in a RecyclerView, colouring each card by its service
 * status code. For status 9999988, 0 or 10 it also offers an expandable action menu and a
 * long-press dialog. onBindViewHolder stores each record as its item view's tag, which the
 * holder's click handler passes on and the long-press handler reads back. The adapter handles
 * expand-button clicks itself, wiring the menu buttons to the click listener and the label-reading
 * listener; which label buttons appear depends on the times held in M2_Helper.servisRaporDetayRef.
 * filterServisler narrows the shown list by name terms, rebuilding from a copy taken at
 * construction.
 */
package android.senkron.net.application.Navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronViewAnimationUtils;
import android.senkron.UIHelper.SnackbarWrapper;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_NFCReadForListActivity;
import android.senkron.net.application.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class M2_HasereKontrol_Main_Adapter extends RecyclerView.Adapter<M2_HasereKontrol_Main_Adapter.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * Status of the row bound most recently; every bind overwrites it, so it holds one row's value
     * at a time.
     */
    public int durum;
    /**
     * This is the same list object passed to the constructor, and filterServisler empties and
     * refills it in place, so the caller's list changes with each filter.
     */
    private List<M2_ServisSorumlusununServisiSurrogate> mDataset;
    /**
     * Copy of the entries taken in the constructor and filled nowhere else; every filter rebuilds
     * mDataset from it.
     */
    private ArrayList<M2_ServisSorumlusununServisiSurrogate> arrayContanier = new ArrayList<>();
    private M2_Helper.onRecyclerViewClick mClickListener;
    private int vrd_backgrngColor, i_backgrngColor, by_backgrngColor, se_backgrngColor, default_backgrngColor;
    private M2_Helper.onReadLabelForSelectedRow mReadLabelListener;
    /**
     * Scratch dates shared by all rows, reassigned on each bind only to format that row's time
     * range.
     */
    private BaseDate startTime, endTime;
    /**
     * Maps a contract service ID, as a string, to the text shown in the UA field; a missing key
     * formats as ": null".
     */
    private HashMap<String, String> uygunsuzlukMap;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout contanier;
        public TextView servisAdi, aciklamaField;
        public TextView noField;
        public TextView hizmetfield;
        public TextView servisTuruField;
        public TextView uaField;
        public TextView adresfield;
        public TextView telefonField;
        public TextView nfcField;
        public TextView tarihField;
        public TextView servisStatusField;
        private LinearLayout itemListContanier;
        private Button optionFirst, etiketbaslangicsaatiata, etiketbitissaatiata, expandBtn;
        private M2_Helper.onRecyclerViewClick mClickListener;

        public ViewHolder(View itemView, M2_Helper.onRecyclerViewClick mClickListener){
            super(itemView);
            itemView.setOnClickListener(this);
            this.contanier = (RelativeLayout)itemView.findViewById(R.id.servis_contanier);
            this.servisAdi = (TextView)itemView.findViewById(R.id.servis_name);
            this.aciklamaField = (TextView)itemView.findViewById(R.id.servis_cardAciklamaField);
            this.noField = (TextView)itemView.findViewById(R.id.servis_card_noField);
            this.hizmetfield = (TextView)itemView.findViewById(R.id.servis_card_hizmetField);
            this.servisTuruField = (TextView)itemView.findViewById(R.id.servis_card_servisTuruField);
            this.uaField = (TextView)itemView.findViewById(R.id.servis_card_UAField);
            this.adresfield = (TextView)itemView.findViewById(R.id.servis_card_adresField);
            this.telefonField = (TextView)itemView.findViewById(R.id.servis_card_telefonField);
            this.nfcField = (TextView)itemView.findViewById(R.id.servis_card_nfcField);
            this.tarihField = (TextView)itemView.findViewById(R.id.servis_card_tarihField);
            this.servisStatusField = (TextView)itemView.findViewById(R.id.servis_card_servisStatusField);
            this.itemListContanier = (LinearLayout)itemView.findViewById(R.id.islmerler_item_menu);
            this.expandBtn = (Button)itemView.findViewById(R.id.islem_option_BTN);
            this.optionFirst = (Button)itemView.findViewById(R.id.list_item_first);
            etiketbaslangicsaatiata  = (Button)itemView.findViewById(R.id.m2etiketbaslangicsaatiata);
            etiketbitissaatiata = (Button)itemView.findViewById(R.id.m2etiketbitissaatiata);
            this.mClickListener = mClickListener;
        }

        @Override
        public void onClick(View v) {
            // The tag is the row's record set in onBindViewHolder, so the listener receives the
            // data object rather than a position.
            if (mClickListener != null) mClickListener.onItemClick(v.getTag());
        }
    }

    public M2_HasereKontrol_Main_Adapter(List<M2_ServisSorumlusununServisiSurrogate> listcontent, HashMap<String, String> uygunsuzlukMap,
                                         M2_Helper.onRecyclerViewClick rClick, Context context, M2_Helper.onReadLabelForSelectedRow readlabelListener){
        Resources resources = context.getResources();
        this.mDataset = listcontent;
        arrayContanier.addAll(listcontent);
        this.uygunsuzlukMap = uygunsuzlukMap;
        this.mClickListener = rClick;
        this.mReadLabelListener = readlabelListener;
        vrd_backgrngColor = resources.getColor(R.color.material_green_200);
        i_backgrngColor = resources.getColor(R.color.material_red_200);
        by_backgrngColor = resources.getColor(R.color.material_blue_200);
        se_backgrngColor = resources.getColor(R.color.material_yellow_200);
        default_backgrngColor = resources.getColor(R.color.white);
        this.context = context;
    }

    @Override
    public M2_HasereKontrol_Main_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_m2_hasere, parent, false);
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.servisAdi.setText(mDataset.get(position).getFirmaAdi());

        // The description is shown only when it is non-empty and differs from the placeholder
        // text; getSSAciklama must not return null here, since isEmpty is called on it directly.
        if(!mDataset.get(position).getSSAciklama().isEmpty() && !mDataset.get(position).getSSAciklama().equals("\r  ---/---  ")){
            holder.aciklamaField.setVisibility(View.VISIBLE);
        }else {
            holder.aciklamaField.setVisibility(View.GONE);
        }

        holder.noField.setText(String.format(Locale.getDefault(),": %d", mDataset.get(position).getServisPlaniID()));
        holder.hizmetfield.setText(String.format(": %s", mDataset.get(position).getHizmetKodu()));
        holder.servisTuruField.setText(String.format(": %s", mDataset.get(position).getServisTuru()));
        holder.uaField.setText(String.format(": %s", uygunsuzlukMap.get(String.valueOf(mDataset.get(position).getSozlesmeHizmetID()))));
        holder.adresfield.setText(String.format(": %s", mDataset.get(position).getAdres()));
        holder.telefonField.setText(String.format(": %s", mDataset.get(position).getTelNo1()));
        // A null label number shows just ": " rather than ": null".
        if(mDataset.get(position).getFirmaEtiketNo()!=null)
            holder.nfcField.setText(String.format(": %s", mDataset.get(position).getFirmaEtiketNo()));
        else
            holder.nfcField.setText(": ");
        startTime = new BaseDate(mDataset.get(position).getBaslangicTarihi());
        endTime = new BaseDate(mDataset.get(position).getBitisTarihi());
        // The start is shown with its date and time, and the end with its time only, joined by a
        // dash.
        holder.tarihField.setText(String.format(" %s-%s", startTime.getGunAyYilSaatDakika(), endTime.getSaatDakika()));
        holder.servisStatusField.setText(M2_Helper.getServisStatusForCode(mDataset.get(position).getServisDurumu()));

        // ViewHolder.onClick and the long-press handler both read this tag back.
        holder.itemView.setTag(mDataset.get(position));

        durum = mDataset.get(position).getServisDurumu();
        // Maps status to background: 20 green, 99 red, 100 blue, 9999988 yellow, anything else
        // white. Every branch sets a colour, so a recycled card never keeps the previous row's
        // colour.
        if(durum == 20){
            holder.contanier.setBackgroundColor(vrd_backgrngColor);
        }else if (durum == 99){
            holder.contanier.setBackgroundColor(i_backgrngColor);
        }else if (durum == 100){
            holder.contanier.setBackgroundColor(by_backgrngColor);
        }else if(durum == 9999988){
            holder.contanier.setBackgroundColor(se_backgrngColor);
        } else{
            holder.contanier.setBackgroundColor(default_backgrngColor);
        }

        // Only statuses 9999988, 0 and 10 get the menu. The other branch also clears the
        // long-click listener, because a recycled holder may still carry one from an earlier row.
        if(durum != 9999988 && durum != 0
                && durum != 10){
            holder.expandBtn.setVisibility(View.GONE);
            holder.contanier.setOnLongClickListener(null);
        }else {
            holder.expandBtn.setVisibility(View.VISIBLE);

            // Each bind starts collapsed; the Boolean tag is the expanded flag that onClick reads
            // and flips.
            holder.itemListContanier.setVisibility(View.GONE);
            holder.itemListContanier.setTag(new Boolean(false));

            // The holder is stored as the tag on each button so that a click handler can cast the
            // view's tag back to a ViewHolder.
            holder.optionFirst.setTag(holder);
            holder.etiketbaslangicsaatiata.setTag(holder);
            holder.etiketbitissaatiata.setTag(holder);

            holder.expandBtn.setOnClickListener(this);
            holder.expandBtn.setTag(holder);


            holder.contanier.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The status is re-read from the holder's current tag at press time, not taken
                    // from the bound position, so the check follows whichever record the holder
                    // now shows.
                    int satirDurum = ((M2_ServisSorumlusununServisiSurrogate) holder.itemView.getTag()).getServisDurumu();
                    if (satirDurum == 9999988 || satirDurum == 0
                            || satirDurum == 10) {

                        final AlertDialog SelectSadeceEkipmanGirisi;

                        final CharSequence[] secenekler = {
                                holder.contanier.getContext().getString(R.string.sadece_ekipman_giris_yap)
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(holder.contanier.getContext());
                        builder.setTitle("Seçiniz");
                        builder.setCancelable(true);

                        builder.setItems(secenekler, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog has a single option; matching its text routes the
                                // choice to onLongItemClick.
                                if (secenekler[which].equals(holder.contanier.getContext().getString(R.string.sadece_ekipman_giris_yap))) {
                                    // The position is taken when the option is tapped, so the
                                    // record fetched is the row's current one.
                                    int itemset = holder.getAdapterPosition();
                                    mClickListener.onLongItemClick(mDataset.get(itemset));
                                }
                            }

                        });

                        builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        SelectSadeceEkipmanGirisi = builder.create();
                        SelectSadeceEkipmanGirisi.show();
                    } else {
                        // Reached when the tagged record's status is none of 9999988, 0 or 10.
                        SnackbarWrapper.make(context, "Daha önce kayıt edilmiş", 1, 0);
                    }
                    // Returning true consumes the long press, so no regular click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the expand button, whose tag is set to its holder during binding.
        ViewHolder holder = (ViewHolder)view.getTag();
        // The position is captured once here, and the button listeners created below reuse it on
        // every later tap.
        final int mIndex = holder.getAdapterPosition();
        // A false tag means collapsed, so the menu expands and the buttons are wired; a true tag
        // means the menu collapses.
        if (!(boolean)holder.itemListContanier.getTag()){
            SenkronViewAnimationUtils.expand(holder.itemListContanier);
            holder.itemListContanier.setTag(new Boolean(true));
            holder.optionFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onLongItemClick(mDataset.get(mIndex));
                }
            });
            final M2_ServisSorumlusununServisiSurrogate servis = mDataset.get(mIndex);
            if(servis.getFirmaEtiketNo() != null && servis.getFirmaEtiketNo().length()>0){
                // This runs before servisRaporDetayRef is read below.
                mReadLabelListener.onInitRow(servis);
                holder.etiketbaslangicsaatiata.setVisibility(View.VISIBLE);
                holder.etiketbitissaatiata.setVisibility(View.VISIBLE);
                // The label buttons follow the recorded times: with neither time set, only the
                // start button shows; with the start set and the end empty, only the end button
                // shows; with both set, both are hidden.
                if(M2_Helper.servisRaporDetayRef.servisRapor.getBaslangicEtiketOkutmaSaatiText()!=null &&
                        M2_Helper.servisRaporDetayRef.servisRapor.getBaslangicEtiketOkutmaSaatiText().length()!=0 ){
                    holder.etiketbaslangicsaatiata.setVisibility(View.GONE);
                }else {
                    holder.etiketbitissaatiata.setVisibility(View.GONE);
                    holder.etiketbaslangicsaatiata.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mReadLabelListener.onReadLabel(mDataset.get(mIndex), M2_NFCReadForListActivity.GIRIS);
                        }
                    });
                }
                if(M2_Helper.servisRaporDetayRef.servisRapor.getBitisEtiketOkutmaSaatiText()!=null &&
                        M2_Helper.servisRaporDetayRef.servisRapor.getBitisEtiketOkutmaSaatiText().length()!=0 ){
                    holder.etiketbitissaatiata.setVisibility(View.GONE);
                }else {
                    holder.etiketbitissaatiata.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mReadLabelListener.onReadLabel(mDataset.get(mIndex), M2_NFCReadForListActivity.CIKIS);
                        }
                    });
                }
            }else {
                // Rows without a label number never show either label button.
                holder.etiketbaslangicsaatiata.setVisibility(View.GONE);
                holder.etiketbitissaatiata.setVisibility(View.GONE);
            }
        }else {
            // Only the flag changes on collapse; the listeners wired on the earlier expand stay in
            // place.
            SenkronViewAnimationUtils.collapse(holder.itemListContanier);
            holder.itemListContanier.setTag(new Boolean(false));
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Example: "ali kaya" first keeps the names containing "ali" and then, from those, the names
     * containing "kaya". Each term is matched as given against the lowercased name after Turkish
     * characters are replaced. Empty text restores every entry from arrayContanier.
     */
    public void filterServisler(String newText) {
        String[] terms = newText.split("\\s+");
        ArrayList<M2_ServisSorumlusununServisiSurrogate> updateList =  new ArrayList<>();
        mDataset.clear();

        if (newText.length() == 0) {
            mDataset.addAll(arrayContanier);
        } else {
            updateList.addAll(arrayContanier);
            for (String term : terms) {
                mDataset.clear();
                for (M2_ServisSorumlusununServisiSurrogate item : updateList) {
                    // Items with a null name never match.
                    if (item.getFirmaAdi()!= null && Functions.replaceTurkishCharacter(item.getFirmaAdi().toLowerCase()).contains(term)) {
                        mDataset.add(item);
                    }
                }
                // The items kept become the input for the next term, so an item stays only if it
                // matches all terms.
                updateList.clear();
                updateList.addAll(mDataset);
            }
            mDataset.clear();
            mDataset.addAll(updateList);
        }

        // Drops entries equal under the model's equals and hashCode, keeping the order in which
        // each was first seen.
        LinkedHashSet<M2_ServisSorumlusununServisiSurrogate> hashSet = new LinkedHashSet<>();
        hashSet.addAll(mDataset);
        mDataset.clear();
        mDataset.addAll(hashSet);
        // A full refresh is needed because the list may have shrunk, grown or been reordered.
        notifyDataSetChanged();
    }
}
