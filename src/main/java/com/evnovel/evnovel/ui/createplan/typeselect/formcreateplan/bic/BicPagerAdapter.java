/*
 * Serves the two pages of the BIC create pager: page 0 is a money-entry fragment for the initial
 * amount and page 1 is a name fragment. Plan detail, plan data and port minimums are parsed with
 * Gson from JSON strings held by MemoryCard when the adapter is built. When both plan objects
 * parse and a market value exists, that value seeds page 0, raised to at least the initial
 * minimum. Otherwise page 0 starts at -1L.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FillOptionMoneyFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.NameOptionFactory;

import com.google.gson.Gson;

public final class BicPagerAdapter extends FragmentPagerAdapter {
    /**
     * Public, and non-null once the constructor has run.
     */
    public PortInitial portInit;

    private String name = "";
    private boolean nameEditable = true;
    /**
     * These initializers run once per adapter, before the constructor body, so later MemoryCard
     * changes are not seen by this instance.
     */
    private PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.Companion.getPlanDetailObject(), PlanDetailDAO.class);
    private PlanDataDao planData = new Gson().fromJson(MemoryCard.Companion.getPlanObject(), PlanDataDao.class);

    public BicPagerAdapter(FragmentManager fm, String name, boolean nameEditable) {
        super(fm);
        portInit = new Gson().fromJson(MemoryCard.Companion.getPortMinimumObject(), PortInitial.class);
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (portInit == null) portInit = new PortInitial();
        this.name = name;
        this.nameEditable = nameEditable;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {



        // The market value is used only when both plan objects parsed.
        if(planData!=null&&planDetail!=null){
            if (position == 0) {
                if (planData.getMarketValue() != null) {
                    // With an initial minimum of 500, a market value of 1200.9 truncates to 1200
                    // and stays, while 300 is raised to 500.
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_gar_initial_title, Math.max(portInit.getInitialMinimum(), (long) planData.getMarketValue().doubleValue()), portInit.getInitialMinimum(), portInit.getCreateMinimum(), null);
                } else {
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_gar_initial_title, -1L, portInit.getInitialMinimum(), portInit.getCreateMinimum(), null);
                }
            } else {
                // Any position other than 0 gets the name page.
                return NameOptionFactory.NameFragmentFactory.newInstanceEditable("create", "name", name, nameEditable);

            }
        }else{
            if (position == 0) {
                return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial", R.string.fill_option_gar_initial_title, -1L, portInit.getInitialMinimum(), portInit.getCreateMinimum(), null);
            } else {
                return NameOptionFactory.NameFragmentFactory.newInstanceEditable("create", "name", name, nameEditable);

            }

        }
    }
}
