/*
 * Sends every touch to a ScaleGestureDetector whose listener multiplies the view's current
 * horizontal scale by each gesture step and applies it to both axes. Because onTouchEvent returns
 * only the detector's answer, ImageView's own touch handling is not called.
 */
package android.senkron.net.application;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo view of the photo list rows: a pinch zooms the picture, never below its fitted size.
 */
public class TouchImageView extends ImageView {

    private final ScaleGestureDetector olcekAlgilayici;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        olcekAlgilayici = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping at 1 keeps zoom-out at the fitted size: scaleX 1.5 with factor 0.5
                // gives 0.75, which becomes 1.
                float olcek = Math.max(1f, getScaleX() * detector.getScaleFactor());
                setScaleX(olcek);
                setScaleY(olcek);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return olcekAlgilayici.onTouchEvent(event);
    }
}
