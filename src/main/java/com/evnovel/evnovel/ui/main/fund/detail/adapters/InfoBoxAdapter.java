/*
 * Renders a list of InfoItem values as boxes of equal width, each with a title and a formatted
 * value. The list is held in a Kotlin ObservableProperty whose afterChange hook calls
 * notifyDataSetChanged, so every setList redraws all rows. onBindViewHolder divides the stored
 * itemWidth by the item count and passes that share and the item to the view holder. The view
 * holder then picks a formatting branch by the item's concrete subclass. setItemWidth only stores
 * the width, so it should be called before the list is bound.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.util.format.NumberFormatter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class InfoBoxAdapter extends RecyclerView.Adapter<InfoBoxAdapter.InfoBoxViewHolder> {
    public static final class InfoBoxViewHolder extends RecyclerView.ViewHolder {
        public InfoBoxViewHolder(@NotNull View view) {
            super(view);
        }

        /**
         * Applies the width to the box, then fills the title and value views according to which
         * InfoItem subclass the data is.
         */
        public final void bind(@NotNull InfoItem data, int width, boolean last) {
            // The context comes from the Contextor singleton and is used only to resolve color
            // resources in the percent branch.
            Context context = Contextor.getInstance().getContext();
            LinearLayoutCompat layoutItemBox = itemView.findViewById(ViewIds.layoutItemBox);
            // The existing layout params are changed in place and set back; calling
            // setLayoutParams makes the view lay itself out again at the new width.
            ViewGroup.LayoutParams lp = layoutItemBox.getLayoutParams();
            lp.width = width;
            LinearLayoutCompat layoutBox = itemView.findViewById(ViewIds.layoutItemBox);
            layoutBox.setLayoutParams(lp);

            if (data instanceof InfoItem.DateItem) {
                AppCompatTextView tvTitle = itemView.findViewById(ViewIds.tvItemBoxTitle);
                tvTitle.setText(((InfoItem.DateItem) data).getTitle());
                AppCompatTextView tvValue = itemView.findViewById(ViewIds.tvItemBoxValue);
                tvValue.setText(DateUtils.formatBuddhistDateFromDate(((InfoItem.DateItem) data).getValue()));

            } else if (data instanceof InfoItem.PercentItem) {
                AppCompatTextView tvTitle = itemView.findViewById(ViewIds.tvItemBoxTitle);
                tvTitle.setText(((InfoItem.PercentItem) data).getTitle());
                // With checkColor set, the text color is derived from the value through
                // getValueColorWithDefaults with red_error as one supplied color, and the percent
                // is formatted with the flag true; otherwise dark_gray2 fills two color slots and
                // the flag is false.
                if (((InfoItem.PercentItem) data).isCheckColor()) {
                    AppCompatTextView tvValue = itemView.findViewById(ViewIds.tvItemBoxValue);
                    tvValue.setTextColor(ContextCompat.getColor(context, NumberFormatter.getValueColorWithDefaults(
                            ((InfoItem.PercentItem) data).getValue(),
                            null,
                            R.color.red_error,
                            null,
                            5,
                            null)));
                    // Color and text are both set in each branch, so a recycled view never keeps
                    // the color from an earlier row.
                    tvValue.setText(NumberFormatter.formatPercentDefault(((InfoItem.PercentItem) data).getValue(), true, null, 2, null));
                } else {
                    AppCompatTextView tvValue = itemView.findViewById(ViewIds.tvItemBoxValue);
                    tvValue.setTextColor(ContextCompat.getColor(context, NumberFormatter.getValueColorWithDefaults(
                            ((InfoItem.PercentItem) data).getValue(),
                            R.color.dark_gray2,
                            R.color.dark_gray2,
                            null,
                            4,
                            null)));
                    tvValue.setText(NumberFormatter.formatPercentDefault(((InfoItem.PercentItem) data).getValue(), false, null, 2, null));
                }

            } else if (data instanceof InfoItem.BathItem) {
                AppCompatTextView tvTitle = itemView.findViewById(ViewIds.tvItemBoxTitle);
                CharSequence titleText = ((InfoItem.BathItem) data).getTitle();
                // BathItem allows a null title; a dash is shown instead so the box title is never
                // blank.
                if (titleText == null) {
                    titleText = "-";
                }
                tvTitle.setText(titleText);
                AppCompatTextView tvValue = itemView.findViewById(ViewIds.tvItemBoxValue);
                tvValue.setText(NumberFormatter.formatOutstandingBaht(((InfoItem.BathItem) data).getValue()));

            }
        }
    }

    public InfoBoxAdapter() {
        // Starts with an empty list. afterChange runs on every assignment, even when the same list
        // is set again, and always triggers a full refresh.
        listProperty = new ObservableProperty<List<? extends InfoItem>>(CollectionsKt.emptyList()) {
            @Override
            protected void afterChange(@NotNull KProperty<?> property, List<? extends InfoItem> oldValue, List<? extends InfoItem> newValue) {
                notifyDataSetChanged();
            }
        };
    }

    // Property metadata handed to the delegated list property
    static final KProperty[] propertyDelegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(InfoBoxAdapter.class), "list", "getList()Ljava/util/List;"))
    };
    /**
     * Total width, in pixels, that all boxes share. It stays 0 until setItemWidth is called, which
     * makes every box zero wide.
     */
    private int itemWidth;
    /**
     * Delegate that stores the list; it is read and written only through getList and setList with
     * the list's property metadata.
     */
    private final ReadWriteProperty listProperty;

    @NotNull
    public final List<InfoItem> getList() {
        return (List) listProperty.getValue(this, propertyDelegates[0]);
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    @NonNull
    @NotNull
    @Override
    public InfoBoxViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_info_box, parent, false);
        return new InfoBoxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull InfoBoxViewHolder holder, int position) {
        // Each box gets an equal integer share of the width. For example, 1080 across 4 items
        // gives 270, and 1000 across 3 gives 333, dropping the 1 pixel left over. The count is
        // never 0 here, because a bind only happens for an existing position.
        holder.bind(getList().get(position), itemWidth / getItemCount(), position == getItemCount() - 1);
    }

    /**
     * The property hook notifies the adapter, so the whole list is rebound with the new items.
     */
    public final void setList(@NotNull List<? extends InfoItem> list) {
        listProperty.setValue(this, propertyDelegates[0], list);
    }


    /**
     * No notification is sent, so boxes already on screen keep their old width until they are
     * bound again.
     */
    public final void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

}
