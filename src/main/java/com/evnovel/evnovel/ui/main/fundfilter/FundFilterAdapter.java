/*
 * Shows a ranked list of funds, one row per FundFilterData, and passes row taps to an optional
 * listener. onCreateViewHolder inflates each row and the nested ViewHolder looks up its click
 * container, while bind fills the rank, fund code, NAV date, coloured return, period label and NAV
 * value. The list passed to the constructor is kept and handed back by getFundFilters, so a caller
 * can append to it and then call notifyDataSetChanged. setPeriod and setItemClickListener only
 * store values, which take effect at the next bind or tap.
 */
package com.evnovel.evnovel.ui.main.fundfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.fund.filter.FundFilterData;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.evnovel.evnovel.util.format.NumberFormatter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FundFilterAdapter extends RecyclerView.Adapter<FundFilterAdapter.ViewHolder> {

    /**
     * Held as passed in, not copied, so additions made through getFundFilters change what
     * getItemCount and onBindViewHolder see.
     */
    private List<FundFilterData> fundFilters;
    private FlaggedItemListener<FundFilterData> itemClickListener;
    /**
     * One period label shared by every row; null or empty gives rows an empty day label.
     */
    private String period;

    public FundFilterAdapter(@NonNull List<FundFilterData> fundFilter) {
        super();
        this.fundFilters = fundFilter;
    }

    @NonNull
    public final List<FundFilterData> getFundFilters() {
        return fundFilters;
    }

    public final FlaggedItemListener<FundFilterData> getItemClickListener() {
        return this.itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The click listener is set again on every bind because holders are reused; the position
        // captured here is the one reported on tap, together with the item at that index in the
        // current list.
        holder.bind(fundFilters.get(position), period);
        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(@Nullable View view) {
                final FlaggedItemListener<FundFilterData> itemListener = getItemClickListener();
                // With no listener set, a tap does nothing.
                if (itemListener != null) {
                    itemListener.onItemUpdated(position, getFundFilters().get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public FundFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_fund_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…fund_item, parent, false)");
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fundFilters.size();
    }

    public final void setPeriod(@Nullable String period) {
        this.period = period;
    }

    public final void setItemClickListener(@Nullable FlaggedItemListener<FundFilterData> l) {
        this.itemClickListener = l;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Click target for the whole row, found once per holder rather than on each bind.
         */
        private final LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(ViewIds.layoutFundItem);
        }

        /**
         * A missing return, or a null from toDoubleOrNull, counts as zero and gives grey. Above zero gives
         * green, below zero gives red.
         */
        private final int colorForReturn(FundFilterData data) {
            String s = data.getReturnPerf();
            double value;
            if (s != null) {
                Double d = StringsKt.toDoubleOrNull(s);
                value = d != null ? d : 0;
            } else {
                value = 0;
            }
            // Colours come from the context held by the Contextor singleton rather than from the
            // row view.
            Contextor orange = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(orange, "Contextor.getInstance()");
            Context context = orange.getContext();
            int color;
            if (value > (double)0) {
                color = androidx.core.content.ContextCompat.getColor(context, R.color.green);
            } else if (value < (double)0) {
                color = androidx.core.content.ContextCompat.getColor(context, R.color.red);
            } else {
                color = androidx.core.content.ContextCompat.getColor(context, R.color.greyFont);
            }

            return color;
        }

        public final void bind(@NonNull FundFilterData data, @Nullable String period) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            // Each bind sets every field it uses, so a reused row carries nothing over from its
            // previous fund.
            View itemView = this.itemView;

            LinearLayout layoutNumber = itemView.findViewById(ViewIds.layoutNumber);
            Intrinsics.checkExpressionValueIsNotNull(layoutNumber, "layoutNumber");
            // Every row shows its rank and hides the delete and move controls, both here and at
            // the end of bind.
            layoutNumber.setVisibility(View.VISIBLE);

            ImageView btnDelete = itemView.findViewById(ViewIds.btnDelete);
            Intrinsics.checkExpressionValueIsNotNull(btnDelete, "btnDelete");
            btnDelete.setVisibility(View.GONE);

            TextView tvNumber = itemView.findViewById(ViewIds.tvNumber);
            Intrinsics.checkExpressionValueIsNotNull(tvNumber, "tvNumber");
            tvNumber.setVisibility(View.VISIBLE);

            tvNumber = itemView.findViewById(ViewIds.tvNumber);
            Intrinsics.checkExpressionValueIsNotNull(tvNumber, "tvNumber");
            // Rank is one-based: adapter position 0 shows "1", position 9 shows "10".
            tvNumber.setText(String.valueOf(getAdapterPosition() + 1));

            TextView tvFundTitle = itemView.findViewById(ViewIds.tvFundTitle);
            Intrinsics.checkExpressionValueIsNotNull(tvFundTitle, "tvFundTitle");
            String thailandFundCode = data.getThailandFundCode();
            // A missing fund code shows as empty text instead of failing the bind.
            if (thailandFundCode == null) {
                thailandFundCode = "";
            }
            tvFundTitle.setText(thailandFundCode);

            TextView tvNavDate = itemView.findViewById(ViewIds.tvNavDate);
            Intrinsics.checkExpressionValueIsNotNull(tvNavDate, "tvNavDate");
            // The NAV date is formatted by DateUtils.formatBuddhistDate with the pattern
            // "dd/MM/yy".
            tvNavDate.setText(DateUtils.formatBuddhistDate(data.getNavDate(), "dd/MM/yy"));

            TextView textView1 = itemView.findViewById(ViewIds.tvPercent);
            Intrinsics.checkExpressionValueIsNotNull(textView1, "tvPercent");
            String value = data.getReturnPerf();

            Double returnValue;
            // Parsing fails softly: null or text that is not a number, such as "n/a", leaves
            // returnValue null.
            if (value != null) {
                Double parsed = StringsKt.toDoubleOrNull(value);
                returnValue = parsed;
            } else {
                returnValue = null;
            }
            String text = NumberFormatter.formatPercentDefault(returnValue, true, null, 2, null);
            // When the formatter returns null, the cell shows "-".
            if (text == null) {
                text = "-";
            }

            textView1.setText(text);

            TextView tvPercent = itemView.findViewById(ViewIds.tvPercent);
            // Colour follows the same parse: "1.25" is green, "-0.50" is red, and "0", null or
            // unparsable text is grey.
            tvPercent.setTextColor(colorForReturn(data));

            TextView tvDay = itemView.findViewById(ViewIds.tvDay);
            Intrinsics.checkExpressionValueIsNotNull(tvDay, "tvDay");
            // The day label is hidden only when the return is null; an unparsable return still
            // shows it next to "-".
            tvDay.setVisibility(data.getReturnPerf() == null ? View.GONE : View.VISIBLE);

            String english = "";
            // Null and empty period are treated alike, so toEnglishDuration is called only with
            // text.
            boolean isBlank = period == null || period.length() == 0;
            if (!isBlank) {
                english = FormatUtilsKt.toEnglishDuration(period);
            }

            tvDay.setText(english);

            TextView tvValue = itemView.findViewById(ViewIds.tvValue);
            Intrinsics.checkExpressionValueIsNotNull(tvValue, "tvValue");
            // NAV is formatted by FormatUtilsKt.formatAmount with 4 as its second argument.
            tvValue.setText(FormatUtilsKt.formatAmount(data.getNav(), 4));

            ImageView btnMove = itemView.findViewById(ViewIds.btnMove);
            Intrinsics.checkExpressionValueIsNotNull(btnMove, "btnMove");
            btnMove.setVisibility(View.GONE);
        }

        public final LinearLayout getContainer() {
            return this.container;
        }
    }

}
