/*
 * Forwards every click to PlanDetailFragment.handleActionClick with the fragment and plan status
 * captured at construction. The clicked view is ignored.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import android.view.View;

import com.evnovel.evnovel.ui.main.port.plan.PlanDetailMainUiData;

final class OnActionClickListener implements View.OnClickListener {
    final PlanDetailFragment fragment;
    /**
     * The status is final, so showing a different status needs a new listener.
     */
    final PlanDetailMainUiData.PlanStatus planStatus;

    OnActionClickListener(PlanDetailMainUiData.PlanStatus planStatus, PlanDetailFragment fragment) {
        this.planStatus = planStatus;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlanDetailFragment.handleActionClick(this.fragment, this.planStatus);
    }
}
