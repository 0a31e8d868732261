package android.senkron.UIHelper;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class UygulamaGuncellemeYoneticisi {
    public UygulamaGuncellemeYoneticisi(android.content.Context c) { }
    public void uygulamayiGuncelle() { }
}
