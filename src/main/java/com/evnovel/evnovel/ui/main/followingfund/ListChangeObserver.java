/*
 * Acts as the property delegate behind the adapter's fund list: assigning a new list stores it
 * through ObservableProperty and then calls notifyDataSetChanged. Changing the held list in place
 * does not trigger this.
 */
package com.evnovel.evnovel.ui.main.followingfund;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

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
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        this.adapter.notifyDataSetChanged();
    }
}
