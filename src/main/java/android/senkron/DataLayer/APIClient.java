/*
 * Sends requests to the remote service. Each public method joins one endpoint name onto a base URL
 * that is fixed at class load, and hands the caller's parameter map to a GET or a POST helper.
 * Both helpers first read a shared static connectivity flag. If it is false, they report a fixed
 * offline message straight to the callback. Otherwise they build a SenkronRemoteServiceManager
 * whose success and error listeners forward to that same callback. One instance is handed out
 * through getInstance, and it has no instance fields, so every caller gets identical behaviour.
 */
package android.senkron.DataLayer;

import android.senkron.Utils.NetworkChangeReceiver;
import android.senkron.app.Config;

import com.android.volley.Request;

import java.sql.SQLException;
import java.util.Map;

public class APIClient {
    /**
     * Filled by the first getInstance call and reused after that; null until then.
     */
    private static APIClient mInstance;

    /**
     * Evaluated once when the class loads as server URL, a colon, the port and the service tag.
     * For example, S, 8080 and /T/ give S:8080/T/, and PostLogin then calls S:8080/T/PostLogin.
     * Changing Config afterwards does not change this value.
     */
    private static final String urlBase = Config.serverurl+":"+Config.serviceport+Config.ServisTag;

    /**
     * Private, so instances come only from getInstance.
     */
    private APIClient() { }

    /**
     * The method itself is synchronized, so the null check and the creation run under the class
     * lock, and concurrent first calls still share one instance.
     */
    public static synchronized APIClient getInstance(){
        if(mInstance == null){
            synchronized (APIClient.class){
                mInstance = new APIClient();
            }
        }

        return mInstance;
    }

    /**
     * The callback type taken by every public method. It is both listener kinds at once, so one
     * object receives either the result tag or an error text. Its onResponse may throw
     * SQLException back into whoever invokes the success listener.
     */
    public interface DataClientResult extends RemoteServiceListener.ErrorListener , RemoteServiceListener.SuccessListener  {
        void onResponse(WcfQeryTag result) throws SQLException;
        void onErrorResponse(String Message);
    }

    /**
     * Shared GET path. wcffunction is the full endpoint address, ParamName names the WcfQeryTag
     * sent along with it, and data is passed to the request as given.
     */
    private void APIClientGet(final APIClient.DataClientResult callback, Map<String, String> data, String wcffunction, String ParamName) {
        // Reads a static flag that this class never sets; when it is false, no request object is
        // created at all.
        if (NetworkChangeReceiver.isConnected) {
            new SenkronRemoteServiceManager(Request.Method.GET, wcffunction,

                    new RemoteServiceListener.SuccessListener() {
                        @Override
                        public void onResponse(WcfQeryTag result) throws SQLException {
                            // A SQLException thrown by the caller's handler is not caught here and
                            // propagates out of this listener.
                            callback.onResponse(result);
                        }
                    },

                    new RemoteServiceListener.ErrorListener() {
                        @Override
                        public void onErrorResponse(String Message) {
                            callback.onErrorResponse(Message);
                        }
                    }, data, new WcfQeryTag(ParamName)).execute();
        }
        else {
            // Called synchronously on the caller's thread before this method returns, so callers
            // must cope with an error callback arriving during their own call.
            callback.onErrorResponse("Internet Yok");
        }
    }

    /**
     * Identical to APIClientGet except that the request method is POST; keep the two in step when
     * changing either one.
     */
    private void APIClientPost(final APIClient.DataClientResult callback, Map<String, String> data, String wcffunction, String ParamName) {
        if (NetworkChangeReceiver.isConnected){
            new SenkronRemoteServiceManager(Request.Method.POST, wcffunction,

                    new RemoteServiceListener.SuccessListener() {
                        @Override
                        public void onResponse(WcfQeryTag result) throws SQLException {
                            callback.onResponse(result);
                        }
                    },

                    new RemoteServiceListener.ErrorListener() {
                        @Override
                        public void onErrorResponse(String Message) {
                            callback.onErrorResponse(Message);
                        }
                    }, data, new WcfQeryTag(ParamName)).execute();
        }
        else {
            callback.onErrorResponse("Internet Yok");
        }
    }


    /**
     * Each public method passes the endpoint name twice, as URL suffix and as tag name, so the two
     * always match.
     */
    public void PostLogin(final DataClientResult callback,  Map<String, String> login_info){
        APIClientPost(callback,login_info,urlBase+"PostLogin","PostLogin");
    }

    public void PostSetKullanici(final DataClientResult callback,  Map<String, String> login_info){
        APIClientPost(callback,login_info,urlBase+"PostSetKullanici","PostSetKullanici");
    }

