/*
 * Supplies the five form pages used when creating a goal: timeframe, initial amount, contribution,
 * risk level and name, all in "create" mode. Plan detail, plan data and port minimums are parsed
 * from MemoryCard JSON once, when the adapter is built. If either plan object is missing, every
 * page uses fixed defaults. Otherwise the timeframe, initial and contribution pages start from the
 * stored plan's values, with the money amounts kept at or above the minimums. The risk and name
 * pages are the same in both cases.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.OptionFormFactory;
import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.Gson;

public class FirstMPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Field initializers run before the constructor body, so all three objects are parsed once per
     * adapter; later changes in MemoryCard are not seen by this instance.
     */
    private PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
    private PlanDataDao planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
    private PortInitial portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);

    public FirstMPagerAdapter(FragmentManager fm) {
        super(fm);
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (portInitial == null) portInitial = new PortInitial();
    }


    @Override
    public Fragment getItem(int position) {

        // A missing plan detail or plan data makes every page use defaults, even if the other
        // object is present.
        if (planData == null || planDetail == null) {

            switch (position) {
                case 0:
                    String timeframeItem = AppHelper.getInstance().getString(R.string.year);
                    return OptionFormFactory.NUMBER_FACTORY.newInstance("create", "timeframe", R.string.fill_option_time_title, 10, 3, 50, 17, null, timeframeItem, true);
                case 1:
                    // The initial minimum is passed twice, along with the create minimum.
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_goal_initial_title, portInitial.getInitialMinimum(), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                case 2:
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "contribution", R.string.fill_option_contribution_title, portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), AppHelper.getInstance().getString(R.string.no_contribution));
                case 3:
                    String[] goal_risk_array = Contextor.getInstance().getContext().getResources().getStringArray(R.array.first_m_risk_level_array);
                    return OptionFormFactory.NUMBER_FACTORY.newInstance("create", "riskLevel", R.string.fill_option_risk_level_title, -1, 201, 204, 204, goal_risk_array, null, false);
                case 4:
                    return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_1stm_name_default));


            }
            // Positions outside 0 to 4 return null.
            return null;

        }
        switch (position) {
            case 0:
                String timeframeItem = AppHelper.getInstance().getString(R.string.year);
                // A stored timeframe of 0 is treated as unset and falls back to the default of 17.
                if (planDetail.getGoalData().getTimeframe() != 0) {
                    return OptionFormFactory.NUMBER_FACTORY.newInstance("create", "timeframe", R.string.fill_option_time_title, 10, 3, 50, planDetail.getGoalData().getTimeframe(), null, timeframeItem, true);
                }
                return OptionFormFactory.NUMBER_FACTORY.newInstance("create", "timeframe", R.string.fill_option_time_title, 10, 3, 50, 17, null, timeframeItem, true);
            case 1:
                if (planData.getMarketValue() != null) {
                    // The starting amount never drops below the minimum: with an initial minimum
                    // of 5000 and a market value of 3000 it is 5000, and with a market value of
                    // 8000 it is 8000.
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_goal_initial_title, Math.max(portInitial.getInitialMinimum().longValue(), planData.getMarketValue().longValue()), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                }
                return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_goal_initial_title, portInitial.getInitialMinimum(), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
            case 2:
                if (planData.getContribution() != null) {
                    // Same floor as the initial page: a stored contribution below the contribution
                    // minimum is raised to that minimum.
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "contribution", R.string.fill_option_contribution_title, Math.max(portInitial.getContributionMinimum().longValue(), planData.getContribution().longValue()), portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), AppHelper.getInstance().getString(R.string.no_contribution));
                }
                return FillOptionMoneyFragment.FACTORY.newInstance("create", "contribution", R.string.fill_option_contribution_title, portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), portInitial.getContributionMinimum(), AppHelper.getInstance().getString(R.string.no_contribution));
            case 3:
                String[] goal_risk_array = Contextor.getInstance().getContext().getResources().getStringArray(R.array.first_m_risk_level_array);
                return OptionFormFactory.NUMBER_FACTORY.newInstance("create", "riskLevel", R.string.fill_option_risk_level_title, -1, 201, 204, 204, goal_risk_array, null, false);
            case 4:
                return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_1stm_name_default));

        }
        // Positions outside 0 to 4 return null here as well.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem. CreateFirstMFragment submits the plan once the next page
        // index reaches this count.
        return 5;
    }
}
