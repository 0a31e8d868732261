package android.senkron.DataLayer;

import java.sql.SQLException;

/**
 * Callbacks of one SenkronRemoteServiceManager call, both run on the main thread.
 */
public interface RemoteServiceListener {

    interface SuccessListener {
        void onResponse(WcfQeryTag result) throws SQLException;
    }

    interface ErrorListener {
        void onErrorResponse(String message);
    }
}
