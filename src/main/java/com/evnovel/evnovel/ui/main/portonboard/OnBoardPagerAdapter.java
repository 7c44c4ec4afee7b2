/*
 * Supplies the four onboarding pages to a view pager. Each position builds a PortOnBoardFragment
 * through its factory from a page drawable and from a title and detail string resolved from the
 * context held by Contextor.
 */
package com.evnovel.evnovel.ui.main.portonboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.main.home.portonboard.page.PortOnBoardFragment;

import org.jetbrains.annotations.NotNull;

public final class OnBoardPagerAdapter extends FragmentPagerAdapter {

    public OnBoardPagerAdapter(@NotNull FragmentManager fm) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on screen is resumed,
        // and the others stay started.
        super(fm, 1);
    }

    // Position 0 and any position outside the four pages show the first page.
    @NotNull
    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet; a restored page keeps the strings that were stored in its arguments when
        // it was first built.
        switch (i) {
            case 0:
                // Strings are resolved here and passed as plain values, in the language of the
                // context at that moment.
                return PortOnBoardFragment.factory.newInstance(
                        R.drawable.ic_port_on_board_1,
                        Contextor.getInstance().getContext().getString(
                                R.string.text_title_port_on_board_1),
                        Contextor.getInstance().getContext().getString(
                                R.string.text_detail_port_on_board_1));
            case 1:
                return PortOnBoardFragment.factory.newInstance(
                        R.drawable.ic_port_on_board_2,
                        Contextor.getInstance().getContext().getString(
                                R.string.text_title_port_on_board_2),
                        Contextor.getInstance().getContext().getString(
                                R.string.text_detail_port_on_board_2));
            case 2:
                return PortOnBoardFragment.factory.newInstance(
                        R.drawable.ic_port_on_board_3,
                        Contextor.getInstance().getContext().getString(
                                R.string.text_title_port_on_board_3),
                        Contextor.getInstance().getContext().getString(
                                R.string.text_detail_port_on_board_3));
            case 3:
                return PortOnBoardFragment.factory.newInstance(
                        R.drawable.ic_port_on_board_4,
                        Contextor.getInstance().getContext().getString(
                                R.string.text_title_port_on_board_4),
                        Contextor.getInstance().getContext().getString(
                                R.string.text_detail_port_on_board_4));

            default:
                return PortOnBoardFragment.factory.newInstance(
                        R.drawable.ic_port_on_board_1,
                        Contextor.getInstance().getContext().getString(
                                R.string.text_title_port_on_board_1),
                        Contextor.getInstance().getContext().getString(
                                R.string.text_detail_port_on_board_1));
        }
    }

    @Override
    public int getCount() {
        // Must match the four cases above; the pager asks only for positions 0 to 3, so the
        // default branch is reached only by other callers.
        return 4;
    }

}
