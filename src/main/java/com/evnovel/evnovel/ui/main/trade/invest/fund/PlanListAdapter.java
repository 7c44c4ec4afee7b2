/*
 * Shows the user's investment plans in a RecyclerView, with one row per PlanListData. The list is
 * kept in a PlanListProperty delegate, and every call to setPlanList redraws the whole list. Each
 * row is filled in bind from the account type, the plan type and the canTrade flag. Tapping a
 * row's invest button hands that row's plan to planSelectListener.
 */
package com.evnovel.evnovel.ui.main.trade.invest.fund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {

   /**
    * Holds the property reference that the delegate's getValue and setValue need; index 0 is
    * planList.
    */
   static final KProperty[] delegatedProperties;
   private FlaggedItemListener<PlanListData> planSelectListener;
   /**
    * Stores the plan list and notifies this adapter whenever a new list is set.
    */
   private final ReadWriteProperty planListDelegate;

   static {
      KProperty[] properties = new KProperty[1];
      MutablePropertyReference1Impl planListReference = new MutablePropertyReference1Impl(
              Reflection.getOrCreateKotlinClass(PlanListAdapter.class), "planList", "getPlanList()Ljava/util/List;");
      Reflection.mutableProperty1(planListReference);
      properties[0] = planListReference;
      delegatedProperties = properties;
   }

   public PlanListAdapter() {
      Delegates delegates = Delegates.INSTANCE;
      List emptyList = CollectionsKt.emptyList();
      // Starts with an empty list, so getItemCount is 0 and binding is safe before setPlanList is
      // first called.
      this.planListDelegate = new PlanListProperty(emptyList, emptyList, this);
   }

   public final FlaggedItemListener<PlanListData> getPlanSelectListener() {
      return this.planSelectListener;
   }

   public final List<PlanListData> getPlanList() {
      return (List<PlanListData>) this.planListDelegate.getValue(this, delegatedProperties[0]);
   }

   @Override
   public void onBindViewHolder(PlanListAdapter.PlanViewHolder holder, int position) {
      holder.bind(this.getPlanList().get(position));
      View itemView = holder.itemView;
      ((AppCompatButton) itemView.findViewById(ViewIds.btnInvestThisPlan)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            FlaggedItemListener<PlanListData> listener = PlanListAdapter.this.getPlanSelectListener();
            if (listener != null) {
               // Passes the tapped plan through onItemRemoved, the callback this listener uses for
               // selection. Nothing happens while no listener is set.
               listener.onItemRemoved(PlanListAdapter.this.getPlanList().get(position));
            }
         }
      });
   }

   @Override
   public PlanListAdapter.PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Passes false for attachToRoot because RecyclerView attaches the inflated row itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_invest_fund_plan_list, parent, false);
      return new PlanListAdapter.PlanViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.getPlanList().size();
   }

   public final void setPlanSelectListener(FlaggedItemListener<PlanListData> planSelectListener) {
      this.planSelectListener = planSelectListener;
   }

   public final void setPlanList(List<PlanListData> planList) {
      // Assigning through the delegate triggers notifyDataSetChanged, so callers do not need to
      // notify the adapter themselves.
      this.planListDelegate.setValue(this, delegatedProperties[0], planList);
   }

   public static final class PlanViewHolder extends RecyclerView.ViewHolder {

      public PlanViewHolder(View itemView) {
         super(itemView);
      }

      /**
       * Every branch sets each view's visibility and style, because recycled rows would otherwise
       * keep values from the plan they showed before.
       */
      public final void bind(PlanListData data) {
         View itemView = this.itemView;
         TextView planTypeView = (AppCompatTextView) itemView.findViewById(ViewIds.tvPlanType);
         PlanData plan = data.getPlan();
         planTypeView.setText(plan != null ? plan.getPlanTypeDisplay() : null);
         // Looks up tvPlanType again, so the colour applies to the same label whose text was just
         // set.
         TextView planTypeColorView = (AppCompatTextView) itemView.findViewById(ViewIds.tvPlanType);
         Context context = itemView.getContext();
         String accountType = data.getAccountType();
         int colorRes;
         // Only the "segregate" account type is blue; any other type, including null, is
         // yellow-orange.
         if ("segregate".equals(accountType)) {
            colorRes = R.color.light_vivid_blue;
         } else {
            colorRes = R.color.yellow_orange;
         }

         planTypeColorView.setTextColor(ContextCompat.getColor(context, colorRes));
         plan = data.getPlan();
         // Only "gor" plans show the icon, and the icon is hidden for every other type, so a
         // recycled row never keeps it.
         if (Intrinsics.areEqual(plan != null ? plan.getPlanType() : null, "gor")) {
            ImageView planTypeIcon = (AppCompatImageView) itemView.findViewById(ViewIds.ivPlanType);
            planTypeIcon.setVisibility(View.VISIBLE);
            ((AppCompatImageView) itemView.findViewById(ViewIds.ivPlanType)).setImageResource(R.drawable.ic_franklin_templaton_pl);
         } else {
            ImageView planTypeIcon = (AppCompatImageView) itemView.findViewById(ViewIds.ivPlanType);
            planTypeIcon.setVisibility(View.GONE);
         }

         TextView planNameView = (AppCompatTextView) itemView.findViewById(ViewIds.tvPlanName);
         plan = data.getPlan();
         String planName = plan != null ? plan.getPlanName() : null;
         planNameView.setText(planName != null ? planName : "");
         TextView portIdView = (AppCompatTextView) itemView.findViewById(ViewIds.tvPortId);
         Context appContext = Contextor.getInstance().getContext();
         Object[] formatArgs = new Object[1];
         String agentAccountId = data.getAgentAccountId();
         // A missing agent account id is shown as "-" in the formatted port id.
         formatArgs[0] = agentAccountId == null ? "-" : agentAccountId;
         portIdView.setText(appContext.getString(R.string.txt_format_port_id, formatArgs));
         // A null canTrade counts as not tradable, so the row shows the pending-account label
         // instead of the invest button.
         if (Intrinsics.areEqual(data.getCanTrade(), Boolean.TRUE)) {
            Button investButton = (AppCompatButton) itemView.findViewById(ViewIds.btnInvestThisPlan);
            investButton.setVisibility(View.VISIBLE);
            TextView pendingView = (AppCompatTextView) itemView.findViewById(ViewIds.tvPendingOpenAccount);
            pendingView.setVisibility(View.GONE);
         } else {
            Button investButton = (AppCompatButton) itemView.findViewById(ViewIds.btnInvestThisPlan);
            investButton.setVisibility(View.GONE);
            TextView pendingView = (AppCompatTextView) itemView.findViewById(ViewIds.tvPendingOpenAccount);
            pendingView.setVisibility(View.VISIBLE);
         }

         plan = data.getPlan();
         String planType = plan != null ? plan.getPlanType() : null;

         Button investButton;
         Drawable background;
         // A temp plan shows the hint about switching it to DIY, with the disclaimer and tab
         // colour visible and the gray-yellow selector button.
         if ("temp-plan".equals(planType)) {
            TextView warningView = (AppCompatTextView) itemView.findViewById(ViewIds.tvWarningDisclaimer);
            warningView.setText(Contextor.getInstance().getContext().getString(R.string.txt_hint_temp_plan_to_diy));
            ViewGroup disclaimerLayout = (LinearLayoutCompat) itemView.findViewById(ViewIds.layoutDisclaimer);
            disclaimerLayout.setVisibility(View.VISIBLE);
            View tabColor = itemView.findViewById(ViewIds.tabColor);
            tabColor.setVisibility(View.VISIBLE);
            investButton = (AppCompatButton) itemView.findViewById(ViewIds.btnInvestThisPlan);
            background = ContextCompat.getDrawable(Contextor.getInstance().getContext(), R.drawable.selector_button_round_gray_yellow);
            investButton.setBackground(background);
            return;
         }

         // Tax-saving and space plans hide the disclaimer and tab colour but use the same button
         // background as temp plans.
         if ("tax-saving-fund".equals(planType) || "space".equals(planType)) {
            ViewGroup disclaimerLayout = (LinearLayoutCompat) itemView.findViewById(ViewIds.layoutDisclaimer);
            disclaimerLayout.setVisibility(View.GONE);
            View tabColor = itemView.findViewById(ViewIds.tabColor);
            tabColor.setVisibility(View.GONE);
            investButton = (AppCompatButton) itemView.findViewById(ViewIds.btnInvestThisPlan);
            background = ContextCompat.getDrawable(Contextor.getInstance().getContext(), R.drawable.selector_button_round_gray_yellow);
            investButton.setBackground(background);
            return;
         }

         // Any other plan type, or none, asks the user to recheck the investment ratio
         TextView warningView = (AppCompatTextView) itemView.findViewById(ViewIds.tvWarningDisclaimer);
         warningView.setText(Contextor.getInstance().getContext().getString(R.string.txt_hint_please_recheck_ratio_invest));
         ViewGroup disclaimerLayout = (LinearLayoutCompat) itemView.findViewById(ViewIds.layoutDisclaimer);
         disclaimerLayout.setVisibility(View.VISIBLE);
         View tabColor = itemView.findViewById(ViewIds.tabColor);
         tabColor.setVisibility(View.VISIBLE);
         investButton = (AppCompatButton) itemView.findViewById(ViewIds.btnInvestThisPlan);
         // Only this fallback uses the bordered yellow button background.
         background = ContextCompat.getDrawable(Contextor.getInstance().getContext(), R.drawable.button_round_border_yellow);
         investButton.setBackground(background);
      }
   }
}
