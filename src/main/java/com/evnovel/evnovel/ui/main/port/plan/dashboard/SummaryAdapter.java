/*
 * Shows one row per YearSummarySsfRmfData, each with its cost summary, SSF cost and RMF cost. The
 * list is held by a SummaryObserver delegate that starts empty and calls notifyDataSetChanged
 * whenever the list is replaced. onCreateViewHolder inflates the per-year row, and
 * onBindViewHolder passes the item at each position to SummaryViewHolder.bind, which fills the
 * three text views.
 */
package com.evnovel.evnovel.ui.main.port.plan.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {

    private FlaggedItemListener<YearSummarySsfRmfData> listener;
    /**
     * Holds the current summary list, and all reads go through it so that a replacement reaches
     * SummaryObserver.afterChange.
     */
    private final ReadWriteProperty summaryDelegate;
    /**
     * A one-element array naming the summaryData property, which is passed to the delegate's
     * getValue call.
     */
    static final KProperty[] summaryProperties;

    // Property reference handed to the observable list delegate.
    static {
        MutablePropertyReference1Impl summaryProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SummaryAdapter.class), "summaryData", "getSummaryData()Ljava/util/List;");
        Reflection.mutableProperty1(summaryProperty);
        summaryProperties = new KProperty[]{summaryProperty};
    }

    public SummaryAdapter() {
        List<YearSummarySsfRmfData> emptySummary = CollectionsKt.emptyList();
        // The same empty list is both the stored initial items and the starting value, so
        // getSummaryData returns an empty list at first.
        summaryDelegate = new SummaryObserver(emptySummary, emptySummary, this);
    }

    public final List<YearSummarySsfRmfData> getSummaryData() {
        // The delegate stores its value as Object, so the result is cast back to a list of
        // summaries.
        return (List<YearSummarySsfRmfData>) summaryDelegate.getValue(this, summaryProperties[0]);
    }

    @Override
    public int getItemCount() {
       // The row count is the size of the current list, which is zero for the starting empty list.
       return getSummaryData() != null ? getSummaryData().size() : null;
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, final int position) {
        List<YearSummarySsfRmfData> summary = getSummaryData();
        // A null list passes a null summary, and bind then clears all three texts.
        holder.bind(position, summary != null ? summary.get(position) : null, listener);
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_summary_buy_sell_per_year, parent, false);
        return new SummaryViewHolder(view);
    }

    public static final class SummaryViewHolder extends RecyclerView.ViewHolder {

        public SummaryViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each amount goes through String.valueOf and then formatAmount with 2 as its last
         * argument. Java writes values of 10^7 or more in exponent form, so 12345678.0 arrives as
         * "1.2345678E7". A missing summary or a missing amount sets that view's text to null, so a
         * recycled row never keeps an old figure.
         */
        public final void bind(final int position, final YearSummarySsfRmfData summary, FlaggedItemListener<YearSummarySsfRmfData> listener) {
            View view = itemView;
            AppCompatTextView tvBuySellSummaryValue = (AppCompatTextView) view.findViewById(ViewIds.tvBuySellSummaryValue);
            tvBuySellSummaryValue.setText(summary != null && summary.getCostSummary() != null ? FormatUtilsKt.formatAmount(String.valueOf(summary.getCostSummary().doubleValue()), 2) : null);
            AppCompatTextView tvSsfAssetValue = (AppCompatTextView) view.findViewById(ViewIds.tvSsfAssetValue);
            tvSsfAssetValue.setText(summary != null && summary.getSsfCost() != null ? FormatUtilsKt.formatAmount(String.valueOf(summary.getSsfCost().doubleValue()), 2) : null);
            AppCompatTextView tvRmfAssetValue = (AppCompatTextView) view.findViewById(ViewIds.tvRmfAssetValue);
            tvRmfAssetValue.setText(summary != null && summary.getRmfCost() != null ? FormatUtilsKt.formatAmount(String.valueOf(summary.getRmfCost().doubleValue()), 2) : null);
        }
    }
}
