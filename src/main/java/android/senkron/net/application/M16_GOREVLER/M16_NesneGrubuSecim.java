package android.senkron.net.application.M16_GOREVLER;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class M16_NesneGrubuSecim extends android.senkron.UIHelper.SenkronBaseActivity {
}
