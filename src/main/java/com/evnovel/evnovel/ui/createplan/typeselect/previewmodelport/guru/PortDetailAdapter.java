/*
 * Fills a fixed two-row detail list from one PortGarDataDAO. Row 0 shows the initial minimum
 * threshold from its risk data, and row 1 shows the highest risk level from its port data.
 * setPortGarData stores the object and forces a rebind. Until then rows are created but bind is
 * skipped, so they keep the inflated layout's text. Each bind sets both the text and the separator
 * visibility, because holders are recycled between positions.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

public final class PortDetailAdapter extends RecyclerView.Adapter<PortDetailAdapter.PortDetailViewHolder> {

    /**
     * Single source for both rows; null until setPortGarData is called.
     */
    private PortGarDataDAO portGarData;

    @Override
    public void onBindViewHolder(@NonNull PortDetailViewHolder holder, int position) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        if(portGarData != null) {
            holder.bind(position, portGarData);
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, even while portGarData is null, because the count does not depend on
        // the data.
        return 2;
    }

    @NonNull
    @Override
    public PortDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_port_detail, parent, false);
        return new PortDetailViewHolder(view);
    }

    public static final class PortDetailViewHolder extends RecyclerView.ViewHolder {

        public PortDetailViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final void bind(int position, PortGarDataDAO garData){
            View view = itemView;
            if(garData != null) {
                // Any position other than 0 gets the risk-level row, which also hides its
                // separator. Row 0 makes its separator visible again.
                if (position != 0) {
                    AppCompatTextView tvTitle = view.findViewById(ViewIds.tvTitle);
                    tvTitle.setText(Contextor.getInstance().getContext().getText(R.string.txt_title_port_risk_level));

                    AppCompatTextView tvValue = view.findViewById(ViewIds.tvPortDetailValue);
                    // When port data is missing the value is set to null, which a TextView shows
                    // as empty text.
                    tvValue.setText(garData.getPortData() != null ? garData.getPortData().getHighestAimcRiskLevel() : null);

                    view.findViewById(ViewIds.lineSeparated).setVisibility(View.GONE);
                } else {
                    AppCompatTextView tvTitle = view.findViewById(ViewIds.tvTitle);
                    tvTitle.setText(Contextor.getInstance().getContext().getText(R.string.goal_min_initial_title));

                    AppCompatTextView tvValue = view.findViewById(ViewIds.tvPortDetailValue);
                    // The threshold is shown as String.valueOf renders it, with no grouping or
                    // units added; without risk data the value falls back to
                    // FormatUtilsKt.toDisplayText applied to an empty string.
                    tvValue.setText(garData.getRiskData() != null ? String.valueOf(garData.getRiskData().getInitialMinimumThreshold()) : FormatUtilsKt.toDisplayText(""));

                    view.findViewById(ViewIds.lineSeparated).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Keeps the reference and redraws both rows; returns this for chaining.
     */
    public final PortDetailAdapter setPortGarData(PortGarDataDAO portGarData) {
        this.portGarData = portGarData;
        notifyDataSetChanged();
        return this;
    }
}
