/*
 * Shows one fund's details in a tabbed pager fed by FundDetailViewModel's LiveData, and runs the
 * invest, login and share flows from that screen. onCreate registers the observers first, then
 * wires the toolbar, invest button, retry callback and share menu, and then starts the first load
 * by fundId or, failing that, fundName. The overall-info observer builds the pager and tabs, and
 * the fund-error observer switches to a retry layout. An invest tap either asks the user to log
 * in, with the result coming back through onActivityResult, or requests invest data whose observer
 * picks a dialog or opens InvestFundActivity.
 */
package com.evnovel.evnovel.ui.main.fund.detail

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.webView.LoginActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.dialog.TitledDialogFragment
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.callback.PositionListener
import com.evnovel.evnovel.config.UrlConfig
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.fund.detail.FundInvestData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.createplan.tempplan.TempPlanSelectedActivity
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.trade.invest.fund.InvestFundActivity
import com.evnovel.evnovel.ui.main.webview.WebViewActivity
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.PowerMenuFactory
import com.evnovel.evnovel.util.ShowcaseHelper
import com.evnovel.evnovel.util.format.DimensionUtils
import com.evnovel.evnovel.util.format.isNomura
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import com.talsano.surveys.Talsano
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.RoundedRectangle
import kotlinx.android.synthetic.main.activity_fund_detail.*

class FundDetailActivity : BaseDialogActivity(), PositionListener {

    // Used as the analytics screen name and as the fragment tag for every dialog this activity
    // shows.
    private val tag = FundDetailActivity::class.java.simpleName

    // Read lazily from the launching intent. At least one of fundId and fundName must be
    // non-empty, otherwise both onCreate and onDialogDetached call finish.
    private val fundId: String?  by lazy {
        intent.getStringExtra("fundId")
    }

    private val fundName: String? by lazy {
        intent.getStringExtra("fundName")
    }

    // ViewModelProviders.of(this) scopes the model to this activity, so the same instance and its
    // LiveData outlive a configuration change.
    val viewModel: FundDetailViewModel by lazy {
        ViewModelProviders.of(this).get(FundDetailViewModel::class.java)
    }

