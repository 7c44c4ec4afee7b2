/*
 * Supplies the seven pages of a goal-plan creation form to a FragmentStatePagerAdapter. Each page
 * is a fill-option fragment in "create" mode, keyed by a field name. When the adapter is
 * constructed, it parses three JSON strings held by MemoryCard into plan data, plan detail and
 * port minimums. These snapshots are not refreshed for the life of the adapter. getItem fills
 * pages from the stored plan only when both plan objects parsed; otherwise it uses defaults. In
 * both cases the portInitial minimums are passed to the initial and contribution pages.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.OptionFormFactory;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionGoalFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;
import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.Gson;

public class GoalPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Gson returns null when the stored JSON is null, and getItem checks both plan fields for
     * that.
     */
    private PlanDetailDAO planDetail =  new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(),PlanDetailDAO.class);
    private PlanDataDao planData =  new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(),PlanDataDao.class);
    /**
     * Field initializers run before the constructor body, so the constructor's null fallback sees
     * this parse result.
     */
    private PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);


    public GoalPagerAdapter(FragmentManager fm) {
        super(fm);
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (portInitial == null) portInitial = new PortInitial();
    }

    /**
     * Order:
     * 0 - Goal
     * 1 - Target
     * 2 - Time Frame
     * 3 - Initial
     * 4 - Contribution
     * 5 - Risk Level
     * 6 - Goal Name
     */

    @Override
    public Fragment getItem(int position) {
        // Stored values are used only when both planData and planDetail exist. Otherwise every
        // page gets its default values.
        if (planData != null && planDetail != null) {
            switch (position) {
                case 0: {
                    return FillOptionGoalFragment.FACTORY.newInstance("create",
                            "goal");
                }
                case 1: {
                    String noTarget = AppHelper.getInstance().getString(R.string.no_target);
                    // Only the value argument changes here. When getMoney is null, the target page
                    // gets -1, the same as the default branch.
                    if(planData.getMoney() != null) {
                        return FillOptionMoneyFragment.FACTORY.newInstance("create",
                                "target", R.string.fill_option_target_title,
                                planData.getMoney(), Long.valueOf(-1), Long.valueOf(-1), noTarget);
                    }else{
                        return FillOptionMoneyFragment.FACTORY.newInstance("create",
                                "target", R.string.fill_option_target_title,
                                Long.valueOf(-1), Long.valueOf(-1), Long.valueOf(-1), noTarget);
                    }
                }
                case 2: {
                    String postfix = AppHelper.getInstance().getString(R.string.year);
                    // A stored timeframe of 0 counts as unset and the default 10 is passed
                    // instead. A stored 25 gives 25, and a stored 0 gives 10.
                    if(planDetail.getGoalData().getTimeframe() != 0) {
                        return OptionFormFactory.NUMBER_FACTORY.newInstance("create",
                                "timeframe", R.string.fill_option_time_title,
                                10, 3, 50, planDetail.getGoalData().getTimeframe(), null, postfix, true);
                    }else {
                        return OptionFormFactory.NUMBER_FACTORY.newInstance("create",
                                "timeframe", R.string.fill_option_time_title,
                                10, 3, 50, 10, null, postfix, true);

                    }
                }
                case 3: {
                    if(planData.getMarketValue() != null) {
                        // The starting value is raised to at least the initial minimum. With an
                        // initial minimum of 10000, a market value of 5000 gives 10000 and a
                        // market value of 20000 gives 20000.
                        return FillOptionMoneyFragment.FACTORY.newInstance("create",
                                "initial", R.string.fill_option_goal_initial_title,
                                Math.max(portInitial.getInitialMinimum().longValue(), planData.getMarketValue().longValue()), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }else{
                        return FillOptionMoneyFragment.FACTORY.newInstance("create",
                                "initial", R.string.fill_option_goal_initial_title,
                                Long.valueOf(-1), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }
                }
                case 4: {
                    String noContribution = AppHelper.getInstance().getString(R.string.no_contribution);
                    if(planData.getContribution() != null) {
                        // The same floor applies as on the initial page. Unlike that page, the
                        // contribution minimum is passed in both minimum slots, rather than the
                        // initial and create minimums.
                        return FillOptionMoneyFragment.FACTORY.newInstance("create",
                                "contribution", R.string.fill_option_contribution_title,
                                Math.max(portInitial.getContributionMinimum(),  planData.getContribution()), portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), noContribution);
                    }else{
                        return FillOptionMoneyFragment.FACTORY.newInstance("create",
                                "contribution", R.string.fill_option_contribution_title,
                                Long.valueOf(-1), portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), noContribution);
                    }
                }
                // The risk page ignores stored plan data and is identical in both branches. The
                // seventh argument, which holds the timeframe on the timeframe page, is fixed at 4
                // here.
                case 5: {
                    String[] riskArray = Contextor.getInstance().getContext().getResources()
                            .getStringArray(R.array.goal_risk_level_array);
                    // riskArray is passed in the slot where the timeframe page passes null, and
                    // the postfix slot gets null instead.
                    return OptionFormFactory.NUMBER_FACTORY.newInstance("create",
                            "riskLevel", R.string.fill_option_risk_level_title,
                            -1, 1, 7, 4, riskArray, null, false);
                }
                case 6: {
                    // The name page gets null as its third argument in both branches, so no stored
                    // name is prefilled.
                    return NameOptionFactory.NAME_FACTORY.newInstance("create",
                            "name", null);

                }
                // Only positions 0 to 6 have pages, matching the 7 returned by c(). CreateGoalFragment
                // compares against c() to detect the last page.
                default:
                    return null;
            }
        } else {
            // This branch also runs when only one of planData and planDetail parsed, so a
            // half-stored plan gets no prefill.
            switch (position) {
                case 0: {
                    return FillOptionGoalFragment.FACTORY.newInstance("create",
                            "goal");
                }
                // The target page gets -1 for all three long arguments, as in the stored branch
                // when getMoney is null.
                case 1: {
                    String noTarget = AppHelper.getInstance().getString(R.string.no_target);
                    return FillOptionMoneyFragment.FACTORY.newInstance("create",
                            "target", R.string.fill_option_target_title,
                            Long.valueOf(-1), Long.valueOf(-1), Long.valueOf(-1), noTarget);
                }
                case 2: {
                    String postfix = AppHelper.getInstance().getString(R.string.year);
                    return OptionFormFactory.NUMBER_FACTORY.newInstance("create",
                            "timeframe", R.string.fill_option_time_title,
                            10, 3, 50, 10, null, postfix, true);
                }
                case 3: {
                    // Without a stored market value, the value is -1, but the minimums from
                    // portInitial are still passed.
                    return FillOptionMoneyFragment.FACTORY.newInstance("create",
                            "initial", R.string.fill_option_goal_initial_title,
                            Long.valueOf(-1), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                }
                case 4: {
                    String noContribution = AppHelper.getInstance().getString(R.string.no_contribution);
                    return FillOptionMoneyFragment.FACTORY.newInstance("create",
                            "contribution", R.string.fill_option_contribution_title,
                            Long.valueOf(-1), portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), noContribution);
                }
                // FragmentStatePagerAdapter may call getItem again for a page it destroyed, so
                // this resource array is re-read each time the page is rebuilt.
                case 5: {
                    String[] riskArray = Contextor.getInstance().getContext().getResources()
                            .getStringArray(R.array.goal_risk_level_array);
                    return OptionFormFactory.NUMBER_FACTORY.newInstance("create",
                            "riskLevel", R.string.fill_option_risk_level_title,
                            -1, 1, 7, 4, riskArray, null, false);
                }
                case 6: {
                    return NameOptionFactory.NAME_FACTORY.newInstance("create",
                            "name", null);

                }
                // Positions outside 0 to 6 get no fragment in this branch either.
                default:
                    return null;
            }
        }
    }

    @Override
    public int getCount() {
        // This count must match the cases 0 to 6 in both switches; a larger count would make
        // getItem return null for the extra positions.
        return 7;
    }

}
