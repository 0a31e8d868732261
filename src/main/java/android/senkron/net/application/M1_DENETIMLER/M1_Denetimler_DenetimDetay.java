package android.senkron.net.application.M1_DENETIMLER;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class M1_Denetimler_DenetimDetay extends android.senkron.UIHelper.SenkronBaseActivity {
}
