/*
 * Holds the shared state and helpers behind the service report screens: integer constant groups
 * checked by IntDef and StringDef annotations, a font cache, background loaders, save workers, and
 * M2_DB_Utils, which reads and writes the report tables through DALManager. Most of the work hangs
 * on the static fields at the end of the class, above all servisRaporDetayRef, which the
 * equipment-control loader fills and each save method reads, so it must be set before any of them
 * run. Saves go through kaydet, which chains BackgroundWorkerFactory tasks one at a time, each
 * calling the M2_DB_Utils save method picked by its SAVE_UPDATE code. The two loaders report
 * through the isDataReady and isEkipmanKontrolReady flags and show a snackbar with a numeric code
 * on failure.
 */
package android.senkron.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.senkron.DataLayer.DALManager;
import android.senkron.DataLayer.DBUtils;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.SnackbarWrapper;
import android.senkron.app.Project;
import android.senkron.business.BaseObject;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_EkipmanDurumlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_HasereTurleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_MalzemelerSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniMusteriEkAlanlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisPlaniPersonelleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporDetaySurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporEkipmanKontrolleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporMalzemeleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporlariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporuHasereleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisSorumlusununServisiSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetUygunsuzluklariSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmeHizmetleriSurrogate;
import android.senkron.business.M2_HasereTurleri_Models.M2_SozlesmelerinHizmetEkipmanlariSurrogate;
import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * The type parameter is used only by sortByDate, the one instance method; every other member is
 * static, so an instance is needed only for sorting.
 */
public class M2_Helper <T extends BaseObject> {


    /**
     * Switch kinds numbered 0 to 5 and grouped by SWITCH_TYPE; the numbers overlap the other
     * constant groups, so only the annotations tell the groups apart.
     */
    public static final int FATURA_TESLIM = 0;
    public static final int TAHSILAT_ALINDI = 1;
    public static final int DOSYA_TESLIM = 2;
    public static final int EKIPMAN_TESLIM = 3;
    public static final int MUSTERI_BILGIRME = 4;
    public static final int SATIS_FISI = 5;

    //FRAGMENTS
    public static final int SERVIS_RAPORU = 0;
    /**
     * Together with SERVIS_RAPORU these number the eight report fragments 0 to 7, the same count
     * that getServis_Rapor_FragmentCount returns.
     */
    public static final int SERVIS_AKTIVITE = 1;
    public static final int SERVIS_SORUMLULARI = 2;
    public static final int SERVIS_MALZEMELER = 3;
    public static final int SERVIS_EKIPMAN_KONTROL = 4;
    public static final int SERVIS_ILACLANACAK_BOLGELER = 5;
    public static final int SERVIS_UYGUNSUZLUKLAR = 6;
    public static final int MUSTERI_EK_ALANLARI = 7;

    //DIALOGS - MSGS
    public static final int WARNING = 0;
    /**
     * Message kinds grouped by MSG_TYPE; both loaders pass ERROR to SnackbarWrapper.make when they
     * fail.
     */
    public static final int ERROR = 1;
    public static final int SUCCESS = 2;
    public static final int INFO = 3;

    //SAVES
    public static final int SERVIS_RAPOR_SAVE = 0;
    /**
     * Save codes 0 to 7, each mapped by BackgroundWorkerFactory to one M2_DB_Utils save method;
     * kaydet runs them in the order the caller lists them.
     */
    public static final int SERVIS_SORUMLUSUM_SAVE = 1;
    public static final int SERVIS_EKIPMAN_KONTROLLERI_SAVE = 2;
    public static final int SERVIS_MALZEMELER_SAVE = 3;
    public static final int SERVIS_HASERE_AKTIVITESI_SAVE = 4;
    public static final int SERVIS_RAPOR_PERSONELLERI_SAVE = 5;
    public static final int SERVIS_RAPOR_UYGUNSUZLUK_SAVE = 6;
    public static final int SERVIS_RAPOR_UYGUNSUZLUK_RESIMLERI_SAVE = 7;

    //DOSYA TIPLERI
    public static final int DOSYA_TESLIM_FIELD = 0;
    /**
     * Text field kinds 0 and 1, grouped by TEXTFIELD_TYPE.
     */
    public static final int EKIPMAN_TESLIM_FIELD = 1;

    /**
     * Used only as the log tag when getTypeFace cannot load a font asset.
     */
    private static final String TAG = "Typefaces";
    /**
     * Maps an asset path to its loaded Typeface; every access happens inside a synchronized block
     * on this map, so concurrent callers load each path at most once.
     */
    private static final Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public final static String FontsROOT = "fonts/";
    /**
     * Resolves to "fonts/fontawesome-webfont.ttf", the same path changeTabsFont passes as a
     * literal, so both hit the same cache entry.
     */
    public final static String FONT_AWESOME = FontsROOT + "fontawesome-webfont.ttf";

    /**
     * Returns at once; the lookup lists are ready only when isDataReady turns true. A new task is
     * built on each call because an AsyncTask instance can execute only once.
     */
    public static void initDataInBackground(Context ctx){
        new InitInBackground(ctx).execute();
    }

    /**
     * Reads servisRaporDetayRef on a background thread, so that reference must be set before this
     * is called.
     */
    public static void initEkipmanKontrolleriInBackground(Context ctx){
        new initEkipmanKontrolleri(ctx).execute();
    }

