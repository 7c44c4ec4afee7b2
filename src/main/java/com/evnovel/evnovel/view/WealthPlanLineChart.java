/*
 * Draws a plan's wealth chart and its value and return summary inside one inflated layout, in one
 * of two modes. setChartData plots five projected series as stacked filled bands, with dashed
 * markers at outstanding holdings and an optional goal point and segment.
 * setOutstandingHistChartData plots the held value over time, highlights the latest point and
 * fills the amount, date and profit/loss texts, which the marker view and gesture listener then
 * update as the user touches the chart. Both modes store x values as millisecond offsets from the
 * shared referenceDate, and the axis formatters and marker add that reference back to recover real
 * dates. Each mode hides the other mode's description view, so the same instance can be switched
 * between them.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.plan.OutstandingHisDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortGraphDataDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.AppHelper;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import androidx.core.content.ContextCompat;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * FrameLayout wrapper that owns the chart and its summary texts; it must be inflated and bound in
 * the constructor before either data method is called.
 */
public class WealthPlanLineChart extends FrameLayout {

    LinearLayout detailLayout;
    TextView highestAmountText;
    TextView navText;
    TextView highestProfitText;
    TextView highestProfitPercentText;
    LineChart chart;
    IAxisValueFormatter xAxisFormatter;
    IAxisValueFormatter rightAxisFormatter;
    LinearLayout wealthPathDescription;
    LinearLayout historicalPathDescription;
    /**
     * X offset of the newest history point, kept so the gesture listener can move the highlight
     * back there when a touch ends.
     */
    long highlightOffset;

    TextView realisedReturnAmountText;
    TextView realisedReturnPercentText;
    TextView unrealisedReturnAmountText;
    TextView unrealisedReturnPercentText;
    TextView realisedReturnLabel;
    TextView unrealisedReturnLabel;

    ImageView dropdownArrow;
    LinearLayout traReturnLayout;
    /**
     * Whether the realised/unrealised breakdown is shown; reset to false whenever history data is
     * set and flipped by dropdownClickListener.
     */
    Boolean expanded = false;

    /**
     * Epoch millis of the first plotted point; every Entry x is measured from it, and
     * HighlightMarkerView adds it back to show the date under a highlight.
     */
    Long referenceDate;