    // Replaced on every overall-info emission. onActivityResult reads it to find the fragment of
    // the page now shown.
    private var adapter: FundDetailPagerAdapter? = null
    // Set only when the first-run tutorial starts. Both an invest tap and onDestroy finish it.
    private var spotlight: Spotlight? = null
    // Kept so that a successful login result can close the dialog still on screen.
    private var authDialog: MessageDialogFragment? = null
    // Built on first use. showLoadingState adds its copy and share items and its width.
    private val powerMenu by lazy {
        PowerMenuFactory.createPowerMenu(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            1122 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK login result is expected to carry an intent, since the non-null
                    // assertion throws otherwise. Other result codes are ignored.
                    if (intent!!.hasExtra("queryCode")) {
                        authDialog?.dismiss()
                        // The query code from LoginActivity goes to loadUserInfo. The user-info
                        // observer then reacts to the new emission.
                        viewModel.loadUserInfo(intent.getStringExtra("queryCode"))
                    }
                }
            }
            1111 -> {
                // Rebuilds the tag ViewPager2 gives its hosted fragments, "f" plus the item id,
                // and forwards the result to the current page. With no adapter the tag becomes
                // "fnull" and nothing is forwarded.
                supportFragmentManager.findFragmentByTag("f" + adapter?.getItemId(viewPager.currentItem))
                    ?.onActivityResult(requestCode, resultCode, intent)
            }
            1002 -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_detail)

        // finish() does not stop the rest of onCreate. The observers and listeners are still set
        // up, and onDialogDetached repeats the check and returns before loading.
        if (fundId.isNullOrEmpty() && fundName.isNullOrEmpty()) finish()

        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "fq_flow", "fund_detail")

        // The order is observers, then views and listeners, then the first load. This way every
        // emission caused by loadFundDetails has an observer and a screen ready for it.
        onDialogDestroyed()
        onDialogAttached()
        onDialogDetached()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the enterScreen call made when loading starts in onDialogDetached.
        Talsano.leaveScreen("fundquote")
        spotlight?.finish()
    }

    override fun onDialogAttached() {
        setSupportActionBar(toolbar)

        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        toolbar.setNavigationOnClickListener { finish() }
        // Swiping is off, so pages change only through the tabs or through onPositionChanged.
        viewPager.isUserInputEnabled = false

        btnInvestFund.setOnClickListener {
            onInvestNowClicked()
        }

        // Retry reloads by fundId, falling back to fundName when fundId is empty, and to an empty
        // string when both are null.
        errorLayout.setClickRefreshCallback {
            loadingLayout.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            val fundId = (if (fundId.isNullOrEmpty()) fundName else fundId) ?: ""
            viewModel.loadFundDetails(fundId)
        }

        powerMenu.setOnMenuItemClickListener(object : OnMenuItemClickListener<PowerMenuItem> {
            override fun onItemClick(position: Int, item: PowerMenuItem) {
                // Follows the order of items added in setupPowerMenu: position 0 is copy, and
                // every other position is treated as share.
                val action = if (position == 0) WebViewActivity.MenuAction.COPY else WebViewActivity.MenuAction.SHARE_OTHER
                handleMenuAction(action)
            }
        })
    }

    override fun onDialogDetached() {
        Talsano.enterScreen("fundquote")
        showLoadingState()

        // Uses the same fallback as the retry callback. When both values are empty it finishes and
        // returns instead of loading an empty id.
        val id = when {
            fundId.isNotNullOrEmpty() -> fundId
            fundName.isNotNullOrEmpty() -> fundName
            else -> {
                finish()
                return
            }
        }

        // id cannot be null here. The elvis operator only satisfies the nullable type.
        viewModel.loadFundDetails(id ?: "")
    }

    override fun onDialogDestroyed() {
        // Each successful detail load re-renders the pager, tabs, button text and tutorial check.
        viewModel.getOverallInfo().observe(this, Observer { data ->
            renderFundDetail(data)
        })

        viewModel.getUserInfo().observe(this, Observer {
            updateTermsAndConditions()
        })

        // Receives the result of loadFundInvest, which onInvestNowClicked triggers after showing
        // progress.
        viewModel.getInvestLiveData().observe(this, Observer { data ->
            checkInvestEligibility(data)
        })

        // Any emission ends the progress started for the invest request before the error dialog is
        // shown.
        viewModel.getErrorLiveData10().observe(this, Observer { _ ->
            dismissProgress()
            showErrorDialog()
        })

        // A failed detail load replaces the loading layout with the retry layout.
        viewModel.getFundErrorLiveData().observe(this, Observer { data ->
            showErrorState(data)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.webview_share_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Makes the share item visible whenever the menu has items. A null or empty menu falls
        // back to the default handling.
        return if (menu != null && menu.size() != 0) {
            menu.findItem(R.id.btnShare).isVisible = true
            true
        } else {
            super.onPrepareOptionsMenu(menu)
        }
    }

    // Returns false in every case, so the selection is never reported as consumed, even after the
    // share menu opens.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btnShare -> {
                if (!powerMenu.isShowing)
                    // Anchors the drop-down to the toolbar's share item view and skips it while
                    // the menu is already open.
                    powerMenu.showAsDropDown(findViewById(R.id.btnShare))
            }
        }
        return false
    }

    // Maps the current page index to a tracking name. Pages 2 and 3 both report "fund_fact", and
    // any other index reports "fund_detail".
    private fun getTrackingTabName(): String {
        return when (viewPager.currentItem) {
            0 -> "fund_detail"
            1 -> "fund_performance"
            2 -> "fund_fact"
            3 -> "fund_fact"
            else -> {
                "fund_detail"
            }
        }
    }

    // Any running tutorial ends first. With an account, progress is shown and loadFundInvest feeds
    // checkInvestEligibility through the invest LiveData. Without one, the login dialog opens.
    private fun onInvestNowClicked() {
        FinalyticHandler.trackCustomClicked(tag, "click_invest_now_fund_quote", "on_click", "nter_flow", getTrackingTabName())

        spotlight?.finish()
        if (UserManager.getInstance().hasAccount()) {
            showProgress()
            viewModel.loadFundInvest()
        } else {
            showLoginDialog(btnInvestFund)
        }
    }

    private fun openTempPlanSelected(){
        startActivity(Intent(this, TempPlanSelectedActivity::class.java))
    }

    // The mode extra tells LoginActivity whether to log in or register. The result returns under
    // the request code that onActivityResult handles for login.
    private fun openLogin(mode: String) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("mode", mode)
        startActivityForResult(intent, 1122)
    }

    // Passes the current overall info's info object and the invest data. The isSpacePriority flag
    // is always true.
    private fun openInvestFund(data: FundInvestData?) {
        val intent = Intent(this, InvestFundActivity::class.java)
        intent.putExtra("isSpacePriority", true)
        intent.putExtra("fund_detail", viewModel.getCurrentOverallInfo()?.info)
        intent.putExtra("fund_invest_data", data)
        startActivityForResult(intent, 1133)
    }

    private fun showLoginDialog(view: View) {
        authDialog = MessageDialogFragment.Builder()
            .setTitle(getString(R.string.txt_confirm_login))
            .setMessage("")
            .setShowClose(true)
            .setPositiveButtonText(getString(R.string.start_login_app))
            .setFooterMessage(getString(R.string.txt_never_register))
            .setFooterAction(getString(R.string.register))
            .setCancelable(true)
            .setListener(object : DialogListener {
                override fun onPositiveClick(view: View) {
                    authDialog?.dismiss()
                    FinalyticHandler.trackCustomClicked(tag, if (view == btnInvestFund) "click_login_invest_fund" else "" , "on_click", "auth_flow", getTrackingTabName())
                    // Both dialog callbacks launch LoginActivity and differ only in the mode:
                    // "login" here and "register" from onShow.
                    openLogin("login")
                }

                override fun onShow(view: View) {
                    FinalyticHandler.trackCustomClicked(tag, if (view == btnInvestFund) "click_register_invest_fund" else "",  "on_click", "auth_flow", getTrackingTabName())
                    openLogin("register")
                }
            })
            .build()
        // Stored in authDialog so that onActivityResult can dismiss it after a successful login.
        authDialog?.show(supportFragmentManager, tag)
    }

    private fun renderFundDetail(data: FundDetailViewModel.FundOverAllInfo?) {

        // let runs even when data is null. In that case shortCode becomes "", so the title and
        // button show an empty code and the adapter receives null.
        data.let {
            val shortCode = it?.info?.shortCode ?: ""
            loadingLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
            btnInvestFund.visibility = View.VISIBLE

            // Called on every render, but the first-run flag lets the tutorial appear only once.
            showSpotlightTutorial()

            tvFundName.text = shortCode
            // The buy button's label is the string resource formatted with shortCode, for example
            // an empty code when info is missing.
            btnInvestFund.text = getString(R.string.txt_buy_fund_quote, shortCode)

            // A fresh adapter replaces the old one on each emission, so the pages are rebuilt from
            // the latest data.
            adapter = FundDetailPagerAdapter(this, it)
            viewPager.adapter = adapter
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    // Turns the selected page into a tab-click event tagged with the fund's
                    // shortCode. Pages 2 and 3 share the fund_fact event, and other positions send
                    // an empty name.
                    val trackValue = when(position){
                        0 -> "click_tab_fund_detail"
                        1 -> "click_tab_fund_performance"
                        2 -> "click_tab_fund_fact"
                        3 -> "click_tab_fund_fact"
                        else -> {""}
                    }
                    FinalyticHandler.trackFundCustomClicked(tag, trackValue, "on_click", "fq_flow", shortCode)
                }
            })

            // Four titles indexed by position, covering pages 0 to 3.
            val tabTitle = listOf(
                Contextor.getInstance().context.getString(R.string.tab_overall),
                Contextor.getInstance().context.getString(R.string.tab_return),
                Contextor.getInstance().context.getString(R.string.tab_proportion),
                Contextor.getInstance().context.getString(R.string.tab_fee))
            // Each tab gets a custom view with its icon hidden and only the title text shown.
            TabLayoutMediator(tabLayoutFundDetail, viewPager) { tab, position ->
                val tabName = tabTitle[position]
                val customView = layoutInflater.inflate(R.layout.layout_tab_custom_view, null)
                customView.findViewById<ImageView>(R.id.icon).visibility = View.GONE
                customView.findViewById<TextView>(R.id.text1).text = tabName
                tab.customView = customView
            }.attach()
        }
    }

    private fun showLoadingState() {
        loadingLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space in the layout while loading.
        btnInvestFund.visibility = View.INVISIBLE
        setupPowerMenu()
    }

    private fun showErrorState(data: BaseErrorResponseLegacy?) {
        // The same fixed refresh message is shown whatever error arrives. Retrying goes through
        // the callback set in onDialogAttached.
        errorLayout.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE
        btnInvestFund.visibility = View.INVISIBLE
        errorLayout.showError(null, getString(R.string.txt_fund_err_msg_refresh), null, null, false)

    }

    private fun setupPowerMenu() {
        powerMenu.addItem(PowerMenuItem(getString(R.string.webview_copy_link_menu), R.drawable.ic_copy))
        powerMenu.addItem(PowerMenuItem(getString(R.string.webview_share_menu), R.drawable.ic_share_square))
        // The width is 145 passed through scaleByDensity.
        powerMenu.setWidth(DimensionUtils.scaleByDensity(145))
    }

    private fun handleMenuAction(action: WebViewActivity.MenuAction) {
        // The menu is dismissed before acting, so it closes whichever action runs.
        powerMenu.dismiss()
        when(action){
            WebViewActivity.MenuAction.COPY -> {
                val mClipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Removes "webview=app&" from the share URL before copying it, with the fund's
                // shortCode as the clip label.
                val clip = ClipData.newPlainText(viewModel.shortCode, viewModel.getShareUrl().replace("webview=app&", ""))
                mClipboard.setPrimaryClip(clip)
            }
            WebViewActivity.MenuAction.SHARE_OTHER -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                // Sends the same stripped URL as plain text, and the chooser is titled with
                // shortCode.
                sendIntent.putExtra(Intent.EXTRA_TEXT, viewModel.getShareUrl().replace("webview=app&", ""))
                sendIntent.type = "text/plain"

                startActivity(Intent.createChooser(sendIntent, viewModel.shortCode))
            }
            else -> {}
        }
    }

    private fun checkInvestEligibility(data: FundInvestData) {
        dismissProgress()

        // The agent check runs first and overrides tradability. For such agents, userStatus 4 or 5
        // opens the direct-site dialog, and any other status, including null, opens the go-to-port
        // dialog.
        val isNomura = data.dashboardData?.crmData?.agent.isNomura()

        if (isNomura){
            val usStatus = data.dashboardData?.crmData?.userStatus
            if (usStatus == 4 || usStatus == 5) {
                showNomuraIfundDialog(viewModel.shortCode)
            } else {
                showGoToPortDialog(getString(R.string.txt_can_not_create_order), getString(R.string.txt_please_open_account), R.drawable.ic_exclamation_circle_red_40)
            }
            return
        }

        // For other users the fund must be tradable. Example: tradable, userStatus 4 and a
        // non-empty fundTaxType lead to checkTaxPlan. A userStatus outside 0 to 5, or null, shows
        // nothing, and the progress is already gone.
        if (data.isFundTradable) {

            val userStatus = data.dashboardData?.crmData?.userStatus

            when (userStatus) {
                0 -> {
                    showSubscriberDialog()
                }
                1, 2, 3 -> {
                    showGoToPortDialog(getString(R.string.txt_can_not_create_order), getString(R.string.txt_please_open_account), R.drawable.ic_exclamation_circle_red_40)
                }
                4, 5 -> {
                    val taxPlan = viewModel.getCurrentOverallInfo()?.info?.fundTaxType
                    when {
                        taxPlan.isNotNullOrEmpty() -> {
                            checkTaxPlan(data)
                        }
                        else -> {
                            checkCanTrade(data)
                        }
                    }
                }
            }

        } else {
            showRelateFundNotSupported()
        }
    }

    private fun checkCanTrade(data: FundInvestData) {
        val canTrade = data.dashboardData?.crmData?.canTrade
        // Blocks only when canTrade is explicitly false and there is exactly one account. Example:
        // canTrade false with two accounts, or canTrade null, both open InvestFundActivity.
        if (canTrade == false && data.dashboardData?.crmData?.accounts?.size == 1) {
            showGoToPortDialog(getString(R.string.txt_can_not_create_order), getString(R.string.txt_please_open_account), R.drawable.ic_exclamation_circle_red_40)
        } else {
            openInvestFund(data)
        }
    }

    private fun checkTaxPlan(data: FundInvestData){
        val status = data.dashboardData?.oaData?.firstSegregateAccountStatus

        var title = ""
        var message = ""

        // Status 1 goes straight to investing. A null status means no tax plan, so the no-tax-plan
        // text is shown. Any other value shows the pending message under the can't-create-order
        // title.
        when (status) {
            1 -> {
                openInvestFund(data)
                return
            }
            null -> {
                title = getString(R.string.txt_fund_quote_dialog_no_tax_plan_title)
                message = getString(R.string.txt_fund_quote_dialog_no_tax_plan_message)
            }
            else -> {
                title = getString(R.string.txt_can_not_create_order)
                message = getString(R.string.txt_fund_quote_dialog_tax_pending_message)
            }
        }

        showGoToPortDialog(title, message, R.drawable.ic_exclamation_circle_red_40)
    }

    private fun openMainActivity(){
        val intent = Intent(this@FundDetailActivity, MainActivity::class.java)
        // Clearing the task makes MainActivity the only activity in a new task, so this screen and
        // everything under it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun showSpotlightTutorial(){
        // The invest button tutorial is shown only once
        if (PersistentMemory.INSTANCE.isFirstRunOnFund){
            // The flag is cleared before showing, so the tutorial never repeats, even if it is
            // closed early or the app exits during it.
            PersistentMemory.INSTANCE.setFirstRunOnFund(false)
            // The highlight is sized from the invest button's current height and width, with a 5
            // dp corner radius resource.
            val highlightShape = RoundedRectangle(btnInvestFund.height.toFloat(), btnInvestFund.width.toFloat(), resources.getDimension(R.dimen.size_5_dp))
            val customView = layoutInflater.inflate(R.layout.layout_fund_detail_spotlight, null)
            val overlay = ShowcaseHelper.instance.createOverlay(this, btnInvestFund, highlightShape, customView)
            spotlight = ShowcaseHelper.Builder.showShowcaseWithDefaults(ShowcaseHelper.instance, this, overlay, spotlightFrl, 0, 0L, null, 56, null)
            spotlight?.start()
            // The close icon inside the overlay ends the tutorial.
            customView.findViewById<AppCompatImageView>(R.id.ivFundDetailSpotlightClose).setOnClickListener {
                spotlight?.finish()
            }
        }
    }

    private fun showRelateFundNotSupported(){
        // Its only button closes the dialog through NomuraDialogListener.
        TitledDialogFragment.Builder()
            .setTitle(getString(R.string.text_relate_fund_title))
            .setMessage(getString(R.string.txt_fund_was_not_support))
            .setIconResId(R.drawable.ic_exclamation_circle_red_40)
            .setPositiveButtonText(getString(R.string.close))
            .setCancelable(true)
            .setListener(NomuraDialogListener())
            .build()
            .show(supportFragmentManager, tag)
    }

    // Called with the view model's shortCode. The message is formatted with that code, or with ""
    // when it is null.
    private fun showNomuraIfundDialog(fundName: String?) {
        val dialog = TitledDialogFragment.Builder()
            .setTitle(getString(R.string.txt_fund_quote_dialog_nomura_ifund_title))
            .setMessage(getString(R.string.txt_fund_quote_dialog_nomura_ifund_message, fundName ?: ""))
            .setIconResId(R.drawable.ic_cart_add_yellow_solid)
            .setShowCloseButton(true)
            .setPositiveButtonText(getString(R.string.go_to_nomura_ifund))
            .setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(view: View, dialogDismiss: Dialog?) {
                    dialogDismiss?.dismiss()
                    // Closes the dialog, then passes the direct URL from UrlConfig to openUrl.
                    openUrl(UrlConfig.getNomuraDirectUrl())
                }
            })
            .build()
        dialog.show(supportFragmentManager, tag)
    }

    private fun showSubscriberDialog(){
        val dialog = TitledDialogFragment.Builder()
            .setTitle(getString(R.string.txt_fund_quote_dialog_subscriber_title))
            .setMessage(getString(R.string.txt_fund_quote_dialog_subscriber_message))
            .setIconResId(R.drawable.ic_cart_add_yellow_solid)
            .setShowCloseButton(true)
            .setPositiveButtonText(getString(R.string.txt_fund_quote_dialog_open_account))
            .setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(view: View, dialogDismiss: Dialog?) {
                    dialogDismiss?.dismiss()
                    // Closes the dialog, then opens TempPlanSelectedActivity for a user with
                    // userStatus 0.
                    openTempPlanSelected()
                }
            })
            .build()
        dialog.show(supportFragmentManager, tag)
    }

    private fun showGoToPortDialog(title: String, message: String, icon: Int) {
        val dialog = TitledDialogFragment.Builder()
            .setTitle(title)
            .setMessage(message)
            .setIconResId(icon)
            .setPositiveButtonText(getString(R.string.txt_cart_goto_port))
            .setNegativeButtonText(getString(R.string.btn_txt_cancel))
            .setListener(object : DialogListener {

                override fun onShowWithDialog(view: View, dialogDismiss: Dialog?) {
                    dialogDismiss?.dismiss()
                }

                // The positive button closes the dialog and restarts MainActivity in a cleared
                // task. The negative button has no handler here.
                override fun onPositiveClickWithDialog(view: View, dialogDismiss: Dialog?) {
                    dialogDismiss?.dismiss()
                    openMainActivity()
                }

            }).build()

        dialog.show(supportFragmentManager, tag)
    }

    // A nested class, not an inner one, so it holds no reference to the activity. It runs the
    // default callback and then dismisses the dialog.
    class NomuraDialogListener : DialogListener {
        override fun onPositiveClickWithDialog(view: View, dialogDismiss: Dialog?) {
            super.onPositiveClickWithDialog(view, dialogDismiss)
            dialogDismiss?.dismiss()
        }
    }

    // Lets pages switch the pager through PositionListener. Any exception from setting currentItem
    // is logged with HttpLogger and not rethrown.
    override fun onPositionChanged(position: Int) {
        try{
            viewPager.currentItem = position
        }catch (e: Exception){
            HttpLogger.logger.log(e.message.toString())
        }
    }

}
