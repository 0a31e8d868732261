/*
 * Builds one Volley StringRequest per execute() call and adds it to a single queue shared by the
 * whole process. The caller's WcfQeryTag travels with the request: its queryResponse is filled in
 * just before the success listener runs. An SQLException thrown by the success listener is sent to
 * the error listener, so the caller gets exactly one of the two callbacks per request.
 */
package android.senkron.DataLayer;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.Map;

/**
 * Sends one request to the server with Volley. servisTuru is Volley's Request.Method (0 GET, 1
 * POST). GET parameters go into the URL query string, POST parameters into the form body. On
 * success the raw body is put into the given WcfQeryTag and that same object is handed to the
 * success listener; both listeners are called on the main thread.
 */
public class SenkronRemoteServiceManager {

    /**
     * Created on first use and never stopped, so every manager in the process sends through the
     * same dispatcher threads.
     */
    private static RequestQueue requestQueue;

    private final int servisTuru;
    private final String url;
    private final RemoteServiceListener.SuccessListener successListener;
    private final RemoteServiceListener.ErrorListener errorListener;
    private final Map<String, String> params;
    private final WcfQeryTag wcfQeryTag;

    public SenkronRemoteServiceManager(int servisTuru, String url, RemoteServiceListener.SuccessListener successListener,
                                       RemoteServiceListener.ErrorListener errorListener, Map<String, String> params, WcfQeryTag wcfQeryTag) {
        this.servisTuru = servisTuru;
        this.url = url;
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.params = params;
        this.wcfQeryTag = wcfQeryTag;
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // NoCache means every request goes to the network and no response is stored. HurlStack
            // sends the requests with HttpURLConnection. start() launches the queue's dispatcher
            // threads.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public void execute() {
        String istekUrl = url;
        // A GET with no parameters or an empty map is sent to url unchanged.
        if (servisTuru == Request.Method.GET && params != null && !params.isEmpty()) {
            StringBuilder sorgu = new StringBuilder();
            try {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // The first parameter starts the query string with "?", so url must not
                    // already contain one. For example {PersonelID=5} on ".../Sayi" gives
                    // ".../Sayi?PersonelID=5". The order of several parameters follows the map's
                    // iteration order.
                    sorgu.append(sorgu.length() == 0 ? "?" : "&");
                    sorgu.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                    sorgu.append("=");
                    // A null value is sent as an empty value ("key="). Spaces are encoded as "+".
                    sorgu.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            istekUrl = url + sorgu;
        }

        StringRequest istek = new StringRequest(servisTuru, istekUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The tag object is changed in place, so the caller's reference shows the
                        // response as well.
                        wcfQeryTag.queryResponse = response;
                        try {
                            successListener.onResponse(wcfQeryTag);
                        } catch (SQLException e) {
                            Log.e(SenkronRemoteServiceManager.class.getName(), "onResponse", e);
                            // The exception's message is used, or toString() when it has none, so
                            // the error listener never gets null.
                            errorListener.onErrorResponse(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onErrorResponse(error.getMessage() != null ? error.getMessage() : error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // A non-POST request returns null here, so Volley sends it with no form body.
                return servisTuru == Request.Method.POST ? params : null;
            }
        };

        // A POST is never repeated, so a slow answer cannot save the same record twice.
        if (servisTuru == Request.Method.POST) {
            // 30000 ms timeout and 0 retries. GET requests keep Volley's default retry policy.
            istek.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        getRequestQueue().add(istek);
    }
}