    /**
     * Inflation must run before bindViews, because every findViewById there looks up children of
     * the inflated layout.
     */
    public WealthPlanLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
        bindViews();
        applyAttributes(attrs, 0, 0);
    }

    /**
     * Builds a vertical dashed black marker at the given x offset, labelled at its top left; the
     * only caller passes an empty title.
     */
    private LimitLine createLimitLine(float labelIndex, String title){
        // The font is loaded through the Contextor singleton's assets rather than this view's
        // context.
        Typeface typeface = TypefaceUtils.load(Contextor.getInstance().getContext().getAssets(), "fonts/Prompt-Light.ttf");

        LimitLine myLine = new LimitLine(labelIndex, title);
        myLine.setLineColor(Color.BLACK);

        myLine.setLineWidth(1f);

        myLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        myLine.setTextColor(Color.BLACK);


        myLine.setTextSize(12f);
        myLine.setTypeface(typeface);
        myLine.enableDashedLine(3f, 3f, 3f);

        return myLine;
    }

    /**
     * Central style for every data set: color1 sets the line colour and a width of 3, color2 turns
     * on an area fill, and passing null for either leaves that part at the library default or off.
     */
    private LineDataSet createDataSet(List<Entry> dataValues, String label, Integer color1, Integer color2) {
        LineDataSet lineDataSet;
        lineDataSet = new LineDataSet(dataValues, label);

        // With color1 null the line keeps the library's default colour, which callers then
        // override or accept for point-only sets.
        if (color1 != null) {
            lineDataSet.setColor(AppHelper.getInstance().getColor(color1));
            lineDataSet.setLineWidth(3);
        }

        if (color2 != null) {
            lineDataSet.setDrawFilled(true);

//          gradient fill drawable is only used on API 18 and above
            if ((color2 == R.color.blueFill) && (Utils.getSDKInt() >= 18)) {
                lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fade_blue));
            } else {
                // Any fill other than blueFill, or blueFill on older SDKs, becomes a solid fill at
                // full opacity, so a band fully hides what is drawn beneath it.
                lineDataSet.setFillColor(AppHelper.getInstance().getColor(color2));
                lineDataSet.setFillAlpha(255);
            }
        } else {
            lineDataSet.setDrawFilled(false);
        }

        // All sets share these settings: no point circles, plotted against the right axis (the
        // left axis is disabled), not highlightable and no value labels; callers re-enable circles
        // or values on the few sets that need them.
        lineDataSet.setDrawCircles(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Inflate layout for our wrapper view
     */
    private void inflateLayout() {
        inflate(getContext(), R.layout.chart_line_wealth_plan, this);
    }


    /**
     * Bind view objects to wrapper view
     */
    private void bindViews() {
        detailLayout = (LinearLayout)findViewById(R.id.hist_chart_detail_layout);
        highestAmountText = (TextView)findViewById(R.id.hist_chart_highest_amount_tv);
        navText = (TextView)findViewById(R.id.hist_chart_nav_tv);
        highestProfitText = (TextView)findViewById(R.id.hist_chart_highest_profit_tv);
        highestProfitPercentText = (TextView)findViewById(R.id.hist_chart_highest_profit_percent_tv);
        wealthPathDescription = (LinearLayout)findViewById(R.id.wealth_path_description);
        historicalPathDescription = (LinearLayout)findViewById(R.id.historical_path_description);
        chart = (LineChart)findViewById(R.id.wealth_path_chart);

        realisedReturnLabel = (TextView)findViewById(R.id.profit_realised_return_tv);
        realisedReturnAmountText = (TextView)findViewById(R.id.profit_realised_return_amount);
        realisedReturnPercentText = (TextView)findViewById(R.id.profit_realised_return_percent);
        unrealisedReturnLabel = (TextView)findViewById(R.id.profit_unrealised_return_tv);
        unrealisedReturnAmountText = (TextView)findViewById(R.id.profit_unrealised_return_amount);
        unrealisedReturnPercentText = (TextView)findViewById(R.id.profit_unrealised_return_percent);
        dropdownArrow = (ImageView)findViewById(R.id.realise_return_dropdown);
        traReturnLayout = (LinearLayout)findViewById(R.id.tra_return_layout);

        // Chart-wide setup done once: no description text, x axis at the bottom without grid
        // lines, left axis off and right axis off until data arrives.
        chart.setDescription(null);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);

        chart.getAxisLeft().setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Zooming is disabled, so the chart always shows the full x range that the data and the
        // hidden range set define.
        chart.setScaleEnabled(false);
        // Value labels are drawn only while the entry count stays under this limit, which lets the
        // goal set's label appear.
        chart.setMaxVisibleValueCount(1000);

        // Right-axis labels are shortened to billion or million units by
        // AbbreviatedValueFormatter; the reference is also kept in a field.
        rightAxis.setValueFormatter(rightAxisFormatter = new AbbreviatedValueFormatter());
    }

    /**
     * Hook for custom attributes; none are read.
     */
    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    /**
     * Projection mode: requires graphData to hold at least one point, since both the first and the
     * last points are read, and requires goal data to be present.
     */
    public void setChartData(PlanDetailDAO detailDAO) {

//        hide historical chart details
        detailLayout.setVisibility(View.GONE);

//        hide historical path description
        historicalPathDescription.setVisibility(View.GONE);

        // Clearing first drops any data, including history data, from an earlier call.
        chart.clear();

        List<Entry> s5Values = new ArrayList<>();
        List<Entry> s20Values = new ArrayList<>();
        List<Entry> s50Values = new ArrayList<>();
        List<Entry> s80Values = new ArrayList<>();
        List<Entry> s95Values = new ArrayList<>();

        List<PortGraphDataDAO> graphData = detailDAO.getGraphData();
        PlanDetailGoalDataDAO goalDataDAO = detailDAO.getGoalData();

//        calculate reference date
        Log.v("refDate", graphData.get(0).getDate().toString());
        // The first graph point's date becomes x = 0; every later point, limit line and goal
        // position is an offset in millis from it.
        referenceDate = graphData.get(0).getDate().getTime();

        for (int i = 0; i < graphData.size(); i++) {
            PortGraphDataDAO data = graphData.get(i);
            // Entry x is a float, so offsets from referenceDate are stored instead of raw epoch
            // millis to keep the numbers small; the formatters add the reference back.
            Long offsetMillis = data.getDate().getTime() - referenceDate;

            s5Values.add(new Entry(offsetMillis, data.getS5()));
            s20Values.add(new Entry(offsetMillis, data.getS20()));
            s50Values.add(new Entry(offsetMillis, data.getS50()));
            s80Values.add(new Entry(offsetMillis, data.getS80()));
            s95Values.add(new Entry(offsetMillis, data.getS95()));
        }

        // s5 and s20 use grey line and fill, s50 a white line over grey fill, and s80 and s95 the
        // s80Fill colour for both.
        LineDataSet s5DataSet = createDataSet(s5Values, "Label", R.color.grey, R.color.grey);
        LineDataSet s20DataSet = createDataSet(s20Values, "Label", R.color.grey, R.color.grey);
        LineDataSet s50DataSet = createDataSet(s50Values, "Label", R.color.white, R.color.grey);

        LineDataSet s80DataSet = createDataSet(s80Values, "Label", R.color.s80Fill, R.color.s80Fill);
        LineDataSet s95DataSet = createDataSet(s95Values, "Label", R.color.s80Fill, R.color.s80Fill);

        List<ILineDataSet> dataSets = new ArrayList<>();
        // Sets are added from the highest band (s95) down to the lowest (s5); reordering changes
        // which filled band is painted over which.
        dataSets.add(s95DataSet);
        dataSets.add(s80DataSet);
        dataSets.add(s50DataSet);
        dataSets.add(s20DataSet);
        dataSets.add(s5DataSet);

        // xaxis
        xAxisFormatter = new YearAxisFormatter(referenceDate);

        AxisBase xAxis = chart.getXAxis();
        xAxis.removeAllLimitLines();
        // The year formatter is installed, but x labels are turned off on the next line, so no
        // year text shows in this mode.
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setDrawLabels(false);

        //      draw goal line
        int timeframe = goalDataDAO.getTimeframe();
        // Goal x position is the goal start date plus timeframe whole years, as an offset; e.g. a
        // start date with timeframe 10 lands 10 calendar years later.
        Calendar goalDate = Calendar.getInstance();
        goalDate.setTime(goalDataDAO.getStartDate());
        goalDate.add(Calendar.YEAR, timeframe);
        long xGoalPosition = goalDate.getTime().getTime() - referenceDate;

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.removeAllLimitLines();
        // The y range runs from 0 to 10% above the last s95 value; for a final s95 of 1,000,000
        // the top is 1,100,000.
        rightAxis.setAxisMinimum(0);

        float s95 = graphData.get(graphData.size() - 1).getS95();
        rightAxis.setAxisMaximum(s95 * 1.1f);

        List<OutstandingDataDAO> outstandingDAOList = detailDAO.getOutstandingData();
        // For each outstanding holding a dashed vertical line is drawn at its portfolio date and
        // its market value is summed; only one dot is plotted, at the last holding's date, with
        // the total.
        if (outstandingDAOList.size() > 0) {
            List<Entry> outstandingDataValues = new ArrayList<>();
            Long offsetMillis = 0L;

            float totalMarketValue = 0;

            for (int i = 0; i < outstandingDAOList.size(); i++) {
                OutstandingDataDAO data = outstandingDAOList.get(i);
                offsetMillis = data.getPortfolioDate().getTime() - referenceDate;

                totalMarketValue += data.getMarketValue();
                // The float cast of the long offset happens implicitly here, matching how Entry x
                // values are stored.
                LimitLine line = createLimitLine(offsetMillis, "");
                xAxis.addLimitLine(line);
            }
            // Example: holdings of 300,000 and 200,000 on two dates give two dashed lines and one
            // dot at the second date with y = 500,000.
            outstandingDataValues.add(new Entry(offsetMillis, (float) totalMarketValue));
            // Both colours null means no fill, so this set shows only the black-ringed circle
            // enabled below.
            LineDataSet outstandingDataSet = createDataSet(outstandingDataValues, "Label", null, null);
            outstandingDataSet.setCircleHoleRadius(3);
            outstandingDataSet.setCircleRadius(5);
            outstandingDataSet.setCircleColor(Color.BLACK);
            outstandingDataSet.setDrawCircles(true);

            dataSets.add(outstandingDataSet);

        }

        // The right axis is enabled only now, once its range is fixed, with labels inside the
        // chart and no axis line.
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.greyFont3));

        LineData data = new LineData(dataSets);

        chart.setData(data);

        chart.getLegend().setEnabled(false);

        chart.invalidate();

        // The goal is drawn only when timeframe is nonzero and target is present and nonzero as a
        // long; otherwise the chart shows just bands and holdings.
        if (goalDataDAO.getTimeframe() != 0 && goalDataDAO.getTarget() != null && goalDataDAO.getTarget().longValue() != 0) {
//      draw line with circle label
            List<Entry> goalLineDataValues = new ArrayList<>();
            // Single goal point at the goal date and target height, shown as a filled circle with
            // a bold value label from BahtValueFormatter.
            goalLineDataValues.add(new Entry(xGoalPosition, goalDataDAO.getTarget()));
            LineDataSet goalLineDataSet = createDataSet(goalLineDataValues, "Label", null, null);
            goalLineDataSet.setCircleHoleRadius(0);
            goalLineDataSet.setCircleRadius(4);
            goalLineDataSet.setCircleColor(Color.BLACK);
            goalLineDataSet.setDrawCircles(true);
            goalLineDataSet.setDrawValues(true);
            goalLineDataSet.setValueTextSize(10f);
            goalLineDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
            goalLineDataSet.setValueFormatter(new BahtValueFormatter());

            // These goal sets are appended after setData; the notify and invalidate calls at the
            // end of this block make the chart recompute and redraw with them.
            dataSets.add(goalLineDataSet);

//            goal
            List<Entry> goalDataValues = new ArrayList<>();

            // The segment's start is counted from the current time, not from referenceDate or the
            // goal start date.
            Calendar twoThirdDay = Calendar.getInstance();
            // timeframe / 3 * 2 is integer arithmetic: timeframe 10 gives 10 / 3 = 3, then 6
            // years; timeframe 1 gives 0, so the segment starts at today.
            twoThirdDay.add(Calendar.YEAR, (timeframe / 3 * 2));

            long twoThirdPosition = twoThirdDay.getTime().getTime() - referenceDate;

            // Two points at the same target height form a thin black horizontal line leading into
            // the goal point.
            goalDataValues.add(new Entry(twoThirdPosition, goalDataDAO.getTarget()));
            goalDataValues.add(new Entry(xGoalPosition, goalDataDAO.getTarget()));

            LineDataSet goalDataSet = createDataSet(goalDataValues, "Label", null, null);
            goalDataSet.setLineWidth(1);
            goalDataSet.setColor(Color.BLACK);

            dataSets.add(goalDataSet);

            data.notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        }
    }

    /**
     * History mode: plots the held value (va) over time and fills the summary texts; with no
     * history it hides the chart and builds the texts from outstanding holdings only.
     */
    public void setOutstandingHistChartData(PlanDetailDAO detailDAO) {
        wealthPathDescription.setVisibility(View.GONE);

        // The gesture listener and marker view drive the live readout; both rely on referenceDate
        // and highlightOffset being set below.
        chart.setOnChartGestureListener(chartGestureListener);
        HighlightMarkerView highlightMarkerView = new HighlightMarkerView(getContext(), R.layout.chart_highlight_dot);
        chart.setMarkerView(highlightMarkerView);

        chart.clear();

        List<Entry> vaHistDataValues = new ArrayList<>();
        List<OutstandingHisDataDAO> outstandingHisDataDAOList = detailDAO.getOutstandingHisData();
        PlanDetailGoalDataDAO goalDataDAO = detailDAO.getGoalData();

        // Non-empty history: the first record's portfolio date becomes the x origin.
        if (outstandingHisDataDAOList.size() != 0) {
            referenceDate = outstandingHisDataDAOList.get(0).getPortfolioDate().getTime();

            for (int i = 0; i < outstandingHisDataDAOList.size(); i++) {
                OutstandingHisDataDAO data = outstandingHisDataDAOList.get(i);
                Long offsetMillis = data.getPortfolioDate().getTime() - referenceDate;
                vaHistDataValues.add(new Entry(offsetMillis, (float) data.getVa()));
            }

            // Two sets share one entry list: set draws a smooth s50line-coloured line without
            // fill, set2 draws the blue fill with straight segments and no explicit line colour.
            LineDataSet set = createDataSet(vaHistDataValues, "Label", R.color.s50line, null);
            LineDataSet set2 = createDataSet(vaHistDataValues, "Label", null, R.color.blueFill);

            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // Only the vertical highlight line is drawn, in grey, marking the selected date.
            set.setDrawHorizontalHighlightIndicator(false);
            set.setHighLightColor(ContextCompat.getColor(getContext(), R.color.grey));

            // Raw List so the hidden range set below, typed as DataSet, can be added too.
            List dataSets = new ArrayList<>();
            dataSets.add(set);
            dataSets.add(set2);

//        xAxis
            xAxisFormatter = new MonthAxisFormatter(referenceDate);
            AxisBase xAxis = chart.getXAxis();
            xAxis.removeAllLimitLines();
            xAxis.setValueFormatter(xAxisFormatter);

            // With one or two records, two labels are forced at the axis ends and a hidden set
            // widens the range to one month and whole millions around the first value.
            if (outstandingHisDataDAOList.size() <= 2) {
                xAxis.setLabelCount(2, true);

                Date d = new Date();
                d.setTime(referenceDate);

                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.MONTH, 1);

                Long nextMonthMillis = c.getTime().getTime();

                // Bounds come from the first record's va, rounded to whole millions; the (int)
                // cast applies to va before the division.
                float va = (float)outstandingHisDataDAOList.get(0).getVa();
                float millions = va / 1000000;

                int max = 0;
                int min = 0;

                // Below one million the range is fixed at 0 to 1,000,000; e.g. va 800,000 gives
                // min 0 and max 1,000,000.
                if (millions < 1) {
                    max = 1000000;
                } else {
                    max = ((int)va / 1000000) + 1;
                    max = max * 1000000;
                }

                if (millions < 1) {
                    min = 0;
                } else {
                    // e.g. va 2,500,000 gives 2 + 1 = 3,000,000 as max and 2 − 1 = 1,000,000 as
                    // min; for va between 1 and 2 million min becomes 0.
                    min = ((int)va / 1000000) - 1;
                    min = min * 1000000;
                }

                // hidden data set that widens the axis range when there are few points
                List<Entry> overlapDataValues = new ArrayList<>();
                // The hidden points sit at x = 0 and one calendar month later, so the x axis spans
                // at least a month even for one record.
                overlapDataValues.add(new Entry(referenceDate - referenceDate, min));
                overlapDataValues.add(new Entry(nextMonthMillis - referenceDate, max));


                DataSet overLapSet = createDataSet(overlapDataValues, "Label", null, null);
                // Invisible, so it only stretches both axes and never appears on screen.
                overLapSet.setVisible(false);

                dataSets.add(overLapSet);
            }

//        yAxis

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.removeAllLimitLines();

            rightAxis.setEnabled(true);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            rightAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.greyFont3));


            // The last record is the newest; its offset is highlighted and its date and value fill
            // the header texts.
            Long lastDate = outstandingHisDataDAOList.get(outstandingHisDataDAOList.size() - 1).getPortfolioDate().getTime();


            Long xLastDate = lastDate - referenceDate;

            LineData data = new LineData(dataSets);
            // createDataSet switched highlighting off on each set; it is turned on here at the
            // data level so highlightValue below can mark the last point.
            data.setHighlightEnabled(true);

            chart.setData(data);
            chart.invalidate();

            // Highlights x = last offset on data set 0 (the line set) and calls listeners, which
            // also runs the marker view's refreshContent.
            chart.highlightValue(xLastDate, 0, true);

            // Stored so onChartGestureEnd can restore this same highlight after the user lets go.
            highlightOffset = xLastDate;

            DateFormat df = new SimpleDateFormat("dd MMM yy", new Locale("th", "TH"));
            String dateText = df.format(lastDate);

            // A fixed label followed by the date in parentheses; HighlightMarkerView writes the
            // same format for other dates.
            navText.setText("\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14 (" + dateText + ")");

            float lastVa = outstandingHisDataDAOList.get(outstandingHisDataDAOList.size() - 1).getVa();
            // Overwrites the text that the highlight above may have written, showing the last
            // value with two decimals.
            highestAmountText.setText(AppHelper.getInstance().formatAmount(lastVa, false, 2));

            Double totalCost = 0.0;
            // Total cost is the sum of cost over all outstanding holdings; it is the base of every
            // percentage below.
            for (int i = 0; i < detailDAO.getOutstandingData().size(); i++) {
                OutstandingDataDAO outstanding = detailDAO.getOutstandingData().get(i);

                totalCost += outstanding.getCost();
            }
            // Example: cost 100,000, last va 110,000 and realised 5,000 give unrealised 10,000,
            // total 15,000 and a total percentage of 15.
            Double unrealisedProfitLoss = lastVa - totalCost;
            Double realisedProfitLoss = detailDAO.getRealisedPl();

            Double totalProfitLoss = unrealisedProfitLoss + realisedProfitLoss;

            // Zero counts as a gain: it gets the "+" prefix and green; a loss is coloured red with
            // the arrow tinted to match.
            if (totalProfitLoss >= 0) {
                highestProfitText.setText("+" + AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                // A zero total cost yields 0% instead of dividing by zero.
                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(+" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                highestProfitPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                dropdownArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.green));
            } else {
                highestProfitText.setText(AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                highestProfitPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                dropdownArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.red));
            }

            // Realised result picks a loss or profit label by sign; zero is shown as profit with a
            // "+" prefix.
            if (realisedProfitLoss < 0) {
                realisedReturnLabel.setText(R.string.loss_realized);
                realisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                realisedReturnLabel.setText(R.string.profit_realized);
                realisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            }

            // Each percentage is only computed against a nonzero cost; with zero cost the text
            // reads +0% and its colour is left unchanged from before.
            if (totalCost != 0) {
                double realisedReturnPercent = (realisedProfitLoss / totalCost) * 100;

                if (realisedReturnPercent < 0) {
                    realisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else {
                    realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                }
            } else {
                realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            if (unrealisedProfitLoss < 0) {
                unrealisedReturnLabel.setText(R.string.loss_unrealized);
                unrealisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                unrealisedReturnLabel.setText(R.string.profit_unrealized);
                unrealisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            }

            if (totalCost != 0) {
                double unrealisedReturnPercent = (unrealisedProfitLoss / totalCost) * 100;

                if (unrealisedReturnPercent < 0) {
                    unrealisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else {
                    unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                }
            } else {
                unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            // Every data load collapses the breakdown and resets the arrow, keeping expanded in
            // step with what is shown.
            traReturnLayout.setVisibility(View.GONE);
            dropdownArrow.setRotation(0f);
            expanded = false;
        } else {
            // No history: the chart is hidden, and the outstanding holdings list must hold at
            // least one entry, since its first entry supplies the date.
            chart.setVisibility(View.GONE);
            historicalPathDescription.setVisibility(View.GONE);
//            realised and unrealised

            Long lastDate = detailDAO.getOutstandingData().get(0).getPortfolioDate().getTime();


            DateFormat df = new SimpleDateFormat("dd MMM yy", new Locale("th", "TH"));
            String dateText = df.format(lastDate);

            navText.setText("\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14 (" + dateText + ")");

            // Same profit/loss layout as the history branch, but the current value is the summed
            // market value of the holdings instead of the last va.
            Double totalMV = 0.0;
            Double totalCost = 0.0;

            for (int i = 0; i < detailDAO.getOutstandingData().size(); i++) {
                OutstandingDataDAO outstanding = detailDAO.getOutstandingData().get(i);

                totalMV += outstanding.getMarketValue();
            }

            highestAmountText.setText(AppHelper.getInstance().formatAmount(totalMV, false, 2));

            for (int i = 0; i < detailDAO.getOutstandingData().size(); i++) {
                OutstandingDataDAO outstanding = detailDAO.getOutstandingData().get(i);

                totalCost += outstanding.getCost();
            }
            // e.g. market values totalling 120,000 against cost 100,000 give unrealised 20,000,
            // added to realised for the total.
            Double unrealisedProfitLoss = totalMV - totalCost;
            Double realisedProfitLoss = detailDAO.getRealisedPl();

            Double totalProfitLoss = unrealisedProfitLoss + realisedProfitLoss;

            if (totalProfitLoss >= 0) {
                highestProfitText.setText("+" + AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(+" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                highestProfitPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                dropdownArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.green));
            } else {
                highestProfitText.setText(AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                highestProfitPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                dropdownArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.red));
            }

            if (realisedProfitLoss < 0) {
                realisedReturnLabel.setText(R.string.loss_realized);
                realisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                realisedReturnLabel.setText(R.string.profit_realized);
                realisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            }

            if (totalCost != 0) {
                double realisedReturnPercent = (realisedProfitLoss / totalCost) * 100;

                if (realisedReturnPercent < 0) {
                    realisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else {
                    realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                }
            } else {
                realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            if (unrealisedProfitLoss < 0) {
                unrealisedReturnLabel.setText(R.string.loss_unrealized);
                unrealisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                unrealisedReturnLabel.setText(R.string.profit_unrealized);
                unrealisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            }

            if (totalCost != 0) {
                double unrealisedReturnPercent = (unrealisedProfitLoss / totalCost) * 100;

                if (unrealisedReturnPercent < 0) {
                    unrealisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else {
                    unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                }
            } else {
                unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            traReturnLayout.setVisibility(View.GONE);
            dropdownArrow.setRotation(0f);
            expanded = false;
        }

        // The listener is attached on every call; attaching it again simply replaces the previous
        // one.
        dropdownArrow.setOnClickListener(dropdownClickListener);
    }

    /**
     * Toggles the breakdown layout and turns the arrow 180 degrees; expanded records which state
     * is showing.
     */
    OnClickListener dropdownClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == dropdownArrow) {
                if (!expanded) {
                    traReturnLayout.setVisibility(View.VISIBLE);
                    dropdownArrow.setRotation(180f);
                    expanded = true;
                } else {
                    traReturnLayout.setVisibility(View.GONE);
                    dropdownArrow.setRotation(0f);
                    expanded = false;
                }
            }
        }
    };

    /**
     * Turns an x offset back into a month and two-digit year label, formatted with the Thai
     * locale, by adding the reference timestamp.
     */
    class MonthAxisFormatter implements IAxisValueFormatter {
        private DateFormat monthFormat;
        /**
         * One Date object is reused for every label instead of allocating a new one per call.
         */
        private Date date;
        private long start;

        public MonthAxisFormatter(long referenceTimestamp) {
            this.start = referenceTimestamp;
            monthFormat = new SimpleDateFormat("MMM yy", new Locale("th", "TH"));
            date = new Date();
        }

        private String formatMillis(long millis) {
            try {
                date.setTime(millis);

                return monthFormat.format(date);
            } catch (Exception e) {
                // Any formatting failure yields a fixed placeholder label instead of throwing out
                // of chart drawing.
                return "xx";
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float offset is cast to long and added to start; precision lost when the offset
            // was stored as a float shows up here as a slightly shifted date.
            return formatMillis(start + (long) value);
        }

    }

    /**
     * Same offset-to-date scheme as MonthAxisFormatter, but printing only the four-digit year with
     * the English locale.
     */
    class YearAxisFormatter implements IAxisValueFormatter {
        private DateFormat yearFormat;
        private Date date;
        private long start;

        public YearAxisFormatter(long referenceTimestamp) {
            this.start = referenceTimestamp;
            yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            date = new Date();
        }

        private String formatMillis(long millis) {
            try {
                date.setTime(millis);

                return yearFormat.format(date);
            } catch (Exception e) {
                return "xx";
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return formatMillis(start + (long) value);
        }

    }

    /**
     * Hides the profit texts while the user touches the chart and, when the touch ends, moves the
     * highlight back to the newest point and shows them again.
     */
    OnChartGestureListener chartGestureListener = new OnChartGestureListener() {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            highestProfitText.setVisibility(View.GONE);
            highestProfitPercentText.setVisibility(View.GONE);
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // Re-highlighting the stored offset also calls the marker view, which restores the
            // latest amount and date in the header.
            chart.highlightValue(highlightOffset, 0, true);

            highestProfitText.setVisibility(View.VISIBLE);
            highestProfitPercentText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {

        }
    };

    /**
     * Shortens right-axis values: 2,500,000 becomes 2.5 with the million string, giving "2.5000"
     * plus that suffix; values under a million keep full size with an empty suffix.
     */
    class AbbreviatedValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String suffix = "";

            // Billion is checked first, so values of 1,000,000,000 and above never fall into the
            // million branch.
            if (value >= 1000000000) {
                value /= 1000000000;
                suffix = Contextor.getInstance().getContext().getString(R.string.billion);
            } else if (value >= 1000000) {
                value /= 1000000;
                suffix = Contextor.getInstance().getContext().getString(R.string.million);
            }

            // Always four decimals with grouping, e.g. 500000 prints as "500,000.0000".
            DecimalFormat format = new DecimalFormat("#,###,##0.0000");

            return format.format(value) + " " + suffix;
        }
    }

    /**
     * Label for the goal point: the target number with four decimals wrapped in fixed text, ending
     * in trailing spaces.
     */
    class BahtValueFormatter implements IValueFormatter {

        private DecimalFormat decimalFormat;

        public BahtValueFormatter() {
            decimalFormat = new DecimalFormat("#,###,##0.0000");
        }


        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "\u0e40\u0e1b\u0e49\u0e32\u0e2b\u0e21\u0e32\u0e22 " + decimalFormat.format(value)
                    + " \u0e1a\u0e32\u0e17                                                   ";
        }
    }

    /**
     * Marker shown at each highlighted point; its main effect is rewriting the header texts for
     * the selected point rather than drawing its own value.
     */
    private class HighlightMarkerView extends MarkerView {

        public HighlightMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Shows the highlighted y as a whole number, truncated by the long cast, e.g.
            // 1,234,567.9 shows as 1,234,567.
            highestAmountText.setText(AppHelper.getInstance().formatWholeNumber((long)e.getY(), false));

            long offsetMillis = (long)e.getX();
            // Restores the real date by adding referenceDate, which must come from the same data
            // load that produced this entry.
            long portfolioDate = referenceDate + offsetMillis;


            Date date = new Date();
            date.setTime(portfolioDate);

            DateFormat df = new SimpleDateFormat("dd MMM yy", new Locale("th", "TH"));
            String dateText = df.format(date);

            navText.setText("\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14 (" + dateText + ")");

            // The superclass call keeps the marker's own layout refresh after the header texts are
            // updated.
            super.refreshContent(e, highlight);
        }
    }
}
