/* Stand-in for PinLockView (com.andrognito.pinlockview, not served by Maven Central): only the members this app calls. */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, as many filled as digits entered. */
public class IndicatorDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        invalidate();
    }

    void updateDot(int length) {
        filled = length;
        invalidate();
    }

    public int getFilledCount() { return filled; }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) Math.max(1, pinLength), radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < filled ? Color.BLACK : Color.GRAY);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
