/*
 * Wraps the Spotlight library for single-target showcases. createOverlay builds a Target anchored
 * to a view, with a shape and an overlay view. showShowcase turns that Target into a Spotlight
 * with a background color, duration, interpolator and optional container. showShowcaseWithDefaults
 * lets callers leave arguments out by setting mask bits, then calls showShowcase on the given
 * Builder. showShowcase only builds the Spotlight and returns it; nothing here starts it.
 */
package com.evnovel.evnovel.util;

import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.shape.Shape;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.evnovel.evnovel.R;

public final class ShowcaseHelper {

    public static final ShowcaseHelper.Builder instance = new ShowcaseHelper.Builder();

    public static final class Builder {

        // Fills in the defaults for every argument whose bit is set in the mask.
        public static Spotlight showShowcaseWithDefaults(
                Builder builder, Activity activity,
                Target target,
                ViewGroup contentView,
                int background,
                long effectTime, TimeInterpolator timeInterpolator,
                int mask,
                Object marker) {
            // Only bits 4, 8, 16 and 32 are read; activity and target always pass through as
            // given. For example, mask 24 (8 plus 16) swaps in the transparent black background
            // and 1000 ms while keeping contentView and timeInterpolator.
            if ((mask & 4) != 0) {
                contentView = null;
            }

            if ((mask & 8) != 0) {
                background = R.color.mdtp_transparent_black;
            }

            if ((mask & 16) != 0) {
                effectTime = 1000L;
            }

            if ((mask & 32) != 0) {
                timeInterpolator = new DecelerateInterpolator(2.0F);
            }

            return builder.showShowcase(activity, target, contentView, background, effectTime, timeInterpolator);
        }

        /**
         * background is a color resource id, not a color value, since it goes to
         * setBackgroundColorRes.
         */
        public final Spotlight showShowcase(Activity activity, Target target, ViewGroup contentView, int background, long effectTime, TimeInterpolator timeInterpolator) {
            Spotlight.Builder spotlightBuilder = new Spotlight.Builder(activity);
            spotlightBuilder.setTargets(target);
            spotlightBuilder.setBackgroundColorRes(background);
            spotlightBuilder.setDuration(effectTime);
            spotlightBuilder.setAnimation(timeInterpolator);
            // With a null contentView, setContainer is not called at all.
            if (contentView != null) {
                spotlightBuilder.setContainer(contentView);
            }
            return spotlightBuilder.build();
        }

        public final Target createOverlay(Context context, View target, Shape shape, View overlay) {

            Target overlayTarget = (new Target.Builder()).setAnchor(target).setShape(shape).setOverlay(overlay).build();
            return overlayTarget;

        }

        private Builder() {
        }
    }

}
