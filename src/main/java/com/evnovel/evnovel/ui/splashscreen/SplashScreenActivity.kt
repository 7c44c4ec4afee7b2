package com.evnovel.evnovel.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.MaintenanceActivity
import com.evnovel.evnovel.activity.NoNetworkActivity
import com.evnovel.evnovel.data.api.response.version.VersionInfoDao
import com.evnovel.evnovel.manager.PersistentMemory
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.introduction.IntroductionOnBoardActivity
import com.scottyab.rootbeer.RootBeer

/**
 * The launcher. It reports a rooted device, loads the version info and then opens the maintenance
 * screen when the service is closed, onboarding on a first run without an account, or the main
 * screen. A failed load shows the no-network screen, after which the check starts again.
 */
class SplashScreenActivity : AppCompatActivity() {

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

    private fun route(info: VersionInfoDao?) {
        val next = when {
            info?.emergencyClose == true ->
                Intent(this, MaintenanceActivity::class.java).putExtra("msg", info.lockMsg)
            PersistentMemory.instance.firstRun && !UserManager.getInstance().hasAccount() -> {
                PersistentMemory.instance.firstRun = false
                Intent(this, IntroductionOnBoardActivity::class.java)
            }
            else -> Intent(this, MainActivity::class.java)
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
    }

    companion object {
        private const val REQUEST_CODE_NO_NETWORK = 9999
    }
}
