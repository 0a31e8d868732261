package android.senkron.net.application;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class ResimGosterici extends android.senkron.UIHelper.SenkronBaseActivity {
    public static java.util.List<android.senkron.business.G_DosyaSurrogate> gosterilecekResimler;
}
