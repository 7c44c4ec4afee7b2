/*
 * Shows one web page inside the app, driven by a parcelable "mode" extra that is handed to
 * WebViewViewModel. onCreate registers two LiveData observers first, then sets up the WebView and
 * toolbar, then passes the mode to the view model. The state observer binds the title, the
 * dropdown menu and the info tooltip, then either calls viewModel.fetchUrl() or loads
 * viewModel.subtitle directly. The URL observer turns a non-empty value into an access_token
 * cookie, alongside other cookies for the web host, before loading the page. Navigations to some
 * hosts leave for another app, and the toolbar offers copy, share, open-in-browser and
 * picture-in-picture.
 */
package com.evnovel.evnovel.ui.main.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.config.UrlConfig
import com.evnovel.evnovel.manager.MemoryCard
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.tws.AuthManager
import com.evnovel.evnovel.scroll.setOnSingleClickListener
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.PowerMenuFactory
import com.evnovel.evnovel.util.format.DimensionUtils
import com.google.android.material.snackbar.Snackbar
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import display.screen.metrics.getScreenHeight
import display.screen.metrics.getScreenWidth

class WebViewActivity : BaseDialogActivity() {
    /**
     * Read lazily from the intent's "mode" extra; null when the intent carries no such extra. It
     * labels copied and shared links, gates the toolbar items, and is handed to the view model in
     * onDialogDetached.
     */
    private val mode : WebViewSetting? by lazy {
        intent?.getParcelableExtra("mode")
    }

    /**
     * Captured in onDialogAttached so syncCookies can change the mixed-content mode; stays null
     * until then.
     */
    private var webSettings: WebSettings? = null
    private val className = WebViewActivity::class.java.simpleName
    private val viewModel: WebViewViewModel by lazy {
        ViewModelProviders.of(this).get(WebViewViewModel::class.java)
    }
    /**
     * Last state delivered by stateLiveData, kept so the info icon can show its tooltip text again
     * later.
     */
    private var pageInfo: WebModeSetting? = null
    /**
     * When the state supplies it, copy and share use this link instead of the page URL.
     */
    private var customUrl: String? = null
    /**
     * Custom views currently inserted into each snackbar, remembered so the next show can remove
     * them before adding a fresh one.
     */
    private var infoSnackView: View? = null
    private var pipSnackView: View? = null

    private val powerMenu: PowerMenu by lazy {
        PowerMenuFactory.createPowerMenu(this, this@WebViewActivity)
    }

    /**
     * Two separate indefinite snackbars share the webview parent: this one carries the PiP
     * permission prompt and the next one the info tooltip, so neither custom content replaces the
     * other. Both stay up until dismissed.
     */
    private val snackBarIndefinite by lazy {
        Snackbar.make(
            findViewById<CoordinatorLayout>(ViewIds.parentWebview), "",
            Snackbar.LENGTH_INDEFINITE
        )
    }
    private val snackBar by lazy {
        Snackbar.make(
            findViewById<CoordinatorLayout>(ViewIds.parentWebview), "",
            Snackbar.LENGTH_INDEFINITE
        )

    }

    /**
     * Applies one state from stateLiveData; null closes the screen with RESULT_OK. With a
     * signed-in account and isSetCookies, nothing loads here and loading is left to
     * viewModel.fetchUrl() and the urlLiveData observer; otherwise viewModel.subtitle loads at
     * once.
     */
    private fun bindPageInfo(info: WebModeSetting?) {
        if (info == null) {
            finishWithResult()
            return
        }

        findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.tvTitle).text = info.title

        setupPowerMenu(info)

        val userManager = AuthManager.getInstance()

        if (userManager.hasAccount() && info.isSetCookies) {

            viewModel.fetchUrl()
        }
        else {
            loadWebUrl(viewModel.subtitle)
        }


