/*
 * Lists funds in a RecyclerView, one row per fund, showing each fund's fund_name and full_name_th
 * texts. The list is stored behind a FundListObserver delegate, reached through the Kotlin
 * property reference built in the static block. As a result, setFundList both swaps the list and
 * triggers a full rebind, while getFundList and getItemCount always read the current list. A row
 * click passes its position and the fund at that position to the item listener's onItemUpdated, if
 * a listener has been set.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDataLegacy;

import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class FundListAdapter extends RecyclerView.Adapter<FundListAdapter.FundViewHolder> {
   private FlaggedItemListener<TWSFundDataLegacy> itemListener;

   /**
    * Holds the single reference to the fundList property; the delegate's getValue and setValue
    * take it as their property argument, so it must be built before any adapter is used.
    */
   static final KProperty<Object>[] getFundListProperties;

   static {
      MutablePropertyReference1Impl fundListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FundListAdapter.class), "fundList", "getFundList()Ljava/util/List;");
      Reflection.mutableProperty1(fundListProperty);
      getFundListProperties = new KProperty[]{fundListProperty};
   }

   public FundListAdapter() {
      Delegates delegates = Delegates.INSTANCE;
      List initialList = CollectionsKt.emptyList();
      // The delegate starts on an empty list, so getItemCount is 0 until setFundList is called;
      // the observer is handed this adapter so that it can rebind every row after each assignment.
      this.getFundListDelegate = new FundListObserver(initialList, initialList, this);
   }

   // Observable delegate that refreshes the list whenever the fund list is replaced
   private final ReadWriteProperty getFundListDelegate;

   public final List<TWSFundDataLegacy> getFundList() {
      return (List) this.getFundListDelegate.getValue(this, getFundListProperties[0]);
   }

   public final FlaggedItemListener<TWSFundDataLegacy> getItemListener() {
      return this.itemListener;
   }

   @Override
   public void onBindViewHolder(FundListAdapter.FundViewHolder holder, int position) {
      // Each bind replaces the row's click listener; the listener looks up the fund in the list
      // current at click time, using the position captured at bind time.
      holder.bind(this.getFundList().get(position));
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            FlaggedItemListener<TWSFundDataLegacy> listener = FundListAdapter.this.getItemListener();
            // With no item listener set, a click does nothing.
            if (listener != null) {
               listener.onItemUpdated(position, FundListAdapter.this.getFundList().get(position));
            }

         }
      });
   }

   @Override
   public FundListAdapter.FundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_search_dca_fund, parent, false);
      return new FundListAdapter.FundViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.getFundList().size();
   }

   public final void setFundList(List<TWSFundDataLegacy> fundList) {
      this.getFundListDelegate.setValue(this, getFundListProperties[0], fundList);
   }

   public final void setItemListener(FlaggedItemListener<TWSFundDataLegacy> listener) {
      this.itemListener = listener;
   }

   public static final class FundViewHolder extends RecyclerView.ViewHolder {
      public final void bind(TWSFundDataLegacy data) {
         View view = this.itemView;
         AppCompatTextView nameView = (AppCompatTextView) view.findViewById(ViewIds.tvFundName);
         nameView.setText(data.getFund_name());
         nameView = (AppCompatTextView) view.findViewById(ViewIds.tvFundThName);
         nameView.setText(data.getFull_name_th());
      }

      public FundViewHolder(View itemView) {
         super(itemView);
      }
   }
}
