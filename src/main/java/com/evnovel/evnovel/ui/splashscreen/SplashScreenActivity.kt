package com.evnovel.evnovel.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.MaintenanceActivity
import com.evnovel.evnovel.activity.NoNetworkActivity
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.version.VersionInfoDao
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.introduction.IntroductionOnBoardActivity
import com.evnovel.evnovel.util.DeeplinkManager
import com.evnovel.evnovel.util.Util
import com.scottyab.rootbeer.RootBeer
import io.branch.referral.Branch
import org.json.JSONObject

/**
 * The launcher. It reports a rooted device, keeps the parameters of the Branch link it was opened
 * with for the main screen's deep link, loads the version info and then opens the maintenance
 * screen when the service is closed, the deprecated-version screen when the app is older than the
 * info's version, onboarding on a first run without an account, or the main screen. A failed load
 * shows the no-network screen, after which the check starts again.
 */
class SplashScreenActivity : BaseDialogActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(SplashScreenViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        viewModel.collectRootReport(RootBeer(this))?.let {
            EventLogger.logFirebaseEvent(this, "root_device", it)
        }
        viewModel.versionInfoLiveData.observe(this, Observer { route(it) })
        viewModel.errorLiveData.observe(this, Observer {
            startActivityForResult(Intent(this, NoNetworkActivity::class.java), REQUEST_CODE_NO_NETWORK)
        })
        viewModel.fetchVersionInfo()
    }

    override fun onStart() {
        super.onStart()
        Branch.getInstance().initSession({ params, error ->
            if (error == null) keepDeepLink(params)
        }, intent.data, this)
    }

    /**
     * Stores a clicked link's parameters where MainActivity reads its deep link, and its referral
     * code; a start without a link leaves no deep link pending from an earlier one.
     */
    private fun keepDeepLink(params: JSONObject) {
        if (!params.optBoolean("+clicked_branch_link")) {
            DeeplinkManager().clearDeeplink()
            return
        }
        DeeplinkManager().apply {
            action = params.optString("action")
            source = params.optString("source")
            planId = params.optString("plan_id")
            fundId = params.optString("fund_id")
            fundName = params.optString("fund_name")
            isDeeplinkPending = true
        }
        params.optString("referral_code").takeIf { it.isNotEmpty() }?.let {
            viewModel.setRefCodeToPersonalInfoData(this, AppDatabase.getInstance(this), it)
        }
    }

    private fun route(info: VersionInfoDao?) {
        val next = when {
            info?.emergencyClose == true ->
                Intent(this, MaintenanceActivity::class.java).putExtra("msg", info.lockMsg)
            isOlder(Util.getInstance().appVersionName, info?.version) -> {
                showDeprecatedVersionError()
                return
            }
            PersistentMemory.instance.firstRun && !UserManager.getInstance().hasAccount() -> {
                PersistentMemory.instance.firstRun = false
                Intent(this, IntroductionOnBoardActivity::class.java)
            }
            // The opened link goes on whole: its "&uri=/..." part is the article the main screen opens.
            else -> Intent(this, MainActivity::class.java).also { main -> intent.dataString?.let { main.putExtra("articleURL", it) } }
        }
        startActivity(next)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_NO_NETWORK) {
            // Back from the no-network screen: run the whole start again.
            finish()
            startActivity(intent)
        }
        // Back from the deprecated-version screen: the app goes no further.
        if (requestCode == REQUEST_CODE_DEPRECATED_VERSION) finish()
    }

    /** True when the dotted version [app] is below [required], part by part (missing parts count 0). */
    private fun isOlder(app: String?, required: String?): Boolean {
        val have = app.orEmpty().split('.').map { it.toIntOrNull() ?: 0 }
        val need = required.orEmpty().split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(have.size, need.size)) {
            val diff = have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }
            if (diff != 0) return diff < 0
        }
        return false
    }

    companion object {
        private const val REQUEST_CODE_NO_NETWORK = 9999
        private const val REQUEST_CODE_DEPRECATED_VERSION = 1009
    }
}
