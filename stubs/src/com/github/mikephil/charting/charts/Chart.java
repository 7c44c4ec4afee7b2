/* Stand-in for MPAndroidChart (not served by Maven Central): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Base of the charts: keeps the data and the settings it is given and draws the data plainly
 * (see the subclasses). Touch, zoom and animation settings are kept but do nothing.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final Legend legend = new Legend();
    protected Description description = new Description();
    protected MarkerView marker;
    protected boolean drawMarkers = true;
    protected boolean touchEnabled = true;
    protected boolean highlightPerTap = true;
    protected Highlight highlighted;
    protected OnChartGestureListener gestureListener;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float extraTopOffset;
    protected float extraBottomOffset;

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    public Description getDescription() { return description; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public void setMarkerView(MarkerView marker) { setMarker(marker); }
    public MarkerView getMarker() { return marker; }
    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }
    public void setDrawMarkerViews(boolean enabled) { setDrawMarkers(enabled); }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setMaxVisibleValueCount(int count) { }
    public void setExtraTopOffset(float offset) { extraTopOffset = offset; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }
    public OnChartGestureListener getOnChartGestureListener() { return gestureListener; }
    /**
     * Both animate calls only redraw at once; MPAndroidChart animates the data in over the given
     * durations.
     */
    public void animateX(int durationMillis) { invalidate(); }
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }
    public boolean isEmpty() { return data == null || data.getEntryCount() <= 0; }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /**
     * Only redraws; MPAndroidChart recomputes the axis ranges and legend from the changed data
     * here.
     */
    public void notifyDataSetChanged() { invalidate(); }

    /** Highlights the value at x in the given data set, or clears the highlight for a NaN x. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        // callListener is never read; there is no value-selected listener here, while
        // MPAndroidChart notifies one when it is true.
        if (Float.isNaN(x) || data == null || data.getDataSetByIndex(dataSetIndex) == null) {
            highlighted = null;
        } else {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(dataSetIndex);
            float y = Float.NaN;
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getX() == x) y = set.getEntryForIndex(i).getY();
            }
            highlighted = new Highlight(x, y, dataSetIndex);
        }
        invalidate();
    }

    public Highlight getHighlighted() { return highlighted; }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    /**
     * Only the data or the no-data text is painted; axes, limit lines, legend, description and
     * marker are kept but never drawn, unlike MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            paint.setColor(0xFF9E9E9E);
            paint.setTextSize(30f);
            canvas.drawText("No chart data available.", 10f, getHeight() / 2f, paint);
        } else {
            drawData(canvas);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
