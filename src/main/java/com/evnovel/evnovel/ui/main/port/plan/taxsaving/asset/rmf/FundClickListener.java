/*
 * Passes fund-row events from the nested RmfAdapter up to the combo-level listener. Only
 * onItemUpdated has its own body. It turns a fund tap into onFlagRangeChanged on the outer
 * listener, with the flag "fund_detail", the combo's position as start, the fund's position as
 * end, and the combo itself. Every other callback forwards to FlaggedItemListener.DefaultImpls,
 * the generated holder of the interface's default method bodies. With a null outer listener, a
 * fund tap does nothing.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf;

import android.view.View;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendComboDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;

public final class FundClickListener implements FlaggedItemListener<TaxSavingFundRecommendDao> {
    final RecommendComboDao comboDao;
    final RecommendComboDao dao;
    final FlaggedItemListener listener;
    final int position;

    /**
     * The first combo argument goes to dao and the third to comboDao; ComboAdapter passes the same
     * object for both. The View argument is not stored.
     */
    FundClickListener(RecommendComboDao recommendComboDao, View view, RecommendComboDao recommendComboDao2, FlaggedItemListener flaggedItemListener, int position) {
        this.dao = recommendComboDao;
        this.comboDao = recommendComboDao2;
        this.listener = flaggedItemListener;
        this.position = position;
    }

    @Override
    public void onFlagChanged(String flag, TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
        FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, taxSavingFundRecommendDao);
    }

    @Override
    public void onFlaggedItemChanged(String flag, TaxSavingFundRecommendDao taxSavingFundRecommendDao, int payload) {
        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, taxSavingFundRecommendDao, payload);
    }

    @Override
    public void onItemInserted(int position, TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
        FlaggedItemListener.DefaultImpls.onItemInserted(this, position, taxSavingFundRecommendDao);
    }

    @Override
    public void onItemRemoved(TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
        FlaggedItemListener.DefaultImpls.onItemRemoved(this, taxSavingFundRecommendDao);
    }

    @Override
    public void onFlagRangeChanged(String flag, int start, int end, TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, taxSavingFundRecommendDao);
    }

    @Override
    public void onItemUpdated(int fundPosition, TaxSavingFundRecommendDao taxSavingFundRecommendDao) {
        // The fund object itself is not passed on; only its position reaches the outer listener.
        FlaggedItemListener flaggedItemListener = this.listener;
        if (flaggedItemListener != null) {
            // For example, tapping the fund at position 2 in the combo at adapter position 4 calls
            // onFlagRangeChanged("fund_detail", 4, 2, combo).
            flaggedItemListener.onFlagRangeChanged("fund_detail", this.position, fundPosition, this.comboDao);
        }
    }
}
