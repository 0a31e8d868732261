package android.senkron.net.application.M64_ACILOLAYLAR;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class M64_AcilOlaylar extends android.senkron.UIHelper.SenkronBaseActivity {
}
