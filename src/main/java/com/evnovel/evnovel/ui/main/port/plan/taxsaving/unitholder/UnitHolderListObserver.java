/*
 * Wraps the adapter's row list as a Kotlin observable property and calls notifyDataSetChanged
 * after each assignment. That rebinds every row even when the same list is assigned again; the
 * construction-time value does not trigger it.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.unitholder;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Refreshes the adapter whenever the unit holder list is replaced
public final class UnitHolderListObserver extends ObservableProperty {

    final Object initialValue;

    final UnitHolderAdapter adapter;

    public UnitHolderListObserver(Object initialValue, Object value, UnitHolderAdapter adapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = adapter;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object value) {
        this.adapter.notifyDataSetChanged();
    }
}
