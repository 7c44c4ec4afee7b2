/*
 * Kotlin observable-property delegate backing DividendAdapter's item list: after
 * ObservableProperty stores each newly set list, afterChange tells the adapter its whole data set
 * changed, without comparing the old and new lists.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Refreshes the dividend adapter whenever its list is replaced.
 */
public final class ListChangeObserver extends ObservableProperty {
    final Object initialValue;
    final DividendAdapter adapter;

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }

    public ListChangeObserver(Object initialValue, Object value, DividendAdapter adapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = adapter;
    }
}
