package com.evnovel.evnovel.ui.main.port.plan.dashboard;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Refreshes the adapter whenever its summary list is replaced.
public final class SummaryObserver extends ObservableProperty {
   final Object initialItems;
   final SummaryAdapter adapter;

   public SummaryObserver(Object initialItems, Object initialValue, SummaryAdapter adapter) {
      super(initialValue);
      this.initialItems = initialItems;
      this.adapter = adapter;
   }

   /**
    * Called after every assignment, even an equal list, and always redraws the whole adapter.
    */
   @Override
   protected void afterChange(KProperty property, Object oldValue, Object newValue) {
      this.adapter.notifyDataSetChanged();
   }
}
