/*
 * Handles the password form and also the PIN answers of the GirisPinKontrolu subclass. The button
 * reads both fields and refuses an empty one. It then shows progress and posts the pair through
 * APIClient.PostLogin, and the answer arrives in onResponseData under the login tag. An answer
 * with a positive user ID is stored as the active user, and the screen moves on either through
 * CihazKontrol, when the parameters require the facility check, or directly through
 * yeniActiviteyeGec. Any other tag goes to the base class, and a device check that leaves
 * Project.Cihaz null clears the active user again.
 */
package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.DataLayer.APIClient;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_KullaniciSurrogate;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Login with user name and password (PostLogin). The answered user becomes Project.AktifKullanici
 * and Project.Targetintent opens (after the device check when the parameters require it); a
 * refused login shows the server's reason.
 */
public class Giris extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giris);
        View v = getHeaderView(R.layout.custom_actionbar, null);
        ((TextView) v.findViewById(R.id.title_text)).setText(getString(R.string.giris));
        setHeaderView(v);
    }

    public void btn_Giris_Giris_click(View v) {
        String kullaniciAdi = ((EditText) findViewById(R.id.txt_Giris_KullaniciAdi)).getText().toString();
        String sifre = ((EditText) findViewById(R.id.txt_Giris_Sifre)).getText().toString();
        // Only a zero length is refused, so a name or password made of spaces is still sent.
        if (kullaniciAdi.length() == 0 || sifre.length() == 0) {
            showToast(getString(R.string.giris_bosAlan));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("KullaniciAdi", kullaniciAdi);
        params.put("Sifre", sifre);
        showProgress(getString(R.string.yukleniyor_mesaji));
        APIClient.getInstance().PostLogin(this, params);
    }

    @Override
    protected void onResponseData(WcfQeryTag tag) {
        // The PIN screen sends its request under KULLANICI_GIRIS_PIN_KONTROL, so both logins share
        // this handling and the dismissal of their progress.
        if (CurrentResponse.queryTag.equals(Enums.ServisBilgileri.KULLANICI_LOGIN.toShortString())
                || CurrentResponse.queryTag.equals(Enums.ServisBilgileri.KULLANICI_GIRIS_PIN_KONTROL.toShortString())) {
            dismissProgress();
            G_KullaniciSurrogate kullanici = JsonOperation.deserialize(CurrentResponse.queryResponse, G_KullaniciSurrogate.class);
            // A parsed user with an ID of 0 or less counts as refused, even when it carries no
            // error messages.
            if (kullanici != null && kullanici.getKullaniciId() > 0) {
                Project.AktifKullanici = kullanici;
                // With the facility check required at login, the device check opens the target.
                if (Project.MobilParametreler != null && Project.MobilParametreler.isGiristeTesisKontroluZorunlu()) {
                    CihazKontrol(Project.Targetintent);
                } else {
                    yeniActiviteyeGec();
                }
            } else if (kullanici != null && kullanici.getHataMesajlari() != null && kullanici.getHataMesajlari().size() > 0) {
                // Only the first message of the list is shown.
                showToast(kullanici.getHataMesajlari().get(0).getAciklama());
            } else {
                // Reached when the answer is null, or has neither a positive ID nor any message.
                showToast(getString(R.string.sunucuVeriIletisimHatasi));
            }
        } else {
            super.onResponseData(tag);
            // An unregistered device logs nobody in.
            if (Enums.ServisBilgileri.CIHAZ_KONTROL.toShortString().equals(CurrentResponse.queryTag) && Project.Cihaz == null) {
                Project.AktifKullanici = null;
            }
        }
    }
}
