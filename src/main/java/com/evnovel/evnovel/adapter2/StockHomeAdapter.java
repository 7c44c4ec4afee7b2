/*
 * Single-page pager adapter for the stock area. getCount is 1, so the pager only asks for position
 * 0, and both getPageTitle and getItem ignore the position: they return the follow title from the
 * Contextor context and a new StockFollowFragment from its companion factory.
 */
package com.evnovel.evnovel.adapter2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.fragment.stock.StockFollowFragment;
import com.evnovel.evnovel.manager.Contextor;

public final class StockHomeAdapter extends FragmentStatePagerAdapter {
    public StockHomeAdapter(FragmentManager fm) {
        super(fm);
        StockHomeAdapter.class.getSimpleName();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context context = Contextor.getInstance().getContext();
        int titleRes = R.string.txt_stock_follow;
        return context.getString(titleRes);
    }

    @Override
    public Fragment getItem(int position) {
        // The factory is called on every getItem, so a page that is built again gets a fresh
        // fragment.
        return StockFollowFragment.Companion.newInstance();
    }
}
