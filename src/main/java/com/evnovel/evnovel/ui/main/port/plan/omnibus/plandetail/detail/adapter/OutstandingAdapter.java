/*
 * Shows a fund holding's outstanding figures as a fixed list of nine rows, all inflated from one
 * row layout. onBindViewHolder picks each row's content by its position alone and reads the
 * matching value from the OutstandingDataDAO. It then calls one of the view holder's bind methods,
 * which fill the title, the main value and an optional sub-value, and tint them through
 * resolveGainColor. Every bind method also resets the separator state through setDetailVisible, so
 * a recycled holder never keeps the look of a row it showed before.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.OutstandingViewHolder> {
    
    private final Context context;
    /**
     * May be null; every row then passes the text of a null value, or "n/a" for row 5, instead of
     * reading a field.
     */
    private final OutstandingDataDAO data;
    /**
     * Only the values "plus" and "space" change row 1; any other value, null included, gives the
     * recommended-port comparison form.
     */
    private final String planType;

    /**
     * Only the context is checked for null here; data and planType are accepted as null.
     */
    public OutstandingAdapter(final OutstandingDataDAO data, final String planType, final Context mContext) {
        super();
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.data = data;
        this.planType = planType;
        this.context = mContext;
    }

    // Default-argument form: bit 4 of the mask replaces the context with the application context.
    public OutstandingAdapter(OutstandingDataDAO data, String planType, Context mContext, int defaults, DefaultConstructorMarker marker) {
        this(data, planType, (defaults & 4) != 0 ? defaultContext() : mContext);
    }

    /**
     * Falls back to the app-wide context held by the Contextor singleton, and throws if either the
     * singleton or its context is null.
     */
    private static Context defaultContext() {
        Contextor contextor = Contextor.getInstance();
        Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
        Context context = contextor.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "Contextor.getInstance().context");
        return context;
    }

    @Override
    public void onBindViewHolder(OutstandingViewHolder holder, int position) {
        String title;
        Context mContext;
        boolean isShowPeachForm;
        String value;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        
        // Positions map to fixed rows: 0 market value, 1 weight, 2 cost, 3 profit or loss, 4 and 8
        // separators, 5 present NAV, 6 average NAV cost, 7 units.
        switch (position) {
        case 0:
            mContext = this.context;
            value = mContext.getString(R.string.text_outstanding_present_value_title);
            // With data null, String.valueOf receives a null reference and passes the four-letter
            // text "null" on to the formatter.
            String marketValue = String.valueOf(this.data != null ? this.data.getMarketValue() : null);
            holder.bindBathValue(mContext, value, marketValue, 2);
            break;
        case 1:
            // Intrinsics.areEqual is null-safe, so a null planType takes this branch and shows the
            // reference percentage next to the weight.
            if (!Intrinsics.areEqual(this.planType, "plus") && !Intrinsics.areEqual(this.planType, "space")) {
                title = this.context.getString(R.string.text_outstanding_compare_port_recommend_title);
                Intrinsics.checkNotNullExpressionValue(title, "mContext.getString(R.str\u2026are_port_recommend_title)");
                isShowPeachForm = true;
            } else {
                title = this.context.getString(R.string.text_outstanding_percent_title);
                Intrinsics.checkNotNullExpressionValue(title, "mContext.getString(R.str\u2026utstanding_percent_title)");
                isShowPeachForm = false;
            }
            Context mContext2 = this.context;
            // Boxing the weight into a Float makes the whole expression an Object, so null data
            // becomes the text "null" rather than a crash.
            String value2 = String.valueOf(this.data != null ? Float.valueOf(this.data.getWeight()) : null);
            String value3 = String.valueOf(this.data != null ? this.data.getReferencePercentage() : null);
            holder.bindPercent(mContext2, title, FormatUtilsKt.formatWeight(value2, 2), value3, isShowPeachForm);
            break;
        case 2:
            mContext = this.context;
            value = mContext.getString(R.string.text_outstanding_cost_value_title);
            String value4 = String.valueOf(this.data != null ? this.data.getCost() : null);
            holder.bindBathValue(mContext, value, value4, 2);
            break;
        case 3:
            mContext = this.context;
            value = mContext.getString(R.string.text_outstanding_profit_lost_title);
            String value5 = String.valueOf(this.data != null ? this.data.getProfitAmount() : null);
            String profitValue = String.valueOf(this.data != null ? Float.valueOf(this.data.getProfit()) : null);
            // The sign of the profit picks the colour key: 1.5 gives "profit", -0.2 gives "lost",
            // and 0 or null data gives "normal".
            String gainStatus = (this.data != null ? this.data.getProfit() : 0.0F) > 0.0F ? "profit" : ((this.data != null ? this.data.getProfit() : 0.0F) < 0.0F ? "lost" : "normal");
            holder.bindProfit(mContext, value, value5, profitValue, gainStatus);
            break;
        default:
            // Holds positions 4 to 8; any position outside 0 to 8 binds nothing, which
            // getItemCount rules out.
            switch (position) {
            case 4:
            // Separator rows only switch the holder into its line form; the title and values bound
            // earlier stay in the views, but they are hidden.
            case 8:
                holder.setDetailVisible(true);
                break;
            case 5:
                mContext = this.context;
                value = mContext.getString(R.string.text_outstanding_nav_present_title);
                Double marketPrice = this.data != null ? Double.valueOf(this.data.getMarketPrice()) : null;
            
                String marketPriceText;
                // marketPrice is null only when data is null, so the price is read again from data
                // here and shown with four digits.
                if (marketPrice != null) {
                    marketPriceText = String.valueOf(this.data.getMarketPrice());
                } else {
                    marketPriceText = "n/a";
                }
            
                holder.bindBathValue(mContext, value, marketPriceText, 4);
                break;
            case 6:
                mContext = this.context;
                value = mContext.getString(R.string.text_outstanding_nav_cost_title);
                String value6 = String.valueOf(this.data != null ? Double.valueOf(this.data.getAvgPrice()) : null);
                holder.bindBathValue(mContext, value, value6, 4);
                break;
            case 7:
                mContext = this.context;
                value = mContext.getString(R.string.text_outstanding_unit_title);
                String unitCost = String.valueOf(this.data != null ? Double.valueOf(this.data.getUnitCost()) : null);
                // Units use bindSimple, so the formatted number appears without the currency
                // wrapper the value rows use.
                holder.bindSimple(mContext, value, FormatUtilsKt.formatAmount(unitCost, 4));
                break;
            }
        }
    }

    @Override
    public OutstandingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_fund_detail_outstanding, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026tstanding, parent, false)");
        return new OutstandingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on data, so all nine rows show even when data
        // is null.
        return 9;
    }

    /**
     * Each bind method looks its views up again with findViewById, and resets every view it does
     * not use, because holders are reused across positions.
     */
    public static final class OutstandingViewHolder extends RecyclerView.ViewHolder {
        
        public OutstandingViewHolder(View itemsView) {
            super(itemsView);
            Intrinsics.checkParameterIsNotNull(itemsView, "itemsView");
        }

        /**
         * Maps a gain status to a colour: "lost" to red_error, "profit" to green, and anything
         * else, null included, to dark_gray2.
         */
        private final int resolveGainColor(String status) {
            
            int color;
            Context context;

            // Switch on the gain status string: "normal", "profit", "lost"
            resolve: {
                // The hash test only narrows the string before equals confirms it; a hash match
                // that is not equal falls through to the gray default.
                if (status != null) {
                    int hash = status.hashCode();
                    if (hash != -1039745817) {
                        if (hash != -979812796) {
                            if (hash == 3327780 && status.equals("lost")) {
                                color = R.color.red_error;
                                Contextor contextor = Contextor.getInstance();
                                Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
                                context = contextor.getContext();
                                break resolve;
                            }
                        } else if (status.equals("profit")) {
                            color = R.color.green;
                            Contextor contextor = Contextor.getInstance();
                            Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
                            context = contextor.getContext();
                            break resolve;
                        }
                    } else {
                        status.equals("normal");
                    }
                }

                // Reached by every status that did not break out of the block above, so it is the
                // default colour.
                color = R.color.dark_gray2;
                Contextor contextor = Contextor.getInstance();
                Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
                context = contextor.getContext();
            }

            // Resolves the colour resource to an ARGB int through the Contextor context, not the
            // row's own context.
            return ContextCompat.getColor(context, color);
        }

        /**
         * digi is the digit count passed to formatAmount: 2 for money rows and 4 for NAV rows.
         */
        public final void bindBathValue(Context mContext, String title, String value, int digi) {
            Intrinsics.checkParameterIsNotNull(mContext, "mContext");
            View view = this.itemView;
            TextView itemTyTitle = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailTitle);
            Intrinsics.checkNotNullExpressionValue(itemTyTitle, "tvFundDetailTitle");
            itemTyTitle.setText(title);
            TextView tvFundDetailValue = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailValue);
            Intrinsics.checkNotNullExpressionValue(tvFundDetailValue, "tvFundDetailValue");
            // The formatted amount is inserted into the currency-value string resource.
            tvFundDetailValue.setText(mContext.getString(R.string.text_out_standing_bath_value, FormatUtilsKt.formatAmount(value, digi)));
            tvFundDetailValue.setTextColor(resolveGainColor("normal"));
            TextView tvSubFundDetailValue = (AppCompatTextView) view.findViewById(ViewIds.tvSubFundDetailValue);
            Intrinsics.checkNotNullExpressionValue(tvSubFundDetailValue, "tvSubFundDetailValue");
            // The hidden view takes no space in the row.
            tvSubFundDetailValue.setVisibility(View.GONE);
            // Clears the separator form in case this holder last showed row 4 or 8.
            setDetailVisible(false);
        }

        /**
         * The main value becomes the formatted weight with "%"; with isShowPeachForm it gets a
         * trailing " /", and the reference percentage appears beside it in light grey.
         */
        public final void bindPercent(Context mContext, String title, String value, String subValue, boolean isShowPeachForm) {
            Intrinsics.checkParameterIsNotNull(mContext, "mContext");
            View view = this.itemView;
            TextView itemTyTitle = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailTitle);
            Intrinsics.checkNotNullExpressionValue(itemTyTitle, "tvFundDetailTitle");
            itemTyTitle.setText(title);
            String itemTyTitle2 = mContext.getString(R.string.text_out_standing_normal_percent_value, new Object[]{String.valueOf(value), "%"});
            Intrinsics.checkNotNullExpressionValue(itemTyTitle2, "mContext.getString(R.str\u2026e, value.toString(), \"%\")");
            TextView tvFundDetailValue2 = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailValue);
            Intrinsics.checkNotNullExpressionValue(tvFundDetailValue2, "tvFundDetailValue");
            // For example, a weight of 12.5 shows as the 12.5 percent text followed by " /", with
            // the sub view holding the reference value.
            tvFundDetailValue2.setText(isShowPeachForm ? itemTyTitle2 + " /" : itemTyTitle2);
            tvFundDetailValue2.setTextColor(resolveGainColor("normal"));
            if (isShowPeachForm) {
                TextView tvSubFundDetailValue = (AppCompatTextView) view.findViewById(ViewIds.tvSubFundDetailValue);
                tvSubFundDetailValue.setText(mContext.getString(R.string.text_out_standing_normal_percent_value, String.valueOf(subValue), "%"));
                Contextor contextor = Contextor.getInstance();
                Intrinsics.checkNotNullExpressionValue(contextor, "Contextor.getInstance()");
                tvSubFundDetailValue.setTextColor(ContextCompat.getColor(contextor.getContext(), R.color.light_grey3));
                tvSubFundDetailValue.setVisibility(View.VISIBLE);
            } else {
                // Without the comparison form, the sub view is hidden so it takes no room in the
                // row.
                view.findViewById(ViewIds.tvSubFundDetailValue).setVisibility(View.GONE);
            }

            setDetailVisible(false);
        }

        /**
         * Shows the profit amount as currency and the profit percentage in brackets, both tinted
         * by gainStatus, so a loss shows both in red_error.
         */
        public final void bindProfit(Context mContext, String title, String amountValue, String profitValue, String gainStatus) {
            Intrinsics.checkParameterIsNotNull(mContext, "mContext");
            Intrinsics.checkParameterIsNotNull(gainStatus, "gainStatus");
            View view = this.itemView;
            TextView itemTyTitle = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailTitle);
            Intrinsics.checkNotNullExpressionValue(itemTyTitle, "tvFundDetailTitle");
            itemTyTitle.setText(title);
            TextView itemTyTitle2 = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailValue);
            itemTyTitle2.setText(mContext.getString(R.string.text_out_standing_bath_value, FormatUtilsKt.formatAmount(amountValue, 2)));
            // gainStatus was checked non-null above; resolveGainColor still treats unknown keys as
            // gray.
            itemTyTitle2.setTextColor(resolveGainColor(gainStatus));
            AppCompatTextView tvSubFundDetailValue = (AppCompatTextView) view.findViewById(ViewIds.tvSubFundDetailValue);
            tvSubFundDetailValue.setText(mContext.getString(R.string.text_out_standing_bracket_percent_value, FormatUtilsKt.formatAmount(profitValue, 2), "%"));
            // The bracketed percentage is sized at 14sp.
            tvSubFundDetailValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            tvSubFundDetailValue.setTextColor(resolveGainColor(gainStatus));
            tvSubFundDetailValue.setVisibility(View.VISIBLE);
            setDetailVisible(false);
        }

        public final void bindSimple(Context mContext, String title, String description) {
            Intrinsics.checkParameterIsNotNull(mContext, "mContext");
            View view = this.itemView;
            TextView itemTyTitle = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailTitle);
            Intrinsics.checkNotNullExpressionValue(itemTyTitle, "tvFundDetailTitle");
            itemTyTitle.setText(title);
            TextView tvFundDetailValue = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailValue);
            Intrinsics.checkNotNullExpressionValue(tvFundDetailValue, "tvFundDetailValue");
            tvFundDetailValue.setText(description);
            tvFundDetailValue.setTextColor(resolveGainColor("normal"));
            TextView tvSubFundDetailValue = (AppCompatTextView) view.findViewById(ViewIds.tvSubFundDetailValue);
            Intrinsics.checkNotNullExpressionValue(tvSubFundDetailValue, "tvSubFundDetailValue");
            tvSubFundDetailValue.setVisibility(View.GONE);
            setDetailVisible(false);
        }

        /**
         * True turns the row into a bare separator: the title and detail layout are hidden and the
         * divider line is shown; false does the reverse.
         */
        public final void setDetailVisible(boolean isInVisible) {
            View view = this.itemView;
            TextView tvFundDetailTitle = (AppCompatTextView) view.findViewById(ViewIds.tvFundDetailTitle);
            Intrinsics.checkNotNullExpressionValue(tvFundDetailTitle, "tvFundDetailTitle");
            // 8 and 0 are View.GONE and View.VISIBLE.
            tvFundDetailTitle.setVisibility(isInVisible ? 8 : 0);
            LinearLayout detailLayout = (LinearLayout) view.findViewById(ViewIds.detailLayout);
            Intrinsics.checkNotNullExpressionValue(detailLayout, "detailLayout");
            detailLayout.setVisibility(isInVisible ? 8 : 0);
            View viewDetailLine = view.findViewById(ViewIds.viewDetailLine);
            Intrinsics.checkNotNullExpressionValue(viewDetailLine, "viewDetailLine");
            viewDetailLine.setVisibility(isInVisible ? 0 : 8);
        }
    }
}
