/*
 * Builds the stock home screen from the fragment_home_stock layout: a toolbar above a tabbed
 * ViewPager. After the view exists, onViewCreated gives the toolbar a profile icon and a menu, and
 * routes menu clicks to onMenuItemClick, which opens SearchActivity. It then fills the pager with
 * StockHomeAdapter pages, links the TabLayout to it, and restyles the tab labels. Clicks are
 * reported through FinalyticHandler, with TAG as the screen name.
 */
package com.evnovel.evnovel.ui.main.stock

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.adapter2.StockHomeAdapter
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.google.android.material.tabs.TabLayout
import io.github.inflationx.calligraphy3.TypefaceUtils

class HomeStockFragment : BaseFragment(),
    Toolbar.OnMenuItemClickListener {
    companion object {
        /**
         * The class's simple name, used both as the log tag and as the screen name in analytics
         * events.
         */
        private val TAG = HomeStockFragment::class.java.simpleName!!

        fun getTag(): String {
            return TAG
        }

        /**
         * Arguments are set to an empty Bundle, so no parameters are passed in.
         */
        fun newInstance(): HomeStockFragment {
            val fragment = HomeStockFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Loads the bold font from assets for each tab TextView it finds. Any failure, such as a cast
     * error, is only logged.
     */
    private fun changeTabsFont() {
        try {
            // Assumes the TabLayout's first child is a ViewGroup holding one ViewGroup per tab.
            val vg = requireView().findViewById<TabLayout>(ViewIds.tab_layout).getChildAt(0) as ViewGroup
            val tabsCount = vg.childCount
            for (j in 0 until tabsCount) {
                val vgTab = vg.getChildAt(j) as ViewGroup
                val tabChildCount = vgTab.childCount
                for (i in 0 until tabChildCount) {
                    val tabViewChild = vgTab.getChildAt(i)
                    if (tabViewChild is TextView) {
                        tabViewChild.typeface = TypefaceUtils.load(
                            Contextor.getInstance().context.assets,
                            "fonts/RSU_BOLD.ttf"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "changeTabsFont : " + e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_stock, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false on every path, including after a search click. A null item throws at !!, and
     * the catch logs it.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        try {
            when (item!!.itemId) {
                R.id.search_stock_btn -> {
                    val mIntent = Intent(activity, SearchActivity::class.java)
                    // Passes the extra "reqPosition" with value 0 to SearchActivity.
                    mIntent.putExtra("reqPosition", 0)
                    startActivity(mIntent)
                    FinalyticHandler.trackCustomClicked(
                        TAG, "click_search_from_stock", "on_click", "app_flow", null
                    )
                    return false
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "onMenuItemClick : " + e.message)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // All setup runs in one try block. If one step throws, for example a missing toolbar
            // id, the later steps are skipped, so the pager is never filled.
            requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_user_profile)
            requireView().findViewById<Toolbar>(ViewIds.toolbar).inflateMenu(R.menu.webview_stock_menu)
            requireView().findViewById<Toolbar>(ViewIds.toolbar).setOnMenuItemClickListener(this)
            requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
                openProfileMenu()
                FinalyticHandler.trackCustomClicked(
                    HomeStockFragment.getTag(),
                    "click_setting_tab",
                    "on_click",
                    "app_flow",
                    null
                )

            }

            val adapter =
                StockHomeAdapter(childFragmentManager)
            requireView().findViewById<ViewPager>(ViewIds.stock_viewpager).adapter = adapter
            requireView().findViewById<TabLayout>(ViewIds.tab_layout)
                .setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.stock_viewpager))
            // Must run after setupWithViewPager, because that call creates the tab views whose
            // fonts are changed.
            changeTabsFont()
        } catch (e: Exception) {
            Log.e(TAG, "onViewCreated" + e.message)
        }
    }

}
