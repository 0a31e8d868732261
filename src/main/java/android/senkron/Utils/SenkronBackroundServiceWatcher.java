package android.senkron.Utils;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class SenkronBackroundServiceWatcher {
    public static boolean IsBackroundServiceIsWorking(android.content.Context c) { return true; }
}
