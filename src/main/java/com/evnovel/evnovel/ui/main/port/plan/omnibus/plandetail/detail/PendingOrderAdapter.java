/*
 * Binds a list of pending fund orders to rows of item_tws_cart_order in a RecyclerView.
 * onCreateViewHolder inflates a row and PendingOrderViewHolder caches its views; onBindViewHolder
 * then fills them from the order at that position. It picks a two-panel out/in layout for
 * switching orders and a single panel for other types, and decides whether the delete button
 * shows. Each bind attaches a new PendingOrderClickListener carrying that row's order, which
 * reaches back through getTag and getListener to log the click and hand the order to the
 * OnDeletePendingOrderListener. The adapter reads the list it was given but never changes it.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import rx.subjects.PublishSubject;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.tws.PendingOrderData;
import com.evnovel.evnovel.util.DateUtils;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Row count and contents follow the list passed in, so callers that change that list must notify
 * the adapter themselves.
 */
public final class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.PendingOrderViewHolder> {

    /**
     * Used to inflate rows and to load the badge drawables and the baht and unit strings.
     */
    private final Context context;
    private final OnDeletePendingOrderListener listener;
    /**
     * Simple class name, passed as the first argument of the analytics call when delete is
     * clicked.
     */
    private final String tag;
    /**
     * Held by reference, and getItemCount and onBindViewHolder read it directly on each call.
     */
    private final List<PendingOrderData> orders;

    /**
     * All three arguments are checked with Kotlin's Intrinsics, and a null one throws before any
     * field is set.
     */
    public PendingOrderAdapter(Context mContext, List<PendingOrderData> mListOrder,
                               OnDeletePendingOrderListener onDeletePendingOrderListener) {
        Intrinsics.checkParameterIsNotNull(mContext,"mContext");
        Intrinsics.checkParameterIsNotNull(mListOrder,"mListOrder");
        Intrinsics.checkParameterIsNotNull(onDeletePendingOrderListener,"onDeletePendingOrderListener");
        this.context = mContext;
        this.orders = mListOrder;
        this.listener = onDeletePendingOrderListener;
        String simpleName = PendingOrderAdapter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName,"TWSPendingOrderAdapter::class.java.simpleName");
        this.tag = simpleName;

