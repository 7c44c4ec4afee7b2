/*
 * Shows recommended fund combos, one row each. A row has the combo name, a risk label and bar, two
 * action controls, and a nested list of the combo's funds drawn by RmfAdapter. The combo list sits
 * in a ComboListObserver delegate, so setListData redraws everything. The listener set through
 * setListener is passed into each bind. There it is captured by the click listeners for the two
 * controls and by the FundClickListener for the nested list. All of them report the combo's
 * adapter position back through it.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendComboDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.ComboViewHolder> {
    /**
     * Combo list delegate; built as a ComboListObserver in the constructor so that assignments
     * refresh the adapter.
     */
    private final ReadWriteProperty listDataDelegate;
    /**
     * May be null; read at bind time, so rows already bound keep the listener they captured until
     * they are bound again.
     */
    private FlaggedItemListener<RecommendComboDao> listener;

    /**
     * Single-element array whose index 0 is the property argument on every get and set of the list
     * delegate.
     */
    static final KProperty[] listDataProperties;

    static {
        MutablePropertyReference1Impl listDataProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComboAdapter.class), "listData", "getListData()Ljava/util/List;");
        Reflection.mutableProperty1(listDataProperty);
        listDataProperties = new KProperty[]{listDataProperty};
    }

    public static final class ComboViewHolder extends RecyclerView.ViewHolder {
        public ComboViewHolder(View view) {
            super(view);
        }

        /**
         * Fills a row from dao and wires its clicks with the given position and listener; a null
         * dao leaves every view as it was.
         */
        public final void bind(int position, RecommendComboDao dao, FlaggedItemListener<RecommendComboDao> listener) {
            View containerView = this.itemView;
            if (dao != null) {
                AppCompatTextView tvCreatePlanSgMultipleHeader = (AppCompatTextView) containerView.findViewById(ViewIds.tvCreatePlanSgMultipleHeader);
                tvCreatePlanSgMultipleHeader.setText(dao.getComboName());
                Integer risk = dao.getRisk();
                // Both risk views are made visible first because a recycled row may have had them
                // hidden by the fallback branch.
                containerView.findViewById(ViewIds.tvRiskLevel).setVisibility(View.VISIBLE);
                containerView.findViewById(ViewIds.ivRiskLevel).setVisibility(View.VISIBLE);
                // A risk of 1, 2 or 3 picks the low, middle or high text and bar drawable. Null or
                // any other number takes the last branch and hides both views.
                if (risk != null && risk.intValue() == 1) {
                    AppCompatTextView tvRiskLevel = (AppCompatTextView) containerView.findViewById(ViewIds.tvRiskLevel);
                    // The label text is read through Contextor's context, not the row view's
                    // context.
                    Contextor lowContextor = Contextor.getInstance();
                    tvRiskLevel.setText(lowContextor.getContext().getString(R.string.text_segregate_recommend_risk_low));
                    ((AppCompatImageView) containerView.findViewById(ViewIds.ivRiskLevel)).setImageResource(R.drawable.ic_risk_bar_low);
                } else if (risk != null && risk.intValue() == 2) {
                    AppCompatTextView tvRiskLevel2 = (AppCompatTextView) containerView.findViewById(ViewIds.tvRiskLevel);
                    Contextor middleContextor = Contextor.getInstance();
                    tvRiskLevel2.setText(middleContextor.getContext().getString(R.string.text_segregate_recommend_risk_middle));
                    ((AppCompatImageView) containerView.findViewById(ViewIds.ivRiskLevel)).setImageResource(R.drawable.ic_risk_bar_middle);
                } else if (risk != null && risk.intValue() == 3) {
                    AppCompatTextView tvRiskLevel3 = (AppCompatTextView) containerView.findViewById(ViewIds.tvRiskLevel);
                    Contextor highContextor = Contextor.getInstance();
                    tvRiskLevel3.setText(highContextor.getContext().getString(R.string.text_segregate_recommend_risk_high));
                    ((AppCompatImageView) containerView.findViewById(ViewIds.ivRiskLevel)).setImageResource(R.drawable.ic_risk_bar_high);
                } else {
                    AppCompatTextView tvRiskLevel4 = (AppCompatTextView) containerView.findViewById(ViewIds.tvRiskLevel);
                    tvRiskLevel4.setVisibility(View.GONE);
                    AppCompatImageView ivRiskLevel = (AppCompatImageView) containerView.findViewById(ViewIds.ivRiskLevel);
                    ivRiskLevel.setVisibility(View.GONE);
                }

                LinearLayoutCompat btnAddBatchOrder = (LinearLayoutCompat) containerView.findViewById(ViewIds.btnAddBatchOrder);
                // Re-shown on every bind; both controls capture this row's dao, listener and
                // position.
                btnAddBatchOrder.setVisibility(View.VISIBLE);
                btnAddBatchOrder.setOnClickListener(new AddBatchOrderClickListener(containerView, dao, listener, position));

                ((AppCompatTextView) containerView.findViewById(ViewIds.tvAddOrderToCart)).setOnClickListener(new AddToCartClickListener(containerView, dao, listener, position));

                RecyclerView rvViewHolderMultipleFund = (RecyclerView) containerView.findViewById(ViewIds.rvViewHolderMultipleFund);
                // A fresh LinearLayoutManager is attached on each bind, together with the fresh
                // nested adapter below.
                rvViewHolderMultipleFund.setLayoutManager(new LinearLayoutManager(rvViewHolderMultipleFund.getContext()));
                // A new nested adapter is built on every bind; a null fund list is replaced by
                // CollectionsKt.emptyList().
                RmfAdapter rmfAdapter = new RmfAdapter();
                List<TaxSavingFundRecommendDao> fundRecommends = dao.getFundRecommends();
                rmfAdapter.setListData(fundRecommends != null ? fundRecommends : CollectionsKt.emptyList());
                // The combo is passed twice, once as dao and once as comboDao, along with this
                // row's position. A tap on a fund is then reported to the outer listener as that
                // combo's position.
                rmfAdapter.setListener(new FundClickListener(dao, containerView, dao, listener, position));
                // The adapter is attached only after its data and listener are set.
                rvViewHolderMultipleFund.setAdapter(rmfAdapter);
            }
        }
    }

    public final List<RecommendComboDao> getListData() {
        return (List) listDataDelegate.getValue(this, listDataProperties[0]);
    }

    @Override
    public void onBindViewHolder(ComboViewHolder holder, int position) {
        // Adapter position equals list index here because there is no header row.
        holder.bind(position, getListData().get(position), this.listener);
    }

    @Override
    public ComboViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout is used; viewType is ignored.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_create_plan_sg_multiple_fund, parent, false);
        return new ComboViewHolder(inflate);
    }

    public final void setListData(List<RecommendComboDao> list) {
        // Assigning goes through ComboListObserver, which calls notifyDataSetChanged.
        listDataDelegate.setValue(this, listDataProperties[0], list);
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is empty, as it is right after construction.
        return getListData().size();
    }

    public final void setListener(FlaggedItemListener<RecommendComboDao> flaggedItemListener) {
        // Does not notify the adapter, so only rows bound afterwards pick up the new listener.
        this.listener = flaggedItemListener;
    }

    public ComboAdapter() {
        Delegates delegates = Delegates.INSTANCE;
        List emptyList = CollectionsKt.emptyList();
        // Starts with an empty list so getItemCount and onBindViewHolder never read null.
        this.listDataDelegate = new ComboListObserver(emptyList, emptyList, this);
    }
}
