/*
 * Shows a list of dividend records in a RecyclerView, one row per DividendItem. The list lives
 * behind a Kotlin observable-property delegate (ListChangeObserver), so each call to setItems
 * stores the new list and then refreshes the whole adapter. getItems, getItemCount and
 * onBindViewHolder all read through that same delegate. Each row is inflated from
 * item_fund_dividend and filled by DividendViewHolder.bind with two formatted dates and a
 * formatted amount.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.fund.detail.DividendItem;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.util.format.NumberFormatter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * DividendAdapter
 */
public final class DividendAdapter extends RecyclerView.Adapter<DividendAdapter.DividendViewHolder> {
    /**
     * Holds the single property reference passed to the delegate on every get and set;
     * ObservableProperty only hands it on to afterChange and does not use it to find the value.
     */
    static final KProperty[] propertyDelegates;
    private final ReadWriteProperty itemsDelegate;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DividendAdapter.class),
                "list",
                "getList()Ljava/util/List;");
        Reflection.mutableProperty1(reference);
        properties[0] = reference;
        propertyDelegates = properties;
    }

    public final List<DividendItem> getItems() {
        return (List) this.itemsDelegate.getValue(this, propertyDelegates[0]);
    }

    /**
     * Replacing the list triggers notifyDataSetChanged even when the new list equals the old one,
     * because ListChangeObserver does not override beforeChange, so no comparison is made before
     * afterChange runs.
     */
    public final void setItems(List<DividendItem> list) {
        this.itemsDelegate.setValue(this, propertyDelegates[0], list);
    }

    @Override
    public DividendAdapter.DividendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_dividend, parent, false);
        return new DividendAdapter.DividendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DividendAdapter.DividendViewHolder holder, int position) {
        // position comes from getItemCount, which reads the same list, so it stays in range as
        // long as the list is only replaced through setItems.
        holder.bind(this.getItems().get(position));
    }

    @Override
    public int getItemCount() {
        return this.getItems().size();
    }

    public DividendAdapter() {
        Delegates delegates = Delegates.INSTANCE;
        // Starts with an empty list, so getItemCount returns 0 until setItems is called.
        List initial = CollectionsKt.emptyList();
        this.itemsDelegate = new ListChangeObserver(initial, initial, this);
    }

    public static final class DividendViewHolder extends RecyclerView.ViewHolder {

        public final void bind(DividendItem data) {
            View itemView = this.itemView;

            AppCompatTextView tvCloseDividend = (AppCompatTextView) itemView.findViewById(R.id.tvCloseDividend);
            tvCloseDividend.setText(DateUtils.formatBuddhistDateFromDate(data.getXdDate()));

            AppCompatTextView tvPayDividend = (AppCompatTextView) itemView.findViewById(R.id.tvPayDividend);
            tvPayDividend.setText(DateUtils.formatBuddhistDateFromDate(data.getPayDate()));

            AppCompatTextView tvPriceDividend = (AppCompatTextView) itemView.findViewById(R.id.tvPriceDividend);
            tvPriceDividend.setText(NumberFormatter.formatOutstandingBaht(data.getValue()));
        }

        public DividendViewHolder(View view) {
            super(view);
        }
    }
}
