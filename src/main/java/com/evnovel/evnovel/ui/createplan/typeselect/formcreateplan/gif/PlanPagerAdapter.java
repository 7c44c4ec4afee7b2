/*
 * Supplies the two pages of the create flow: page 0 asks for the initial money amount and page 1
 * for a name prefilled with a default string. The constructor parses three JSON strings from
 * MemoryCard with Gson once. getItem then picks the starting amount: -1L when plan data or plan
 * detail is missing or the market value is null, otherwise the larger of the initial minimum and
 * the market value.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif;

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

public class PlanPagerAdapter extends FragmentStatePagerAdapter {

    private PlanDetailDAO planDetail;
    private PlanDataDao planData;
    private PortInitial portInitial;

    public PlanPagerAdapter(FragmentManager fm) {
        super(fm);
        // Each stored string becomes a null object when nothing is stored, and a null plan object
        // routes getItem to its first branch.
        planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
        planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (portInitial == null) portInitial = new PortInitial();
    }

    /**
     * Fixed at 2; CreateGifFragment compares the next page index against this to decide when to
     * open the preview.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Without both stored plan objects no market value is available, so the amount starts at
        // -1L.
        if (planData == null || planDetail == null) {
            switch (position) {
                case 0:
                    return FillOptionMoneyFragment.FACTORY.newInstance(
                            "create", "initial",
                            R.string.fill_option_gar_initial_title,
                            -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                case 1:
                    // Both branches build the same name page, prefilled from the
                    // txt_gif_name_default string resource.
                    return NameOptionFactory.factory.newInstance(
                            "create", "name", Contextor.getInstance().getContext().getString(R.string.txt_gif_name_default));
            }
        } else {
            switch (position) {
                case 0:
                    // The prefill never falls below the minimum: with an initial minimum of 1000
                    // and a market value of 750 it starts at 1000, and with a market value of 2000
                    // it starts at 2000.
                    if (planData.getMarketValue() != null) {
                        return FillOptionMoneyFragment.FACTORY.newInstance(
                                "create", "initial",
                                R.string.fill_option_gar_initial_title,
                                Math.max(portInitial.getInitialMinimum().longValue(), planData.getMarketValue().longValue()), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    } else {
                        return FillOptionMoneyFragment.FACTORY.newInstance(
                                "create", "initial",
                                R.string.fill_option_gar_initial_title,
                                -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }
                case 1:
                    return NameOptionFactory.factory.newInstance(
                            "create", "name", Contextor.getInstance().getContext().getString(R.string.txt_gif_name_default));
            }
        }
        // Reached only for positions other than 0 and 1, which the pager does not request while
        // getCount returns 2.
        return null;
    }
}
