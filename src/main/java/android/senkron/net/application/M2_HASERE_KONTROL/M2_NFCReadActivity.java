package android.senkron.net.application.M2_HASERE_KONTROL;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class M2_NFCReadActivity extends android.senkron.UIHelper.SenkronBaseActivity {
    public static final int GIRIS = 1;
}
