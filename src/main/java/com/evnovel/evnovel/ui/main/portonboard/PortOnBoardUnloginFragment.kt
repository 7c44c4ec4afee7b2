/*
 * Sets up an onboarding screen for users who are not signed in, with a paged ViewPager, dot
 * indicators, a next button, a trial button and a login button. onViewCreated reads a login flag
 * from the arguments and then calls onPrimaryAction, which looks up each view, attaches the lazily
 * built pager adapter and registers the page and click listeners. Every page change and button
 * click sends a tracking event whose last label is the one-based page number. The trial button
 * opens TempPlanSelectedActivity. The login button either opens LoginActivity or, when the view
 * model reports a login, shows a dialog.
 */
package com.evnovel.evnovel.ui.main.portonboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.createplan.tempplan.TempPlanSelectedActivity
import com.evnovel.evnovel.util.AppHelper
import com.ogaclejapan.smarttablayout.SmartTabLayout

class PortOnBoardUnloginFragment : BaseFragment() {

    /**
     * Simple class name, passed as the first argument of every tracking call in this fragment.
     */
    private val screenTag = PortOnBoardUnloginFragment::class.java.simpleName

    /**
     * Lazy, so the ViewModel scoped to this fragment is only fetched on the first login click.
     */
    private val viewModel: LoginStatusViewModel by lazy {
        ViewModelProviders.of(this).get(LoginStatusViewModel::class.java)
    }

    /**
     * Created on first use in onPrimaryAction with the child fragment manager, so any pages it
     * holds belong to this fragment.
     */
    private val pagerAdapter: OnBoardPagerAdapter by lazy {
        OnBoardPagerAdapter(childFragmentManager)
    }

