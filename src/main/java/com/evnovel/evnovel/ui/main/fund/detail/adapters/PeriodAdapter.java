/*
 * Renders a row of period labels and highlights the one whose index equals the selected position.
 * Both the label list and the selected index are Kotlin ObservableProperty delegates whose change
 * hooks call notifyDataSetChanged, so changing either one redraws every row. Each bind attaches a
 * PeriodClickListener that carries the row's position and the adapter's listener field, which
 * starts as null.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PeriodAdapter extends RecyclerView.Adapter<PeriodAdapter.PeriodViewHolder> {
    public static final class PeriodViewHolder extends RecyclerView.ViewHolder {
        public PeriodViewHolder(@NotNull View view) {
            super(view);
        }

        /**
         * The selected row gets dark text and a visible underline; other rows get light text and
         * an INVISIBLE underline, which keeps its space so labels don't shift. Both branches set
         * color and visibility so a recycled view loses any old highlight.
         */
        public final void bind(@NotNull String data, int position, int select, FlaggedItemListener<Integer> listener) {
            Context context = Contextor.getInstance().getContext();
            AppCompatTextView tvGraphPeriod = itemView.findViewById(ViewIds.tvGraphPeriod);
            tvGraphPeriod.setText(data);
            if (select == position) {
                AppCompatTextView tvGraphPeriodColor = itemView.findViewById(ViewIds.tvGraphPeriod);
                tvGraphPeriodColor.setTextColor(ContextCompat.getColor(context, R.color.dark_gray2));
                View lineSelect = itemView.findViewById(ViewIds.lineSelect);
                lineSelect.setVisibility(View.VISIBLE);
            } else {
                AppCompatTextView tvGraphPeriodColor = itemView.findViewById(ViewIds.tvGraphPeriod);
                tvGraphPeriodColor.setTextColor(ContextCompat.getColor(context, R.color.light_grey3));
                View lineSelect = itemView.findViewById(ViewIds.lineSelect);
                lineSelect.setVisibility(View.INVISIBLE);
            }
            ConstraintLayout  layoutGraphPeriod = itemView.findViewById(ViewIds.layoutGraphPeriod);
            // A new click handler is set on every bind, so a recycled view reports the position it
            // currently shows.
            ViewClickExtensionsKt.setOnSingleClickListener(layoutGraphPeriod, new PeriodClickListener(data, select, position, listener));
        }
    }

    public PeriodAdapter() {
        // Starts with an empty list; every assignment triggers a full refresh.
        listProperty = new ObservableProperty<List<? extends String>>(CollectionsKt.emptyList()) {
            @Override
            protected void afterChange(@NotNull KProperty<?> property,  List<? extends String> oldValue, List<? extends String> newValue) {
                notifyDataSetChanged();
            }
        };

        // The selection starts at 0, so the first label is highlighted once the list has items.
        // Any assignment, even of the same index, rebinds all rows.
        this.selectProperty = new ObservableProperty<Integer>(0) {
            @Override
            protected void afterChange(@NotNull KProperty<?> property, Integer oldValue, Integer newValue) {
                PeriodAdapter.this.notifyDataSetChanged();
            }
        };
    }

    // Property metadata handed to the delegated list and select properties
    static final KProperty[] propertyDelegates = new KProperty[] {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PeriodAdapter.class), "list", "getList()Ljava/util/List;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(PeriodAdapter.class), "select", "getSelect()I"))
    };

    private final ReadWriteProperty listProperty;

    /**
     * Passed unchanged into each click handler; while it is null, clicks do nothing.
     */
    private FlaggedItemListener<Integer> listener;

    @NotNull
    public final List<String> getList() {
        return (List<String>) this.listProperty.getValue(this, PeriodAdapter.propertyDelegates[0]);
    }

    private final ReadWriteProperty selectProperty;
    public final int getSelect() {
        // The delegate holds a boxed Integer, which is read as a Number and unboxed.
        return ((Number)this.selectProperty.getValue(this, propertyDelegates[1])).intValue();
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @NonNull
    @NotNull
    @Override
    public PeriodViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_graph_period, parent, false);
        return new PeriodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull PeriodViewHolder holder, int position) {
        // The selection is read on each bind, so after it changes every row compares its own
        // position against the new index.
        holder.bind(getList().get(position), position, getSelect(), listener);
    }
}
