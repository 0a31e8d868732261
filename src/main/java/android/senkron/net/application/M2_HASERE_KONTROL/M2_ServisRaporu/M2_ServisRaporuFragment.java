package android.senkron.net.application.M2_HASERE_KONTROL.M2_ServisRaporu;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class M2_ServisRaporuFragment extends android.senkron.UIHelper.BaseM2Fragment {
    public static M2_ServisRaporuFragment newInstance() { return new M2_ServisRaporuFragment(); }
    public boolean isFragmentValid() { return true; }
    public void setUpToolbar() { }
}
