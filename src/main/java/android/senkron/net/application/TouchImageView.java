package android.senkron.net.application;

// SKELETON (lead): exists only so the tree compiles; its module's issue replaces it with the real class.
public class TouchImageView extends android.widget.ImageView {
    public TouchImageView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
