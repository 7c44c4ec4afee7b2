/* Stand-in for Spotlight (com.github.takusemba:spotlight, not served by Maven Central): only the members this app calls. */
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;
import com.takusemba.spotlight.shape.Shape;

/** What a Spotlight shows: the view to highlight, the shape of the highlight and an overlay view. */
public class Target {
    final View anchor;
    final Shape shape;
    final View overlay;

    Target(View anchor, Shape shape, View overlay) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
    }

    /** The centre of the anchor on the screen. */
    PointF anchorCenter() {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        return new PointF(location[0] + anchor.getWidth() / 2f, location[1] + anchor.getHeight() / 2f);
    }

    public static class Builder {
        private View anchor;
        private Shape shape;
        private View overlay;

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Target build() { return new Target(anchor, shape, overlay); }
    }
}
