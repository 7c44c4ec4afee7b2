/*
 * Supplies a four-page pager of search tabs. getCount fixes the page count at 4, getPageTitle
 * turns each position into a string resource resolved through the Contextor singleton's context,
 * and getItem builds a new fragment for that position. getItem runs when the pager needs a new
 * fragment instance, so each tracking call is tied to fragment creation, not to every tab switch.
 * Positions outside 0 to 3 fall back to the "all" title and fragment.
 */
package com.evnovel.evnovel.adapter2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.search.fund.SearchAllFragment;
import com.evnovel.evnovel.search.fund.SearchArticleFragment;
import com.evnovel.evnovel.search.fund.FragmentSearch;
import com.evnovel.evnovel.search.fund.SearchStockFragment;

public final class SearchHomeAdapter extends FragmentStatePagerAdapter {
    /**
     * The class's simple name, passed as the first argument of every tracking call so the events
     * are attributed to this adapter.
     */
    private static final String TAG = SearchHomeAdapter.class.getSimpleName();

    public SearchHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must stay in step with the switch cases in getPageTitle and getItem; a larger count
        // would add pages that all land in the default branches.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context context;
        int titleRes;
        // Every branch reads the context from the Contextor singleton; if that returns null, the
        // getString call below throws a NullPointerException.
        switch(position) {
            case 0:
                context = Contextor.getInstance().getContext();
                titleRes = R.string.txt_search_tab_all;
                break;
            case 1:
                context = Contextor.getInstance().getContext();
                titleRes = R.string.txt_search_tab_fund;
                break;
            case 2:
                context = Contextor.getInstance().getContext();
                titleRes = R.string.txt_search_tab_stock;
                break;
            case 3:
                context = Contextor.getInstance().getContext();
                titleRes = R.string.txt_search_tab_blog;
                break;
            default:
                context = Contextor.getInstance().getContext();
                titleRes = R.string.txt_search_tab_all;
        }

        return context.getString(titleRes);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions follow the title order above: 1 is the fund tab and builds FragmentSearch, and
        // 3 is titled blog but logs "click_search_article" and builds SearchArticleFragment.
        switch(position) {
            case 0:
                FinalyticHandler.trackCustomClicked(TAG, "click_search_all", "on_click", "app_flow", null);
                fragment = new SearchAllFragment();
                break;
            case 1:
                FinalyticHandler.trackCustomClicked(TAG, "click_search_fund", "on_click", "app_flow", null);
                fragment = new FragmentSearch();
                break;
            case 2:
                FinalyticHandler.trackCustomClicked(TAG, "click_search_stock", "on_click", "app_flow", null);
                fragment = new SearchStockFragment();
                break;
            case 3:
                FinalyticHandler.trackCustomClicked(TAG, "click_search_article", "on_click", "app_flow", null);
                fragment = new SearchArticleFragment();
                break;
            // The fallback creates the "all" fragment without a tracking call, unlike case 0.
            default:
                fragment = new SearchAllFragment();
        }

        return fragment;
    }
}
