/*
 * Renders a list of TWSDateslip records as RecyclerView rows, each inflated from
 * view_holder_date_slip. The owner passes a list through setItems, which rebinds every row.
 * getItemCount and getItem read that same reference and treat a null list as empty. Each row shows
 * the fund name, the order and next order dates, a colored buy, sell or switch label chosen from
 * the order type, and a price chosen from the unit type.
 */
package com.evnovel.evnovel.ui.main.trade.tws.dateslip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.List;

public final class DateSlipAdapter extends RecyclerView.Adapter<DateSlipAdapter.DateSlipViewHolder> {

    /**
     * Held by reference, not copied; it stays null until setItems is called, and the fragment
     * calls setItems only for a non-empty list.
     */
    private List<TWSDateslip> items;

    /**
     * Returns null instead of throwing when no list has been set; once a list is set, an
     * out-of-range position still throws from List.get.
     */
    public final TWSDateslip getItem(int position) {
        List<TWSDateslip> list = this.items;
        return list != null ? list.get(position) : null;
    }

    @Override
    public void onBindViewHolder(DateSlipViewHolder holder, int item) {
        // The second argument is the adapter position; a null from getItem makes bind return and
        // leaves the row untouched.
        holder.bind(getItem(item));
    }

    @Override
    public DateSlipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_date_slip, parent, false);
        return new DateSlipViewHolder(inflatedView);
    }

    /**
     * Replacing the list rebinds every row, since no per-item difference is computed.
     */
    public final void setItems(List<TWSDateslip> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<TWSDateslip> list = this.items;
        return list != null ? list.size() : 0;
    }

    public static final class DateSlipViewHolder extends RecyclerView.ViewHolder {
        public DateSlipViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(TWSDateslip data) {
            View view = this.itemView;
            // Null arrives when the adapter has no list, and the row keeps whatever it showed
            // before.
            if (data == null) {
                return;
            }
            ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipFundName)).setText(data.getFundName());
            ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipCurrentDate)).setText(DateUtils.formatDate(data.getOrderDate()));
            ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipNextDate)).setText(DateUtils.formatDate(data.getNextOrderDate()));
            ((AppCompatImageView) view.findViewById(ViewIds.ivDateSlipIcAdjust)).setVisibility(View.GONE);
            ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipFundNameAdjust)).setVisibility(View.GONE);
            // Both adjust views were hidden just above so that a recycled row that once showed a
            // switch does not keep them; only the switch case turns them back on. Buy and
            // subscription share the buy label in green, and sell and redemption share the sell
            // label in red; a null or unmatched type leaves the status text and color unchanged.
            String status = data.getOrderType();
            if (status != null) {
                switch (status) {
                    case "buy":
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setText(view.getContext().getString(R.string.txt_modal_change_date_buy));
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.green));
                        break;
                    case "sell":
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setText(view.getContext().getString(R.string.txt_modal_change_date_sell));
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red));
                        break;
                    case "subscription":
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setText(view.getContext().getString(R.string.txt_modal_change_date_buy));
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.green));
                        break;
                    case "redemption":
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setText(view.getContext().getString(R.string.txt_modal_change_date_sell));
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red));
                        break;
                    // Both spellings take the switch path, which also shows the target fund from
                    // getSwInFundName next to the adjust icon.
                    case "switch":
                    case "switching":
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setText(view.getContext().getString(R.string.txt_modal_change_date_switch));
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipStatus)).setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.blue));
                        ((AppCompatImageView) view.findViewById(ViewIds.ivDateSlipIcAdjust)).setVisibility(View.VISIBLE);
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipFundNameAdjust)).setVisibility(View.VISIBLE);
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipFundNameAdjust)).setText(data.getSwInFundName());
                        break;
                }
            }
            // With "baht", the amount is shown with 2 decimals through formatOutstandingBathRaw.
            // With "unit", the unit count is shown with 4 decimals through formatUnit. Any other
            // or null type leaves tvDateSlipPrice unchanged.
            String unitType = data.getUnitType();
            if (unitType != null) {
                switch (unitType.hashCode()) {
                    case 3016075:
                        // The hash only narrows the case; equals confirms the string, and a
                        // mismatch ends bind without setting a price.
                        if (!unitType.equals("baht")) {
                            return;
                        }
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipPrice)).setText(FormatUtilsKt.formatOutstandingBathRaw(FormatUtilsKt.formatAmount(data.getAmount(), 2)));
                        return;
                    case 3594628:
                        if (!unitType.equals("unit")) {
                            return;
                        }
                        ((AppCompatTextView) view.findViewById(ViewIds.tvDateSlipPrice)).setText(FormatUtilsKt.formatUnit(FormatUtilsKt.formatAmount(data.getUnit(), 4)));
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
