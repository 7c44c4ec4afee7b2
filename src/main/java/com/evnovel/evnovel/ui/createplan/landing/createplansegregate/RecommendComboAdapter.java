/*
 * Shows recommended fund combinations as a list of cards, one per combo, each with a heading, an
 * optional risk indicator and a nested vertical list of that combo's funds. setListData replaces
 * the list and redraws it. onBindViewHolder hands each combo and the adapter's fund listener to
 * ComboViewHolder.bind, which fills the card's views by id and builds a new RmfAdapter for the
 * inner list. A fund tapped in an inner list arrives at that inner adapter's onItemUpdated and is
 * passed on to the fund listener. Because bind captures the listener held at bind time,
 * setFundListener should be called before the list is shown.
 */
package com.evnovel.evnovel.ui.createplan.landing.createplansegregate;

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
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf.RmfAdapter;

import java.util.Collections;
import java.util.List;

public final class RecommendComboAdapter extends RecyclerView.Adapter<RecommendComboAdapter.ComboViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until data is set; callers must not pass
     * null, since getItemCount calls size() on it.
     */
    private List<RecommendComboDao> listData = Collections.emptyList();
    /**
     * May stay null; bind passes it through as is, and the inner callback checks for null before
     * using it.
     */
    private FlaggedItemListener<TaxSavingFundRecommendDao> fundListener;

    public final List<RecommendComboDao> getListData() {
        return listData;
    }

    // Every assignment refreshes the whole list, even when the same list is set again
    public final void setListData(List<RecommendComboDao> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ComboViewHolder holder, int position) {
        // The listener is read at bind time, so each card keeps the listener that was current when
        // it was last bound.
        holder.bind(position, getListData().get(position), fundListener);
    }

    @Override
    public ComboViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_create_plan_sg_multiple_fund, parent, false);
        return new ComboViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return getListData().size();
    }

    /**
     * Cards that are already bound keep their old listener until they are bound again.
     */
    public final void setFundListener(FlaggedItemListener<TaxSavingFundRecommendDao> listener) {
        this.fundListener = listener;
    }

    public static final class ComboViewHolder extends RecyclerView.ViewHolder {

        public ComboViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * When data is null, nothing is changed, so a recycled card keeps whatever its previous
         * bind set.
         */
        public final void bind(int position, RecommendComboDao data,
                               FlaggedItemListener<TaxSavingFundRecommendDao> flagListener) {
            View itemView = this.itemView;
            if (data != null) {
                AppCompatTextView header = itemView.findViewById(ViewIds.tvCreatePlanSgMultipleHeader);
                header.setText(data.getComboName());
                LinearLayoutCompat addBatchOrder = itemView.findViewById(ViewIds.btnAddBatchOrder);
                // The batch-order button is hidden on every combo card.
                addBatchOrder.setVisibility(View.GONE);

                // Risk 1, 2 and 3 are low, middle and high; any other value hides the indicator
                Integer risk = data.getRisk();
                // Every branch sets the visibility of both the text and the image, because holders
                // are reused: a card that showed a risk bar before must hide it again. For
                // example, risk 2 shows the middle text and ic_risk_bar_middle, while risk null or
                // 0 hides both views.
                if (risk != null && risk.intValue() == 1) {
                    AppCompatTextView riskText = itemView.findViewById(ViewIds.tvRiskLevel);
                    // The string comes from the context held by Contextor rather than from the
                    // item view's context.
                    riskText.setText(Contextor.getInstance().getContext()
                            .getString(R.string.text_segregate_recommend_risk_low));
                    riskText.setVisibility(View.VISIBLE);
                    AppCompatImageView riskImage = itemView.findViewById(ViewIds.ivRiskLevel);
                    riskImage.setImageResource(R.drawable.ic_risk_bar_low);
                    riskImage.setVisibility(View.VISIBLE);
                } else if (risk != null && risk.intValue() == 2) {
                    AppCompatTextView riskText = itemView.findViewById(ViewIds.tvRiskLevel);
                    riskText.setText(Contextor.getInstance().getContext()
                            .getString(R.string.text_segregate_recommend_risk_middle));
                    riskText.setVisibility(View.VISIBLE);
                    AppCompatImageView riskImage = itemView.findViewById(ViewIds.ivRiskLevel);
                    riskImage.setImageResource(R.drawable.ic_risk_bar_middle);
                    riskImage.setVisibility(View.VISIBLE);
                } else if (risk != null && risk.intValue() == 3) {
                    AppCompatTextView riskText = itemView.findViewById(ViewIds.tvRiskLevel);
                    riskText.setText(Contextor.getInstance().getContext()
                            .getString(R.string.text_segregate_recommend_risk_high));
                    riskText.setVisibility(View.VISIBLE);
                    AppCompatImageView riskImage = itemView.findViewById(ViewIds.ivRiskLevel);
                    riskImage.setImageResource(R.drawable.ic_risk_bar_high);
                    riskImage.setVisibility(View.VISIBLE);
                } else {
                    AppCompatTextView riskText = itemView.findViewById(ViewIds.tvRiskLevel);
                    riskText.setVisibility(View.GONE);
                    AppCompatImageView riskImage = itemView.findViewById(ViewIds.ivRiskLevel);
                    riskImage.setVisibility(View.GONE);
                }

                RecyclerView fundList = itemView.findViewById(ViewIds.rvViewHolderMultipleFund);
                // A new layout manager and adapter are created on every bind, replacing whatever
                // the inner list held for the previous combo.
                fundList.setLayoutManager(new LinearLayoutManager(fundList.getContext()));
                RmfAdapter fundAdapter = new RmfAdapter();
                List<TaxSavingFundRecommendDao> fundRecommends = data.getFundRecommends();
                // A null fund list becomes an empty list, so the inner list shows no rows instead
                // of failing.
                fundAdapter.setListData(fundRecommends == null
                        ? Collections.<TaxSavingFundRecommendDao>emptyList()
                        : fundRecommends);
                // Only onItemUpdated has its own behaviour; every other callback falls back to the
                // interface defaults.
                fundAdapter.setListener(new FlaggedItemListener<TaxSavingFundRecommendDao>() {
                    @Override
                    public void onFlagChanged(String flag, TaxSavingFundRecommendDao item) {
                        // Calls the interface's DefaultImpls helper with this as the receiver, so
                        // the default body runs.
                        FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
                    }

                    @Override
                    public void onFlaggedItemChanged(String flag, TaxSavingFundRecommendDao item, int position) {
                        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
                    }

                    // A tapped fund is handed on to the adapter's listener
                    @Override
                    public void onItemUpdated(int position, TaxSavingFundRecommendDao item) {
                        // Without a listener the tap is ignored. The position is dropped, and only
                        // the item goes on, through onItemRemoved.
                        if (flagListener != null) {
                            // The item goes out through onItemRemoved, so the listener's
                            // onItemRemoved is where a tap is handled.
                            flagListener.onItemRemoved(item);
                        }
                    }

                    @Override
                    public void onItemRemoved(TaxSavingFundRecommendDao data) {
                        FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
                    }

                    @Override
                    public void onFlagRangeChanged(String flag, int start, int end, TaxSavingFundRecommendDao item) {
                        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
                    }

                    @Override
                    public void onItemInserted(int position, TaxSavingFundRecommendDao item) {
                        FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
                    }
                });
                // The adapter is attached after its data and listener are set, so its first layout
                // already has both.
                fundList.setAdapter(fundAdapter);
            }
        }
    }
}
