package android.senkron.net.application;

import android.os.Bundle;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.app.Enums;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Login with a PIN (GetKullaniciPinKontrol), used when the parameters ask for it. Giris's screen
 * with the user name hidden; the answer is handled as Giris handles it.
 */
public class GirisPinKontrolu extends Giris {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.txt_Giris_KullaniciAdi).setVisibility(View.GONE);
        ((EditText) findViewById(R.id.txt_Giris_Sifre)).setHint(R.string.giris_pin);
    }

    @Override
    public void btn_Giris_Giris_click(View v) {
        String pin = ((EditText) findViewById(R.id.txt_Giris_Sifre)).getText().toString();
        if (pin.length() == 0) {
            showToast(getString(R.string.giris_pinBos));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Pin", pin);
        WcfQeryTag req = new WcfQeryTag();
        req.queryTag = Enums.ServisBilgileri.KULLANICI_GIRIS_PIN_KONTROL.toShortString();
        getData(0, Enums.ServisBilgileri.KULLANICI_GIRIS_PIN_KONTROL.toString(), params, req);
        showProgress(getString(R.string.yukleniyor_mesaji));
    }
}