    /**
     * Loads the pest type and material lookup lists into the static fields and returns 0 on
     * success or an error code that onPostExecute shows.
     */
    private static class InitInBackground extends AsyncTask<Void,Void,Integer>{
        private Context mContext;
        InitInBackground(Context ctx){
            this.mContext = ctx;
        }
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground starts, so isLoadingData is
            // already true when the load begins.
            M2_Helper.isLoadingData =true;
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            // Error codes: 9 when only the pest types fail, 10 when only the materials fail, 11
            // when both fail.
            Integer isOK = 0;
            Boolean hasereTurleriOk = true;

            // A null result means the error callback ran; it is swapped for an empty list so
            // readers of allHasereTurleri never see null.
            allHasereTurleri = M2_DB_Utils.getHasereTurleriFromDB(mContext);
            if (allHasereTurleri== null ){
                hasereTurleriOk = false;
                allHasereTurleri = new ArrayList<>();
                isOK = 9;
            }

            allMalzemeler = M2_DB_Utils.getMalzemeleriFromDB(mContext);
            if (allMalzemeler == null){
                allMalzemeler= new ArrayList<>();
                // Trace: pest types loaded and materials null gives 10; pest types null (isOK
                // already 9) and materials null gives 11.
                isOK = hasereTurleriOk ? 10 : 11;
            }

            return  isOK;
        }

