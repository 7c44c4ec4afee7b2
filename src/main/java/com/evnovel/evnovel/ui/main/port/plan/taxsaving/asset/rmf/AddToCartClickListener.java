/*
 * Click listener for a combo row's add-to-cart text. It makes the same onItemUpdated call with the
 * same arguments as AddBatchOrderClickListener. The View argument is not stored, and with a null
 * listener the click has no effect.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf;

import android.view.View;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendComboDao;

final class AddToCartClickListener implements View.OnClickListener {
    final RecommendComboDao dao;
    final FlaggedItemListener listener;
    final int position;

    AddToCartClickListener(View view, RecommendComboDao recommendComboDao, FlaggedItemListener flaggedItemListener, int i) {
        this.dao = recommendComboDao;
        this.listener = flaggedItemListener;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FlaggedItemListener flaggedItemListener = this.listener;
        if (flaggedItemListener != null) {
            flaggedItemListener.onItemUpdated(this.position, this.dao);
        }
    }
}
