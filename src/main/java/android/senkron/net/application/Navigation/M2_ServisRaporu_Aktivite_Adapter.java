/*
 * Binds one expandable row per entry in M2_Helper.allHasereTurleri, each with an on/off switch and
 * two text fields, diger and aksiyon. The switch state of each row is kept in aktiveVarSwitchPos,
 * indexed by adapter position. The text goes into the M2_ServisRaporuHasereleriSurrogate in
 * M2_Helper.servisRaporDetayRef.servisRaporHasereleri that has the same HasereTurID, and that
 * entry is created if it is missing. At most one row is expanded at a time (expandedPosition). The
 * two shared text watchers are attached only to the expanded row, and only while its switch is on.
 * After each switch change the listener is told whether any switch is on.
 */
package android.senkron.net.application.Navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.senkron.UIHelper.SenkronEditText;
import android.senkron.UIHelper.SenkronViewAnimationUtils;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu.M2_ServisAktiviteFragment;
import android.senkron.net.application.R;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class M2_ServisRaporu_Aktivite_Adapter extends RecyclerView.Adapter<M2_ServisRaporu_Aktivite_Adapter.ViewHolder> implements View.OnClickListener {

    /**
     * Receives onAkitiviteAction calls through setDelegateStatus, and only when it is non-null.
     */
    private M2_ServisAktiviteFragment.AktiviteVarListener          mAkiviteListener;
    /**
     * Two watcher instances shared by every row and re-pointed through their mPosition field; -1
     * means they belong to no row, and txtID picks which report field they write.
     */
    private mAktiviteTextWatcher                                   bolgeWatcher, aksiyonWatcher;
    private Drawable                                               colorHeaderAktiviteVar;
    private Drawable                                               colorHeaderAktiviteYok;
    private Drawable                                               colorNotValid;
    /**
     * Holds positions as Integer objects whose header is drawn with colorNotValid when the row is
     * bound; an entry is removed by value when that row's switch changes or the row becomes the
     * expanded one.
     */
    public  ArrayList<Integer>                                     mNotValidList;
    private int                                                    expandedPosition;
    /**
     * Has one flag per entry of allHasereTurleri and is sized once here, so that list is expected
     * to keep its size while this adapter is in use.
     */
    public  boolean[]                                              aktiveVarSwitchPos;


    public M2_ServisRaporu_Aktivite_Adapter(Context context, M2_ServisAktiviteFragment.AktiviteVarListener listener) {
        colorHeaderAktiviteVar = context.getResources().getDrawable(R.drawable.servis_aktivite_var_header_shadow);
        colorHeaderAktiviteYok = context.getResources().getDrawable(R.drawable.servis_aktivite_item_header_shadow);
        colorNotValid = context.getResources().getDrawable(R.drawable.akitite_item_notvalid_header_shadow);
        mNotValidList = new ArrayList<>();
        expandedPosition = -1;
        aktiveVarSwitchPos = new boolean[M2_Helper.allHasereTurleri.size()];
        mAkiviteListener = listener;
        bolgeWatcher = new mAktiviteTextWatcher(-1, 0);
        aksiyonWatcher = new mAktiviteTextWatcher(-1, 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_servis_aktivite, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int mPosition) {
        // setting header
        holder.diger.removeTextChangedListener(bolgeWatcher);
        // Together with the line above, this detaches the shared watchers before the recycled
        // holder's text is reset, so that the reset text is not saved into the report under
        // another row.
        holder.aksiyon.removeTextChangedListener(aksiyonWatcher);
        holder.aktiviteAdi.setText(M2_Helper.allHasereTurleri.get(mPosition).getHasereTuru());
        // The old listener is cleared before setChecked(false), so resetting a recycled holder
        // does not run the toggle logic or notify the listener.
        holder.aktiviteSwitch.setOnCheckedChangeListener(null);
        holder.aktiviteSwitch.setChecked(false);
        holder.headerLL.setBackground(colorHeaderAktiviteYok);
        holder.diger.disableField(true);
        holder.aksiyon.disableField(true);

        // set active if already recorded in the servis rapor detay reference or switched on
        int hasereID = M2_Helper.allHasereTurleri.get(mPosition).HasereTurID;
        // A row counts as on if the report already has an entry for its HasereTurID or if the user
        // switched it on earlier; the flag is then set so later binds treat it as on.
        if (isAktiviteForHasereID(hasereID) || aktiveVarSwitchPos[mPosition]) {
            aktiveVarSwitchPos[mPosition] = true;
            // When a row was switched on but has no entry yet, this call appends a new empty
            // surrogate to the report.
            M2_ServisRaporuHasereleriSurrogate surrogate = getAktiveForHasereID(hasereID);
            holder.headerLL.setBackground(colorHeaderAktiviteVar);
            holder.aktiviteSwitch.setChecked(true);
            holder.diger.setText(surrogate.getBolgesi());
            holder.aksiyon.setText(surrogate.getAksiyon());

            // Every bind of a row that is on reports true, even if the status has not changed.
            setDelegateStatus(true);
        }

        holder.expandableLL.setVisibility(View.GONE);

        holder.aktiviteAdi.setTag(holder);
        holder.aktiviteAdi.setOnClickListener(this);
        holder.expandBTN.setTag(holder);
        holder.expandBTN.setOnClickListener(this);

        holder.aktiviteSwitch.setTag(holder);
        holder.aktiviteSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the switch changes, not taken from the bind, because
                // the holder may since show another position; it is boxed so remove(Object) drops
                // the value, e.g. 3, rather than the element at index 3.
                Integer position = holder.getAdapterPosition();

                mNotValidList.remove(position);

                if (isChecked) {
                    aktiveVarSwitchPos[position] = true;
                    holder.headerLL.setBackground(colorHeaderAktiviteVar);

                    holder.diger.enableField(true);
                    holder.aksiyon.enableField(true);

                    // Point the shared watchers at this row, if it is the expanded one, so typing
                    // is saved under its pest type.
                    if (position == expandedPosition) {
                        bolgeWatcher.mPosition = position;
                        aksiyonWatcher.mPosition = position;

                        holder.diger.addTextChangedListener(bolgeWatcher);
                        holder.aksiyon.addTextChangedListener(aksiyonWatcher);
                    }

                } else {
                    aktiveVarSwitchPos[position] = false;
                    // The watchers are only re-pointed to -1 if this row owns them; a collapsed
                    // row never had them attached.
                    if (position == expandedPosition) {
                        bolgeWatcher.mPosition = -1;
                        aksiyonWatcher.mPosition = -1;
                    }

                    holder.diger.removeTextChangedListener(bolgeWatcher);
                    holder.aksiyon.removeTextChangedListener(aksiyonWatcher);

                    holder.headerLL.setBackground(colorHeaderAktiviteYok);

                    holder.diger.disableField(true);
                    holder.aksiyon.disableField(true);
                }

                // Recomputed over all flags: switching row 2 off while row 4 is still on still
                // reports true.
                setDelegateStatus(checkIfIsAktivite());
            }
        });

        holder.diger.setTag(holder);
        holder.aksiyon.setTag(holder);

        // The fields become editable and the watchers are attached only when the row is both
        // expanded and switched on; a collapsed row keeps its fields disabled.
        boolean isExpanded = mPosition == expandedPosition;
        if (isExpanded) {
            if (aktiveVarSwitchPos[mPosition]) {
                holder.diger.enableField(true);
                holder.aksiyon.enableField(true);

                bolgeWatcher.mPosition = mPosition;
                aksiyonWatcher.mPosition = mPosition;

                holder.diger.addTextChangedListener(bolgeWatcher);
                holder.aksiyon.addTextChangedListener(aksiyonWatcher);
            }
            // A rotation of 0 marks an expanded row and -90 a collapsed one, which matches the +90
            // animation in onClick.
            holder.expandBTN.setRotation(0f);
            SenkronViewAnimationUtils.expand(holder.expandableLL);
        } else {
            holder.expandBTN.setRotation(-90f);
            SenkronViewAnimationUtils.collapse(holder.expandableLL);
        }

        // Applied last, so the not-valid header overrides both the on and off header backgrounds.
        if (mNotValidList.contains(mPosition))
            holder.headerLL.setBackground(colorNotValid);
    }

    /**
     * Returns true on the first set flag, and false when no flag is set or the array is empty.
     */
    private boolean checkIfIsAktivite() {
        for (boolean checked : aktiveVarSwitchPos) {
            if (checked)
                return true;
        }

        return false;
    }

    private void setDelegateStatus(boolean status) {
        if (mAkiviteListener != null)
            mAkiviteListener.onAkitiviteAction(status);
    }


    @Override
    public int getItemCount() {
        return M2_Helper.allHasereTurleri.size();
    }

    @Override
    public void onClick(View view) {
        // The tag was set to the row's holder in onBindViewHolder.
        ViewHolder holder = (ViewHolder) view.getTag();

        // Rebinds the row that was expanded before, so it draws collapsed.
        if (expandedPosition >= 0)
            notifyItemChanged(expandedPosition);

        // Clicking the expanded row collapses it to -1; otherwise the clicked row becomes the
        // expanded one. For example, with row 2 expanded, clicking row 5 rebinds row 2 and sets
        // expandedPosition to 5.
        expandedPosition = expandedPosition == holder.getAdapterPosition() ? -1 : holder.getAdapterPosition();
        // Boxed so that the value is removed, not an index; this clears the not-valid mark of the
        // row that was just expanded.
        mNotValidList.remove(Integer.valueOf(expandedPosition));
        notifyItemChanged(expandedPosition);

        // Turns the arrow by +90 relative to its current rotation, e.g. from -90 to 0; the rebind
        // also sets the rotation directly.
        holder.expandBTN.animate().rotationBy(90f).start();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageButton expandBTN;
        public TextView             aktiviteAdi;
        public Switch               aktiviteSwitch;
        public LinearLayout         expandableLL;
        public LinearLayout         headerLL;
        public SenkronEditText diger, aksiyon;

        public ViewHolder(View itemView) {
            super(itemView);

            aktiviteSwitch = itemView.findViewById(R.id.aktivite_item_switch);
            expandBTN = itemView.findViewById(R.id.aktivite_item_expandBTN);
            aktiviteAdi = itemView.findViewById(R.id.aktivite_item_adi);
            diger = itemView.findViewById(R.id.akitive_item_digerField);
            aksiyon = itemView.findViewById(R.id.akitive_item_issAksiyonu);
            expandableLL = itemView.findViewById(R.id.aktivite_item_content);
            headerLL = itemView.findViewById(R.id.aktivite_item_header);

        }

    }

    // DATA BINDINGS
    private M2_ServisRaporuHasereleriSurrogate getAktiveForHasereID(int hasereTurID) {
        // Linear search that returns the first entry with this HasereTurID; when none is found, it
        // appends a new entry to the report, so calling it has that side effect.
        for (M2_ServisRaporuHasereleriSurrogate surrogate : M2_Helper.servisRaporDetayRef.servisRaporHasereleri) {
            if (surrogate.HasereTurID == hasereTurID)
                return surrogate;
        }

        M2_ServisRaporuHasereleriSurrogate surrogate = new M2_ServisRaporuHasereleriSurrogate();
        surrogate.HasereTurID = hasereTurID;
        M2_Helper.servisRaporDetayRef.servisRaporHasereleri.add(surrogate);
        return surrogate;
    }

    /**
     * Read-only counterpart of getAktiveForHasereID: it never adds an entry.
     */
    private boolean isAktiviteForHasereID(int hasereTurID) {
        for (M2_ServisRaporuHasereleriSurrogate surrogate : M2_Helper.servisRaporDetayRef.servisRaporHasereleri) {
            if (surrogate.HasereTurID == hasereTurID)
                return true;
        }

        return false;
    }

    /**
     * Looks up or creates the report entry for the row's HasereTurID and stores the text as its
     * bolgesi.
     */
    private void onBolgeEntry(int position, String newEntry) {
        M2_ServisRaporuHasereleriSurrogate surrogate = getAktiveForHasereID(M2_Helper.allHasereTurleri.get(position).getHasereTurID());
        M2_Helper.servisRaporDetayRef.servisRaporHasereleri.get(M2_Helper.servisRaporDetayRef.servisRaporHasereleri.indexOf(surrogate))
                .setBolgesi(newEntry);
    }

    /**
     * Same path as onBolgeEntry, but it stores the text as the entry's aksiyon.
     */
    private void onAksiyonEntry(int position, String newEntry) {
        M2_ServisRaporuHasereleriSurrogate surrogate = getAktiveForHasereID(M2_Helper.allHasereTurleri.get(position).getHasereTurID());
        M2_Helper.servisRaporDetayRef.servisRaporHasereleri.get(M2_Helper.servisRaporDetayRef.servisRaporHasereleri.indexOf(surrogate))
                .setAksiyon(newEntry);
    }


    /**
     * A non-static inner class, so each callback reads the adapter's current expandedPosition.
     */
    private class mAktiviteTextWatcher implements TextWatcher {

        public  int mPosition;
        public  int txtID; // 0 for bolge and 1 for aksiyon

        private mAktiviteTextWatcher (int mPosition, int txtID) {
            this.mPosition = mPosition;
            this.txtID = txtID;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A change is saved only when the watcher's position equals expandedPosition; with
            // txtID 0 and a real position the text goes to bolgesi, and any other matching case
            // goes to aksiyon.
            if (mPosition == expandedPosition && mPosition != -1 && txtID == 0)
                onBolgeEntry(mPosition, charSequence.toString());
            else if (mPosition == expandedPosition)
                onAksiyonEntry(mPosition, charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
