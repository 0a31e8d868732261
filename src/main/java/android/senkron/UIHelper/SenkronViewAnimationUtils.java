/*
 * Expand measures the view's full height and grows the layout height from 1 px to that height.
 * Collapse shrinks the height from the last measured height to zero. Both set the height frame by
 * frame and call requestLayout each time. Both end on WRAP_CONTENT, and collapse also hides the
 * view, so later content changes size the view normally.
 */
package android.senkron.UIHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * Opens and closes a view by animating its height, and shakes a view sideways.
 */
public class SenkronViewAnimationUtils {

    /**
     * In milliseconds, for both expand and collapse.
     */
    private static final int SURE = 250;

    public static void expand(final View v) {
        // Uses the parent's current width with EXACTLY and an unspecified height to find the
        // height the content needs. The parent must already be laid out, otherwise its width is 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int hedefYukseklik = v.getMeasuredHeight();

        // Starts from 1 px and makes the view visible, so the animation runs from an almost closed
        // view.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame WRAP_CONTENT replaces the fixed height. At t = 0.5 with a 200
                // px target the height is 100 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (hedefYukseklik * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(SURE);
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Uses the last measured height, so the view should have been laid out at least once.
        final int ilkYukseklik = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // GONE plus WRAP_CONTENT leaves the view hidden with its normal size rule,
                    // ready for the next expand.
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    v.getLayoutParams().height = ilkYukseklik - (int) (ilkYukseklik * interpolatedTime);
                }
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(SURE);
        v.startAnimation(a);
    }

    public static void shakeView(Context context, View v) {
        // Moves 10 dp sideways, converted to pixels with the screen density. On a density of 2
        // that is 20 px.
        TranslateAnimation titre = new TranslateAnimation(0, 10 * context.getResources().getDisplayMetrics().density, 0, 0);
        titre.setDuration(500);
        // CycleInterpolator(5) runs five back-and-forth swings within the 500 ms.
        titre.setInterpolator(new CycleInterpolator(5));
        v.startAnimation(titre);
    }
}
