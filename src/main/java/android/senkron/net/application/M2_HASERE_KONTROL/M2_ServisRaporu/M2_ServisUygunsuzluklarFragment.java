/*
 * Shows the current service report's nonconformities in a RecyclerView and opens
 * M2_ServisUygunsuzlukDetayActivity to create or edit one. Both paths hand over the record through
 * the shared Project.currentUygunsuzluk. The toolbar's new button puts a fresh object there, and
 * an item click puts the list entry at the clicked position there. The detail activity edits that
 * object in place or appends it to M2_Helper.servisRaporDetayRef.raporUygunsuzluklari, and a
 * RESULT_OK return refreshes the adapter. The host activity must implement
 * M2_Helper.onRaporFragmentAction, or attaching throws.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.RecyclerViewDivider;
import android.senkron.Utils.M2_Helper;
import android.senkron.app.Project;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.net.application.Navigation.M2_ServisRaporu_Uygunsuzluk_Adapter;
import android.senkron.net.application.R;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * M2-DOIT Servis Uygunsuzluklar Fragment sınıfıdır. Servis Rapor tab grubunun yönetim fragment ını temsil eder.
 */
public class M2_ServisUygunsuzluklarFragment extends BaseM2Fragment implements M2_Helper.onRecyclerViewClick{

    /**
     * Request code used by both launches and matched in onActivityResult.
     */
    private static final int UYGUNSUZLUKLAR_REQUEST_CODE = 3333;

    private M2_Helper.onRaporFragmentAction mListener;

    private RecyclerView recyclerView;
    private M2_ServisRaporu_Uygunsuzluk_Adapter mAdapter;

    public M2_ServisUygunsuzluklarFragment() {}

    /**
     * Fragment ın instance ı için new methodudur.
     * @return - Fragment nesnesini döner.
     */
    public static M2_ServisUygunsuzluklarFragment newInstance() {

        M2_ServisUygunsuzluklarFragment fragment = new M2_ServisUygunsuzluklarFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCustomToolbar = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // _view is kept for initForm, which looks up the RecyclerView through it once
        // onViewCreated runs.
        _view = inflater.inflate(R.layout.fragment_m2_servis_uygunsuzluklar, container, false);
        return _view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initForm();
    }

    /**
     * Recycler View oluşturulup dataları işler ve adapter ı atıyoruz.
     */
    private void initForm() {

        recyclerView = (RecyclerView) _view.findViewById(R.id.servis_uygunsuzluklar_recyclerView);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives this fragment as its click callback, so taps come back through
        // onItemClick and onLongItemClick.
        mAdapter = new M2_ServisRaporu_Uygunsuzluk_Adapter(getActivity(), this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setUpToolbar() {

        View layout =getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        TextView title = (TextView) layout.findViewById(R.id.title_text);
        title.setText(getResources().getString(R.string.servis_uygunsuzluklari));

        Button leftBTN = (Button) layout.findViewById(R.id.leftBtn);
        leftBTN.setVisibility(View.INVISIBLE);

        Button rightBTN = (Button) layout.findViewById(R.id.rightBtn);
        rightBTN.setVisibility(View.VISIBLE);
        rightBTN.setText(String.format(Locale.getDefault(), " %s", getResources().getString(R.string.yeni)));

        // setCompoundDrawables draws with the drawable's own bounds, so the icon is first given a
        // 20dp square. A null icon is passed on as no drawable.
        Drawable icon = getContext().getResources().getDrawable(R.drawable.basla_icon);
        int unit = Functions.dpToPx(20,getContext());
        if (icon != null)
            icon.setBounds(0, 0, unit, unit);
        rightBTN.setCompoundDrawablePadding(Functions.dpToPx(5,getContext()));
        rightBTN.setCompoundDrawables(null, null, icon, null);

        rightBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new object replaces the shared current record before launching, so the detail
                // screen does not reopen the last record shown.
                Project.currentUygunsuzluk = new M2_SozlesmeHizmetUygunsuzluklariSurrogate(1);
                Intent intent = new Intent(getContext(), M2_ServisUygunsuzlukDetayActivity.class);
                startActivityForResult(intent, UYGUNSUZLUKLAR_REQUEST_CODE);
            }
        });

        this.setCustomToolbar(layout);
    }

    @Override
    public boolean isFragmentValid() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host lacks the callback interface; mListener is cleared
        // again in onDetach.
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
    public void onItemClick(Object data) {
        // data must be a boxed Integer, or the cast throws. The position is used directly as an
        // index into raporUygunsuzluklari.
        int position = (int) data;
        Intent intent = new Intent(getContext(), M2_ServisUygunsuzlukDetayActivity.class);

        Project.currentUygunsuzluk = M2_Helper.servisRaporDetayRef.raporUygunsuzluklari.get(position);
        startActivityForResult(intent, UYGUNSUZLUKLAR_REQUEST_CODE);
    }

    @Override
    public void onLongItemClick(Object data) {

    }

    /**
     * Activity(aktiviteden) dönen data intent ı ve requestcode una göre işlemler yapılır.
     * @param requestCode - Aktivite request kodudur.
     * @param resultCode - Aktivite sonuç kodudur.
     * @param data - Aktiviteden dönen intent nesnesidir.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UYGUNSUZLUKLAR_REQUEST_CODE ) {
            if(resultCode == Activity.RESULT_OK){
                // A full refresh, since the detail screen may have changed the shared object or
                // appended to the list; a canceled result skips it.
                mAdapter.notifyDataSetChanged();
            }
        }
    }


}
