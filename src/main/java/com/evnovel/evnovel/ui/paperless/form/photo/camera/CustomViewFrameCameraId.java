/*
 * Overlay view drawn over a camera preview as a guide for photographing an ID card. onDraw sizes a
 * centred card-shaped frame from the view width, dims the four bands around it, outlines it, adds
 * inner guide shapes and draws four lines of instruction text. Nothing is drawn until
 * setFrameCameraState supplies a state. "photo_id_front" selects the front layout, and any other
 * non-null value selects the back layout.
 */
package com.evnovel.evnovel.ui.paperless.form.photo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.evnovel.evnovel.R;

public final class CustomViewFrameCameraId extends View {
    /**
     * All three paints use anti-aliasing and are built once here rather than on each draw.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String frameState;

    public CustomViewFrameCameraId(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomViewFrameCameraId(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.rsu_bold));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in pixels, so the text is 40 px tall on every screen density.
        textPaint.setTextSize(40);

        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6.0f);

        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 120 out of 255 gives a semi-transparent black, so the preview stays visible
        // through the dimmed area.
        fillPaint.setAlpha(120);
    }

    /**
     * Height is 62.79% of the width; a frame 800 px wide is 800 - 297.68 = 502.32 px tall.
     */
    private float calculateFrameHeight(float frameWidth) {
        return frameWidth - (float) (frameWidth * 0.3721);
    }

