/*
 * Selects the tab at a stored index when run, or does nothing if no tab exists there; FundNavGraph
 * posts it delayed.
 */
package com.evnovel.evnovel.view;

import com.google.android.material.tabs.TabLayout;

final class TabSelectTask implements Runnable {
   final TabLayout tabLayout;
   final int index;

   @Override
   public final void run() {
      TabLayout.Tab tab = this.tabLayout.getTabAt(this.index);
      if (tab != null) {
         tab.select();
      }

   }

   TabSelectTask(TabLayout tabLayout, int index) {
      this.tabLayout = tabLayout;
      this.index = index;
   }
}
