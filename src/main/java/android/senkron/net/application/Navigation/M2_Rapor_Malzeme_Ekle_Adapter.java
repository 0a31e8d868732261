/*
 * Lists the materials not yet chosen in the shared report so the user can toggle them into
 * selectedMalzemeler. Chosen rows turn green and their button rotates. The constructor copies
 * M2_Helper.allMalzemeler, removes those whose MalzemeID appears in the report's
 * secilenMalzemeler, and keeps a copy for filterServisler to rebuild from. A click on a row's
 * button or its background flips that row's membership, animates the change, and tells the hosting
 * context whether any material is selected.
 */
package android.senkron.net.application.Navigation;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.senkron.UIHelper.Functions;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_MalzemelerSurrogate;
import android.senkron.net.application.R;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class M2_Rapor_Malzeme_Ekle_Adapter extends RecyclerView.Adapter<M2_Rapor_Malzeme_Ekle_Adapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private int malzemeAdded, normalBodyColor;
    private Drawable colorBckAdd, colorBckDelete;
    private M2_Helper.MalzemeAdapterListener delegate;
    /**
     * Starts empty for each adapter; only onClick adds to it or removes from it.
     */
    public List<M2_MalzemelerSurrogate> selectedMalzemeler;
    /**
     * The rows now shown; filterServisler refills it, while selectedMalzemeler keeps selections
     * across filters because membership is checked with contains.
     */
    private List<M2_MalzemelerSurrogate> availableMalzemeler;
    private ArrayList<M2_MalzemelerSurrogate> arrayContanier = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView kodField, birimField, adField;
        private LinearLayout contentBody;
        private AppCompatImageButton addClearBTN;
        private RelativeLayout btnBckng;
        public ViewHolder(View itemView){
            super(itemView);
            kodField = (TextView)itemView.findViewById(R.id.malzme_kod_field);
            birimField = (TextView)itemView.findViewById(R.id.malzme_birim_field);
            adField = (TextView)itemView.findViewById(R.id.malzme_adi_field);
            contentBody = (LinearLayout)itemView.findViewById(R.id.malzeme_ekle_content);
            addClearBTN = (AppCompatImageButton)itemView.findViewById(R.id.malzeme_item_ekle_btn);
            btnBckng = (RelativeLayout)itemView.findViewById(R.id.malzeme_ekle_btn_bckng);
        }

    }

    public M2_Rapor_Malzeme_Ekle_Adapter(Context context){
        this.mContext = context;
        colorBckAdd = this.mContext.getResources().getDrawable(R.drawable.add_btn_bck);
        colorBckDelete = this.mContext.getResources().getDrawable(R.drawable.clear_btn_bckng);
        selectedMalzemeler = new ArrayList<>();
        malzemeAdded = this.mContext.getResources().getColor(R.color.material_green_400);
        normalBodyColor = this.mContext.getResources().getColor(R.color.material_gray_300);
        availableMalzemeler = new ArrayList<>();
        availableMalzemeler.addAll(M2_Helper.allMalzemeler);
        // Materials already chosen for the report are not offered again
        for(M2_MalzemelerSurrogate secilen : M2_Helper.servisRaporDetayRef.secilenMalzemeler){
            for(M2_MalzemelerSurrogate item : M2_Helper.allMalzemeler){
                // Matching is by MalzemeID, so a chosen entry removes the list's own instance even
                // when the two are different objects.
                if(secilen.MalzemeID == item.MalzemeID){
                    availableMalzemeler.remove(item);
                }
            }
        }
        arrayContanier.addAll(availableMalzemeler);
        // The context must also be the listener; any other context makes construction fail.
        if (context instanceof M2_Helper.MalzemeAdapterListener){
            delegate = (M2_Helper.MalzemeAdapterListener)context;
        }else
            throw new RuntimeException(context.toString() + " must implement M2_Helper.MalzemeAdapterListener");
    }

    @Override
    public M2_Rapor_Malzeme_Ekle_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_malzme_ekle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Selection state is reapplied on every bind without animation so recycled holders look
        // right; a 45-degree rotation marks the delete look.
        if (selectedMalzemeler.contains(availableMalzemeler.get(position))){
            holder.btnBckng.setBackground(colorBckDelete);
            holder.contentBody.setBackgroundColor(malzemeAdded);
            holder.addClearBTN.setRotation(45.0f);
        }else{
            holder.btnBckng.setBackground(colorBckAdd);
            holder.contentBody.setBackgroundColor(normalBodyColor);
            holder.addClearBTN.setRotation(0.0f);
        }
        holder.kodField.setText(String.format(Locale.getDefault(), ": %s",
                availableMalzemeler.get(position).getMalzemeKodu()));

        holder.birimField.setText(String.format(Locale.getDefault(), ": %s",
                availableMalzemeler.get(position).getBirimi()));

        holder.adField.setText(String.format(Locale.getDefault(), ": %s",
                availableMalzemeler.get(position).getMalzemeAdi()));

        // Both the button and its background send clicks to onClick, and each carries the holder
        // as its tag.
        holder.addClearBTN.setOnClickListener(this);
        holder.btnBckng.setOnClickListener(this);
        holder.btnBckng.setTag(holder);
        holder.addClearBTN.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return availableMalzemeler.size();
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        int location = holder.getAdapterPosition();
        // Skips clicks on a row that is being removed or is not yet laid out.
        if (location == RecyclerView.NO_POSITION) return;
        if (selectedMalzemeler.contains(availableMalzemeler.get(location))){
            selectedMalzemeler.remove(availableMalzemeler.get(location));
            changeColorForEvent(false,holder);
        }else {
            selectedMalzemeler.add(availableMalzemeler.get(location));
            changeColorForEvent(true,holder);
        }
        // The host gets true while at least one material is chosen, e.g. true after the first add
        // and false after the last removal.
        delegate.malzemeActivity(selectedMalzemeler.size()>0);
    }

    /**
     * With IS true the row animates over 250 ms towards the selected look, and with false it
     * animates back to the normal look; the button background drawable swaps at once.
     */
    private void changeColorForEvent(boolean IS, ViewHolder holder){
        if (IS){
            ObjectAnimator colorAnimation = ObjectAnimator.ofObject(holder.contentBody, "backgroundColor", new ArgbEvaluator(), normalBodyColor,malzemeAdded);
            colorAnimation.setDuration(250);
            colorAnimation.start();

            ObjectAnimator btnAnimation = ObjectAnimator.ofObject(holder.addClearBTN, "rotation", new ArgbEvaluator(), 0, 45);
            btnAnimation.setDuration(250);
            btnAnimation.start();
            holder.btnBckng.setBackground(colorBckDelete);
        }else{
            ObjectAnimator colorAnimation = ObjectAnimator.ofObject(holder.contentBody, "backgroundColor", new ArgbEvaluator(), malzemeAdded,normalBodyColor);
            colorAnimation.setDuration(250);
            colorAnimation.start();

            ObjectAnimator btnAnimation = ObjectAnimator.ofObject(holder.addClearBTN, "rotation", new ArgbEvaluator(), 45, 0);
            btnAnimation.setDuration(250);
            btnAnimation.start();
            holder.btnBckng.setBackground(colorBckAdd);
        }
    }

    /**
     * Uses the same all-terms-must-match filter as the service list, applied to material names;
     * selections survive filtering because they live in selectedMalzemeler, not in the shown list.
     */
    public void filterServisler(String newText) {
        String[] terms = newText.split("\\s+");
        ArrayList<M2_MalzemelerSurrogate > updateList =  new ArrayList<>();
        availableMalzemeler.clear();

        if (newText.length() == 0) {
            availableMalzemeler.addAll(arrayContanier);
        } else {
            updateList.addAll(arrayContanier);
            for (String term : terms) {
                availableMalzemeler.clear();
                for (M2_MalzemelerSurrogate item : updateList) {
                    if (item.getMalzemeAdi()!= null && Functions.replaceTurkishCharacter(item.MalzemeAdi.toLowerCase()).contains(term)) {
                        availableMalzemeler.add(item);
                    }
                }
                updateList.clear();
                updateList.addAll(availableMalzemeler);
            }
            availableMalzemeler.clear();
            availableMalzemeler.addAll(updateList);
        }

        // Drops entries equal under the model's equals and hashCode, keeping the order in which
        // each was first seen.
        LinkedHashSet<M2_MalzemelerSurrogate> hashSet = new LinkedHashSet<>();
        hashSet.addAll(availableMalzemeler);
        availableMalzemeler.clear();
        availableMalzemeler.addAll(hashSet);
        // A full refresh is needed because positions change, and onClick resolves the clicked
        // material by its adapter position.
        notifyDataSetChanged();
    }
}
