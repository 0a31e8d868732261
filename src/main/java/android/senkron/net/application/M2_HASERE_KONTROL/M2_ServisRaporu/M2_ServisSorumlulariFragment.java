/*
 * A tab fragment of the service report pager that lists entries through
 * M2_ServisRaporu_Personeller_Adapter and handles that adapter's clicks as
 * M2_Helper.onRecyclerViewClick. A row click opens M2_PersonelSecDialogActivity with the row index
 * in the extra "PERSONEL_SEC_DIALOG_INDEX" under request code 1111. On RESULT_OK, onActivityResult
 * reads the same extra back from the reply and refreshes only that row. isFragmentValid always
 * returns true, so the pager never holds the user on this tab.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.UIHelper.RecyclerViewDivider;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.Navigation.M2_ServisRaporu_Personeller_Adapter;
import android.senkron.net.application.R;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Use the {@link M2_ServisSorumlulariFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class M2_ServisSorumlulariFragment extends BaseM2Fragment implements M2_Helper.onRecyclerViewClick {
    private M2_ServisRaporu_Personeller_Adapter mAdapter;
    private M2_Helper.onRaporFragmentAction mListener;

    public M2_ServisSorumlulariFragment() {
        // Required empty public constructor
    }

    public static M2_ServisSorumlulariFragment newInstance() {
        return new M2_ServisSorumlulariFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this fragment as supplying its own toolbar through setUpToolbar.
        this.hasCustomToolbar = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_m2_servis_sorumlulari, container, false);
        return _view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    @Override
    public void setUpToolbar() {
        View customToolbar = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        TextView titleTxt = customToolbar.findViewById(R.id.title_text);
        String title = getResources().getString(R.string.servis_sorumlulari);
        titleTxt.setText(title);

        // Only the title is set here; the toolbar buttons keep whatever visibility the layout
        // gives them.
        setCustomToolbar(customToolbar);
    }

    private void init() {
        RecyclerView recyclerView = _view.findViewById(R.id.servis_sorumlari_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // divider between the list items
        recyclerView.addItemDecoration(new RecyclerViewDivider(5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Passing this fragment as the click handler routes row clicks to onItemClick and
        // onLongItemClick.
        mAdapter = new M2_ServisRaporu_Personeller_Adapter(getActivity(), this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof M2_Helper.onRaporFragmentAction) {
            mListener = (M2_Helper.onRaporFragmentAction) context;
        } else {
            // Failing in onAttach stops the fragment from running inside a host that cannot
            // receive rapor fragment actions.
            throw new RuntimeException(context.toString()
                    + " must implement M2_Helper.onRaporFragmentAction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(Object index) {
        // The cast unboxes the Object, so it must hold an Integer; any other type throws
        // ClassCastException and null throws NullPointerException.
        int idx = (int) index;
        Intent intent = new Intent(getContext(), M2_PersonelSecDialogActivity.class);
        intent.putExtra("PERSONEL_SEC_DIALOG_INDEX", idx);

        // The code 1111 is matched in onActivityResult below, where the reply arrives.
        startActivityForResult(intent, 1111);
    }

    /**
     * Long clicks are ignored on this tab.
     */
    @Override
    public void onLongItemClick(Object index) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1111: {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives -1, which skips the refresh; a valid index such as 2
                    // rebinds only the third row.
                    int index = data.getIntExtra("PERSONEL_SEC_DIALOG_INDEX", -1);
                    if (index != -1)
                        mAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public boolean isFragmentValid() {
        // nothing to validate on this tab
        return true;
    }
}
