package android.senkron.Utils;

import android.content.Context;
import android.senkron.UIHelper.Functions;
import android.senkron.UIHelper.SenkronBaseActivity;

/**
 * Default handler for uncaught exceptions: reports the error as every caught one is reported
 * (Functions.HataEkle, PostCihazdaOlusanHatalariKaydet), then hands it to the handler that was the
 * default before (the system's, which ends the process). The context is the screen that installed
 * it.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler oncekiHandler;

    public UnCaughtException(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler onceki = Thread.getDefaultUncaughtExceptionHandler();
        // Installed again on every screen creation: keep the first non-senkron handler only.
        this.oncekiHandler = onceki instanceof UnCaughtException ? ((UnCaughtException) onceki).oncekiHandler : onceki;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Functions.HataEkle(ex instanceof Exception ? (Exception) ex : new Exception(ex), "UnCaughtException_" + thread.getName(), "", (SenkronBaseActivity) context);
        if (oncekiHandler != null) {
            oncekiHandler.uncaughtException(thread, ex);
        }
    }
}
