/*
 * Splash activity that loads startup parameters, shows a logo and caption from them, then opens
 * AnaEkran and finishes. With a connection, servistenParametreleriAl requests the parameters
 * service through getData; the reply arrives in onResponseData and a failure in
 * onErrorResponseData. Without a connection it starts offline from the first stored parameters
 * row. The online path saves the parameters and links locally and in Project, and both paths fall
 * back to a bundled drawable chosen by Config.appID.
 */
package android.senkron.UIHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.senkron.DataLayer.WcfQeryTag;
import android.senkron.Utils.JsonOperation;
import android.senkron.app.Config;
import android.senkron.app.Enums;
import android.senkron.app.Project;
import android.senkron.business.G_LinklerSurrogate;
import android.senkron.business.G_ParametrelerSurrogate;
import android.senkron.net.application.AnaEkran;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

import net.senkron.sfmdemo.R;

public class SplashScreen extends SenkronBaseActivity {
    ImageView logoview;
    TextView programAdi;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        programAdi = (TextView) findViewById(R.id.lbl_SplashScreen_text);
        logoview  = (ImageView)findViewById(R.id.splashscreen);
        servistenParametreleriAl();
    }

    /**
     * This screen asks for the parameters itself (servistenParametreleriAl); the base class's
     * request would be a second reply here, and a second AnaEkran.
     */
    @Override
    public void getServerParameters() {
    }

    public void servistenParametreleriAl(){
        if(chekInternet()){
            // The request sends an empty argument map; onResponseData recognizes the reply by the
            // short name stored in queryTag.
            HashMap<String, String> map = new HashMap<>();
            WcfQeryTag wcfQeryTag = new WcfQeryTag();
            wcfQeryTag.queryTag = Enums.ServisBilgileri.PARAMETRELER.toShortString();
            getData(0,Enums.ServisBilgileri.PARAMETRELER.toString(),map,wcfQeryTag);
        }else {
            offLineStartUp();
        }
    }

    private void offLineStartUp()
    {
        try{
            // Reads the local parameters that the online path saves with clearTable then Save.
            Project.dmGParametre = this.getHelper().getGParametre();
            QueryBuilder<G_ParametrelerSurrogate,Integer> queryBuilder = Project.dmGParametre.queryBuilder();
            queryBuilder.queryForFirst();
            PreparedQuery<G_ParametrelerSurrogate> preparedQuery = queryBuilder.prepare();
            List<G_ParametrelerSurrogate> parametreler = Project.dmGParametre.query(preparedQuery);
            // An empty table, or a row without a start image, gets the bundled image and default
            // caption; a stored image brings its stored caption with it.
            if(parametreler.size() >0 && parametreler.get(0).getBaslangicResmi() != null)
            {
                // The image is stored as raw bytes and decoded straight into a Bitmap.
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(parametreler.get(0).getBaslangicResmi()));
                logoview.setImageBitmap(bitmap);
                programAdi.setText(parametreler.get(0).getBaslangicEkraniAltMetin());
            }else {
                // Config.appID 1 and 2 each have their own bundled splash drawable, and any other
                // value gets the default one; the same choice repeats in onResponseData.
                if(Config.appID == 1) {
                    logoview.setImageResource(R.drawable.iss_splashscreen);
                }else if(Config.appID == 2)
                {
                    logoview.setImageResource(R.drawable.atalian_splashscreen);
                }else{
                    logoview.setImageResource(R.drawable.sfmyeni_splashscreen);
                }
                programAdi.setText(getString(R.string.senkron_gorev_yonetimi));
            }

            // Waits 1500 ms on a background thread, then starts AnaEkran and finishes; the finally
            // block does this even if the wait is interrupted.
            new Thread() {
                public void run() {
                    try{
                        synchronized (this){
                            wait(1500);
                        }

                    }catch(InterruptedException ex){
                    }
                    finally {
                        Intent intent = new Intent(getApplicationContext(),AnaEkran.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.start();
        }catch (Exception ex)
        {
            // The error goes to HataEkle with the last response's queryTag when there is one; no
            // navigation happens on this path.
            Functions.HataEkle(ex,"LocaldenParametrelerAlinirkenHataOlustu_" + (CurrentResponse != null ? CurrentResponse.queryTag : ""),"",this);
        }
    }
    @Override
    public void onErrorResponseData(String message){
        // A failed request still starts the app from local data, after a Connection Error toast.
        dismissProgress();
        showToast("Connection Error");
        offLineStartUp();
    }
    @Override
    protected void onResponseData(WcfQeryTag wcfQeryTag)
    {
        // Only the parameters reply is handled; any other queryTag is ignored.
        if(CurrentResponse.queryTag == Enums.ServisBilgileri.PARAMETRELER.toShortString())
        {
            try {
                // The reply JSON becomes a single parameters object; a null result gets the
                // bundled image and the app_name caption.
                G_ParametrelerSurrogate parametrelerSurrogate = JsonOperation.deserialize(CurrentResponse.queryResponse,G_ParametrelerSurrogate.class);
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                editor = preferences.edit();
                if(parametrelerSurrogate != null)
                {
                    if(parametrelerSurrogate.getBaslangicResmi() != null)
                    {
                        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(parametrelerSurrogate.getBaslangicResmi()));
                        logoview.setImageBitmap(bitmap);
                    }else{
                        if(Config.appID == 1) {
                            logoview.setImageResource(R.drawable.iss_splashscreen);
                        }else if(Config.appID == 2)
                        {
                            logoview.setImageResource(R.drawable.atalian_splashscreen);
                        }else{
                            logoview.setImageResource(R.drawable.sfmyeni_splashscreen);
                        }
                    }
                    // Online, a missing caption falls back to app_name, while offline the fallback
                    // is senkron_gorev_yonetimi.
                    if(parametrelerSurrogate.getBaslangicEkraniAltMetin() != null)
                    {
                        programAdi.setText(parametrelerSurrogate.getBaslangicEkraniAltMetin());
                    }else{
                        programAdi.setText(getString(R.string.app_name));
                    }

                    // Replaces the locally stored parameters, which offLineStartUp reads when
                    // there is no connection.
                    parametrelerSurrogate.clearTable(this);
                    parametrelerSurrogate.Save(this);
                    Project.MobilParametreler = parametrelerSurrogate;
                    Project.getLoginintentClass();
                    Project.getModulintentClass();
                    //linkleri database kaydet
                    G_LinklerSurrogate tmpLinkler = new G_LinklerSurrogate();
                    // The link table is cleared before the null and size checks, so old links are
                    // dropped even when the reply has none.
                    tmpLinkler.clearTable(this);
                    if(parametrelerSurrogate.getMobilLinkler() != null)
                    {
                        if(parametrelerSurrogate.getMobilLinkler().size() >0)
                        {
                            for (G_LinklerSurrogate link:parametrelerSurrogate.getMobilLinkler())
                            {
                                if(!link.getLink().contains("http"))
                                {
                                    link.setLink("http://" + link.getLink());
                                }
                                link.Save(this);
                            }
                        }
                    }

                }else{
                    if(Config.appID == 1) {
                        logoview.setImageResource(R.drawable.iss_splashscreen);
                    }else if(Config.appID == 2)
                    {
                        logoview.setImageResource(R.drawable.atalian_splashscreen);
                    }else{
                        logoview.setImageResource(R.drawable.sfmyeni_splashscreen);
                    }
                    programAdi.setText(getString(R.string.app_name));

                }
                // The same delayed start as offline, but after 1000 ms; it also runs when the
                // reply was null.
                new Thread() {
                    public void run() {
                        try{
                            synchronized (this){
                                wait(1000);
                            }

                        }catch(InterruptedException ex){
                        }
                        finally {
                            Intent intent = new Intent(getApplicationContext(),AnaEkran.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }.start();
            } catch (Exception ex) {
                // Any failure while handling the reply, including a save error, falls back to the
                // offline start.
                Functions.HataEkle(ex,"ServitenParametrelerAlinirkenHataOlustu_" + CurrentResponse.queryTag,"",this);
                offLineStartUp();
            }
        }
    }

}
