/*
 * Supplies the two pages of the create flow: page 0 asks for the initial amount and page 1 for a
 * name prefilled with a default string. The constructor parses the stored plan detail, plan and
 * port-minimum JSON from MemoryCard once. Both amount-page branches then use these minimums, and
 * the plan's market value, when the plan data is present, sets the starting amount. As a
 * FragmentStatePagerAdapter, it builds a page through getItem only when the pager asks for it.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp;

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

public class GcpPagerAdapter extends FragmentStatePagerAdapter {

    private PlanDetailDAO planDetail;
    private PlanDataDao planData;
    private PortInitial portInitial;

    public GcpPagerAdapter(FragmentManager fm) {
        super(fm);
        Gson parser = new Gson();
        this.planDetail = parser.fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
        this.planData = parser.fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
        this.portInitial = parser.fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (this.portInitial == null) this.portInitial = new PortInitial();

    }

    @Override
    public Fragment getItem(int position) {

        // Both plan objects must have parsed; if either is null, page 0 starts at -1 and ignores
        // any market value.
        if (this.planData!=null&&this.planDetail!= null) {
            switch (position) {
                case 0:
                    // The start amount is never below the initial minimum: with a minimum of 5000
                    // and a market value of 12000, the page starts at 12000, while a market value
                    // of 2000 starts it at 5000.
                    if (this.planData.getMarketValue() != null) {
                        return FillOptionMoneyFragment.InitialFragmentFactory.newInstance("create",
                                "initial", R.string.fill_option_gar_initial_title,
                                Math.max(portInitial.getInitialMinimum().longValue(), planData.getMarketValue().longValue()),
                                portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    } else {
                        // No market value gives the same -1 start used when the plan data is
                        // missing.
                        return FillOptionMoneyFragment.InitialFragmentFactory.newInstance("create",
                                "initial", R.string.fill_option_gar_initial_title,
                                -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }

                case 1:
                    return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_gcp_name_default));
            }
        }else {
            switch (position) {
                case 0:
                    return FillOptionMoneyFragment.InitialFragmentFactory.newInstance("create",
                            "initial", R.string.fill_option_gar_initial_title,
                            -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);

                case 1:
                    return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_gcp_name_default));
            }
        }
        // Reached only for positions other than 0 and 1, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases handled in each branch of getItem.
        return 2;
    }
}
