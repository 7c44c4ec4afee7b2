package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

import java.util.List;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Redraws the whole adapter after every assignment, even when the new list is the same; old and
 * new values are not compared.
 */
public final class AddressListObserver extends ObservableProperty {
    final Object $initialValue;
    final DistrictAdapter this$0;

    public AddressListObserver(Object obj, Object obj2, DistrictAdapter districtAdapter) {
        super(obj2);
        this.$initialValue = obj;
        this.this$0 = districtAdapter;
    }

    @Override
    protected void afterChange(KProperty kProperty, Object obj, Object obj2) {
        List list = (List) obj2;
        List list2 = (List) obj;
        this.this$0.notifyDataSetChanged();
    }
}
