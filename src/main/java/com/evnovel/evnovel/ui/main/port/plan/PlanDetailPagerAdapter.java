/*
 * Supplies one fragment per PlanTabTitle to a ViewPager2. The fragment class is chosen by the
 * tab's type. Every createFragment call first pulls shared values out of the plan data: the trade
 * flag, the agent name, the PRA status, the goal user id and a trade transaction. Each of these
 * falls back to false, "evnovel" or null when any link in its chain is null. It then hands each
 * branch the values it needs. The listener is set separately and is read only when a fragment is
 * created.
 */
package com.evnovel.evnovel.ui.main.port.plan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evnovel.evnovel.data.api.response.dashboard.PlanData;
import com.evnovel.evnovel.data.api.response.dashboard.PlanListData;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO;
import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao;
import com.evnovel.evnovel.data.api.response.port.PortDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.ui.main.fundfinder.FundFinderFragment;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.modelport.ModelPlanFragment;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.modelport.plus.ModelPlanPlusFragment;
import com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.PlanDetailFragment;
import com.evnovel.evnovel.ui.main.port.plan.pra.PlanPraFragment;
import com.evnovel.evnovel.ui.main.port.plan.dashboard.TaxSavingFragment;
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.rmf.RmfRecommendFragment;
import com.evnovel.evnovel.ui.main.port.plan.taxsaving.asset.ssf.SsfRecommendFragment;

import java.util.List;

public final class PlanDetailPagerAdapter extends FragmentStateAdapter {
    /**
     * May be null. Every read in createFragment checks each link of the chain before using it.
     */
    private PlanDetailMainUiData dataSource;
    /**
     * Handed to the tax-saving and default fragments at the moment they are created.
     */
    private PlanDetailFragment.PraAdjustmentListener fragmentListener;
    /**
     * Used only by the default PlanDetailFragment branch.
     */
    private boolean isOmnibus;
    /**
     * One page per entry, in list order; when null the adapter reports zero pages.
     */
    private List<PlanTabTitle> tabs;

