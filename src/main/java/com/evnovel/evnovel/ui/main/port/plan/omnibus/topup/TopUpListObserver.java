/*
 * Property delegate for TopUpAdapter's list. After each assignment it calls notifyDataSetChanged
 * on the adapter, even when the new list equals the old one.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.topup;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class TopUpListObserver extends ObservableProperty {
    final Object initialValue;
    final TopUpAdapter adapter;

    public TopUpListObserver(Object initialValue, Object value, TopUpAdapter topUpAdapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = topUpAdapter;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }
}
