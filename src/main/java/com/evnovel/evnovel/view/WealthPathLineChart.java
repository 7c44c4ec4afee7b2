/*
 * Draws a projection chart from PortGraphDataDAO points: five series (S5, S20, S50, S80, S95) as
 * stacked opaque fills with S50 as a line, plus an optional target dot and target line, and two
 * text views that report the highlighted value and time. The constructor inflates the layout and
 * configures the chart; bindData must then run before any touch, because it sets refDate,
 * endOffset and wealthPathInfo, which the marker and the gesture listener read. X values are
 * millisecond offsets from refDate, and both the year formatter and the marker add refDate back to
 * get dates. Each marker redraw rewrites the text views, and the end of a gesture moves the
 * highlight back to endOffset and resets the time text.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.InvestmentGoal;
import com.evnovel.evnovel.data.api.response.port.PortGraphDataDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.AppHelper;
import com.evnovel.evnovel.view.state.BundleSavedState;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WealthPathLineChart extends StateSavingFrameLayout{

    TextView targetView, timeView;
    LineChart chart;

    /**
     * Epoch milliseconds of the first data point; every x value in the chart is an offset from
     * this time.
     */
    Long refDate;

    InvestmentGoal wealthPathInfo;

    IAxisValueFormatter xAxisFormatter, rightAxisFormatter;

    public WealthPathLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first because initViews looks up the inflated children by id.
        this.inflateLayout();
        this.initViews();
        this.applyAttributes(attrs, 0, 0);
    }

    private void inflateLayout(){
        FrameLayout.inflate(getContext(), R.layout.chart_line_wealth_path, this);
    }

    private void initViews() {
        targetView = findViewById(R.id.target_tv);
        timeView = findViewById(R.id.time_tv);

        chart = findViewById(R.id.wealth_path_chart);
        chart.setDescription(null);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft();
        // Both axes start disabled; every data set is bound to the right axis in createDataSet,
        // and bindData turns that axis on once its range is known.
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // The marker is an inner class, so it writes straight into targetView and timeView and
        // reads refDate.
        HighlightDotMarkerView marker = new HighlightDotMarkerView(getContext(), R.layout.chart_highlight_dot);
        chart.setMarkerView(marker);

        chart.setScaleEnabled(false);
        // Raises the count above which the chart stops drawing value text, so the target label's
        // text can still appear.
        chart.setMaxVisibleValueCount(1000);

        chart.setOnChartGestureListener(gestureListener);

        rightAxisFormatter = new AmountAxisFormatter();
        rightAxis.setValueFormatter(rightAxisFormatter);
    }

    /**
     * Only onChartGestureEnd acts; the other callbacks are left empty.
     */
    OnChartGestureListener gestureListener = new OnChartGestureListener() {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float x, float y) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartScale(MotionEvent me, float x, float y) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // jump back to the target point and reset the time label
            chart.highlightValue(endOffset, 2, true);

            // Reads wealthPathInfo, so a gesture before the first bindData call throws a
            // NullPointerException.
            timeView.setText(wealthPathInfo.getTimeframeMonth() + "\n" +
                    "(" +
                    wealthPathInfo.getTimeframeDisplay() +
                    ")");
        }
    };

    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * X offset of the chart's right end, set by bindData and reused by the gesture listener to
     * restore the highlight.
     */
    long endOffset;

    /**
     * Rebuilds the whole chart from portfolioGraphDatas, which must be non-empty: the first point
     * fixes refDate and the last point's S95 sets the y range. wealthPathInfo supplies the
     * timeframe in years, the target and the time label text.
     */
    public void bindData(List<PortGraphDataDAO> portfolioGraphDatas, InvestmentGoal wealthPathInfo){
        // Clears old data and highlights so a second call does not mix with the previous sets.
        chart.clear();
        this.wealthPathInfo = wealthPathInfo;
        List<Entry> s5Entry = new ArrayList<>();
        List<Entry> s20Entry = new ArrayList<>();
        List<Entry> s50Entry = new ArrayList<>();
        List<Entry> s80Entry = new ArrayList<>();
        List<Entry> s95Entry = new ArrayList<>();

        Log.v("refDate", portfolioGraphDatas.get(0).getDate().toString());
        refDate = portfolioGraphDatas.get(0).getDate().getTime();
        for (int i = 0; i < portfolioGraphDatas.size(); i++) {
            PortGraphDataDAO data = portfolioGraphDatas.get(i);
            // Example: a point one day after the first gets x = 86,400,000; the long is converted
            // to float in the Entry.
            Long xOffsetTime = data.getDate().getTime() - refDate;

            s5Entry.add(new Entry(xOffsetTime, data.getS5()));
            s20Entry.add(new Entry(xOffsetTime, data.getS20()));
            s50Entry.add(new Entry(xOffsetTime, data.getS50()));
            s80Entry.add(new Entry(xOffsetTime, data.getS80() ));
            s95Entry.add(new Entry(xOffsetTime, data.getS95() ));
        }

        // Filled sets pass only a fill colour and the S50 set passes only a line colour, so S50
        // shows as a line over the bands.
        LineDataSet s5Data = createDataSet(s5Entry, "Label", null, R.color.s5Fill);
        LineDataSet s20Data = createDataSet(s20Entry, "Label", null, R.color.s20Fill);

        LineDataSet s50Data = createDataSet(s50Entry, "Label", R.color.s50line, null);
        s50Data.setLineWidth(2f);
        s50Data.setHighlightEnabled(true);
        s50Data.setDrawHorizontalHighlightIndicator(false);
        s50Data.setDrawVerticalHighlightIndicator(true);
        s50Data.setHighLightColor(AppHelper.getInstance().getColor(R.color.grey));

        LineDataSet s80Data = createDataSet(s80Entry, "Label", null, R.color.s80Fill);
        LineDataSet s95Data = createDataSet(s95Entry, "Label", null, R.color.s95Fill);

        List<ILineDataSet> dataSets = new ArrayList<>();

        // Sets are drawn in list order, so S95 is painted first and each later opaque fill covers
        // part of it, leaving visible bands; this order also makes index 2 the S50 set used by
        // highlightValue.
        dataSets.add(s95Data);
        dataSets.add(s80Data);
        dataSets.add(s50Data);
        dataSets.add(s20Data);
        dataSets.add(s5Data);

        // A new formatter is needed on each bind because refDate changes with the data.
        xAxisFormatter = new YearAxisFormatter(refDate);
        XAxis xAxis = chart.getXAxis();
        xAxis.removeAllLimitLines();
        xAxis.setValueFormatter(xAxisFormatter);

        //find maximum x in graph
        int timeFrame = wealthPathInfo.getTimeframe();

        //create x max date
        Calendar xMaxCal = Calendar.getInstance();
        // End date is now plus timeFrame years plus a further 543 years; with timeFrame 10 the
        // calendar moves 553 years ahead before the offset from refDate is taken.
        xMaxCal.add(Calendar.YEAR, timeFrame);
        xMaxCal.add(Calendar.YEAR, 543);
        endOffset = xMaxCal.getTime().getTime() - refDate;

        // Example: a last S95 of 2,000,000 gives a y maximum of 2,200,000, leaving room above the
        // top band.
        float maxYValue = portfolioGraphDatas.get(portfolioGraphDatas.size()-1).getS95() * 1.1f;

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.removeAllLimitLines();
        rightAxis.setAxisMinimum(0);
        rightAxis.setAxisMaximum(maxYValue);
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(false);
        // Labels sit inside the plot area because the axis line is hidden.
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(AppHelper.getInstance().getColor(R.color.greyFont3));

        LineData data = new LineData(dataSets);
        this.chart.setData(data);
        this.chart.getLegend().setEnabled(false);
        this.chart.invalidate();

        // Must follow setData, since highlighting looks up entries in the data just set.
        chart.highlightValue(endOffset, 2, true);

        // The target dot and line are added only when the timeframe is non-zero and a non-zero
        // target exists.
        if(wealthPathInfo.getTimeframe() != 0 && wealthPathInfo.getTarget() != null  && wealthPathInfo.getTarget() != 0) {

        //target label
        List<Entry> targetEntry = new ArrayList<>();
        targetEntry.add(new Entry(endOffset, (float) wealthPathInfo.getTarget().longValue()));
        // A one-point set whose circle and value text form the target label; its text comes from
        // TargetLabelFormatter.
        LineDataSet targetLabel = createDataSet(targetEntry, "Label", null, null);
        targetLabel.setCircleHoleRadius(0f);
        targetLabel.setCircleRadius(4f);
        targetLabel.setCircleColor(Color.BLACK);
        targetLabel.setDrawCircles(true);
        targetLabel.setDrawValues(true);
        targetLabel.setValueTextSize(10f);
        targetLabel.setValueTypeface(Typeface.DEFAULT_BOLD);
        targetLabel.setValueFormatter(new TargetLabelFormatter());
        // Appended after S5, so index 2 still points at S50 for highlighting.
        dataSets.add(targetLabel);

        //target line
        int lineYear = timeFrame/3*2;
        Calendar xMinCal = Calendar.getInstance();
        xMinCal.add(Calendar.YEAR, lineYear);
        xMinCal.add(Calendar.YEAR, 543);
        float lineX = xMinCal.getTime().getTime() - refDate;
        List<Entry> targetLineEntry = new ArrayList<>();
        targetLineEntry.add(new Entry(lineX, (float) wealthPathInfo.getTarget().longValue()));
        // Two points at the same y give a horizontal line from lineX to the target point.
        targetLineEntry.add(new Entry(endOffset, (float) wealthPathInfo.getTarget().longValue()));
        LineDataSet targetLine = createDataSet(targetLineEntry, "Label", null, null);
        targetLine.setLineWidth(1f);
        targetLine.setColor(Color.BLACK);
        dataSets.add(targetLine);
        // The two sets were appended to the list the LineData was built from, so the data and
        // chart are told to recompute and redraw.
        data.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
        }

        // Set last, after the highlight, so this text replaces what the marker wrote.
        timeView.setText(wealthPathInfo.getTimeframeMonth() + "\n" +
                "(" +
                wealthPathInfo.getTimeframeDisplay() +
                ")");
    }

    /**
     * Colours are resource ids resolved through AppHelper, and a null id skips that colour. Every
     * set defaults to the right axis, no circles, no highlight and no value text; callers change
     * these afterwards where needed.
     */
    private LineDataSet createDataSet(List<Entry> entry, String label, Integer color, Integer fillColor) {
        LineDataSet set = new LineDataSet(entry, label);

        if(color != null)
            set.setColor(AppHelper.getInstance().getColor(color));

        if(fillColor != null) {
            set.setDrawFilled(true);
            set.setFillColor(AppHelper.getInstance().getColor(fillColor));
            // Fill alpha 255 makes each band opaque, which the stacking in bindData relies on.
            set.setFillAlpha(255);
        }else{
            set.setDrawFilled(false);
        }
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setHighlightEnabled(false);
        set.setDrawValues(false);

        return set;
    }

    /**
     * Turns an x offset back into an absolute time and shows its year in English digits; one Date
     * instance is reused across calls.
     */
    class YearAxisFormatter implements IAxisValueFormatter {
        private long timestamp;
        private DateFormat yearFormat;
        private Date date;

        public YearAxisFormatter(long timestamp) {
            this.timestamp = timestamp;
            this.yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            this.date = new Date();
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            long newDate = timestamp+((long) value);
            return formatYear(newDate);
        }

        private String formatYear(long value) {
            // Returned when formatting throws.
            String date = "xx";
            try {
                this.date.setTime(value);
                date = yearFormat.format(this.date);
            } catch (Exception e){

            }
            return date;
        }
    }

    /**
     * Scales y labels: 2,500,000 becomes "2.50" plus the million string and 1,500,000,000 becomes
     * "1.50" plus the billion string, while 950,000 stays "950,000.00" followed by a space and an
     * empty suffix.
     */
    class AmountAxisFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)

            float newValue = value;
            String suffix = "";

            if (value >= 1000000000) {
                newValue = value / 1000000000;
                suffix = Contextor.getInstance().getContext().getString(R.string.billion);

            }else if (value >= 1000000) {
                newValue = value / 1000000;
                suffix = Contextor.getInstance().getContext().getString(R.string.million);

            }

            DecimalFormat format = new DecimalFormat("#,###,##0.00");
            String sValue = format.format(newValue);

            return sValue + " " + suffix;
        }
    }

    /**
     * Shows the target value rounded to a whole number with grouping, e.g. 5,000,000, between two
     * fixed text pieces written as Unicode escapes.
     */
    class TargetLabelFormatter implements IValueFormatter{

        private DecimalFormat format;

        public TargetLabelFormatter(){
            format = new DecimalFormat("#,###,##0");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "\u0e40\u0e1b\u0e49\u0e32\u0e2b\u0e21\u0e32\u0e22 " + format.format(value)
                    + " \u0e1a\u0e32\u0e17                                                   ";
        }
    }

    /**
     * Does not draw numbers itself; each redraw writes the highlighted point's value and time into
     * the outer text views.
     */
    class HighlightDotMarkerView extends MarkerView {

        public HighlightDotMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }


        // runs every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            //format target
            targetView.setText(AppHelper.getInstance().formatWholeNumber((long) e.getY(), false));

            long timestamp = (long) e.getX();

            long newTimestamp = refDate+timestamp;
            Date date = new Date();
            date.setTime(newTimestamp);

            DateFormat monthFormatTH = new SimpleDateFormat("MMM yy", new Locale("th", "TH"));
            String month = monthFormatTH.format(date);

            DateFormat yearFormatTH = new SimpleDateFormat("yyyy", new Locale("th", "TH"));
            String year = yearFormatTH.format(date);


            Date dateN = new Date();
            String currentYear = yearFormatTH.format(dateN);
            // Years differ by the distance from now to the point; at endOffset that is timeFrame +
            // 543, so timeFrame 10 gives 553 - 543 = 10.
            Integer finalYear = Integer.parseInt(year) - Integer.parseInt(currentYear)  - 543;

            timeView.setText(month + "\n" +
                            "(" +
                            finalYear +
                            " \u0e1b\u0e35" +
                            ")");

            super.refreshContent(e, highlight);

        }
    }

    /**
     * Unwraps this class's wrapper and hands the inner state to StateSavingFrameLayout, which
     * restores the children.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        BundleSavedState savedState = (BundleSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.getBundle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the parent's BundleSavedState, which holds the children's states, in a second
        // BundleSavedState that onRestoreInstanceState unwraps.
        return new BundleSavedState(superState);
    }
}
