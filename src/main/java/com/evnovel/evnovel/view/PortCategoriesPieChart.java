/*
 * Wraps an MPAndroidChart PieChart that draws allocation categories as a percent pie with a circle
 * legend at the right and no entry labels or value text. setChartData rebuilds the entries and
 * gives each item the color at the same index of the colorPie array. It records category-to-color
 * pairs in colorList, which getColorFor and getColorList expose to callers. colorList stays null
 * until setChartData first runs. The height follows the width in onMeasure, and saved state
 * carries only the superclass state inside a BundleSavedState.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.AllocationItem;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.view.state.BundleSavedState;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class PortCategoriesPieChart extends StateSavingFrameLayout {

    PieChart pieChart;
    List<Pair<String, Integer>> colorList;

    public PortCategoriesPieChart(Context context, AttributeSet attrs) {
        // The layout must be inflated before configureChart, which finds the chart by id.
        super(context, attrs);
        inflateLayout();
        configureChart();

        int defStyleAttr = 0;
        int defStyleRes = 0;
        onInitComplete(attrs, defStyleAttr, defStyleRes);
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.chart_pie_port_categories, this);
    }

    private void configureChart() {
        pieChart = findViewById(R.id.port_categories_chart);
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(true);
        pieChart.setRotationEnabled(false);
        pieChart.setDescription(null);
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(14f);
        // The legend typeface is loaded from the app assets through the context Contextor holds.
        legend.setTypeface(TypefaceUtils.load(Contextor.getInstance().getContext().getAssets(), "fonts/Prompt-Light.ttf"));
    }

    private void onInitComplete(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    /**
     * Linear search by equals, so the first pair with a matching category wins when categories
     * repeat; no match or a null key returns null.
     */
    public Integer getColorFor(String key) {
        for (Pair<String, Integer> pair : colorList) {
            if (pair.first.equals(key)) {
                return pair.second;
            }
        }
        return null;
    }

    public List<Pair<String, Integer>> getColorList() {
        return colorList;
    }

    // Height is fixed to two thirds of the available width.
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is computed by integer division, so a width of 900 gives an exact height of 600
        // and a width of 100 gives 66.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 2 / 3, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState below.
        BundleSavedState savedState = (BundleSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.getBundle();
    }

    @Override protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new BundleSavedState(superState);
    }

    /**
     * Replaces the chart data and colorList on each call; slice i takes palette color i and its
     * label is percent plus category, for example "25.5" and "Equity" give "25.5% Equity".
     */
    public void setChartData(List<? extends AllocationItem> portCategoriesItems) {

        List<PieEntry> portCategoriesEntries = new ArrayList<>();
        colorList = new ArrayList<>();
        PieDataSet dataSet = new PieDataSet(portCategoriesEntries, "");
        PieData chartData = new PieData(dataSet);
        TypedArray colors = Contextor.getInstance().getContext().getResources().obtainTypedArray(R.array.colorPie);
        int colorsInt[] = new int[colors.length()];

        for (int i = 0; i < portCategoriesItems.size(); i++) {
            AllocationItem portCategoryItem = portCategoriesItems.get(i);
            String label = portCategoryItem.getPercent()+ "% " + portCategoryItem.getCategory();
            // The percent string is parsed as the slice value; with usePercentValues on, the chart
            // draws each slice as its share of the sum.
            portCategoriesEntries.add(new PieEntry(Float.parseFloat(portCategoryItem.getPercent()), label));
            colorsInt[i] = colors.getColor(i, 0);
            colorList.add(Pair.create(portCategoryItem.getCategory(), colorsInt[i]));
        }
        // Colors are already copied into the int array, so the typed array can be recycled before
        // setColors.
        colors.recycle();

        dataSet.setColors(colorsInt);
        // Value text is off and entry labels were disabled in configureChart, so the legend is the
        // only text shown.
        chartData.setDrawValues(false);
        pieChart.setData(chartData);

        // Invalidate so the new data is redrawn immediately.
        pieChart.invalidate();
    }
}
