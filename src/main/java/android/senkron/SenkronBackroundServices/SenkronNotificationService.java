package android.senkron.SenkronBackroundServices;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class SenkronNotificationService extends android.app.Service {
    public android.os.IBinder onBind(android.content.Intent i) { return null; }
    public void uykuKontrolAcKapa() { }
}
