/* Stand-in for Spotlight (com.github.takusemba:spotlight, not served by Maven Central): only the members this app calls. */
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** The outline of the highlighted area around a target's anchor. */
public interface Shape {
    void draw(Canvas canvas, PointF point, Paint paint);
}
