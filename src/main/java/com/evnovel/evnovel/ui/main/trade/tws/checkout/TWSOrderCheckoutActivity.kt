/*
 * Runs the order review step of a fund trading cart: it fetches the checkout orders for the agent
 * account named in the launching intent, shows them in a pager, and lets the user edit, delete,
 * confirm, or move orders to the next day. All network calls go through TWSServiceLegacyManager on
 * an IO thread, with results delivered on the main thread, and every failure path is sent to
 * handleRequestError. That method picks a dialog or an error screen from the status and error code
 * in the HTTP error body. Confirming validates the whole cart, checks the PIN status, and opens
 * the PIN screen with a JSON list of fund NAVs; that screen's result is turned into a "plan" or
 * "order" Uri result for this screen's caller. checkoutDataList, reviewAdapter, currentPage and
 * the shared dialog field are read by both reloads and error handling. For that reason
 * loadCheckoutData is called again after each edit, delete, next-day move or PIN recheck, to
 * rebuild the pager at a chosen page.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutDAO
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutData
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody
import com.evnovel.evnovel.data.api.response.tws.TWSOrderConsent
import com.evnovel.evnovel.data.api.response.tws.TWSOrderConsentBody
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDay
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDayBody
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidate
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidateBody
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorOrderValidate
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter.CheckoutPagerAdapter
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSCreateOrderActivity
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.evnovel.evnovel.util.format.formatAmount
import com.evnovel.evnovel.util.format.toBathTH
import com.evnovel.evnovel.util.format.toUnitTH
import com.evnovel.evnovel.view.NonSwipeableViewPager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_tws_cart_checkout.*
import retrofit2.adapter.rxjava.HttpException
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Expects the agent_account_id, userID, agent and planID extras, and onCreate finishes at once if
 * any is missing. planType is also read, with a non-null assertion, every time the pager is
 * rebuilt.
 */
class TWSOrderCheckoutActivity : BaseDialogActivity() {
    private val tag = TWSOrderCheckoutActivity::class.java.simpleName

    /**
     * Read only when an edit is started and forwarded as is to the create order screen. If the
     * extra is absent, a default-constructed TradingTransactionDao is sent instead.
     */
    private val tradeTransaction: TradingTransactionDao by lazy {
        intent.getParcelableExtra<TradingTransactionDao>("trade_transaction") ?: TradingTransactionDao()
    }

    /**
     * Passed both to the pager adapter and to the PIN screen. It falls back to "plan" when the
     * launcher does not supply it.
     */
    private val tradeOrigin: String by lazy {
        intent.getStringExtra("tradeOrigin") ?: "plan"
    }

    /**
     * Each request code tags one child screen so onActivityResult can route its result:
     * orderRequestCode is the edit screen, pinRequestCode the PIN screen, and pinCheckRequestCode
     * the error screen opened during a PIN recheck.
     */
    var orderRequestCode = 1000
        private set
    var pinRequestCode = 1001
        private set
    /**
     * Used for the 403 error screen with code E103. Its return only clears the progress indicator
     * and leaves the review open.
     */
    private var reviewRequestCode = 1002
    var pinCheckRequestCode = 1003
        private set
    /**
     * Used for every other 403 error screen. Its return cancels this screen and finishes it.
     */
    private val errorRequestCode = 1010
    /**
     * Used for the 500 error screen. onActivityResult has no branch for it, so this screen stays
     * as it was when that screen returns.
     */
    private val handlerRequestCode = 1500

    /**
     * onRemoveFund and onEditFund store the pager item here before opening their dialogs, and the
     * orderRequestCode branch reloads at this page. deleteOrder resets it to 0 on success.
     */
    var currentPage = 0
    /**
     * Rebuilt on each successful load. onBackPressed, onRemoveFund and requestNextOrder
     * dereference it with !!, so they depend on at least one load having succeeded.
     */
    var reviewAdapter : CheckoutPagerAdapter?=null

    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Holds the latest AlertDialog built by the error paths. handleRequestError dismisses the
     * showing one before creating another, and the custom dialog's button listeners read this
     * field at click time.
     */
    var dialog: AlertDialog? = null
        private set

