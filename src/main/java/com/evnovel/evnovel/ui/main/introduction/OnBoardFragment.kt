/*
 * Runs the onboarding screen: a ViewPager of intro pages with a dot indicator, plus buttons to
 * skip, go to the next page, open the main screen, or open login. Each page shown and each button
 * press sends an analytics event tagged with the one-based page number. The login flag comes from
 * the arguments and is kept across state saves. onViewCreated reads the flag, runs the empty
 * onTertiaryAction, and then runs onPrimaryAction, which wires the pager, the dots and the
 * buttons. Page index pageCount is treated as the final page, where the skip/next bar is swapped
 * for the start/login bar.
 */
package com.evnovel.evnovel.ui.main.introduction

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.util.AppHelper
import com.ogaclejapan.smarttablayout.SmartTabLayout
import kotlinx.android.synthetic.main.fragment_on_board.*

class OnBoardFragment : BaseFragment() {

    companion object Factory {
        /**
         * Stores the flag under the same "isUserLogin" key that onViewCreated and
         * onSaveInstanceState use.
         */
        fun newInstance(isUserLogin: Boolean): OnBoardFragment {
            return OnBoardFragment().apply {
                val args = Bundle()
                args.putBoolean("isUserLogin", isUserLogin)
                arguments = args
            }
        }
    }

    // Screen label passed as the first argument of every analytics call here.
    private val screenName = OnBoardFragment::class.java.simpleName
    // Request code for the login screen. The login screen is started through the hosting activity,
    // so the result is delivered there.
    private val requestCodeLogin: Int = 1111
    // Used as the index of the final page, not as a count. It appears in the page-selected check,
    // in the skip target and in the bound on next-step moves.
    private val pageCount: Int = 3
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(IntroductionViewModel::class.java)
    }
    private var userLoggedIn: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_on_board, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the fragment was created without arguments, so instances should come
        // from newInstance.
        val arguments = this.arguments!!
        userLoggedIn = arguments.getBoolean("isUserLogin")
        // setup screen
        onTertiaryAction()
        onPrimaryAction()
        // restore state
        savedInstanceState?.let { restoreState(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isUserLogin", userLoggedIn)
    }

    private fun restoreState(savedInstanceState: Bundle) {
        userLoggedIn = savedInstanceState.getBoolean("isUserLogin")
    }

    override fun onTertiaryAction() {
    }

    override fun onPrimaryAction() {
        // Logs the first page at setup, because a ViewPager does not call onPageSelected for the
        // page it starts on.
        AnalyticsManager.FinalyticHandler.trackCustomClicked(
            screenName,
            "open",
            "on_load",
            "app_onboard_flow",
            "app_onboarding_1"
        )
        // setup on board page
        viewPagerOnBoard.let { viewPager ->
            // setup adapter
            viewPager.adapter = IntroductionPagerAdapter(childFragmentManager)
            // setup listener
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    AnalyticsManager.FinalyticHandler.trackCustomClicked(
                        screenName,
                        "open",
                        "on_load",
                        "app_onboard_flow",
                        "app_onboarding_${position + 1}"
                    )
                    // On the final page the start/login bar replaces the skip/next bar; on every
                    // other page it is the reverse.
                    if (position == pageCount) {
                        startUsedLayout.visibility = View.VISIBLE
                        skipNextLayout.visibility = View.GONE
                    } else {
                        startUsedLayout.visibility = View.GONE
                        skipNextLayout.visibility = View.VISIBLE
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
        // setup on board tab dot
        mainTabDots.let { tabLayout ->
            tabLayout.setCustomTabView(object : SmartTabLayout.TabProvider {
                override fun createTabView(container: ViewGroup?, position: Int, adapter: PagerAdapter?): ImageView {
                    val inflater = LayoutInflater.from(mainTabDots.context)
                    val v = inflater.inflate(
                        R.layout.tab_dot_icon, container, false
                    ) as ImageView
                    when (position) {
                        // Only positions 0 to 3 get a dot. A pager with more pages would throw
                        // here while the tabs are being built.
                        0, 1, 2, 3 -> {
                            v.setImageDrawable(AppHelper.getInstance().getDrawable(R.drawable.tab_selector))
                            return v
                        }
                        else -> throw IllegalStateException("Invalid position: $position")
                    }
                }
            })
            // Called after setCustomTabView so that the tabs it creates use the dot provider
            // above.
            tabLayout.setViewPager(viewPagerOnBoard)
        }
        // setup button
        btnStartUsed.setOnClickListener {
            AnalyticsManager.FinalyticHandler.trackCustomClicked(
                screenName,
                "click_start",
                "on_click",
                "app_onboard_flow",
                "app_onboarding_${viewPagerOnBoard.currentItem + 1}"
            )
            Intent(activity, MainActivity::class.java).apply {
                // Clears the task, so pressing back from the main screen does not return to
                // onboarding.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(this)
            }
        }
        btnLogin.setOnClickListener {
            AnalyticsManager.FinalyticHandler.trackCustomClicked(
                screenName,
                "click_login_app_onboarding",
                "on_click",
                "app_onboard_flow",
                "app_onboarding_${viewPagerOnBoard.currentItem + 1}"
            )
            val loginIntent = Intent(activity, LoginActivity::class.java)
            loginIntent.putExtra("mode", "login")
            // Started from the activity rather than the fragment, so onActivityResult goes to the
            // activity, not to this fragment.
            activity?.startActivityForResult(loginIntent, requestCodeLogin)
        }
        btnSkip.setOnClickListener {
            AnalyticsManager.FinalyticHandler.trackCustomClicked(
                screenName,
                "click_skip",
                "on_click",
                "app_onboard_flow",
                "app_onboarding_${viewPagerOnBoard.currentItem + 1}"
            )
            // Jumping to the final page fires onPageSelected, which then shows the start/login
            // bar.
            viewPagerOnBoard.setCurrentItem(pageCount, true)
        }
        btnNextStep.setOnClickListener {
            // Serves both as the index of the next page and as the one-based number of the current
            // page: on page 0 it logs "app_onboarding_1" and moves to page 1.
            val pageIndex = viewPagerOnBoard.currentItem + 1
            AnalyticsManager.FinalyticHandler.trackCustomClicked(
                screenName,
                "click_next",
                "on_click",
                "app_onboard_flow",
                "app_onboarding_$pageIndex"
            )
            // On the final page, pageIndex is 4, which exceeds pageCount, so the pager stays where
            // it is.
            if (pageIndex <= pageCount) {
                viewPagerOnBoard.setCurrentItem(pageIndex, true)
            }
        }
    }
}
