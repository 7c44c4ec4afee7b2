/* Stand-in for MPAndroidChart (not served by Maven Central): only the members this app calls. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    String getLabel();
    void setLabel(String label);
    void setHighlightEnabled(boolean enabled);
    boolean isHighlightEnabled();
    void setValueFormatter(IValueFormatter formatter);
    IValueFormatter getValueFormatter();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
    void setDrawIcons(boolean enabled);
    void setValueTextSize(float size);
    void setValueTypeface(Typeface tf);
    void setVisible(boolean visible);
    boolean isVisible();
    void setAxisDependency(YAxis.AxisDependency dependency);
    YAxis.AxisDependency getAxisDependency();
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
}
