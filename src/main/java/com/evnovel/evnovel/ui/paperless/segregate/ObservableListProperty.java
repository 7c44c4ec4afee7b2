/*
 * Holds the step adapter's item list as a Kotlin delegated property. Each assignment through
 * setValue stores the new list and then calls afterChange, which redraws every row whether or not
 * the list differs.
 */
package com.evnovel.evnovel.ui.paperless.segregate;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Refreshes the adapter whenever its item list is replaced.
public final class ObservableListProperty extends ObservableProperty {
    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }

    private final Object listRef;
    private final SegregateStepAdapter adapter;

    public ObservableListProperty(Object listRef, Object initialValue, SegregateStepAdapter adapter) {
        super(initialValue);
        this.listRef = listRef;
        this.adapter = adapter;
    }
}
