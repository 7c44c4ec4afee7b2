/*
 * Linear layout manager that reports it cannot scroll vertically; the dividend activity installs
 * it on its list.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.gifdividend;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager {
    NonScrollingLayoutManager(Context context) {
        super(context);
    }

    // Keeps the list from scrolling on its own.
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
