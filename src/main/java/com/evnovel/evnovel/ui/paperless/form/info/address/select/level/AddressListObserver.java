/*
 * Kotlin observable-property delegate for DistrictAdapter's name list: every assignment of the
 * list makes afterChange redraw all of the adapter's rows.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class AddressListObserver extends ObservableProperty {
    final Object initialValue;
    final DistrictAdapter adapter;

    public AddressListObserver(Object initialValue, Object value, DistrictAdapter districtAdapter) {
        super(value);
        this.initialValue = initialValue;
        this.adapter = districtAdapter;
    }

    @Override
    protected void afterChange(KProperty kProperty, Object oldValue, Object newValue) {
        this.adapter.notifyDataSetChanged();
    }
}
