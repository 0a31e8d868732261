/*
 * Shows the facility's emergency incident contents in a grid and reports the one the user picks as
 * an emergency incident. onCreate sizes the grid from the mobile parameters and asks the service
 * for the contents of the device's facility, and onResponseData fills the grid from that answer. A
 * tap keeps the item in secilenOlayIcerigi and opens a confirmation dialog, whose second button
 * reaches buttonClick and so setAcilOlay, which builds a G_OlaySurrogate from that item and posts
 * it. The two requests are told apart by their query tags, and the progress dialog is closed after
 * either answer.
 */
package android.senkron.net.application.M64_ACILOLAYLAR;

import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.BaseDate;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseListActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_CihazHataMesajiSurrogate;
import android.senkron.business.G_OlaySurrogate;
import android.senkron.business.M8_Olay_Models.M8_OlayIcerigiSurrogate;
import android.senkron.net.application.Navigation.M64_AcilOlaylarListAdapter;
import android.senkron.net.application.R;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emergency screen of an authorised device (no login): a grid of the facility's emergency
 * contents; tapping one and confirming sends it as an emergency incident.
 */
public class M64_AcilOlaylar extends SenkronBaseListActivity {

    GridView grdOlayIcerikleri;
    /**
     * Filled from the contents answer; grid positions index it directly, so it must be the same
     * list the grid's adapter was built from.
     */
    List<M8_OlayIcerigiSurrogate> OlayIcerikleri;
    /**
     * The item tapped last; setAcilOlay reads it after the user confirms, so it is set before the
     * dialog opens.
     */
    M8_OlayIcerigiSurrogate secilenOlayIcerigi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m64_acil_olaylar);
        View ActionBarView = getHeaderView(R.layout.custom_actionbar, null);
        TextView TitleTextView = (TextView) ActionBarView.findViewById(R.id.title_text);
        TitleTextView.setText(getString(R.string.Enums_MobilUygulamalar_Acil_Olaylar));
        setHeaderView(ActionBarView);

        grdOlayIcerikleri = (GridView) findViewById(R.id.grd_M64_AcilOlaylar_Listesi);
        // With no parameters, or a column count of zero or less, the grid keeps the column count
        // from its layout.
        if (Project.MobilParametreler != null && Project.MobilParametreler.getAcilOlaylarSutunSayisi() > 0)
            grdOlayIcerikleri.setNumColumns(Project.MobilParametreler.getAcilOlaylarSutunSayisi());
        grdOlayIcerikleri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes OlayIcerikleri because the grid's adapter was built over that
                // same list.
                secilenOlayIcerigi = OlayIcerikleri.get(position);
                // Nothing is sent here; the incident goes out only when the dialog's second
                // button, the evet label, calls buttonClick with 2.
                showAlert(getString(R.string.uyari), getString(R.string.m4_acilOlayBildiriminde_bulunmak_uzeresiniz_emin_misiniz), getString(R.string.hayir), getString(R.string.evet), true);
            }
        });
        getOlayIcerikleri();
    }

    /**
     * Sends the device identity fields from Functions.getCihazKimligi and the device's facility
     * ID; the answer comes back in onResponseData under the M64_OlayIcerikleri short tag.
     */
    public void getOlayIcerikleri() {
        showProgress(getString(R.string.olayBilgileriCekiliyor));
        Map<String, String> t = new HashMap<String, String>();
        WcfQeryTag wq = new WcfQeryTag();
        t.putAll(Functions.getCihazKimligi(this));
        // Project.Cihaz must be set before this screen opens, as the facility comes from the
        // device and not from a user.
        t.put("TesisID", String.valueOf(Project.Cihaz.getTesisID()));
        wq.queryTag = Enums.ServisBilgileri.M64_OlayIcerikleri.toShortString();
        getData(0, Enums.ServisBilgileri.M64_OlayIcerikleri.toString(), t, wq);
    }

    @Override
    public void buttonClick(int button) {
        // Button 2 is the second button label given to showAlert in onCreate; any other button
        // sends nothing.
        if (button == 2) {
            setAcilOlay();
        }
    }

    /**
     * The response is handled in onResponseData under the OLAY_M64_KAYDET tag.
     */
    public void setAcilOlay() {
        try {
            Map<String, String> t = new HashMap<String, String>();
            WcfQeryTag wq = new WcfQeryTag();
            G_OlaySurrogate olay = new G_OlaySurrogate();
            olay.setTesisID(Project.Cihaz.getTesisID());
            olay.setOlayTurID(secilenOlayIcerigi.getOlayTurID());
            olay.setOlayIcerikID(secilenOlayIcerigi.getOlayIcerikID());
            olay.setAciklama(secilenOlayIcerigi.getOlayIcerigi());
            // One BaseDate supplies the incident, detection and end times, so all three carry the
            // same formatted moment.
            BaseDate simdi = new BaseDate();
            olay.setOlaySaatiText(simdi.getGunAyYilSaatDakikaSaniye());
            olay.setOlayTespitTarihiText(simdi.getGunAyYilSaatDakikaSaniye());
            olay.setOlayBitisTarihiText(simdi.getGunAyYilSaatDakikaSaniye());
            olay.setAcilOlay(true);
            G_CihazHataMesajiSurrogate hm = new G_CihazHataMesajiSurrogate();
            // A device error-message record filled with default values travels inside the
            // incident's error-message list.
            Functions.SetErrorMessageDefaultValues(hm, this);
            olay.getHataMesajlari().add(hm);
            // The whole incident is sent as one JSON string under the "olay" key.
            t.put("olay", olay.toJson());
            wq.queryTag = Enums.ServisBilgileri.OLAY_M64_KAYDET.toShortString();
            getData(1, Enums.ServisBilgileri.OLAY_M64_KAYDET.toString(), t, wq);
            showProgress(getString(R.string.olay_girisi));
        } catch (Exception ex) {
            // A failure before getData is logged with HataEkle and sends nothing.
            Functions.HataEkle(ex, "M64_AcilOlaylar_setAcilOlay", "", this);
        }
    }

    @Override
    protected void onResponseData(WcfQeryTag wq) {
        super.onResponseData(wq);
        if (wq.queryTag == Enums.ServisBilgileri.M64_OlayIcerikleri.toShortString()) {
            try {
                // The JSON array becomes the new OlayIcerikleri, and a fresh adapter over it
                // replaces the grid's, so positions and list stay in step.
                OlayIcerikleri = JsonOperation.deserialize(wq.queryResponse, new TypeToken<List<M8_OlayIcerigiSurrogate>>() {}.getType());
                grdOlayIcerikleri.setAdapter(new M64_AcilOlaylarListAdapter(this, OlayIcerikleri));
            } catch (Exception ex) {
                Functions.HataEkle(ex, "M64_AcilOlaylar_onResponseData_" + wq.queryTag, "", this);
            }
        } else if (wq.queryTag == Enums.ServisBilgileri.OLAY_M64_KAYDET.toShortString()) {
            // A response of exactly "1" counts as success; any other text is shown as is.
            if (wq.queryResponse != null && wq.queryResponse.trim().replace("\"", "").equals("1")) {
                showToast(getString(R.string.acil_olay_bildirim_sonuc_mesaji));
            } else {
                showToast(wq.queryResponse);
            }
        }
        // Runs for every answer, matched or not, closing the dialog opened by either request.
        dismissProgress();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