    public void PostCihazdaOlusanHatalariKaydet(final DataClientResult callback,  Map<String, String> Hatalar){
        APIClientPost(callback,Hatalar,urlBase+"PostCihazdaOlusanHatalariKaydet","PostCihazdaOlusanHatalariKaydet");
    }

    public void PostDosyaKaydet(final DataClientResult callback,  Map<String, String> webParam){
        APIClientPost(callback,webParam,urlBase+"PostDosyaKaydet","PostDosyaKaydet");
    }

    public void Post_GetDosyalar(final DataClientResult callback,  Map<String, String> webParam){
        APIClientPost(callback,webParam,urlBase+"Post_GetDosyalar","Post_GetDosyalar");
    }

    public void GetCihazFCMTokenKaydet(final DataClientResult callback,  Map<String, String> login_info){
        // The only call outside the M2 block that uses GET.
        APIClientGet(callback,login_info,urlBase+"GetCihazFCMTokenKaydet","GetCihazFCMTokenKaydet");
    }


//----------------M2 --> Böcek Ve Haşere Modülü------------------//

    public void GET_M2_Malzemeleri(final DataClientResult callback,  Map<String, String> webParam){
        // The Get_M2_ lookups go through GET; the other M2 calls post.
        APIClientGet(callback,webParam,urlBase+"Get_M2_Malzemeleri","Get_M2_Malzemeleri");
    }

    public void GET_M2_HasereTurleri(final DataClientResult callback,  Map<String, String> webParam){
        APIClientGet(callback,webParam,urlBase+"Get_M2_Hasere_Turleri","Get_M2_Hasere_Turleri");
    }

    public void GET_M2_Sorumlusunun_Servisleri(final DataClientResult callback,  Map<String, String> webParam){
        APIClientGet(callback,webParam,urlBase+"Get_M2_Sorumlusunun_Servisleri","Get_M2_Sorumlusunun_Servisleri");
    }

    public void GET_M2_ServisSorumlusunun_Servisleri_Yeni(final DataClientResult callback,  Map<String, String> webParam){
        // Despite the GET_ prefix this goes through APIClientPost, and the endpoint is spelled
        // differently from the method name. The HTTP verb comes only from which helper is called.
        APIClientPost(callback,webParam,urlBase+"GET_M2_ServisSorumlsununServisleri_Yeni","GET_M2_ServisSorumlsununServisleri_Yeni");
    }

    public void GET_M2_Ekipman_Durumlari(final DataClientResult callback,  Map<String, String> webParam){
        APIClientGet(callback,webParam,urlBase+"Get_M2_Ekipman_Durumlari","Get_M2_Ekipman_Durumlari");
    }

    public void POST_M2_Sozlesme_Hizmetleri(final DataClientResult callback,  Map<String, String> webParam){
        APIClientPost(callback,webParam,urlBase+"Post_M2_Sozlesme_Hizmetleri","Post_M2_Sozlesme_Hizmetleri");
    }

    public void POST_M2_Sozlesme_Hizmet_Ekimanlari(final DataClientResult callback,  Map<String, String> webParam){
        APIClientPost(callback,webParam,urlBase+"Post_M2_Sozlesme_Hizmet_Ekipmanlari","Post_M2_Sozlesme_Hizmet_Ekipmanlari");
    }

    public void POST_M2_Sozlesme_Hizmet_Uygunsuzluklari(final DataClientResult callback,  Map<String, String> webParam){
        APIClientPost(callback,webParam,urlBase+"Post_M2_Sozlesme_Hizmet_Uygunsuzluklari","Post_M2_Sozlesme_Hizmet_Uygunsuzluklari");
    }

    public void POST_M2_Servis_Plan_Personeleri(final DataClientResult callback,  Map<String, String> webParam){
        APIClientPost(callback,webParam,urlBase+"Post_M2_Servis_Plan_Personelleri","Post_M2_Servis_Plan_Personelleri");
    }

    public void POST_M2_Iptal_EdilenServileri(final DataClientResult callback,  Map<String, String> webParam){
        APIClientPost(callback,webParam,urlBase+"Post_M2_Iptal_Edilen_Serviler","Post_M2_Iptal_Edilen_Serviler");
    }

    public void POST_M2_Veri_Yolla(final DataClientResult callback,  Map<String, String> webParam){
        // Sends to Post_M2_Rapor_Kaydet, an endpoint name not derived from the method name.
        APIClientPost(callback,webParam,urlBase+"Post_M2_Rapor_Kaydet","Post_M2_Rapor_Kaydet");
    }

//----------------M2 Böcek Ve Haşere Modülü tamamlandı------------------//
}
