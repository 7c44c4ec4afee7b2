/*
 * Binds the dashboard's investment plan rows, pairing the PlanListData at each position with the
 * PlanStatus at the same position in a second list. Both lists sit in observable delegates that
 * call notifyDataSetChanged on every set, while the row count comes from the plan list alone. By
 * the time rows bind, the status list must therefore have an entry for every plan, or get(i)
 * throws. The agent name and click listener are plain fields read during bind, so changing them
 * affects only rows bound later.
 */
package com.evnovel.evnovel.ui.main.dashboard;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class DashboardPlanAdapter extends RecyclerView.Adapter<DashboardPlanAdapter.PlanViewHolder> {

    // Property metadata passed to the observable list delegates
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DashboardPlanAdapter.class),
                    "planList", "getPlanList()Ljava/util/List;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DashboardPlanAdapter.class),
                    "planStatusList", "getPlanStatusList()Ljava/util/List;"))
    };

    private FlaggedItemListener<PlanListData> itemClickListener;
    /**
     * bind lower-cases this name and compares it with "nomura" to choose the account id format.
     */
    private String agentName = "evnovel";

    public final void setAgentName(@NotNull String agentName) {
        this.agentName = agentName;
    }

    public final void setItemClickListener(FlaggedItemListener<PlanListData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static final class PlanViewHolder extends RecyclerView.ViewHolder {

        public PlanViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns the market value as a rounded percentage of the target: 2500 against 10000 gives
         * 25, and 0.5 against 3 gives 16.67, which rounds to 17. A null input or a target equal to
         * 0.0 gives 0. The result is not clamped, so a value above the target gives more than 100,
         * and ProgressBar clamps it to its own range.
         */
        private int calculateProgressPercent(Double marketValue, Double target) {
            if (marketValue == null || target == null || Intrinsics.areEqual(target, 0.0)) {
                return 0;
            }
            return MathKt.roundToInt(((marketValue * 100) / target));
        }

        /**
         * Fills one plan row from its data and status, looking each view up by id on every call so
         * a recycled holder is rewritten for the new position.
         */
        public final void bind(@NotNull String agentName, @NotNull PlanListData data, @NotNull PlanListData.PlanStatus planStatus, FlaggedItemListener<PlanListData> listener) {
            View itemView = this.itemView;
            AppCompatTextView tvPlanType = itemView.findViewById(R.id.tvPlanType);
            PlanData plan = data.getPlan();
            tvPlanType.setText(plan != null ? plan.getPlanTypeDisplay() : null);
            // The colour comes from the account type: "segregate" gets light_vivid_blue, and
            // anything else, including null, gets yellow_orange.
            AppCompatTextView tvTextColor = itemView.findViewById(R.id.tvPlanType);
            int colorRes = "segregate".equals(data.getAccountType()) ? R.color.light_vivid_blue : R.color.yellow_orange;
            tvTextColor.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
            // Only the "gor" plan type shows the plan type image; all other types, and a missing
            // plan, hide it with GONE so it takes no space.
            if (Intrinsics.areEqual(plan != null ? plan.getPlanType() : null, "gor")) {
                ImageView ivPlanType = itemView.findViewById(R.id.ivPlanType);
                ivPlanType.setVisibility(View.VISIBLE);
                ivPlanType.setImageResource(R.drawable.ic_franklin_templaton_pl);
            } else {
                ImageView ivPlanType = itemView.findViewById(R.id.ivPlanType);
                ivPlanType.setVisibility(View.GONE);
            }
            TextView tvPlanName = itemView.findViewById(R.id.tvPlanName);
            String planName = plan != null ? plan.getPlanName() : null;
            // A missing plan or plan name shows as empty text.
            tvPlanName.setText(planName != null ? planName : "");
            Double marketValue = data.getMarketValue();
            // The double is turned into text with String.valueOf before formatting; a null market
            // value leaves outstanding null, and the no_invest string is shown instead.
            String outstanding = marketValue != null
                    ? FormatUtilsKt.formatDecimal(String.valueOf(marketValue.doubleValue())) : null;
            if (outstanding != null) {
                AppCompatTextView tvOutstanding = itemView.findViewById(R.id.tvOutstanding);
                tvOutstanding.setText(FormatUtilsKt.formatOutstandingBathRaw(outstanding));
            } else {
                AppCompatTextView tvOutstanding = itemView.findViewById(R.id.tvOutstanding);
                tvOutstanding.setText(itemView.getContext().getString(R.string.no_invest));
            }
            AppCompatTextView tvCurrency = itemView.findViewById(R.id.tvOutstanding);
            // Colours the same tvOutstanding view: a positive value uses dark_gray2, and zero, a
            // negative value or null uses light_grey3.
            int outstandingColor = (marketValue != null ? marketValue.doubleValue() : 0.0) > 0.0 ?
                    R.color.dark_gray2 : R.color.light_grey3;
            tvCurrency.setTextColor(ContextCompat.getColor(itemView.getContext(), outstandingColor));

            AppCompatTextView tvPortId = itemView.findViewById(R.id.tvPortId);
            String agentAccountId = data.getAgentAccountId();
            String accountId = agentAccountId != null ? agentAccountId : "-";
            // The agent name is lower-cased with the default locale, so "Nomura" and "NOMURA" both
            // select txt_format_nomura_id. A missing account id shows as "-". Both format strings
            // are read through Contextor's context rather than the row's.
            String port = Intrinsics.areEqual(agentName.toLowerCase(), "nomura") ?
                    Contextor.getInstance().getContext().getString(R.string.txt_format_nomura_id, accountId) :
                    Contextor.getInstance().getContext().getString(R.string.txt_format_port_id, accountId);
            tvPortId.setText(port);
            ProgressBar progressBar = itemView.findViewById(R.id.goalProgress);
            String planType = plan != null ? plan.getPlanType() : null;
            // Only goal-based plans show their progress towards the target
            if (Intrinsics.areEqual(planType, "goal-based") ||
                    Intrinsics.areEqual(planType, "1stm")) {
                // Both "goal-based" and "1stm" plan types show the bar, filled from
                // calculateProgressPercent with the plan's target.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(calculateProgressPercent(marketValue,
                        plan != null ? plan.getTarget() : null));
            } else {
                // Other plan types hide the bar and set it back to 0, so a recycled row does not
                // carry old progress.
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
            // The status text is a string resource id; without one, the whole status layout is
            // hidden.
            Number text = planStatus.getText();
            if (text != null) {
                AppCompatTextView tvStatus = itemView.findViewById(R.id.tvStatus);
                tvStatus.setText(itemView.getContext().getString(text.intValue()));
                ConstraintLayout layoutStatus = itemView.findViewById(R.id.layoutStatus);
                layoutStatus.setVisibility(View.VISIBLE);
            } else {
                ConstraintLayout layoutStatus = itemView.findViewById(R.id.layoutStatus);
                layoutStatus.setVisibility(View.GONE);
            }
            // The status icon is a drawable resource id; without one, the icon is hidden.
            Number icon = planStatus.getIcon();
            if (icon != null) {
                AppCompatImageView ivIcon = itemView.findViewById(R.id.ivStatus);
                ivIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), icon.intValue()));
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                AppCompatImageView ivIcon = itemView.findViewById(R.id.ivStatus);
                ivIcon.setVisibility(View.GONE);
            }
            // The status colour tints both the status text and the status layout background; with
            // no colour id, neither view is changed.
            Number colorId = planStatus.getColor();
            if (colorId != null) {
                int color = ContextCompat.getColor(itemView.getContext(), colorId.intValue());
                AppCompatTextView statusText = itemView.findViewById(R.id.tvStatus);
                statusText.setTextColor(color);
                ConstraintLayout layoutStatus = itemView.findViewById(R.id.layoutStatus);
                ViewCompat.setBackgroundTintList(layoutStatus, ColorStateList.valueOf(color));
            }
            ConstraintLayout layoutPlanItem = itemView.findViewById(R.id.layoutPlanItem);
            // Every row is clickable, whatever its status.
            layoutPlanItem.setOnClickListener((__) -> {
                // Clicks are reported through onItemSelected with the whole row data. A null
                // listener turns them into no-ops.
                if (listener != null) {
                    // The call made is onItemRemoved, with this row's PlanListData.
                    listener.onItemRemoved(data);
                }
            });
        }
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_holder_dashboard_plan, viewGroup, false);
        return new PlanViewHolder(itemView);
    }

    // Refreshes the whole list whenever a new plan list is set
    private final ReadWriteProperty planListDelegate =
            new ObservableProperty<List<PlanListData>>(CollectionsKt.emptyList()) {
                // Runs after every assignment of a plan list and redraws all rows; changing the
                // list in place does not trigger it.
                @Override
                protected void afterChange(KProperty<?> property, List<PlanListData> oldValue,
                                           List<PlanListData> newValue) {
                    notifyDataSetChanged();
                }
            };

    public final List<PlanListData> getPlanList() {
        // The cast is unchecked because the delegate's getValue is untyped; the delegate only
        // holds the initial empty list or a list from setPlanList.
        return (List<PlanListData>) planListDelegate.getValue(this, delegatedProperties[0]);
    }

    // Refreshes the whole list whenever a new status list is set
    private final ReadWriteProperty planStatusListDelegate =
            new ObservableProperty<List<PlanListData.PlanStatus>>(CollectionsKt.emptyList()) {
                // Setting only the statuses also redraws every row, so setting plans and then
                // statuses requests two full refreshes.
                @Override
                protected void afterChange(KProperty<?> property, List<PlanListData.PlanStatus> oldValue,
                                           List<PlanListData.PlanStatus> newValue) {
                    notifyDataSetChanged();
                }
            };

    public final List<PlanListData.PlanStatus> getPlanStatusList() {
        return (List<PlanListData.PlanStatus>) planStatusListDelegate.getValue(this, delegatedProperties[1]);
    }

    /**
     * Rows rebind on a later layout pass that reads both lists, so a matching status entry per
     * plan must be in place by then.
     */
    public final void setPlanList(@NotNull List<PlanListData> items) {
        planListDelegate.setValue(this, delegatedProperties[0], items);
    }

    /**
     * Accepts a list of any PlanStatus subtype and stores it as given.
     */
    public final void setPlanStatusList(@NotNull List<? extends PlanListData.PlanStatus> items) {
        planStatusListDelegate.setValue(this, delegatedProperties[1], items);
    }

    @Override
    public int getItemCount() {
        // Only the plan list sets the count, so statuses beyond the last plan are never read.
        return getPlanList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder planViewHolder, int i) {
        // Position i indexes the plan list and the status list in parallel.
        planViewHolder.bind(agentName, getPlanList().get(i), getPlanStatusList().get(i), itemClickListener);
    }
}
