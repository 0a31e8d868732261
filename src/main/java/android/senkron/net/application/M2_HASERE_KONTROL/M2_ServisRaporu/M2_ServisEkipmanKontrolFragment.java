/*
 * Lists the contract equipment of the shared report and opens the detail screen for one item.
 * onViewCreated starts checkDataIsReady, which builds the list through initForm once the load
 * flags of M2_Helper clear. An item is reached either by tap, which arrives through onItemClick,
 * or by the toolbar's barcode button, which starts a scanner and is answered in onActivityResult.
 * Both paths go through ekipmanDetayAc with an index into raporEkipmanKontrolleri. When the detail
 * screen returns, the adapter is redrawn.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.RecyclerViewDivider;
import android.senkron.Utils.M2_Helper;
import android.senkron.net.application.Navigation.M2_Servis_Raporu_Ekipman_Adapter;
import android.senkron.net.application.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Equipment checks of the report: the contract equipment list, picked by tap or by barcode, each
 * opening M2_Servis_EkipmankontrolDetayActivity on its entry of raporEkipmanKontrolleri. The list
 * is built once the background loads of M2_Helper are done.
 */
public class M2_ServisEkipmanKontrolFragment extends BaseM2Fragment implements M2_Helper.onRecyclerViewClick {

    /**
     * Assigned only in initForm, so the list, the search box and the refresh after the detail
     * screen all depend on the data having been ready.
     */
    private M2_Servis_Raporu_Ekipman_Adapter mAdapter;

    public M2_ServisEkipmanKontrolFragment() {
        // Required empty public constructor
    }

    public static M2_ServisEkipmanKontrolFragment newInstance() {
        return new M2_ServisEkipmanKontrolFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCustomToolbar = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_m2_servis_ekipman_kontrol, container, false);
        return _view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Polling starts only once _view exists, because initForm looks up its views in it.
        checkDataIsReady();
    }

    /**
     * The adapter needs the equipment controls and the pest types, so it waits (polling every
     * 500 ms) while either background load is running.
     */
    private void checkDataIsReady() {
        // Each pass reschedules itself 500 ms later while a load runs. For example, a load that
        // finishes after 1.2 s is noticed on the third retry, at 1.5 s.
        if (M2_Helper.isLoadingEkipmanKontrol || M2_Helper.isLoadingData) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDataIsReady();
                }
            }, 500);
        } else if (M2_Helper.isEkipmanKontrolReady && M2_Helper.isDataReady) {
            // If the loads have stopped but either ready flag is false, neither branch runs,
            // polling ends and the list is never built.
            initForm();
        }
    }

    private void initForm() {
        RecyclerView recyclerView = (RecyclerView) _view.findViewById(R.id.m2_ekipman_kontrol_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(5));
        mAdapter = new M2_Servis_Raporu_Ekipman_Adapter(getActivity(), this);
        recyclerView.setAdapter(mAdapter);

        final EditText araField = (EditText) _view.findViewById(R.id.m2_ekipman_kontrol_araField);
        araField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On each edit the text is lowercased and its Turkish characters are replaced
                // before the adapter filters, so the query is normalised the same way on every
                // keystroke.
                mAdapter.filterServisler(Functions.replaceTurkishCharacter(s.toString().toLowerCase()));
            }
        });
    }

    @Override
    public void setUpToolbar() {
        View customToolbar = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        ((TextView) customToolbar.findViewById(R.id.title_text)).setText(getResources().getString(R.string.ekipman_kontrolu));

        Button rightBtn = (Button) customToolbar.findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(getResources().getString(R.string.barkod_oku));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the ZXing scan intent action, so a scanner app that handles it must be
                // installed, and its result comes back under REQUEST_READ_BARCODE.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_MODE", "SCAN_MODE,PRODUCT_MODE, CODE_39, CODE_93, CODE_128, DATA_MATRIX, ITF, CODABAR");
                startActivityForResult(intent, M2_Helper.Constants.REQUEST_READ_BARCODE);
            }
        });

        setCustomToolbar(customToolbar);
    }

    /**
     * index is a position in raporEkipmanKontrolleri, and barKodOkudu tells the detail screen
     * whether the item was reached by scanning.
     */
    private void ekipmanDetayAc(int index, boolean barKodOkudu) {
        Intent intent = new Intent(getContext(), M2_Servis_EkipmankontrolDetayActivity.class);
        intent.putExtra(M2_Helper.Constants.SELECTED_EKIPMAN_DETAY, index);
        intent.putExtra(M2_Helper.Constants.BAR_KOD_OKUDU, barKodOkudu);
        // The result is delivered to this fragment's onActivityResult under EKIPMAN_DETAY_REQUEST.
        startActivityForResult(intent, M2_Helper.Constants.EKIPMAN_DETAY_REQUEST);
    }

    /**
     * The adapter passes the index in raporEkipmanKontrolleri.
     */
    @Override
    public void onItemClick(Object index) {
        // The cast unboxes an Integer, so the adapter must pass one; any other type throws
        // ClassCastException.
        ekipmanDetayAc((int) index, false);
    }

    @Override
    public void onLongItemClick(Object item) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored on both paths, so backing out of the scanner or the detail
        // screen changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == M2_Helper.Constants.EKIPMAN_DETAY_REQUEST) {
            // The detail screen edits the shared entry in place, so redrawing the list is enough
            // to show the change.
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == M2_Helper.Constants.REQUEST_READ_BARCODE) {
            // The barcode is the equipment's SozlesmeHizmetEkipmanNo.
            String barkod = data.getStringExtra("SCAN_RESULT");
            // The search is a linear scan, and the first case-insensitive match wins. For example,
            // a scan of ab12 matches an item numbered AB12 at index 3 and opens its detail with
            // barKodOkudu true. With duplicate numbers, the later items are never reached by scan.
            for (int i = 0; i < M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri.size(); i++) {
                if (barkod.equalsIgnoreCase(M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri.get(i).ekipman.SozlesmeHizmetEkipmanNo)) {
                    ekipmanDetayAc(i, true);
                    return;
                }
            }
            // A warning appears only after every entry has been checked without a match.
            showSnackBar(getResources().getString(R.string.ekipman_bulunamadi), null, null, M2_Helper.WARNING);
        }
    }

    @Override
    public boolean isFragmentValid() {
        // The tab never blocks leaving or saving.
        return true;
    }
}
