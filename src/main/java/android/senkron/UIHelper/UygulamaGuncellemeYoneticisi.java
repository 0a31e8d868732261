/*
 * Asks the server for the parameters, takes the update package address from the answer, downloads
 * that file into the Downloads folder of external storage on a background thread, and opens it
 * with the package installer. uygulamayiGuncelle sends the request. Its success callback calls
 * indir only when an address came back, and request errors go to the activity's
 * onErrorResponseData. The activity given to the constructor serves both steps: it is the context
 * for the installer intent and for error reporting.
 */
package android.senkron.UIHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.senkron.DataLayer.RemoteServiceListener;
import android.senkron.DataLayer.SenkronRemoteServiceManager;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Enums;
import android.senkron.business.G_ParametrelerSurrogate;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Downloads the update package of the parameters' UpdateApkURL and hands it to the installer.
 * The address is read from the server's own answer here: the copy in Project.MobilParametreler
 * came through SenkronBaseActivity, which turns every "/" of an answer into "-".
 */
public class UygulamaGuncellemeYoneticisi {

    private final SenkronBaseActivity aktivite;

    public UygulamaGuncellemeYoneticisi(SenkronBaseActivity aktivite) {
        this.aktivite = aktivite;
    }

    public void uygulamayiGuncelle() {
        // Sends an empty parameter map, and the tag carries the short name of the PARAMETRELER
        // service.
        new SenkronRemoteServiceManager(0, Enums.ServisBilgileri.PARAMETRELER.toString(), new RemoteServiceListener.SuccessListener() {
            @Override
            public void onResponse(WcfQeryTag cevap) {
                G_ParametrelerSurrogate parametreler = JsonOperation.deserialize(cevap.queryResponse, G_ParametrelerSurrogate.class);
                // JsonOperation.deserialize gives null for unreadable text. In that case, or when
                // no address came back, the update ends with no download and no message.
                if (parametreler != null && parametreler.getUpdateApkURL() != null) {
                    indir(parametreler.getUpdateApkURL());
                }
            }
        }, new RemoteServiceListener.ErrorListener() {
            @Override
            public void onErrorResponse(String message) {
                aktivite.onErrorResponseData(message);
            }
        }, new HashMap<String, String>(), new WcfQeryTag(Enums.ServisBilgileri.PARAMETRELER.toShortString())).execute();
    }

    /**
     * Downloads on a thread of its own, then starts the installer on the downloaded file.
     */
    private void indir(final String adres) {
        // Android throws NetworkOnMainThreadException for network access on the main thread, so
        // the download and file writing run here.
        new Thread() {
            @Override
            public void run() {
                try {
                    File klasor = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
                    klasor.mkdirs();
                    // The file is named after the address's last path segment, so
                    // ".../files/app.apk" becomes Download/app.apk. An existing file of that name
                    // is overwritten, because FileOutputStream truncates it.
                    File dosya = new File(klasor, Uri.parse(adres).getLastPathSegment());
                    InputStream in = new URL(adres).openStream();
                    // The nested finally blocks close the output before the input, and each one
                    // closes even when the copy throws.
                    try {
                        OutputStream out = new FileOutputStream(dosya);
                        try {
                            byte[] tampon = new byte[8192];
                            int n;
                            // read returns -1 at end of stream, so the loop stops there after
                            // writing exactly the bytes received.
                            while ((n = in.read(tampon)) > 0) {
                                out.write(tampon, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setDataAndType(FileProvider.getUriForFile(aktivite, "net.senkron.sfmdemo.provider", dosya), "application/vnd.android.package-archive");
                        // Without this grant the installer could not read the content Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(dosya), "application/vnd.android.package-archive");
                    }
                    // The flag starts the installer in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    aktivite.startActivity(intent);
                } catch (final Exception err) {
                    // The error is reported on the main thread, not on the download thread.
                    aktivite.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Functions.HataEkle(err, "UygulamaGuncellemeYoneticisi_indir", "", aktivite);
                        }
                    });
                }
            }
        }.start();
    }
}
