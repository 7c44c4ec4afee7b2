/*
 * Lists TWSFundData entries in a RecyclerView as rows showing the fund name and a buy button.
 * Items are held by a FundItemsObserver delegate, so setListItems redraws every row, while
 * setBuyEnabled triggers no refresh and only affects rows bound after it. Binding styles the buy
 * button as enabled or disabled. A tap on the button builds a TaxSavingFundRecommendDao from that
 * fund and passes it to the listener's onItemRemoved.
 */
package com.evnovel.evnovel.ui.main.port.plan.fundpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;



public final class FundListAdapter extends RecyclerView.Adapter<FundListAdapter.FundViewHolder> {

    /**
     * Boxed, so a caller may pass null, which bind treats like false. It starts false, so buy
     * buttons stay disabled until setBuyEnabled(true) and a rebind.
     */
    private Boolean buyEnabled = false;
    private FlaggedItemListener<TaxSavingFundRecommendDao> listener;
    /**
     * Holds the current fund list, and every write goes through FundItemsObserver.afterChange.
     */
    private final ReadWriteProperty listItemsDelegate;
    /**
     * A one-element array naming the listItems property for the delegate's getValue and setValue
     * calls.
     */
    static final KProperty[] listItemsProperties;

    // Property reference handed to the observable list delegate.
    static {
        MutablePropertyReference1Impl listItemsProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(FundListAdapter.class), "listItems", "getListItems()Ljava/util/List;");
        Reflection.mutableProperty1(listItemsProperty);
        listItemsProperties = new KProperty[]{listItemsProperty};
    }

    public FundListAdapter() {
        // The same empty list is both the stored initial items and the starting value, so the
        // adapter shows zero rows at first.
        List<TWSFundData> emptyItems = CollectionsKt.emptyList();
        listItemsDelegate = new FundItemsObserver(emptyItems, emptyItems, this);
    }

    public final List<TWSFundData> getListItems() {
        return(List) listItemsDelegate.getValue(this, listItemsProperties[0]);
    }

    public final void setListItems(List<TWSFundData> items) {
        // Replacing the list always calls notifyDataSetChanged. The list must be non-null, because
        // getItemCount and onBindViewHolder call methods on it directly.
        listItemsDelegate.setValue(this, listItemsProperties[0], items);
    }

    public final void setListener(FlaggedItemListener<TaxSavingFundRecommendDao> listener) {
        this.listener = listener;
    }

    @Override
    public FundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_bottom_sheet_list_fund_sg, parent, false);
        return(new FundViewHolder(view));
    }

    @Override
    public void onBindViewHolder(FundViewHolder holder, final int position) {
        // A fresh click listener replaces the previous one on every bind, so a recycled row never
        // keeps a handler from its earlier position.
        TWSFundData tws = getListItems().get(position);
        holder.bind(tws, buyEnabled != null ? buyEnabled.booleanValue() : false);

        ((TextView) holder.itemView.findViewById(ViewIds.tvBuyFund)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the bind-time position from whichever list is current when
                // the tap happens.
                TWSFundData data = getListItems().get(position);
                // The listener is read at tap time, so one set after binding still receives taps
                // from this row.
                FlaggedItemListener<TaxSavingFundRecommendDao> listener = FundListAdapter.this.getListener();
                if (listener != null) {
                    // Only the 3rd, 4th and 6th of the nine constructor arguments are filled, with
                    // getFullNameTh, getFundName and getFundUid; the others are null.
                    listener.onItemRemoved(new TaxSavingFundRecommendDao(null,
                            null,
                            data.getFullNameTh(),
                            data.getFundName(),
                            null,
                            data.getFundUid(),
                            null,
                            null,
                            null));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current list size, which is zero for the starting empty list.
        return getListItems().size();
    }

    public final void setBuyEnabled(Boolean buyEnabled) {
        this.buyEnabled = buyEnabled;
    }

    public final FlaggedItemListener<TaxSavingFundRecommendDao> getListener() {
        return listener;
    }

    public static final class FundViewHolder extends RecyclerView.ViewHolder {

        public FundViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A null item leaves the row untouched, so the views keep whatever the previous bind set.
         */
        public final void bind(TWSFundData data, boolean buyEnabled) {
            View card = itemView;
            if (data != null) {
                AppCompatTextView tvFund = (AppCompatTextView) card.findViewById(ViewIds.tvFund);
                tvFund.setText(data.getFundName());
                // Enabled buttons get yellow_orange text and the orange cart icon on the left, and
                // disabled ones get greyLight and the grey cart icon. The colour is resolved
                // through Contextor's shared context. A disabled view does not fire its click
                // listener, so disabling blocks buy taps even though onBindViewHolder still
                // attaches one.
                if (buyEnabled) {
                    TextView tvBuyFund = (TextView) card.findViewById(ViewIds.tvBuyFund);
                    tvBuyFund.setEnabled(true);
                    TextView tvBuyFund1 = (TextView) card.findViewById(ViewIds.tvBuyFund);
                    tvBuyFund1.setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.yellow_orange));
                    ((TextView) card.findViewById(ViewIds.tvBuyFund)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart_buy_orange, 0, 0, 0);
                } else {
                    TextView tvBuyFund2 = (TextView) card.findViewById(ViewIds.tvBuyFund);
                    tvBuyFund2.setEnabled(false);
                    TextView tvBuyFund3 = (TextView) card.findViewById(ViewIds.tvBuyFund);
                    tvBuyFund3.setTextColor(ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.greyLight));
                    ((TextView) card.findViewById(ViewIds.tvBuyFund)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart_buy_grey, 0, 0, 0);
                }
            }
        }
    }
}
