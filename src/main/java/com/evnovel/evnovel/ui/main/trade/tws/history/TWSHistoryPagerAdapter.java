/*
 * Supplies the two pages of the history pager: order history at position 0 and dividend history at
 * position 1. Both fragments are created with the same account id and goal slot. Tab titles are
 * loaded through the context held by the Contextor singleton.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.main.trade.tws.history.adapter.TWSOrderHistoryFragment;
import com.evnovel.evnovel.ui.main.trade.tws.history.dividend.DividendHistoryFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TWSHistoryPagerAdapter extends FragmentStatePagerAdapter {

    private final String agentAccountId;
    private final String planGoalSlot;

    /**
     * Both values are passed to every fragment that getItem creates.
     */
    public TWSHistoryPagerAdapter(FragmentManager fm, String agentAccountId, String planGoalSlot) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(agentAccountId, "agentAccountId");
        Intrinsics.checkParameterIsNotNull(planGoalSlot, "planGoalSlot");
        this.agentAccountId = agentAccountId;
        this.planGoalSlot = planGoalSlot;
        TWSHistoryPagerAdapter.class.getSimpleName();
    }

    @Override
    public int getCount() {
        // Always two pages, so getPageTitle and getItem only ever see positions 0 and 1.
        return 2;
    }

    /**
     * Position 1 gets the dividend title; 0 and any other value use the order-history title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Contextor contextor;
        int titleId;

        if (position != 0) {
            if (position != 1) {
                contextor = Contextor.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
                titleId = R.string.text_tws_order_history_title;
            } else {
                contextor = Contextor.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
                titleId = R.string.text_tws_dividend_history_title;
            }
        } else {
            contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            titleId = R.string.text_tws_order_history_title;
        }
        return contextor.getContext().getString(titleId);
    }

    @Override
    public Fragment getItem(int position) {
        // Any non-zero position builds a dividend fragment, so only position 0 gives order
        // history. FragmentStatePagerAdapter calls getItem again whenever a page's fragment has to
        // be recreated, so each call builds a new instance.
        return position != 0 ?
                DividendHistoryFragment.factory.newInstance(agentAccountId, planGoalSlot):
                TWSOrderHistoryFragment.Companion.newInstance(agentAccountId, planGoalSlot);
    }
}
