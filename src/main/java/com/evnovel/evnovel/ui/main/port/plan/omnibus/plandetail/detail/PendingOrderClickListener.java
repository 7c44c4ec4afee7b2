/*
 * Handles a tap on a pending order's delete button by logging a custom analytics event, tagged
 * with the adapter's class name and the order id, and then passing the order to the adapter's
 * delete listener. Of its constructor arguments, it keeps only the order and the adapter.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import android.view.View;

import com.evnovel.evnovel.data.api.response.tws.PendingOrderData;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import kotlin.jvm.internal.Ref;

final class PendingOrderClickListener implements View.OnClickListener {
    final PendingOrderData data;
    final PendingOrderAdapter adapter;

    PendingOrderClickListener(PendingOrderData data, PendingOrderAdapter.PendingOrderViewHolder holder, PendingOrderAdapter adapter,
                              Ref.ObjectRef dataRef) {
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        FinalyticHandler.trackCustomWithIdClicked(PendingOrderAdapter.getTag(adapter), "click_remove_pending_order", "on_load", "nter_flow"
                , null, data.getOrder_id());
        PendingOrderAdapter.getListener(adapter).onDeletePendingOrder(data);
    }

}
