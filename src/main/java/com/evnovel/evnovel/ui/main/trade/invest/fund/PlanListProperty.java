/*
 * Serves as the observable delegate behind PlanListAdapter's plan list. After every assignment it
 * calls notifyDataSetChanged on the adapter, even when the same list is set again, so the whole
 * list redraws.
 */
package com.evnovel.evnovel.ui.main.trade.invest.fund;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class PlanListProperty extends ObservableProperty {
    final Object initialValue;
    final PlanListAdapter adapter;

    public PlanListProperty(Object initialValue, Object value, PlanListAdapter adapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = adapter;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }
}
