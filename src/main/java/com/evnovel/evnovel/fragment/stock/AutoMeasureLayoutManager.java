/*
 * Vertical linear layout manager whose canScrollVertically always returns true, whatever the
 * content size.
 */
package com.evnovel.evnovel.fragment.stock;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class AutoMeasureLayoutManager extends LinearLayoutManager {

    protected AutoMeasureLayoutManager() {
        super(null);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
