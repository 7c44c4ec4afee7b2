package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.util.AppHelper;

import java.util.List;

import rx.subjects.PublishSubject;

/**
 * The funds the plan holds: code, name, market value and weight, with the model port's share when
 * the plan has a reference port. A tap on a row is published on the item click subject when the
 * plan can trade.
 */
public final class PlanDetailOutstandingAdapter extends RecyclerView.Adapter<PlanDetailOutstandingAdapter.OutstandingViewHolder> {
    private final List<OutstandingDataDAO> items;
    private final boolean hasReferencePort;
    private final boolean canTrade;
    private final String planType;
    private final PublishSubject<OutstandingDataDAO> itemClickSubject = PublishSubject.create();

    public PlanDetailOutstandingAdapter(List<OutstandingDataDAO> items, boolean hasReferencePort, boolean canTrade, String planType) {
        this.items = items;
        this.hasReferencePort = hasReferencePort;
        this.canTrade = canTrade;
        this.planType = planType;
    }

    public final PublishSubject<OutstandingDataDAO> getItemClickSubject() {
        return itemClickSubject;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public OutstandingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OutstandingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_plan_detail_outstanding, parent, false));
    }

    @Override
    public void onBindViewHolder(OutstandingViewHolder holder, int position) {
        final OutstandingDataDAO item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(ViewIds.tvFundName)).setText(item.getAssetCode());
        ((TextView) view.findViewById(ViewIds.tvFundFullName)).setText(item.getFullNameTh());
        Double marketValue = item.getMarketValue();
        ((TextView) view.findViewById(ViewIds.tvFundValue))
                .setText(AppHelper.getInstance().formatAmount(marketValue != null ? marketValue : 0.0, true, 2));
        TextView tvWeight = (TextView) view.findViewById(ViewIds.tvFundPercentHold);
        // With a reference port the weight reads "weight% / model%", as the holding's own detail shows it.
        String weight = view.getContext().getString(R.string.text_out_standing_normal_percent_value,
                String.format("%.2f", item.getWeight()), "%");
        tvWeight.setText(hasReferencePort
                ? weight + " / " + view.getContext().getString(R.string.text_out_standing_normal_percent_value,
                        item.getReferencePercentage(), "%")
                : weight);
        // Holdings of a plan that cannot trade are shown only.
        view.setOnClickListener(canTrade ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickSubject.onNext(item);
            }
        } : null);
    }

    static final class OutstandingViewHolder extends RecyclerView.ViewHolder {
        OutstandingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
