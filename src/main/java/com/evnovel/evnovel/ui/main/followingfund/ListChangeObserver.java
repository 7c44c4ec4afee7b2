package com.evnovel.evnovel.ui.main.followingfund;

import k.h0.d.Intrinsics;
import k.j0.ObservableProperty;
import k.l0.KProperty;

/**
 * Refreshes the adapter whenever its fund list is replaced.
 */
public final class ListChangeObserver extends ObservableProperty {
    final Object initialValue;
    final FollowingFundAdapter adapter;

    public ListChangeObserver(Object initialValue, Object startValue, FollowingFundAdapter adapter) {
        super(startValue);
        this.initialValue = initialValue;
        this.adapter = adapter;
    }

    @Override
    protected void c(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.f(property, "property");
        // Ignores oldValue and newValue and rebinds every row, so each replacement of the list
        // costs a full refresh.
        this.adapter.notifyDataSetChanged();
    }
}
