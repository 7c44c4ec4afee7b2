/*
 * Serves the two pages of the plan form pager: page 0 is an initial-amount fragment from
 * InitialFragmentFactory and page 1 is a plan-name input fragment. The constructor only stores its
 * arguments, and getItem reads them each time the pager asks for a page. The mode chooses how page
 * 0 is seeded: "add" and incomplete "edit" data pass -1L, while full "edit" data seeds the stored
 * market value, raised to at least the initial minimum.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.InitialFragmentFactory;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money.FormPlanNameInputFragment;

public final class CreatePlanPagerAdapter extends FragmentPagerAdapter {
    private final String mode;
    private final PlanSelectTypeData selectTypeData;
    private final PortInitial portInitial;
    private final PlanDataDao planData;
    private final PlanDetailDAO planDetail;

    public CreatePlanPagerAdapter(FragmentManager fm,
                                  String mode,
                                  PlanSelectTypeData selectTypeData,
                                  PortInitial portInitial,
                                  PlanDataDao planData,
                                  PlanDetailDAO planDetail) {
        // Only the visible page is moved to RESUMED, and the other pages stay at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mode = mode;
        this.selectTypeData = selectTypeData;
        this.portInitial = portInitial;
        this.planData = planData;
        this.planDetail = planDetail;
    }


    @Override
    public int getCount() {
        // Positions 0 and 1 are the only ones getItem maps to specific pages.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // The title is read through Contextor's app-wide context on every call.
        String initialTitle = Contextor.getInstance().getContext().getString(R.string.fill_option_gar_initial_title);
        if (position == 0) {
            switch (mode) {
                case "add":
                    // -1L is passed as the initial value, and each minimum is null when
                    // portInitial is null.
                    return InitialFragmentFactory.Companion.newInstance(mode, initialTitle, -1L, portInitial != null ? portInitial.getInitialMinimum() : null, portInitial == null ? null : portInitial.getCreateMinimum(), null);
                case "edit":
                    // Missing plan data, detail or market value falls back to the same arguments
                    // as "add".
                    if (planData == null || planDetail == null || planData.getMarketValue() == null) {
                        return InitialFragmentFactory.Companion.newInstance(mode, initialTitle, -1L , portInitial != null ? portInitial.getInitialMinimum() : null, portInitial == null ? null : portInitial.getCreateMinimum(), null);
                    }
                    else {
                        // This branch reads portInitial without a null check, so "edit" with full
                        // plan data requires portInitial to be set.
                        long initial = portInitial.getInitialMinimum();
                        // With a minimum of 1000 and a market value of 2500.7, the cast truncates
                        // to 2500 and max gives 2500, while a market value of 800 gives 1000.
                        return InitialFragmentFactory.Companion.newInstance(mode, initialTitle, Math.max(initial , (long)planData.getMarketValue().doubleValue()), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
                    }
            }
        } else if (position == 1) {
            // The name comes from the selected type, or is null when none was given.
            return FormPlanNameInputFragment.Companion.newInstance(mode, selectTypeData != null ? selectTypeData.getName() :null, true);
        }

        // Reached for modes other than "add" or "edit" at position 0 and for positions above 1,
        // using the "add" arguments.
        return InitialFragmentFactory.Companion.newInstance(mode, initialTitle, -1L, portInitial != null ? portInitial.getInitialMinimum() : null, portInitial == null ? null : portInitial.getCreateMinimum(), null);
    }
}
