/*
 * Property delegate for ComboAdapter's list. After every assignment it calls notifyDataSetChanged
 * on the adapter, without comparing the old and new lists.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ComboListObserver extends ObservableProperty {
    final Object initialValue;
    final ComboAdapter adapter;

    public ComboListObserver(Object initialValue, Object value, ComboAdapter comboAdapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = comboAdapter;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }
}
