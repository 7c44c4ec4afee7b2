/*
 * Supplies the pages of the plan-creation pager. Plan detail, plan data and the minimum limits are
 * parsed from MemoryCard JSON once, when the adapter is built, so an existing adapter does not see
 * later changes to the stored strings. The amount page is prefilled with the plan's market value
 * only when both plan objects parsed and that value is present. The name page always gets the
 * resolved title and the editable flag.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space;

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

public class CreatePlanPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Boxed so that the constructor can treat a null argument as true.
     */
    private Boolean editNameAble = true;
    private String title = "";

    /**
     * Field initializers run after super(fm) and before the constructor body, so all three are
     * already parsed when the constructor checks initialData.
     */
    private PlanDetailDAO planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
    private PlanDataDao planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
    private PortInitial initialData = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);

    /**
     * A null title falls back to the default space-name string resource, and a null isEditNameAble
     * falls back to true, so neither field is ever left null.
     */
    public CreatePlanPagerAdapter(FragmentManager fm, String title, Boolean isEditNameAble) {
        super(fm);
        this.title = (title == null ? Contextor.getInstance().getContext().getString(R.string.txt_space_name_default) : title);
        editNameAble = isEditNameAble == null ? true : isEditNameAble;
        // With no stored minimum (an empty string parses to null), the minimums are 0.
        if (initialData == null) initialData = new PortInitial();
    }

    @Override
    public int getCount() {


        // Both branches return 2, so the page count does not depend on whether the stored plan
        // objects parsed.
        if(planData != null && planDetail != null){
            return 2;
        }else{
            return 2;
        }

    }



    // page 0: initial amount, page 1: plan name
    @Override
    public Fragment getItem(int position) {

        if(planData != null && planDetail != null){
            switch (position){
                case 0:
                    // For example, with both objects parsed and a market value present, that
                    // value's longValue becomes the starting amount. Without a market value, -1 is
                    // passed in its place.
                    if(planData.getMarketValue()!=null){

                        return FillOptionMoneyFragment.FACTORY.newInstance(
                                "create",
                                "initial",
                                R.string.fill_option_gar_initial_title,
                                planData.getMarketValue().longValue(),
                                initialData.getInitialMinimum(),
                                initialData.getCreateMinimum(),
                                null
                        );
                    }else{
                        return FillOptionMoneyFragment.FACTORY.newInstance(
                                "create",
                                "initial",
                                R.string.fill_option_gar_initial_title,
                                -1L,
                                initialData.getInitialMinimum(),
                                initialData.getInitialMinimum(),
                                null
                        );
                    }


                case 1:
                    // A caller that passed false for isEditNameAble gets a name page built with
                    // editing disabled.
                    return NameOptionFactory.NameFragmentFactory.newInstanceEditable("create", "name",title,editNameAble);
                default:
                    // Positions above 1 return null; with a count of 2, the pager does not request
                    // them.
                    return null;
            }
        }else{
            // Reached when either plan object is null. The amount page then always gets -1 instead
            // of a market value.
            switch (position){
                case 0:

                    return FillOptionMoneyFragment.FACTORY.newInstance(
                            "create",
                            "initial",
                            R.string.fill_option_gar_initial_title,
                            -1L,
                            initialData.getInitialMinimum(),
                            initialData.getInitialMinimum(),
                            null
                    );

                case 1:
                    return NameOptionFactory.NameFragmentFactory.newInstanceEditable("create", "name",title,editNameAble);
                default:
                    return null;
            }
        }
    }



      }
