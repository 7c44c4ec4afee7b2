/*
 * Starts a trade from the transaction passed in the intent and shows the matching screen in
 * contentContainer. Nomura transactions open the ifund screen directly. A complete transaction
 * first fetches the version, then checks the TWS disclaimer, then shows the disclaimer screen. Any
 * other transaction is fetched, its fields are copied into the intent's object and routing runs
 * again. onCreate registers every ViewModel observer before it routes, and it routes only on a
 * fresh start.
 */
package com.evnovel.evnovel.ui.main.trade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.ui.main.trade.ifund.IfundFragment
import com.evnovel.evnovel.ui.main.trade.tws.cart.CartFragment
import com.evnovel.evnovel.ui.main.trade.tws.disclaimer.TWSDisclaimerFragment
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity

class TradeActivity : BaseDialogActivity() {

    private val tag: String = TradeActivity::class.java.simpleName

    private var savedState: Bundle? = null
    /**
     * Fetched through ViewModelProviders, so the same ViewModel and its LiveData outlive
     * recreation of the activity.
     */
    private val viewModel: TradeViewModel by lazy {
        ViewModelProviders.of(this).get(TradeViewModel::class.java)
    }

    /**
     * Read once from the extra; the transactionLiveData observer later changes this same object in
     * place, and routeTrade reads it.
     */
    private val transactionDao: TradingTransactionDao? by lazy {
        intent.getParcelableExtra<TradingTransactionDao?>("trade_transaction")
    }

    private fun openErrorActivity() {
        Intent(this@TradeActivity, TWSHandlerErrorActivity::class.java).apply {
            putExtra("commingFlag", true)
            startActivity(this)
        }
    }

    private fun showTwsFragment() {
        // Skipping when the container is already filled keeps a second routing or a redelivered
        // LiveData value from stacking a second fragment.
        if (supportFragmentManager.findFragmentById(R.id.contentContainer) != null) return
        supportFragmentManager.beginTransaction().apply {
            add(R.id.contentContainer, TWSDisclaimerFragment.newInstance(transactionDao))
            commit()
        }
    }

    private fun showNomuraFragment() {
        if (supportFragmentManager.findFragmentById(R.id.contentContainer) != null) return
        supportFragmentManager.beginTransaction().apply {
            add(
                R.id.contentContainer, IfundFragment.newInstance(
                    transactionDao?.planName, transactionDao?.agentAccountID
                )
            )
            commit()
        }
    }

    /**
     * The progress shown here is dismissed in the tradeDisclaimerLiveData observer.
     */
    private fun startAuthFlow() {
        showProgress(true)
        viewModel.checkDisclaimerTWS(this, this)
    }

    private fun routeTrade() {
        when {
            // The agent check comes first and ignores case; a null agent falls through to the next
            // case.
            transactionDao?.agent?.toLowerCase() == "nomura" -> {
                showNomuraFragment()
            }
            viewModel.isTransactionComplete(transactionDao) -> {
                // The version decides: the versionLiveData observer starts the auth flow only
                // when TWS trading is active.
                viewModel.fetchVersion()
            }
            else -> {
                // The result comes back through transactionLiveData, whose observer calls
                // routeTrade again with the updated fields.
                viewModel.fetchTradingTransaction(transactionDao)
            }
        }
    }

    override fun onDialogAttached() {
        routeTrade()
    }

    override fun onDialogDestroyed() {
        viewModel.apply {
            // A null version and an inactive TWS flag both lead to the error screen.
            versionLiveData.observe(this@TradeActivity, Observer { version ->
                version?.let {
                    if (it.isTwsTradingActivate) startAuthFlow()
                    else openErrorActivity()
                } ?: openErrorActivity()
            })

            // The emitted value is ignored; any emission ends the progress and shows the
            // disclaimer screen.
            tradeDisclaimerLiveData.observe(this@TradeActivity, Observer {
                dismissProgress()
                showTwsFragment()
            })

            transactionLiveData.observe(this@TradeActivity, Observer { t ->
                t?.let { dao ->
                    with(transactionDao) {
                        // onCreate has already finished when the extra is absent, so
                        // transactionDao is non-null here, and these writes change the object that
                        // routeTrade reads.
                        this?.goalSlot = dao.goalSlot
                        this?.agentAccountID = dao.agentAccountID
                        this?.planID = dao.planID
                        this?.planName = dao.planName
                        this?.planType = dao.planType
                        this?.planRiskLevel = dao.planRiskLevel
                        this?.userId = dao.userId
                        this?.agent = dao.agent
                        this?.accountType = dao.accountType
                    }
                    if (transactionDao != null) routeTrade()
                } ?: run {
                    // A null transaction shows a generic error with code 999 and closes the
                    // activity.
                    showErrorResponse(
                        this@TradeActivity,
                        BaseErrorResponseLegacy(
                            status = false,
                            code = 999,
                            message = getString(R.string.txt_error_title_something_wrong)
                        )
                    )
                    finish()
                }
            })

            altVersionLiveData.observe(this@TradeActivity, Observer {
                this@TradeActivity.showDeprecatedVersionError()
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For a null intent, data?.data.toString() gives "null", so only request 1001 returning OK
        // with the "plan" URI passes; that same result is passed on to this activity's caller.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data?.data.toString() == "plan") {
            Intent().apply {
                this.data = Uri.parse("plan")
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // When a CartFragment is attached, back goes to it instead of to the default handling.
        supportFragmentManager.fragments.firstOrNull { it is CartFragment }?.let {
            (it as? CartFragment)?.onBackPressedAction()
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade)

        // This closes when both planName and agentAccountID are null or empty, including when the
        // extra is absent. onCreate returns right after finish(), so the lines below do not run.
        if ((transactionDao?.planName.isNullOrEmpty() && transactionDao?.agentAccountID.isNullOrEmpty())) {
            finish()
            return
        }

        savedState = savedInstanceState

        // Observers go in before routing so the ViewModel results that routing triggers have a
        // receiver.
        onDialogDestroyed()
        // On recreation only the observers are registered again; LiveData then redelivers its last
        // values to them and the fragment manager restores the fragment.
        if (savedState == null) onDialogAttached()
    }

}
