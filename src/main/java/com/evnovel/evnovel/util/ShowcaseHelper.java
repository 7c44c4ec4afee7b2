package com.evnovel.evnovel.util;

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
        public static g.j.a.d_2 showShowcaseWithDefaults(
                Builder builder, Activity activity,
                g.j.a.f_2 target,
                ViewGroup contentView,
                int background,
                long effectTime, TimeInterpolator timeInterpolator,
                int mask,
                Object marker) {
            // Bit 4 resets contentView, 8 sets background, 16 sets effectTime to 1000 and 32 sets
            // the interpolator; builder, activity and target are never replaced, and marker is not
            // read. For example, a mask of 24 keeps contentView and timeInterpolator but sets the
            // background to mdtp_transparent_black and effectTime to 1000.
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

        public final g.j.a.d_2 showShowcase(Activity activity, g.j.a.f_2 target, ViewGroup contentView, int background, long effectTime, TimeInterpolator timeInterpolator) {
            g.j.a.d_2.a spotlightBuilder = new g.j.a.d_2.a(activity);
            spotlightBuilder.f(target);
            spotlightBuilder.c(background);
            spotlightBuilder.e(effectTime);
            spotlightBuilder.b(timeInterpolator);
            // With a null contentView, d is not called at all.
            if (contentView != null) {
                spotlightBuilder.d(contentView);
            }
            return spotlightBuilder.a();
        }

        public final g.j.a.f_2 createOverlay(Context context, View target, g.j.a.h.c shape, View overlay) {

            g.j.a.f_2 overlayTarget = (new g.j.a.f_2.a()).d(target).f(shape).e(overlay).a();
            return overlayTarget;

        }

        private Builder() {
        }
    }

}
