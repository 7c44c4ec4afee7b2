/*
 * Renders cart orders as rows of item_tws_cart_order and reports taps on each row's edit and
 * delete buttons as RxJava streams of the tapped order. The list passed in is kept by reference
 * and read by position on every bind, so the caller's changes show once rows are rebound. Each
 * bind picks the normal or switching section and writes the fund names and a truncated amount or
 * unit total. It then writes the order date through DateUtils and the order type and created type
 * labels from the private lookup methods. Callers subscribe through getDeleteClicks and
 * getEditClicks.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.tws.TWSCartListData;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.subjects.PublishSubject;
import com.evnovel.evnovel.util.format.DateUtils;

public final class TWSCartListAdapter extends RecyclerView.Adapter<TWSCartListAdapter.ViewHolder> {
    private static final String TAG = TWSCartListAdapter.class.getSimpleName();

    /**
     * Stored as the caller's own list; getItemCount and every bind read it directly, so a change
     * to it needs a matching notify call on the adapter before rows reflect it.
     */
    private final List<TWSCartListData> orders;
    private final Context context;
    /**
     * A PublishSubject is hot: a tap reaches only the subscribers present at that moment, so taps
     * made before the screen subscribes are dropped rather than replayed.
     */
    private final PublishSubject<TWSCartListData> deleteSubject;
    /**
     * Same delivery rule as deleteSubject, for the edit button.
     */
    private final PublishSubject<TWSCartListData> editSubject;

    /**
     * Both arguments must be non-null; the Intrinsics checks throw on null, naming the parameter
     * by the string given.
     */
    public TWSCartListAdapter(Context context, List<TWSCartListData> mListCartOrder) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        Intrinsics.checkParameterIsNotNull(mListCartOrder, "mListCartOrder");
        this.context = context;
        this.orders = mListCartOrder;
        deleteSubject = PublishSubject.create();
        editSubject = PublishSubject.create();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attach step to RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tws_cart_order, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon…art_order, parent, false)");

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // Any exception while binding is only logged, such as a non-numeric amount or an
        // unparseable date. Binding stops at that point, so later fields keep whatever the
        // recycled holder had from its previous row. The click listeners are set first.
        try {

                // Captured once per bind, so each listener emits this exact order object even if
                // the list changes later without the row being rebound. Setting the listeners on
                // every bind replaces the ones left from the holder's previous row.
                final TWSCartListData item = orders.get(position);

                holder.getBtnDeleteOrder().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        deleteSubject.onNext(item);
                    }
                });
                holder.getBtnEditOrder().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        editSubject.onNext(item);
                    }
                });

                // Both formats truncate instead of rounding and group by thousands, with two
                // decimals for money and four for units. For example, an amount of 1234567.899
                // shows as 1,234,567.89 and a unit count of 10.123456 as 10.1234. Symbols follow
                // the device's default locale, and new instances are built on every bind.
                DecimalFormat formatMoney = new DecimalFormat("#,###,##0.00");
                DecimalFormat formatUnit = new DecimalFormat("#,###,##0.0000");
                formatMoney.setRoundingMode(RoundingMode.DOWN);
                formatUnit.setRoundingMode(RoundingMode.DOWN);

                // An empty order type leaves the badge text and background from the holder's
                // previous row; an unrecognised non-empty type gets an empty label on the buy
                // background.
                if (!Intrinsics.areEqual(orders.get(position).getOrder_type(), "")) {
                    TextView txt_order_type = holder.getTxtOrderType();
                    Intrinsics.checkExpressionValueIsNotNull(txt_order_type, "holder.txt_order_type");
                    txt_order_type.setText(orderTypeLabel(orders.get(position).getOrder_type()));

                    TextView txt_order_type2 = holder.getTxtOrderType();
                    Intrinsics.checkExpressionValueIsNotNull(txt_order_type2, "holder.txt_order_type");
                    txt_order_type2.setBackground(orderTypeBackground(orders.get(position).getOrder_type()));
                }

                // Switching orders show the out and in sections and hide the normal one; the total
                // goes only to the out section, and both fund names are set without an empty
                // check.
                if (Intrinsics.areEqual(orders.get(position).getOrder_type(), "switching")) {
                    LinearLayout layout_normal_order = holder.getLayoutNormalOrder();
                    Intrinsics.checkExpressionValueIsNotNull(layout_normal_order, "holder.layout_normal_order");
                    layout_normal_order.setVisibility(View.GONE);
                    LinearLayout layout_sw_out = holder.getLayoutSwitchOut();
                    Intrinsics.checkExpressionValueIsNotNull(layout_sw_out, "holder.layout_sw_out");
                    layout_sw_out.setVisibility(View.VISIBLE);
                    LinearLayout layout_sw_in = holder.getLayoutSwitchIn();
                    Intrinsics.checkExpressionValueIsNotNull(layout_sw_in, "holder.layout_sw_in");
                    layout_sw_in.setVisibility(View.VISIBLE);

                    TextView txt_fund_name_out = holder.getTxtFundNameOut();
                    Intrinsics.checkExpressionValueIsNotNull(txt_fund_name_out, "holder.txt_fund_name_out");
                    txt_fund_name_out.setText(orders.get(position).getFund_name());

                    TextView txt_fund_name_in = holder.getTxtFundNameIn();
                    Intrinsics.checkExpressionValueIsNotNull(txt_fund_name_in, "holder.txt_fund_name_in");
                    txt_fund_name_in.setText(orders.get(position).getSw_in_fund_name());

                    // Baht totals come from the amount field and unit totals from the unit field;
                    // an empty value or any other unit type leaves the total text unchanged. A
                    // non-numeric value makes parseDouble throw, which ends the bind in the catch
                    // below. For example, an amount of "5000" becomes 5,000.00 followed by the
                    // baht suffix.
                    if (Intrinsics.areEqual(orders.get(position).getUnit_type(), "baht")) {
                        if (!Intrinsics.areEqual(orders.get(position).getAmount(), "")) {
                            TextView txt_total_fund_out = holder.getTxtTotalFundOut();
                            Intrinsics.checkExpressionValueIsNotNull(txt_total_fund_out, "holder.txt_total_fund_out");
                            String value = formatMoney.format(Double.parseDouble(orders.get(position).getAmount())) + " บาท";
                            txt_total_fund_out.setText(value);
                        }
                    } else if (Intrinsics.areEqual(orders.get(position).getUnit_type(), "unit")) {
                        if (!Intrinsics.areEqual(orders.get(position).getUnit(), "")) {
                            TextView txt_total_fund_out = holder.getTxtTotalFundOut();
                            Intrinsics.checkExpressionValueIsNotNull(txt_total_fund_out, "holder.txt_total_fund_out");
                            String value = formatUnit.format(Double.parseDouble(orders.get(position).getUnit())) + " หน่วย";
                            txt_total_fund_out.setText(value);
                        }
                    }

                } else {
                    // Every order type other than switching, empty included, uses the single-fund
                    // layout and hides both switch sections.
                    LinearLayout layout_normal_order = holder.getLayoutNormalOrder();
                    Intrinsics.checkExpressionValueIsNotNull(layout_normal_order, "holder.layout_normal_order");
                    layout_normal_order.setVisibility(View.VISIBLE);
                    LinearLayout layout_sw_out = holder.getLayoutSwitchOut();
                    Intrinsics.checkExpressionValueIsNotNull(layout_sw_out, "holder.layout_sw_out");
                    layout_sw_out.setVisibility(View.GONE);
                    LinearLayout layout_sw_in = holder.getLayoutSwitchIn();
                    Intrinsics.checkExpressionValueIsNotNull(layout_sw_in, "holder.layout_sw_in");
                    layout_sw_in.setVisibility(View.GONE);

                    // Empty fund names clear the field, so a recycled row does not keep the name
                    // from its earlier order.
                    if (!Intrinsics.areEqual(orders.get(position).getFund_name(), "")) {
                        TextView txt_fund_name = holder.getTxtFundName();
                        Intrinsics.checkExpressionValueIsNotNull(txt_fund_name, "holder.txt_fund_name");
                        txt_fund_name.setText(orders.get(position).getFund_name());
                    } else {
                        TextView txt_fund_name = holder.getTxtFundName();
                        Intrinsics.checkExpressionValueIsNotNull(txt_fund_name, "holder.txt_fund_name");
                        txt_fund_name.setText("");
                    }

                    // Same baht or unit rule as the switching branch, written to the normal total
                    // instead.
                    if (Intrinsics.areEqual(orders.get(position).getUnit_type(), "baht")) {
                        if (!Intrinsics.areEqual(orders.get(position).getAmount(), "")) {
                            TextView txt_total_fund = holder.getTxtTotalFund();
                            Intrinsics.checkExpressionValueIsNotNull(txt_total_fund, "holder.txt_total_fund");
                            String value = formatMoney.format(Double.parseDouble(orders.get(position).getAmount())) + " บาท";
                            txt_total_fund.setText(value);
                        }
                    } else if (Intrinsics.areEqual(orders.get(position).getUnit_type(), "unit")) {
                        if (!Intrinsics.areEqual(orders.get(position).getUnit(), "")) {
                            TextView txt_total_fund = holder.getTxtTotalFund();
                            Intrinsics.checkExpressionValueIsNotNull(txt_total_fund, "holder.txt_total_fund");
                            String value = formatUnit.format(Double.parseDouble(orders.get(position).getUnit())) + " หน่วย";
                            txt_total_fund.setText(value);
                        }
                    }
                }

                // An empty date leaves the previous row's date text. The date is parsed as
                // year-month-day in the default locale and time zone with SimpleDateFormat's
                // default lenient parsing. Out-of-range month or day values therefore roll over
                // instead of failing, while text in another shape throws ParseException and ends
                // the bind.
                if (!Intrinsics.areEqual(orders.get(position).getOrder_date(), "")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    Calendar now = Calendar.getInstance();

                    Date date = dateFormat.parse(orders.get(position).getOrder_date());
                    now.setTime(date);

                    TextView txt_order_date = holder.getTxtOrderDate();
                    Intrinsics.checkExpressionValueIsNotNull(txt_order_date, "holder.txt_order_date");
                    txt_order_date.setText(DateUtils.formatBuddhistDateFromDate(now.getTime(), "dd MMM yy"));
                }

                // Only "pra" has an icon, and every other created type hides it. An
                // empty created type also clears the label.
                if (!Intrinsics.areEqual(orders.get(position).getCreated_type(), "")) {
                    Drawable icon = createdTypeIcon(orders.get(position).getCreated_type());
                    if (icon != null) {
                        holder.getIvTypeIcon().setImageDrawable(icon);
                        ImageView ivTypeIcon = holder.getIvTypeIcon();
                        Intrinsics.checkExpressionValueIsNotNull(ivTypeIcon, "holder.ivTypeIcon");
                        ivTypeIcon.setVisibility(View.VISIBLE);
                    } else {
                        ImageView ivTypeIcon = holder.getIvTypeIcon();
                        Intrinsics.checkExpressionValueIsNotNull(ivTypeIcon, "holder.ivTypeIcon");
                        ivTypeIcon.setVisibility(View.GONE);
                    }

                    TextView txt_order_by = holder.getTxtOrderBy();
                    Intrinsics.checkExpressionValueIsNotNull(txt_order_by, "holder.txt_order_by");
                    txt_order_by.setText(createdTypeLabel(orders.get(position).getCreated_type()));
                } else {
                    ImageView ivTypeIcon = holder.getIvTypeIcon();
                    Intrinsics.checkExpressionValueIsNotNull(ivTypeIcon, "holder.ivTypeIcon");
                    ivTypeIcon.setVisibility(View.GONE);

                    TextView txt_order_by = holder.getTxtOrderBy();
                    Intrinsics.checkExpressionValueIsNotNull(txt_order_by, "holder.txt_order_by");
                    txt_order_by.setText("");
                }

        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder : " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so it tracks whatever the caller has put in that
        // list.
        return orders.size();
    }

    /**
     * A null type makes the string switch throw NullPointerException; inside onBindViewHolder that
     * is caught and ends the bind.
     */
    private String createdTypeLabel(String createdType) {
        // Unknown types are shown as-is
        String value = createdType;
        switch (createdType) {
            case "user":
                value = "ผู้ใช้สร้าง";
                break;
            case "pra":
                value = "ปรับพอร์ต";
                break;
            case "pra-edited":
                value = "ปรับพอร์ตแก้ไข";
                break;
        }
        return value;
    }

    /**
     * Returns the cart icon drawable only for "pra" and null for every other code; a null code
     * throws NullPointerException at the switch.
     */
    private Drawable createdTypeIcon(String createdType) {
        switch (createdType) {
            case "pra":
                return ContextCompat.getDrawable(context, R.drawable.ic_cart_pra_type);
            default:
                return null;
        }
    }

    /**
     * Maps the three order types to their labels; any other code yields an empty string, and a
     * null code throws at the switch.
     */
    private String orderTypeLabel(String orderType) {
        String value = "";
        switch (orderType) {
            case "subscription":
                value = "ซื้อ";
                break;
            case "redemption":
                value = "ขาย";
                break;
            case "switching":
                value = "สับเปลี่ยน";
                break;
        }
        return value;
    }

    /**
     * Picks the badge for subscription, redemption or switching and falls back to the buy badge
     * for any other code. A null drawable from ContextCompat triggers Intrinsics.throwNpe, which
     * the bind's catch turns into a log line.
     */
    private Drawable orderTypeBackground(String orderType) {
        Drawable value;
        switch (orderType) {
            case "subscription":
                value = ContextCompat.getDrawable(context, R.drawable.button_tws_buy);
                if (value == null) {
                    Intrinsics.throwNpe();
                }
                return value;
            case "redemption":
                value = ContextCompat.getDrawable(context, R.drawable.button_tws_sell);
                if (value == null) {
                    Intrinsics.throwNpe();
                }
                return value;
            case "switching":
                value = ContextCompat.getDrawable(context, R.drawable.button_tws_switching);
                if (value == null) {
                    Intrinsics.throwNpe();
                }
                return value;
        }

        value = ContextCompat.getDrawable(context, R.drawable.button_tws_buy);
        if (value == null) {
            Intrinsics.throwNpe();
        }
        return value;
    }

    /**
     * Exposes the subject only as an Observable, so subscribers cannot push events themselves;
     * taps arrive on the UI thread that runs the click listener.
     */
    public final Observable<TWSCartListData> getDeleteClicks() {
        return  deleteSubject.asObservable();
    }

    /**
     * Same as getDeleteClicks, for edit taps.
     */
    public final Observable<TWSCartListData> getEditClicks() {
        return editSubject.asObservable();
    }

    /**
     * Looks up every row view once, when RecyclerView creates the holder, so binding reuses the
     * references instead of searching the view tree each time.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtFundName;
        private final TextView txtTotalFund;
        private final TextView txtFundNameIn;
        private final TextView txtOrderType;
        private final TextView txtOrderDate;
        private final TextView txtFundNameOut;
        private final TextView txtOrderBy;
        private final TextView txtTotalFundOut;
        private final TextView btnEditOrder;
        private final TextView btnDeleteOrder;
        private final LinearLayout layoutNormalOrder;
        private final LinearLayout layoutSwitchIn;
        private final LinearLayout layoutSwitchOut;
        private final ImageView ivTypeIcon;

        /**
         * Each cast assumes the layout's view with that id has the cast type; a different type
         * throws ClassCastException here, while an id absent from the layout leaves the field
         * null.
         */
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.layoutNormalOrder = (LinearLayout) view.findViewById(ViewIds.layout_normal_order);
            this.layoutSwitchOut = (LinearLayout) view.findViewById(ViewIds.layout_sw_out);
            this.layoutSwitchIn = (LinearLayout) view.findViewById(ViewIds.layout_sw_in);
            this.txtFundNameOut = (TextView) view.findViewById(ViewIds.txt_fund_name_out);
            this.txtTotalFundOut = (TextView) view.findViewById(ViewIds.txt_total_fund_out);
            this.txtFundNameIn = (TextView) view.findViewById(ViewIds.txt_fund_name_in);
            TextView txt_total_fund_in = (TextView) view.findViewById(ViewIds.txt_total_fund_in);
            this.txtOrderType = (TextView) view.findViewById(ViewIds.txt_order_type);
            this.btnEditOrder = (TextView) view.findViewById(ViewIds.btn_edit_order);
            this.btnDeleteOrder = (TextView) view.findViewById(ViewIds.btn_delete_order);
            this.txtFundName = (TextView) view.findViewById(ViewIds.txt_fund_name);
            this.txtTotalFund = (TextView) view.findViewById(ViewIds.txt_total_fund);
            this.txtOrderDate = (TextView) view.findViewById(ViewIds.txt_order_date);
            this.txtOrderBy = (TextView) view.findViewById(ViewIds.txt_order_by);
            this.ivTypeIcon = (ImageView) view.findViewById(ViewIds.ivTypeIcon);
        }

        /**
         * The getters return the views cached by the constructor with no further lookup; a view
         * missing from the layout comes back as null, the Intrinsics checks in onBindViewHolder
         * then throw, and the catch there logs it.
         */
        public final TextView getTxtOrderDate() {
            return txtOrderDate;
        }

        public final TextView getTxtFundName() {
            return txtFundName;
        }

        public final TextView getTxtTotalFund() {
            return txtTotalFund;
        }

        public final TextView getTxtOrderType() {
            return txtOrderType;
        }

        public final LinearLayout getLayoutNormalOrder() {
            return layoutNormalOrder;
        }

        public final LinearLayout getLayoutSwitchOut() {
            return layoutSwitchOut;
        }

        public final TextView getTxtOrderBy() {
            return txtOrderBy;
        }

        public final LinearLayout getLayoutSwitchIn() {
            return layoutSwitchIn;
        }

        public final TextView getTxtTotalFundOut() {
            return txtTotalFundOut;
        }

        public final TextView getTxtFundNameOut() {
            return txtFundNameOut;
        }

        public final TextView getTxtFundNameIn() {
            return txtFundNameIn;
        }

        public final TextView getBtnDeleteOrder() {
            return btnDeleteOrder;
        }

        public final TextView getBtnEditOrder() {
            return btnEditOrder;
        }

        public final ImageView getIvTypeIcon() {
            return ivTypeIcon;
        }
    }
}
