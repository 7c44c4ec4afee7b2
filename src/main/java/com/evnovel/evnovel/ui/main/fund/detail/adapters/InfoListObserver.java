/*
 * Kotlin observable-property delegate backing InfoAdapter's item list: ObservableProperty stores
 * each newly set value, then afterChange refreshes every row of the adapter, ignoring both the old
 * and the new value.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Refreshes the info adapter whenever its list is replaced.
 */
public final class InfoListObserver extends ObservableProperty {
    final Object initialValue;
    final InfoAdapter adapter;

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }

    public InfoListObserver(Object initialValue, Object value, InfoAdapter adapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = adapter;
    }
}
