/*
 * Kotlin ObservableProperty that holds FundListAdapter's item list, which the adapter reads and
 * writes through getValue and setValue.
 */
package com.evnovel.evnovel.ui.main.port.plan.fundpicker;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Refreshes the adapter whenever its item list is replaced.
public final class FundItemsObserver extends ObservableProperty {
   final Object initialItems;
   final FundListAdapter adapter;

   public FundItemsObserver(Object initialItems, Object initialValue, FundListAdapter adapter) {
      // initialValue is what getValue returns until setListItems is first called.
      super(initialValue);
      this.initialItems = initialItems;
      this.adapter = adapter;
   }

   @Override
   protected void afterChange(KProperty property, Object oldValue, Object newValue) {
      // The old and new values are ignored, so any assignment, even the same list, redraws all
      // rows.
      this.adapter.notifyDataSetChanged();
   }
}
