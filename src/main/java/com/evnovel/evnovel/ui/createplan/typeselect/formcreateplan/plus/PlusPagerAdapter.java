package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus;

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

/**
 * Two-page create flow for a plus plan: page 0 asks for the initial amount and page 1 for the
 * name.
 */
public class PlusPagerAdapter extends FragmentStatePagerAdapter {

    private PlanDetailDAO planDetail;
    private PlanDataDao planData;
    private PortInitial portInitial;

    public PlusPagerAdapter(FragmentManager fm) {
        super(fm);
        // The three cached JSON strings are parsed once here, and pages are built from this
        // snapshot.
        planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
        planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (portInitial == null) portInitial = new PortInitial();
    }

    @Override
    public int getCount() {
        // CreatePlusFragment compares the next page index against this count to decide when the
        // last page is done.
        return 2;
    }

    /**
     * Positions other than 0 and 1 return null.
     */
    @Override
    public Fragment getItem(int position) {
        if(planData != null && planDetail != null){
            switch (position) {
                case 0: // go to plan initial page
                    // When a market value exists, it seeds the amount; otherwise -1L is passed as
                    // the current value.
                    if(planData.getMarketValue()!=null){
                        return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial",
                                R.string.fill_option_gar_initial_title, planData.getMarketValue().longValue(), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }else{
                        return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial",
                                R.string.fill_option_gar_initial_title, -1L, portInitial.getInitialMinimum(), portInitial.getInitialMinimum(), null);
                    }

                case 1: // go to name page
                    // The name page is pre-filled with the default plus name text.
                    return NameOptionFactory.NAME_FACTORY.newInstance("create","name",Contextor.getInstance().getContext().getString(R.string.txt_plus_name_default));
            }
        }else{
            switch (position) {
                case 0: // go to plan initial page
                    return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial",
                            R.string.fill_option_gar_initial_title, -1L, portInitial.getInitialMinimum(), portInitial.getInitialMinimum(), null);

                case 1: // go to name page
                    return NameOptionFactory.NAME_FACTORY.newInstance("create","name",Contextor.getInstance().getContext().getString(R.string.txt_plus_name_default));
            }
        }
        return null;
    }
}
