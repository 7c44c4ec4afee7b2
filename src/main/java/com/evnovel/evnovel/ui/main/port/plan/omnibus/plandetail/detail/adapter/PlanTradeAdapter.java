/*
 * Lists two fixed actions, top-up and trade, as cards in a bottom sheet. onBindViewHolder passes
 * the adapter's current listener into each row's bind. There, the card's background, icon and
 * texts are set by position, and a click listener is attached that reports the matching
 * PlanTradeAction. Since the listener is only read while binding, setActionListener has to be
 * called before the rows are bound, or a bound row keeps whatever listener it captured.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;

import kotlin.jvm.internal.Intrinsics;

public final class PlanTradeAdapter extends RecyclerView.Adapter<PlanTradeAdapter.PlanTradeViewHolder> {
    
    /**
     * Stays null until setActionListener is called; rows bound while it is null get click
     * listeners that do nothing.
     */
    private FlaggedItemListener<PlanTradeFragment.PlanTradeAction> actionListener;

    @Override
    public void onBindViewHolder(PlanTradeAdapter.PlanTradeViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The listener is handed over at each bind, so a later setActionListener reaches a row
        // only after that row is bound again.
        holder.bind(position, this.actionListener);
    }

    @Override
    public PlanTradeAdapter.PlanTradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_plan_trade, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026lan_trade, parent, false)");
        return new PlanTradeAdapter.PlanTradeViewHolder(view);
    }

    /**
     * PlanTradeFragment calls this before it attaches the adapter, so the first binding already
     * sees the listener.
     */
    public final void setActionListener(FlaggedItemListener<PlanTradeFragment.PlanTradeAction> callback) {
        this.actionListener = callback;
    }

    @Override
    public int getItemCount() {
        // Always two rows: position 0 is top-up and position 1 is trade.
        return 2;
    }

    public static final class PlanTradeViewHolder extends RecyclerView.ViewHolder {
        
        public PlanTradeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Each bind replaces the card's click listener with a new one, so a recycled card reports
         * the action of its current position.
         */
        public final void bind(int position, FlaggedItemListener<PlanTradeFragment.PlanTradeAction> actionListener) {
            View view = this.itemView;
            switch (position) {
            // The top-up card has an orange rounded border and a pie-chart icon, and its click
            // reports TOP_UP.
            case 0: {
                ((ConstraintLayout) view.findViewById(ViewIds.layoutPlanTrade)).setBackgroundResource(R.drawable.shape_box_line_round_orange);
                ((AppCompatImageView) view.findViewById(ViewIds.ivIcon)).setImageResource(R.drawable.ic_topup_pie_chart_orange);
                TextView tvTitle = (AppCompatTextView) view.findViewById(ViewIds.tvTitle);
                Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
                tvTitle.setText(view.getContext().getString(R.string.txt_plan_detail_top_up_title));
                TextView tvDescription = (AppCompatTextView) view.findViewById(ViewIds.tvDescription);
                Intrinsics.checkNotNullExpressionValue(tvDescription, "tvDescription");
                tvDescription.setText(view.getContext().getString(R.string.txt_plan_detail_top_up_detail));
                ConstraintLayout layoutPlanTrade = (ConstraintLayout) view.findViewById(ViewIds.layoutPlanTrade);
                layoutPlanTrade.setOnClickListener(new TopUpClickListener(position, actionListener));
                break;
            }
            // The trade card has a gray rounded border and a list icon, and its click reports
            // TRADE.
            case 1: {
                ((ConstraintLayout) view.findViewById(ViewIds.layoutPlanTrade)).setBackgroundResource(R.drawable.shape_box_line_round_gray);
                ((AppCompatImageView) view.findViewById(ViewIds.ivIcon)).setImageResource(R.drawable.ic_list_orange);
                TextView tvTitle = (AppCompatTextView) view.findViewById(ViewIds.tvTitle);
                Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
                tvTitle.setText(view.getContext().getString(R.string.txt_plan_detail_trade_title));
                TextView tvDescription = (AppCompatTextView) view.findViewById(ViewIds.tvDescription);
                Intrinsics.checkNotNullExpressionValue(tvDescription, "tvDescription");
                tvDescription.setText(view.getContext().getString(R.string.txt_plan_detail_trade_detail));
                ConstraintLayout layoutPlanTrade = (ConstraintLayout) view.findViewById(ViewIds.layoutPlanTrade);
                layoutPlanTrade.setOnClickListener(new TradeClickListener(position, actionListener));
                break;
            }
            }

        }
    }
}
