package android.senkron.Utils;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
    public UnCaughtException(android.content.Context c) { }
    public void uncaughtException(Thread t, Throwable e) { }
}
