/*
 * Forwards a tap on a branch row to the adapter's listener, with the branch and position fixed
 * when the row was bound. The listener is looked up at tap time, and when none is set the tap does
 * nothing.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank.bankbranch;

import android.view.View;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao;

final class BankBranchClickListener implements View.OnClickListener {
    private final BankBranchDao dao;
    private final BankBranchAdapter adapter;
    private final int position;

    BankBranchClickListener(BankBranchDao dao, BankBranchAdapter adapter, int position,
                            BankBranchAdapter.BankBranchViewHolder holder) {
        this.dao = dao;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        FlaggedItemListener<BankBranchDao> listener = adapter.getListener();
        if (listener != null) {
            listener.onItemUpdated(position, dao);
        }
    }
}
