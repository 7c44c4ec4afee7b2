/*
 * Kotlin ObservableProperty that holds one value and, after every assignment through setValue,
 * calls notifyDataSetChanged on the adapter it was given. Each replaced fund list therefore
 * redraws all rows.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class FundListObserver extends ObservableProperty {
   final Object initialValue;
   final FundListAdapter adapter;

   @Override
   protected void afterChange(KProperty property, Object oldValue, Object newValue) {
      this.adapter.notifyDataSetChanged();
   }

   public FundListObserver(Object initialValue, Object superInitialValue, FundListAdapter adapter) {
      super(superInitialValue);
      this.initialValue = initialValue;
      this.adapter = adapter;
   }
}
