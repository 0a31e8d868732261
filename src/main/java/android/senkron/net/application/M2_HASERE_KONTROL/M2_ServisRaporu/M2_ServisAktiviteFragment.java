/*
 * Shows the activity page of a service report: a switch records whether any activity took place,
 * an optional free-text field holds its description, and a list lets the user mark pest types. The
 * switch and the text field write straight into the shared report in
 * M2_Helper.servisRaporDetayRef. The list is built only when M2_Helper.allHasereTurleri is loaded,
 * and onResume polls the loading flags and rebuilds the view once loading ends. isFragmentValid
 * checks that the switch and the marked rows agree, and that each marked pest type has a region
 * and an action in the report.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.UIHelper.RecyclerViewDivider;
import android.senkron.UIHelper.SenkronEditText;
import android.senkron.Utils.M2_Helper;
import android.senkron.Utils.UnCaughtException;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.net.application.Navigation.M2_ServisRaporu_Aktivite_Adapter;
import android.senkron.net.application.R;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class M2_ServisAktiviteFragment extends BaseM2Fragment implements TextWatcher{
    /**
     * Passed to the adapter so a list row can turn the page switch on or off; it does nothing
     * until init has found the switch.
     */
    private AktiviteVarListener mAkiviteListener;

    private M2_ServisRaporu_Aktivite_Adapter mAdapter;

    private Switch aktiviteSwitch;

    private SenkronEditText akitviteDiger;

    /**
     * Static, so it is shared by every instance of this fragment; it is assigned only when the
     * pest type list exists.
     */
    public static RecyclerView recyclerView;

    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private M2_Helper.onRaporFragmentAction mListener;


    public M2_ServisAktiviteFragment() {
        // Required empty public constructor
    }

    public static M2_ServisAktiviteFragment newInstance() {
        M2_ServisAktiviteFragment fragment = new M2_ServisAktiviteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the switch from here runs its change listener when the state differs, so a row
        // that drives the switch updates the report flags the same way a tap does.
        mAkiviteListener=new AktiviteVarListener() {
            @Override
            public void onAkitiviteAction(boolean isChecked) {

                if(aktiviteSwitch!=null){
                    aktiviteSwitch.setChecked(isChecked);
                }
            }
        };

        hasCustomToolbar=true;
        // Installs a process-wide handler for uncaught exceptions each time the fragment is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _view =  inflater.inflate(R.layout.fragment_m2_hasere_kontrol_servis_aktivite, container, false);

        return _view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a page becomes visible after it was already resumed, onResume runs again so the
        // data check below runs for the visible page.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hidden pages skip the check, so only the visible page polls and shows progress.
        if (!getUserVisibleHint()) {
            return;
        }
        checkDataIsReady();

    }
    /**
     * Re-checks every 500 ms while the data is not ready and still loading, keeping a progress
     * dialog up. The loop ends once isDataReady is true or isLoadingData is false. init then runs
     * again only if a progress dialog was showing, which rebuilds the list that onViewCreated
     * built before the data arrived. If no dialog was up, the view is left as it is.
     */
    private void checkDataIsReady()
    {

        if(!M2_Helper.isDataReady && M2_Helper.isLoadingData){

            if(!isProgressShowing()) showProgress("INIT");

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    checkDataIsReady();
                }
            }, 500);

        }else{
            if(isProgressShowing()) {
                dismissProgress();

                init();
            }
        }
    }

    @Override
    public void setUpToolbar() {
        View headerView = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        TextView mTitleTextView=(TextView) headerView.findViewById(R.id.title_text);
        mTitleTextView.setText(getResources().getString(R.string.aktivite));
        setCustomToolbar(headerView);
    }

        /**
         * Can run more than once; each run sets up the switch again and, when the pest types are
         * loaded, a new adapter.
         */
        private void init(){
        aktiviteSwitch=(Switch)_view.findViewById(R.id.servis_aktivite_switch);
        akitviteDiger=(SenkronEditText) _view.findViewById(R.id.servis_akitive_digerField);
        // The field starts disabled and is enabled only by the switch listener below.
        akitviteDiger.disableField(true);

        aktiviteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if(!isChecked){
                   // Removing the watcher first stops later text changes from reaching
                   // AktiviteAciklamasi while the switch is off, and stops a second watcher from
                   // being added on the next switch-on.
                   akitviteDiger.removeTextChangedListener(M2_ServisAktiviteFragment.this);
                    // Switch off marks the report as preventive service and switch on marks it as
                    // corrective; this listener always sets the two flags to opposite values.
                    M2_Helper.servisRaporDetayRef.servisRapor.DuzelticiHizmetVerildi=false;
                    M2_Helper.servisRaporDetayRef.servisRapor.KoruyucuHizmetVerildi=true;
                    akitviteDiger.disableField(true);
                }else{
                    akitviteDiger.enableField(true);
                    // The watcher is attached before setText, so the restored description also
                    // passes through onTextChanged and is written back to the report.
                    akitviteDiger.addTextChangedListener(M2_ServisAktiviteFragment.this);
                   akitviteDiger.setText(M2_Helper.servisRaporDetayRef.servisRapor.AktiviteAciklamasi);
                    M2_Helper.servisRaporDetayRef.servisRapor.DuzelticiHizmetVerildi=true;
                    M2_Helper.servisRaporDetayRef.servisRapor.KoruyucuHizmetVerildi=false;
                }
                M2_Helper.servisRaporDetayRef.servisRapor.AktiviteVar=isChecked;
            }
        });

       // A CompoundButton calls its listener only when its state changes. So when AktiviteVar is
       // false, the switch stays unchecked, the listener does not run, and the field keeps the
       // disabled state set above.
       aktiviteSwitch.setChecked(M2_Helper.servisRaporDetayRef.servisRapor.AktiviteVar);

        if(M2_Helper.allHasereTurleri!=null)
        {
            recyclerView = (RecyclerView) _view.findViewById(R.id.servis_aktivite_recyclerView);
            // use a linear layout manager

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new RecyclerViewDivider(5));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets mAkiviteListener so that row changes can flip the page switch.
            mAdapter = new M2_ServisRaporu_Aktivite_Adapter(getActivity(),mAkiviteListener);
            recyclerView.setAdapter(mAdapter);

        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement onRaporFragmentAction fails at attach time.
        if (context instanceof M2_Helper.onRaporFragmentAction) {
            mListener = (M2_Helper.onRaporFragmentAction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement M2_Helper.onRaporFragmentAction");
        }

    }



    /**
     * Callback that a list row uses to set the page's activity switch.
     */
    public interface AktiviteVarListener{

        public  void onAkitiviteAction(boolean isChecked);

    }

    /**
     * Returns false with a message on the first rule that fails, in this order: a marked pest type
     * with no region, then one with no action, then the switch on with nothing marked, then the
     * switch off with something marked. Region errors take priority over action errors, and both
     * kinds highlight the rows at fault. Before init has found the switch, the method returns
     * true. Any exception gives false and a toast.
     */
    @Override
    public boolean isFragmentValid() {
        try {
            HashMap<Integer,Integer> hashereList;
            hashereList=getActivitiesInList();
            ArrayList<Integer> mNotValidList=new ArrayList<>();
            ArrayList<Integer> mNotValidListAksiyon=new ArrayList<>();
            if(aktiviteSwitch!=null){
                if(aktiviteSwitch.isChecked()&&hashereList.size()>0) {
                    for(Map.Entry<Integer,Integer> unitEntry : hashereList.entrySet()) {
                        // Map keys are list positions and values are pest type ids. Example:
                        // position 1 holds id 7 and a report entry with id 7 has an empty region,
                        // so 1 is added to mNotValidList. If that region is filled but the action
                        // is empty, 1 goes to mNotValidListAksiyon instead.
                        int key = (int)unitEntry.getValue();
                        for(M2_ServisRaporuHasereleriSurrogate unit : M2_Helper.servisRaporDetayRef.servisRaporHasereleri){
                            if(unit.HasereTurID==key && unit.getBolgesi().isEmpty()){
                                mNotValidList.add((Integer)unitEntry.getKey());
                            }else
                                if(unit.HasereTurID==key && unit.getAksiyon().isEmpty()){
                                    mNotValidListAksiyon.add((Integer)unitEntry.getKey());

                            }
                        }
                    }
                    if(mNotValidList.size()>0){
                        showInvalidEntry(mNotValidList);
                        showSnackBar(getResources().getString(R.string.aktivite_bolgesi_giriniz),null,null,Toast.LENGTH_LONG);
                        return false;
                    }else
                        if(mNotValidListAksiyon.size()>0){
                            showInvalidEntry(mNotValidListAksiyon);
                            showSnackBar(getResources().getString(R.string.aktivite_aksiyonu_giriniz),null,null,Toast.LENGTH_LONG);
                            return false;
                        }

                }
                if( aktiviteSwitch.isChecked() && hashereList.size()==0) {
                    showSnackBar(getResources().getString(R.string.aktivite_bilgisi_giriniz),null,null,Toast.LENGTH_LONG);
                    return false;
                }else if( !aktiviteSwitch.isChecked() && hashereList.size()>0)      {
                    showSnackBar(getResources().getString(R.string.aktivite_var_secenegi_isaretlenmemis),null,null,Toast.LENGTH_LONG);
                    return false;
                }
            }

        }catch (Exception e){
            Toast.makeText(getContext(),"fragment valid",Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    /**
     * Gives the adapter the positions to mark and redraws only those rows.
     */
    private void showInvalidEntry(ArrayList<Integer> mNotValidList){
        mAdapter.mNotValidList = mNotValidList;
        for(Integer index:mNotValidList){
                mAdapter.notifyItemChanged(index);
        }
    }



    /**
     * Maps each list position whose row switch is on to the pest type id at the same index of
     * M2_Helper.allHasereTurleri. Example: aktiveVarSwitchPos {false, true, true} gives {1: id at
     * index 1, 2: id at index 2}. Returns an empty map when the adapter or either array is
     * missing, which the validator treats as nothing marked.
     */
    private  HashMap<Integer,Integer> getActivitiesInList(){
        HashMap<Integer,Integer> hasereList = new HashMap<>();
        if(mAdapter!=null){
            if(mAdapter.aktiveVarSwitchPos!=null && M2_Helper.allHasereTurleri!=null)
                for (int i = 0; i < mAdapter.aktiveVarSwitchPos.length ; i++) {
                    if(mAdapter.aktiveVarSwitchPos[i]){
                        hasereList.put(i,M2_Helper.allHasereTurleri.get(i).getHasereTurID());
                }
            }
        }
        return hasereList;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mAkiviteListener = null;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the text as the report's activity description on every change; this runs only
        // while the switch is on, because the watcher is attached only then.
        M2_Helper.servisRaporDetayRef.servisRapor.AktiviteAciklamasi = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
