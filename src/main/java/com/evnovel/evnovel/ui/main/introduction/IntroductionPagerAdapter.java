/*
 * Supplies the four onboarding pages to a pager. Each call builds a fresh OnBoardFragment from an
 * icon plus title and detail strings, read through the Contextor singleton's context. Position 0
 * and any unexpected position give the first page.
 */
package com.evnovel.evnovel.ui.main.introduction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.main.introduction.onboard.OnBoardFragment;

public final class IntroductionPagerAdapter extends FragmentPagerAdapter {
    @Override
    public Fragment getItem(int position) {
        String detail;
        // Position 1 is the second page, the fund-search tutorial.
        if (position == 1) {
            OnBoardFragment.Companion factory = OnBoardFragment.Companion;
            Contextor titleContextor = Contextor.getInstance();
            String title = titleContextor.getContext().getString(R.string.text_title_on_board_2);
            Contextor detailContextor = Contextor.getInstance();
            detail = detailContextor.getContext().getString(R.string.text_detail_on_board_2);
            return factory.newInstance(R.drawable.ic_tutorial_search_fund, title, detail);
        } else if (position == 2) {
            OnBoardFragment.Companion factory = OnBoardFragment.Companion;
            Contextor titleContextor = Contextor.getInstance();
            String title = titleContextor.getContext().getString(R.string.text_title_on_board_3);
            Contextor detailContextor = Contextor.getInstance();
            detail = detailContextor.getContext().getString(R.string.text_detail_on_board_3);
            return factory.newInstance(R.drawable.ic_tutorial_blog, title, detail);
        } else if (position != 3) {
            // First page, also used for any other position.
            OnBoardFragment.Companion factory = OnBoardFragment.Companion;
            Contextor titleContextor = Contextor.getInstance();
            String title = titleContextor.getContext().getString(R.string.text_title_on_board_1);
            Contextor detailContextor = Contextor.getInstance();
            detail = detailContextor.getContext().getString(R.string.text_detail_on_board_1);
            return factory.newInstance(R.drawable.ic_evnovel, title, detail);
        } else {
            OnBoardFragment.Companion factory = OnBoardFragment.Companion;
            Contextor titleContextor = Contextor.getInstance();
            String title = titleContextor.getContext().getString(R.string.text_title_on_board_4);
            Contextor detailContextor = Contextor.getInstance();
            detail = detailContextor.getContext().getString(R.string.text_detail_on_board_4);
            return factory.newInstance(R.drawable.ic_tutorial_create_plan, title, detail);
        }
    }

    @Override
    public int getCount() {
        // Fixed at 4, matching positions 0 to 3 handled in getItem.
        return 4;
    }

    public IntroductionPagerAdapter(FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed.
        super(fragmentManager, 1);
    }
}
