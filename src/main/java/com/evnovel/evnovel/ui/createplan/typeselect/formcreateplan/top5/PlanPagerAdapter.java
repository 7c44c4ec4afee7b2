/*
 * Supplies the two pages of the create-Top5 form: an initial-amount money page at position 0 and a
 * name page at position 1. Plan detail, plan data and port minimums are parsed with Gson from JSON
 * strings held in MemoryCard. This happens once, in the constructor, so every page built later
 * uses that snapshot. The money page's starting amount depends on whether both plan objects parsed
 * and whether the plan carries a market value.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5;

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

  /**
   * Parsing happens here rather than in getItem, so changes to MemoryCard after the adapter is
   * built do not reach its pages.
   */
  public PlanPagerAdapter(FragmentManager fm) {
    super(fm);
    planDetail = new Gson().fromJson(MemoryCard.INSTANCE.getPlanDetailObject(), PlanDetailDAO.class);
    planData = new Gson().fromJson(MemoryCard.INSTANCE.getPlanObject(), PlanDataDao.class);
    portInitial = new Gson().fromJson(MemoryCard.INSTANCE.getPortMinimumObject(), PortInitial.class);
    // With no stored minimum (an empty string parses to null), the minimums are 0.
    if (portInitial == null) portInitial = new PortInitial();
  }

  /**
   * Page count. CreateTop5Fragment opens the preview once the next page index would reach this.
   */
  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    // Both plan objects must have parsed to non-null; otherwise the else branch builds the same
    // pages with no market value.
    if (planData != null && planDetail != null) {
      switch(position) {
        case 0: {
          // The starting amount is never below the initial minimum. For example, a minimum of 5000
          // with a market value of 8000 starts at 8000, while a market value of 3000 starts at
          // 5000.
          if (planData.getMarketValue() != null) {
            return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial",
                R.string.fill_option_gar_initial_title,
                Math.max(portInitial.getInitialMinimum().longValue(), planData.getMarketValue().longValue()), portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
          } else {
            // Without a market value the amount passed is -1L, the same value the else branch
            // passes.
            return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial",
                R.string.fill_option_gar_initial_title, -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
          }
        }
        case 1: {
          // The name page is prefilled with the default Top5 title string.
          return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_create_top5_title));
        }
      }
    } else {
      switch(position) {
        case 0: {
          return FillOptionMoneyFragment.FACTORY.newInstance("create", "initial",
              R.string.fill_option_gar_initial_title, -1L, portInitial.getInitialMinimum(), portInitial.getCreateMinimum(), null);
        }
        case 1: {
          return NameOptionFactory.NameFragmentFactory.newInstance("create", "name", Contextor.getInstance().getContext().getString(R.string.txt_create_top5_title));
        }
      }
    }
    // Reached only for positions other than 0 and 1, which a count of 2 never asks for.
    return null;
  }
}