    /**
     * Replaced by loadCheckoutData and requestNextOrder. Order lookups by id, the fund NAV JSON
     * and the last-page test in handleRequestError all read it.
     */
    var checkoutDataList: List<TWSCheckoutData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tws_cart_checkout)
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        currentPage = 0

        if(intent.hasExtra("agent_account_id")&&intent.hasExtra("userID")&&intent.hasExtra("agent")&&intent.hasExtra("planID")){
            val agentAccId = intent.getStringExtra("agent_account_id")
            // The first load always opens the pager at page 0.
            loadCheckoutData(agentAccId,0)
        }else{
            finish()
        }

        // Leaves with RESULT_CANCELED from any page, unlike the back button, which first steps
        // back through the pages.
        btn_close_page.setOnClickListener{
            FinalyticHandler.trackCustomClicked(
                tag,
                "click_close_verify",
                "on_click",
                "verify_flow",
                null
            )
            val intentCheck = Intent()
            setResult(Activity.RESULT_CANCELED, intentCheck)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch matches one of the request codes above. Any code not listed, including
        // handlerRequestCode, is ignored.
        when (requestCode){
            orderRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The page saved by onEditFund is reused so the edited order stays in view
                    // after the reload.
                    val agentAccId = intent.getStringExtra("agent_account_id")
                    loadCheckoutData(agentAccId, currentPage)
                    layout_main.requestFocus()
                }
            }
            pinRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        throw NullPointerException()
                    } else {
                        // String interpolation turns the Uri into text. A null Uri becomes "null",
                        // falls into the else branch, and returns without setting a result or
                        // finishing.
                        when ("${data!!.data}") {
                            "plan" -> {
                                // "plan" and "order" are passed up unchanged as the Uri of a
                                // RESULT_OK result.
                                val resultIntent = Intent()
                                resultIntent.data = Uri.parse("plan")
                                setResult(Activity.RESULT_OK, resultIntent)
                            }
                            "order" -> {
                                val resultIntent = Intent()
                                resultIntent.data = Uri.parse("order")
                                setResult(Activity.RESULT_OK, resultIntent)
                            }
                            else -> return
                        }
                    }
                } else {
                    // For a non-OK result, either a "pin" Uri or no data at all becomes RESULT_OK
                    // with "order". Any other Uri returns early and keeps this screen open.
                    if (data != null) {
                        when ("${data!!.data}") {
                            "pin" -> {
                                val resultIntent = Intent()
                                resultIntent.data = Uri.parse("order")
                                setResult(Activity.RESULT_OK, resultIntent)
                            }
                            else -> return
                        }
                    } else {
                        val resultIntent = Intent()
                        resultIntent.data = Uri.parse("order")
                        setResult(Activity.RESULT_OK, resultIntent)
                    }
                }
                // Reached only after one of the results above has been set, so the caller always
                // receives one.
                finish()
            }
            pinCheckRequestCode -> {
                // A cancel from the error screen runs checkPinExist again. Any other result
                // finishes this screen without setting a result.
                if (resultCode == Activity.RESULT_CANCELED) {
                    checkPinExist()
                } else {
                    finish()
                }
            }
            errorRequestCode -> {
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
            reviewRequestCode -> {
                // Only the progress indicator is cleared; the pager and the cart stay as they
                // were.
                dismissProgress()
            }
        }
    }

    override fun onBackPressed() {
        // When no pager is found, back does nothing at all.
        val viewPager: NonSwipeableViewPager? = findViewById<View>(R.id.checkout_viewpager) as NonSwipeableViewPager?
        if (viewPager != null) {
            // On the first page back falls through to the default behaviour, which leaves the
            // screen, and the close is tracked afterwards.
            if (viewPager.currentItem == 0) {
                super.onBackPressed()
                FinalyticHandler.trackCustomClicked(
                    tag,
                    "click_close_verify",
                    "on_click",
                    "verify_flow",
                    null
                )
            } else {
                // For example, with an adapter count of 4 on item 2, the pager moves to item 1 and
                // the title reads "2/3". The denominator is count - 1, the same as in
                // loadCheckoutData.
                viewPager.setCurrentItem(viewPager.currentItem - 1, true)
                txt_title_review_order.text =
                    "ตรวจสอบคำสั่ง " + (viewPager.currentItem + 1) + "/" + (reviewAdapter!!.count - 1)
            }
        }
    }

    // region REQUEST
    private fun requestPinStatus(userId: String?): Observable<TWSPINStatus> {
        // Every request helper creates a new manager, subscribes on the IO scheduler and observes
        // on the main thread, so the callbacks can touch views. The request starts only when the
        // caller subscribes.
        return TWSServiceLegacyManager().fetchPinStatus(userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    private fun requestDeleteOrder(body: TWSDeleteOrderBody): Observable<TWSDeleteOrder> {
        return TWSServiceLegacyManager().removeOrder(body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    private fun requestOrderConsent(orderId: String, agentAccountId: String): Observable<TWSOrderConsent>{
        return TWSServiceLegacyManager().fetchOrderConsent(
            TWSOrderConsentBody(
                orderId,
                agentAccountId
            )
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    private fun requestOrderNextDay(body: TWSOrderNextDayBody): Observable<TWSOrderNextDay>{
        return TWSServiceLegacyManager().fetchOrderNextDay(body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    private fun requestCheckoutData(agentAccountId: String): Observable<TWSCheckoutDAO> {
        return TWSServiceLegacyManager().fetchCheckout(agentAccountId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    private fun requestValidateOrder(body: TWSOrderValidateBody): Observable<TWSOrderValidate> {
        return TWSServiceLegacyManager().validateOrder(body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }
    // endregion

    // region SERVICE
    private fun startPinFlow() {
        // confirmValidateOrder has already dismissed its own progress indicator before this shows
        // a new one for the PIN status call.
        showProgress(false)

        val userId = intent.getStringExtra("userID")
        requestPinStatus(userId).subscribe(object : Action1<TWSPINStatus> {
            override fun call(status: TWSPINStatus) {
                dismissProgress()
                // When success is false, only the progress indicator is cleared and nothing is
                // opened.
                if (status.success) {
                    val intent = Intent(this@TWSOrderCheckoutActivity, TWSPINActivity::class.java)
                    // The userID extra is forwarded under the key user_id.
                    intent.putExtra("user_id", getIntent().getStringExtra("userID"))
                    intent.putExtra(
                        "agent_account_id",
                        getIntent().getStringExtra("agent_account_id")
                    )
                    intent.putExtra("agent", getIntent().getStringExtra("agent"))
                    // Built from checkoutDataList as it stands at this moment.
                    intent.putExtra("fund_nav", buildFundNavJson())
                    intent.putExtra("tradeOrigin", tradeOrigin)
                    // The outcome returns through the pinRequestCode branch of onActivityResult.
                    startActivityForResult(intent, pinRequestCode)
                }
            }
        }, object : Action1<Throwable> {
            override fun call(e: Throwable?) {
                dismissProgress()
                if (e != null) {
                    Log.e(tag, "requestPIN : " + e.message)
                    handleRequestError(e)
                }
            }
        })
    }

    /**
     * Called from the slip button of the last-page 422 dialog, with the order id taken from the
     * nested error message. The user, account and agent come from the launching intent.
     */
    private fun requestNextDay(orderId: String) {
        try {
            if (dialog!!.isShowing) {
                dialog!!.show()
            }
            requestOrderNextDay(
                TWSOrderNextDayBody(
                    orderId, intent.getStringExtra(
                        "userID"
                    ), intent.getStringExtra("agent_account_id"), intent.getStringExtra("agent")
                )
            ).subscribe(object :
                Action1<TWSOrderNextDay> {
                override fun call(orderNextDay: TWSOrderNextDay?) {
                    dismissProgress()
                    // On success the cart is reloaded at the pager's current item. When success is
                    // false, only the progress indicator is cleared.
                    if (orderNextDay != null && orderNextDay.success) {
                        val agentAccId =
                            intent.getStringExtra("agent_account_id")
                        loadCheckoutData(
                            agentAccId,
                            checkout_viewpager.currentItem
                        )
                    }
                }
            }, object :
                Action1<Throwable> {
                override fun call(e: Throwable?) {
                    dismissProgress()
                    if (e != null) {
                        dismissProgress()
                        handleRequestError(e)
                        Log.e(
                            tag,
                            "deleteOrder : " + e.message
                        )
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            // An exception thrown while building or subscribing is logged and clears the progress
            // indicator, with no dialog shown.
            Log.e(
                tag,
                "setOrderNextDay : " + e.message
            )
            dismissProgress()
        }
    }

    /**
     * No progress is shown here. Only an HttpException opens the handler screen, with mPINError
     * set. It returns on pinCheckRequestCode, and a cancel there calls this again, so the check
     * repeats until the PIN status succeeds or the screen returns another result. Any other
     * Throwable fails the cast, is logged and gets an error dialog.
     */
    private fun checkPinExist() {
        val userId = intent.getStringExtra("userID")
        requestPinStatus(userId).subscribe(object : Action1<TWSPINStatus> {
            override fun call(status: TWSPINStatus) {
                dismissProgress()
                if (status.success) {
                    // On success the pager is rebuilt from page 0. When success is false, nothing
                    // else happens.
                    loadCheckoutData(intent.getStringExtra("agent_account_id"), 0)
                }
            }
        }, object : Action1<Throwable> {
            override fun call(e: Throwable?) {
                try {
                    val response = (e as HttpException).response()!!.errorBody()
                    val responseBody = response?.string()
                    val socketConnectDAO =
                        Gson().fromJson(responseBody, TWSErrorHandlingDAO::class.java)

                    val intent = Intent(this@TWSOrderCheckoutActivity, TWSHandlerErrorActivity::class.java)
                    intent.putExtra("mData", responseBody)
                    intent.putExtra("mPINError", true)
                    // The result returns to the pinCheckRequestCode branch, where a cancel
                    // triggers another check.
                    startActivityForResult(intent, pinCheckRequestCode)
                } catch (e: Exception) {
                    Log.e(tag, "checkIsPINExist : " + e.message)
                    dialog = AlertDialog.Builder(this@TWSOrderCheckoutActivity).setTitle("เกิดข้อผิดพลาด").setMessage("กรุณาตรวจสอบข้อมูล และลองใหม่อีกครั้ง").setNegativeButton("ลองอีกครั้ง", null).setCancelable(false).create()
                    dialog?.show()
                }
            }
        })
    }

    // endregion

    // region HANDLER ERROR
    private fun handleRequestError(e: Throwable?) {
        // Clears the progress indicator and any showing dialog first, so exactly one error UI
        // follows each failure.
        try {
            dismissProgress()
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
            // A Throwable that is not an HttpException fails this cast and ends in the generic
            // dialog in the catch block. The error body is read once, through string().
            val response = (e as HttpException).response()!!.errorBody()
            val responseBody = response!!.string()
            val errorHandlingDAO =
                Gson().fromJson(responseBody, TWSErrorHandlingDAO::class.java)
            // For status 422 with E001 or E210, the message field itself holds JSON, which is
            // parsed a second time into the order-level error carrying msg and order_id.
            if (errorHandlingDAO.status == "422" && (errorHandlingDAO.error_code == "E001" || errorHandlingDAO.error_code == "E210")) {
                // A null message returns after the dismissals above, so nothing is shown.
                if (errorHandlingDAO.message == null) return
                val errorOrderValidate = Gson().fromJson(
                    errorHandlingDAO.message,
                    TWSErrorOrderValidate::class.java
                )

                // With 3 orders, item 3 gets the date-slip layout with close, slip and delete
                // buttons, while items 0 to 2 get the plain retry dialog.
                val currentPage = checkout_viewpager.currentItem
                // On the last page the order can be moved to the next day or deleted
                if (currentPage == checkoutDataList!!.size) {
                    val builder = AlertDialog.Builder(this)
                    dialogBuilder = builder
                    val dialogLayout = layoutInflater.inflate(R.layout.tws_custom_dialog_dateslip, null)
                    builder.setView(dialogLayout)

                    val txtError = dialogLayout.findViewById<TextView>(R.id.txt_error)
                    val btnClose = dialogLayout.findViewById<ImageButton>(R.id.btn_close)
                    val btnSlip = dialogLayout.findViewById<Button>(R.id.btn_slip)
                    val btnDelete = dialogLayout.findViewById<Button>(R.id.btn_delete)

                    txtError.setText(errorOrderValidate.msg)

                    // The button listeners read the dialog field, which is assigned at
                    // builder.create() below, before the dialog can be shown and clicked.
                    btnClose.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (dialog!!.isShowing) {
                                dialog!!.dismiss()
                            }
                            dismissProgress()
                        }
                    })
                    // Moves the failing order to the next day through requestNextDay, which then
                    // reloads the cart.
                    btnSlip.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (dialog!!.isShowing) {
                                dialog!!.dismiss()
                            }
                            dismissProgress()
                            requestNextDay(errorOrderValidate.order_id)
                        }
                    })
                    // Shows progress before deleting. deleteOrder reloads at the current item when
                    // it succeeds.
                    btnDelete.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (dialog!!.isShowing) {
                                dialog!!.dismiss()
                            }
                            showProgress(false)
                            val body = TWSDeleteOrderBody(
                                errorOrderValidate.order_id,
                                intent.getStringExtra("userID"),
                                intent.getStringExtra("agent_account_id"),
                                intent.getStringExtra("agent")
                            )
                            deleteOrder(body, checkout_viewpager.currentItem)
                        }
                    })

                    // Not cancelable, so the dialog can only be closed with one of its three
                    // buttons.
                    builder.setCancelable(false)
                    dialog = builder.create()
                } else {
                    val builder = AlertDialog.Builder(this)
                    dialogBuilder = builder
                    builder.setTitle("เกิดข้อผิดพลาด")
                    builder.setMessage(errorOrderValidate.msg)
                    builder.setNegativeButton("ลองอีกครั้ง", object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                            if (dialog != null) {
                                dialog!!.dismiss()
                            }
                        }
                    })
                    builder.setCancelable(false)
                    dialog = builder.create()
                }
                // Shows whichever of the two dialogs the page test chose.
                dialog?.show()
            } else if (errorHandlingDAO.status == "403") {
                // Code E103 returns through reviewRequestCode, which only clears progress. Any
                // other 403 code returns through errorRequestCode, which cancels and finishes this
                // screen.
                val requestCode = if (errorHandlingDAO.error_code == "E103") {
                    reviewRequestCode
                } else {
                    errorRequestCode
                }
                val intent = Intent(this, TWSHandlerErrorActivity::class.java)
                intent.putExtra("mData", responseBody)
                startActivityForResult(intent, requestCode)
            } else if (errorHandlingDAO.status == "500") {
                // The raw body is handed to the handler screen, and its return is not handled.
                val intent = Intent(this, TWSHandlerErrorActivity::class.java)
                intent.putExtra("mData", responseBody)
                startActivityForResult(intent, handlerRequestCode)
            } else {
                val builder = AlertDialog.Builder(this)
                dialogBuilder = builder
                builder.setTitle("เกิดข้อผิดพลาด")
                // The status is put in front of the text, so status "400" yields a message
                // beginning "400 ".
                builder.setMessage("" + errorHandlingDAO.status + " กรุณาตรวจสอบข้อมูล และลองใหม่อีกครั้ง")
                builder.setNegativeButton("ลองอีกครั้ง", object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        if (dialog != null) {
                            dialog!!.dismiss()
                        }
                    }
                })
                builder.setCancelable(false)
                dialog = builder.create()
                dialog?.show()
            }
        } catch (e: Exception) {
            // Any exception above, including a failed cast, missing error body or parse error,
            // replaces the shared dialog with a generic, non-cancelable retry dialog.
            Log.e(tag, "errorHandler : " + e.message)
            dialog = AlertDialog.Builder(this).setTitle("เกิดข้อผิดพลาด").setMessage("กรุณาตรวจสอบข้อมูล และลองใหม่อีกครั้ง").setNegativeButton("ลองอีกครั้ง", null).setCancelable(false).create()
            dialog?.show()
        }
    }
    // endregion

    private fun deleteOrder(body: TWSDeleteOrderBody, position: Int) {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.show()
            }
        }
        // The position argument is the page to reopen after a successful delete.
        requestDeleteOrder(body).subscribe(object : Action1<TWSDeleteOrder> {
            override fun call(deleteOrder: TWSDeleteOrder) {
                dismissProgress()
                // On success the pager first jumps to item 0, then loadCheckoutData builds a new
                // adapter and moves to position without animation. When success is false, only the
                // progress indicator is cleared.
                if (deleteOrder.success) {
                    currentPage = 0
                    checkout_viewpager.setCurrentItem(currentPage, true)
                    layout_main.requestFocus()

                    val agentAccId = intent.getStringExtra("agent_account_id")
                    loadCheckoutData(agentAccId, position)
                }
            }
        }, object : Action1<Throwable> {
            override fun call(e: Throwable?) {
                if (e != null) {
                    Log.e(tag, "requestDeleteOrder : " + e.message)
                    // handleRequestError clears the progress indicator itself, which is why this
                    // callback does not.
                    handleRequestError(e)
                }
            }
        })
    }

    /**
     * One element of the fund_nav JSON sent to the PIN screen. Both fields are nullable and stay
     * null when the source data lacks them.
     */
    data class NavFund(
        val fundUid: String?,
        val nav: Double?
    )

    // One entry per distinct fund, serialized for the PIN screen
    private fun buildFundNavJson(): String {
        val list = ArrayList<NavFund>()
        val seen = HashSet<String?>()

        /**
         * seen.add returns false for a uid it already holds, so only the first order of each fund
         * is kept. A null uid also counts as one key. For example, uids A, B, A give [A, B] with
         * the NAV of the first A. A null list yields "[]".
         */
        checkoutDataList
            ?.filter { seen.add(it.fund_detail?.fund_uid) }
            ?.forEach {
                val fundUid = it.fund_detail?.fund_uid
                // A missing or non-numeric unit_price gives a null nav rather than an exception.
                val nav = it.nav?.unit_price?.toDoubleOrNull()
                list.add(NavFund(fundUid, nav))
            }

        return Gson().toJson(list)
    }

    private fun getOrderTypeLabel(orderType: String?):String{
        // Maps each of the three order types to a Thai label. Null or unknown types give "",
        // leaving that slot empty in the dialog text.
        return when(orderType){
            "redemption" -> "ขาย"
            "switching" -> "สับเปลี่ยน"
            "subscription" -> "ซื้อ"
            else -> ""
        }
    }

    /**
     * Fetches the cart for the account and rebuilds the pager at position. It is the common reload
     * step after edits, deletes, next-day moves and PIN checks.
     */
    private fun loadCheckoutData(agentAccountId: String?, position: Int){
        try {
            dismissProgress()
            // An empty id skips the request after the progress indicator has been cleared. A null
            // id throws at the !! below, and the catch block logs it.
            if (agentAccountId != "") {
                requestCheckoutData(agentAccountId!!).subscribe(object : Action1<TWSCheckoutDAO> {
                    override fun call(checkoutDAO: TWSCheckoutDAO?) {
                        dismissProgress()
                        if (checkoutDAO != null && checkoutDAO.success) {
                            checkoutDataList = checkoutDAO.message
                            // An empty cart finishes the screen without setting a result.
                            if (checkoutDataList!!.size>0) {
                                val planId = intent.getStringExtra("planID")
                                val planType = intent.getStringExtra("planType")
                                val userId = intent.getStringExtra("userID")
                                val agentAccountId = intent.getStringExtra("agent_account_id")
                                val agent = intent.getStringExtra("agent")
                                // A new adapter is built on every load from the intent extras and
                                // the fresh list. A missing extra throws at its !!, and the outer
                                // catch logs it.
                                reviewAdapter = CheckoutPagerAdapter(
                                    getSupportFragmentManager(),
                                    planId!!, planType!!, userId!!, agentAccountId!!, agent!!, checkoutDataList!!, tradeOrigin
                                )
                                if (reviewAdapter != null) {
                                    // For example, position 0 with an adapter count of 4 gives
                                    // "1/3".
                                    txt_title_review_order.text =
                                        "ตรวจสอบคำสั่ง " + (position + 1) + "/" + (reviewAdapter!!.count - 1)

                                    checkout_viewpager.setAdapter(reviewAdapter)
                                    // The listener is one field instance, so removing it before
                                    // adding keeps repeated loads from registering it more than
                                    // once.
                                    checkout_viewpager.removeOnPageChangeListener(onPageChangeListener)
                                    checkout_viewpager.addOnPageChangeListener(onPageChangeListener)
                                    tab_dot.setViewPager(checkout_viewpager)
                                    // Set after the adapter so the requested page is shown without
                                    // animation.
                                    checkout_viewpager.setCurrentItem(position, false)
                                }
                            }else{
                                finish()
                            }
                        }
                        // When the response is null or success is false, the pager and list are
                        // left untouched.
                        dismissProgress()
                    }
                }, object : Action1<Throwable> {
                    override fun call(e: Throwable?) {
                        dismissProgress()
                        if (e != null) {
                            handleRequestError(e)
                            Log.e(tag, "onError : " + e.message)
                        }
                    }
                })
            }
        }catch (e: Exception) {
            dismissProgress()
            Log.e(tag, "getReviewOrder : " + e.message)
        }
    }

    // region LISTENER
    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        // All three callbacks only log. The object is kept in a field so that loadCheckoutData can
        // remove and re-add the same instance.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            Log.d(tag, "onPageScrolled at $position")
        }

        override fun onPageSelected(position: Int) {
            Log.d(tag, "onPageSelected at $position")
        }

        override fun onPageScrollStateChanged(state: Int) {
            Log.d(tag, "onPageScrollStateChanged")
        }
    }

    /**
     * Called with the order id of a page. It shows a delete confirmation and, on confirm, deletes
     * the order and reopens the cart one page earlier.
     */
    fun onRemoveFund(orderID: String){
        try {
            FinalyticHandler.trackCustomWithIdClicked(
                tag,
                "click_remove_fund",
                "on_click",
                "verify_flow",
                null,
                orderID
            )
            currentPage = checkout_viewpager.currentItem
            // An order id not found in the current list returns silently, with no dialog.
            val data = checkoutDataList?.firstOrNull { it.cart_order?.order_id == orderID } ?: return
            var position = 0
            // Reopens the cart one page back, never below 0. From item 2 the reload opens item 1,
            // and from item 0 it stays at 0.
            if (reviewAdapter!!.count!! > 1) {
                position = (checkout_viewpager.currentItem - 1).coerceAtLeast(0)
            }
            val orderType = getOrderTypeLabel(data.cart_order?.order_type)
            // Orders with created_type "pra" get their own title, message and confirm text; every
            // other order gets the amount-based message.
            val isPraProperty = data.cart_order?.created_type == "pra"

            // Dialog text
            val dialogTitle: String
            val dialogMessage: String
            val positiveButtonText: String

            val fundName = data.cart_order?.fund_name ?: ""

            if (isPraProperty) {
                dialogTitle = getString(
                    R.string.txt_cart_dialog_pra_delete_title,
                    orderType,
                    fundName
                )
                dialogMessage = getString(
                    R.string.txt_cart_dialog_pra_edit_delete_message
                )
                positiveButtonText = getString(
                    R.string.txt_cart_dialog_pra_delete_confirm_button
                )
            } else {
                dialogTitle = getString(R.string.txt_cart_dialog_delete_title)

                // A "unit" order shows its unit with 4 decimals and a unit suffix, a "baht" order
                // shows its amount with 2 decimals and a baht suffix, and any other unit_type
                // leaves the message empty.
                dialogMessage = when (data.cart_order?.unit_type) {
                    "unit" ->
                        getString(
                            R.string.txt_cart_dialog_delete_message,
                            orderType,
                            fundName,
                            formatAmount(data.cart_order?.unit, 4).toUnitTH()
                        )

                    "baht" ->
                        getString(
                            R.string.txt_cart_dialog_delete_message,
                            orderType,
                            fundName,
                            formatAmount(data.cart_order?.amount, 2).toBathTH()
                        )

                    else -> ""
                }

                positiveButtonText = getString(
                    R.string.txt_cart_dialog_delete_confirm_button
                )
            }

            val negativeButtonText = getString(
                R.string.txt_cart_dialog_cancel_button
            )

            // Dialog call
            val builder = MessageDialogFragment.Builder()
            builder.setTitle(dialogTitle)
            builder.setMessage(dialogMessage)
            builder.setPositiveButtonText(positiveButtonText)
            builder.setNegativeText(negativeButtonText)
            builder.setListener(object : DialogListener {
                override fun onShowWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                }

                // Deletes with the position computed before the dialog opened, not the pager's
                // item at click time.
                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    deleteOrder(
                        TWSDeleteOrderBody(
                            orderID,
                            intent.getStringExtra("userID"),
                            intent.getStringExtra("agent_account_id"),
                            intent.getStringExtra("agent")
                        ),
                        position
                    )
                    dialog?.dismiss()
                }
            })
            val dialog = builder.build()

            // The activity's tag value is used as the fragment tag.
            dialog.show(this.supportFragmentManager, this.tag)

        } catch (e: Exception) {
            // Any exception, including a null reviewAdapter, is only logged.
            Log.e(tag, "requestDeleteFund : " + e.message)
        }
    }

    /**
     * Called with the order id of a page. It confirms, then opens the create order screen in EDIT
     * mode, and the cart reloads on RESULT_OK.
     */
    fun onEditFund(orderID: String){
        try {
            FinalyticHandler.trackCustomWithIdClicked(
                tag,
                "click_edit_fund",
                "on_click",
                "verify_flow",
                null,
                orderID
            )
            // Saved so the orderRequestCode branch of onActivityResult can reload at this page.
            currentPage = checkout_viewpager.currentItem
            // An unknown order id returns silently, with no dialog.
            val data = checkoutDataList?.firstOrNull { it.cart_order?.order_id == orderID } ?: return

            val orderType = getOrderTypeLabel(data.cart_order?.order_type)
            val fundName = data.cart_order?.fund_name ?: ""

            // Dialog text
            val dialogMessage: String = when (data.cart_order?.unit_type) {
                "unit" -> {
                    getString(
                        R.string.txt_cart_dialog_edit_message,
                        orderType,
                        fundName,
                        formatAmount(data.cart_order?.unit, 4).toUnitTH()
                    )
                }

                "baht" -> {
                    getString(
                        R.string.txt_cart_dialog_edit_message,
                        orderType,
                        fundName,
                        formatAmount(data.cart_order?.amount, 2).toBathTH()
                    )
                }

                else -> { "" }
            }

            val dialogTitle = getString(R.string.txt_cart_dialog_edit_title)

            val positiveButtonText = getString(
                R.string.txt_cart_dialog_edit_confirm_button
            )

            val negativeButtonText = getString(
                R.string.txt_cart_dialog_cancel_button
            )

            // Dialog call
            val builder = MessageDialogFragment.Builder()
            builder.setTitle(dialogTitle)
            builder.setMessage(dialogMessage)
            builder.setPositiveButtonText(positiveButtonText)
            builder.setNegativeText(negativeButtonText)
            builder.setListener(object : DialogListener {
                override fun onShowWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                }

                // The result returns to the orderRequestCode branch, which reloads only on
                // RESULT_OK.
                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    val intent =
                        Intent(
                            this@TWSOrderCheckoutActivity,
                            TWSCreateOrderActivity::class.java
                        )
                    intent.putExtra("trade_transaction", tradeTransaction)
                    // cart_order is non-null here because the order was found by comparing its
                    // order_id with the non-null orderID.
                    intent.putExtra("orderType", data.cart_order!!.order_type)
                    intent.putExtra("actionType", "EDIT")
                    intent.putExtra("orderId", orderID)
                    intent.putExtra("isReview", true)
                    startActivityForResult(intent, orderRequestCode)
                    dialog?.dismiss()
                }
            })
            val dialog = builder.build()

            dialog.show(this.supportFragmentManager, this.tag)
        }catch (e: Exception){
            Log.e(tag, "requestEditFund : " + e.message)
        }
    }

    fun requestNextOrder(orderID: String): Boolean{
        try{
            var isSuccess: Boolean = false
            showProgress(false)
            val agentAccountId = intent.getStringExtra("agent_account_id")
            // The checkout fetch runs after the consent call whatever its success flag. An error
            // in either call skips straight to the error callback.
            requestOrderConsent(orderID, agentAccountId).flatMap(object : Func1<TWSOrderConsent, Observable<TWSCheckoutDAO>> {
                override fun call(orderConsent: TWSOrderConsent): Observable<TWSCheckoutDAO> {
                    if (orderConsent.success) {
                        isSuccess = true
                    }
                    val agentAccountId = intent.getStringExtra("agent_account_id")
                    return requestCheckoutData(agentAccountId)
                }
            }).subscribe(object : Action1<TWSCheckoutDAO> {
                override fun call(checkoutDAO: TWSCheckoutDAO?) {
                    if (checkoutDAO != null) {
                        if (checkoutDAO.success) {
                            // The list is replaced and the existing adapter is notified; a new
                            // adapter is not built.
                            checkoutDataList = checkoutDAO.message
                            val adapter = reviewAdapter!!
                            adapter.notifyDataSetChanged()
                            val viewPager = checkout_viewpager
                            var currentItem = viewPager.currentItem
                            // The pager advances one item while it is below the count. For
                            // example, with a count of 4, item 1 becomes 2.
                            if (currentItem < adapter.count) {
                                currentItem += 1
                            }
                            viewPager.setCurrentItem(currentItem, true)
                            // With a count of 4, item 2 shows "3/3", and item 3 shows the
                            // all-orders title.
                            if (currentItem < adapter.count - 1) {
                                txt_title_review_order.text =
                                    "ตรวจสอบคำสั่ง " + (currentItem + 1) + "/" + (adapter.count - 1)
                            } else {
                                txt_title_review_order.text = "ตรวจสอบคำสั่งทั้งหมด"
                            }
                        }
                        dismissProgress()
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(e: Throwable?) {
                    dismissProgress()
                    if (e != null) {
                        Log.e(tag, "requestOrderConsent : " + e.message)
                        // Consent or fetch failures go through the shared error handling, like the
                        // other calls.
                        handleRequestError(e)
                    }
                }
            })
            return isSuccess
        }catch (e: Exception) {
            Log.e(tag, "requestNextOrder : " + e.message)
            dismissProgress()
            return false
        }
    }

    /**
     * Validates the whole cart for the user, account and agent, then starts the PIN status check
     * when the server accepts.
     */
    fun confirmValidateOrder(){
        FinalyticHandler.trackCustomClicked(
            tag,
            "click_confirm_verify",
            "on_click",
            "verify_flow",
            null
        )
        showProgress(false)
        val userId = intent.getStringExtra("userID")
        val agentAccountId = intent.getStringExtra("agent_account_id")
        val agent = intent.getStringExtra("agent")
        requestValidateOrder(
            TWSOrderValidateBody(
                userId,
                agentAccountId,
                agent
            )
        ).subscribe(object : Action1<TWSOrderValidate> {
            override fun call(orderValidate: TWSOrderValidate) {
                dismissProgress()
                // Only a successful validation leads on to startPinFlow. Otherwise only the
                // progress indicator is cleared.
                if (orderValidate.success) {
                    startPinFlow()
                }
            }
        }, object : Action1<Throwable> {
            override fun call(e: Throwable?) {
                dismissProgress()
                if (e != null) {
                    // A 422 with E001 or E210 here brings up the order-level error dialog, which
                    // becomes the date-slip dialog on the last page.
                    handleRequestError(e)
                    Log.e(tag, "getValidateOrder : " + e.message)
                }
            }
        })
    }

    // endregion
}
