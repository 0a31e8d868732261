/*
 * Serves as the common base for the app's screens. It ties network-state tracking, runtime
 * permissions, NFC reading, a shared GPS listener and a lazily created DALManager into the
 * activity lifecycle, and it builds the toolbar menu from protected boolean flags that subclasses
 * set before the menu is created. Menu choices, the back key and the search callbacks all lead
 * into overridable hooks such as setForm, getForm, FormSave and FormCancel. Navigation forward
 * goes through yeniActiviteyeGec, which pushes the current class onto the static
 * Project.aktiviteYigini stack and finishes the screen. Navigation back goes through
 * oncekiActiviteyeGit, which pops that stack and applies per-screen routing rules. Remote calls go
 * through getData, whose responses are normalised and dispatched by queryTag in onResponseData,
 * and photos that are taken or picked are stored locally against MasterObjectID, BaseObjectID and
 * BaseObjectTablo.
 */
package android.senkron.UIHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.senkron.DataLayer.APIClient;
import android.senkron.DataLayer.DALManager;
import android.senkron.DataLayer.RemoteServiceListener;
import android.senkron.DataLayer.SenkronRemoteServiceManager;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.Utils.ILocationListener;
import android.senkron.Utils.JsonOperation;
import android.senkron.Utils.NetworkChangeReceiver;
import android.senkron.app.Config;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazKontrolSurrogate;
import android.senkron.business.G_DosyaSurrogate;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.business.G_ParametrelerSurrogate;
import android.senkron.business.G_SurumBilgisiSurrogate;
import android.senkron.net.application.Ayarlar;
import android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari;
import android.senkron.net.application.M16_GOREVLER.M16_Gorevler;
import android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_DenetimDetay;
import android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimlari;
import android.senkron.net.application.ResimGosterici;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.senkron.sfmdemo.R;

public class SenkronBaseActivity extends AppCompatActivity implements SenkronDialogInterface, APIClient.DataClientResult, ILocationListener, android.widget.SearchView.OnQueryTextListener,android.widget.SearchView.OnCloseListener {

    /**
     * Intent extra key under which yeniActiviteyeGec stores the Class of the screen that started
     * the next one.
     */
    public static final String EXTRA_KEY_ONCEKIAKTIVITE = "extra.senkron.net.SenkronBaseActivity.oncekiactivity";

    /**
     * Shared by every screen because it is static. FormRefresh sets it to true; nothing in this
     * class sets it back to false.
     */
    public static boolean isFirstOpen = false;

    //Resim Çekme Değişkenleri
    public int TAKE_PICTURE_REQUEST_CODE = 9998;
    /**
     * Request codes that onActivityResult uses to tell the gallery, barcode and camera results
     * apart. They are instance fields, so a subclass may change them, but each must stay distinct
     * from the others.
     */
    public int READ_ON_GALERI_REQUEST_CODE = 9999;
    public int READ_BARKODE_REQUEST_CODE = 9997;
    /**
     * Holds the camera output URI from the moment TakePicture starts the camera until
     * onActivityResult has stored and deleted the image. The gallery branch also borrows it for
     * the picked image.
     */
    public Uri fileUri; // file url to store image
    /**
     * Bundle key under which onSaveInstanceState keeps fileUri and onCreate restores it, so a
     * camera result still finds its file if the activity was recreated while the camera was open.
     */
    private static final String STATE_FILE_URI = "state.senkron.net.SenkronBaseActivity.fileUri";
    /**
     * Media types passed to getOutputMediaFile: 1 gives an IMG_*.jpg name, 2 gives a VID_*.mp4
     * name, and any other value gives null.
     */
    public static int TAKE_PICTURE = 1;
    public static int CAPTURE_VIDEO = 2;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The whole array is requested in one prompt by verifyStoragePermissions whenever any of its
     * four checked permissions is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.VIBRATE,
            Manifest.permission.GET_TASKS,
            Manifest.permission.INSTALL_PACKAGES,
            Manifest.permission.DELETE_PACKAGES,
            Manifest.permission.CAMERA,
            Manifest.permission.NFC,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "com.android.launcher.permission.INSTALL_SHORTCUT",
            "com.android.launcher.permission.UNINSTALL_SHORTCUT",
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Set by showItemSelectList; onItemSelectClick dismisses it, so that call needs a list to have
     * been shown first.
     */
    ItemSelectDialogFragment ItemSelectDialog ;
    CustomDialogFragment customDialog;
    /**
     * The most recent service response. onResponse and the getData success listener set it before
     * onResponseData reads its queryTag and queryResponse.
     */
    protected WcfQeryTag CurrentResponse;
    //resim Değişkenleri
    protected TextView FileCountTextView;
    /**
     * Number of locally stored files for the current record, filled by setFileCount and shown by
     * setFileCountView in FileCountTextView.
     */
    protected int FileCount = 0;
    /**
     * The last photo menu created by either showTakePictureMenuDialog or showPictureMenuDialog;
     * HideTakePictureMenu dismisses it.
     */
    protected Dialog TakePictureMenuDialog;
    /**
     * Current search text. onQueryTextChange stores it upper-cased, onQueryTextSubmit stores it as
     * typed, and onClose and FormRefresh reset it to an empty string before setForm runs again.
     */
    protected String FilterKeyText;

    protected boolean isOffLine = false;
    /**
     * Together with BaseObjectID and BaseObjectTablo, this identifies the record that new photos
     * are attached to, that setFileCount counts and that FormPhotos passes to ResimGosterici.
     */
    protected int MasterObjectID = 0;
    protected int BaseObjectID = 0;
    protected String BaseObjectTablo = "";
    /**
     * Both flags are reset to false in every onCreate.
     */
    protected boolean isBarcodelaReaded = false;
    protected boolean isNFClaReaded = false;

    protected android.support.v7.app.ActionBar mActionBar;

    //ACTIVITY MENÜ ELEMANLARI - DEFAULT OLARAK TÜM MENÜLER GİZLİDİR
    protected boolean isMainFormIcon = false;
    /**
     * Each flag below picks one menu resource in onCreateOptionsMenu: an Icon flag inflates the
     * toolbar-icon variant and a MenuItem flag inflates the overflow variant. The flags are read
     * only when the menu is built, so they have to be set before onCreateOptionsMenu runs.
     */
    protected boolean isSearchIcon = false;
    protected boolean isToolbarSearchIcon = false;
    protected boolean isBarcodeIcon = false;
    protected boolean isSortIcon = false;
    protected boolean isRefreshIcon = false;
    protected boolean isSettingsIcon = false;
    protected boolean isPhotosIcon = false;
    protected boolean isAddPhotoIcon = false;
    protected boolean isAddNewIcon = false;
    protected boolean isSaveIcon = false;
    protected boolean isCancelIcon = false;
    protected boolean isLogoffIcon = false;

    protected boolean isMainFormMenuItem = false;
    protected boolean isSearchMenuItem = false;
    protected boolean isToolbarSearchMenuItem = false;
    protected boolean isBarcodeMenuItem = false;
    protected boolean isSortMenuItem = false;
    protected boolean isRefreshMenuItem = false;
    protected boolean isSettingsMenuItem = false;
    protected boolean isPhotosMenuItem = false;
    protected boolean isAddPhotoMenuItem = false;
    protected boolean isAddNewItem = false;
    protected boolean isSaveMenuItem = false;
    protected boolean isCancelMenuItem = false;
    protected boolean isLogoffMenuItem = false;


    /**
     * Toolbar SearchView set up in onCreateOptionsMenu when either toolbar-search flag is on; its
     * query and close events come back to this class.
     */
    private SearchView mSearchView;

    /*CUSTOM ACTION BAR*/
    protected View ActionBarView = null;
    protected TextView TitleTextView = null ;
    /**
     * Panel that FormSearch shows or hides. It stays null unless a subclass assigns it, and
     * FormSearch then does nothing.
     */
    protected View SerachPanelView = null;

    /**
     * Cached by getHelper on first use.
     */
    private DALManager databaseHelper = null;
    /**
     * Set only when this screen created Project.locationListener. onDestroy compares it with the
     * shared listener so that only the creating screen stops it.
     */
    private SenkronLocationListener konumDinleyici = null;


    public int getMasterObjectID() {
        return MasterObjectID;
    }

    public void setMasterObjectID(int masterObjectID) {
        MasterObjectID = masterObjectID;
    }

