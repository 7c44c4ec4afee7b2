/*
 * Provides the two pages of the GAR creation form: page 0 is a money fragment for the initial
 * amount and page 1 is a name fragment filled with the default GAR name. The constructor parses
 * the cached plan, plan detail and port minimum JSON from MemoryCard once, so every page uses the
 * cache as it was when the adapter was built. FragmentStatePagerAdapter calls getItem for each
 * page it needs, with positions from 0 up to getCount() minus 1.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar;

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

import com.google.gson.Gson;

public class GarPagerAdapter extends FragmentStatePagerAdapter {

    private PlanDataDao planData;
    private PlanDetailDAO planDetail;
    private PortInitial portInitial;

    public GarPagerAdapter(FragmentManager fm) {
        super(fm);

        // Gson returns null for an empty JSON string, and getItem checks for that on both plan
        // objects.
        planDetail = new Gson().fromJson(MemoryCard.Companion.getINSTANCE().getPlanDetailObject(), PlanDetailDAO.class);
        planData = new Gson().fromJson(MemoryCard.Companion.getINSTANCE().getPlanObject(), PlanDataDao.class);
        portInitial = new Gson().fromJson(MemoryCard.Companion.getINSTANCE().getPortMinimumObject(), PortInitial.class);
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (portInitial == null) portInitial = new PortInitial();
    }

    @Override
    public int getCount() {
        // The page count is fixed; changing it also needs a new case in both switches of getItem.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // If either plan object is missing, page 0 gets -1 as its amount, the same as when there
        // is no market value.
        if(planData != null && planDetail != null) {
            switch (position) {
                case 0:
                    if(planData.getMarketValue() != null) {
                        // longValue drops any fractional part of the market value.
                        long marketValue = planData.getMarketValue().longValue();
                        // The preset amount is the larger of the initial minimum and the market
                        // value. For example, a minimum of 5000 and a market value of 3000 give
                        // 5000, while a market value of 8000 gives 8000.
                        return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_gar_initial_title, Math.max(portInitial.getInitialMinimum(), marketValue), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }else{
                        return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_gar_initial_title, -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }
                case 1:
                    // The default name is read from string resources through the app context, so
                    // it follows the device locale.
                    return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_gar_name_default));
            }

        }else{
            switch (position) {
                case 0:
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_gar_initial_title, -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                case 1:
                    return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_gar_name_default));
            }
        }

        // Reached only for positions other than 0 and 1, which getCount does not produce.
        return null;
    }

}
