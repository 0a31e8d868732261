/*
 * A tab fragment of the service report pager that lists entries through
 * M2_ServisRaporu_Malzemeler_Adapter and decides whether the user may leave the tab. onViewCreated
 * calls init, which wires the RecyclerView and its first adapter. The toolbar's right button
 * starts M2_RaporMalzemeEkleActivity with request code 2222, and a RESULT_OK reply replaces the
 * adapter with a new one so the list is rebuilt. isFragmentValid reads the shared
 * M2_Helper.servisRaporDetayRef lists and blocks leaving the tab with a snackbar when a required
 * entry has no KO value. The host activity must implement M2_Helper.onRaporFragmentAction, which
 * onAttach enforces.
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
import android.senkron.Utils.UnCaughtException;
import android.senkron.business.M2_HasereTurleri_Models.M2_MalzemelerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.net.application.Navigation.M2_ServisRaporu_Malzemeler_Adapter;
import android.senkron.net.application.R;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class M2_ServisMalzemelerFragment extends BaseM2Fragment {
    private RecyclerView recyclerView;
    private M2_ServisRaporu_Malzemeler_Adapter mAdapter;
    private M2_Helper.onRaporFragmentAction mListener;

    public M2_ServisMalzemelerFragment() {
        // Required empty public constructor
    }

    public static M2_ServisMalzemelerFragment newInstance() {
        return new M2_ServisMalzemelerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hasCustomToolbar = true;
        // Installs a process-wide default handler each time this fragment is created, so it
        // applies to every thread that has no handler of its own, not only to this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getContext()));
    }

    @Override
    public void setUpToolbar() {
        View customToolbar = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        TextView titleTxt = customToolbar.findViewById(R.id.title_text);
        String title = getResources().getString(R.string.malzemeler);
        titleTxt.setText(title);

        Button leftBtn = customToolbar.findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.INVISIBLE);

        Button rightBtn = customToolbar.findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        // The button text is the resource string with one leading space, formatted with the
        // device's default locale.
        rightBtn.setText(String.format(Locale.getDefault(), " %s", getResources().getString(R.string.malzeme_ekle)));

        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // must be set first, here to a square of 20dp converted by Functions.dpToPx.
        Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.basla_icon);
        int resolutionPixel = Functions.dpToPx(20, this.getContext());
        if (drawable != null)
            drawable.setBounds(0, 0, resolutionPixel, resolutionPixel);

        rightBtn.setCompoundDrawablePadding(Functions.dpToPx(5, getContext()));
        rightBtn.setCompoundDrawables(null, null, drawable, null);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), M2_RaporMalzemeEkleActivity.class);
                // Because the activity is started from the fragment, the reply comes back to this
                // fragment's onActivityResult under the same code 2222.
                startActivityForResult(intent, 2222);
            }
        });

        setCustomToolbar(customToolbar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2222: {
                if (resultCode == Activity.RESULT_OK) {
                    // A fresh adapter is built instead of notifying the old one, so the list is
                    // recreated from scratch after an add; other result codes leave the list as it
                    // was.
                    mAdapter = new M2_ServisRaporu_Malzemeler_Adapter(getActivity());
                    recyclerView.setAdapter(mAdapter);
                }
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_m2_malzemeler, container, false);
        return _view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    private void init() {
        // _view is assigned in onCreateView, so init must run only after that call, which
        // onViewCreated guarantees.
        recyclerView = _view.findViewById(R.id.servis_malzemeler_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // divider between the list items
        recyclerView.addItemDecoration(new RecyclerViewDivider(5));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new M2_ServisRaporu_Malzemeler_Adapter(getActivity());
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
    public boolean isFragmentValid() {

        // For each entry in secilenMalzemeler flagged by isKullanimOraniZorunlu, every
        // servisRaporMalzemeleri row is scanned; the first row with the same MalzemeID and a null
        // or empty KO returns false. Example: a required entry with MalzemeID 7 and a row for 7
        // whose KO is "" fails; if no row for 7 exists, it passes. Empty lists return true.
        for (M2_MalzemelerSurrogate usedMalzeme : M2_Helper.servisRaporDetayRef.secilenMalzemeler) {
            if (usedMalzeme.isKullanimOraniZorunlu()) {
                for (M2_ServisRaporMalzemeleriSurrogate servisRaporMalzemesi : M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri) {
                    if (servisRaporMalzemesi.MalzemeID == usedMalzeme.getMalzemeID() &&
                            Functions.isStringNullOrEmpty(servisRaporMalzemesi.KO)) {
                        // The name is HTML-escaped before going into the HTML-formatted message,
                        // so characters such as < or & in it display as text instead of markup.
                        String escapedMalzemeAdi = TextUtilsCompat.htmlEncode(usedMalzeme.getMalzemeAdi());
                        showSnackBar(Html.fromHtml(getResources().getString(R.string.malzeme_kullanim_orani_zorunlu, escapedMalzemeAdi)),
                                null, null, 1);
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
