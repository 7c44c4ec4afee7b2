/*
 * Lists proportion elements, each with a name, a color swatch, a percent and a link icon that can
 * be hidden. The list is a Kotlin ObservableProperty delegate that calls notifyDataSetChanged on
 * every set. showLinks, true by default, decides in the view holder whether rows other than the
 * "other" row show the link icon. onBindViewHolder binds the row, then attaches a handler to the
 * icon that passes the row's element to callbackOpenStock, which must be set before a click or its
 * getter throws.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.fund.detail.proportion.ElementsProportion;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.util.HttpLogger;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.Unit;

public final class ProportionAdapter extends RecyclerView.Adapter<ProportionAdapter.ProportionViewHolder> {
    public static final class ProportionViewHolder extends RecyclerView.ViewHolder {
        public ProportionViewHolder(@NotNull View view) {
            super(view);
        }

        /**
         * There are three cases: a row named like the txt_proportion_other string hides both the
         * icon and the percent; with showLinks both are shown; otherwise the icon is gone and only
         * the percent is shown.
         */
        public final void bind(@NotNull ElementsProportion elementProportion, boolean showLinks) {

            int color;
            View itemView = this.itemView;
            AppCompatTextView tvStockName = itemView.findViewById(ViewIds.tvStockNameProportion);
            tvStockName.setText(elementProportion.getName());
            AppCompatImageView ivColor = itemView.findViewById(ViewIds.ivColorProportion);
            try {
                // A null color falls back to the default string. A malformed one makes parseColor
                // throw; that is logged and the same fallback is used, so the swatch is always
                // tinted.
                color = Color.parseColor(elementProportion.getColor() != null ? elementProportion.getColor() : "#d8d8d8");
            } catch (Exception exception) {
                HttpLogger.logger.log("TopHoldingAdapter : Unknown color : " + exception.getMessage());
                color = Color.parseColor("#d8d8d8");
            }
            // The parsed color is applied to the swatch image as a tint.
            ivColor.setColorFilter(color);
            // The name is compared with a localized string resource, so spotting the "other" row
            // depends on the app's current language.
            if (Intrinsics.areEqual(elementProportion.getName(), itemView.getContext().getString(R.string.txt_proportion_other))) {
                AppCompatImageView ivStockLinkProportion = itemView.findViewById(ViewIds.ivStockLinkProportion);
                // GONE also removes the views' space from the row layout.
                ivStockLinkProportion.setVisibility(View.GONE);
                AppCompatTextView tvStockPercentProportion = itemView.findViewById(ViewIds.tvStockPercentProportion);
                tvStockPercentProportion.setVisibility(View.GONE);
            } else if (showLinks) {
                AppCompatImageView ivStockLinkProportion = itemView.findViewById(ViewIds.ivStockLinkProportion);
                ivStockLinkProportion.setVisibility(View.VISIBLE);
                AppCompatTextView tvStockPercentProportion = itemView.findViewById(ViewIds.tvStockPercentProportion);
                tvStockPercentProportion.setVisibility(View.VISIBLE);
                AppCompatTextView tvPercent = itemView.findViewById(ViewIds.tvStockPercentProportion);

                CharSequence txt;
                // A null or empty percent is shown as a formatted "0.0", so the percent text is
                // never blank.
                if (elementProportion.getPercent() != null && elementProportion.getPercent().length() != 0) {
                    txt = FormatUtilsKt.formatPercent(String.valueOf(elementProportion.getPercent()));
                } else {
                    txt = FormatUtilsKt.formatPercent(String.valueOf("0.0"));
                }

                tvPercent.setText(txt);
            } else {
                AppCompatImageView ivStockLinkProportion = itemView.findViewById(ViewIds.ivStockLinkProportion);
                ivStockLinkProportion.setVisibility(View.GONE);
                AppCompatTextView tvStockPercentProportion =  itemView.findViewById(ViewIds.tvStockPercentProportion);
                tvStockPercentProportion.setVisibility(View.VISIBLE);
                AppCompatTextView tvPercent = itemView.findViewById(ViewIds.tvStockPercentProportion);

                CharSequence txt;
                if (elementProportion.getPercent() != null && elementProportion.getPercent().length() != 0) {
                    txt = FormatUtilsKt.formatPercent(String.valueOf(elementProportion.getPercent()));
                } else {
                    txt = FormatUtilsKt.formatPercent("0.0");
                }

                tvPercent.setText(txt);
            }
        }
    }

    public ProportionAdapter() {
        listProperty = new ObservableProperty<List<? extends ElementsProportion>>(CollectionsKt.emptyList()) {
            @Override
            protected void afterChange(@NotNull KProperty<?> property, List<? extends ElementsProportion> oldValue, List<? extends ElementsProportion> newValue) {
                notifyDataSetChanged();
            }
        };
        // Links are shown until setShowLinks(false) is called.
        showLinks = true;
    }

    // Property metadata handed to the delegated list property
    static final KProperty[] propertyDelegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(ProportionAdapter.class), "list", "getList()Ljava/util/List;"))
    };

    private final ReadWriteProperty listProperty;
    private boolean showLinks;

    @NotNull
    public final Function1<ElementsProportion, Unit> getCallbackOpenStock() {
        // A null callback raises UninitializedPropertyAccessException naming callbackOpenStock, so
        // setCallbackOpenStock must run before any link can be clicked.
        Function1<? super ElementsProportion, Unit> callback = this.callbackOpenStock;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackOpenStock");
            throw null;
        }

        return (Function1<ElementsProportion, Unit>) callback;
    }

    public final void setCallbackOpenStock(@NonNull @NotNull Function1<? super ElementsProportion, Unit> callback) {
        this.callbackOpenStock = callback;
    }

    /**
     * Public, so it can be assigned directly as well as through the setter; it is null until one
     * of those happens.
     */
    public Function1<? super ElementsProportion, Unit> callbackOpenStock;

    @NotNull
    public final List<ElementsProportion> getList() {
        return (List) this.listProperty.getValue(this, ProportionAdapter.propertyDelegates[0]);
    }

    @NonNull
    @Override
    public ProportionViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_proportion, parent, false);
        return new ProportionAdapter.ProportionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ProportionAdapter.ProportionViewHolder holder, int position) {
        // The row is bound before the handler is attached. The handler is set on every bind,
        // including rows where the icon is GONE and cannot be tapped.
        holder.bind(getList().get(position), this.showLinks);
        View view = holder.itemView;
        AppCompatImageView ivStockLinkProportion = view.findViewById(ViewIds.ivStockLinkProportion);

        // Opens the stock of the bound row
        final class OpenStockClick extends Lambda implements Function1 {
            OpenStockClick() {
                super(1);
            }

            public final void onClick(@NonNull @NotNull View it) {
                ProportionAdapter.this.getCallbackOpenStock().invoke(ProportionAdapter.this.getList().get(position));
            }

            @Override
            public Object invoke(Object clicked) {
                this.onClick((View) clicked);
                return Unit.INSTANCE;
            }
        }
        // Setting a new handler replaces the one from the view's previous row, so a recycled icon
        // opens the right element.
        ViewClickExtensionsKt.setOnSingleClickListener(ivStockLinkProportion, new OpenStockClick());
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    /**
     * The property hook notifies the adapter, so all rows are rebound.
     */
    public final void setList(@NonNull @NotNull List<ElementsProportion> list) {
        this.listProperty.setValue(this, ProportionAdapter.propertyDelegates[0], list);
    }

    /**
     * Only the flag is stored, without notifying; rows on screen keep their old link state until
     * they are bound again, for example after setList.
     */
    public final void setShowLinks(boolean showLinks) {
        this.showLinks = showLinks;
    }
}
