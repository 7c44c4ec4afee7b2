/*
 * Checks PlanDetailViewModel's rules with no screen. viewModel builds a model whose
 * planDetailMainUiData holds one PlanListData account, and each assertion reads resolvePlanStatus
 * or buildPortfolioTabs from it. The inputs varied are the agent, the agent status, the befund
 * account status, the plan type and the PRA status; the rest stays fixed for every case.
 */
package com.evnovel.evnovel.ui.main.port

import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.data.api.response.dashboard.PlanData
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2
import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailMainUiData
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailMainUiData.PlanStatus
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailViewModel
import com.evnovel.evnovel.ui.main.port.plan.PlanTabTitle.TabType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the plan detail rests on: the plan's status (its invest button) and its tabs. */
@RunWith(RobolectricTestRunner::class)
class PlanStatusRulesTest {
    @Before
    fun setUp() {
        // The tab titles are read through Contextor, which the app's Application sets.
        Contextor.getInstance().init(RuntimeEnvironment.getApplication())
    }

    /**
     * Builds a view model for plan-2 on account A-0002. The slot defaults to 2 and planType to
     * goal, and pra, when given, is wrapped in a PraStatusDao; a null agent, agentStatus or befund
     * leaves that field empty.
     */
    private fun viewModel(agent: String?, agentStatus: Int?, befund: Int?, planType: String? = "goal", slot: Int = 2,
                          pra: String? = null, oa: OAStatusV2? = null): PlanDetailViewModel {
        val account = PlanListData(agentAccountId = "A-0002", goalUserId = "plan-2", planSlot = slot, befundAccountStatus = befund,
                agentStatus = agentStatus, plan = PlanData(planType = planType, pra = pra?.let { PraStatusDao(praStatus = it) }))
        return PlanDetailViewModel().also {
            // The value is set straight on the LiveData, and the false, the null and the
            // dashboard's oaData are the same in every case.
            it.planDetailMainUiData.value = PlanDetailMainUiData(agent, false, "plan-2", "A-0002", null, account, DashboardData(oaData = oa))
        }
    }

    @Test
    fun theAccountStateDecidesBeforeTheAgentStatus() {
        // With agent status 5, befund 2 gives CLOSED, befund 3 gives REJECTED and befund 1 gives
        // INVESTED, so befund is weighed first.
        assertEquals(PlanStatus.CLOSED, viewModel("evnovel", 5, 2).resolvePlanStatus())
        assertEquals(PlanStatus.REJECTED, viewModel("evnovel", 5, 3).resolvePlanStatus())
        // With agent status 4, befund 9 gives HAS_PROBLEM while befund 1 gives APPROVED.
        assertEquals(PlanStatus.HAS_PROBLEM, viewModel("evnovel", 4, 9).resolvePlanStatus())
        assertEquals(PlanStatus.APPROVED, viewModel("evnovel", 4, 1).resolvePlanStatus())
        assertEquals(PlanStatus.INVESTED, viewModel("evnovel", 5, 1).resolvePlanStatus())
        assertEquals(PlanStatus.WAIT_APPROVAL, viewModel("evnovel", 1, 1).resolvePlanStatus())
        // Approval waiting on a missing ATS or off-line consent asks for more information.
        assertEquals(PlanStatus.NEED_INFORMATION, viewModel("evnovel", 2, 1).resolvePlanStatus())
        // A nomura plan with no statuses at all still resolves to INVESTED.
        assertEquals(PlanStatus.INVESTED, viewModel("nomura", null, null).resolvePlanStatus())
    }

    @Test
    fun tabsFollowThePlanTypeAndThePraStatus() {
        val taxSaving = viewModel("evnovel", 4, 1, "tax-saving-fund")
        // A tax-saving plan has three tabs, in this order: its detail, then the SSF and RMF
        // recommendations.
        assertEquals(listOf(TabType.TAX_SAVING_PLAN_DETAIL, TabType.SSF_RECOMMEND, TabType.RMF_RECOMMEND),
                taxSaving.buildPortfolioTabs(taxSaving.planDetailMain)!!.map { it.tabType })

        // A goal plan whose PRA status is need-adjustment puts the PRA tab third, at index 2, with
        // its icon shown.
        val needsAdjustment = viewModel("evnovel", 5, 1, pra = "need-adjustment")
        val tabs = needsAdjustment.buildPortfolioTabs(needsAdjustment.planDetailMain)!!
        assertEquals(TabType.PRA, tabs[2].tabType)
        assertTrue(tabs[2].isShowIcon)

        // A tax-saving plan without an agent has no account to show.
        val noAgent = viewModel(null, 4, 1, "tax-saving-fund")
        // buildPortfolioTabs returns null here and sets noAccountFlag to true.
        assertNull(noAgent.buildPortfolioTabs(noAgent.planDetailMain))
        assertEquals(true, noAgent.noAccountFlag.value)
    }
}