    public int getBaseObjectID() {
        return BaseObjectID;
    }

    public void setBaseObjectID(int baseObjectID) {
        BaseObjectID = baseObjectID;
    }

    public String getBaseObjectTablo() {
        return BaseObjectTablo;
    }

    public void setBaseObjectTablo(String baseObjectTablo) {
        BaseObjectTablo = baseObjectTablo;
    }

    /**
     * Fragment manager used to show the custom and item-select dialogs; each show method fetches
     * it again if it is still null.
     */
    FragmentManager manager;
    /**
     * Created by setStartNFC only when the device has NFC and it is enabled. While it is null,
     * onNewIntent, onPause and onResume skip all NFC work.
     */
    private BaseNfc baseNfc;
    /**
     * Registered in onCreate and unregistered in onDestroy. Its static isConnected flag is what
     * chekInternet reports.
     */
    private NetworkChangeReceiver receiver;
    private NfcAdapter mNfcAdapter;
    /**
     * Only one progress dialog is tracked at a time; both showProgress overloads close the
     * previous one first, and dismissProgress clears the field.
     */
    public ProgressDialog mProgressDialog;
    private BaseDateTimePicker tarihSaatDialog ;

    /**
     * The order of steps matters here: the network receiver is seeded before getServerParameters,
     * which only reaches the server when chekInternet is true, and the shared Project lists are
     * filled before their contains checks run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable(STATE_FILE_URI);
        }

        manager = this.getFragmentManager();
        receiver = new NetworkChangeReceiver(); // init receiver here
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.onReceive(this, null); // seeds isConnected before the first broadcast arrives



        // The splash screen is compared by fully qualified class name and skips the permission
        // prompt; every other screen asks for the missing permissions on each creation.
        if( !this.getClass().getName().equalsIgnoreCase("android.senkron.UIHelper.SplashScreen"))
        {
            verifyStoragePermissions(this);
        }

        mActionBar = ((AppCompatActivity) this).getSupportActionBar();
        if (mActionBar != null) {
            /*PREVENT SHOWING BACK BUTTON*/
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
        }


        // The back-navigation stack is static and shared by all screens, so only the first screen
        // created allocates it.
        if(Project.aktiviteYigini == null)
        {
            Project.aktiviteYigini = new Stack<>();
        }

        // Project.setProjectValues is called to fill the static lists whenever one of them is
        // still null; the contains checks below would fail on a null list.
        if(Project.nfcDinleyenAktiviteler == null)
        {
            Project.setProjectValues();
        }

        // Only classes listed in Project.nfcDinleyenAktiviteler start NFC reading; login() adds
        // the login screen's class to this list before opening it.
        if(Project.nfcDinleyenAktiviteler.contains(this.getClass()))
        {
            /* SENKRON NFC READER AKTİF*/
            setStartNFC();
        }


        if(Project.LokasyonDinleyenAktiviteler == null)
        {
            Project.setProjectValues();
        }

        // GPS ERİŞİMİNE İHTİYAÇ DUYULUYORSA AKTİFLEŞTİRELİM
        if(Project.LokasyonDinleyenAktiviteler.contains(this.getClass()))
        {
            // The location listener is a single static object shared by all screens. The first
            // listening screen creates it, later listening screens reuse it, and the screen that
            // created it stops it when destroyed.
            if(Project.locationListener == null)
            {
                Project.locationListener = new SenkronLocationListener(this,this);
                konumDinleyici = Project.locationListener;

                // GPS Ayarlarının Açık Olup Olmadığını Kontrol Ediyoruz...
                if(Project.locationListener.canGetLocation()) { //Eğer GPS açıksa locasyon dataları alın.
                    Project.locationListener.getLocation();
                } else {                    //Eğer GPS kapalıysa Ayarlar alanını Açmaya çalışırız
                    Project.locationListener.showSettingsAlert();
                }

            }
        }else{
            // A screen that does not listen for location stops and clears the shared listener even
            // when another screen created it, so opening such a screen ends GPS use for everyone.
            if(Project.locationListener != null){
                Project.locationListener.stopUsingGPS();
                Project.locationListener = null;
            }
        }

        // These flags always start false on a new screen, whatever values a previous instance had.
        isBarcodelaReaded = false;
        isNFClaReaded = false;
        getServerParameters();
    }

    /**
     * Checks storage write, camera, fine location and phone state. If any of the four is not
     * granted, it requests the full PERMISSIONS_STORAGE list with request code 1; if all four are
     * granted, nothing is asked.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have the required permissions

        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ActivityCompat.checkSelfPermission(activity,Manifest.permission.CAMERA);
        int locationPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int phoneStatePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

        if (permission != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED || locationPermission != PackageManager.PERMISSION_GRANTED || phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * setForm runs each time the screen becomes visible, so a subclass's setForm has to tolerate
     * being called repeatedly, including after returning from the camera or gallery.
     */
    protected void onStart()
    {
        super.onStart();

        setForm();
    }

    /**
     * Only ACTION_TECH_DISCOVERED intents are handled. The card id read by baseNfc goes to the
     * nfcOkundu hook, and any failure is logged instead of being thrown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (baseNfc != null) {
                if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
                    String kartIdi = baseNfc.kartOku(intent);
                    nfcOkundu(kartIdi);
                }
            }
        }
        catch (Exception err)
        {
            Functions.HataEkle( err, "NFC Hata", "", this);
        }
    }

    /**
     * NFC listening is stopped before super.onPause and restarted in onResume, so tags are read
     * only while the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        if (baseNfc != null)
            baseNfc.nfcDinlemesiniDurdur();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (baseNfc != null)
            nfcDinlemesiniBaslat();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    /**
     * Unregisters the receiver registered in onCreate. The GPS listener is stopped only by the
     * screen that created it, checked by reference against konumDinleyici.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(receiver);

        if (Project.locationListener != null && Project.locationListener == konumDinleyici) {
            Project.locationListener.stopUsingGPS();
            Project.locationListener = null;
        }
        konumDinleyici = null;

        mActionBar = null;
    }

    /**
     * Saves fileUri so a pending camera result can still be read after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_FILE_URI, fileUri);
    }

    /**
     * Hook that fills the screen. It is called from onStart, FormToolbarSearch and FormRefresh;
     * the base version does nothing.
     */
    protected void setForm()
    {

    }

    /**
     * Gate checked by FormSave, FormAddNew, FormAddPhoto and FormPhotos before they act. The base
     * version always allows them.
     */
    protected boolean getForm()
    {
        return true;

    }

    /**
     * Receives the card id read in onNewIntent; the base version ignores it.
     */
    public void nfcOkundu( String kartID) {
    }

    /**
     * Empty default callbacks from SenkronDialogInterface for dialog button presses.
     */
    @Override
    public void buttonClick(int id)
    {

    }
    @Override
    public void tagButtonClick(int id, String tag)
    {

    }

    /**
     * Inflates one menu resource per enabled flag, in the fixed order of the checks below, so the
     * items appear in that order.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if(isSearchIcon) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_search_icon, menu);
        }

        if(isSearchMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_search_menuitem, menu);
        }

        // Either toolbar-search flag inflates a resource that is then searched for
        // menu_toolbar_search. The SearchView setup below depends on that item being present in
        // whichever resource was inflated.
        if(isToolbarSearchIcon || isToolbarSearchMenuItem) {

            if (isToolbarSearchIcon) {
                getMenuInflater().inflate(R.menu.menu_senkron_base_toolbar_search_icon, menu);
            }
            if (isToolbarSearchMenuItem) {
                getMenuInflater().inflate(R.menu.menu_senkron_base_toolbar_search_menuitem, menu);
            }

            // Associate searchable configuration with the SearchView
            MenuItem searchMenuItem = menu.findItem(R.id.menu_toolbar_search);

            mSearchView = (SearchView) searchMenuItem.getActionView();
            mSearchView.setIconifiedByDefault(true);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            if (searchManager != null) {
                // Starts from this activity's own searchable info and then looks at the global
                // searchables.
                SearchableInfo info = searchManager.getSearchableInfo(getComponentName());

                // A global searchable of this app whose suggest authority starts with "applications"
                // replaces this activity's own info. If several match, the last one wins.
                for (SearchableInfo inf : searchManager.getSearchablesInGlobalSearch()) {
                    if (inf.getSuggestAuthority() != null
                            && inf.getSearchActivity() != null
                            && getPackageName().equals(inf.getSearchActivity().getPackageName())
                            && inf.getSuggestAuthority().startsWith("applications")) {
                        info = inf;
                    }
                }
                mSearchView.setSearchableInfo(info);
            }

            // Routes text changes, submits and closes back into onQueryTextChange,
            // onQueryTextSubmit and onClose.
            mSearchView.setOnQueryTextListener(this);
            mSearchView.setOnCloseListener(this);
        }

        if(isBarcodeIcon) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_barcode_icon, menu);
        }

        if(isBarcodeMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_barcode_menuitem, menu);
        }

        if(isSortIcon) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_sort_icon, menu);
        }


        if(isSortMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_sort_menuitem, menu);
        }

        if(isAddPhotoIcon ) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_addphoto_icon, menu);
        }
        if(isAddPhotoMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_addphoto_menuitem, menu);
        }

        if(isPhotosIcon) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_photos_icon, menu);
        }

        if(isPhotosMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_photos_menuitem, menu);
        }

        if(isAddNewIcon) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_addnew_icon, menu);
        }

        if(isAddNewItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_addnew_menuitem, menu);
        }

        if(isSaveIcon ) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_save_icon, menu);
        }

        if(isSaveMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_save_menuitem, menu);
        }
        if(isRefreshIcon ) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_refresh_icon, menu);
        }
        if(isRefreshMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_refresh_menuitem, menu);
        }

        if(isCancelIcon ) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_cancel_icon, menu);
        }
        if(isCancelMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_cancel_menuitem, menu);
        }

        if(isSettingsIcon) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_settings_icon, menu);
        }

        if(isSettingsMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_settings_menuitem, menu);
        }

        if(isLogoffIcon) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_logoff_icon, menu);
        }

        if(isLogoffMenuItem) {
            getMenuInflater().inflate(R.menu.menu_senkron_base_logoff_menuitem, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Presets for screens with nothing to save: refresh and cancel as icons and menu items, with
     * settings only in the overflow menu.
     */
    protected  void setEmptyActivityToolBarIcons(){
        isRefreshIcon = true;
        isRefreshMenuItem = true;
        isCancelIcon = true;
        isCancelMenuItem = true;
        isSettingsIcon = false;
        isSettingsMenuItem = true;
    }

    /**
     * Presets for edit forms: save and cancel as icons and menu items, with settings only in the
     * overflow menu.
     */
    protected  void setDefaultActivityToolBarIcons(){
        isSaveIcon = true;
        isSaveMenuItem = true;
        isCancelIcon = true;
        isCancelMenuItem = true;
        isSettingsIcon = false;
        isSettingsMenuItem = true;
    }

    /**
     * Presets for list screens: toolbar search, barcode, refresh, sort and cancel both as icons
     * and as menu items, the main-form entry only in the overflow, and settings only in the
     * overflow.
     */
    protected void setListActivityToolBarIcons(){
        isMainFormIcon = false;
        isMainFormMenuItem = true;
        isToolbarSearchIcon = true;
        isToolbarSearchMenuItem = true;
        isBarcodeIcon = true;
        isBarcodeMenuItem = true;
        isRefreshIcon = true;
        isRefreshMenuItem = true;
        isSortIcon = true;
        isSortMenuItem = true;
        isCancelIcon = true;
        isCancelMenuItem = true;
        isSettingsIcon = false;
        isSettingsMenuItem = true;
    }

    /**
     * Presets for detail screens: add-photo, photos, save and cancel as icons and menu items, with
     * settings only in the overflow menu.
     */
    protected void setDetailActivityToolBarIcons(){
        isAddPhotoIcon = true;
        isAddPhotoMenuItem = true;
        isPhotosIcon = true;
        isPhotosMenuItem = true;
        isSaveIcon = true;
        isSaveMenuItem = true;
        isCancelIcon = true;
        isCancelMenuItem = true;
        isSettingsIcon = false;
        isSettingsMenuItem = true;
    }


    /**
     * Hides the keyboard and then dispatches on the item id to the matching Form hook or action.
     * Whatever is chosen, the result of super.onOptionsItemSelected is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        Functions.hideKeyboard(this);

        final int id = item.getItemId();

        if (id == android.R.id.home) {
            // back
            finish();
        }
        else if (id == R.id.menu_AddNew) {
            FormAddNew();
        }
        else if (id == R.id.menu_Refresh) {
            FormRefresh();
        }
        else if (id == R.id.menu_AddPhoto) {
            FormAddPhoto();
        }
        else if (id == R.id.menu_Photos) {
            FormPhotos();
        }
        else if (id == R.id.menu_save) {
            FormSave();
        }
        else if (id == R.id.menu_cancel) {
            FormCancel();
        }
        else if(id == R.id.menu_search){
            FormSearch();
        }
        else if(id == R.id.menu_sort) {
            FormSort();
        }
        else if (id == R.id.menu_Barcode) {
            BarkodOku();
        }
        else if (id == R.id.menu_settings) {
            yeniActiviteyeGec(new Intent(getApplicationContext(), Ayarlar.class));
        }
        else if(id == R.id.menu_logoff){
            // Log off finishes this screen and then ends the whole process with System.exit(0).
            finish();
            System.exit(0);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false in these three callbacks leaves SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Live typing is upper-cased before the list is rebuilt, but a submitted query at
        // onQueryTextSubmit is stored exactly as typed.
        FilterKeyText = newText.toUpperCase();
        FormToolbarSearch();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        FilterKeyText = query;
        FormToolbarSearch();
        return false;
    }

    @Override
    public boolean onClose() {
        FilterKeyText = "";
        FormToolbarSearch();
        return false;
    }

    /**
     * Search simply re-runs setForm, so a subclass's setForm is expected to read FilterKeyText
     * when it builds the list.
     */
    protected  void FormToolbarSearch(){
        setForm();
    }

    /**
     * Toggles the search panel between VISIBLE and GONE; any state other than VISIBLE, including
     * INVISIBLE, becomes VISIBLE.
     */
    protected  void FormSearch(){
        if (SerachPanelView != null) {
            if(SerachPanelView.getVisibility() ==  View.VISIBLE)
            {
                SerachPanelView.setVisibility(View.GONE);
            }else
            {
                SerachPanelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /* TOOLBARDAKİ SANLIYACAK İŞLEMLERE BURAYI EXTEND ET*/
    protected  void FormSort(){
        showToast(getString(R.string.sirala));
    }

    protected  void FormSave(){
        if(getForm())
        {

        }
    }

    /**
     * Marks the next fill as a first open, clears Project.CurrentObjectID and the filter text, and
     * refills the screen through setForm.
     */
    protected  void FormRefresh(){
        isFirstOpen = true;
        Project.CurrentObjectID = 0;
        this.FilterKeyText = "";

        setForm();
    }

    /**
     * Its return value feeds onKeyDown. When oncekiActiviteyeGit returns false, the back key is
     * consumed.
     */
    protected boolean FormCancel(){
        return oncekiActiviteyeGit();
    }

    protected  void FormAddNew(){
        if(getForm())
        {

        }
    }

    /**
     * Opens the take-or-pick photo menu only when getForm passes. Any exception is logged under
     * the screen's class name.
     */
    protected  void FormAddPhoto(){
        try {
            if(getForm())
            {
                showTakePictureMenuDialog();
            }
        }catch (Exception err){
            Functions.HataEkle(err, this.getClass().getName() + "_FormAddPhoto", "", this);
        }
    }

    /**
     * Opens ResimGosterici for the current record by passing the three ids as extras, and leaves
     * this screen through yeniActiviteyeGec.
     */
    protected  void FormPhotos() {
        if (getForm()) {
            Intent intent = new Intent(getApplicationContext(), ResimGosterici.class);
            intent.putExtra("extra.android.senkron.net.application.ResimGosterici.MasterObjectID", this.MasterObjectID);
            intent.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectID", this.BaseObjectID);
            intent.putExtra("extra.android.senkron.net.application.ResimGosterici.BaseObjectTablo", this.BaseObjectTablo);
            yeniActiviteyeGec(intent);
        }
    }

    /**
     * Handles the results of the barcode scanner, the camera and the gallery, which are told apart
     * by their request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Barkod Okuyucuya Ait Bloktur
        if (requestCode == READ_BARKODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The scanner returns its text in the SCAN_RESULT extra, which is handed to the
                // overridable BarkodOkundu.
                String barkod = data.getStringExtra("SCAN_RESULT");
                BarkodOkundu(barkod);

            }
            else if (resultCode == RESULT_CANCELED) {
                showToast(getString(R.string.iptal_edildi));
            }
        }
        // Fotoğraf Çekmeye Ait Blok
        else if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The DAO is fetched again before use. The image at fileUri is read as a Bitmap,
                // converted by Functions.resmiBase64eCevir, tagged with the current record and
                // stored with sended set to false.
                Project.dmDosya = getHelper().getDosya();
                try {
                    showProgress(getString(R.string.fotografEkleniyor));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                    G_DosyaSurrogate dosya = Functions.resmiBase64eCevir(bitmap);
                    dosya.setID(this.BaseObjectID);
                    dosya.setMasterID(this.MasterObjectID);
                    dosya.setTablo(this.BaseObjectTablo);
                    dosya.setSended(false);
                    Project.dmDosya.create(dosya);
                    //Çekilen Resmi Hafızadan Sildik. Çünkü Veri Tabanına koyduk.
                    if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
                        // Once the image is in the database, the camera file is removed, through
                        // the content resolver for content URIs and through File.delete for file
                        // URIs.
                        getContentResolver().delete(fileUri, null, null);
                    } else {
                        new File(fileUri.getPath()).delete();
                    }
                    fileUri = null;
                    dismissProgress();
                }
                catch(Exception err) {
                    showToast(getString(R.string.fotografCekmeHatasi));
                }
                finally {
                    // The badge is refreshed whether the store succeeded or failed. On failure,
                    // showToast also closes the progress dialog.
                    setFileCount();
                }

            }
        }
        // Galeriden Fotoğraf Seçmeye Ait Blok
        else if (requestCode == READ_ON_GALERI_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Project.dmDosya = getHelper().getDosya();

                // Gallery picks are stored the same way as camera shots, but the source image is
                // not deleted, and the badge is refreshed only on success.
                fileUri = data.getData();

                if (fileUri != null) {
                    try {

                        showProgress(getString(R.string.fotografEkleniyor));
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                        G_DosyaSurrogate dosya = Functions.resmiBase64eCevir(bitmap);
                        dosya.setID(this.BaseObjectID);
                        dosya.setMasterID(this.MasterObjectID);
                        dosya.setTablo(this.BaseObjectTablo);
                        dosya.setSended(false);
                        Project.dmDosya.create(dosya);
                        fileUri = null;
                        setFileCount();
                        dismissProgress();
                    }catch (Exception err)
                    {
                        showToast(getString(R.string.fotografEklemeHatasi));
                    }
                }

            }
        }
    }

    /**
     * Only the back key is handled: it runs FormCancel and consumes the event when that returns
     * false. Every other key returns false without being passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if( (keyCode == android.view.KeyEvent.KEYCODE_BACK))
        {
            if(!FormCancel()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing when no dialog is tracked, so callers may call it repeatedly.
     */
    protected void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public View getElement(int id) {
        return findViewById(id);
    }

    /**
     * Inflates the layout without attaching it to any parent; setHeaderView then installs it as
     * the action bar's custom view.
     */
    public View getHeaderView(int resourceId, ViewGroup parent){
        return LayoutInflater.from(this).inflate(resourceId, null);
    }

    /**
     * The logo comes from the image bytes in Project.MobilParametreler when they exist. Otherwise
     * a built-in drawable is picked by Config.appID: 1 and 2 each have their own, and any other
     * value gets the default.
     */
    public void setHeaderView( View headerView)
    {
        ImageView barLogo = (ImageView) headerView.findViewById(R.id.barLogo);

        try {
            if(Project.MobilParametreler != null && Project.MobilParametreler.getUygulamaResmi() != null)
            {
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Project.MobilParametreler.getUygulamaResmi()));
                barLogo.setImageBitmap(bitmap);
            }else
            {
                if(Config.appID == 1)
                {
                    barLogo.setImageResource(R.drawable.iss_launcher);
                }
                else if(Config.appID == 2)
                {
                    barLogo.setImageResource(R.drawable.atalian_launcher);
                }else
                {
                    barLogo.setImageResource(R.drawable.sfmyeni_splashscreen);
                }

            }
        }catch (Exception err){
            // The error tag includes the queryTag of the last response when there is one.
            Functions.HataEkle(err, "SenkronBaseActivityLocaldenParametrelerAlinirkenHataOlustu_"  + (this.CurrentResponse != null ? this.CurrentResponse.queryTag : ""),"", this);
        }
        // Runs even when loading the logo failed, and it needs mActionBar to be non-null; onCreate
        // sets it only when the theme supplies an action bar.
        mActionBar.setCustomView(headerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces any visible progress dialog with a new one titled with the app name. The dialog is
     * not given a cancel button here.
     */
    protected void showProgress(String message) {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.dismissProgress();
        }
        this.mProgressDialog = ProgressDialog.show(this, getResources().getString(R.string.app_name), message);
    }

    /**
     * Builds a non-cancelable dialog whose only way out is the cancel button. When no callback is
     * given, that button just dismisses the dialog.
     */
    public void showProgress(String message, DialogInterface.OnClickListener negativeCallback) {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.dismissProgress();
        }

        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage(message);
        this.mProgressDialog.setCancelable(false);

        if (negativeCallback == null) {
            this.mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.iptal), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mProgressDialog.dismiss();
                }
            });
        } else {
            this.mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.iptal), negativeCallback);
        }

        this.mProgressDialog.show();
    }

    /**
     * Every toast first closes the tracked progress dialog, so the error paths that only call
     * showToast still end the spinner.
     */
    protected void showToast(String message) {
        this.dismissProgress();

        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * After showing the dialog, starts a thread that waits about one second and then calls
     * onResponseAlert. Interrupting the thread only ends the wait early.
     */
    protected void showAlert(String title, String message, String positiveButtonLabel, String negativeButtonLabel, boolean cancelable) {
        customDialog = new CustomDialogFragment(title, message, positiveButtonLabel, negativeButtonLabel, cancelable);

        if(manager == null)
            manager = getFragmentManager();

        customDialog.show(manager,"CustomDialog");

        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        wait(1000);
                    }
                } catch (InterruptedException e) {
                } finally {
                    // onResponseAlert runs on this background thread and not on the main thread,
                    // so overrides that touch views must post their work back to the UI thread.
                    onResponseAlert();
                }
            }
        };
        t.start();
    }

    protected void onResponseAlert(){
    }

    /**
     * Same dialog as showAlert, but it carries buttonTag and does not trigger the delayed
     * onResponseAlert call.
     */
    protected void showAlertWithBttTag(String title, String message, String positiveButtonLabel, String negativeButtonLabel, String buttonTag, boolean cancelable) {
        customDialog = new CustomDialogFragment(title, message, positiveButtonLabel, negativeButtonLabel, buttonTag, cancelable);

        if(manager == null)
            manager = getFragmentManager();

        customDialog.show(manager,"CustomDialog");
    }

    protected void showItemSelectList(String title, List data) {
        ItemSelectDialog = new ItemSelectDialogFragment(title, data);

        if(manager == null)
            manager = getFragmentManager();

        ItemSelectDialog.show(manager,"ItemSelectDialog");


    }

    public void onItemSelectClick(Object item) {
        ItemSelectDialog.dismiss();
    }


    /**
     * APIClient callback. It keeps the tag, rewrites its response text in place and dispatches it
     * like a getData success.
     */
    @Override
    public void onResponse(WcfQeryTag tag) throws SQLException {

        CurrentResponse = tag;
        // Backslashes become spaces and forward slashes become hyphens before any deserialisation;
        // for example, a\b/c becomes "a b-c".
        CurrentResponse.queryResponse = tag.queryResponse.replace("\\"," ").replace("/","-");

        onResponseData(tag);
    }

    @Override
    public void onErrorResponse(String message) {

        onErrorResponseData(message);
    }

    /**
     * Every service error leads to the same generic cannot-reach-server toast; the message text is
     * not shown.
     */
    public void onErrorResponseData(String message) {
        dismissProgress();
        showToast(getString(R.string.servera_baglanilamadi));
    }


	/**
	 * Dispatches on the queryTag that the caller set on the request. CihazKontrol uses the short
	 * CIHAZ_KONTROL form and CihazKontrolWithLogin the long one. UygulamaYeniSurumKontrolu uses
	 * the long SON_SURUM_BILGISI form when isToast is true and the short form otherwise.
	 * getServerParameters uses the short PARAMETRELER form, and saving an event is handled under
	 * the short OLAY_KAYDET tag.
	 */
	protected void onResponseData(WcfQeryTag tag)
    {

        try {
            // A device counts as registered when its TesisID is above 0. It is then kept in
            // Project.Cihaz and the flow continues to Project.Targetintent; a TesisID of 0 leaves
            // Project.Cihaz null and shows the not-registered alert.
            if (CurrentResponse.queryTag == Enums.ServisBilgileri.CIHAZ_KONTROL.toShortString()) {

                G_CihazKontrolSurrogate cihaz = (G_CihazKontrolSurrogate) JsonOperation.deserialize(CurrentResponse.queryResponse, G_CihazKontrolSurrogate.class);
                Project.Cihaz = null;

                if (cihaz.getTesisID() > 0) {
                    Project.Cihaz = cihaz;

                    yeniActiviteyeGec(Project.Targetintent);
                } else {
                    showAlert(getString(R.string.uyari), getString(R.string.cihazKayitliDegil), getString(R.string.tamam), getString(R.string.tamam),false);
                }

                dismissProgress();
            }
            else if ( CurrentResponse.queryTag.toString().contains(Enums.ServisBilgileri.CIHAZ_KONTROL.toString())
                    )
            {

                // Same registration test for the long-tag request, but a registered device goes on
                // to login() instead of straight to the target screen.
                G_CihazKontrolSurrogate cihaz = (G_CihazKontrolSurrogate) JsonOperation.deserialize(CurrentResponse.queryResponse, G_CihazKontrolSurrogate.class);
                Project.Cihaz = null;

                if (cihaz.getTesisID() > 0) {
                    Project.Cihaz = cihaz;
                    login();

                } else {
                    showAlert(getString(R.string.uyari), getString(R.string.cihazKayitliDegil), getString(R.string.tamam), getString(R.string.tamam),false);
                }

                dismissProgress();
            }
            else if ( CurrentResponse.queryTag == Enums.ServisBilgileri.SON_SURUM_BILGISI.toShortString() )
            {
                // Nothing is offered unless the parameters carry a non-empty update URL. When the
                // server's VersiyonNo differs, ignoring case, from the installed version, a dialog
                // is shown whose button tag is the long SON_SURUM_BILGISI text.
                if(Project.MobilParametreler != null && Project.MobilParametreler.getUpdateApkURL() != null && Project.MobilParametreler.getUpdateApkURL().length() > 0 ) {

                    G_SurumBilgisiSurrogate surum = (G_SurumBilgisiSurrogate) JsonOperation.deserialize(CurrentResponse.queryResponse, G_SurumBilgisiSurrogate.class);
                    if(surum.getVersiyonNo() != null && surum.getVersiyonNo().length() > 0 ) {
                        if (!surum.getVersiyonNo().equalsIgnoreCase(Functions.uygulamaVersiyonuAl(this))) {

                            try {
                                showAlertWithBttTag(getString(R.string.uygulamaGuncellemesi), surum.getSurumAciklamasi(), getString(R.string.hayir), getString(R.string.evet), Enums.ServisBilgileri.SON_SURUM_BILGISI.toString(), true);
                            } catch (Exception err) {
                                Functions.HataEkle(err, "SenkronBaseActivity_onResponseData_" + Enums.ServisBilgileri.SON_SURUM_BILGISI.toShortString(), "", this);
                            }
                        }
                    }
                }

                dismissProgress();
            }
            else if ( CurrentResponse.queryTag == Enums.ServisBilgileri.SON_SURUM_BILGISI.toString() )
            {
                // Same version comparison as the short-tag branch, but a difference raises a
                // notification that targets this screen's class instead of showing a dialog.
                if(Project.MobilParametreler != null && Project.MobilParametreler.getUpdateApkURL() != null && Project.MobilParametreler.getUpdateApkURL().length() > 0 )
                {

                    G_SurumBilgisiSurrogate surum = (G_SurumBilgisiSurrogate) JsonOperation.deserialize(CurrentResponse.queryResponse, G_SurumBilgisiSurrogate.class);
                    if (surum.getVersiyonNo() != null && surum.getVersiyonNo().length() > 0)
                    {
                        if (!surum.getVersiyonNo().equalsIgnoreCase(Functions.uygulamaVersiyonuAl(this)))
                        {

                            try {
                                BaseNotification baseNotification = new BaseNotification(this, R.string.uygulamaGuncellemesi, R.string.uygulamaGuncellemesiBulundu, getClass(), Enums.AlarmManagerIdleri.UYGULAMAGUNCELLEMEALARMMANAGER.getValue());
                                // The notification's intent carries a boolean extra marking it as
                                // an update notice.
                                baseNotification.intent.putExtra("extra.senkron.net.modulsecim.guncellemenotification", true);
                                baseNotification.uyariVer();
                            }catch (Exception err){
                                Functions.HataEkle(err, "SenkronBaseActivity_onResponseData_" + Enums.ServisBilgileri.SON_SURUM_BILGISI.toString(), "", this);
                            }

                        }
                    }
                }

                dismissProgress();
            }
            else if ( CurrentResponse.queryTag == Enums.ServisBilgileri.OLAY_KAYDET.toShortString()
                    )
            {
                // Quote characters are stripped first, so a JSON string response "1" becomes 1 and
                // counts as success.
                String result = CurrentResponse.queryResponse;
                result = result.replace("\"", "");

                dismissProgress();

                // A stripped response of exactly "1" counts as success. Any other text is
                // shown to the user as the server's message.
                if (result.trim().equals("1")) {
                    showToast("Olay başarıyla kaydedildi!");

                } else {
                    showToast(result);
                }
            }
            else if (CurrentResponse.queryTag == Enums.ServisBilgileri.PARAMETRELER.toShortString()) {

                // The server parameters replace the local parameter table and
                // Project.MobilParametreler before the login and module intent classes are looked
                // up, and then the stored link list is rebuilt.
                G_ParametrelerSurrogate parametreler = (G_ParametrelerSurrogate) JsonOperation.deserialize(CurrentResponse.queryResponse, G_ParametrelerSurrogate.class);
                if (parametreler != null) {

                    //Sqlte Kaydedilecek parametreler
                    parametreler.clearTable(this);
                    parametreler.Save(this);

                    //Projede Değerlerin Kullanılacağı Değişkene set ettik
                    Project.MobilParametreler = parametreler;

                    Project.getLoginintentClass();
                    Project.getModulintentClass();

                    // Linkleri Güncelleyelim
                    new G_LinklerSurrogate().clearTable(this);
                    if (parametreler.getMobilLinkler() != null && parametreler.getMobilLinkler().size() > 0) {
                        for (G_LinklerSurrogate link : parametreler.getMobilLinkler()) {
                            if(!link.getLink().contains("http"))
                            {
                                link.setLink("http://" + link.getLink());
                            }
                            link.Save(this);
                        }
                    }
                }

            }
        } catch(Exception err){
            // Any failure while handling a response is logged, and the progress dialog is
            // closed with a message.
            Functions.HataEkle(err, "SenkronBaseActivity_onLocalResponseData", "", this);
            showToast(getString(R.string.servera_baglanilamadi));
        }
    }

    /**
     * Does nothing but show a toast when offline. Otherwise the response goes through the same
     * normalisation and onResponseData dispatch as onResponse, and errors go to
     * onErrorResponseData.
     */
    public void getData(int servisTuru, String tag, Map<String, String> params, final WcfQeryTag request) {
        if (chekInternet()) {

            RemoteServiceListener.SuccessListener successListener = new RemoteServiceListener.SuccessListener() {

                //region SuccessListener Methods
                @Override
                public void onResponse(WcfQeryTag response) throws SQLException {
                    CurrentResponse = response;
                    CurrentResponse.queryResponse = response.queryResponse.replace("\\"," ").replace("/","-");
                    onResponseData(response);
                }
                //endregion
            };

            RemoteServiceListener.ErrorListener errorListener = new RemoteServiceListener.ErrorListener() {

                //region ErrorListener Methods
                @Override
                public void onErrorResponse(String message) {
                    onErrorResponseData(message);
                }
                //endregion
            };

            // servisTuru and the service name tag select the remote call, and request carries the
            // queryTag that onResponseData later dispatches on. A failure while starting the call
            // is only logged.
            SenkronRemoteServiceManager senkronClient = new SenkronRemoteServiceManager(servisTuru, tag, successListener, errorListener, params,request);
            try {
                senkronClient.execute();
            }
            catch (Exception err){
                Functions.HataEkle(err, "SenkronBaseActivity_getData", "", this);
            }
        } else {
            showToast(getString(R.string.internetbaglantisiyok));
        }
    }


    private Uri getOutputMediaFileUri(int type) {

        Uri result = null;
        try{
            File file = getOutputMediaFile(type,this);

            // Android Nougat ve sonrasında fotoğraf çekilince URI'ler değişti.
            // URI'lerin FileURI'ler içerisindekine değiştirdik.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Android M'nin üstünde yer olan telefonlarda alınacak ve alınmış url'i kaydeden alan.
                result = FileProvider.getUriForFile(
                        getApplicationContext(),
                        "net.senkron.sfmdemo.provider",
                        file);
            } else {

                // Android M ve altında yer olan telefonlarda alınacak ve alınmış url'i kaydeden alan.
                result = Uri.fromFile(file);
            }
        }catch (Exception err){
            // When getOutputMediaFile returns null, the failure is logged and null is returned.
            // TakePicture then does not start the camera.
            Functions.HataEkle(err, "SenkronBaseActivity_getOutputMediaFileUri", "", this);
        }


        return result;
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type, SenkronBaseActivity myActivity){

        // Images and videos go into DCIM/Camera in public external storage. The directory is
        // created if it is missing, and null is returned when it cannot be created.
        File mediaFile =null;
        File mediaStorageDir = null;

        try {
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Camera");

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // Names are timestamped to the second as IMG_<yyyyMMdd_HHmmss>.jpg or
            // VID_<yyyyMMdd_HHmmss>.mp4, so two captures within the same second get the same name.
            if (type == TAKE_PICTURE)
            {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
            }
            else if (type == CAPTURE_VIDEO)
            {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
            }
            else return null;

        } catch (Exception err){
            Functions.HataEkle(err, "SenkronBaseActivity_getOutputMediaFile", "", myActivity);
        }
        return mediaFile;

    }

    /**
     * Fetches the DALManager instance for the application context on first use and caches it for
     * the life of the screen.
     */
    public DALManager getHelper() {

        if (databaseHelper == null) {
            databaseHelper = DALManager.getInstance(this.getApplicationContext());
        }
        return databaseHelper;
    }

    /**
     * Reports the static flag that NetworkChangeReceiver keeps up to date; onCreate seeds it once.
     */
    public boolean chekInternet()
    {
        return NetworkChangeReceiver.isConnected;
    }

    /**
     * Counts the locally stored files that match all three record ids and updates the badge.
     * Errors are logged and the old count is kept.
     */
    public void setFileCount()
    {
        Project.dmDosya = getHelper().getDosya();
        try {
            this.FileCount = G_DosyaSurrogate.getLocalFileCount(this.MasterObjectID, this.BaseObjectID, this.BaseObjectTablo);
            setFileCountView();
        }catch (Exception err){
            Functions.HataEkle(err, "SenkronBaseActivity_setResimSayisi", "", this);
        }
    }

    /**
     * The badge is hidden for a count of 0 and shown with the number for any other count.
     */
    public void setFileCountView()
    {
        if (FileCountTextView != null)
        {
            if(FileCount  == 0 )
            {
                FileCountTextView.setVisibility(View.INVISIBLE);
                FileCountTextView.setText("0");
            }else
            {
                FileCountTextView.setVisibility(View.VISIBLE);
                FileCountTextView.setText(String.valueOf(FileCount));
            }
        }

    }

    /**
     * Checks for any camera, creates the output file URI and keeps it in fileUri before launching
     * the camera, because onActivityResult reads the captured image back from that URI.
     */
    public void TakePicture() {


        try {
            if(!getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                showToast(getString(R.string.arkaKameraYok));
                return;
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            fileUri = getOutputMediaFileUri(TAKE_PICTURE);
            if (fileUri == null) {
                showToast(getString(R.string.fotografCekmeHatasi));
                return;
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            this.startActivityForResult(cameraIntent, TAKE_PICTURE_REQUEST_CODE);
        }catch (Exception err){
            Functions.HataEkle(err, "SenkronBaseActivity_TakePicture", "", this);
        }
    }

    /**
     * Opens a chooser for any image type. The result arrives under READ_ON_GALERI_REQUEST_CODE
     * with the picked URI in the result data.
     */
    public void ReadOnGaleri(){

        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            this.startActivityForResult(Intent.createChooser(intent, "Resim Seçiniz"), READ_ON_GALERI_REQUEST_CODE);
        } catch (Exception err){
            Functions.HataEkle(err, getString(R.string.fotografCekmeHatasi), "", this);
        }
    }

    /**
     * Options are matched by their label text rather than their position, so two options with the
     * same translated string would both map to the first matching branch.
     */
    public void showTakePictureMenuDialog()
    {
        final CharSequence[] secenekler = {getString(R.string.fotografCek), getString(R.string.galeridenFotografEkle) ,getString(R.string.iptal)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.fotografEkle));
        builder.setItems(secenekler, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (secenekler[item].equals(getString(R.string.fotografCek))) {
                    TakePicture();
                } else if (secenekler[item].equals(getString(R.string.galeridenFotografEkle))) {
                    ReadOnGaleri();
                } else if(secenekler[item].equals(getString(R.string.iptal))) {

                    dialog.dismiss();
                }

            }
        });
        TakePictureMenuDialog = builder.create();

        TakePictureMenuDialog.show();

    }

    /**
     * Same menu with an extra entry that opens the stored photos through FormPhotos.
     */
    public void showPictureMenuDialog()
    {
        final CharSequence[] secenekler = {getString(R.string.fotografCek), getString(R.string.galeridenFotografEkle), getString(R.string.eklenenfotograflarigoster) ,getString(R.string.iptal)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.fotografEkle));
        builder.setItems(secenekler, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (secenekler[item].equals(getString(R.string.fotografCek))) {
                    TakePicture();
                }
                else if (secenekler[item].equals(getString(R.string.galeridenFotografEkle))) {
                    ReadOnGaleri();
                }
                else if(secenekler[item].equals(getString(R.string.eklenenfotograflarigoster))) {
                    FormPhotos();
                }
                else if(secenekler[item].equals(getString(R.string.iptal))) {
                    dialog.dismiss();
                }

            }
        });
        TakePictureMenuDialog = builder.create();

        TakePictureMenuDialog.show();
    }

    public void HideTakePictureMenu(){
        try {
            if(TakePictureMenuDialog != null ) {
                TakePictureMenuDialog.dismiss();
            }
        } catch (Exception err) {
            Functions.HataEkle(err, "SenkronBaseActivity_HideTakePictureMenu", "", this);
        }
    }

    /**
     * A logged-in user, meaning an active user with a non-zero personnel id, goes straight to the
     * intent; anyone else is sent through login, which remembers the intent as the target.
     */
    public void loginKontrol(Intent intent){
        if(Project.AktifKullanici != null && Project.AktifKullanici.getPersonelId() != 0 )
        {
            yeniActiviteyeGec(intent);
        }else
        {
            login(intent);
        }
    }

    /**
     * Stores the intent as Project.Targetintent so the login flow can continue to it later through
     * yeniActiviteyeGec().
     */
    public void login(Intent intent){
        Project.Targetintent = intent;
        login();

    }

    public void login(){

        // Ensures the login screen is in the NFC list before it opens, so its onCreate starts NFC
        // reading.
        if(!Project.nfcDinleyenAktiviteler.contains(Project.LoginintentClass))
        {
            Project.nfcDinleyenAktiviteler.add(Project.LoginintentClass);
        }

        yeniActiviteyeGec(Project.Loginintent);
    }

    /**
     * Remembers the target screen, sends the device identity to the CIHAZ_KONTROL service under
     * the short tag and shows a loading dialog; onResponseData opens the target if the device is
     * registered.
     */
    public void CihazKontrol(Intent intent)  {
        Project.Targetintent = intent;
        Map<String, String> params = new HashMap<String, String>();
        WcfQeryTag req  = new WcfQeryTag();
        params.putAll( Functions.getCihazKimligi( this ) );
        req.queryTag = Enums.ServisBilgileri.CIHAZ_KONTROL.toShortString();
        showProgress(getString(R.string.yukleniyor_mesaji));
        getData(0, Enums.ServisBilgileri.CIHAZ_KONTROL.toString(), params, req);

    }

    /**
     * Same request as CihazKontrol, but the long tag routes a registered device to login() in
     * onResponseData.
     */
    public void CihazKontrolWithLogin(Intent intent)  {
        Project.Targetintent = intent;
        Map<String, String> params = new HashMap<String, String>();
        WcfQeryTag req  = new WcfQeryTag();
        params.putAll( Functions.getCihazKimligi( this ) );
        req.queryTag = Enums.ServisBilgileri.CIHAZ_KONTROL.toString();
        showProgress(getString(R.string.yukleniyor_mesaji));
        getData(0, Enums.ServisBilgileri.CIHAZ_KONTROL.toString(), params, req);

    }

    /**
     * Runs on every onCreate. When no parameters with a non-zero id are in memory, it loads them
     * from the local table and asks the server only if that still leaves none and the device is
     * online.
     */
    public void getServerParameters()
    {
        try {
            if (Project.MobilParametreler == null || Project.MobilParametreler.getParametreID() == 0) {
                // Datasbase'ye Kayıtlı Parametre Var Mı ?
                Project.dmGParametre = getHelper().getGParametre();
                // Every stored row is assigned in turn, so when the table holds several rows the
                // last one returned stays in Project.MobilParametreler.
                Iterator it = Project.dmGParametre.queryForAll().iterator();
                while (it.hasNext()) {
                    G_ParametrelerSurrogate parametreler = (G_ParametrelerSurrogate) it.next();
                    Project.MobilParametreler = parametreler;
                }

                // DB'de Kayıtlı Değilse Veya Güncel Değilse
                if (Project.MobilParametreler == null || Project.MobilParametreler.getParametreID() == 0) {

                    if (chekInternet()) {
                        HashMap<String, String> param = new HashMap<String, String>();
                        WcfQeryTag req = new WcfQeryTag();
                        req.queryTag = Enums.ServisBilgileri.PARAMETRELER.toShortString();
                        getData(0, Enums.ServisBilgileri.PARAMETRELER.toString(), param, req);
                    }
                }
            }
        } catch (Exception err){
            Functions.HataEkle(err, "SenkronBaseActivity_getServerParameters", "", this);
        }
    }
    /**
     * A null intent means going back. Otherwise the current class is pushed once, ignoring
     * duplicates, and is sent as the previous-screen extra before the new screen starts.
     */
    public void yeniActiviteyeGec(Intent intent) {
        try {
            if (intent == null) {
                oncekiActiviteyeGit();
            } else {

                if(!Project.aktiviteYigini.contains(this.getClass()))
                {
                    Project.aktiviteYigini.push(this.getClass());
                }

                intent.putExtra(EXTRA_KEY_ONCEKIAKTIVITE, this.getClass() );
                startActivity(intent);
            }
        }catch (Exception err){
            Functions.HataEkle(err, "SenkronBaseActivity_yeniActiviteyeGec", "", this);
        }
        // The current screen always finishes, even when the intent was null or starting the next
        // screen failed.
        finish();
    }

    /**
     * The current class is pushed only when isReplace is true and it is not already on the stack;
     * the screen finishes in every case.
     */
    public void yeniActiviteyeGec(Intent intent, boolean isReplace) {

        try {
                if (!Project.aktiviteYigini.contains(this.getClass()) && isReplace) {
                    Project.aktiviteYigini.push(this.getClass());
                }
                intent.putExtra(EXTRA_KEY_ONCEKIAKTIVITE, this.getClass());
                startActivity(intent);
        }catch (Exception err){
            Functions.HataEkle(err, "SenkronBaseActivity_yeniActiviteyeGec", "", this);
        }
        finish();
    }

    /**
     * Continues to the target remembered by login or CihazKontrol, or goes back when none is set.
     */
    public void yeniActiviteyeGec(){
        yeniActiviteyeGec(Project.Targetintent);
    }

    /**
     * Pops the stack and decides where back leads. It returns true when it started another screen
     * and finished this one, and false when nothing was started here. Example: with the stack
     * [Moduller, TesisPersonelleri], TesisPersonelleri is popped and skipped by a recursive call,
     * which pops Moduller and reopens it; the outer call still returns false, so onKeyDown
     * consumes the back key.
     */
    public boolean oncekiActiviteyeGit() {

        dismissProgress();

        // An empty stack leads to the module screen from Project.ModulintentClass, and the method
        // returns true.
        if (!Project.aktiviteYigini.empty() || Project.aktiviteYigini.size() > 0) {
            Class oncekiActivite = Project.aktiviteYigini.pop();
            // A popped Personeller entry is skipped by popping again, and this call returns false
            // whatever the recursive call did.
            if( oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.Personeller")) {
                this.oncekiActiviteyeGit();
                return false;
            }

            // Splash and home entries are dropped without opening anything, so the current screen
            // stays open and the method returns false.
            if (oncekiActivite == null || oncekiActivite.getName().equalsIgnoreCase("android.senkron.UIHelper.SplashScreen") || oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.AnaEkran")) {
                // Açılış ve ana ekrana geri dönülmez
            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.TesisPersonelleri")) {

                // Each intermediate screen named in the following branches is never reopened; the
                // recursive call pops the next entry instead. The recursive result is ignored, and
                // this call returns false at the end.
                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.TesisCihazlari")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.Projeler")) {

                this.oncekiActiviteyeGit();

            }
             else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevAdimiAciklama")) {

                this.oncekiActiviteyeGit();

            }  else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevAdimiNesneGurubuAciklama")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevDetayAciklama")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_NesneBilgileri")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_Nesneler")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevDetayi")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.ResimGosterici")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.Giris")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.SifreDegistir")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.GirisPinKontrolu")) {

                this.oncekiActiviteyeGit();

            }
            else if ( oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M64_Olaylar")) {

                this.oncekiActiviteyeGit();

            }
            else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevTurleri")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().contains("M2_NFCReadForListActivity")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().contains("M2_NFCReadActivity")) {

                this.oncekiActiviteyeGit();

            } else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimProjeDetay")) {
                // Reached only when the popped class matched none of the names above. From this
                // screen, the whole stack is dropped and the equipment count list is opened.
                Project.aktiviteYigini.clear();

                startActivity(new Intent(this, M32_EkipmanSayimlari.class));
                finish();
                return true;
            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M32_EKIPMAN.M32_EkipmanSayimDetay")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M32_EKIPMAN.M128_GorevDetay")) {

                this.oncekiActiviteyeGit();

            } else if (oncekiActivite.getName().equalsIgnoreCase(this.getClass().getName())) {

                // If the popped entry is this screen's own class, it is skipped so that back does
                // not reopen the same screen.
                this.oncekiActiviteyeGit();

            } else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_Gorevler")) {
                // From the task list or the module screen, the stack is cleared and the module
                // screen is opened fresh.
                Project.aktiviteYigini.clear();

                startActivity(new Intent(this, Project.ModulintentClass));
                finish();
                return true;
            } else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.Moduller")) {
                Project.aktiviteYigini.clear();

                startActivity(new Intent(this, Project.ModulintentClass));
                finish();
                return true;
            } else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari")) {

                startActivity(new Intent(this, M16_Gorevler.class));
                finish();
                return true;

            } else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevAdimNesneGruplari")) {

                startActivity(new Intent(this, M16_GorevAdimlari.class));
                finish();
                return true;

            } else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevAdimiAciklama")) {

                startActivity(new Intent(this, M16_GorevAdimlari.class));
                finish();
                return true;

            } else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari")) {

                startActivity(new Intent(this, M16_Gorevler.class));
                finish();
                return true;

            }
            else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevGirisi")) {

                startActivity(new Intent(this, M16_Gorevler.class));
                finish();
                return true;

            }
            else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevDetayi")) {

                startActivity(new Intent(this, M16_Gorevler.class));
                finish();
                return true;

            }
            else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M4_OLAYLAR.M4_Olaylar")) {

                // From this events screen, back returns to M16_GorevAdimlari when that was the
                // popped entry, and to the module screen otherwise.
                if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M16_GOREVLER.M16_GorevAdimlari")) {
                    startActivity(new Intent(this, oncekiActivite));
                    finish();
                    return true;
                }

                startActivity(new Intent(this, Project.ModulintentClass));
                finish();
                return true;

            }
            else if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M8_OLAYLAR.M8_Olaylar")) {

                startActivity(new Intent(this, Project.ModulintentClass));
                finish();
                return true;

            }

            else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_DenetimDetay")) {

                // A popped audit detail entry is skipped when going back from the audit list, and
                // reopened from any other screen.
                if(this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_Denetimler"))
                {
                    this.oncekiActiviteyeGit();
                }else
                {
                    startActivity(new Intent(this, M1_Denetimler_DenetimDetay.class));
                    finish();
                    return true;
                }

            }else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Ayarlar")) {
                this.oncekiActiviteyeGit();
            }
            else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Gecmis")) {
                if (this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Gecmis_Listelle")) {
                    startActivity(new Intent(this, oncekiActivite));
                    finish();
                    return true;
                } else {
                    this.oncekiActiviteyeGit();
                }
            }
            else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_Uygunsuzluk")) {

                if(this.getClass().getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_Denetimler_UygusuzlukDetay"))
                {
                    startActivity(new Intent(this, oncekiActivite));
                    finish();
                    return true;

                }else { this.oncekiActiviteyeGit(); }

            }
            else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.Projeler")) {

                this.oncekiActiviteyeGit();

            }
            else if (oncekiActivite.getName().equalsIgnoreCase("android.senkron.net.application.M1_DENETIMLER.M1_DenetimGirisi")) {
                try {

                    this.oncekiActiviteyeGit();
                }
                catch (Exception err) {
                    throw err;
                }
            }
            else {
                // Default rule: any popped class not handled above is started again and this
                // screen finishes.
                startActivity(new Intent(this, oncekiActivite));
                finish();
                return true;
            }

            // Reached after a recursive skip or after a dropped splash or home entry.
            return false;

        } else {

            startActivity(new Intent(this, Project.ModulintentClass));
            finish();
            return true;
        }
    }

    /**
     * Called from onResume; it does nothing when setStartNFC did not create a reader.
     */
    private void nfcDinlemesiniBaslat() {
        if (baseNfc != null)
            baseNfc.nfcDinlemesiniBaslat();
    }

    /**
     * Empty default for the shared location listener's callback.
     */
    @Override
    public void onLocationReceived(int lokasyondurumu, Location location, String source) {

    }

    /**
     * Starts an external scanner app through the SCAN intent action, asking for several barcode
     * formats; the text comes back in onActivityResult under READ_BARKODE_REQUEST_CODE.
     */
    public void BarkodOku(){
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "SCAN_MODE,PRODUCT_MODE, CODE_39, CODE_93, CODE_128, DATA_MATRIX, ITF, CODABAR");
        this.startActivityForResult(intent, READ_BARKODE_REQUEST_CODE);
    }

    /**
     * Default handling only shows the scanned text as a toast.
     */
    public void BarkodOkundu(String ean){
        showToast(ean);
    }

    /**
     * A missing adapter and a disabled adapter both show the same NFC-off toast and leave baseNfc
     * null, which disables NFC handling for this screen.
     */
    protected void setStartNFC()
    {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            SenkronBaseActivity.this.showToast(getString(R.string.cihazinNfcsiKapali));
        } else if (!mNfcAdapter.isEnabled()) {
            // NFC is disabled
            SenkronBaseActivity.this.showToast(getString(R.string.cihazinNfcsiKapali));
        } else {
            baseNfc = new BaseNfc(this,mNfcAdapter);
        }
    }

    /**
     * Requires setStartNFC to have created the reader first; baseNfc is dereferenced without a
     * null check.
     */
    protected void setStopNFC()
    {
        baseNfc.nfcDinlemesiniDurdur();
    }

    /**
     * Requests the latest version info only when an update URL is configured. isToast true selects
     * the long tag, which leads to a notification, and false selects the short tag, which leads to
     * a dialog.
     */
    public void UygulamaYeniSurumKontrolu(boolean isToast)
    {
        // Senkron Yeni Sürüm Kontrolu Yapalım
        if (Project.MobilParametreler != null && Project.MobilParametreler.getUpdateApkURL() != null && Project.MobilParametreler.getUpdateApkURL().length() > 0 ) {
            HashMap<String, String> param = new HashMap<String, String>();
            WcfQeryTag req = new WcfQeryTag();
            if(isToast) {
                req.queryTag = Enums.ServisBilgileri.SON_SURUM_BILGISI.toString();
            }
            else {
                req.queryTag = Enums.ServisBilgileri.SON_SURUM_BILGISI.toShortString();
            }
            getData(0, Enums.ServisBilgileri.SON_SURUM_BILGISI.toString(), param, req);
        }
    }

    /**
     * Hides the current date-time picker if there is one; errors are logged and not thrown.
     */
    public void tarihSaatKutusuGizle()
    {
        try{
            if(tarihSaatDialog != null)
            {
                tarihSaatDialog.gizle();
            }
        }catch (Exception err){
            Functions.HataEkle(err,"SenkronBaseActivity_tarihSaatKutusuGizle","",this);
        }
    }

    /**
     * Each show method first hides the previous picker, so at most one tracked picker is visible
     * at a time.
     */
    public void tarihSaatKutusuGoster(AbstractDateTimePickerAction abstractDateTimePickerAction)
    {
        tarihSaatKutusuGizle();

        tarihSaatDialog = new BaseDateTimePicker(this,abstractDateTimePickerAction);
        tarihSaatDialog.goster();

    }

    /**
     * Same as the basic picker, but it chooses whether the date part and the time part are shown.
     */
    public void tarihSaatKutusuGoster(AbstractDateTimePickerAction abstractDateTimePickerAction, boolean tarihAlaniGozuksunmu, boolean saatAlaniGoszuksunmu)
    {
        tarihSaatKutusuGizle();


        tarihSaatDialog = new BaseDateTimePicker(this,abstractDateTimePickerAction);
        tarihSaatDialog.setTarihAlaniGozuksunmu(tarihAlaniGozuksunmu);
        tarihSaatDialog.setSaatAlaniGozuksunmu(saatAlaniGoszuksunmu);
        tarihSaatDialog.goster();

    }

    /**
     * Also passes start and end strings to BaseDateTimePicker's constructor.
     */
    public void tarihSaatKutusuGoster(AbstractDateTimePickerAction abstractDateTimePickerAction, boolean tarihAlaniGozuksunmu, boolean saatAlaniGoszuksunmu, String start, String end)
    {
        tarihSaatKutusuGizle();


        tarihSaatDialog = new BaseDateTimePicker(this,abstractDateTimePickerAction, start, end);
        tarihSaatDialog.setTarihAlaniGozuksunmu(tarihAlaniGozuksunmu);
        tarihSaatDialog.setSaatAlaniGozuksunmu(saatAlaniGoszuksunmu);
        tarihSaatDialog.goster();

    }

    public void tarihSaatKutusuAyOnceGoster(int ayOnce,  AbstractDateTimePickerAction abstractDateTimePickerAction, boolean tarihAlaniGozuksunmu, boolean saatAlaniGoszuksunmu)
    {
        tarihSaatKutusuGizle();


        tarihSaatDialog = new BaseDateTimePicker(this,abstractDateTimePickerAction);
        tarihSaatDialog.setTarihAlaniGozuksunmu(tarihAlaniGozuksunmu);
        tarihSaatDialog.setSaatAlaniGozuksunmu(saatAlaniGoszuksunmu);
        // ayOnce is handed to the picker as a month offset before it is shown.
        tarihSaatDialog.setAyOnce(ayOnce);
        tarihSaatDialog.goster();

    }

    /**
     * From Lollipop on, the drawable is loaded with the application theme; earlier versions use
     * the older overload without a theme.
     */
    public void setImageButton(ImageButton imageButton, int drawableId)
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            imageButton.setImageDrawable(getResources().getDrawable(drawableId, getApplicationContext().getTheme()));
        }else
        {
            imageButton.setImageDrawable(getResources().getDrawable(drawableId));
        }
    }


}
