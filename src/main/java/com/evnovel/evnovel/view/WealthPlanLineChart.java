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

import g.e.a.a.c.a;
import g.e.a.a.c.g_2;
import g.e.a.a.c.h_2;
import g.e.a.a.c.j_2;
import g.e.a.a.d.i_2;
import g.e.a.a.d.k_2;
import g.e.a.a.e.d_2;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WealthPlanLineChart extends FrameLayout {

    LinearLayout detailLayout;
    TextView highestAmountText;
    TextView navText;
    TextView highestProfitText;
    TextView highestProfitPercentText;
    LineChart chart;
    d_2 xAxisFormatter;
    d_2 rightAxisFormatter;
    LinearLayout wealthPathDescription;
    LinearLayout historicalPathDescription;
    long highlightOffset;

    TextView realisedReturnAmountText;
    TextView realisedReturnPercentText;
    TextView unrealisedReturnAmountText;
    TextView unrealisedReturnPercentText;
    TextView realisedReturnLabel;
    TextView unrealisedReturnLabel;

    ImageView dropdownArrow;
    LinearLayout traReturnLayout;
    Boolean expanded = false;

    Long referenceDate;

    /**
     * The layout must be inflated before bindViews looks up its children.
     */
    public WealthPlanLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();
        bindViews();
        applyAttributes(attrs, 0, 0);
    }

    /**
     * The Prompt-Light typeface is loaded from assets on each call, once per limit line.
     */
    private g_2 createLimitLine(float labelIndex, String title){
        Typeface typeface = TypefaceUtils.load(Contextor.getInstance().getContext().getAssets(), "fonts/Prompt-Light.ttf");

        g_2 myLine = new g_2(labelIndex, title);
        myLine.u(Color.BLACK);

        myLine.v(1f);

        myLine.t(g_2.a.LEFT_TOP);
        myLine.h(Color.BLACK);


        myLine.i(12f);
        myLine.j(typeface);
        myLine.l(3f, 3f, 3f);

        return myLine;
    }

    /**
     * A null color1 leaves the line color unset. A null color2 turns the fill off. Every set leans
     * on the right axis.
     */
    private k_2 createDataSet(List<i_2> dataValues, String label, Integer color1, Integer color2) {
        k_2 lineDataSet;
        lineDataSet = new k_2(dataValues, label);

        if (color1 != null) {
            lineDataSet.I0(AppHelper.getInstance().getColor(color1));
            lineDataSet.e1(3);
        }

        if (color2 != null) {
            lineDataSet.a1(true);

//          gradient fill drawable is only used on API 18 and above
            if ((color2 == R.color.blueFill) && (g.e.a.a.j.i_2.s() >= 18)) {
                lineDataSet.d1(e.h.j.a.f(getContext(), R.drawable.fade_blue));
            } else {
                lineDataSet.c1(AppHelper.getInstance().getColor(color2));
                lineDataSet.b1(255);
            }
        } else {
            lineDataSet.a1(false);
        }

        lineDataSet.l1(false);
        lineDataSet.H0(j_2.a.RIGHT);
        lineDataSet.a(false);
        lineDataSet.t0(false);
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

        chart.setDescription(null);

        g.e.a.a.c.i_2 xAxis = chart.getXAxis();
        xAxis.a0(g.e.a.a.c.i_2.a.BOTTOM);
        xAxis.g(true);
        xAxis.N(false);

        chart.getAxisLeft().g(false);

        j_2 rightAxis = chart.getAxisRight();
        rightAxis.g(false);

        chart.setScaleEnabled(false);
        chart.setMaxVisibleValueCount(1000);

        // The formatter is kept in a field as well as set on the right axis.
        rightAxis.V(rightAxisFormatter = new AbbreviatedValueFormatter());
    }

    /**
     * Hook for custom attributes; none are read.
     */
    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    public void setChartData(PlanDetailDAO detailDAO) {

//        hide historical chart details
        detailLayout.setVisibility(View.GONE);

//        hide historical path description
        historicalPathDescription.setVisibility(View.GONE);

        // Old data is cleared before the new sets are built.
        chart.i();

        List<i_2> s5Values = new ArrayList<>();
        List<i_2> s20Values = new ArrayList<>();
        List<i_2> s50Values = new ArrayList<>();
        List<i_2> s80Values = new ArrayList<>();
        List<i_2> s95Values = new ArrayList<>();

        List<PortGraphDataDAO> graphData = detailDAO.getGraphData();
        PlanDetailGoalDataDAO goalDataDAO = detailDAO.getGoalData();

//        calculate reference date
        Log.v("refDate", graphData.get(0).getDate().toString());
        // graphData must not be empty. Its first point fixes both the x origin and the start time
        // that YearAxisFormatter adds back.
        referenceDate = graphData.get(0).getDate().getTime();

        for (int i = 0; i < graphData.size(); i++) {
            PortGraphDataDAO data = graphData.get(i);
            // X values are milliseconds from the first graph point, not epoch time. The axis
            // formatters get them back as float and add the reference time again, and small
            // offsets lose less precision as a float than full epoch millis would.
            Long offsetMillis = data.getDate().getTime() - referenceDate;

            s5Values.add(new i_2(offsetMillis, data.getS5()));
            s20Values.add(new i_2(offsetMillis, data.getS20()));
            s50Values.add(new i_2(offsetMillis, data.getS50()));
            s80Values.add(new i_2(offsetMillis, data.getS80()));
            s95Values.add(new i_2(offsetMillis, data.getS95()));
        }

        k_2 s5DataSet = createDataSet(s5Values, "Label", R.color.grey, R.color.grey);
        k_2 s20DataSet = createDataSet(s20Values, "Label", R.color.grey, R.color.grey);
        k_2 s50DataSet = createDataSet(s50Values, "Label", R.color.white, R.color.grey);

        k_2 s80DataSet = createDataSet(s80Values, "Label", R.color.s80Fill, R.color.s80Fill);
        k_2 s95DataSet = createDataSet(s95Values, "Label", R.color.s80Fill, R.color.s80Fill);

        List<g.e.a.a.g.b.e_2> dataSets = new ArrayList<>();
        dataSets.add(s95DataSet);
        dataSets.add(s80DataSet);
        dataSets.add(s50DataSet);
        dataSets.add(s20DataSet);
        dataSets.add(s5DataSet);

        // xaxis
        xAxisFormatter = new YearAxisFormatter(referenceDate);

        a xAxis = chart.getXAxis();
        xAxis.H();
        xAxis.V(xAxisFormatter);
        xAxis.O(false);

        //      draw goal line
        int timeframe = goalDataDAO.getTimeframe();
        Calendar goalDate = Calendar.getInstance();
        goalDate.setTime(goalDataDAO.getStartDate());
        goalDate.add(Calendar.YEAR, timeframe);
        // The goal sits timeframe whole years after the goal start date, measured in the same
        // offset units as the graph points. A start date before the first graph point gives a
        // negative x.
        long xGoalPosition = goalDate.getTime().getTime() - referenceDate;

        j_2 rightAxis = chart.getAxisRight();
        rightAxis.H();
        rightAxis.K(0);

        // The axis top is 10% above the S95 value of the last point, whatever the other points
        // hold. For example, 2,000,000 gives 2,200,000.
        float s95 = graphData.get(graphData.size() - 1).getS95();
        rightAxis.I(s95 * 1.1f);

        List<OutstandingDataDAO> outstandingDAOList = detailDAO.getOutstandingData();
        if (outstandingDAOList.size() > 0) {
            List<i_2> outstandingDataValues = new ArrayList<>();
            Long offsetMillis = 0L;

            float totalMarketValue = 0;

            // Every portfolio date gets its own vertical limit line. Only one dot is plotted: the
            // last date's offset with the market value summed over all entries. An empty list adds
            // neither lines nor dot.
            for (int i = 0; i < outstandingDAOList.size(); i++) {
                OutstandingDataDAO data = outstandingDAOList.get(i);
                offsetMillis = data.getPortfolioDate().getTime() - referenceDate;

                totalMarketValue += data.getMarketValue();
                g_2 line = createLimitLine(offsetMillis, "");
                xAxis.l(line);
            }
            outstandingDataValues.add(new i_2(offsetMillis, (float) totalMarketValue));
            k_2 outstandingDataSet = createDataSet(outstandingDataValues, "Label", null, null);
            outstandingDataSet.i1(3);
            outstandingDataSet.j1(5);
            outstandingDataSet.h1(Color.BLACK);
            outstandingDataSet.l1(true);

            dataSets.add(outstandingDataSet);

        }

        rightAxis.g(true);
        rightAxis.M(false);
        rightAxis.l0(j_2.b.INSIDE_CHART);
        rightAxis.h(R.color.greyFont3);

        g.e.a.a.d.j_2 data = new g.e.a.a.d.j_2(dataSets);

        chart.setData(data);

        chart.getLegend().g(false);

        chart.invalidate();

        // The goal line and label are drawn only when there is a non-zero timeframe and a
        // non-null, non-zero target.
        if (goalDataDAO.getTimeframe() != 0 && goalDataDAO.getTarget() != null && goalDataDAO.getTarget().longValue() != 0) {
//      draw line with circle label
            List<i_2> goalLineDataValues = new ArrayList<>();
            goalLineDataValues.add(new i_2(xGoalPosition, goalDataDAO.getTarget()));
            k_2 goalLineDataSet = createDataSet(goalLineDataValues, "Label", null, null);
            goalLineDataSet.i1(0);
            goalLineDataSet.j1(4);
            goalLineDataSet.h1(Color.BLACK);
            goalLineDataSet.l1(true);
            goalLineDataSet.t0(true);
            goalLineDataSet.N0(10f);
            goalLineDataSet.O0(Typeface.DEFAULT_BOLD);
            goalLineDataSet.a0(new BahtValueFormatter());

            dataSets.add(goalLineDataSet);

//            goal
            List<i_2> goalDataValues = new ArrayList<>();

            Calendar twoThirdDay = Calendar.getInstance();
            // Integer division runs before the multiply. A timeframe of 10 gives 10 / 3 = 3, then
            // 3 * 2 = 6 years. A timeframe of 1 or 2 adds 0 years.
            twoThirdDay.add(Calendar.YEAR, (timeframe / 3 * 2));
            twoThirdDay.add(Calendar.YEAR, 543);

            long twoThirdPosition = twoThirdDay.getTime().getTime() - referenceDate;

            goalDataValues.add(new i_2(twoThirdPosition, goalDataDAO.getTarget()));
            goalDataValues.add(new i_2(xGoalPosition, goalDataDAO.getTarget()));

            k_2 goalDataSet = createDataSet(goalDataValues, "Label", null, null);
            goalDataSet.e1(1);
            goalDataSet.I0(Color.BLACK);

            dataSets.add(goalDataSet);
        }
    }

    public void setOutstandingHistChartData(PlanDetailDAO detailDAO) {
        wealthPathDescription.setVisibility(View.GONE);

        chart.setOnChartGestureListener(chartGestureListener);
        HighlightMarkerView highlightMarkerView = new HighlightMarkerView(getContext(), R.layout.chart_highlight_dot);
        chart.setMarkerView(highlightMarkerView);

        // Old data is cleared before the history sets are built.
        chart.i();

        List<i_2> vaHistDataValues = new ArrayList<>();
        List<OutstandingHisDataDAO> outstandingHisDataDAOList = detailDAO.getOutstandingHisData();
        PlanDetailGoalDataDAO goalDataDAO = detailDAO.getGoalData();

        // With no history the chart is hidden and figures come from the outstanding data instead.
        // That branch reads get(0), so outstanding data must then hold at least one entry.
        if (outstandingHisDataDAOList.size() != 0) {
            // The first history date becomes the x origin here. The marker view and
            // MonthAxisFormatter both add it back to get a real date.
            referenceDate = outstandingHisDataDAOList.get(0).getPortfolioDate().getTime();

            for (int i = 0; i < outstandingHisDataDAOList.size(); i++) {
                OutstandingHisDataDAO data = outstandingHisDataDAOList.get(i);
                Long offsetMillis = data.getPortfolioDate().getTime() - referenceDate;
                vaHistDataValues.add(new i_2(offsetMillis, (float) data.getVa()));
            }

            k_2 set = createDataSet(vaHistDataValues, "Label", R.color.s50line, null);
            // The same values feed two sets, one drawn as the line and one as the fill only.
            k_2 set2 = createDataSet(vaHistDataValues, "Label", null, R.color.blueFill);

            set.m1(k_2.a.CUBIC_BEZIER);
            set.X0(false);
            set.W0(R.color.grey);

            List dataSets = new ArrayList<>();
            dataSets.add(set);
            dataSets.add(set2);

//        xAxis
            xAxisFormatter = new MonthAxisFormatter(referenceDate);
            a xAxis = chart.getXAxis();
            xAxis.H();
            xAxis.V(xAxisFormatter);

            // With two or fewer points the axis has too little spread, so a hidden set adds one
            // point at the origin and one a month later.
            if (outstandingHisDataDAOList.size() <= 2) {
                xAxis.S(2, true);

                Date d = new Date();
                d.setTime(referenceDate);

                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.MONTH, 1);

                Long nextMonthMillis = c.getTime().getTime();

                float va = (float)outstandingHisDataDAOList.get(0).getVa();
                float millions = va / 1000000;

                int max = 0;
                int min = 0;

                // Bounds are whole millions around the first value. For va = 2,500,000 the max is
                // (2 + 1) * 1,000,000 = 3,000,000 and the min is (2 - 1) * 1,000,000 = 1,000,000.
                // Below one million the range is 0 to 1,000,000. At exactly 1,000,000 it is 0 to
                // 2,000,000.
                if (millions < 1) {
                    max = 1000000;
                } else {
                    max = ((int)va / 1000000) + 1;
                    max = max * 1000000;
                }

                if (millions < 1) {
                    min = 0;
                } else {
                    min = ((int)va / 1000000) - 1;
                    min = min * 1000000;
                }

                // hidden data set that widens the axis range when there are few points
                List<i_2> overlapDataValues = new ArrayList<>();
                overlapDataValues.add(new i_2(referenceDate - referenceDate, min));
                overlapDataValues.add(new i_2(nextMonthMillis - referenceDate, max));


                g.e.a.a.d.e_2 overLapSet = createDataSet(overlapDataValues, "Label", null, null);
                overLapSet.P0(false);

                dataSets.add(overLapSet);
            }

//        yAxis

            j_2 rightAxis = chart.getAxisRight();
            rightAxis.H();

            rightAxis.g(true);
            rightAxis.M(false);
            rightAxis.l0(j_2.b.INSIDE_CHART);
            rightAxis.h(R.color.greyFont3);


            Long lastDate = outstandingHisDataDAOList.get(outstandingHisDataDAOList.size() - 1).getPortfolioDate().getTime();


            Long xLastDate = lastDate - referenceDate;

            g.e.a.a.d.j_2 data = new g.e.a.a.d.j_2(dataSets);
            data.u(true);

            chart.setData(data);
            chart.invalidate();

            chart.q(xLastDate, 0, true);

            // Kept so the gesture end handler can repeat the call above on the same last point
            // after the user lets go.
            highlightOffset = xLastDate;

            DateFormat df = new SimpleDateFormat("dd MMM yy", new Locale("th", "TH"));
            String dateText = df.format(lastDate);

            navText.setText("\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14 (" + dateText + ")");

            float lastVa = outstandingHisDataDAOList.get(outstandingHisDataDAOList.size() - 1).getVa();
            // On load the amount shows the last value with two decimals. The marker view later
            // replaces it with a whole number for the point under the finger.
            highestAmountText.setText(AppHelper.getInstance().formatAmount(lastVa, false, 2));

            Double totalCost = 0.0;
            for (int i = 0; i < detailDAO.getOutstandingData().size(); i++) {
                OutstandingDataDAO outstanding = detailDAO.getOutstandingData().get(i);

                totalCost += outstanding.getCost();
            }
            // Unrealised is the latest value minus total cost, and total adds realised on top. For
            // example, cost 100,000, last value 110,000 and realised 5,000 give unrealised 10,000
            // and total 15,000. Against that cost the total is 15%, realised 5% and unrealised
            // 10%.
            Double unrealisedProfitLoss = lastVa - totalCost;
            Double realisedProfitLoss = detailDAO.getRealisedPl();

            Double totalProfitLoss = unrealisedProfitLoss + realisedProfitLoss;

            if (totalProfitLoss >= 0) {
                highestProfitText.setText("+" + AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                // A zero total cost shows 0% instead of dividing by zero.
                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(+" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                highestProfitPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                dropdownArrow.setColorFilter(e.h.j.a.d(getContext(), R.color.green));
            } else {
                highestProfitText.setText(AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                highestProfitPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                dropdownArrow.setColorFilter(e.h.j.a.d(getContext(), R.color.red));
            }

            if (realisedProfitLoss < 0) {
                realisedReturnLabel.setText(R.string.loss_realized);
                realisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
            } else {
                realisedReturnLabel.setText(R.string.profit_realized);
                realisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
            }

            if (totalCost != 0) {
                double realisedReturnPercent = (realisedProfitLoss / totalCost) * 100;

                if (realisedReturnPercent < 0) {
                    realisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                } else {
                    realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                }
            } else {
                realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            if (unrealisedProfitLoss < 0) {
                unrealisedReturnLabel.setText(R.string.loss_unrealized);
                unrealisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
            } else {
                unrealisedReturnLabel.setText(R.string.profit_unrealized);
                unrealisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
            }

            if (totalCost != 0) {
                double unrealisedReturnPercent = (unrealisedProfitLoss / totalCost) * 100;

                if (unrealisedReturnPercent < 0) {
                    unrealisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                } else {
                    unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                }
            } else {
                unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            // Both branches start with the breakdown collapsed. The dropdown listener toggles it
            // from there.
            traReturnLayout.setVisibility(View.GONE);
        } else {
            chart.setVisibility(View.GONE);
            historicalPathDescription.setVisibility(View.GONE);
//            realised and unrealised

            Long lastDate = detailDAO.getOutstandingData().get(0).getPortfolioDate().getTime();


            DateFormat df = new SimpleDateFormat("dd MMM yy", new Locale("th", "TH"));
            String dateText = df.format(lastDate);

            navText.setText("\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14 (" + dateText + ")");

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
            Double unrealisedProfitLoss = totalMV - totalCost;
            Double realisedProfitLoss = detailDAO.getRealisedPl();

            Double totalProfitLoss = unrealisedProfitLoss + realisedProfitLoss;

            if (totalProfitLoss >= 0) {
                highestProfitText.setText("+" + AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(+" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                highestProfitPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                dropdownArrow.setColorFilter(e.h.j.a.d(getContext(), R.color.green));
            } else {
                highestProfitText.setText(AppHelper.getInstance().formatAmount(totalProfitLoss, true, 2));

                Double totalPercent = (totalCost == 0.0) ? 0 : (totalProfitLoss / totalCost) * 100;
                highestProfitPercentText.setText("(" + AppHelper.getInstance().formatAmount(totalPercent, false, 2) + "%)");
                highestProfitText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                highestProfitPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                dropdownArrow.setColorFilter(e.h.j.a.d(getContext(), R.color.red));
            }

            if (realisedProfitLoss < 0) {
                realisedReturnLabel.setText(R.string.loss_realized);
                realisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
            } else {
                realisedReturnLabel.setText(R.string.profit_realized);
                realisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(realisedProfitLoss, false, 2));
                realisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
            }

            if (totalCost != 0) {
                double realisedReturnPercent = (realisedProfitLoss / totalCost) * 100;

                if (realisedReturnPercent < 0) {
                    realisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                } else {
                    realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(realisedReturnPercent, false, 2) + "%)");
                    realisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                }
            } else {
                realisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            if (unrealisedProfitLoss < 0) {
                unrealisedReturnLabel.setText(R.string.loss_unrealized);
                unrealisedReturnAmountText.setText(AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
            } else {
                unrealisedReturnLabel.setText(R.string.profit_unrealized);
                unrealisedReturnAmountText.setText("+" + AppHelper.getInstance().formatAmount(unrealisedProfitLoss, false, 2));
                unrealisedReturnAmountText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
            }

            if (totalCost != 0) {
                double unrealisedReturnPercent = (unrealisedProfitLoss / totalCost) * 100;

                if (unrealisedReturnPercent < 0) {
                    unrealisedReturnPercentText.setText("(" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.red));
                } else {
                    unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(unrealisedReturnPercent, false, 2) + "%)");
                    unrealisedReturnPercentText.setTextColor(e.h.j.a.d(getContext(), R.color.green));
                }
            } else {
                unrealisedReturnPercentText.setText("(+" + AppHelper.getInstance().formatAmount(0, false, 2) + "%)");
            }

            traReturnLayout.setVisibility(View.GONE);
        }

        dropdownArrow.setOnClickListener(dropdownClickListener);
    }

    OnClickListener dropdownClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The expanded flag tracks the arrow state. It flips only on taps on this arrow, and
            // the arrow turns 180 degrees while open.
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
     * X axis labels as Thai month and two-digit year, from offsets relative to the reference time
     * passed in.
     */
    class MonthAxisFormatter implements d_2 {
        private DateFormat monthFormat;
        private Date date;
        private long start;

        public MonthAxisFormatter(long referenceTimestamp) {
            this.start = referenceTimestamp;
            monthFormat = new SimpleDateFormat("MMM yy", new Locale("th", "TH"));
            // One Date and one format are reused for every label, so each call overwrites the
            // last.
            date = new Date();
        }

        private String formatMillis(long millis) {
            try {
                date.setTime(millis);

                return monthFormat.format(date);
            } catch (Exception e) {
                return "xx";
            }
        }

        @Override
        public String a(float value, a axis) {
            return formatMillis(start + (long) value);
        }

    }

    /**
     * X axis labels as a four-digit year in English, from offsets relative to the reference time
     * passed in.
     */
    class YearAxisFormatter implements d_2 {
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
        public String a(float value, a axis) {
            return formatMillis(start + (long) value);
        }

    }

    g.e.a.a.h.c chartGestureListener = new g.e.a.a.h.c() {
        @Override
        public void a(MotionEvent me, g.e.a.a.h.b.a lastPerformedGesture) {
            // The profit figures are hidden while a touch gesture runs and come back when it ends.
            highestProfitText.setVisibility(View.GONE);
            highestProfitPercentText.setVisibility(View.GONE);
        }

        @Override
        public void d(MotionEvent me) {

        }

        @Override
        public void h(MotionEvent me, g.e.a.a.h.b.a lastPerformedGesture) {
            // When the gesture ends, the highlight returns to the last point stored in
            // highlightOffset.
            chart.q(highlightOffset, 0, true);

            highestProfitText.setVisibility(View.VISIBLE);
            highestProfitPercentText.setVisibility(View.VISIBLE);
        }

        @Override
        public void g(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void e(MotionEvent me) {

        }

        @Override
        public void f(MotionEvent me) {

        }

        @Override
        public void c(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void b(MotionEvent me, float dX, float dY) {

        }
    };

    /**
     * Right axis labels over one billion or one million are divided down and get the matching
     * suffix. For example, 2,500,000 becomes "2.5000" plus the million suffix. Smaller and
     * negative values keep full size and end with a bare space.
     */
    class AbbreviatedValueFormatter implements d_2 {

        @Override
        public String a(float value, a axis) {
            String suffix = "";

            if (value >= 1000000000) {
                value /= 1000000000;
                suffix = Contextor.getInstance().getContext().getString(R.string.billion);
            } else if (value >= 1000000) {
                value /= 1000000;
                suffix = Contextor.getInstance().getContext().getString(R.string.million);
            }

            // The pattern always prints four decimals and groups thousands with commas.
            DecimalFormat format = new DecimalFormat("#,###,##0.0000");

            return format.format(value) + " " + suffix;
        }
    }

    class BahtValueFormatter implements g.e.a.a.e.f_2 {

        private DecimalFormat decimalFormat;

        public BahtValueFormatter() {
            decimalFormat = new DecimalFormat("#,###,##0.0000");
        }


        @Override
        public String a(float value, i_2 entry, int dataSetIndex, g.e.a.a.j.j_2 viewPortHandler) {
            return "\u0e40\u0e1b\u0e49\u0e32\u0e2b\u0e21\u0e32\u0e22 " + decimalFormat.format(value)
                    + " \u0e1a\u0e32\u0e17                                                   ";
        }
    }

    private class HighlightMarkerView extends h_2 {

        public HighlightMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void a(i_2 e, g.e.a.a.f.c highlight) {
            // The amount is cut to a whole number here. The load path shows two decimals.
            highestAmountText.setText(AppHelper.getInstance().formatWholeNumber((long)e.c(), false));

            long offsetMillis = (long)e.f();
            // referenceDate is shared with setChartData and holds whatever the last call set.
            // Marker dates are only right while this view shows the history chart whose first date
            // set it.
            long portfolioDate = referenceDate + offsetMillis;


            Date date = new Date();
            date.setTime(portfolioDate);

            DateFormat df = new SimpleDateFormat("dd MMM yy", new Locale("th", "TH"));
            String dateText = df.format(date);

            navText.setText("\u0e21\u0e39\u0e25\u0e04\u0e48\u0e32\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14 (" + dateText + ")");

            super.a(e, highlight);
        }
    }
}
