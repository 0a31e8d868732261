package android.senkron.DataLayer;

import java.util.List;

public class DBUtils {

    /**
     * Result of a BaseObject database helper: the runtime class, the operation code (see
     * BaseObject) and the rows read, or the error message.
     */
    public interface DBTransaction {
        void onTransactionSucces(Class<?> tClass, int requestID, List data);

        void onTransactionError(Class<?> tClass, int requestID, String msg);
    }
}
