package android.senkron.net.application.M8_OLAYLAR;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class M8_Olaylar extends android.senkron.UIHelper.SenkronBaseActivity {
}
