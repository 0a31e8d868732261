package android.senkron.net.application;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class Projeler extends android.senkron.UIHelper.SenkronBaseActivity {
}
