/*
 * Turns a list of TWSCheckoutCartOrder cart entries into rows of the item_tws_order_review layout,
 * one row per entry. onCreateViewHolder inflates a row and the nested holder caches its views
 * once. onBindViewHolder reads the entry at the position and fills the badge, fund names, a
 * truncated amount or unit count, the order date and the bank line. The private helpers turn
 * order_type into a badge label and a drawable. The entries are read from the caller's list
 * directly, so its size and contents at bind time decide what RecyclerView shows.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutCartOrder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.evnovel.evnovel.util.format.DateUtils;

public final class TWSOrderReviewAdapter extends RecyclerView.Adapter<TWSOrderReviewAdapter.TWSOrderReviewViewHolder> {

    /**
     * Used for row inflation and for loading the badge drawables.
     */
    private final Context context;
    /**
     * Kept by reference; getItemCount and each bind index into this same list.
     */
    private final List<TWSCheckoutCartOrder> orders;

    private static final String TAG = TWSOrderReviewAdapter.class.getSimpleName();

    public TWSOrderReviewAdapter(Context mContext, List<TWSCheckoutCartOrder> mListData) {
        context = mContext;
        orders = mListData;
    }

    @Override
    public TWSOrderReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here because RecyclerView attaches it; parent only supplies
        // layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_tws_order_review, parent, false);
        return new TWSOrderReviewViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(TWSOrderReviewViewHolder holder, int position) {
        try {
            // DOWN rounding truncates: money keeps two decimals, 98765.4321 becomes 98,765.43, and
            // units keep four, 0.123456789 becomes 0.1234, grouped in threes.
            DecimalFormat formatMoney = new DecimalFormat("#,###,##0.00");
            DecimalFormat formatUnit = new DecimalFormat("#,###,##0.0000");
            formatMoney.setRoundingMode(RoundingMode.DOWN);
            formatUnit.setRoundingMode(RoundingMode.DOWN);

            // null passes this check, and the switch in the helpers then throws on it, ending the
            // bind in the catch.
            if(!"".equals(orders.get(position).getOrder_type())){
                holder.getTxtOrderType().setText(getOrderTypeLabel(orders.get(position).getOrder_type()));
                holder.getTxtOrderType().setBackground(getOrderTypeDrawable(orders.get(position).getOrder_type()));
            }

            // Any order_type other than exactly "switching" is shown with the single-fund layout.
            if("switching".equals(orders.get(position).getOrder_type())){

                // Visibilities are set in both branches because a recycled holder may carry the
                // other layout from its previous row.
                holder.getLayoutNormalOrder().setVisibility(View.GONE);
                holder.getLayoutSwOut().setVisibility(View.VISIBLE);
                holder.getLayoutSwIn().setVisibility(View.VISIBLE);

                // INVISIBLE reserves the bank line's space; its text is still set below even
                // though it is not shown.
                holder.getTxtBank().setVisibility(View.INVISIBLE);

                holder.getTxtFundNameOut().setText(orders.get(position).getFund_name());
                holder.getTxtFundNameIn().setText(orders.get(position).getSw_in_fund_name());

                // Totals are written only for unit_type "baht" or "unit"; other values leave the
                // total views as they are.
                if("baht".equals(orders.get(position).getUnit_type())){
                    if(!"".equals(orders.get(position).getAmount())){
                        // A non-numeric amount makes parseDouble throw, skipping the date and bank
                        // steps for this row. A fixed suffix follows the figure.
                        holder.getTxtTotalFundOut().setText(formatMoney.format(Double.parseDouble(orders.get(position).getAmount())) + " \u0e1a\u0e32\u0e17");
                    }
                }else if("unit".equals(orders.get(position).getUnit_type())){
                    if(!"".equals(orders.get(position).getUnit())){
                        holder.getTxtTotalFundOut().setText(formatUnit.format(Double.parseDouble(orders.get(position).getUnit())) + " \u0e2b\u0e19\u0e48\u0e27\u0e22");
                    }
                }

            }else{
                holder.getLayoutNormalOrder().setVisibility(View.VISIBLE);
                holder.getLayoutSwOut().setVisibility(View.GONE);
                holder.getLayoutSwIn().setVisibility(View.GONE);
                holder.getTxtBank().setVisibility(View.VISIBLE);

                // Empty fund names skip setText instead of clearing it.
                if(!"".equals(orders.get(position).getFund_name())){
                    holder.getTxtFundName().setText(orders.get(position).getFund_name());
                }

                if("baht".equals(orders.get(position).getUnit_type())){
                    if(!"".equals(orders.get(position).getAmount())){
                        holder.getTxtTotalFund().setText(formatMoney.format(Double.parseDouble(orders.get(position).getAmount())) + " \u0e1a\u0e32\u0e17");
                    }
                }else if("unit".equals(orders.get(position).getUnit_type())){
                    if(!"".equals(orders.get(position).getUnit())){
                        holder.getTxtTotalFund().setText(formatUnit.format(Double.parseDouble(orders.get(position).getUnit())) + " \u0e2b\u0e19\u0e48\u0e27\u0e22");
                    }
                }
            }

            // Expects yyyy-MM-dd text; anything else makes parse throw ParseException, which the
            // catch below logs.
            if(!"".equals(orders.get(position).getOrder_date())){

                SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd");
                // Calendar only round-trips the parsed instant; DateUtils receives a two-y
                // pattern, while the result adapter passes three.
                Calendar now = Calendar.getInstance();
                Date myDate = ff.parse(orders.get(position).getOrder_date());
                now.setTime(myDate);

                // Buddhist era year
                holder.getTxtOrderDate().setText(DateUtils.formatBuddhistDateFromDate(now.getTime(), "dd MMM yy"));
            }else{
                holder.getTxtOrderDate().setText("");
            }

            // Only the bank name is checked; the account number is wrapped in parentheses after
            // it, so name X with account 123 shows "X (123)".
            if(!"".equals(orders.get(position).getBank_name())){
                holder.getTxtBank().setText(String.format("%s (%s)", orders.get(position).getBank_name(), orders.get(position).getBank_account_no()));
            }else{
                holder.getTxtBank().setText("");
            }
        }catch (Exception e){
            // The row keeps whatever the steps before the failure wrote; later steps do not run.
            Log.e(TAG, "onBindViewHolder :"+e.getMessage());
        }
    }

    /**
     * Holds the row's views, found once at construction, so binds only read cached references.
     */
    public static final class TWSOrderReviewViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtOrderType;
        private final TextView txtFundName;
        private final TextView txtTotalFund;
        private final TextView txtOrderDate;
        private final TextView txtBank;
        private final LinearLayout layoutNormalOrder;
        private final TextView txtFundNameOut;
        private final TextView txtTotalFundOut;
        private final LinearLayout layoutSwOut;
        private final TextView txtFundNameIn;
        private final LinearLayout layoutSwIn;


        public TWSOrderReviewViewHolder(View view) {
            super(view);

            // A missing id yields a null field, which throws at bind time and is caught there.
            layoutNormalOrder = view.findViewById(ViewIds.layout_normal_order);
            layoutSwOut = view.findViewById(ViewIds.layout_sw_out);
            layoutSwIn = view.findViewById(ViewIds.layout_sw_in);

            txtFundNameOut = view.findViewById(ViewIds.txt_fund_name_out);
            txtTotalFundOut = view.findViewById(ViewIds.txt_total_fund_out);
            txtFundNameIn = view.findViewById(ViewIds.txt_fund_name_in);
            TextView txtTotalFundIn = view.findViewById(ViewIds.txt_total_fund_in);

            txtOrderType = view.findViewById(ViewIds.txt_order_type);
            txtFundName = view.findViewById(ViewIds.txt_fund_name);
            txtTotalFund = view.findViewById(ViewIds.txt_total_fund);
            txtOrderDate = view.findViewById(ViewIds.txt_order_date);
            txtBank = view.findViewById(ViewIds.txt_bank);
        }

        public TextView getTxtOrderType() {
            return txtOrderType;
        }

        public TextView getTxtFundName() {
            return txtFundName;
        }

        public LinearLayout getLayoutNormalOrder() {
            return layoutNormalOrder;
        }

        public TextView getTxtTotalFund() {
            return txtTotalFund;
        }

        public TextView getTxtOrderDate() {
            return txtOrderDate;
        }

        public TextView getTxtBank() {
            return txtBank;
        }

        public TextView getTxtFundNameOut() {
            return txtFundNameOut;
        }

        public TextView getTxtTotalFundOut() {
            return txtTotalFundOut;
        }

        public LinearLayout getLayoutSwOut() {
            return layoutSwOut;
        }

        public TextView getTxtFundNameIn() {
            return txtFundNameIn;
        }

        public LinearLayout getLayoutSwIn() {
            return layoutSwIn;
        }

    }

    /**
     * Returns an empty label for unrecognized types, while the drawable helper falls back to the
     * buy badge.
     */
    private String getOrderTypeLabel(String orderType){
        switch (orderType) {
            case "subscription":
                return "\u0e0b\u0e37\u0e49\u0e2d";
            case "redemption":
                return "\u0e02\u0e32\u0e22";
            case "switching":
                return "\u0e2a\u0e31\u0e1a\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19";
            default:
                return "";
        }
    }

    private Drawable getOrderTypeDrawable(String orderType){
        switch (orderType) {
            case "subscription":
                return ContextCompat.getDrawable(context, R.drawable.button_tws_buy);
            case "redemption":
                return ContextCompat.getDrawable(context, R.drawable.button_tws_sell);
            case "switching":
                return ContextCompat.getDrawable(context, R.drawable.button_tws_switching);
            // Falls back to the subscription drawable so an unknown type still gets a badge
            // background.
            default:
                return ContextCompat.getDrawable(context, R.drawable.button_tws_buy);
        }
    }


}
