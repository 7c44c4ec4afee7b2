/*
 * Shows a donut chart that splits amounts across SSF, RMF and other groups, with a colour dot and
 * a formatted amount label for each. Building the view inflates the layout, colours the dots, sets
 * each label to 0.00, styles the chart and draws one grey full ring as the empty state.
 * setPieChartValue fills the labels and slices from a Triple in first, second, third order, or
 * falls back to the empty state when no value is above zero. Views are found once and then kept in
 * a map by id. Only this view's own state takes part in save and restore.
 */
package com.evnovel.evnovel.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.TextWatcherListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.github.mikephil.charting.charts.PieChart;

import de.hdodenhof.circleimageview.CircleImageView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class PieChartPlanDetailTaxSaving extends FrameLayout {
    private TextWatcherListener listener;
    /**
     * Created lazily on first lookup; it maps a view id to its found view.
     */
    private HashMap<Integer, View> viewCache;

    public PieChartPlanDetailTaxSaving(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The layout must be inflated before setupViews, since every lookup searches the inflated
     * children.
     */
    private void initView(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(R.layout.view_pie_chart_plan_detail_tax_saving, this, true);

        readStyleables(context, attr);

        setupViews();
    }

    private void readStyleables(Context context, AttributeSet attr) {
        // No attribute is read; the array is obtained and then recycled right away.
        TypedArray a = context.getTheme().obtainStyledAttributes(attr, StyleableAttrs.title_edit_text, 0, 0);

        a.recycle();
    }

    private void setupViews() {
        ((CircleImageView) findCachedViewById(ViewIds.ivSsfTypeColor)).setImageDrawable(new ColorDrawable(Contextor.getInstance().getContext().getResources().getColor(R.color.purple_1, null)));
        ((AppCompatTextView) findCachedViewById(ViewIds.tvSsfNav)).setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, "0.00"));
        ((CircleImageView) findCachedViewById(ViewIds.ivRmfTypeColor)).setImageDrawable(new ColorDrawable(Contextor.getInstance().getContext().getResources().getColor(R.color.green_1, null)));
        ((AppCompatTextView) findCachedViewById(ViewIds.tvRmfNav)).setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, "0.00"));
        ((CircleImageView) findCachedViewById(ViewIds.ivOtherTypeColor)).setImageDrawable(new ColorDrawable(Contextor.getInstance().getContext().getResources().getColor(R.color.light_grey2, null)));
        ((AppCompatTextView) findCachedViewById(ViewIds.tvOtherNav)).setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, "0.00"));

        //region setup PieChart
        PieChart pieChart = (PieChart) findCachedViewById(ViewIds.pieChart);
        pieChart.setDrawEntryLabels(false);
        // Slices are drawn as shares of their sum, so only the ratio between the three values sets
        // their sizes.
        pieChart.setUsePercentValues(true);
        pieChart.setRotationEnabled(false);
        pieChart.setDescription(null);
        pieChart.animateXY(1400, 1400);

        // A hole radius of 80 percent leaves a thin ring rather than a filled pie.
        pieChart.setHoleRadius(80f);
        pieChart.setTransparentCircleRadius(40f);
        // Runs after the labels are set, so the chart starts as the empty grey ring until
        // setPieChartValue receives a positive value.
        showEmptyChart();

        pieChart.getLegend().setEnabled(false);
        //endregion
    }

    private void showEmptyChart() {
        ((AppCompatTextView) findCachedViewById(ViewIds.tvSsfNav)).setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, "0.00"));
        ((AppCompatTextView) findCachedViewById(ViewIds.tvRmfNav)).setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, "0.00"));
        ((AppCompatTextView) findCachedViewById(ViewIds.tvOtherNav)).setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, "0.00"));

        PieChart pieChart = (PieChart) findCachedViewById(ViewIds.pieChart);
        // One entry of 100 fills the whole ring in a single grey colour, with no values drawn.
        ArrayList<PieEntry> emptyData = CollectionsKt.arrayListOf(new PieEntry[]{
                new PieEntry(100f)
        });
        PieDataSet emptyDataSet = new PieDataSet(emptyData, "");
        emptyDataSet.setDrawValues(false);
        emptyDataSet.setColors(CollectionsKt.arrayListOf(new Integer[]{Contextor.getInstance().getContext().getResources().getColor(R.color.light_grey6)}));
        pieChart.setData(new PieData(emptyDataSet));
    }

    /**
     * A null result is not kept as a hit, because get returns null for it again, so an id that is
     * not found is searched for on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Only this view's own state is restored; child views such as the chart and labels are
     * skipped.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saving also skips children, so their state is not written into the container.
        dispatchFreezeSelfOnly(container);
    }

    public final TextWatcherListener getListener() {
        return listener;
    }

    public final void setListener(TextWatcherListener listener) {
        this.listener = listener;
    }

    public final void setPieChartValue(Triple<Double, Double, Double> pieChartData) {
        double ssf = ((Number) pieChartData.getFirst()).doubleValue();
        double rmf = ((Number) pieChartData.getSecond()).doubleValue();
        double other = ((Number) pieChartData.getThird()).doubleValue();
        // The real chart shows if any value is above zero. Example: (0, 0, 0) or (−1, 0, 0) shows
        // the empty ring, while (0, 5, 0) draws one full green slice.
        if (!(ssf <= 0.0 && rmf <= 0.0 && other <= 0.0)) {
            TextView tvSsfNav = (AppCompatTextView) findCachedViewById(ViewIds.tvSsfNav);
            if (tvSsfNav != null) {
                // Each amount is converted to a string first and then formatted with two decimals
                // into the shared label text.
                tvSsfNav.setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, FormatUtilsKt.formatAmount(String.valueOf(ssf), 2)));
            }
            TextView tvRmfNav = (AppCompatTextView) findCachedViewById(ViewIds.tvRmfNav);
            if (tvRmfNav != null) {
                tvRmfNav.setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, FormatUtilsKt.formatAmount(String.valueOf(rmf), 2)));
            }
            TextView tvOtherNav = (AppCompatTextView) findCachedViewById(ViewIds.tvOtherNav);
            if (tvOtherNav != null) {
                tvOtherNav.setText(Contextor.getInstance().getContext().getString(R.string.text_out_standing_bath_value, FormatUtilsKt.formatAmount(String.valueOf(other), 2)));
            }

            PieChart pieChart = (PieChart) findCachedViewById(ViewIds.pieChart);
            // toList keeps the Triple's order, so slice i pairs with colour i: first purple,
            // second green, third grey, matching the dots set in setupViews.
            Iterable<?> values = TuplesKt.toList(pieChartData);
            List<PieEntry> dataList = new ArrayList<>();
            for (Object value : values) {
                // Doubles are narrowed to float, which is the type PieEntry takes.
                dataList.add(new PieEntry((float) ((Number) value).doubleValue()));
            }
            List<Integer> colors = CollectionsKt.listOf(new Integer[]{
                    ContextCompat.getColor(pieChart.getContext(), R.color.purple_1),
                    ContextCompat.getColor(pieChart.getContext(), R.color.green_1),
                    ContextCompat.getColor(pieChart.getContext(), R.color.light_grey2)
            });
            PieDataSet dataSet = new PieDataSet(dataList, "");
            dataSet.setDrawValues(false);
            dataSet.setColors(colors);
            pieChart.setData(new PieData(dataSet));
        } else {
            showEmptyChart();
        }
    }
}
