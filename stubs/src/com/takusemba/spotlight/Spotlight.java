/* Stand-in for Spotlight (com.github.takusemba:spotlight, not served by Maven Central): only the members this app calls. */
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Covers a container with a coloured layer that leaves the first target's shape clear and shows
 * the target's overlay view on top; finish takes the layer away.
 */
public class Spotlight {
    private final ViewGroup container;
    private final SpotlightView view;

    private Spotlight(ViewGroup container, SpotlightView view) {
        this.container = container;
        this.view = view;
    }

    /**
     * Adds the layer at once with no animation, while the library fades it in and then shows the
     * first target.
     */
    public void start() {
        if (view.getParent() == null) container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void finish() {
        container.removeView(view);
    }

    static final class SpotlightView extends FrameLayout {
        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int background;
        private final Target target;

        SpotlightView(Context context, int background, Target target) {
            super(context);
            this.background = background;
            this.target = target;
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (target != null && target.overlay != null) addView(target.overlay);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(background);
            if (target != null && target.anchor != null && target.shape != null) {
                int[] location = new int[2];
                getLocationInWindow(location);
                android.graphics.PointF center = target.anchorCenter();
                center.offset(-location[0], -location[1]);
                target.shape.draw(canvas, center, hole);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<Target> targets = new ArrayList<>();
        private int backgroundColor = Color.argb(204, 0, 0, 0);
        private ViewGroup container;

        public Builder(Activity activity) { this.activity = activity; }

        public Builder setTargets(Target... targets) {
            this.targets.clear();
            this.targets.addAll(Arrays.asList(targets));
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * Both of these ignore their argument in this stub, while the library uses the duration
         * and interpolator to animate the layer in and out.
         */
        public Builder setDuration(long duration) { return this; }

        public Builder setAnimation(TimeInterpolator interpolator) { return this; }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Spotlight build() {
            ViewGroup parent = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
            // Only the first target is kept, so any later targets are never shown, unlike the
            // library, which moves through them in order.
            return new Spotlight(parent, new SpotlightView(activity, backgroundColor, targets.isEmpty() ? null : targets.get(0)));
        }
    }
}
