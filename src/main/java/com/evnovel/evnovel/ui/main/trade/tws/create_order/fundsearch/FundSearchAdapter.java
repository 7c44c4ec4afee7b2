/*
 * Binds a list of funds to rows showing the short and Thai full name, and reports a tapped fund to
 * the click listener. setFundList replaces the list and redraws every row. A null list becomes an
 * empty one, so binding and counting never see null.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.fundsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the trade funds a user can pick (to buy, sell or switch). A tap hands the fund to the
 * listener's onItemRemoved, the callback the order screens implement to take the chosen fund.
 */
public final class FundSearchAdapter extends RecyclerView.Adapter<FundSearchAdapter.ViewHolder> {

    /**
     * Never null: it starts empty, and setFundList replaces null with an empty list.
     */
    private List<TWSFundData> fundList = new ArrayList<>();
    private FlaggedItemListener<TWSFundData> clickListener;

    /**
     * Returns the adapter's own list, not a copy.
     */
    public final List<TWSFundData> getFundList() {
        return fundList;
    }

    public final void setFundList(List<TWSFundData> fundList) {
        this.fundList = fundList == null ? new ArrayList<TWSFundData>() : fundList;
        notifyDataSetChanged();
    }

    public final FlaggedItemListener<TWSFundData> getClickListener() {
        return clickListener;
    }

    public final void setClickListener(FlaggedItemListener<TWSFundData> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_tws_fund_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener created below can capture it.
        final TWSFundData fund = fundList.get(position);
        holder.fundName.setText(fund.getFundName());
        holder.fundFullName.setText(fund.getFullNameTh());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // With no listener set, the tap is ignored.
                    clickListener.onItemRemoved(fund);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fundList.size();
    }

    /**
     * Looks up both text views once per holder, so binding only sets their text.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView fundName;
        final TextView fundFullName;

        ViewHolder(View itemView) {
            super(itemView);
            fundName = itemView.findViewById(R.id.tvFundSearchName);
            fundFullName = itemView.findViewById(R.id.tvFundSearchFullName);
        }
    }
}