        @Override
        protected void onPostExecute(Integer code) {
            M2_Helper.isLoadingData = false;
            // Only code 0 marks the data ready; any other code shows a snackbar such as "Error
            // Rapor init 10" and leaves isDataReady false.
            if (code == 0){
                M2_Helper.isDataReady = true;
            }else {
                SnackbarWrapper.make(mContext, String.format(Locale.getDefault(),"Error Rapor init %d", code),0,M2_Helper.ERROR).show();
                M2_Helper.isDataReady = false;
            }
        }
    }

    /**
     * Gives every contract service equipment of the current report one equipment-control row in
     * servisRaporDetayRef.raporEkipmanKontrolleri, reusing an existing control where there is one.
     */
    private static class initEkipmanKontrolleri extends AsyncTask<Void,Void,Integer>{
        private Context mContext;

        initEkipmanKontrolleri(Context ctx){
            this.mContext = ctx;
        }

        @Override
        protected void onPreExecute() {
            M2_Helper.isLoadingEkipmanKontrol =true;
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            Integer isOK = 0;
            try {
                // With a null or empty equipment list nothing is added, the code stays 0 and the
                // controls are marked ready.
                if (servisRaporDetayRef.sozlesmeHizmetEkipmanlari !=null && servisRaporDetayRef.sozlesmeHizmetEkipmanlari.size()> 0){
                    M2_ServisRaporEkipmanKontrolleriSurrogate ekipmanKontrol;
                    for (M2_SozlesmelerinHizmetEkipmanlariSurrogate sozlesmeHizmetEkipman : servisRaporDetayRef.sozlesmeHizmetEkipmanlari){
                        if (sozlesmeHizmetEkipman.getEkipmanKontrolleri() !=null && sozlesmeHizmetEkipman.getEkipmanKontrolleri().size()>0){
                            // The collection is copied into a list only so index 0 can be read;
                            // the first control in iteration order is reused and its ID is copied
                            // onto the equipment to link the two.
                            ekipmanKontrol =  new ArrayList<>(sozlesmeHizmetEkipman.getEkipmanKontrolleri()).get(0);
                            sozlesmeHizmetEkipman.ServisEkipmanKontrolID = ekipmanKontrol.ServisEkipmanKontrolID;
                        }else {
                            // An ID of 0 marks the control as new; saveEkipmanKontrolleri sees
                            // that it is not above 0 and stamps the report ID on it before
                            // writing.
                            sozlesmeHizmetEkipman.ServisEkipmanKontrolID = 0;
                            // The new control is built from the equipment's
                            // SozlesmeHizmetEkipmanID and keeps a reference back to the equipment.
                            ekipmanKontrol = new M2_ServisRaporEkipmanKontrolleriSurrogate(sozlesmeHizmetEkipman.SozlesmeHizmetEkipmanID);
                            ekipmanKontrol.ekipman = sozlesmeHizmetEkipman;
                        }
                        // The list is not cleared here, so each run appends one entry per
                        // equipment to whatever it already holds.
                        servisRaporDetayRef.raporEkipmanKontrolleri.add(ekipmanKontrol);
                    }
                }
            }catch (Exception ex){
                // Any exception, such as a null servisRaporDetayRef, yields code 12; entries added
                // before the exception stay in the list.
                isOK = 12;
            }

            return  isOK;
        }

        /**
         * Runs on the UI thread after doInBackground; the loading flag drops before the ready flag
         * is set, and a nonzero code shows the same snackbar text as the data loader.
         */
        @Override
        protected void onPostExecute(Integer code) {
            M2_Helper.isLoadingEkipmanKontrol = false;
            if (code == 0){
                M2_Helper.isEkipmanKontrolReady = true;
            }else {
                SnackbarWrapper.make(mContext, String.format(Locale.getDefault(),"Error Rapor init %d", code),0,M2_Helper.ERROR).show();
                M2_Helper.isEkipmanKontrolReady = false;
            }
        }
    }

    /**
     * Returns the cached Typeface for an asset path, loading and caching it on first request.
     */
    public static Typeface getTypeFace(Context context, String assetPath) {
        synchronized (fontCache) {

            // A failed load is not cached, so the next call for the same path tries the asset
            // again.
            if (!fontCache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                    fontCache.put(assetPath, t);
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath
                            + "' because " + e.getMessage());
                    // Null tells the caller the font could not be loaded; the reason goes only to
                    // the log.
                    return null;
                }
            }
            // Reached after a successful load or a cache hit, so the entry is present.
            return fontCache.get(assetPath);
        }
    }

    /**
     * Walks the TabLayout's views, assuming child 0 is a ViewGroup holding one ViewGroup per tab;
     * a different layout makes the casts throw ClassCastException.
     */
    public static void changeTabsFont(TabLayout mTabLayout, Context ctx) {

        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView tv = ((TextView) tabViewChild);
                    // Every TextView in every tab gets the Font Awesome face; thanks to the cache
                    // only the first one loads the asset.
                    tv.setTypeface(getTypeFace(ctx.getApplicationContext(),"fonts/fontawesome-webfont.ttf"));
                    // Adds 5 pixels of extra line spacing with a multiplier of 1.
                    tv.setLineSpacing(5,1);
                }
            }
        }
    }

    /**
     * Sorts the list in place by the given field and returns the same list object. The Field must
     * be readable by this class, otherwise IllegalAccessException leaves both values null and the
     * pair compares equal.
     */
    public List<T> sortByDate(List<T> list, final Field field, final boolean asc){
        // Collections.sort is stable, so pairs that compare as 0 keep their input order.
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T first, T second) {
                Object firstValue = null;
                Object secondValue = null;
                // Only the first value's type is checked below, so the second value is assumed to
                // be a String as well.
                try {
                    firstValue = field.get(first);
                    secondValue = field.get(second);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // only String fields are parsed as dates, anything else keeps its order
                if (firstValue instanceof String){
                    BaseDate firstDate = new BaseDate((String) firstValue);
                    BaseDate secondDate = new BaseDate((String) secondValue);
                    if (asc){
                        return firstDate.getOrjinalTarih().compareTo(secondDate.getOrjinalTarih());
                    }
                    // Descending order comes from swapping the operands, so asc false puts the
                    // latest date first.
                    return secondDate.getOrjinalTarih().compareTo(firstDate.getOrjinalTarih());
                }
                // Non-String values, including nulls from a failed field read, compare equal and
                // so keep their order.
                return 0;
            }
        });
        return list;
    }

    /**
     * Intent keys, result codes and request codes shared between screens.
     */
    public static final class Constants {

        public static final String PACKAGE_NAME ="android.senkron.net.sfm.mobile";
        /**
         * The three string keys are prefixed with PACKAGE_NAME.
         */
        public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
        public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
        public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";

        /**
         * Result codes for the RECEIVER-based result delivery: 0 for success, 1 for failure.
         */
        public static final int SUCCESS_RESULT = 0;

        public static final int FAILURE_RESULT = 1;

        /**
         * The int request codes defined here (9997, 3333, 2222, 1111, 4444, 5555) are all
         * distinct, so a result handler can tell them apart.
         */
        public static final int REQUEST_READ_BARCODE  = 9997;

        public static final int UYGUNSUZLUK_DETAY_REQUEST  = 3333;
        public static final String SELECTED_UYGUNSUZLUK_DETAY = "SELECTED_UYGUNSUZLUK_DETAY";
        public static final String BAR_KOD_OKUDU ="BAR_KOD_OKUDU";
        public static final String IS_SELECTED_UYGUNSUZLUK_DETAY_NEW ="IS_SELECTED_UYGUNSUZLUK_DETAY_NEW";

        public static final int MALZEME_EKLE_ANIM_DURATION =250;
        public static final int RECYCLER_VERTICAL_ITEM_SPACE =5;

        public static final int MALZEME_EKLE_REQUEST  = 2222;

        public static final int PERSONEL_SEC_REQUEST  = 1111;
        public static final String SELECTED_PERSONEL_INDEX ="PERSONEL_SEC_DIALOG_INDEX";

        /**
         * Short status labels whose name suffix is the numeric status code; getServisStatusForCode
         * picks among them.
         */
        public static final String servisStatus10 = "P.";
        public static final String servisStatus9999988 = "SE.";
        public static final String servisStatus90 = "Vmd.";
        public static final String servisStatus99 = "İ.";
        public static final String servisStatus20 = "Vrd.";
        public static final String servisStatus0 = "___";
        public static final String servisStatus100 = "BY.";


        /**
         * Request code and extra key for the equipment detail screen.
         */
        public static final int EKIPMAN_DETAY_REQUEST = 4444;
        public static final String SELECTED_EKIPMAN_DETAY = "SELECTED_EKIPMAN_DETAY";

        public static final int SERVIS_DOSYALARI_REQUEST = 5555;

    }

    /**
     * Maps a numeric service status to its label; for example 100 gives servisStatus100, the same
     * status updateServisPlanAfterSave writes into ServisDurumu after a save.
     */
    public static String getServisStatusForCode(int code){
        switch (code){
            case 10 :
                return Constants.servisStatus10;
            case 99 :
                return Constants.servisStatus99;
            case 9999988 :
                return Constants.servisStatus9999988;
            case 90 :
                return Constants.servisStatus90;
            case 20 :
                return Constants.servisStatus20;
            case 100 :
                return Constants.servisStatus100;
            case 0 :
                return Constants.servisStatus0;

            // Any code not listed, such as 30, yields an empty string rather than null.
            default: return "";
        }
    }

    /**
     * Callback for reading a label for a list row at a given index, and for setting a row up.
     */
    public interface onReadLabelForSelectedRow{
        void onReadLabel(Object item, int index);
        void onInitRow(Object item);
    }

    /**
     * Click and long-click callbacks that pass the clicked item itself rather than its position.
     */
    public interface onRecyclerViewClick{
        void onItemClick(Object item);
        void onLongItemClick(Object item);
    }

    /**
     * Callback from a materials list asking its host to take a materials action, with or without
     * the camera.
     */
    public interface MalzemeAdapterListener{
        void malzemeActivity(boolean isOpenCamera);
    }

    /**
     * Outcome callback for the save workers; both methods are called from onPostExecute, so they
     * run on the UI thread.
     */
    public interface BackgroundTaskInterface{
        void onTaskSucces();
        void onTaskFailure();
    }

    /**
     * Prefixes a colon and a space, so "abc" becomes ": abc" and a null value becomes ": null".
     */
    public static String addDublePoints(String val){
        return  String.format(Locale.getDefault(),": %s",val);
    }

    /**
     * Builds one unstarted AsyncTask for a SAVE_UPDATE code; the task runs that code's save method
     * off the UI thread and reports the result to the delegate.
     */
    public static class BackgroundWorkerFactory{
        private Context mContext;
        /**
         * Stays null when the type matches no case, so getWorker then returns null.
         */
        private AsyncTask<Void,Void,Boolean> worker;
        private BackgroundTaskInterface mDelegate;

        /**
         * Each case pairs one save code with one M2_DB_Utils save method; the delegate and context
         * are stored so the anonymous tasks can reach them.
         */
        public BackgroundWorkerFactory(@SAVE_UPDATE final int type, BackgroundTaskInterface delegate, Context ctx) {
            this.mDelegate =delegate;
            this.mContext = ctx;
            switch (type) {
                // Every case follows this shape: doInBackground calls the save method off the UI
                // thread and onPostExecute turns its boolean into onTaskSucces or onTaskFailure on
                // the UI thread.
                case SERVIS_RAPOR_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveServisRapor(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;

                case SERVIS_SORUMLUSUM_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveIligiliServis(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;

                case SERVIS_EKIPMAN_KONTROLLERI_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveEkipmanKontrolleri(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;

                case SERVIS_MALZEMELER_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveMalzemeler(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;

                case SERVIS_HASERE_AKTIVITESI_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveHasereAktivite(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;

                case SERVIS_RAPOR_PERSONELLERI_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveServisPersonelleri(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;

                case SERVIS_RAPOR_UYGUNSUZLUK_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveRaporUygunsuzlklari(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;

                // saveDosyalar always returns true, so this step always reports success;
                // nonconformity pictures are actually written during saveRaporUygunsuzlklari.
                case SERVIS_RAPOR_UYGUNSUZLUK_RESIMLERI_SAVE: worker = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) { return M2_DB_Utils.saveDosyalar(mContext); }
                    @Override
                    protected void onPostExecute(Boolean saveResult) {
                        if (saveResult) {
                            mDelegate.onTaskSucces();
                        }else { mDelegate.onTaskFailure(); }
                    }
                };
                    break;
            }
        }

        /**
         * The task can be executed only once, so build a new factory for every run.
         */
        public AsyncTask<Void, Void, Boolean> getWorker() {
            return worker;
        }
    }

    /**
     * Runs the save workers of the given types one after another. The delegate hears of the first
     * failure, or of success once the last one is done.
     */
    public static void kaydet(final Context ctx, final BackgroundTaskInterface delegate, @SAVE_UPDATE final int... types) {
        // Base case of the recursion; called with no types at all it reports success at once on
        // the caller's thread.
        if (types.length == 0) {
            delegate.onTaskSucces();
            return;
        }
        // Trace for types (SERVIS_RAPOR_SAVE, SERVIS_MALZEMELER_SAVE): the report save runs, its
        // success calls kaydet with (SERVIS_MALZEMELER_SAVE), that success calls kaydet with no
        // types, and the delegate then hears onTaskSucces.
        new BackgroundWorkerFactory(types[0], new BackgroundTaskInterface() {
            @Override
            public void onTaskSucces() {
                // The next worker starts only from the previous worker's onPostExecute, so the
                // saves never overlap and run strictly in the given order.
                kaydet(ctx, delegate, Arrays.copyOfRange(types, 1, types.length));
            }

            @Override
            public void onTaskFailure() {
                // The first failure ends the chain: later types are not run and steps already done
                // are not undone here.
                delegate.onTaskFailure();
            }
        }, ctx).getWorker().execute();
    }

    /**
     * Matches the eight SERVIS_RAPOR_FRAGMENT codes, 0 to 7.
     */
    public static int getServis_Rapor_FragmentCount(){
        return 8;
    }

    /**
     * Pager adapter over a fixed list of fragments and tab titles.
     */
    public static class mPagerTabsAdapter extends FragmentPagerAdapter {

        /**
         * Parallel lists that addFragment always grows together, so a position indexes both a
         * fragment and its title.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public mPagerTabsAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * The order of addFragment calls sets the tab order.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Reads and writes the service report tables through DALManager's data access objects, turning
     * callback results into return values.
     */
    public static class M2_DB_Utils{

        /**
         * Reads all equipment controls of a report. The one-element array lets the anonymous
         * callback store its result, since it can only capture effectively final locals. The
         * method returns the data on success, null on error, or the starting empty list if no
         * callback ran before getByField returned.
         */
        public static List<M2_ServisRaporEkipmanKontrolleriSurrogate> getEkipmanKontrolleriForServisRaporID(final int servisRaporID, Context ctx){

            final List[] kyKontrolleri = new List[]{new ArrayList()};
            new M2_ServisRaporEkipmanKontrolleriSurrogate().getByField(servisRaporID, "ServisRaporID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    kyKontrolleri[0] = data;
                }

                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    kyKontrolleri[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_ServisRaporEkipmanKontrolleri());
            return kyKontrolleri[0];
        }

        /**
         * Same holder pattern: nonconformities whose SozlesmeHizmetID matches, null on error.
         */
        public static List<M2_SozlesmeHizmetUygunsuzluklariSurrogate> getSozlesmeUygunsuzlukForSozlesmeHizmetID(final int sozlesmeHizmetID, Context ctx){

            final List[] uygunsuzluklar = new List[]{new ArrayList()};
            new M2_SozlesmeHizmetUygunsuzluklariSurrogate().getByField(sozlesmeHizmetID, "SozlesmeHizmetID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    uygunsuzluklar[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    uygunsuzluklar[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_SozlesmeHizmetUygunsuzluklari());
            return uygunsuzluklar[0];
        }

        /**
         * Same holder pattern; returns a list even though it is queried by a single
         * SozlesmeHizmetID, null on error.
         */
        public static List<M2_SozlesmeHizmetleriSurrogate> getServisSozlemesiFromDB(final int SozlesmeHizmetID, Context ctx){

            final List[] sozlesmeHizmetList = new List[]{new ArrayList()};
            new M2_SozlesmeHizmetleriSurrogate().getByField(SozlesmeHizmetID, "SozlesmeHizmetID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    sozlesmeHizmetList[0] = data;
                }

                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    sozlesmeHizmetList[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_SozlesmeHizmetleri());
            return sozlesmeHizmetList[0];
        }

        /**
         * Same holder pattern for the report rows with the given ServisRaporID, null on error.
         */
        public static List<M2_ServisRaporlariSurrogate> getServisRaporiFromDB(final int ServisRaporID, Context ctx){

            final List[] raporList = new List[]{new ArrayList()};
            new M2_ServisRaporlariSurrogate().getByField(ServisRaporID, "ServisRaporID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    raporList[0] = data;
                }

                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    raporList[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_ServisRaporlari());
            return raporList[0];
        }

        /**
         * Same holder pattern for the materials recorded on one report, null on error.
         */
        public static List<M2_ServisRaporMalzemeleriSurrogate> getServisRaporMalzemelerFromDB(final int ServisRaporID, Context ctx){

            final List[] malzemelerList = new List[]{new ArrayList()};
            new M2_ServisRaporMalzemeleriSurrogate().getByField(ServisRaporID, "ServisRaporID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    malzemelerList[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    malzemelerList[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_ServisRaporMalzemeleri());
            return malzemelerList[0];
        }

        /**
         * Passes the whole ID list to getByField for the MalzemeID column and returns the material
         * rows it yields, or null on error.
         */
        public static List<M2_MalzemelerSurrogate> getServisRaporSecilenMalzemelerFromDB(final List<Object> malzemelerIDS, Context ctx){

            final List[] malzemelerList = new List[]{new ArrayList()};
            new M2_MalzemelerSurrogate().getByField(malzemelerIDS, "MalzemeID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    malzemelerList[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    malzemelerList[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_Malzemeler());
            return malzemelerList[0];
        }

        /**
         * Same holder pattern for the staff rows of one service plan, null on error.
         */
        public static List<M2_ServisPlaniPersonelleriSurrogate> getServisPlanPersoneleriFromDB(final int ServisPlaniID, Context ctx){

            final List[] personelList = new List[]{new ArrayList()};
            new M2_ServisPlaniPersonelleriSurrogate().getByField(ServisPlaniID, "ServisPlaniID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    personelList[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    personelList[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_ServisPlaniPersonelleri());
            return personelList[0];
        }

        /**
         * Same holder pattern for the pest activity rows of one report, null on error.
         */
        public static List<M2_ServisRaporuHasereleriSurrogate> getHasereAktiviteFromDB(final int ServisRaporID, Context ctx) {

            final List[] hasereAktivite = new List[]{new ArrayList()};
            new M2_ServisRaporuHasereleriSurrogate().getByField(ServisRaporID, "ServisRaporID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    hasereAktivite[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    hasereAktivite[0] = null;
                }
            }, DALManager.getInstance(ctx).getM2_ServisRaporuHasereleri());
            return hasereAktivite[0];
        }

        /**
         * Same holder pattern for the customer extra fields of one firm, null on error.
         */
        public static List<M2_ServisPlaniMusteriEkAlanlariSurrogate> getMusteriEkAlanlariFromDB(final int FirmaID, Context ctx) {
            final List[] musteriEkAlanList = new List[]{new ArrayList()};
            new M2_ServisPlaniMusteriEkAlanlariSurrogate().getByField(FirmaID, "FirmaID", new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    musteriEkAlanList[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    musteriEkAlanList[0] = null;
                }
            }, DALManager.getInstance(ctx).getM2_ServisPlaniMusteriEkAlanlari());
            return musteriEkAlanList[0];
        }

        /**
         * Reads every pest type; InitInBackground treats a null return as failure code 9.
         */
        public static List<M2_HasereTurleriSurrogate> getHasereTurleriFromDB(Context ctx){
            final List[] hasereList = new List[]{new ArrayList()};
            new M2_HasereTurleriSurrogate().getAll(new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    hasereList[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    hasereList[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_HasereTurleri());
            return hasereList[0];
        }

        /**
         * Reads every material; InitInBackground treats a null return as failure code 10 or 11.
         */
        public static List<M2_MalzemelerSurrogate> getMalzemeleriFromDB(Context ctx){
            final List[] malzemelerList = new List[]{new ArrayList()};
            new M2_MalzemelerSurrogate().getAll(new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    malzemelerList[0] = data;
                }
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    malzemelerList[0] =null;
                }
            },DALManager.getInstance(ctx).getM2_Malzemeler());
            return malzemelerList[0];
        }

        /**
         * Writes servisRaporDetayRef.ilgiliServis; only SQLException is caught and turned into
         * false, so other exceptions reach the caller.
         */
        public static boolean saveIligiliServis(Context ctx){
            boolean isOK = false;
            try{
                DALManager.getInstance(ctx).getM2_ServisSorumlusunServisi_Yeni().createOrUpdate(servisRaporDetayRef.ilgiliServis);
                isOK = true;
            }catch (SQLException ex){}

            return isOK;
        }

        /**
         * Deletes the local rows of sent reports from eight tables: four keyed by report IDs, one
         * by plan IDs and three by contract service IDs.
         */
        public static boolean deleteAfterSending(List<Object> servisRaporIDS, List<Object> servisPlanIDS, List<Object> sozlesmeHizmetIDS, Context ctx){

            // Starts true and is cleared by any error callback; every delete still runs after an
            // earlier one fails, so the result is true only if none of them reported an error.
            final boolean[] isDeleteComplete = {true};
            new M2_ServisRaporlariSurrogate().DeleteByField("ServisRaporID", servisRaporIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_ServisRaporlari());

            new M2_ServisRaporMalzemeleriSurrogate().DeleteByField("ServisRaporID", servisRaporIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_ServisRaporMalzemeleri());

            new M2_ServisRaporEkipmanKontrolleriSurrogate().DeleteByField("ServisRaporID", servisRaporIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_ServisRaporEkipmanKontrolleri());

            new M2_ServisPlaniPersonelleriSurrogate().DeleteByField("ServisPlaniID", servisPlanIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_ServisPlaniPersonelleri());

            new M2_ServisRaporuHasereleriSurrogate().DeleteByField("ServisRaporID", servisRaporIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_ServisRaporuHasereleri());

            new M2_SozlesmeHizmetUygunsuzluklariSurrogate().DeleteByField("SozlesmeHizmetID", sozlesmeHizmetIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_SozlesmeHizmetUygunsuzluklari());

            new M2_SozlesmeHizmetleriSurrogate().DeleteByField("SozlesmeHizmetID", sozlesmeHizmetIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_SozlesmeHizmetleri());

            new M2_SozlesmelerinHizmetEkipmanlariSurrogate().DeleteByField("SozlesmeHizmetID", sozlesmeHizmetIDS, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {}
                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {isDeleteComplete[0] =false;}
            }, DALManager.getInstance(ctx).getM2_SozlesmelerinHizmetEkipmanlari());

            return isDeleteComplete[0];
        }

        /**
         * Marks the given plans with status 100 and reports whether the update succeeded.
         */
        public static boolean updateServisPlanAfterSave(List<Object> servisPlanList, Context ctx){

            // Defaults to false, so if no callback runs before UpdateField returns the method
            // reports failure.
            final boolean[] isOK = new boolean[1];

            new M2_ServisSorumlusununServisiSurrogate().UpdateField("ServisDurumu", 100, "ServisPlaniID", servisPlanList, new DBUtils.DBTransaction() {
                @Override
                public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                    isOK[0] = true;
                }

                @Override
                public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                    isOK[0] = false;
                }
            }, DALManager.getInstance(ctx).getM2_ServisSorumlusunServisi_Yeni());

            return isOK[0];
        }

        /**
         * Writes servisRaporDetayRef.servisRapor; only SQLException becomes false.
         */
        public static boolean saveServisRapor(Context ctx){
            boolean isOK = false;
            try{
                DALManager.getInstance(ctx).getM2_ServisRaporlari().createOrUpdate(servisRaporDetayRef.servisRapor);
                isOK = true;
            }catch (SQLException ex){}

            return isOK;
        }

        /**
         * Writes every equipment control of the current report; any exception during the loop
         * returns false.
         */
        public static boolean saveEkipmanKontrolleri(Context ctx){
            boolean isOK = false;

            try{
                for (M2_ServisRaporEkipmanKontrolleriSurrogate kontrolSurrogate : servisRaporDetayRef.raporEkipmanKontrolleri){
                    // Controls with an ID above 0 are written as they are; new ones, with ID 0
                    // from initEkipmanKontrolleri, first get the report ID from ilgiliServis.
                    if (kontrolSurrogate.ServisEkipmanKontrolID > 0){
                        DALManager.getInstance(ctx).getM2_ServisRaporEkipmanKontrolleri().createOrUpdate(kontrolSurrogate);
                    }else {
                        kontrolSurrogate.ServisRaporID = servisRaporDetayRef.ilgiliServis.getServisRaporID();
                        DALManager.getInstance(ctx).getM2_ServisRaporEkipmanKontrolleri().createOrUpdate(kontrolSurrogate);
                    }
                }

                isOK = true;
            }catch (Exception ex){}
            return isOK;
        }

        /**
         * Replaces the report's materials: all rows for the report are deleted, then the in-memory
         * list is written back, so materials removed from the list also disappear from the table.
         */
        public static boolean saveMalzemeler(Context ctx){
            boolean isOK = false;
            try {
                // Read before the delete so the same ID keys both the delete and every rewritten
                // row.
                int servisRaporID = servisRaporDetayRef.servisRapor.ServisRaporID;
                //Servis malzemelerini sil
                M2_ServisRaporMalzemeleriSurrogate raporMalzemelerisurrogate = new M2_ServisRaporMalzemeleriSurrogate();
                final boolean[] isDeleteSucces = new boolean[1];

                raporMalzemelerisurrogate.DeleteByField("ServisRaporID", servisRaporID, new DBUtils.DBTransaction() {
                    @Override
                    public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                        isDeleteSucces[0] = true;
                    }

                    @Override
                    public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                        isDeleteSucces[0] = false;
                    }
                }, DALManager.getInstance(ctx).getM2_ServisRaporMalzemeleri());

                // Only the success callback sets the flag, so the rows are rewritten only when the
                // delete reports success. It stays false on error or if no callback has run by the
                // time DeleteByField returns.
                if (isDeleteSucces[0]){

                    for (M2_ServisRaporMalzemeleriSurrogate surrogate : servisRaporDetayRef.servisRaporMalzemeleri){
                        // Every row is stamped with the report ID, so new materials join the
                        // report on save.
                        surrogate.ServisRaporID = servisRaporID;
                        DALManager.getInstance(ctx).getM2_ServisRaporMalzemeleri().createOrUpdate(surrogate);
                    }
                    isOK = true;
                }

            }catch (Exception ex){
                isOK = false;
            }

            return isOK;
        }

        /**
         * Replaces the report's pest activity rows with the in-memory list, using the same
         * delete-then-rewrite steps as saveMalzemeler.
         */
        public static boolean saveHasereAktivite(Context ctx){
            boolean isOK = false;

            try {
                int servisRaporID = servisRaporDetayRef.servisRapor.ServisRaporID;
                M2_ServisRaporuHasereleriSurrogate hasereToDelete = new M2_ServisRaporuHasereleriSurrogate() ;
                final boolean[] isDeleteSucces = new boolean[1];

                hasereToDelete.DeleteByField("ServisRaporID", servisRaporID, new DBUtils.DBTransaction() {
                    @Override
                    public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                        isDeleteSucces[0] =true;
                    }

                    @Override
                    public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                        isDeleteSucces[0] =false;
                    }
                },DALManager.getInstance(ctx).getM2_ServisRaporuHasereleri());

                // As in saveMalzemeler, only the success callback sets the flag, so a delete error
                // skips the write step.
                if (isDeleteSucces[0]){
                    for (M2_ServisRaporuHasereleriSurrogate hasere : servisRaporDetayRef.servisRaporHasereleri){
                        // Stamps each row with the report ID before writing it.
                        hasere.ServisRaporID = servisRaporID;
                        DALManager.getInstance(ctx).getM2_ServisRaporuHasereleri().createOrUpdate(hasere);
                    }
                    isOK = true;
                }

            }catch (Exception ex){
                isOK = false;
            }

            return isOK;
        }

        /**
         * Replaces the nonconformities of the contract service and writes their matching pictures;
         * returns false if the delete fails or any write throws.
         */
        public static boolean saveRaporUygunsuzlklari(Context ctx){
            boolean isOK = false;

            try {

                // Unlike the material and pest saves, this one is keyed by the contract service ID
                // taken from ilgiliServis, not by the report ID.
                int sozlesmeHizmetID = servisRaporDetayRef.ilgiliServis.getSozlesmeHizmetID();
                //Hizmet uygunsuzluklarini sil
                M2_SozlesmeHizmetUygunsuzluklariSurrogate hizmetUygunsuzlukBySozlesmeHizmetID = new M2_SozlesmeHizmetUygunsuzluklariSurrogate();
                final boolean[] isDeleteSucces = new boolean[1];

                hizmetUygunsuzlukBySozlesmeHizmetID.DeleteByField("SozlesmeHizmetID", sozlesmeHizmetID, new DBUtils.DBTransaction() {
                    @Override
                    public void onTransactionSucces(Class<?> tClass, int requestID, List data) {
                        isDeleteSucces[0] = true;
                    }

                    @Override
                    public void onTransactionError(Class<?> tClass, int requestID, String msg) {
                        isDeleteSucces[0] = false;
                    }
                }, DALManager.getInstance(ctx).getM2_SozlesmeHizmetUygunsuzluklari());

                if (isDeleteSucces[0]) {

                    for (M2_SozlesmeHizmetUygunsuzluklariSurrogate surrogate : servisRaporDetayRef.raporUygunsuzluklari) {
                        surrogate.SozlesmeHizmetID = sozlesmeHizmetID;
                        // create rather than createOrUpdate, since the rows for this ID were just
                        // deleted.
                        DALManager.getInstance(ctx).getM2_SozlesmeHizmetUygunsuzluklari().create(surrogate);
                        //save uygunsuzluk resimleri (the list exists once a nonconformity detail has been opened)
                        if (Project.currentUygunsuzlukDosyaList != null)
                        for (G_DosyaSurrogate dosyaSurrogate :  Project.currentUygunsuzlukDosyaList){
                            // A file belongs to a nonconformity when its getTablo() equals the
                            // nonconformity's getTespitTarihi(); a file with a null getTablo()
                            // throws here, and the catch turns that into false.
                            if (dosyaSurrogate.getTablo().equals(surrogate.getTespitTarihi())){
                                DALManager.getInstance(ctx).getG_Dosyalar().createOrUpdate(dosyaSurrogate);
                            }
                        }
                    }
                    isOK = true;
                } else {
                    isOK = false;
                }

            }catch (Exception ex){
                isOK = false;
            }

            return isOK;
        }

        /**
         * Always reports success; the nonconformity pictures are saved in saveRaporUygunsuzlklari.
         */
        public static boolean saveDosyalar(Context ctx){
            return true;
        }

        /**
         * Writes the report's staff rows; any exception returns false.
         */
        public static boolean saveServisPersonelleri(Context ctx){

            boolean isOK =false;
            try {
                for (M2_ServisPlaniPersonelleriSurrogate surrogate : servisRaporDetayRef.raporPersonelleri){
                    // Rows whose ServisPlaniPersonelID is 0 are skipped and never written.
                    if (surrogate.ServisPlaniPersonelID != 0){
                        DALManager.getInstance(ctx).getM2_ServisPlaniPersonelleri().createOrUpdate(surrogate);
                    }
                }
                isOK = true;
            }catch (Exception ex){isOK =false;}

            return isOK;
        }
    }

    /**
     * Source-only annotations: lint checks that an argument is one of the listed constants, with
     * no effect at run time.
     */
    @IntDef({WARNING, ERROR, SUCCESS, INFO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG_TYPE {}

    /**
     * Restricts a font argument to FONT_AWESOME at lint time.
     */
    @StringDef({FONT_AWESOME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FONT_TYPE {}

    @IntDef({DOSYA_TESLIM_FIELD, EKIPMAN_TESLIM_FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TEXTFIELD_TYPE {}

    @IntDef({FATURA_TESLIM, TAHSILAT_ALINDI, DOSYA_TESLIM, EKIPMAN_TESLIM, MUSTERI_BILGIRME, SATIS_FISI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SWITCH_TYPE {}

    /**
     * Used on BackgroundWorkerFactory and kaydet so lint accepts only the eight save codes.
     */
    @IntDef({
            SERVIS_RAPOR_SAVE,
            SERVIS_SORUMLUSUM_SAVE,
            SERVIS_EKIPMAN_KONTROLLERI_SAVE,
            SERVIS_MALZEMELER_SAVE,
            SERVIS_HASERE_AKTIVITESI_SAVE,
            SERVIS_RAPOR_PERSONELLERI_SAVE,
            SERVIS_RAPOR_UYGUNSUZLUK_SAVE,
            SERVIS_RAPOR_UYGUNSUZLUK_RESIMLERI_SAVE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SAVE_UPDATE {}

    /**
     * Restricts a fragment argument to the eight report fragment codes.
     */
    @IntDef({
            SERVIS_RAPORU,
            SERVIS_AKTIVITE,
            SERVIS_SORUMLULARI,
            SERVIS_MALZEMELER,
            SERVIS_EKIPMAN_KONTROL,
            SERVIS_ILACLANACAK_BOLGELER,
            SERVIS_UYGUNSUZLUKLAR,
            MUSTERI_EK_ALANLARI
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SERVIS_RAPOR_FRAGMENT {}

    /**
     * Delivers a location lookup result: a result code, a location from either API and an error
     * message.
     */
    public interface OnLocationReceivedListener{
        void onLocationReceived(int resultCode,LocationOldApi oldApiLocation,  Location newLocation, String errMsg);
    }
    /**
     * Lets a report fragment pass an action code and the selected tab's name to its host.
     */
    public interface onRaporFragmentAction{
        void onRaporFragAction(int action,String selectedTab);
    }

    public static M2_EkipmanDurumlariSurrogate ekipmanDurumlariRef;
    /**
     * The report being edited; initEkipmanKontrolleri and every save method read it, so it must be
     * set before they run.
     */
    public static M2_ServisRaporDetaySurrogate servisRaporDetayRef;

    /**
     * Filled by InitInBackground; on a failed load these become empty lists, never null.
     */
    public static List<M2_HasereTurleriSurrogate> allHasereTurleri;
    public static List<M2_MalzemelerSurrogate> allMalzemeler;
    public static List<M2_ServisSorumlusununServisiSurrogate> kullaniciServisleriListesi;

    /**
     * Set from onPostExecute on the UI thread; check isDataReady before reading the lookup lists.
     */
    public static boolean isDataReady = false;
    public static boolean isLoadingData = false;
    public static boolean didSave = false;

    /**
     * Set by initEkipmanKontrolleri's callbacks; raporEkipmanKontrolleri is complete only once
     * isEkipmanKontrolReady is true.
     */
    public static boolean isLoadingEkipmanKontrol = false;
    public static boolean isEkipmanKontrolReady= false;
}
