/*
 * Shows the locally stored list of pest-control services with status counters, a text search and a
 * toolbar button that asks the server which services were cancelled. onCreateView binds the
 * counter labels, then initForm loads every stored service into the static
 * M2_Helper.kullaniciServisleriListesi, builds the toolbar and calls setList to sort the list,
 * count nonconformities and attach the adapter. Row taps arrive through the M2_Helper callback
 * interfaces. They fill the static M2_Helper.servisRaporDetayRef for the chosen service and then
 * hand navigation to the hosting M2_BaseActivity. Because the list and the report detail are
 * static, other screens read and change what this fragment writes.
 */
package android.senkron.net.application.M2_HASERE_KONTROL;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.senkron.DataLayer.APIClient;
import android.senkron.DataLayer.DALManager;
import android.senkron.DataLayer.DBUtils;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.RecyclerViewDivider;
import android.senkron.Utils.JsonOperation;
import android.senkron.Utils.M2_Helper;
import android.senkron.Utils.NetworkChangeReceiver;
import android.senkron.app.Project;
import android.senkron.business.M2_HasereTurleri_Models.M2_IptalEdilenServislerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporDetaySurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmelerinHizmetEkipmanlariSurrogate;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu.M2_ServisRaporActivity;
import android.senkron.net.application.Navigation.M2_HasereKontrol_Main_Adapter;
import android.senkron.net.application.R;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class M2_IslemlerFragment extends BaseM2Fragment implements M2_Helper.onRecyclerViewClick, M2_Helper.onReadLabelForSelectedRow {

    /**
     * Created anew by every setList call, then used by updateServices to redraw after
     * cancellations and by the search watcher to filter, so both act on the latest adapter.
     */
    private M2_HasereKontrol_Main_Adapter mAdapter;
    private RecyclerView recyclerView;
    private EditText searchField;
    /**
     * Counter labels for total, edited, sent and cancelled services, filled by updateHeaderInfo;
     * clearTextBtn empties the search box and is shown only while it holds text.
     */
    private TextView infoTotal, infoEdit, infoSent, infoCancel, clearTextBtn;
    /**
     * Exists only when setUpToolbar found a non-empty service list, so the server update can only
     * be started when there are services to check.
     */
    private Button updateBtn;

    public M2_IslemlerFragment() {
        // Required empty public constructor
    }

    public static M2_IslemlerFragment newInstance() {
        return new M2_IslemlerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the base fragment to use the header that setUpToolbar builds instead of a default
        // toolbar.
        hasCustomToolbar = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads only when the page becomes visible, is already resumed and the shared
        // M2_Helper.didSave flag is set, so changes saved on another screen show up when the user
        // returns here. This method does not reset the flag.
        if (isVisibleToUser && isResumed() && M2_Helper.didSave) {
            wireUpLabels();
            initForm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        _view = inflater.inflate(R.layout.fragment_m2_hasere_kontrol_islemler, container, false);

        searchField = _view.findViewById(R.id.txt_M2_HasereKontrol_ServisAra);

        recyclerView = _view.findViewById(R.id.M2_Main_servis_recycler_view);
        // Each row has the same size whatever its content, so the RecyclerView can skip measuring
        // the whole list when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(5));

        clearTextBtn = _view.findViewById(R.id.clear_text_Btn);
        clearTextBtn.setTypeface(M2_Helper.getTypeFace(getContext(), "fonts/fontawesome-webfont.ttf"));
        clearTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setText("");
            }
        });

        // Labels must be bound before initForm, because setList and updateHeaderInfo write to them
        // as soon as the data arrives.
        wireUpLabels();
        initForm();

        return _view;
    }

    @Override
    public void setUpToolbar() {
        // The toolbar is built only for a non-empty list. With no services the header keeps no
        // update button, and setList shows the synchronise prompt instead.
        if (M2_Helper.kullaniciServisleriListesi != null && M2_Helper.kullaniciServisleriListesi.size() > 0) {
            View customToolBar = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
            TextView titleTxtV = customToolBar.findViewById(R.id.title_text);
            titleTxtV.setText(getResources().getString(R.string.islemler));
            Button leftBtn = customToolBar.findViewById(R.id.leftBtn);
            leftBtn.setVisibility(View.INVISIBLE);

            updateBtn = customToolBar.findViewById(R.id.rightBtn);
            updateBtn.setVisibility(View.VISIBLE);
            // Network state is read once, when the toolbar is built. If there is no connection
            // then, the button stays disabled; nothing in this class enables it again.
            boolean isNetworkConnected = NetworkChangeReceiver.isConnected;
            String text = getResources().getString(R.string.guncele);
            updateBtn.setText(text);
            if (!isNetworkConnected) updateBtn.setEnabled(false);
            setButtonText(text, updateBtn);
            updateBtn.setTypeface(M2_Helper.getTypeFace(getContext(), "fonts/fontawesome-webfont.ttf"));
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateServices();
                }
            });
            setCustomToolbar(customToolBar);
        }
    }

    /**
     * Puts the refresh icon string from resources in front of the label, separated by two spaces,
     * and sets the result as the button text with one leading space.
     */
    private void setButtonText(String text, Button btn) {
        // The label is HTML-escaped so that characters such as & or < come through Html.fromHtml
        // unchanged: "A & B" becomes "A &amp; B" and is read back as "A & B".
        text = TextUtilsCompat.htmlEncode(text);
        String iconsStringUnicode = getResources().getString(R.string.refresh_icon);
        Spanned iconText = Html.fromHtml(String.format(Locale.getDefault(), "%s  %s", iconsStringUnicode, text));
        String iconWithText = String.format(Locale.getDefault(), " %s", iconText);
        btn.setText(iconWithText);
    }

    /**
     * Sends the plan IDs of all services that are not yet cancelled to the server, then marks each
     * service the server reports as cancelled with status 99 and stores it.
     */
    private void updateServices() {
        showProgress(getString(R.string.servis_durumu_guncelleniyor));

        // Builds a comma-separated ID list and skips status 99. Example: plan IDs 5, 7 and 9 with
        // 7 already at status 99 give "5,9". The comma goes in only after the first ID, so the
        // list never starts or ends with one.
        StringBuilder servisPlanIDleri = new StringBuilder();
        for (int i = 0; i < M2_Helper.kullaniciServisleriListesi.size(); i++) {
            M2_ServisSorumlusununServisiSurrogate servis = M2_Helper.kullaniciServisleriListesi.get(i);
            if (servis.getServisDurumu() != 99) {
                if (servisPlanIDleri.length() > 0)
                    servisPlanIDleri.append(",");
                servisPlanIDleri.append(M2_Helper.kullaniciServisleriListesi.get(i).getServisPlaniID());
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("servisPlanIDleri", servisPlanIDleri.toString());

        APIClient.getInstance().POST_M2_Iptal_EdilenServileri(new APIClient.DataClientResult() {
            @Override
            public void onResponse(WcfQeryTag queryTag) throws SQLException {
                List<M2_IptalEdilenServislerSurrogate> result = (List<M2_IptalEdilenServislerSurrogate>) JsonOperation.deserialize(queryTag.queryResponse, new TypeToken<List<M2_IptalEdilenServislerSurrogate>>() {
                }.getType());
                // A reply that cannot be deserialized comes back as null and is reported the same
                // way as a connection failure.
                if (result == null) {
                    showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
                } else {
                    // An empty reply, or one whose first entry has a negative plan ID, is taken as
                    // "no status change" and nothing is updated.
                    if (result.size() > 0 && result.get(0).ServisPlaniID >= 0) {
                        for (M2_IptalEdilenServislerSurrogate iptalServis : result) {
                            // Every local service is checked against every cancelled entry, so a
                            // plan ID that appears more than once locally is updated in all of its
                            // rows. Each match is written to the database right away, so the new
                            // status lasts beyond this screen.
                            for (M2_ServisSorumlusununServisiSurrogate servis : M2_Helper.kullaniciServisleriListesi) {
                                if (servis.getServisPlaniID() == iptalServis.ServisPlaniID) {
                                    servis.setServisDurumu(99);
                                    //save changes to DB
                                    DALManager.getInstance(getContext()).getM2_ServisSorumlusunServisi_Yeni().createOrUpdate(servis);
                                }
                            }
                        }
                        // The adapter holds the same shared list objects, so redrawing it is
                        // enough to show the new statuses; the counters are then recounted from
                        // that same list.
                        mAdapter.notifyDataSetChanged();
                        showSnackBar(getResources().getString(R.string.servisler_basariyla_guncellendi), null, null, 2);
                        updateHeaderInfo();
                    } else {
                        showSnackBar(getResources().getString(R.string.servis_durumunda_degisiklik_yok), null, null, 3);
                    }
                }
                // The progress dialog is closed on both result paths and in onErrorResponse, so it
                // never stays on screen after a reply.
                dismissProgress();
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                dismissProgress();
                showSnackBar(getResources().getString(R.string.servera_baglanilamadi), null, null, 1);
            }
        }, params);
    }

    /**
     * Binds the counter labels and sets edited, sent and cancelled to ": 0". The total label keeps
     * its text until updateHeaderInfo or the empty-list branch of setList writes it.
     */
    private void wireUpLabels() {
        infoTotal = (TextView) _view.findViewById(R.id.services_Info_totalField);
        infoSent = (TextView) _view.findViewById(R.id.services_Info_sentField);
        infoSent.setText(String.format(Locale.getDefault(), ": %d", 0));
        infoEdit = (TextView) _view.findViewById(R.id.services_Info_editField);
        infoEdit.setText(String.format(Locale.getDefault(), ": %d", 0));
        infoCancel = (TextView) _view.findViewById(R.id.services_Info_canceledField);
        infoCancel.setText(String.format(Locale.getDefault(), ": %d", 0));
    }

    /**
     * Reads all rows through the ORMLite DAO for services. On success it replaces the shared list,
     * builds the toolbar and fills the screen. setList runs even if the cast fails, and then works
     * on whatever list was stored before.
     */
    public void initForm() {
        new M2_ServisSorumlusununServisiSurrogate().getAll(new DBUtils.DBTransaction() {
            @Override
            public void onTransactionSucces(Class c, int methodId, List list) {
                try {
                    M2_Helper.kullaniciServisleriListesi = (List<M2_ServisSorumlusununServisiSurrogate>) list;
                    setUpToolbar();
                } catch (Exception ex) {
                    showSnackBar("Error Casting Data 1", null, null, 1);
                }
                setList();
            }

            @Override
            public void onTransactionError(Class c, int methodId, String message) {
                // On a read error the toolbar and the list stay as they were; only a message is
                // shown.
                showSnackBar("Error fetching Data 1", null, null, 1);
            }
        }, DALManager.getInstance(getContext()).getM2_ServisSorumlusunServisi_Yeni());
    }

    private void setList() {
        if (M2_Helper.kullaniciServisleriListesi != null && M2_Helper.kullaniciServisleriListesi.size() > 0) {
            try {
                HashMap<String, String> uyumsuzlukSayilari = new HashMap<>();
                // Sorts by the BaslangicTarihi field, which is found by reflection on the first
                // element's class. If that field does not exist, NoSuchFieldException skips the
                // rest of the setup and no adapter is attached.
                M2_Helper.kullaniciServisleriListesi = new M2_Helper<M2_ServisSorumlusununServisiSurrogate>()
                        .sortByDate(M2_Helper.kullaniciServisleriListesi, M2_Helper.kullaniciServisleriListesi.get(0).getClass().getDeclaredField("BaslangicTarihi"), true);
                // Counts the stored nonconformities for each service's SozlesmeHizmetID, so the
                // adapter can show the number per row without running queries itself.
                try {
                    Dao<M2_SozlesmeHizmetUygunsuzluklariSurrogate, Integer> uyumsuzluklar = DALManager.getInstance(getContext()).getM2_SozlesmeHizmetUygunsuzluklari();
                    QueryBuilder<M2_SozlesmeHizmetUygunsuzluklariSurrogate, Integer> queryBuilder = uyumsuzluklar.queryBuilder();
                    for (M2_ServisSorumlusununServisiSurrogate servis : M2_Helper.kullaniciServisleriListesi) {
                        // One query builder is reused for every service. setWhere replaces the
                        // previous condition each time, so each count covers only the current
                        // service's ID.
                        queryBuilder.setCountOf(true);
                        queryBuilder.setWhere(queryBuilder.where().eq("SozlesmeHizmetID", servis.getSozlesmeHizmetID()));
                        long count = uyumsuzluklar.countOf(queryBuilder.prepare());
                        // Keys are the ID as a string. Services that share a contract service ID
                        // end up with one entry holding the same count. If any query fails, the
                        // map keeps the counts gathered so far and the list is still shown.
                        uyumsuzlukSayilari.put(String.valueOf(servis.getSozlesmeHizmetID()), String.valueOf(count));
                    }
                } catch (SQLException ex) {
                    showSnackBar("Error Sorting List 1", null, null, 1);
                    ex.printStackTrace();
                }
                // Binds the labels again if this runs before they were bound, because
                // updateHeaderInfo writes to them right after.
                if (infoTotal == null) wireUpLabels();
                updateHeaderInfo();
                mAdapter = new M2_HasereKontrol_Main_Adapter(M2_Helper.kullaniciServisleriListesi, uyumsuzlukSayilari, M2_IslemlerFragment.this, getContext(), M2_IslemlerFragment.this);
                recyclerView.setAdapter(mAdapter);
                // A new TextWatcher is added each time the list is rebuilt. Every watcher filters
                // through the mAdapter field, so all of them reach the current adapter.
                setUpSearchFeature();
            } catch (NoSuchFieldException ex) {
                showSnackBar("Error Sorting List 2", null, null, 1);
                ex.printStackTrace();
            }
        } else {
            infoTotal.setText(String.format(Locale.getDefault(), ": %d", 0));
            // With no services the total counter shows zero, and a snackbar on this view offers a
            // SYNCHRONISE action.
            showSnackBar(getResources().getString(R.string.mevcutServisBulunamadı), _view, "SYNCHRONISE", 3);
        }
    }

    /**
     * Recounts the counters from the shared list by status. Example: statuses 99, 20, 100 and 0
     * give total 4 and cancelled, edited and sent 1 each. Status 0 counts only toward the total.
     */
    private void updateHeaderInfo() {
        infoTotal.setText(String.format(Locale.getDefault(), ": %d", M2_Helper.kullaniciServisleriListesi.size()));
        int totalCancel = 0, totalSent = 0, totalEdit = 0;
        for (M2_ServisSorumlusununServisiSurrogate servis : M2_Helper.kullaniciServisleriListesi) {
            if (servis.getServisDurumu() == 99) totalCancel++;
            if (servis.getServisDurumu() == 20) totalEdit++;
            if (servis.getServisDurumu() == 100) totalSent++;
        }
        infoSent.setText(String.format(Locale.getDefault(), ": %d", totalSent));
        infoEdit.setText(String.format(Locale.getDefault(), ": %d", totalEdit));
        infoCancel.setText(String.format(Locale.getDefault(), ": %d", totalCancel));
    }

    private void setUpSearchFeature() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The query is lowercased with the default locale and then passed through
                // Functions.replaceTurkishCharacter, so the adapter's filter always gets text in
                // that normalized form.
                String text = searchField.getText().toString().toLowerCase();
                if (arg0.length() > 0) clearTextBtn.setVisibility(View.VISIBLE);
                else clearTextBtn.setVisibility(View.GONE);
                mAdapter.filterServisler(Functions.replaceTurkishCharacter(text.toLowerCase()));
            }
        });
    }

    /**
     * Must be implemented by the hosting context. onAttach checks this and stores the context as
     * the base class's listener.
     */
    public interface M2_IslemlerFragmentListenerInterface {
        void senkronizeYap();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof M2_IslemlerFragmentListenerInterface) {
            mHomeFragListener = (M2_IslemlerFragmentListenerInterface) context;
        } else {
            // Attaching to any other context stops at once with a RuntimeException that names the
            // context.
            throw new RuntimeException(context.toString() + " must implement M2_IslemlerFragmentListenerInterface");
        }
    }

    /**
     * Replaces the shared report detail with a new one for the given service and fills it from the
     * local database. Each list starts empty and is replaced by a copy of the query result. A null
     * result leaves it empty and shows a numbered error snackbar, so a broken query never leaves a
     * null list in the shared object.
     */
    private void initRaporEntityForSelectedServis(M2_ServisSorumlusununServisiSurrogate servis) {
        M2_Helper.servisRaporDetayRef = new M2_ServisRaporDetaySurrogate();
        M2_Helper.servisRaporDetayRef.ilgiliServis = servis;

        List uyarilarVeRaporlar = M2_Helper.M2_DB_Utils.getSozlesmeUygunsuzlukForSozlesmeHizmetID(servis.getSozlesmeHizmetID(), getContext());
        M2_Helper.servisRaporDetayRef.raporUygunsuzluklari = new ArrayList<>();
        if (uyarilarVeRaporlar == null) {
            showSnackBar("Error Rapor init 01", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.raporUygunsuzluklari = new ArrayList<>(uyarilarVeRaporlar);
        }
        List<M2_SozlesmeHizmetleriSurrogate> sozlesmeHizmeti = M2_Helper.M2_DB_Utils.getServisSozlemesiFromDB(servis.getSozlesmeHizmetID(), getContext());
        boolean hasSozlesmeHizmeti = false;
        if (sozlesmeHizmeti == null) {
            hasSozlesmeHizmeti = false;
            showSnackBar("Error Rapor init 02", null, null, 1);
        } else hasSozlesmeHizmeti = true;
        // A null result shows the snackbar; an empty one shows a toast. In both cases the detail
        // gets a new, empty contract service object, so later readers never see a null here.
        if (sozlesmeHizmeti != null && sozlesmeHizmeti.size() <= 0) {
            hasSozlesmeHizmeti = false;
            Toast.makeText(getContext(), getResources().getString(R.string.mevcut_sozlesme_bulunamadı), Toast.LENGTH_SHORT).show();
        }
        M2_Helper.servisRaporDetayRef.ilgiliSozlesmeHizmet = hasSozlesmeHizmeti ? sozlesmeHizmeti.get(0) : new M2_SozlesmeHizmetleriSurrogate();
        List<M2_ServisRaporlariSurrogate> rapor = M2_Helper.M2_DB_Utils.getServisRaporiFromDB(servis.getServisRaporID(), getContext());
        boolean hasRaporSet = false;
        if (rapor == null) {
            hasRaporSet = false;
            showSnackBar("Error Rapor init 03", null, null, 1);
        } else hasRaporSet = true;
        // An empty result is not reported, since a service may not have a report yet. Like null,
        // it leads to a new, empty report object.
        if (rapor != null && rapor.size() <= 0) {
            hasRaporSet = false;
        }
        M2_Helper.servisRaporDetayRef.servisRapor = hasRaporSet ? rapor.get(0) : new M2_ServisRaporlariSurrogate();

        List raporMalzeme = M2_Helper.M2_DB_Utils.getServisRaporMalzemelerFromDB(servis.getServisRaporID(), getContext());
        M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri = new ArrayList<>();
        if (raporMalzeme == null) {
            showSnackBar("Error Rapor init 04", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri = new ArrayList<>(raporMalzeme);
        }

        // The material IDs of the report's material rows are the input for the selected-materials
        // query, so that query runs only after the report materials are loaded.
        List<Object> listMalzemeIDs = new ArrayList<>();
        for (M2_ServisRaporMalzemeleriSurrogate item : M2_Helper.servisRaporDetayRef.servisRaporMalzemeleri)
            listMalzemeIDs.add(item.getMalzemeID());

        List raporMalzemeTurleri = M2_Helper.M2_DB_Utils.getServisRaporSecilenMalzemelerFromDB(listMalzemeIDs, getContext());
        M2_Helper.servisRaporDetayRef.secilenMalzemeler = new ArrayList<>();
        if (raporMalzemeTurleri == null) {
            showSnackBar("Error Rapor init 05", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.secilenMalzemeler = new ArrayList<>(raporMalzemeTurleri);
        }

        List raporPersonel = M2_Helper.M2_DB_Utils.getServisPlanPersoneleriFromDB(servis.getServisPlaniID(), getContext());
        M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>();
        if (raporPersonel == null) {
            showSnackBar("Error Rapor init 06", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>(raporPersonel);
        }

        M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = new ArrayList<>();
        // Starts as an empty list and is replaced in the callback by the result as returned, with
        // no null replacement. A toast tells the user when the contract service has no equipment.
        M2_SozlesmelerinHizmetEkipmanlariSurrogate.getRaporEkipmanlari(servis.getSozlesmeHizmetID(), new DBUtils.DBTransaction() {
            @Override
            public void onTransactionSucces(Class c, int methodId, List list) {
                M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = (List<M2_SozlesmelerinHizmetEkipmanlariSurrogate>) list;
                if (M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari != null && M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari.size() <= 0) {
                    Toast.makeText(getContext(), getResources().getString(R.string.ekipman_bulunamadi), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTransactionError(Class c, int methodId, String message) {
                showSnackBar("Error Rapor init 07", null, null, 1);
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }, getContext());

        List hasereAktivite = M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(servis.getServisRaporID(), getContext());
        M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>();
        if (hasereAktivite == null) {
            showSnackBar("Error Rapor init 08", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>(hasereAktivite);
        }

        List musteriEkAlanlariVarliklari = M2_Helper.M2_DB_Utils.getMusteriEkAlanlariFromDB(servis.getFirmaID(), getContext());
        M2_Helper.servisRaporDetayRef.musteriEkAlanlari = new ArrayList<>();
        if (musteriEkAlanlariVarliklari == null) {
            showSnackBar("Error Rapor init 09", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.musteriEkAlanlari = new ArrayList<>(musteriEkAlanlariVarliklari);
        }
        // The equipment check list is emptied before the background loader runs, so results for a
        // previously chosen service do not carry over.
        M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri = new ArrayList<>();
        M2_Helper.initEkipmanKontrolleriInBackground(getContext());

        // Started last, after every list of the shared detail has been set.
        M2_Helper.initDataInBackground(getContext());
    }

    @Override
    public void onInitRow(Object item) {
        // Called by the adapter for a row; it only prepares the shared report detail and does not
        // navigate.
        M2_ServisSorumlusununServisiSurrogate servis = (M2_ServisSorumlusununServisiSurrogate) item;
        initRaporEntityForSelectedServis(servis);
    }

    @Override
    public void onReadLabel(Object item, int position) {
        M2_ServisSorumlusununServisiSurrogate servis = (M2_ServisSorumlusununServisiSurrogate) item;
        initRaporEntityForSelectedServis(servis);
        // The main page is stored as Project.Targetintent before the list-tag NFC reader opens;
        // the row position goes to the reader as an extra.
        Project.Targetintent = new Intent(getContext(), M2_MainPageActivity.class);
        Intent nfcReadIntent = new Intent(getContext(), M2_NFCReadForListActivity.class);
        nfcReadIntent.putExtra("extra.android.senkron.SSM.net.application.M2_HASERE_KONTROL.M2_NFCReadForListActivity.ilkcalistirmami", position);
        ((M2_BaseActivity) getActivity()).yeniActiviteyeGec(nfcReadIntent);
    }

    @Override
    public void onItemClick(Object item) {
        M2_ServisSorumlusununServisiSurrogate servis = (M2_ServisSorumlusununServisiSurrogate) item;
        // Status 99, status 100 and status 9999988 each refuse entry with their own message and
        // return before any report data is loaded.
        if (servis.getServisDurumu() == 99) {
            Toast.makeText(getActivity(), getResources().getString(R.string.servis_iptal_edilmis), Toast.LENGTH_SHORT).show();
            return;
        }
        if (servis.getServisDurumu() == 100) {
            Toast.makeText(getActivity(), getResources().getString(R.string.rapor_merkeze_yollanmis), Toast.LENGTH_SHORT).show();
            return;
        }
        if (servis.getServisDurumu() == 9999988) {
            Toast.makeText(getActivity(), getResources().getString(R.string.sadece_ekipman_kontrolu_girisi_yapildigindan_rapor_girilemez), Toast.LENGTH_SHORT).show();
            return;
        }

        initRaporEntityForSelectedServis(servis);
        Project.Targetintent = new Intent(getContext(), M2_ServisRaporActivity.class);
        // An NFC scan comes first only if the service has a firm tag number and the report has no
        // start-scan time text yet. Example: a tag number is set and the time text is empty, so
        // the reader opens in GIRIS mode; with a recorded time the user goes on without scanning.
        boolean needsNfcRead = servis.getFirmaEtiketNo() != null && servis.getFirmaEtiketNo().length() > 0 && (M2_Helper.servisRaporDetayRef.servisRapor.getBaslangicEtiketOkutmaSaatiText() == null || M2_Helper.servisRaporDetayRef.servisRapor.getBaslangicEtiketOkutmaSaatiText().length() == 0) ? true : false;
        M2_BaseActivity baseActivity = (M2_BaseActivity) getActivity();
        if (needsNfcRead) {
            Intent nfcReadIntent = new Intent(getContext(), M2_NFCReadActivity.class);
            nfcReadIntent.putExtra("extra.android.senkron.SSM.net.application.M2_HASERE_KONTROL.M2_NFCReadActivity.ilkcalistirmami", M2_NFCReadActivity.GIRIS);
            baseActivity.yeniActiviteyeGec(nfcReadIntent);
        } else {
            // When no scan is needed the no-argument call is used. Project.Targetintent was set to
            // the service report screen just before.
            baseActivity.yeniActiviteyeGec();
        }
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Toast.makeText(getContext(), "ok", Toast.LENGTH_LONG).show();

        M2_ServisSorumlusununServisiSurrogate servis = (M2_ServisSorumlusununServisiSurrogate) item;
        M2_Helper.servisRaporDetayRef = new M2_ServisRaporDetaySurrogate();
        M2_Helper.servisRaporDetayRef.ilgiliServis = servis;
        List<M2_ServisRaporlariSurrogate> rapor = M2_Helper.M2_DB_Utils.getServisRaporiFromDB(servis.getServisRaporID(), getContext());
        boolean hasRaporSet = false;
        if (rapor == null) {
            hasRaporSet = false;
            showSnackBar("Error Rapor init 03", null, null, 1);
        } else hasRaporSet = true;
        if (rapor != null && rapor.size() <= 0) {
            hasRaporSet = false;
        }
        M2_Helper.servisRaporDetayRef.servisRapor = hasRaporSet ? rapor.get(0) : new M2_ServisRaporlariSurrogate();
        M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = new ArrayList<>();
        M2_SozlesmelerinHizmetEkipmanlariSurrogate.getRaporEkipmanlari(servis.getSozlesmeHizmetID(), new DBUtils.DBTransaction() {
            @Override
            public void onTransactionSucces(Class c, int methodId, List list) {
                M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = (List<M2_SozlesmelerinHizmetEkipmanlariSurrogate>) list;
            }

            @Override
            public void onTransactionError(Class c, int methodId, String message) {
                showSnackBar("Error Rapor init 07", null, null, 1);
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }, getContext());
        M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri = new ArrayList<>();
        M2_Helper.initEkipmanKontrolleriInBackground(getContext());

        List raporPersonel = M2_Helper.M2_DB_Utils.getServisPlanPersoneleriFromDB(servis.getServisPlaniID(), getContext());
        M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>();
        if (raporPersonel == null) {
            showSnackBar("Error Rapor init 06", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>(raporPersonel);
        }

        if (M2_Helper.servisRaporDetayRef.raporPersonelleri == null || M2_Helper.servisRaporDetayRef.raporPersonelleri.size() <= 1) {
            showSnackBar(getResources().getString(R.string.bu_servis_plani_sadece_ekipman_girisine_uygun_degildir), null, null, 0);
        } else {
            List hasereAktivite = M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(servis.getServisRaporID(), getContext());
            M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>();
            if (hasereAktivite == null) {
                showSnackBar("Error Rapor init 08", null, null, 1);
            } else {
                M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>(hasereAktivite);
            }
            M2_Helper.initDataInBackground(getContext());

            Intent ekipmanGirisi = new Intent(getActivity(), M2_SadeceEkipmanGirisiActivity.class);
            M2_BaseActivity baseActivity = (M2_BaseActivity) getActivity();
            baseActivity.yeniActiviteyeGec(ekipmanGirisi);
        }

        return true;
    }
    /**
     * Long-press path to the equipment-only entry screen. It loads just the report, the equipment,
     * the plan personnel and the pest activities, not the full detail built by
     * initRaporEntityForSelectedServis.
     */
    @Override
    public void onLongItemClick(Object item) {
        M2_ServisSorumlusununServisiSurrogate servis = (M2_ServisSorumlusununServisiSurrogate) item;
        M2_Helper.servisRaporDetayRef = new M2_ServisRaporDetaySurrogate();
        M2_Helper.servisRaporDetayRef.ilgiliServis = servis;
        List<M2_ServisRaporlariSurrogate> rapor = M2_Helper.M2_DB_Utils.getServisRaporiFromDB(servis.getServisRaporID(), getContext());
        boolean hasRaporSet = false;
        if (rapor == null) {
            hasRaporSet = false;
            showSnackBar("Error Rapor init 03", null, null, 1);
        } else hasRaporSet = true;
        if (rapor != null && rapor.size() <= 0) {
            hasRaporSet = false;
        }
        M2_Helper.servisRaporDetayRef.servisRapor = hasRaporSet ? rapor.get(0) : new M2_ServisRaporlariSurrogate();
        M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = new ArrayList<>();
        M2_SozlesmelerinHizmetEkipmanlariSurrogate.getRaporEkipmanlari(servis.getSozlesmeHizmetID(), new DBUtils.DBTransaction() {
            @Override
            public void onTransactionSucces(Class c, int methodId, List list) {
                M2_Helper.servisRaporDetayRef.sozlesmeHizmetEkipmanlari = (List<M2_SozlesmelerinHizmetEkipmanlariSurrogate>) list;
            }

            @Override
            public void onTransactionError(Class c, int methodId, String message) {
                showSnackBar("Error Rapor init 07", null, null, 1);
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }, getContext());
        M2_Helper.servisRaporDetayRef.raporEkipmanKontrolleri = new ArrayList<>();
        M2_Helper.initEkipmanKontrolleriInBackground(getContext());

        List raporPersonel = M2_Helper.M2_DB_Utils.getServisPlanPersoneleriFromDB(servis.getServisPlaniID(), getContext());
        M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>();
        if (raporPersonel == null) {
            showSnackBar("Error Rapor init 06", null, null, 1);
        } else {
            M2_Helper.servisRaporDetayRef.raporPersonelleri = new ArrayList<>(raporPersonel);
        }

        // The plan must have at least two personnel entries. Example: one entry shows the "not
        // suitable for equipment-only entry" message and stops; two go on to load the pest
        // activities and open the entry screen.
        if (M2_Helper.servisRaporDetayRef.raporPersonelleri == null || M2_Helper.servisRaporDetayRef.raporPersonelleri.size() <= 1) {
            showSnackBar(getResources().getString(R.string.bu_servis_plani_sadece_ekipman_girisine_uygun_degildir), null, null, 0);
        } else {
            List hasereAktivite = M2_Helper.M2_DB_Utils.getHasereAktiviteFromDB(servis.getServisRaporID(), getContext());
            M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>();
            if (hasereAktivite == null) {
                showSnackBar("Error Rapor init 08", null, null, 1);
            } else {
                M2_Helper.servisRaporDetayRef.servisRaporHasereleri = new ArrayList<>(hasereAktivite);
            }
            // Background loading starts before the new screen is opened, once the pest activity
            // list is set.
            M2_Helper.initDataInBackground(getContext());

            Intent ekipmanGirisi = new Intent(getActivity(), M2_SadeceEkipmanGirisiActivity.class);
            M2_BaseActivity baseActivity = (M2_BaseActivity) getActivity();
            baseActivity.yeniActiviteyeGec(ekipmanGirisi);
        }
    }

    @Override
    public boolean isFragmentValid() {
        // Always valid; this page has no input that could block leaving it.
        return true;
    }

}