    companion object {
        /**
         * The arguments are an empty Bundle, so the "isUserLogin" lookup in onViewCreated yields
         * false unless a caller adds that key.
         */
        fun newInstance(): PortOnBoardUnloginFragment {
            return PortOnBoardUnloginFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Set from the arguments in onViewCreated and written to saved state in onSaveInstanceState.
     */
    private var isUserLogin: Boolean = false

    // Index of the last onboarding page; the next button is hidden there
    private val lastPageIndex = 3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_port_on_board_unlogin, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onViewCreated reads from the arguments.
        outState.putBoolean("isUserLogin", isUserLogin)
    }


    /**
     * onPrimaryAction dereferences view with !!, so it can only run here, once the layout from
     * onCreateView exists; saved state is handled after the wiring.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isUserLogin = arguments!!.getBoolean("isUserLogin")
        onTertiaryAction()
        onPrimaryAction()

        savedInstanceState?.let { restoreState(it) }
    }

    override fun onPrimaryAction() {
        // The first page gets its open event here, labelled "port_onboarding_1"; the listener
        // below sends the event for later page changes.
        FinalyticHandler.trackCustomClicked(screenTag, "open", "on_load", "port_onboard_flow", "port_onboarding_1")

        view!!.findViewById<ViewPager>(ViewIds.view_pager_nter_unlogin).apply {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Position is zero-based, so the label adds one: position 2 sends
                    // "port_onboarding_3" and keeps the next button visible, while position 3
                    // hides it.
                    FinalyticHandler.trackCustomClicked(screenTag, "open", "on_load", "port_onboard_flow", "port_onboarding_" + (position + 1))
                    view!!.findViewById<AppCompatImageButton>(ViewIds.btnNextStep).visibility = if (position == lastPageIndex)
                        View.GONE
                    else
                        View.VISIBLE
                }
            })
            pagerAdapter.notifyDataSetChanged()

            view?.findViewById<SmartTabLayout>(ViewIds.nterUnloginTabDots)?.apply {
                setCustomTabView(object : SmartTabLayout.TabProvider {
                    override fun createTabView(container: ViewGroup?, position: Int, adapter: PagerAdapter?): ImageView? {
                        val imageView = LayoutInflater.from(view?.findViewById<SmartTabLayout>(ViewIds.nterUnloginTabDots)!!.context)
                                .inflate(R.layout.tab_dot_icon, container, false) as ImageView
                        // Indicators 0 through 3 all get the same selector drawable, and any other
                        // position throws, so the pager must not offer the tab layout more than
                        // four pages.
                        when (position) {
                            0 -> {
                                imageView.setImageDrawable(AppHelper.getInstance().getDrawable(R.drawable.tab_selector))
                            }
                            1 -> {
                                imageView.setImageDrawable(AppHelper.getInstance().getDrawable(R.drawable.tab_selector))
                            }
                            2 -> {
                                imageView.setImageDrawable(AppHelper.getInstance().getDrawable(R.drawable.tab_selector))
                            }
                            3 -> {
                                imageView.setImageDrawable(AppHelper.getInstance().getDrawable(R.drawable.tab_selector))
                            }
                            else -> throw IllegalStateException("Invalid position: " + position)
                        }
                        return imageView
                    }
                })
                // This comes after setCustomTabView because the tab layout builds its dots from
                // the provider when the pager is attached.
                setViewPager(view?.findViewById<ViewPager>(ViewIds.view_pager_nter_unlogin))
            }
        }

        view!!.findViewById<AppCompatImageButton>(ViewIds.btnNextStep).setOnClickListener {
            view!!.findViewById<ViewPager>(ViewIds.view_pager_nter_unlogin).apply {
                // Here this is the current page index. At index 1 a click logs "port_onboarding_2"
                // and scrolls smoothly to page 2; at lastPageIndex it only logs.
                currentItem.apply {
                    FinalyticHandler.trackCustomClicked(screenTag, "click_next", "on_click", "port_onboard_flow", "port_onboarding_" + (this + 1))
                    if (this < lastPageIndex) {
                        view!!.findViewById<ViewPager>(ViewIds.view_pager_nter_unlogin).setCurrentItem(this + 1, true)
                    }
                }
            }
        }

        view!!.findViewById<AppCompatButton>(ViewIds.btnTrialUsed).setOnClickListener {
            FinalyticHandler.trackCustomClicked(screenTag, "click_try_nter", "on_click", "port_onboard_flow",
                "port_onboarding_" + (view!!.findViewById<ViewPager>(ViewIds.view_pager_nter_unlogin).currentItem + 1))

            val intent = Intent(activity, TempPlanSelectedActivity::class.java)
            startActivity(intent)
        }

        view!!.findViewById<AppCompatButton>(ViewIds.btnLogin).apply {
            // The button is hidden when UserManager reports an account; visibility is set once
            // here and not updated later.
            visibility = if (UserManager.getInstance().hasAccount()) View.GONE else View.VISIBLE
            setOnClickListener {

                // This branch sends no tracking event and starts no activity, and both dialog
                // buttons only dismiss it.
                if (viewModel.isLoggedIn()) {
                    AlertDialog.Builder(this@PortOnBoardUnloginFragment.activity!!).apply {
                        setMessage("\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e25\u0e07\u0e0a\u0e37\u0e48\u0e2d\u0e2d\u0e2d\u0e01?")
                        setPositiveButton("\u0e25\u0e07\u0e0a\u0e37\u0e48\u0e2d\u0e2d\u0e2d\u0e01") { dialog, _ -> dialog.dismiss() }
                        setNegativeButton("\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01") { dialog, _ -> dialog.dismiss() }
                    }.show()
                } else {
                    FinalyticHandler.trackCustomClicked(screenTag, "click_login_port_onboarding", "on_click", "port_onboard_flow",
                        "port_onboarding_" + (view!!.findViewById<ViewPager>(ViewIds.view_pager_nter_unlogin).currentItem + 1))
                    val intent = Intent(activity, LoginActivity::class.java).also {
                        it.putExtra("mode", "login")
                    }
                    // The request is started from the host activity, so the result with request
                    // code 1111 goes to that activity's onActivityResult, not this fragment's.
                    activity!!.startActivityForResult(intent, 1111)
                }
            }
        }
    }

    /**
     * No-op, called from onViewCreated just before onPrimaryAction.
     */
    override fun onTertiaryAction() {}

    private fun restoreState(savedInstanceState: Bundle) {}
}
