/*
 * Combines the three results that loadPlanDetail zips into one PlanDetailMainUiData. The goal user
 * id and agent account id come from the plan detail response, and the agent name comes from the
 * user status. Those ids select the matching account from the dashboard's CRM account list. The
 * single INSTANCE keeps no state between calls.
 */
package com.evnovel.evnovel.ui.main.port.plan;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func3;

final class PlanDetailZipper
  implements Func3<BaseResponseLegacy<UserStatus>, PlanDetailDAO, BaseResponse<DashboardData>, PlanDetailMainUiData>
{
  public static final PlanDetailZipper INSTANCE = new PlanDetailZipper();

  @Override public final PlanDetailMainUiData call(BaseResponseLegacy<UserStatus> userStatus, PlanDetailDAO planDetailDAO, BaseResponse<DashboardData> dashboardDataBaseResponse) {
    PlanListData object = null;

    // The ids are read from the response rather than from the request, so a plan fetched by
    // account id can still match on the goal user id it returns.
    String goalUserId = ((planDetailDAO == null || planDetailDAO.getGoalData() == null) ? null : planDetailDAO.getGoalData().getGoalUserID());
    String agentId = ((planDetailDAO == null || planDetailDAO.getNomuraData() == null) ? null : planDetailDAO.getNomuraData().getId());
    String agentName = ((userStatus == null || userStatus.getData() == null) ? null : userStatus.getData().getAgent());
    // The response object itself is dereferenced here and must be non-null; null data only leaves
    // the account unmatched.
    if (dashboardDataBaseResponse.getData() != null) {
      DashboardData dashboard = dashboardDataBaseResponse.getData();
      DashboardCrmData dashboardCrmData = dashboard.getCrmData();
      List<PlanListData> plist = dashboardCrmData != null ? dashboardCrmData.getAccounts() : null;

      if (plist != null) {
        if (!plist.isEmpty()) {
          PlanListData planListData ;
          // Walks backward and stops at the first hit, so the last matching account in list order
          // wins; empty account ids never match.
          ListIterator<PlanListData> iterator = plist.listIterator(plist.size());
          while (iterator.hasPrevious()) {
            planListData = (PlanListData) iterator.previous();
            if (((FormatUtilsKt.isNotNullOrEmpty(planListData.getGoalUserId())) && Intrinsics.areEqual(planListData.getGoalUserId(), goalUserId))
                    || ((FormatUtilsKt.isNotNullOrEmpty(planListData.getAgentAccountId())) && Intrinsics.areEqual(planListData.getAgentAccountId(), agentId))) {
              object = planListData;
              break;
            }
          }
        }
      }
    }

    return new PlanDetailMainUiData(agentName, false, goalUserId, agentId, planDetailDAO, object, dashboardDataBaseResponse.getData(), 2, null);
  }
}
