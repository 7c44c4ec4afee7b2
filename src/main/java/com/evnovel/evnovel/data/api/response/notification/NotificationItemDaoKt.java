/*
 * Maps a notification's AppUrl into a NavigatorToolDao by copying six of its values.
 */
package com.evnovel.evnovel.data.api.response.notification;

import com.evnovel.evnovel.data.internal.NavigatorToolDao;

public final class NotificationItemDaoKt {
   public static final NavigatorToolDao toNavigatorTool(AppUrl appUrl) {
      // Each argument is null-checked on its own, so a null appUrl yields a NavigatorToolDao with
      // all six values null instead of throwing.
      return new NavigatorToolDao(appUrl != null?appUrl.getNavigate():null, appUrl != null?appUrl.getActive():null, appUrl != null?appUrl.getAgentAccountId():null, appUrl != null?appUrl.getUrl():null, appUrl != null?appUrl.getMtarFundId():null, appUrl != null?appUrl.getPlanId():null);
   }
}
