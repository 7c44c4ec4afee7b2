/*
 * Animates a view open or shut by changing its layout height on each animation frame and
 * requesting a new layout. Both methods take the height from the first view's measured height and
 * resize the second view, with a duration in proportion to that height. expand grows the target
 * from zero and ends on wrap-content; collapse shrinks it and sets it to GONE on the last frame.
 */
package com.evnovel.evnovel.util.format;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimationUtil {

    public static final void expand(View view, final View targetView) {
        targetView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height to reach is the first view's measured height, so that view must already have
        // been measured.
        final int targetHeight = view.getMeasuredHeight();
        // Setting zero height before making the view visible lets it grow from nothing.
        targetView.getLayoutParams().height = 0;
        targetView.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Wraps content once the animation ends
                targetView.getLayoutParams().height = ((int) interpolatedTime) == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (((float) targetHeight) * interpolatedTime);
                targetView.requestLayout();
            }
        };
        Context context = targetView.getContext();
        Resources resources = context.getResources();
        // One millisecond per dp of height
        animation.setDuration((long) (((float) targetHeight) / resources.getDisplayMetrics().density));
        // For example, a 300 px height at density 2.0 runs for 150 ms, and a zero height gives a
        // zero duration.
        targetView.startAnimation(animation);
    }

    public static final void collapse(View view, final View targetView) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // interpolatedTime cast to int is 1 only at the end of the animation, so the last
                // frame hides the view instead of resizing it.
                if (((int) interpolatedTime) == 1) {
                    targetView.setVisibility(View.GONE);
                    return;
                }
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                int height = initialHeight;
                // For example, 200 px at interpolatedTime 0.25 gives 200 - 50 = 150 px.
                layoutParams.height = height - ((int) (((float) height) * interpolatedTime));
                targetView.requestLayout();
            }
        };
        Context context = targetView.getContext();
        Resources resources = context.getResources();
        // One millisecond per dp of height
        animation.setDuration((long) (((float) initialHeight) / resources.getDisplayMetrics().density));
        targetView.startAnimation(animation);
    }
}
