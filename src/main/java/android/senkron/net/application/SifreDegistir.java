/*
 * Reads the three password fields when the save button is tapped, rejects empty or mismatched
 * entries, then tallies letters, lowercase, uppercase and digits against the minimums in
 * Project.MobilParametreler. Only after every check passes does it post the active user's JSON
 * with the old and new passwords through APIClient, with a progress dialog shown. The reply
 * arrives in onResponseData, which handles just the KULLANICI_DEGISTIR tag: it closes the dialog,
 * then either returns to the previous screen or shows the server's text, and passes any other tag
 * to the base class.
 */
package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.DataLayer.APIClient;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_ParametrelerSurrogate;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the logged-in user's password (PostSetKullanici). The new password must meet the
 * password policy of the server parameters; the server answers true or the reason it refuses.
 */
public class SifreDegistir extends SenkronBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sifre_degistir);
        View v = getHeaderView(R.layout.custom_actionbar, null);
        ((TextView) v.findViewById(R.id.title_text)).setText(getString(R.string.sifreDegistir_title));
        setHeaderView(v);
    }

    public void btn_SifreDegistir_Kaydet_click(View v) {
        String eskiSifre = ((EditText) findViewById(R.id.txt_SifreDegistir_EskiSifre)).getText().toString();
        String yeniSifre = ((EditText) findViewById(R.id.txt_SifreDegistir_YeniSifre)).getText().toString();
        String yeniSifreTekrar = ((EditText) findViewById(R.id.txt_SifreDegistir_YeniSifreTekrar)).getText().toString();
        // Only the old and new fields are tested for empty; an empty repeat field fails the
        // equality check below instead.
        if (eskiSifre.length() == 0 || yeniSifre.length() == 0) {
            showToast(getString(R.string.sifreDegistir_bosAlan));
            return;
        }
        if (!yeniSifre.equals(yeniSifreTekrar)) {
            showToast(getString(R.string.sifreDegistir_ayniDegil));
            return;
        }
        G_ParametrelerSurrogate politika = Project.MobilParametreler;
        // With no parameters loaded the policy is skipped, so any non-empty matching password is
        // sent.
        if (politika != null) {
            int harf = 0, kucukHarf = 0, buyukHarf = 0, rakam = 0;
            // One character can raise several tallies: "aB3" gives harf 2, kucukHarf 1, buyukHarf
            // 1, rakam 1.
            for (char c : yeniSifre.toCharArray()) {
                if (Character.isLetter(c)) harf++;
                if (Character.isLowerCase(c)) kucukHarf++;
                if (Character.isUpperCase(c)) buyukHarf++;
                if (Character.isDigit(c)) rakam++;
            }
            // Every minimum must hold; with a minimum length of 8 and one digit required,
            // "abcdefgh" passes on length but fails on rakam.
            if (yeniSifre.length() < politika.getMinimumUzunluk() || harf < politika.getMinimumHarfSayisi()
                    || kucukHarf < politika.getMinimumKucukHarfSayisi() || buyukHarf < politika.getMinimumBuyukHarfSayisi()
                    || rakam < politika.getMinimumRakamSayisi()) {
                showToast(getString(R.string.sifreDegistir_politika, politika.getMinimumUzunluk(), politika.getMinimumHarfSayisi(),
                        politika.getMinimumKucukHarfSayisi(), politika.getMinimumBuyukHarfSayisi(), politika.getMinimumRakamSayisi()));
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("Kullanici", Project.AktifKullanici.toJson());
        params.put("EskiSifre", eskiSifre);
        params.put("YeniSifre", yeniSifre);
        // The dialog opened here is closed in onResponseData when the KULLANICI_DEGISTIR reply
        // comes in.
        showProgress(getString(R.string.yukleniyor_mesaji));
        APIClient.getInstance().PostSetKullanici(this, params);
    }

    @Override
    protected void onResponseData(WcfQeryTag tag) {
        if (CurrentResponse.queryTag.equals(Enums.ServisBilgileri.KULLANICI_DEGISTIR.toShortString())) {
            dismissProgress();
            // All quote characters are removed, so a reply of "\"true\"" compares equal to true;
            // any other reply is shown to the user as the refusal text.
            String sonuc = CurrentResponse.queryResponse.replace("\"", "");
            if (sonuc.equalsIgnoreCase("true")) {
                showToast(getString(R.string.sifreDegistir_basarili));
                oncekiActiviteyeGit();
            } else {
                showToast(sonuc);
            }
        } else {
            super.onResponseData(tag);
        }
    }
}
