package android.senkron.net.application;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo view of the photo list rows: a pinch zooms the picture in (up to 4x) around the fingers and
 * back out to its fitted size.
 */
public class TouchImageView extends ImageView {

    private ScaleGestureDetector olcekAlgilayici;
    private float olcek = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        olcekAlgilayici = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                olcek = Math.max(1f, Math.min(olcek * detector.getScaleFactor(), 4f));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(olcek);
                setScaleY(olcek);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        olcekAlgilayici.onTouchEvent(event);
        return true;
    }
}
