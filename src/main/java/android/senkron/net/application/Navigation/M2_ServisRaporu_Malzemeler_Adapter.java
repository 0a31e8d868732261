/*
 * Shows one expandable row per entry of M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri, with
 * its name looked up by MalzemeID in a map built from secilenMalzemeler at construction. Each
 * row's miktar and kullaninOrani fields write straight back into that entry through text watchers
 * tied to the row's holder. A long press on kullaninOrani offers choices split by ';' from
 * getKullanimOranlari. Clicking the name or the arrow toggles the single expanded row. The delete
 * button removes the material from both report lists. Each edit changes the shared report object
 * directly, with no copy.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.senkron.UIHelper.SenkronViewAnimationUtils;
import android.senkron.UIHelper.SnackbarWrapper;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_MalzemelerSurrogate;
import android.senkron.net.application.R;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class M2_ServisRaporu_Malzemeler_Adapter extends RecyclerView.Adapter<M2_ServisRaporu_Malzemeler_Adapter.ViewHolder>
        implements View.OnClickListener,
                   View.OnLongClickListener {

    /**
     * Maps MalzemeID to a name and is filled only in the constructor, so a material added to
     * secilenMalzemeler later has no entry here.
     */
    private HashMap<Integer, String> malzemeAdiList;
    private int              expandedPosition = -1;
    /**
     * Needed to build the choice dialog and the snackbar in onLongClick.
     */
    private Context          mContext;


    public M2_ServisRaporu_Malzemeler_Adapter(Context context) {
        malzemeAdiList = new HashMap<>();
        mContext = context;

        // When MalzemeID values repeat, put keeps the name that comes last.
        for (int i = 0; i < M2_Helper.servisRaporDetayRef.secilenMalzemeler.size(); i++) {
            malzemeAdiList.put(M2_Helper.servisRaporDetayRef.secilenMalzemeler.get(i).MalzemeID,
                               M2_Helper.servisRaporDetayRef.secilenMalzemeler.get(i).getMalzemeAdi());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_servis_malzeme, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.malzemeAdi.setText(malzemeAdiList.get(M2_Helper.servisRaporDetayRef
                                                                             .servisRaporMalzemeleri
                                                                             .get(position)
                                                                             .getMalzemeID()));
        holder.malzemeAdi.setOnClickListener(this);
        holder.malzemeAdi.setTag(holder);

        // On a rebind the watcher is already attached, so this setText also runs it.
        holder.miktarField.setText(String.valueOf(M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(position).Miktari));
        // The tag must be set before the watcher is built, because the watcher reads its holder
        // from the tag. Watchers are added only on the first bind of a holder.
        holder.miktarField.setTag(holder);
        if (!holder.watchersAdded) {
            // Because watchersAdded is kept per holder, each recycled view keeps exactly one
            // watcher per field, tied to its holder rather than to a fixed position.
            holder.miktarField.addTextChangedListener(new mTextWatcher(holder.miktarField));
        }

        // A null KO is shown as empty text.
        holder.kullaninOrani.setText(M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(position).KO != null?
                                     M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(position).KO : "");
        holder.kullaninOrani.setTag(holder);
        holder.kullaninOrani.setOnLongClickListener(this);
        if (!holder.watchersAdded) {
            holder.kullaninOrani.addTextChangedListener(new mTextWatcher(holder.kullaninOrani));
            // The flag is set only after both fields have their watchers.
            holder.watchersAdded = true;
        }

        // Hidden first; the expand or collapse call below sets the final state.
        holder.expandableLL.setVisibility(View.GONE);

        holder.expandBTN.setTag(holder);
        holder.expandBTN.setOnClickListener(this);
        holder.silBtn.setTag(holder);
        holder.silBtn.setOnClickListener(this);

        boolean isExpanded = position == expandedPosition;
        if (isExpanded) {
            holder.expandBTN.setRotation(0f);
            SenkronViewAnimationUtils.expand(holder.expandableLL);
        } else {
            holder.expandBTN.setRotation(-90f);
            SenkronViewAnimationUtils.collapse(holder.expandableLL);
        }
    }


    @Override
    public int getItemCount() {
        return M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView             malzemeAdi;
        private AppCompatImageButton expandBTN;
        private LinearLayout         expandableLL;
        private TextInputEditText    miktarField;
        private TextInputEditText    kullaninOrani;
        private Button               silBtn;
        private boolean              watchersAdded;


        public ViewHolder(View itemView) {
            super(itemView);

            malzemeAdi = itemView.findViewById(R.id.malzeme_item_adi);
            expandBTN = itemView.findViewById(R.id.malzeme_item_expandBTN);
            miktarField = itemView.findViewById(R.id.txt_malzeme_miktar);
            kullaninOrani = itemView.findViewById(R.id.txt_malzeme_kullaninOrani);
            expandableLL = itemView.findViewById(R.id.malzeme_item_content);
            silBtn = itemView.findViewById(R.id.malzeme_item_silBTN);
        }
    }

    @Override
    public void onClick(View view) {
        int            buttonID = view.getId();
        ViewHolder     holder = (ViewHolder) view.getTag();
        // Clicks on a holder that has no adapter position, e.g. one already being removed, are
        // ignored.
        int            currentPosition = holder.getAdapterPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The name and the arrow toggle expansion; any other view with this listener, i.e. silBtn,
        // deletes the row.
        if (buttonID == R.id.malzeme_item_expandBTN || buttonID == R.id.malzeme_item_adi) {

            if (expandedPosition >= 0)
                notifyItemChanged(expandedPosition);

            // For example, with row 1 expanded, clicking row 1 sets -1 and clicking row 3 sets 3.
            expandedPosition = expandedPosition == currentPosition ? -1 : currentPosition;

            // The clicked holder is animated directly instead of being rebound through
            // notifyItemChanged.
            if (expandedPosition == currentPosition) {
                SenkronViewAnimationUtils.expand(holder.expandableLL);
                holder.expandBTN.animate().rotationBy(90f).start();
            } else {
                SenkronViewAnimationUtils.collapse(holder.expandableLL);
                holder.expandBTN.animate().rotationBy(-90f).start();
            }
        } else {
            // Removes the first selected material with the row's MalzemeID; the break is needed
            // because removing during a for-each would throw ConcurrentModificationException on
            // the next step.
            for (M2_MalzemelerSurrogate surrogate : M2_Helper.servisRaporDetayRef.secilenMalzemeler) {
                if (surrogate.MalzemeID == M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(currentPosition).MalzemeID) {
                    M2_Helper.servisRaporDetayRef.secilenMalzemeler.remove(surrogate);
                    break;
                }
            }
            // Removes the entry taken at this index, then notifyItemRemoved lets RecyclerView
            // shift the rows after it.
            M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.remove(
                    M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(currentPosition));
            notifyItemRemoved(currentPosition);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Final because the dialog callback below uses it after this method returns.
        final int  position = holder.getAdapterPosition();

        // The choices come from secilenMalzemeler at the same index as the row; the dialog opens
        // only when that string is non-null and non-empty.
        if (M2_Helper.servisRaporDetayRef.secilenMalzemeler.get(position).getKullanimOranlari() != null
            && !M2_Helper.servisRaporDetayRef.secilenMalzemeler.get(position).getKullanimOranlari().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.select_dialog_singlechoice);
            // For example, "a;b" becomes the two choices "a" and "b".
            String[] kullanim_oranlari = M2_Helper.servisRaporDetayRef
                                                 .secilenMalzemeler
                                                 .get(position)
                                                 .getKullanimOranlari()
                                                 .split(";");
            for (String x : kullanim_oranlari) {
                arrayAdapter.add(x);
            }

            builder.setNegativeButton(mContext.getResources().getString(R.string.iptal),
                                      new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              dialog.dismiss();
                                          }
                                      });

            // The chosen text becomes the entry's KO, and the row is rebound so the field shows
            // it.
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(position).KO
                            = arrayAdapter.getItem(which);
                    notifyItemChanged(position);
                }
            });

            builder.show();
        } else {
            SnackbarWrapper.make(mContext, mContext.getResources().getString(R.string.kullanim_orani_tanimlanmamis),
                                 -1, 3).show();
        }

        // Returning true consumes the long press.
        return true;
    }



    /**
     * Static, so it works only through the holder and field it is given; the field's view id
     * decides which value of the entry it writes.
     */
    private static class mTextWatcher implements TextWatcher {

        private ViewHolder holder;
        private View       view;

        private mTextWatcher(View view) {
            // The holder is read from the tag, so the tag must be set before this constructor
            // runs.
            this.holder = (ViewHolder) view.getTag();
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The position is read on each change, so edits follow the row even after other rows
            // are inserted or removed.
            int position = holder.getAdapterPosition();

            switch (view.getId()) {
                case R.id.txt_malzeme_kullaninOrani:
                    M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(position).KO = charSequence.toString();
                    break;

                case R.id.txt_malzeme_miktar:
                    // Text that is empty or not an integer is saved as 0: "" and "1a" give 0, and
                    // "12" gives 12.
                    int miktar = 0;
                    try {
                        miktar = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException ignored) { }

                    M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri.get(position).Miktari = miktar;
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