    private Canvas drawIdCardFrontFrame(Canvas canvas, float frameWidth, float frameHeight, float horizontalOpacityHeight, float verticalOpacityWidth) {
        // The top and bottom bands span the full width. The left and right strips fill the space
        // between them. The left strip ends at margin plus frame height and the right strip at
        // canvas height minus margin, and these match because the frame is centred.
        canvas.drawRect(0f, 0f, canvas.getWidth(), horizontalOpacityHeight, fillPaint);
        canvas.drawRect(0f, (canvas.getHeight() - horizontalOpacityHeight), canvas.getWidth(), canvas.getHeight(), fillPaint);
        canvas.drawRect(0f, horizontalOpacityHeight, verticalOpacityWidth, (horizontalOpacityHeight + frameHeight), fillPaint);
        canvas.drawRect((canvas.getWidth() - verticalOpacityWidth), horizontalOpacityHeight,
                canvas.getWidth(), (canvas.getHeight() - horizontalOpacityHeight), fillPaint);
        // Outlines the card frame itself, with 10 px corner radii.
        canvas.drawRoundRect(new RectF(verticalOpacityWidth,
                horizontalOpacityHeight,
                (verticalOpacityWidth + frameWidth),
                (horizontalOpacityHeight + frameHeight)), 10f, 10f, strokePaint);
        // Guide box in the lower right of the card, covering 75% to 98% of the frame width and 50%
        // to 92% of its height.
        canvas.drawRoundRect(new RectF((verticalOpacityWidth + (frameWidth * 0.75f)),
                (horizontalOpacityHeight + (frameHeight * 0.50f)),
                (verticalOpacityWidth + (frameWidth * 0.98f)),
                (horizontalOpacityHeight + (frameHeight * 0.92f))), 10f, 10f, strokePaint);
        // The circle's centre scales with the margins rather than the frame. A 1000 px wide view
        // has a 100 px side margin, which puts it at x = 170 with a 50 px radius.
        canvas.drawCircle((verticalOpacityWidth * 1.7f), (horizontalOpacityHeight * 1.24f), 50.0f, strokePaint);
        // With Align.CENTER, x is the text's centre. The y value is the baseline, placed at 70% of
        // the top band's height.
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_capture_on_paper),
                (canvas.getWidth() / 2.0f),
                horizontalOpacityHeight * 0.7f,
                textPaint);
        // Ascent is negative, so the baseline lands descent plus half the ascent's size above
        // height/1.9, near the card's middle.
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_personal_id),
                (canvas.getWidth() / 2.0f),
                ((canvas.getHeight() / 1.9f) - (textPaint.descent() - (textPaint.ascent() / 2))),
                textPaint);
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_put_on_paper),
                (canvas.getWidth() / 2.0f),
                (canvas.getHeight() * 0.8f),
                textPaint);
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_in_frame),
                (canvas.getWidth() / 2.0f),
                (canvas.getHeight() * 0.85f),
                textPaint);

        return canvas;
    }

    private Canvas drawIdCardBackFrame(Canvas canvas, float frameWidth, float frameHeight, float horizontalOpacityHeight, float verticalOpacityWidth) {
        canvas.drawRect(0f, 0f, canvas.getWidth(), horizontalOpacityHeight, fillPaint);
        canvas.drawRect(0f, (canvas.getHeight() - horizontalOpacityHeight), canvas.getWidth(), canvas.getHeight(), fillPaint);
        canvas.drawRect(0f, horizontalOpacityHeight, verticalOpacityWidth, (horizontalOpacityHeight + frameHeight), fillPaint);
        canvas.drawRect((canvas.getWidth() - verticalOpacityWidth), horizontalOpacityHeight,
                canvas.getWidth(), (canvas.getHeight() - horizontalOpacityHeight), fillPaint);
        canvas.drawRoundRect(new RectF(verticalOpacityWidth,
                horizontalOpacityHeight,
                (verticalOpacityWidth + frameWidth),
                (horizontalOpacityHeight + frameHeight)), 10f, 10f, strokePaint);
        // The back layout has no circle; its single guide strip covers 20% to 80% of the frame
        // width and 60% to 70% of its height.
        canvas.drawRoundRect(new RectF((verticalOpacityWidth + (frameWidth * 0.2f)),
                (horizontalOpacityHeight + (frameHeight * 0.60f)),
                (verticalOpacityWidth + (frameWidth * 0.8f)),
                (horizontalOpacityHeight + (frameHeight * 0.7f))), 10f, 10f, strokePaint);
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_capture_on_paper),
                (canvas.getWidth() / 2.0f),
                horizontalOpacityHeight * 0.7f,
                textPaint);
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_back_personal_id),
                (canvas.getWidth() / 2.0f),
                ((canvas.getHeight() / 1.9f) - (textPaint.descent() - (textPaint.ascent() / 2))),
                textPaint);
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_put_on_paper),
                (canvas.getWidth() / 2.0f),
                (canvas.getHeight() * 0.8f),
                textPaint);
        canvas.drawText(getContext().getString(R.string.txt_custom_view_frame_camera_id_in_frame),
                (canvas.getWidth() / 2.0f),
                (canvas.getHeight() * 0.85f),
                textPaint);

        return canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a frame state has been set
        if (null == frameState) {
            return;
        }
        // Example for a 1000×1600 view: the frame is 800 by 502.32, the top and bottom bands are
        // 548.84 tall, and the side strips are 100 wide.
        float frameWidth = (float) (getWidth() * 0.8);
        float frameHeight = calculateFrameHeight(frameWidth);
        // abs keeps the band height non-negative when the frame is taller than the view, although
        // the frame then no longer fits.
        float horizontalOpacityHeight = Math.abs((getHeight() - frameHeight) / 2f);
        float verticalOpacityWidth = Math.abs((getWidth() - frameWidth) / 2f);

        // Calling equals on the literal cannot throw; any state other than this one, including
        // misspellings, draws the back layout.
        if ("photo_id_front".equals(frameState)) {
            drawIdCardFrontFrame(canvas,
                    frameWidth,
                    frameHeight,
                    horizontalOpacityHeight,
                    verticalOpacityWidth);
        } else {
            drawIdCardBackFrame(canvas,
                    frameWidth,
                    frameHeight,
                    horizontalOpacityHeight,
                    verticalOpacityWidth);
        }

        // The base View draws no content here, so calling super last adds nothing over the
        // overlay.
        super.onDraw(canvas);
    }

    public final void setFrameCameraState(String state) {
        this.frameState = state;
        // invalidate schedules a redraw with the new state; passing null makes the next draw
        // empty.
        invalidate();
    }
}
