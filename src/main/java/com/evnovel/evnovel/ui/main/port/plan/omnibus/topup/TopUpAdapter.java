/*
 * Shows a list of top-up orders in a RecyclerView, with one header row first and one row per order
 * after it. The list sits in a TopUpListObserver delegate, so every call to setTopUpList refreshes
 * the whole adapter. Position 0 always gets the header view type 0. Every other position gets view
 * type 1 and binds the order at index position - 1. The header's bind does nothing. Each item row
 * shows the fund name and a formatted percent.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.topup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.port.TopUpOrder;
import com.evnovel.evnovel.util.format.NumberFormatter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class TopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the order list; the constructor builds it as a TopUpListObserver, so each assignment
     * triggers notifyDataSetChanged.
     */
    private final ReadWriteProperty topUpListDelegate;

    /**
     * Single-element array of property references; index 0 is passed as the property argument on
     * every delegate get and set.
     */
    static final KProperty[] topUpListProperties;

    static {
        MutablePropertyReference1Impl topUpListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TopUpAdapter.class), "topUpList", "getTopUpList()Ljava/util/List;");
        Reflection.mutableProperty1(topUpListProperty);
        topUpListProperties = new KProperty[]{topUpListProperty};
    }

    public static final class TopUpHeaderViewHolder extends RecyclerView.ViewHolder {
        public TopUpHeaderViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind() {
            // The header row has no data to bind.
        }
    }

    public static final class TopUpItemViewHolder extends RecyclerView.ViewHolder {
        public TopUpItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills one order row; a null percent is passed to setText as null, so the value view
         * shows empty text.
         */
        public final void bind(TopUpOrder data) {
            View containerView = this.itemView;

            AppCompatTextView tvFundCode = (AppCompatTextView) containerView.findViewById(ViewIds.tvFundCode);
            tvFundCode.setText(data.getFundName());

            AppCompatTextView tvValue = (AppCompatTextView) containerView.findViewById(ViewIds.tvValue);
            Double percent = data.getPercent();
            tvValue.setText(percent != null ? NumberFormatter.formatPercentDefault(percent, false, "##", 1, null) : null);

        }
    }

    public final List<TopUpOrder> getTopUpList() {
        return (List) topUpListDelegate.getValue(this, topUpListProperties[0]);
    }

    public final void setTopUpList(List<TopUpOrder> list) {
        topUpListDelegate.setValue(this, topUpListProperties[0], list);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, so an empty list still yields a count of 1 and the header
        // always shows.
        return getTopUpList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; for example, position 3 gets type 1 and later binds list
        // index 2.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                // The instanceof guard makes a holder of an unexpected class get skipped rather
                // than throw ClassCastException.
                TopUpHeaderViewHolder headerHolder = (TopUpHeaderViewHolder) (!(holder instanceof TopUpHeaderViewHolder) ? null : holder);
                if (headerHolder != null) {
                    headerHolder.bind();
                }
                break;
            default:
                TopUpItemViewHolder itemHolder = (TopUpItemViewHolder) (!(holder instanceof TopUpItemViewHolder) ? null : holder);
                if (itemHolder != null) {
                    // Subtracting 1 skips the header, so adapter position 1 binds list element 0.
                    itemHolder.bind(getTopUpList().get(position - 1));
                }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // viewType comes from getItemViewType; any value other than 0 inflates the order-row
        // layout.
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_holder_top_up_header, parent, false);
                viewHolder = new TopUpHeaderViewHolder(headerView);
                break;
            default:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_holder_top_up, parent, false);
                viewHolder = new TopUpItemViewHolder(itemView);
        }

        return viewHolder;
    }


    public TopUpAdapter() {
        Delegates delegates = Delegates.INSTANCE;
        // The list starts empty, so getItemCount returns 1 (header only) until a list is set.
        List emptyList = CollectionsKt.emptyList();
        this.topUpListDelegate = new TopUpListObserver(emptyList, emptyList, this);
    }

}
