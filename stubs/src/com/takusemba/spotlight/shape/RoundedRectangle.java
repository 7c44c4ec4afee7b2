/* Stand-in for Spotlight (com.github.takusemba:spotlight, not served by Maven Central): only the members this app calls. */
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class RoundedRectangle implements Shape {
    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF point, Paint paint) {
        // Draws the rectangle at full size straight away, unlike the Spotlight library's
        // RoundedRectangle, which scales it with its animation.
        RectF rect = new RectF(point.x - width / 2f, point.y - height / 2f, point.x + width / 2f, point.y + height / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
