/*
 * Shows the service header of the shared report M2_Helper.servisRaporDetayRef. onViewCreated calls
 * initForm, which fills the fields, arms tag reading on the host activity when the tag number is
 * tapped, and opens the service files screen. setUpToolbar puts a Kaydet button in the header that
 * calls kaydet, which passes eight save kinds to M2_Helper.kaydet. The result is reported in a
 * snackbar, and the screen stays open.
 */
package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

import android.content.Intent;
import android.os.Bundle;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.BaseM2Fragment;
import android.senkron.Utils.M2_Helper;
import android.senkron.business.M2_HasereTurleri_Models.M2_ServisRaporDetaySurrogate;
import android.senkron.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * First tab of the service report: the service header and its tag times. Its Kaydet button is the
 * one place the whole report is saved; the save gives the report the plan's ServisRaporID, so the
 * report can be sent, and marks the plan as entered (20).
 */
public class M2_ServisRaporuFragment extends BaseM2Fragment {

    public M2_ServisRaporuFragment() {
        // Required empty public constructor
    }

    public static M2_ServisRaporuFragment newInstance() {
        return new M2_ServisRaporuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCustomToolbar = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_m2_servis_raporu, container, false);
        return _view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initForm needs the inflated _view, so it runs only after the view exists.
        initForm();
    }

    private void initForm() {
        // rapor is the shared object that the other tabs also edit, not a copy. In the date field,
        // the start shows its full date and time while the end shows only its hour and minute.
        M2_ServisRaporDetaySurrogate rapor = M2_Helper.servisRaporDetayRef;
        ((TextView) _view.findViewById(R.id.m2_servis_raporu_firmaField)).setText(rapor.ilgiliServis.getFirmaAdi());
        ((TextView) _view.findViewById(R.id.m2_servis_raporu_adresField)).setText(rapor.ilgiliServis.getAdres());
        ((TextView) _view.findViewById(R.id.m2_servis_raporu_servisField)).setText(String.format(Locale.getDefault(), "%s %s",
                rapor.ilgiliServis.getHizmetKodu(), rapor.ilgiliServis.getServisTuru()));
        ((TextView) _view.findViewById(R.id.m2_servis_raporu_tarihField)).setText(String.format(Locale.getDefault(), "%s-%s",
                new BaseDate(rapor.ilgiliServis.getBaslangicTarihi()).getGunAyYilSaatDakika(), new BaseDate(rapor.ilgiliServis.getBitisTarihi()).getSaatDakika()));
        ((TextView) _view.findViewById(R.id.m2_servis_raporu_baslangicEtiketField)).setText(rapor.servisRapor.getBaslangicEtiketOkutmaSaatiText());
        ((TextView) _view.findViewById(R.id.m2_servis_raporu_bitisEtiketField)).setText(rapor.servisRapor.getBitisEtiketOkutmaSaatiText());

        // Tapping the tag number arms the host: the next tag read becomes the customer's tag.
        final TextView etiketField = (TextView) _view.findViewById(R.id.m2_servis_raporu_etiketField);
        // This shows the tag number stored on the plan, which M2_NFCReadActivity also compares tag
        // reads against.
        etiketField.setText(rapor.ilgiliServis.getFirmaEtiketNo());
        etiketField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast works only when the fragment is hosted by M2_ServisRaporActivity; any
                // other host throws ClassCastException.
                M2_ServisRaporActivity host = (M2_ServisRaporActivity) getActivity();
                host.txtNFC = etiketField;
                host.isSetNFC = true;
                // The yellow background marks the field as waiting for a tag read.
                etiketField.setBackgroundColor(getResources().getColor(R.color.material_yellow_200));
                showSnackBar(getResources().getString(R.string.nfcetiketiyaklastir), null, null, M2_Helper.INFO);
            }
        });

        _view.findViewById(R.id.m2_servis_raporu_dosyalarBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requested under SERVIS_DOSYALARI_REQUEST, but this fragment has no
                // onActivityResult, so the base class alone receives the result.
                startActivityForResult(new Intent(getContext(), M2_ServisDosyalariActivity.class), M2_Helper.Constants.SERVIS_DOSYALARI_REQUEST);
            }
        });
    }

    @Override
    public void setUpToolbar() {
        View customToolbar = getHeaderView(R.layout.m2_servis_rapor_custom_toolbar);
        ((TextView) customToolbar.findViewById(R.id.title_text)).setText(getResources().getString(R.string.servis_raporu));

        Button rightBtn = (Button) customToolbar.findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(getResources().getString(R.string.kaydet));
        // Saving is attached to the shared toolbar button, so it works from this tab's header.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kaydet();
            }
        });

        setCustomToolbar(customToolbar);
    }

    private void kaydet() {
        // The report must carry the plan's ID before the save runs.
        M2_Helper.servisRaporDetayRef.servisRapor.ServisRaporID = M2_Helper.servisRaporDetayRef.ilgiliServis.getServisRaporID();
        // The plan's status is changed in memory before the background save starts.
        M2_Helper.servisRaporDetayRef.ilgiliServis.setServisDurumu(20);
        // Unlike the four kinds saved on the equipment-only screen, this save also covers
        // materials, personnel, nonconformities and their pictures.
        M2_Helper.kaydet(getContext(), new M2_Helper.BackgroundTaskInterface() {
            @Override
            public void onTaskSucces() {
                // didSave is set and the user stays on the report, whereas the equipment-only
                // screen closes after saving.
                M2_Helper.didSave = true;
                showSnackBar(getResources().getString(R.string.islem_tamamlandi_mesaji), null, null, M2_Helper.SUCCESS);
            }

            @Override
            public void onTaskFailure() {
                showSnackBar(getResources().getString(R.string.kaydetme_basarisiz), null, null, M2_Helper.ERROR);
            }
        }, M2_Helper.SERVIS_RAPOR_SAVE, M2_Helper.SERVIS_SORUMLUSUM_SAVE, M2_Helper.SERVIS_EKIPMAN_KONTROLLERI_SAVE,
                M2_Helper.SERVIS_MALZEMELER_SAVE, M2_Helper.SERVIS_HASERE_AKTIVITESI_SAVE, M2_Helper.SERVIS_RAPOR_PERSONELLERI_SAVE,
                M2_Helper.SERVIS_RAPOR_UYGUNSUZLUK_SAVE, M2_Helper.SERVIS_RAPOR_UYGUNSUZLUK_RESIMLERI_SAVE);
    }

    @Override
    public boolean isFragmentValid() {
        // Always returns true, so this tab never blocks leaving or saving.
        return true;
    }
}
