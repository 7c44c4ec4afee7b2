/*
 * Tap handler for an enabled ActionAdapter row: it passes the row position and the action, both
 * fixed at bind time, to the listener's onItemUpdated.
 */
package com.evnovel.evnovel.ui.main.port.plan.dashboard;

import android.view.View;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction;

final class ActionClickListener implements View.OnClickListener {
   final FlaggedItemListener listener;
   final DashboardAction action;
   final int position;

   ActionClickListener(DashboardAction action, FlaggedItemListener listener, int position) {
      this.action = action;
      this.listener = listener;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      FlaggedItemListener listener = this.listener;
      // If no listener was set when the row was bound, the tap does nothing.
      if (listener != null) {
         listener.onItemUpdated(this.position, this.action);
      }

   }
}
