/*
 * Shows a list of funds as numbered rows, each with the fund's short code and the value of
 * getNameTh. onCreateViewHolder inflates a row, and FundViewHolder.bind fills the row's text
 * fields for one position. onBindViewHolder also sets a click handler on the row layout. A click
 * passes the row position and its fund to the FlaggedItemListener's onItemUpdated, if a listener
 * is set.
 */
package com.evnovel.evnovel.ui.main.fundrecommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.fundFinder.FundData;

import java.util.List;

/**
 * FundRecommendAdapter is adapter of recommended funds
 */
public final class FundRecommendAdapter extends RecyclerView.Adapter<FundRecommendAdapter.FundViewHolder> {

    /**
     * The list is kept as given, not copied. Its size drives getItemCount, and both binding and
     * clicks index into it by position.
     */
    private final List<FundData> funds;

    private FlaggedItemListener<FundData> listener;

    public FundRecommendAdapter(List<FundData> fundDataList) {
        this.funds = fundDataList;
    }

    public FlaggedItemListener<FundData> getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(FundViewHolder holder, int position) {
        holder.bind(funds.get(position), position);
        ((LinearLayout) holder.itemView.findViewById(ViewIds.layoutFundRecommend)).setOnClickListener(view -> {
            FlaggedItemListener<FundData> currentListener = getListener();
            if (currentListener != null) {
                currentListener.onItemUpdated(position, funds.get(position));
            }
        });
    }

    @Override
    public FundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_fund_recommend, parent, false);
        return new FundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return funds.size();
    }

    public void setListener(FlaggedItemListener<FundData> listener) {
        this.listener = listener;
    }

    public static final class FundViewHolder extends RecyclerView.ViewHolder {
        public FundViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(FundData data, int position) {
            AppCompatTextView tvNumber = itemView.findViewById(ViewIds.tvNumber);
            // Numbering is one-based: position 0 shows "1" and position 4 shows "5".
            tvNumber.setText(String.valueOf(position + 1));
            TextView tvFundName = itemView.findViewById(ViewIds.tvFundName);
            tvFundName.setText(data.getShortCode());
            TextView tvFundNameTh = itemView.findViewById(ViewIds.tvFundNameTh);
            tvFundNameTh.setText(data.getNameTh());
        }
    }
}