        // The info icon appears only for pages flagged for it, and the tooltip opens by itself
        // only while the persisted flag is still set; closing the tooltip clears that flag.
        if (info.isHaveTitleIconShowSnackBarInfo) {
            findViewById<AppCompatImageView>(ViewIds.ivInfoFundFactSheet).visibility = View.VISIBLE

            if (PersistentMemory.instance.isShowFundFactSheetSnackBar) info.snackText?.let {
                showInfoSnackBar(
                    it
                )
            }
        }
        else {
            findViewById<AppCompatImageView>(ViewIds.ivInfoFundFactSheet).visibility = View.GONE
        }


        customUrl = info.customCopyUrl
    }


    /**
     * Asks AppOpsManager whether picture-in-picture is allowed for this app's uid; any mode other
     * than MODE_ALLOWED, such as ignored, errored or default, counts as not allowed.
     */
    private fun canEnterPipMode(): Boolean {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                packageManager.getApplicationInfo(packageName, 0).uid, packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    private fun handleMenuSelection(action: MenuAction) {
        // The dropdown closes first so it doesn't stay over the clipboard result, the chooser or
        // the browser.
        powerMenu.dismiss()

        when (action) {
            MenuAction.COPY -> {
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                val clip: ClipData

                if (customUrl != null) {
                    clip = ClipData.newPlainText(mode?.title, customUrl)
                }
                else {
                    clip = ClipData.newPlainText(
                        mode?.title, viewModel.subtitle?.replace(
                            "webview=app&",
                            "",
                            false
                        )
                    )
                }

                clipboard.setPrimaryClip(clip)

            }

            MenuAction.SHARE_OTHER -> {
                // Share text prefers customUrl and otherwise uses viewModel.url (not subtitle)
                // with the same marker removed. It goes out through a system chooser titled with
                // the mode title.
                val sendIntent: Intent = Intent().apply {

                    this.action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        customUrl ?: viewModel.url?.replace("webview=app&", "", false)
                    )
                    type = "text/plain"
                }

                val shareIntent = Intent.createChooser(sendIntent, mode?.title)
                startActivity(shareIntent)
            }
            MenuAction.OPEN_BROWSER -> {
                // Nothing happens when subtitle is null.
                viewModel.subtitle?.let {
                    openUrl(it)
                }
            }
        }
    }

    /**
     * A null or empty URL closes the screen. Each call re-applies overview mode and JavaScript,
     * then installs WebViewUrlClient and a CustomViewChromeClient, which replaces the
     * console-logging chrome client set in onDialogAttached.
     */
    private fun loadWebUrl(url: String?) {

        if (url.isNullOrEmpty()) {
            finishWithResult()
            return
        }

        findViewById<WebView>(ViewIds.webView).settings.also {
            it.loadWithOverviewMode = true

        }
        findViewById<WebView>(ViewIds.webView).settings.also {
            it.javaScriptEnabled = true
        }
        findViewById<WebView>(ViewIds.webView).webViewClient = WebViewUrlClient()
        findViewById<WebView>(ViewIds.webView).webChromeClient =
            CustomViewChromeClient(findViewById(ViewIds.parentWebview), findViewById(ViewIds.webView))

        findViewById<WebView>(ViewIds.webView).loadUrl(url)
    }

    /**
     * Builds 16:9 params and enters picture-in-picture after one second on the main looper,
     * scrolling the page to the top first. Failures inside the delayed block are only logged; if
     * posting itself throws, PiP is attempted right away.
     */
    private fun enterPipWithDelay() {


            val builder = PictureInPictureParams.Builder()
            builder.setAspectRatio(Rational(16, 9)).build()
            try {
                Handler(Looper.getMainLooper()).postDelayed({

                    try {
                        findViewById<WebView>(ViewIds.webView).scrollTo(0, 0)
                        enterPictureInPictureMode(builder.build())
                    }
                    catch (t: Exception) {
                        HttpLogger.logWithTag(className, "postDelayed : ${t.message}")
                    }

                }, 1000L)
            }
            catch (e: Exception) {
                Log.e(className, e.message.toString())
                enterPictureInPictureMode(builder.build())
            }

    }

    /**
     * The argument becomes the access_token cookie value, so "abc" yields "access_token=abc;
     * path=/;httponly;". That cookie, the stored MemoryCard cookie and viewModel.title (when
     * non-null) are set on the www host and flushed before the page loads.
     */
    private fun syncCookies(url: String) {
        val setCookie =
            "access_token=${url}; path=/;httponly;"
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        val cookieManager = CookieManager.getInstance()

        cookieManager.setAcceptThirdPartyCookies(findViewById(ViewIds.webView),true)

        cookieManager.setCookie(UrlConfig.getWwwHost(), MemoryCard.INSTANCE.cookie)
        cookieManager.setCookie(UrlConfig.getWwwHost(), setCookie)
        viewModel.title?.let { cookieManager.setCookie(UrlConfig.getWwwHost(), it) }

        cookieManager.flush()

        loadWebUrl(viewModel.subtitle)
    }



    /**
     * The order of adds fixes the positions mapped in onDialogAttached: 0 copy, 1 share, 2 open
     * browser. Width is 145 scaled by density with exactly two items and 190 otherwise, for
     * example with three.
     */
    private fun setupPowerMenu(info: WebModeSetting?) {
        powerMenu.addItem(
            PowerMenuItem(
                getString(R.string.webview_copy_link_menu), R.drawable
                    .ic_copy
            )
        )

        powerMenu.addItem(
            PowerMenuItem(
                getString(R.string.webview_share_menu), R.drawable
                    .ic_share_square
            )
        )

        if (info != null && info.isHaveOpenBrowser) {
            powerMenu.addItem(
                PowerMenuItem(
                    getString(R.string.webview_open_browser), R.drawable
                        .ic_open_browser
                )
            )
        }

        powerMenu.setWidth(DimensionUtils.scaleByDensity(if (powerMenu.itemList.size == 2) 145 else
            190))
    }

    /**
     * Inflates the tooltip layout into the info snackbar; its close button dismisses it and clears
     * the persisted flag so it won't open by itself next time. The snackbar is anchored to the
     * toolbar, sized to the full screen, with a 200 px top margin.
     */
    private fun showInfoSnackBar(txt: String) {
        val customSnackView =
            layoutInflater.inflate(R.layout.layout_snack_bar, null)

        customSnackView?.findViewById<AppCompatTextView>(ViewIds.tvTooltip)?.text = txt

        customSnackView?.findViewById<ImageView>(ViewIds.ivClose)?.setOnClickListener {
            snackBar.dismiss()
            PersistentMemory.instance.isShowFundFactSheetSnackBar = false
        }

        // Removes the view added by the previous call; otherwise tooltips would stack inside the
        // same snackbar.
        infoSnackView?.let { (snackBar.view as Snackbar.SnackbarLayout).removeView(it) }
        infoSnackView = customSnackView
        (snackBar.view as Snackbar.SnackbarLayout).addView(customSnackView, 0)
        val parentParams = snackBar.view.layoutParams as CoordinatorLayout.LayoutParams
        parentParams.setAnchorId(findViewById<Toolbar>(ViewIds.toolbar).id) // id of anchored object
        parentParams.gravity = Gravity.BOTTOM
        parentParams.anchorGravity = Gravity.BOTTOM
        parentParams.width = getScreenWidth()
        parentParams.height = getScreenHeight()
        parentParams.topMargin = 200

        snackBar.view.layoutParams = parentParams
        snackBar.show()

    }

    /**
     * Shown when PiP isn't allowed. Its button opens the system picture-in-picture settings for
     * this package, and its close icon only dismisses it. Layout follows the info snackbar but
     * sets no explicit size.
     */
    private fun showPipSnackBar() {
        val customSnackView =
            layoutInflater.inflate(R.layout.layout_snack_bar_allow_pip, null)

        customSnackView?.findViewById<AppCompatTextView>(ViewIds.tvSnackBarBtnAllowPIP)?.setOnSingleClickListener {
            snackBarIndefinite.dismiss()

            val intent = Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                Uri.parse("package:$packageName"))
            startActivity(intent)
        }

        customSnackView?.findViewById<AppCompatImageView>(ViewIds.ivSnackBarClose)
            ?.setOnSingleClickListener {
                snackBarIndefinite.dismiss()

            }



        pipSnackView?.let { (snackBarIndefinite.view as Snackbar.SnackbarLayout).removeView(it) }
        pipSnackView = customSnackView
        (snackBarIndefinite.view as Snackbar.SnackbarLayout).addView(customSnackView, 0)
        val parentParams = snackBarIndefinite.view.layoutParams as CoordinatorLayout.LayoutParams
        parentParams.setAnchorId(findViewById<Toolbar>(ViewIds.toolbar).id) // id of anchored object
        parentParams.gravity = Gravity.BOTTOM
        parentParams.anchorGravity = Gravity.BOTTOM


        parentParams.topMargin = 200

        snackBarIndefinite.view.layoutParams = parentParams

        snackBarIndefinite.show()

    }

    /**
     * PictureInPictureParams and enterPictureInPictureMode(params) need API 26 (O).
     */
    private fun isPipSupported() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * Runs second in onCreate. Remote WebView debugging follows the app's debuggable flag, so
     * non-debuggable builds keep it off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onDialogAttached() {


        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        findViewById<WebView>(ViewIds.webView).settings.also {

            it.domStorageEnabled = true
            it.setSaveFormData(false)
            it.javaScriptEnabled = true
            webSettings = it
        }

        // Logs page console messages; this client lasts only until loadWebUrl installs
        // CustomViewChromeClient.
        findViewById<WebView>(ViewIds.webView).webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.apply {
                    HttpLogger.logWithTag(className, message())
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        // Maps dropdown positions to actions in the order setupPowerMenu adds items; any position
        // past 1 means open browser.
        powerMenu.setOnMenuItemClickListener { position, _ ->
            handleMenuSelection(when (position) {
                0 -> MenuAction.COPY
                1 -> MenuAction.SHARE_OTHER
                else -> MenuAction.OPEN_BROWSER
            })
        }

        // Tapping the info icon turns the persisted flag back on and shows the tooltip from the
        // last state, with empty text when snackText is null. Nothing shows before a state has
        // arrived.
        findViewById<AppCompatImageView>(ViewIds.ivInfoFundFactSheet).setOnSingleClickListener {

            PersistentMemory.instance.isShowFundFactSheetSnackBar = true

            pageInfo?.let {
                showInfoSnackBar(it.snackText ?: "")

            }

        }
    }
    /**
     * Runs last in onCreate, after both observers are registered, and hands the mode to the view
     * model.
     */
    override fun onDialogDetached() {

        viewModel.publishItem(mode)


    }

    /**
     * Runs first in onCreate; both observers are tied to this activity's lifecycle. A null or
     * empty URL falls back to loading subtitle with no cookie setup.
     */
    override fun onDialogDestroyed() {

        viewModel.stateLiveData.observe(this, Observer {

            pageInfo = it

            bindPageInfo(it)
        })

        viewModel.urlLiveData.observe(this, Observer {

            if (it.isNullOrEmpty()) {
                loadWebUrl(viewModel.subtitle)
            }
            else
                syncCookies(it)
        })
    }

    /**
     * Used when there is nothing to show or navigation was handed to another app; it always
     * reports RESULT_OK.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Decides for each navigation whether the WebView loads the URL itself.
     */
    inner class WebViewUrlClient : WebViewClient() {

        /**
         * Host matching ignores case and works by suffix, so subdomains match too. Facebook, LINE
         * LIFF and short-link hosts open through ACTION_VIEW and close this screen, returning true
         * so the WebView doesn't load them. A null host loads normally.
         */
        private fun handleUrl(view: WebView, url: Uri): Boolean {

            val targetHost = url.host
            val targetProtocol = url.scheme
            val targetPath = url.path

            val host = targetHost?.lowercase()

            when {
                host?.endsWith(UrlConfig.getFacebookDomain()) == true -> {
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    view.context.startActivity(intent)
                    finishWithResult()

                    return true

                }
                host?.endsWith(UrlConfig.getLineLiffHost()) == true -> {
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    view.context.startActivity(intent)
                    finishWithResult()

                    return true

                }
                host?.endsWith(UrlConfig.getShortLinkHost()) == true -> {
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    view.context.startActivity(intent)
                    finishWithResult()

                    return true

                }

                // Restarts MainActivity in a fresh task on the tab_my_port tab; returning false
                // still lets the WebView load the URL.
                host?.endsWith("link.host.example") == true -> {
                    val intent = Intent(this@WebViewActivity, MainActivity::class.java)
                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent
                        .FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("page_id", R.id.tab_my_port)
                    startActivity(intent)

                    return false
                }

                else -> return false
            }


        }

        /**
         * This overload (API 24+) receives a request, while the string overload below serves older
         * platforms; both route through handleUrl.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val url = request.url


            return handleUrl(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {


            return handleUrl(view, Uri.parse(url))
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (url != null && url.endsWith(".pdf")) {

                if (view != null) {
                    val contentHeight = view.contentHeight
                }
            }
        }


    }

    /**
     * Calls the three hooks in a fixed order: observers first, then view setup, then handing over
     * the mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        onDialogDestroyed()
        onDialogAttached()
        onDialogDetached()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.webview_share_menu, menu)

        return true
    }

    /**
     * Every branch returns false. Minimize enters PiP when it is allowed and otherwise prompts for
     * the permission; share opens the dropdown under the share button unless it is already
     * showing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId)  {
            R.id.btnMinimize -> {
                if (canEnterPipMode()) {
                    enterPipWithDelay()
                } else {
                    showPipSnackBar()
                }

                false
            }
            R.id.btnShare -> {
                if (!powerMenu.isShowing) powerMenu.showAsDropDown(findViewById(R.id.btnShare))

                false
            }
            else -> {
                false
            }
        }
    }

    /**
     * The toolbar hides while in picture-in-picture and comes back afterwards.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        if (isInPictureInPictureMode) {
            findViewById<Toolbar>(ViewIds.toolbar).visibility = View.GONE
        } else {
            findViewById<Toolbar>(ViewIds.toolbar).visibility = View.VISIBLE
        }
    }

    /**
     * Null or empty menus go to super. For modes that isPipItem accepts, the minimize item's
     * visibility follows the API level; share is only ever switched on here, never off.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return if (menu == null || menu.size() == 0) super.onPrepareOptionsMenu(menu) else {
            if (viewModel.isPipItem(mode)) menu.findItem(R.id.btnMinimize).isVisible = isPipSupported()

            if (mode?.isHaveShare == true) menu.findItem(R.id.btnShare).isVisible = true

            true
        }
    }

    /**
     * Declaration order matches the dropdown positions 0, 1 and 2.
     */
    enum class MenuAction {
        COPY,
        SHARE_OTHER,
        OPEN_BROWSER,
    }

    /**
     * Shows fullscreen custom views, such as fullscreen video, by adding them to the parent at
     * match-parent size and hiding the WebView; onHideCustomView restores the WebView and removes
     * the view.
     */
    private class CustomViewChromeClient(
        private val parentLayout: ViewGroup,
        private val contentLayout: ViewGroup,
    ) : WebChromeClient() {
        private val fullscreenParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        private var customView: View? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            customView = view
            view.layoutParams = fullscreenParams
            parentLayout.addView(view)
            contentLayout.visibility = View.GONE
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            contentLayout.visibility = View.VISIBLE
            parentLayout.removeView(customView)
            customView = null
        }
    }

}
