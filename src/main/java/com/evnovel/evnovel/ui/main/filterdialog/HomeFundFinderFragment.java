/*
 * Hosts three pages in a ViewPager tied to a TabLayout, with the page titles taken from a string
 * array whose length sets the page count. The start page comes from the arguments and is applied
 * only on first creation, so after rotation the pager keeps the page it restored. A page switches
 * the pager through onPositionChanged, which does nothing once this fragment's view is gone.
 */
package com.evnovel.evnovel.ui.main.filterdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.callback.PositionListener;
import com.evnovel.evnovel.ui.main.followingfund.FollowingFundFragment;
import com.evnovel.evnovel.ui.main.fundfilter.FundFilterFragment;
import com.evnovel.evnovel.ui.main.fundfinder.FundFinderFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The fund tab: the followed funds, the fund finder and the fund filter as pages (0, 1, 2). A
 * followed list that is empty on its first load moves the pager to the finder through
 * PositionListener.
 */
public final class HomeFundFinderFragment extends BaseFragment implements PositionListener {
    /**
     * Argument key for the index of the start page.
     */
    private static final String PAGE_EXTRA = "page";

    public static HomeFundFinderFragment newInstance() {
        // Starts on page 0.
        return newInstanceAtPage(0);
    }

    public static HomeFundFinderFragment newInstanceAtPage(int position) {
        HomeFundFinderFragment fragment = new HomeFundFinderFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_EXTRA, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_fund_finder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String[] titles = getResources().getStringArray(R.array.fund_finder_pages);
        ViewPager pager = view.findViewById(R.id.viewPagerFundFinder);
        // The child fragment manager ties the pages to this fragment, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page while the others
        // stay started.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position from 2 up returns the filter page.
                switch (position) {
                    case 0:
                        return FollowingFundFragment.factory.create();
                    case 1:
                        return FundFinderFragment.Companion.newInstance(false, null);
                    default:
                        return FundFilterFragment.FACTORY.create();
                }
            }

            @Override
            public int getCount() {
                // The page count is the length of the titles array, so the array decides how many
                // positions getItem is asked for.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.tabLayoutFundFinder)).setupWithViewPager(pager);
        // Skipped after recreation so the restored page is not overwritten; a missing arguments
        // bundle leaves the pager on page 0.
        if (savedInstanceState == null && getArguments() != null) {
            pager.setCurrentItem(getArguments().getInt(PAGE_EXTRA));
        }
    }

    @Override
    public void onPositionChanged(int position) {
        View view = getView();
        // A call that arrives after the view is destroyed is ignored.
        if (view != null) {
            ((ViewPager) view.findViewById(R.id.viewPagerFundFinder)).setCurrentItem(position);
        }
    }
}
