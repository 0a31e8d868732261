/*
 * Hosts the service report as a ViewPager of tab fragments, built only when the shared
 * M2_Helper.servisRaporDetayRef is non-null. mTabChangeListener asks the tab being left to
 * validate itself through isFragmentValid and moves the pager back to it if validation fails. The
 * back key either asks for confirmation, when the report's ServisRaporID is not positive, or
 * leaves directly through geriGit, which resets static Project flags and clears
 * servisRaporDetayRef. nfcOkundu handles tag reads: when isSetNFC has been armed it stores the tag
 * number, and otherwise it records a reading time when the tag matches the stored one.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.Utils.M2_Helper;
import android.senkron.app.Project;
import android.senkron.net.application.M2_HASERE_KONTROL.M2_BaseActivity;
import android.senkron.net.application.R;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class M2_ServisRaporActivity extends M2_BaseActivity implements M2_Helper.onRaporFragmentAction {
    private ViewPager viewPager;
    private mTabChangeListener mPageListener;
    /**
     * -1 means no tab has been recorded yet; the first scroll callback stores the current
     * position.
     */
    private int selectedTab = -1;
    private M2_Helper.mPagerTabsAdapter raporFragAdapter;

    public boolean isSetNFC = false;
    public TextView txtNFC = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m2_hasere_kontrol_servis_rapor);

        // Stored in a static Project field before the pager and its fragments are set up.
        Project.dmM2HasereEkipmanDurumlari = getHelper().getM2_EkipmanDurumlari();

        View view = getHeaderView(R.layout.custom_actionbar, null);
        ((TextView) view.findViewById(R.id.title_text)).setText(getString(R.string.Enums_MobilUygulamalar_Hasere_Kontrol));
        mActionBar.setDisplayShowHomeEnabled(false);
        setHeaderView(view);

        mPageListener = new mTabChangeListener();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Without report detail no adapter is set, and the TabLayout below is still linked to the
        // empty pager.
        if (viewPager != null && M2_Helper.servisRaporDetayRef != null) {
            setupViewPager();
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.rapor_page_tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that setupViewPager added.
        viewPager.removeOnPageChangeListener(mPageListener);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This builds the adapter and registers mPageListener only if onCreate has not already done so.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null && viewPager.getAdapter() == null && M2_Helper.servisRaporDetayRef != null) {
            setupViewPager();
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.rapor_page_tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void setupViewPager() {
        try {
            raporFragAdapter = new M2_Helper.mPagerTabsAdapter(getSupportFragmentManager());

            // The loop index is the tab position, so tab order is fixed: position 3 is
            // M2_ServisMalzemelerFragment and position 7 is M2_MusteriEk_AlanlariFragment. A count
            // below 8 drops tabs from the end; indexes above 7 add nothing.
            int tabCount = M2_Helper.getServis_Rapor_FragmentCount();
            for (int i = 0; i < tabCount; i++) {
                switch (i) {
                    case 0: {
                        raporFragAdapter.addFragment(M2_ServisRaporuFragment.newInstance(),
                                getResources().getString(R.string.servis_raporu));
                    }
                    break;
                    case 1: {
                        raporFragAdapter.addFragment(M2_ServisAktiviteFragment.newInstance(),
                                getResources().getString(R.string.aktivite));
                    }
                    break;
                    case 2: {
                        raporFragAdapter.addFragment(M2_ServisSorumlulariFragment.newInstance(),
                                getResources().getString(R.string.servis_sorumlulari));
                    }
                    break;
                    case 3: {
                        raporFragAdapter.addFragment(M2_ServisMalzemelerFragment.newInstance(),
                                getResources().getString(R.string.malzemeler));
                    }
                    break;
                    case 4: {
                        raporFragAdapter.addFragment(M2_ServisEkipmanKontrolFragment.newInstance(),
                                getResources().getString(R.string.ekipman_kontrolu));
                    }
                    break;
                    case 5: {
                        raporFragAdapter.addFragment(M2_ServisIlaclanacakBolgelerFragment.newInstance(),
                                getResources().getString(R.string.ilaclanacak_bolgeler));
                    }
                    break;
                    case 6: {
                        raporFragAdapter.addFragment(M2_ServisUygunsuzluklarFragment.newInstance(),
                                getResources().getString(R.string.servis_uygunsuzluklari));
                    }
                    break;
                    case 7: {
                        raporFragAdapter.addFragment(M2_MusteriEk_AlanlariFragment.newInstance(),
                                getResources().getString(R.string.musteri_ek_alanlari));
                    }
                    break;
                }
            }
            viewPager.setAdapter(raporFragAdapter);
            // The listener is registered only after the adapter is set, because it reads fragments
            // from raporFragAdapter.
            viewPager.addOnPageChangeListener(mPageListener);
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A ServisRaporID of zero or below makes the back key ask for confirmation before
            // leaving; otherwise it leaves at once. Both paths return true, so the back key is
            // consumed either way.
            if (M2_Helper.servisRaporDetayRef != null && M2_Helper.servisRaporDetayRef.servisRapor.ServisRaporID <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(M2_ServisRaporActivity.this);
                builder.setMessage(R.string.raporu_kaydetmeden_cikmak_istediginize_eminmisiniz).setTitle(R.string.uyari);
                builder.setPositiveButton(R.string.tamam, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        geriGit();
                    }
                });
                builder.setNegativeButton(R.string.iptal, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling moves to the first tab, which goes through onPageScrolled, so
                        // an invalid current tab can keep the pager where it is.
                        viewPager.setCurrentItem(0, true);
                    }
                });
                builder.create().show();
            } else {
                geriGit();
            }
            return true;
        }
        return false;
    }

    /**
     * Statik degiskenler ilk degerlerine getiriliyor
     */
    private void geriGit() {
        // Clears the four static flags and the shared report before leaving, so the next report
        // screen does not inherit them; a later onCreate without new detail builds no tabs.
        Project.faturaTahsilatBilgiGirisi = false;
        Project.faturaTeslimBilgiGirisi = false;
        Project.dosyaTeslimBilgiGirisi = false;
        Project.ekipmanTeslimBilgiGirisi = false;
        M2_Helper.servisRaporDetayRef = null;
        oncekiActiviteyeGit();
    }

    @Override
    public void onRaporFragAction(int index, String value) {

    }

    private class mTabChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            try {
                // On the first callback, or while still on the recorded tab, the position is
                // simply recorded.
                if (selectedTab < 0 || selectedTab == position) {
                    selectedTab = position;
                } else {
                    // An offset of 0 means the pager has settled on a page; only then is the tab
                    // being left validated. Example: selectedTab is 3 and the user swipes to 4;
                    // once settled, getItem(3).isFragmentValid() runs, and on false
                    // setCurrentItem(3) returns there, and later callbacks at 3 match selectedTab.
                    if (positionOffset == 0) {
                        BaseM2Fragment currentFragment = (BaseM2Fragment) raporFragAdapter.getItem(selectedTab);
                        if (currentFragment.isFragmentValid())
                            selectedTab = position;
                        else
                            viewPager.setCurrentItem(selectedTab);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void nfcOkundu(String nfcValue) {
        // isSetNFC and txtNFC are public and set from outside; txtNFC must be non-null whenever
        // isSetNFC is true.
        if (isSetNFC) {
            M2_Helper.servisRaporDetayRef.servisRapor.setFirmaEtiketNo(nfcValue);
            isSetNFC = false;
            txtNFC.setText(nfcValue);
            txtNFC.setBackgroundColor(getResources().getColor(R.color.transparent));

            M2_Helper.servisRaporDetayRef.ilgiliServis.setFirmaEtiketNo(nfcValue);
            M2_Helper.servisRaporDetayRef.servisRapor.setFirmaEtiketNo(nfcValue);
            // Sets FirmaEtiketNoKaydet on the report after the tag number is copied to both the
            // service and the report.
            M2_Helper.servisRaporDetayRef.servisRapor.FirmaEtiketNoKaydet = true;
        } else {
            // Only a read that equals the stored non-empty tag number, ignoring case, records a
            // time; any other read is ignored without a message.
            if (M2_Helper.servisRaporDetayRef.ilgiliServis.getFirmaEtiketNo() != null &&
                    M2_Helper.servisRaporDetayRef.ilgiliServis.getFirmaEtiketNo().length() > 0 &&
                    M2_Helper.servisRaporDetayRef.ilgiliServis.getFirmaEtiketNo().equalsIgnoreCase(nfcValue)) {
                // One BaseDate instance supplies both the stored time and the toast text.
                BaseDate baseDate = new BaseDate();

                M2_Helper.servisRaporDetayRef.servisRapor.setBitisEtiketOkutmaSaatiText(baseDate.getGunAyYilSaatDakika());
                M2_Helper.servisRaporDetayRef.servisRapor.setFirmaEtiketNo(nfcValue);

                String nfcCompleteMsg = getString(R.string.okuma_tarihi) + " : " + baseDate.getGunAyYilSaatDakika() +
                        " (" + nfcValue + ")";
                showToast(nfcCompleteMsg);
            }
        }
    }
}
