/*
 * Supplies a ViewPager2 with four fund-detail pages, each built from the one shared detailData
 * object. Position 0 (matched by the default case), 1, 2 and 3 give the overall, info table,
 * proportion and fee pages. The info and proportion pages get a new empty object in place of
 * missing data. The fee and overall pages get detailData as it is, which may be null.
 */
package com.evnovel.evnovel.ui.main.fund.detail;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evnovel.evnovel.data.api.response.fund.detail.proportion.Proportion;
import com.evnovel.evnovel.ui.main.fund.detail.fees.FeeFragment;
import com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.FundDetailOverallFragment;
import com.evnovel.evnovel.ui.main.fund.detail.proportion.ProportionFragment;
import com.evnovel.evnovel.ui.main.fund.detail.performance.table.FundInfoFragment;

/**
 * Four fund-detail pages. getItemCount must stay in step with the cases in createFragment.
 */
public final class FundDetailPagerAdapter extends FragmentStateAdapter {
   /**
    * Shared by every page and never replaced after construction; may be null, and each case in
    * createFragment decides how to handle that.
    */
   private final FundDetailViewModel.FundOverAllInfo detailData;

   public FundDetailPagerAdapter(FundDetailActivity activity, FundDetailViewModel.FundOverAllInfo detailData) {
      super(activity);
      this.detailData = detailData;
   }

   @Override
   public Fragment createFragment(int position) {
      // Position 0 falls to the default case, since it is the only position below getItemCount
      // that no case matches.
      switch(position) {
      case 1:
         FundInfoFragment.Factory infoFactory = FundInfoFragment.factory;
         FundDetailViewModel.FundOverAllInfo info = this.detailData;
         // The info page gets a freshly built empty object instead of null, so its factory always
         // receives a value.
         if (info == null) {
            info = new FundDetailViewModel.FundOverAllInfo(null, null, null, null, null, null, null, null, null, 511, null);
         }

         return infoFactory.newInstance(info);
      case 2:
         ProportionFragment.Factory proportionFactory = ProportionFragment.factory;
         FundDetailViewModel.FundOverAllInfo data = this.detailData;
         Proportion proportion;
         // Falls back to an empty Proportion when either the whole data object or just its
         // proportion is missing.
         if (data == null || (proportion = data.getProportion()) == null) {
            proportion = new Proportion();
         }

         return proportionFactory.newInstance(proportion);
      case 3:
         return FeeFragment.factory.newInstance(this.detailData);
      default:
         return FundDetailOverallFragment.FACTORY.newInstance(this.detailData);
      }
   }

   @Override
   public int getItemCount() {
      return 4;
   }
}
