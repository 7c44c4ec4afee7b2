/*
 * Shows a fixed two-row summary of one GoalValueItem: row 0 is the plan name and row 1 the
 * formatted initial amount, each under a title taken from string resources. A tap on either row
 * reports the row position and the whole current item to the listener. Until setOption supplies an
 * item, rows are created but left unbound and without click handlers.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.Contextor;

public final class PlanOptionAdapter extends RecyclerView.Adapter<PlanOptionAdapter.PlanOptionViewHolder> {

    private GoalValueItem option;
    private FlaggedItemListener<GoalValueItem> listener;

    @Override
    public int getItemCount() {
        // Always two rows, whether or not an option is set; the count must match the position
        // cases handled in bind.
        return 2;
    }

    /**
     * Redraws both rows and returns this so the call can be chained with setListener.
     */
    public final PlanOptionAdapter setOption(GoalValueItem option) {
        this.option = option;
        this.notifyDataSetChanged();
        return this;
    }

    /**
     * No redraw is needed because the click handlers read the listener field only when a row is
     * tapped.
     */
    public final PlanOptionAdapter setListener(FlaggedItemListener<GoalValueItem> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public PlanOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_plan_option, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanOptionViewHolder holder, final int position) {
        GoalValueItem option = this.option;
        if (option != null) {
            holder.bind(position, option);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Sends the adapter's option as it is at click time, which after a later
                        // setOption can differ from the item that was bound.
                        listener.onItemUpdated(position, PlanOptionAdapter.this.option);
                    }
                }
            });
        }
    }

    public static final class PlanOptionViewHolder extends RecyclerView.ViewHolder {
        public PlanOptionViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(int position, GoalValueItem item) {
            View itemView = this.itemView;
            if (item != null) {
                TextView title = (AppCompatTextView) itemView.findViewById(ViewIds.tvTitle);
                String titleText;
                // Titles are resolved through the context held by Contextor rather than the item
                // view's context.
                if (position == 0) {
                    titleText = Contextor.getInstance().getContext().getString(R.string.txt_title_plan_name);
                } else if (position == 1) {
                    titleText = Contextor.getInstance().getContext().getString(R.string.txt_title_initial_amount);
                } else {
                    titleText = "";
                }
                title.setText(titleText);

                TextView optionValue = (AppCompatTextView) itemView.findViewById(ViewIds.tvPlanOptionValue);
                String valueText = "";
                if (position == 0) {
                    valueText = item.getName();
                } else if (position == 1) {
                    valueText = item.formatInitial();
                }
                optionValue.setText(valueText);

                View lineSeparated = itemView.findViewById(ViewIds.lineSeparated);
                // The divider shows only under the first row, separating the name row from the
                // amount row.
                lineSeparated.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
