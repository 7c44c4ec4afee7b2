package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A plain LinearLayoutManager whose only change is that canScrollVertically() always returns false.
 */
public final class UserOutstandingLayoutManager extends LinearLayoutManager {

    UserOutstandingLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
