/*
 * Flattens the plan list and plan detail held by a PlanDetailMainUiData into a
 * TradingTransactionDao. PlanDetailPagerAdapter calls it with "trade" before choosing a tab
 * fragment. Each value is reached through a chain of possibly-null objects and falls back as soon
 * as any link is null.
 */
package com.evnovel.evnovel.ui.main.port.plan;

import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailNomuraDataDAO;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;

public final class TradingTransactionMapper {
    /**
     * Accepts null or partial plan data. Every field falls back to null except goalslot, which
     * falls back to 1, and planType, which falls back to "". transactionType is passed through unchanged.
     */
    public static final TradingTransactionDao createTradingTransaction(PlanDetailMainUiData planDetailMainUiData, String transactionType) {
        Object creator = TradingTransactionDao.CREATOR;
        PlanListData planListData;
        String goalUserId;
        if (planDetailMainUiData != null && (planListData = planDetailMainUiData.getPlanListData()) != null) {
            goalUserId = planListData.getGoalUserId();
        } else {
            goalUserId = null;
        }
        PlanDetailDAO planDetailDAO;
        PlanDetailGoalDataDAO goalData;
        int goalslot;
        if (planDetailMainUiData != null && (planDetailDAO = planDetailMainUiData.getPlanDetail()) != null
                && (goalData = planDetailDAO.getGoalData()) != null) {
            // goalslot takes 1 whenever the data source, plan detail or goal data is missing. For
            // example, a plan detail with no goal data yields goalslot 1.
            goalslot = goalData.getGoalslot();
        } else {
            goalslot = 1;
        }
        PlanDetailDAO planDetailDAO2;
        PlanDetailGoalDataDAO goalData2;
        String name;
        if (planDetailMainUiData != null && (planDetailDAO2 = planDetailMainUiData.getPlanDetail()) != null
                && (goalData2 = planDetailDAO2.getGoalData()) != null) {
            name = goalData2.getName();
        } else {
            name = null;
        }
        PlanListData planListData2;
        PlanData plan;
        Integer riskLevel;
        if (planDetailMainUiData != null && (planListData2 = planDetailMainUiData.getPlanListData()) != null
                && (plan = planListData2.getPlan()) != null) {
            riskLevel = plan.getRiskLevel();
        } else {
            riskLevel = null;
        }
        // When the risk level is absent, the risk level text is null.
        String riskLevelText = riskLevel != null ? String.valueOf(riskLevel) : null;
        PlanListData planListData3;
        String agentAccountId;
        if (planDetailMainUiData != null && (planListData3 = planDetailMainUiData.getPlanListData()) != null) {
            agentAccountId = planListData3.getAgentAccountId();
        } else {
            agentAccountId = null;
        }
        PlanDetailDAO planDetailDAO3;
        PlanDetailGoalDataDAO goalData3;
        String planType;
        // planType becomes "" both when a link is missing and when the goal data holds a null plan
        // type.
        if (planDetailMainUiData == null || (planDetailDAO3 = planDetailMainUiData.getPlanDetail()) == null
                || (goalData3 = planDetailDAO3.getGoalData()) == null || (planType = goalData3.getPlanType()) == null) {
            planType = "";
        }
        PlanDetailDAO planDetailDAO4;
        PlanDetailNomuraDataDAO nomuraData;
        String nomuraId;
        if (planDetailMainUiData != null && (planDetailDAO4 = planDetailMainUiData.getPlanDetail()) != null
                && (nomuraData = planDetailDAO4.getNomuraData()) != null) {
            nomuraId = nomuraData.getId();
        } else {
            nomuraId = null;
        }
        // Unlike the adapter, no "evnovel" fallback applies here, so provider stays null when the
        // agent name is absent.
        String provider = planDetailMainUiData != null ? planDetailMainUiData.getAgentName() : null;
        // 6336 marks the arguments that fall back to their default values
        return new TradingTransactionDao(goalslot, agentAccountId, goalUserId, name, planType, riskLevelText, null, null, transactionType, nomuraId, provider, null, 0.0, 6336, null);
    }
}