        PublishSubject.create();
    }

    /**
     * Static accessors for the private fields, so that PendingOrderClickListener, a separate class
     * in this package, can reach them.
     */
    public static final OnDeletePendingOrderListener getListener(PendingOrderAdapter adapter) {
        return adapter.listener;
    }

    public static final String getTag(PendingOrderAdapter adapter) {
        return adapter.tag;
    }

    /**
     * Maps an order type to its badge background: the three known type literals select the buy,
     * sell and switching drawables, and any other value falls back to the buy drawable.
     * requireNonNull turns a missing drawable into a NullPointerException rather than a blank
     * badge. A null type throws from the string switch, so callers must pass a non-null value.
     */
    private final Drawable getStatusDrawable(String statusName) {
        switch(statusName) {
            case "ซื้อ":
                return Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.button_tws_buy));
            case "ขาย":
                return Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.button_tws_sell));
            case "สับเปลี่ยน":
                return Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.button_tws_switching));
            default:
                return Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.button_tws_buy));
        }
    }

    @Override
    public PendingOrderAdapter.PendingOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent,"parent");
        // attachToRoot is false because RecyclerView adds the row itself, while parent is still
        // passed so the row root's layout params are resolved.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_tws_cart_order, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view,"LayoutInflater.from(mCon…art_order, parent, false)");
        return new PendingOrderAdapter.PendingOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PendingOrderAdapter.PendingOrderViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder,"holder");
        Ref.ObjectRef dataRef = new Ref.ObjectRef();
        dataRef.element = ((PendingOrderData)this.orders.get(position));
        PendingOrderData data = (PendingOrderData)dataRef.element;
        TextView view = holder.getBtnEditOrder();
        Intrinsics.checkExpressionValueIsNotNull(view,"btn_edit_order");
        // The edit button is hidden on every bind, and nothing in this adapter shows it again.
        view.setVisibility(View.INVISIBLE);
        view = holder.getBtnDeleteOrder();
        Intrinsics.checkExpressionValueIsNotNull(view,"btn_delete_order");
        // Delete starts hidden and is shown further down only for one status and source pair, so a
        // recycled row never keeps a visible delete button from an earlier order.
        view.setVisibility(View.INVISIBLE);
        view = holder.getTxtTypeTitle();
        Intrinsics.checkExpressionValueIsNotNull(view,"txt_type_title");
        view.setText(this.context.getText(R.string.text_status_title));
        view = holder.getTxtOrderDate();
        Intrinsics.checkExpressionValueIsNotNull(view,"txt_order_date");
        // An empty order date shows N/A instead of being passed to formatDate.
        view.setText(data.getOrderDate().length() > 0 ? DateUtils.instance.formatDate(data.getOrderDate()) : "N/A");
        TextView textView = holder.getTxtOrderType();
        textView.setText(data.getOrder_type());
        textView.setBackground(this.getStatusDrawable(data.getOrder_type()));
        String amount = data.getAmount();
        // Switching orders, which use the same literal as the switching badge, show the out and in
        // panels and hide the normal panel; every other type does the reverse.
        if(Intrinsics.areEqual(data.getOrder_type(), "สับเปลี่ยน")) {
            LinearLayout layout = holder.getLayoutNormalOrder();
            Intrinsics.checkExpressionValueIsNotNull(layout,"layout_normal_order");
            layout.setVisibility(View.GONE);
            layout = holder.getLayoutSwOut();
            Intrinsics.checkExpressionValueIsNotNull(layout,"layout_sw_out");
            layout.setVisibility(View.VISIBLE);
            layout = holder.getLayoutSwIn();
            Intrinsics.checkExpressionValueIsNotNull(layout,"layout_sw_in");
            layout.setVisibility(View.VISIBLE);
            textView = holder.getTxtFundNameOut();
            Intrinsics.checkExpressionValueIsNotNull(textView,"txt_fund_name_out");
            // The out panel shows the order's fund name, and the in panel shows sw_to_fund.
            textView.setText(data.getFund_name());
            textView = holder.getTxtFundNameIn();
            Intrinsics.checkExpressionValueIsNotNull(textView,"txt_fund_name_in");
            textView.setText(data.getSw_to_fund());
            // Amount takes priority over unit. A non-empty amount is formatted to 2 decimals and
            // followed by the baht string; otherwise a non-empty unit is formatted to 4 decimals
            // and followed by the unit string; otherwise the text is cleared. For example, amount
            // "" with unit "10" takes the second branch and gives the formatted unit, a space,
            // then the unit label.
            if(amount.length() > 0) {
                textView = holder.getTxtTotalFundOut();
                Intrinsics.checkExpressionValueIsNotNull(textView,"txt_total_fund_out");
                StringBuilder builder = new StringBuilder();
                String formatted = FormatUtilsKt.formatAmount(data.getAmount(), 2);
                builder = builder.append(formatted).append(' ');
                formatted = this.context.getString(R.string.baht);
                textView.setText(builder.append(formatted).toString());
            } else if(data.getUnit().length() > 0) {
                textView = holder.getTxtTotalFundOut();
                Intrinsics.checkExpressionValueIsNotNull(textView,"txt_total_fund_out");
                textView.setText((new StringBuilder()).append(FormatUtilsKt.formatAmount(data.getUnit(), 4)).append(' ').append(this.context.getString(R.string.unit)).toString());
            } else {
                // Cleared so that a recycled row does not show the previous order's total.
                holder.getTxtTotalFundOut().setText("");
            }
        } else {
            LinearLayout layout = holder.getLayoutNormalOrder();
            Intrinsics.checkExpressionValueIsNotNull(layout,"layout_normal_order");
            layout.setVisibility(View.VISIBLE);
            layout = holder.getLayoutSwOut();
            Intrinsics.checkExpressionValueIsNotNull(layout,"layout_sw_out");
            layout.setVisibility(View.GONE);
            layout = holder.getLayoutSwIn();
            Intrinsics.checkExpressionValueIsNotNull(layout,"layout_sw_in");
            layout.setVisibility(View.GONE);
            textView = holder.getTxtFundName();
            Intrinsics.checkExpressionValueIsNotNull(textView,"txt_fund_name");
            textView.setText(data.getFund_name());
            // Same amount, then unit, then empty order as the switching branch, written to the
            // single-panel total view.
            if(amount.length() > 0) {
                textView = holder.getTxtTotalFund();
                Intrinsics.checkExpressionValueIsNotNull(textView,"txt_total_fund");
                StringBuilder builder = new StringBuilder();
                String formatted = FormatUtilsKt.formatAmount(data.getAmount(), 2);
                builder = builder.append(formatted).append(' ');
                formatted = this.context.getString(R.string.baht);
                textView.setText(builder.append(formatted).toString());
            } else if(data.getUnit().length() > 0) {
                textView = holder.getTxtTotalFund();
                Intrinsics.checkExpressionValueIsNotNull(textView,"txt_total_fund");
                textView.setText((new StringBuilder()).append(FormatUtilsKt.formatAmount(data.getUnit(), 4)).append(' ').append(this.context.getString(R.string.unit)).toString());
            } else {
                holder.getTxtTotalFund().setText("");
            }
        }

        // The first status literal is replaced by a fixed message, and any other status is shown
        // as received.
        if(Intrinsics.areEqual(data.getStatus(), "รอยืนยัน")) {
            view = holder.getTxtOrderBy();
            Intrinsics.checkExpressionValueIsNotNull(view,"txt_order_by");
            view.setText("อยู่ระหว่างทำรายการ");
        } else {
            view = holder.getTxtOrderBy();
            Intrinsics.checkExpressionValueIsNotNull(view,"txt_order_by");
            view.setText(data.getStatus());
            // Delete is offered only when status equals this literal and source is exactly
            // internet; both comparisons are exact string equality.
            if(Intrinsics.areEqual(data.getStatus(), "รอส่งคำสั่ง") && Intrinsics.areEqual(data.getSource(), "internet")) {
                view = holder.getBtnDeleteOrder();
                Intrinsics.checkExpressionValueIsNotNull(view,"btn_delete_order");
                view.setVisibility(View.VISIBLE);
            }
        }

        // A new listener replaces the old one on every bind, so a click always acts on the order
        // now shown in this row rather than one bound before recycling.
        holder.getBtnDeleteOrder().setOnClickListener(new PendingOrderClickListener(data, holder, this, dataRef));
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }



    /**
     * Receives the order whose delete button was tapped. The adapter does not remove it from its
     * list, so the implementer must update the list and notify the adapter.
     */
    public interface OnDeletePendingOrderListener {
        void onDeletePendingOrder(PendingOrderData orderData);
    }

    /**
     * Looks up each row view once at creation, so binds avoid repeated findViewById calls. A
     * layout missing one of these ids leaves that field null, and the not-null checks in
     * onBindViewHolder then throw.
     */
    public static final class PendingOrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtOrderType;

        private final TextView txtFundName;
        private final TextView txtTotalFund;
        private final TextView txtOrderDate;
        private final TextView txtOrderBy;
        private final TextView txtTypeTitle;

        private final LinearLayout layoutNormalOrder;
        private final LinearLayout layoutSwOut;
        private final LinearLayout layoutSwIn;
        private final TextView txtFundNameOut;
        private final TextView txtTotalFundOut;
        private final TextView txtFundNameIn;

        private final TextView btnEditOrder;
        private final TextView btnDeleteOrder;

        public PendingOrderViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view,"view");

            this.layoutNormalOrder = (LinearLayout)view.findViewById(ViewIds.layout_normal_order);
            this.layoutSwOut = (LinearLayout)view.findViewById(ViewIds.layout_sw_out);
            this.layoutSwIn = (LinearLayout)view.findViewById(ViewIds.layout_sw_in);

            this.txtFundNameOut = (TextView) view.findViewById(ViewIds.txt_fund_name_out);
            this.txtTotalFundOut = (TextView) view.findViewById(ViewIds.txt_total_fund_out);
            this.txtFundNameIn = (TextView) view.findViewById(ViewIds.txt_fund_name_in);
            TextView txtTotalFundIn = (TextView) view.findViewById(ViewIds.txt_total_fund_in);
            this.txtOrderType = (TextView) view.findViewById(ViewIds.txt_order_type);

            this.btnEditOrder = (TextView) view.findViewById(ViewIds.btn_edit_order);;
            this.btnDeleteOrder = (TextView) view.findViewById(ViewIds.btn_delete_order);;

            this.txtFundName =(TextView) view.findViewById(ViewIds.txt_fund_name);
            this.txtTotalFund =(TextView) view.findViewById(ViewIds.txt_total_fund);
            this.txtOrderDate =(TextView) view.findViewById(ViewIds.txt_order_date);
            this.txtOrderBy =(TextView) view.findViewById(ViewIds.txt_order_by);
             this.txtTypeTitle =(TextView) view.findViewById(ViewIds.txt_type_title);
        }

        public final TextView getTxtOrderType() {
            return this.txtOrderType;
        }



        public final TextView getTxtFundName() {
            return this.txtFundName;
        }

        public final TextView getTxtTotalFund() {
            return this.txtTotalFund;
        }

        public final TextView getTxtOrderDate() {
            return this.txtOrderDate;
        }

        public final TextView getTxtOrderBy() {
            return this.txtOrderBy;
        }

        public final TextView getTxtTypeTitle() {
            return this.txtTypeTitle;
        }

        public final LinearLayout getLayoutNormalOrder() {
            return this.layoutNormalOrder;
        }

        public final LinearLayout getLayoutSwOut() {
            return this.layoutSwOut;
        }

        public final LinearLayout getLayoutSwIn() {
            return this.layoutSwIn;
        }

        public final TextView getTxtFundNameOut() {
            return this.txtFundNameOut;
        }

        public final TextView getTxtTotalFundOut() {
            return this.txtTotalFundOut;
        }

        public final TextView getTxtFundNameIn() {
            return this.txtFundNameIn;
        }


        public final TextView getBtnEditOrder() {
            return this.btnEditOrder;
        }

        public final TextView getBtnDeleteOrder() {
            return this.btnDeleteOrder;
        }
    }
}
