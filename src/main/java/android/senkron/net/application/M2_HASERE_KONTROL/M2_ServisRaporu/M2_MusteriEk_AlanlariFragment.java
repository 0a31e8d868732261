/*
 * Shows a service report's customer extra fields as a list and opens a detail screen for the
 * tapped entry. The layout is inflated in onCreateView, and the list and its adapter are built
 * once the view exists. The adapter reports taps back to this fragment as an Integer, which is
 * forwarded to the detail activity. When that activity returns RESULT_OK, the whole list is
 * redrawn. The host activity must implement onRaporFragmentAction or attaching fails.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.UIHelper.RecyclerViewDivider;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.Navigation.M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter;
import android.senkron.net.application.R;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class M2_MusteriEk_AlanlariFragment extends BaseM2Fragment
                                           implements M2_Helper.onRecyclerViewClick {

    /**
     * Request code shared by onItemClick and onActivityResult, so a result is only acted on when
     * it answers this fragment's own launch.
     */
    private static final int EDIT_UYGUNSUZLUK_DETAY_REQUEST = 3333;

    private RecyclerView recyclerView;
    private M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter mAdapter;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private M2_Helper.onRaporFragmentAction mListener;

    public M2_MusteriEk_AlanlariFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment M2_MusteriEk_AlanlariFragment.
     */
    public static M2_MusteriEk_AlanlariFragment newInstance() {
        M2_MusteriEk_AlanlariFragment fragment = new M2_MusteriEk_AlanlariFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCustomToolbar = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_m2_musteri_ek_alanlari, container, false);
        return _view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initForm must run after onCreateView, because it looks up the RecyclerView inside _view,
        // which onCreateView assigns.
        initForm();
    }

    private void initForm() {
        recyclerView = (RecyclerView) _view.findViewById(R.id.servis_muteri_ek_alanlari_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Passing this fragment as the click callback is what routes row taps to onItemClick and
        // onLongItemClick.
        mAdapter = new M2_ServisRaporu_Musteri_Ek_Alanlari_Adapter(getActivity(), this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setUpToolbar() {
        View toolbarLayout = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);

        TextView titleTV = (TextView) toolbarLayout.findViewById(R.id.title_text);

        titleTV.setText(getResources().getString(R.string.musteri_ek_alanlari));

        setCustomToolbar(toolbarLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface causes a RuntimeException at attach time
        // rather than a later failure.
        if (context instanceof M2_Helper.onRaporFragmentAction) {
            mListener = (M2_Helper.onRaporFragmentAction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean isFragmentValid() {
        // The fragment has no input of its own to check, so it always reports itself valid.
        return true;
    }

    @Override
    public void onItemClick(Object t) {
        // The adapter must pass an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int item = (Integer) t;

        Intent intent = new Intent(getContext(), M2_ServisUygunsuzlukDetayActivity.class);
        intent.putExtra("SELECTED_UYGUNSUZLUK_DETAY", item);
        // False tells the detail activity to edit the selected existing entry rather than create
        // one.
        intent.putExtra("IS_SELECTED_UYGUNSUZLUK_DETAY_NEW", false);
        startActivityForResult(intent, EDIT_UYGUNSUZLUK_DETAY_REQUEST);
    }

    @Override
    public void onLongItemClick(Object t) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or foreign result leaves the list untouched. Otherwise every row is rebound,
        // since the detail screen may have changed the shown data in place.
        if (requestCode == EDIT_UYGUNSUZLUK_DETAY_REQUEST && resultCode == Activity.RESULT_OK) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
