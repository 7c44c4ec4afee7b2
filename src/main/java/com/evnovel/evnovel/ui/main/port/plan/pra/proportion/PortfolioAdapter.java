/*
 * Shows a list of portfolio entries in a RecyclerView, one row per item, with the fund name and
 * the old and new recommended percentages. onCreateViewHolder inflates each row, and
 * onBindViewHolder hands the item at that position plus the current listener to ViewHolder.bind.
 * bind fills the texts, colours the new percentage by the direction of change and wires the row's
 * clickable layout to a PortfolioClickListener. The listener is read at bind time, so setListener
 * must be called before rows are bound for their taps to be delivered.
 */
package com.evnovel.evnovel.ui.main.port.plan.pra.proportion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentViewPortfolio;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.List;

import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;

public final class PortfolioAdapter extends RecyclerView.Adapter<PortfolioAdapter.ViewHolder> {
    /**
     * Null until setListener is called; rows bound while it is null get a click handler that does
     * nothing.
     */
    private OnPortfolioClickListener listener;
    /**
     * Stored exactly as passed in, and positions index straight into it, so its size is the row
     * count.
     */
    private final List<PraInvestmentViewPortfolio> listItem;

    public PortfolioAdapter(List<PraInvestmentViewPortfolio> listItem) {
        super();
        this.listItem = listItem;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(listItem.get(position), listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pra_proportion, parent, false);
        return new ViewHolder(view);
    }

    public final void setListener(OnPortfolioClickListener onPortfolioClickListener) {
        listener = onPortfolioClickListener;
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemsView) {
            super(itemsView);
        }

        /**
         * Fills one row from data; a null percentage is formatted from "0" and still gets the
         * percent sign appended.
         */
        public final void bind(PraInvestmentViewPortfolio data, OnPortfolioClickListener listener) {
            View itemView = this.itemView;
            TextView tvFundName = (AppCompatTextView) itemView.findViewById(ViewIds.tvFundName);
            tvFundName.setText(data.getFundName());

            TextView tvOldRecommend = (AppCompatTextView) itemView.findViewById(ViewIds.tvOldRecommend);
            String percentOld = data.getPercentOld();
            tvOldRecommend.setText(new StringBuilder()
                    .append(FormatUtilsKt.formatWithDefault(percentOld != null ? percentOld : "0", 2))
                    .append('%')
                    .toString());

            TextView tvNewRecommend = (AppCompatTextView) itemView.findViewById(ViewIds.tvNewRecommend);
            String percentNew = data.getPercentNew();
            tvNewRecommend.setText(new StringBuilder()
                    .append(FormatUtilsKt.formatWithDefault(percentNew != null ? percentNew : "0", 2))
                    .append('%')
                    .toString());

            // Both percentages are parsed again as doubles just for the comparison; null or
            // unparseable text counts as 0.0, so "abc" gives 0.0.
            double newValue = 0.0;
            String newText = data.getPercentNew();
            if (newText != null) {
                Double parsed = StringsKt.toDoubleOrNull(newText);
                if (parsed != null) {
                    newValue = parsed;
                }
            }
            double oldValue = 0.0;
            String oldText = data.getPercentOld();
            if (oldText != null) {
                Double parsed = StringsKt.toDoubleOrNull(oldText);
                if (parsed != null) {
                    oldValue = parsed;
                }
            }

            // Positive means the new recommendation is higher than the old one.
            double newDiff = newValue - oldValue;
            // Example: old "10.5" and new "12" give 1.5, so the new text turns green; new "8"
            // gives -2.5 and turns red_error; equal values leave the text colour as it already
            // was.
            if (newDiff > 0) {
                ((AppCompatTextView) itemView.findViewById(ViewIds.tvNewRecommend)).setTextColor(
                        ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.green));
            } else if (newDiff < 0) {
                ((AppCompatTextView) itemView.findViewById(ViewIds.tvNewRecommend)).setTextColor(
                        ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red_error));
            }

            ((LinearLayout) itemView.findViewById(ViewIds.layoutClickable))
                    .setOnClickListener(new PortfolioClickListener(data, listener));
        }
    }

    /**
     * Callback for a tapped row; PraProportionFragment implements it to open the detail sheet.
     */
    public interface OnPortfolioClickListener {
        void onPortfolioClick(PraInvestmentViewPortfolio data);
    }
}
