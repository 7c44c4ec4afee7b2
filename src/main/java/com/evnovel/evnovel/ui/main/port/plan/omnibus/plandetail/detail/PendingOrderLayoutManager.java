package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A plain LinearLayoutManager whose only change is that canScrollVertically() always returns false.
 */
public final class PendingOrderLayoutManager extends LinearLayoutManager {

    PendingOrderLayoutManager(Context context) {
        super(context);
    }

    /**
     * This always returns false, whatever the layout state. The other two layout managers here do
     * the same.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
