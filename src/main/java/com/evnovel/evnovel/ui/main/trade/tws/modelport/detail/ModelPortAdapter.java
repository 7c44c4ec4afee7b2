/*
 * Lists a model portfolio's order transactions in a RecyclerView, one row per transaction followed
 * by a single summary row holding a total amount. setData replaces the list, the summary amount
 * and the DCA flag together and forces a full rebind. getItemCount adds the summary slot and
 * getItemViewType marks the last position as the summary. onCreateViewHolder and onBindViewHolder
 * then pick the matching holder and layout. The DCA flag decides whether item rows show each
 * transaction's contribution amount or its initial amount.
 */
package com.evnovel.evnovel.ui.main.trade.tws.modelport.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.List;

public final class ModelPortAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final int VIEW_TYPE_ITEM = 1;

  private final int VIEW_TYPE_SUMMARY = 2;

  /**
   * Amount shown in the summary row; it stays 0 until setData is called.
   */
  private long summaryValue;

  /**
   * True shows contribution amounts in item rows, false shows initial amounts.
   */
  private boolean isDca;

  public static final class ItemViewHolder
      extends RecyclerView.ViewHolder {

    public ItemViewHolder(View view) {
      super(view);
    }

    /**
     * A null transaction leaves the recycled row's text unchanged; otherwise the asset code and
     * the chosen amount are written, with the amount passed to formatWholeNumber as a string.
     */
    public final void bind(OrderTransaction orderTransaction, boolean isDca) {
      if (orderTransaction != null) {
        View itemView = this.itemView;
        TextView tvFundName = (AppCompatTextView) itemView.findViewById(ViewIds.tvFundName);
        tvFundName.setText(orderTransaction.getAssetCode());
        TextView tvModelPortValue = (AppCompatTextView) itemView.findViewById(ViewIds.tvModelPortValue);
        tvModelPortValue.setText(
            FormatUtilsKt.formatWholeNumber(
                String.valueOf(
                    isDca
                        ? orderTransaction.getContributionAmount()
                        : orderTransaction.getInitialAmount()
                )
            )
        );
      }
    }
  }

  public static final class SummaryViewHolder
      extends RecyclerView.ViewHolder {
    public SummaryViewHolder(View view) {
      super(view);
    }

    public final void bind(Long value) {
      if (value != null) {
        value.longValue();

        View itemView = this.itemView;
        TextView tvModelPortValue = (AppCompatTextView) itemView.findViewById(ViewIds.tvModelPortSummaryValue);
        tvModelPortValue.setText(
            FormatUtilsKt.formatWholeNumber(
                String.valueOf(value.longValue())
            )
        );
      }
    }
  }

  private List<OrderTransaction> transactions;

  /**
   * Returns null when no list has been set; callers must pass an item position, since the summary
   * position equals the list size and is out of range here.
   */
  public final OrderTransaction getTransaction(
      int position
  ) {
    if (this.transactions != null) {
      List<OrderTransaction> orderTransactionList = this.transactions;

      return orderTransactionList.get(position);
    } else {
      return null;
    }
  }

  public final void setData(
      List<OrderTransaction> orderTransactionList,
      long value,
      boolean isDca
  ) {
    this.transactions = orderTransactionList;
    summaryValue = value;
    this.isDca = isDca;

    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType
  ) {
    RecyclerView.ViewHolder viewHolder;

    // Any view type other than the item type gets the summary layout.
    if (viewType == VIEW_TYPE_ITEM) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.view_holder_model_port_item, parent, false);
      viewHolder = new ItemViewHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.view_holder_model_port_summary, parent, false);
      viewHolder = new SummaryViewHolder(view);
    }

    return viewHolder;
  }

  @Override
  public int getItemViewType(
      int position
  ) {
    // With 3 transactions the count is 4, positions 0 to 2 are items and 3 is the summary; with no
    // list only position 0 exists, and it is the summary.
    return position == getItemCount() - 1 ? VIEW_TYPE_SUMMARY : VIEW_TYPE_ITEM;
  }

  @Override
  public int getItemCount() {
    int size = transactions != null ? transactions.size() : 0;
    // One extra row for the summary at the end.
    size++;

    return size;
  }

  @Override
  public void onBindViewHolder(
      final RecyclerView.ViewHolder viewHolder,
      final int position
  ) {
    if (viewHolder.getItemViewType() == VIEW_TYPE_ITEM) {
      ((ItemViewHolder) viewHolder).bind(getTransaction(position), isDca);
    } else {
      ((SummaryViewHolder) viewHolder).bind(summaryValue);
    }
  }
}
