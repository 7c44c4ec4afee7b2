/*
 * Binds a list of PortAssetsDataDAO rows to the port-recommended row layout, showing each fund's
 * code, Thai name and percent. Each bind attaches a click handler to the row's buy view, and that
 * handler passes the row's item to the OnBuyClickListener given at construction.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.port.PortAssetsDataDAO;

import java.util.List;

/**
 * The funds of the plan's model port that the user does not hold yet, each with a buy button that
 * reports the fund to the listener.
 */
public final class PortRecommendedAdapter extends RecyclerView.Adapter<PortRecommendedAdapter.RecommendedViewHolder> {
    /**
     * May be null. getItemCount then reports zero, so onBindViewHolder never reads from a null
     * list.
     */
    private final List<PortAssetsDataDAO> items;
    /**
     * May be null, in which case taps on the buy view do nothing.
     */
    private final OnBuyClickListener listener;

    public PortRecommendedAdapter(List<PortAssetsDataDAO> items, OnBuyClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_port_recommended, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendedViewHolder holder, int position) {
        final PortAssetsDataDAO item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(ViewIds.tvFundName)).setText(item.getAssetCode());
        ((TextView) view.findViewById(ViewIds.tvFundFullName)).setText(item.getNameTH());
        ((TextView) view.findViewById(ViewIds.tvFundPercentHold)).setText(item.getPercent() + "%");
        // A new handler replaces the old one on every bind, so a recycled row reports the item it
        // now shows, captured as final.
        view.findViewById(ViewIds.tvBuyFund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuyClick(item);
                }
            }
        });
    }

    /**
     * Called with the asset of the row whose buy view was tapped.
     */
    public interface OnBuyClickListener {
        void onBuyClick(PortAssetsDataDAO portAsset);
    }

    static final class RecommendedViewHolder extends RecyclerView.ViewHolder {
        RecommendedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