    public PlanDetailPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean isOmnibus, List<PlanTabTitle> tabs, PlanDetailMainUiData planDetailMainUiData, TradingTransactionDao tradingTransactionDao) {
        super(fragmentManager, lifecycle);
        this.isOmnibus = isOmnibus;
        this.tabs = tabs;
        this.dataSource = planDetailMainUiData;
        PlanDetailPagerAdapter.class.getSimpleName();
    }

    @Override
    public Fragment createFragment(int position) {
        List<PlanTabTitle> list = this.tabs;
        PlanTabTitle planTabTitle;
        if (list != null) {
            // List.get throws IndexOutOfBoundsException for a position outside the list.
            planTabTitle = list.get(position);
        } else {
            planTabTitle = null;
        }
        PlanDetailMainUiData planDetailMainUiData = this.dataSource;
        PlanListData planListData;
        Boolean canTrade;
        boolean booleanValue;
        // false unless the data source, the plan list and canTrade are all present. For example, a
        // plan list whose canTrade is null gives false.
        if (planDetailMainUiData != null && (planListData = planDetailMainUiData.getPlanListData()) != null
                && (canTrade = planListData.getCanTrade()) != null) {
            booleanValue = canTrade;
        } else {
            booleanValue = false;
        }
        PlanDetailMainUiData planDetailMainUiData2 = this.dataSource;
        String agentName;
        // The "evnovel" fallback reaches only the default fragment branch.
        if (planDetailMainUiData2 == null || (agentName = planDetailMainUiData2.getAgentName()) == null) {
            agentName = "evnovel";
        }
        PlanDetailMainUiData planDetailMainUiData3 = this.dataSource;
        PlanListData planListData2;
        PlanData plan;
        PraStatusDao praStatusDao;
        if (planDetailMainUiData3 != null && (planListData2 = planDetailMainUiData3.getPlanListData()) != null
                && (plan = planListData2.getPlan()) != null) {
            praStatusDao = plan.getPra();
        } else {
            praStatusDao = null;
        }
        PlanDetailMainUiData planDetailMainUiData4 = this.dataSource;
        PlanDetailDAO planDetailDAO;
        PlanDetailGoalDataDAO goalData;
        String userID;
        if (planDetailMainUiData4 != null && (planDetailDAO = planDetailMainUiData4.getPlanDetail()) != null
                && (goalData = planDetailDAO.getGoalData()) != null) {
            userID = goalData.getUserID();
        } else {
            userID = null;
        }
        // Always built with "trade". Only the PRA, SSF and RMF branches use it.
        TradingTransactionDao createTradingTransaction = TradingTransactionMapper.createTradingTransaction(this.dataSource, "trade");
        PlanTabTitle.TabType tabType;
        if (planTabTitle != null) {
            tabType = planTabTitle.getTabType();
        } else {
            tabType = null;
        }
        // A null tab type skips the switch and gets the default fragment.
        if (tabType != null) {
            switch (tabType) {
                case FUND_FINDER: {
                    PlanDetailMainUiData planDetailMainUiData5 = this.dataSource;
                    // FUND_FINDER always passes TRUE together with the plan detail, which may be
                    // null.
                    return FundFinderFragment.Companion.newInstance(Boolean.TRUE,
                            planDetailMainUiData5 != null ? planDetailMainUiData5.getPlanDetail() : null);
                }
                case MODEL_PLAN_PLUS: {
                    PlanDetailMainUiData planDetailMainUiData6 = this.dataSource;
                    // userID comes from the plan detail's goal data and is used only by this
                    // branch.
                    return ModelPlanPlusFragment.FACTORY.newInstance(
                            planDetailMainUiData6 != null ? planDetailMainUiData6.getPlanListData() : null, userID);
                }
                case MODEL_PLAN: {
                    ModelPlanFragment.Companion companion = ModelPlanFragment.Companion;
                    PlanDetailMainUiData planDetailMainUiData7 = this.dataSource;
                    PlanDetailDAO planDetailDAO2;
                    PlanDetailGoalDataDAO goalData2;
                    // Goal, risk and port data are each null on their own when the data source or
                    // plan detail is missing.
                    if (planDetailMainUiData7 != null && (planDetailDAO2 = planDetailMainUiData7.getPlanDetail()) != null) {
                        goalData2 = planDetailDAO2.getGoalData();
                    } else {
                        goalData2 = null;
                    }
                    PlanDetailMainUiData planDetailMainUiData8 = this.dataSource;
                    PlanDetailDAO planDetailDAO3;
                    PortRiskDataDAO riskData;
                    if (planDetailMainUiData8 != null && (planDetailDAO3 = planDetailMainUiData8.getPlanDetail()) != null) {
                        riskData = planDetailDAO3.getRiskData();
                    } else {
                        riskData = null;
                    }
                    PlanDetailMainUiData planDetailMainUiData9 = this.dataSource;
                    PlanDetailDAO planDetailDAO4;
                    PortDataDAO portData;
                    if (planDetailMainUiData9 != null && (planDetailDAO4 = planDetailMainUiData9.getPlanDetail()) != null) {
                        portData = planDetailDAO4.getPortData();
                    } else {
                        portData = null;
                    }
                    PlanDetailMainUiData planDetailMainUiData10 = this.dataSource;
                    return companion.newInstance(goalData2, riskData, portData,
                            planDetailMainUiData10 != null ? planDetailMainUiData10.getPlanListData() : null);
                }
                case PRA: {
                    PlanPraFragment.Factory factory = PlanPraFragment.factory;
                    PlanDetailMainUiData planDetailMainUiData11 = this.dataSource;
                    return factory.newInstance(planDetailMainUiData11 != null ? planDetailMainUiData11.getPlanDetail() : null,
                            praStatusDao, createTradingTransaction);
                }
                case TAX_SAVING_PLAN_DETAIL: {
                    TaxSavingFragment newInstance = TaxSavingFragment.Factory.newInstance(booleanValue, this.dataSource);
                    // The listener is attached after construction, so a later setFragmentListener
                    // call does not reach this fragment.
                    newInstance.onDetailFilterChanged(this.fragmentListener);
                    return newInstance;
                }
                case SSF_RECOMMEND:
                    return SsfRecommendFragment.FACTORY.newInstance(booleanValue, createTradingTransaction);
                case RMF_RECOMMEND:
                    return RmfRecommendFragment.Companion.newInstance(booleanValue, createTradingTransaction);
                // OMNIBUS_PLAN_DETAIL has no case of its own and leaves the switch here.
                default:
                    break;
            }
        }
        // Serves OMNIBUS_PLAN_DETAIL, a null tab type and the case of null tabs.
        PlanDetailFragment newInstance2 = PlanDetailFragment.FACTORY.newInstance(booleanValue, this.isOmnibus, agentName, praStatusDao);
        newInstance2.setPraAdjustmentListener(this.fragmentListener);
        return newInstance2;
    }

    @Override
    public int getItemCount() {
        // A null list means zero pages, so ViewPager2 never calls createFragment in that state.
        return this.tabs == null ? 0 : this.tabs.size();
    }

    public final List<PlanTabTitle> getTabs() {
        return this.tabs;
    }

    /**
     * Affects only fragments created after this call. Fragments the adapter already holds keep the
     * listener they got.
     */
    public final void setFragmentListener(PlanDetailFragment.PraAdjustmentListener praAdjustmentListener) {
        this.fragmentListener = praAdjustmentListener;
    }
}
