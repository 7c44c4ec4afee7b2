/*
 * Collects a PIN on a PinLockView and submits it, either as a checkout order or as a checkout date
 * slip. The choice depends on whether a checkout id argument was supplied. After a successful
 * submission it fetches the order results for the agent account, logs analytics for successful
 * orders, and replaces the host activity's content container with a success or failure result
 * fragment. Every request error goes through handleRequestError, which parses the HTTP error body
 * and then shows a dialog, shows an inline message, or starts an error activity. The flags paused
 * and orderConfirmed hold back results that arrive while the fragment is paused, and onResume
 * loads them later.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.andrognito.pinlockview.IndicatorDots
import com.evnovel.evnovel.ui.main.trade.tws.checkout.PinLockListener
import com.andrognito.pinlockview.PinLockView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderBody
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderDateSlipBody
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDAO
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultData
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDataStruct
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorOrderValidate
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.evnovel.evnovel.util.HttpLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import rx.Observable
import retrofit2.adapter.rxjava.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.Locale

class TWSPINFragment : BaseFragment() {

    /**
     * Builder for the order-validation dialog, kept as a field so that handleRequestError can
     * configure it step by step.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * The dialog shown most recently, from either the validation error path or the forgot-PIN
     * path; the close button of the forgot-PIN dialog dismisses through this field.
     */
    var dialog: AlertDialog? = null
        private set
    /**
     * The message of the last fetched order result; it is serialized to JSON and passed to
     * whichever result fragment is shown.
     */
    var orderResult: TWSOrderResultData? = null
    /**
     * Parsed from fundNav in onViewCreated; sumAmount looks up NAV values here, so it is null
     * until the view exists or when no NAV JSON was passed.
     */
    private var fundItems: List<TWSOrderCheckoutActivity.NavFund>? = null
    /**
     * Guards sendOrderWithPin against a second submission; it is cleared only in the error
     * callback, so after a success the order path stays locked.
     */
    private var orderInProgress = false
    private var paused = false
    /**
     * True when a submission succeeded but its result has not been loaded yet; loadOrderResult
     * clears it on entry and sets it again if the result arrives while paused.
     */
    private var orderConfirmed = false
    /**
     * Request code for the error activity started on a 403 with E103; the host activity is
     * finished right after it is started.
     */
    private var pinRequestCode = 1002
    private val handlerRequestCode = 1010
    private val orderErrorRequestCode = 1500

    /**
     * Defaults to "plan" when the argument is absent; it is forwarded unchanged to both result
     * fragments.
     */
    private val tradeOrigin: String by lazy { arguments?.getString("tradeOrigin") ?: "plan" }

    /**
     * Empty when the fragment was built with newInstance, and an empty value routes a completed
     * PIN to the order path instead of the slip path.
     */
    private val checkoutId: String by lazy {
        arguments?.getString("check_out_id") ?: ""
    }

    private val userId: String by lazy {
        arguments?.getString("user_id") ?: ""
    }

    private val agentAccountId: String by lazy {
        arguments?.getString("agent_account_id") ?: ""
    }

    private val agent: String by lazy {
        arguments?.getString("agent") ?: ""
    }

    /**
     * JSON list of NavFund entries, decoded with CheckoutFundListType in onViewCreated.
     */
    private val fundNav: String? by lazy {
        arguments?.getString("fund_nav")
    }

    companion object Factory {

        val tag: String
            get() = TAG

        private val TAG = TWSPINFragment::class.java.simpleName!!

        /**
         * Builds the order variant: no checkout id is stored, so a completed PIN calls
         * sendOrderWithPin with the agent argument.
         */
        fun newInstance(userID: String, agentAccountID: String, agent: String, nav: String, tradeOrigin: String): TWSPINFragment {
            val fragment = TWSPINFragment()

            val args = Bundle()
            args.putString("user_id", userID)
            args.putString("agent_account_id", agentAccountID)
            args.putString("agent", agent)
            args.putString("fund_nav", nav)
            args.putString("tradeOrigin", tradeOrigin)

            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the checkout slip variant; no "agent" argument is stored, so agent resolves to an
         * empty string here.
         */
        fun newCheckoutInstance(userID: String?, agent_account_id: String?, checkoutID: String, nav: String?, tradeOrigin: String): TWSPINFragment {
            val fragment = TWSPINFragment()

            val args = Bundle()
            args.putString("user_id", userID)
            args.putString("agent_account_id", agent_account_id)
            args.putString("check_out_id", checkoutID)
            args.putString("fund_nav", nav)
            args.putString("tradeOrigin", tradeOrigin)

            fragment.arguments = args
            return fragment
        }
    }

    private val pinListener = object : PinLockListener {
        override fun onComplete(pin: String) {
            Log.d(TAG, "Pin complete")
            // A non-empty checkout id means the PIN confirms a checkout date slip; otherwise it
            // places a new order.
            if (checkoutId != "") {
                sendCheckoutSlip(pin)
            } else {
                sendOrderWithPin(pin)
            }
        }

        override fun onPinChange(pinLength: Int, intermediatePin: String) {
            Log.d(TAG, "Pin changed, new length $pinLength")
            // Any entered digit clears an earlier error text, such as one left by an E500/E501
            // response, and shows the delete button.
            if (pinLength > 0) {
                val textView = requireView().findViewById<TextView>(R.id.txt_error)
                val msg = textView.text
                if (msg.isNotEmpty()) {
                    textView.text = ""
                }

                val pinLockView = requireView().findViewById<PinLockView>(R.id.pin_lock_view)
                if (!pinLockView.isShowDeleteButton())
                    pinLockView.setShowDeleteButton(true)
            }
        }

        override fun onEmpty() {
            Log.d(TAG, "Pin empty")
        }
    }

    /**
     * Shows progress and submits the order body built from the arguments and the PIN; success goes
     * on to loadOrderResult, failure goes to handleRequestError.
     */
    private fun sendOrderWithPin(pin: String) {
        if (!orderInProgress) {
            orderInProgress = true
            (activity as TWSPINActivity?)?.showProgress(false, true)
            createOrderObservable(TWSCheckoutOrderBody(userId, agentAccountId, agent, pin))
                    .subscribe(Action1 {
                        // While paused, this skips loading the result so no fragment transaction
                        // runs in the background.
                        orderConfirmed = true
                        if (!paused) {
                            (activity as TWSPINActivity?)?.dismissProgress()
                            loadOrderResult()
                        }
                    }, Action1 { throwable ->
                        (activity as TWSPINActivity?)?.dismissProgress()
                        // orderInProgress is reset only here, so the user can retry after an
                        // error; handleRequestError decides what the screen does next.
                        if (throwable != null) {
                            orderInProgress = false
                            Log.e(TAG, throwable.message.toString())
                            handleRequestError(throwable)
                        }
                    })
        }
    }

    /**
     * Follows the same flow as sendOrderWithPin but uses the checkout id and has no in-progress
     * guard, so each completed PIN sends a request.
     */
    private fun sendCheckoutSlip(pin: String) {
        (activity as TWSPINActivity?)?.showProgress(false, true)
        createSlipObservable(TWSCheckoutOrderDateSlipBody(userId, agentAccountId, checkoutId, pin))
                .subscribe(Action1 {
                    orderConfirmed = true
                    if (!paused) {
                        (activity as TWSPINActivity?)?.dismissProgress()
                        loadOrderResult()
                    }
                }, Action1 { throwable ->
                    (activity as TWSPINActivity?)?.dismissProgress()
                    if (throwable != null) {
                        Log.e(TAG, throwable.message.toString())
                        handleRequestError(throwable)
                    }
                })
    }

    /**
     * The throwable must be a retrofit HttpException with an error body. Any other throwable, a
     * missing body or unparsable JSON throws inside the try, and the catch block then cancels the
     * host activity.
     */
    private fun handleRequestError(throwable: Throwable) {

        try {
            val errorHandling = (throwable as HttpException).response()!!.errorBody()!!
            val mErrorHandling = errorHandling.string()

            val errorData = Gson().fromJson(mErrorHandling, TWSErrorHandlingDAO::class.java)
            // For status 422 with E001 or E210, the message field itself holds JSON, which is
            // parsed again as TWSErrorOrderValidate; a null message shows nothing.
            if (errorData.status == "422" && (errorData.error_code == "E001" || errorData.error_code == "E210")) {
                val mErrorOrder = errorData.message
                mErrorOrder?.let {
                    val errorOrder = Gson().fromJson(mErrorOrder, TWSErrorOrderValidate::class.java)
                    dialogBuilder = AlertDialog.Builder(activity)
                    dialogBuilder?.setTitle("เลยเวลาปิดรับคำสั่งของวัน")
                    dialogBuilder?.setMessage(errorOrder.msg)
                    dialogBuilder?.setPositiveButton("เปลี่ยนวันทำรายการเป็นวันถัดไป") { _ ,_->

                    }
                    dialogBuilder?.setNegativeButton("ลบรายการนี้") { _ ,_->
                    }
                    dialogBuilder?.setCancelable(false)
                    dialog = dialogBuilder?.create()
                    dialog?.show()
                }
            }else if (errorData.status == "422" && (errorData.error_code == "E500" || errorData.error_code == "E501") ){
                requireView().findViewById<PinLockView>(R.id.pin_lock_view).resetPinLockView()
                requireView().findViewById<TextView>(R.id.txt_error).apply {
                    text = errorData.message
                }
            }
            else {
                // A 403 response passes the raw error body under "mData". E103 also finishes the
                // host activity, while other 403 codes keep it open under a different request
                // code.
                if (errorData.status == "403") {
                    if (errorData.error_code == "E103") {
                        val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                        intent.putExtra("mData", mErrorHandling)
                        startActivityForResult(intent, pinRequestCode)
                        activity?.finish()

                    }
                    else {
                        val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                        intent.putExtra("mData", mErrorHandling)
                        startActivityForResult(intent, handlerRequestCode)
                    }
                }
                else {

                    // Any other status, including a 422 with an unlisted code, passes the raw body
                    // under the "mErrorOrder" key instead of "mData".
                    val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                    intent.putExtra("mErrorOrder", mErrorHandling)
                    startActivityForResult(intent, orderErrorRequestCode)
                }
            }
        } catch (e: Exception) {
            // error in handling error message, just finish activity
            Log.e(TAG, "errorHandler : " + e.message)
            (activity as TWSPINActivity?)?.dismissProgress()
            // The data Uri "pin" travels with RESULT_CANCELED to the activity that started the PIN
            // screen.
            val intent = Intent()
            intent.setData(Uri.parse("pin"))
            activity?.setResult(Activity.RESULT_CANCELED, intent)
            activity?.finish()
        }
    }

    /**
     * Companion references used to build the failure and success result fragments in
     * loadOrderResult.
     */
    private val failFactory: TWSOrderResultFailFragment.Companion = TWSOrderResultFailFragment.Companion
    private val resultFactory: TWSOrderResultFragment.Companion = TWSOrderResultFragment.Companion

    /**
     * Fetches the order results for agentAccountId and chooses the result screen; it is called
     * after a successful submission, or from onResume when that result was deferred.
     */
    private fun loadOrderResult() {
        orderConfirmed = false
        (activity as TWSPINActivity?)?.showProgress(false, true)
        fetchOrderResult(agentAccountId).subscribe(
                Action1 { orderResult ->
                    (activity as TWSPINActivity?)?.dismissProgress()
                    if (paused || !isAdded) {
                        // Loaded again from onResume.
                        orderConfirmed = true
                        return@Action1
                    }
                    val gson = Gson()

                    // The result is stored on the fragment before branching, because both branches
                    // serialize this field rather than the callback value.
                    this.orderResult = orderResult.message

                    // If any failed entry has error_desc E001, the failure fragment is shown with
                    // the user, account and NAV data. Otherwise the successful entries are tracked
                    // and the normal result fragment is shown.
                    if (orderResult?.message?.failed?.any { it.error_desc == "E001" } == true) {
                        val ft = requireActivity().supportFragmentManager.beginTransaction()
                        val paymentFragment = failFactory.newInstance(
                                userId,
                                agentAccountId,
                                gson.toJson(this.orderResult),
                                fundNav,
                                tradeOrigin
                        )
                        ft.replace(R.id.contentContainer, paymentFragment)
                        ft.commit()
                    } else {
                        trackOrderResults(this.orderResult?.success)
                        val ft = requireActivity().supportFragmentManager.beginTransaction()
                        val paymentFragment = resultFactory.newInstance(gson.toJson(this.orderResult), tradeOrigin)
                        ft.replace(R.id.contentContainer, paymentFragment)
                        ft.commit()
                    }
                },
                Action1 { throwable ->
                    (activity as TWSPINActivity?)?.dismissProgress()
                    if (throwable != null) {
                        Log.e(TAG, throwable.message.toString())
                        handleRequestError(throwable)
                    }
                }
        )
    }

    /**
     * Totals the entries in baht. Entries with unit type "baht" (case-insensitive) count their
     * amount directly. Other entries multiply their unit count by the NAV of the fund with the
     * same fund_uid in fundItems. For example, 100 units at NAV 12.5 plus 500 baht gives 1250 +
     * 500 = 1750. A missing NAV or an unparsable unit contributes 0.
     */
    private fun sumAmount(profiles : List<TWSOrderResultDataStruct>): Double {
        var profit = 0.0
        profiles.forEach {
            val type = it.unit_type.lowercase(Locale.getDefault())
            val current = when(type){
                "baht" -> it.amount.toDouble()
                else -> {
                    val nav = fundItems?.filter { n-> (n.fundUid == it.fund_uid) }
                    val current_nav = nav?.firstOrNull()?.nav ?: 0.0
                    (current_nav) * ((it.unit?.toDoubleOrNull()) ?: 0.0)
                }
            }
            profit += current
        }

        return profit
    }

    /**
     * Each request builder creates a new TWSServiceLegacyManager, subscribes on the IO scheduler
     * and delivers on the main thread, so the callbacks can touch views and fragments.
     */
    private fun createOrderObservable(checkoutBody: TWSCheckoutOrderBody): Observable<Any> {
        return TWSServiceLegacyManager().submitCheckoutOrder(checkoutBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())!!
    }

    private fun fetchOrderResult(account_id: String): Observable<TWSOrderResultDAO> {
        return TWSServiceLegacyManager().fetchOrderResults(account_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())!!
    }

    private fun createSlipObservable(checkoutBody: TWSCheckoutOrderDateSlipBody): Observable<Any> {
        return TWSServiceLegacyManager().submitCheckoutDateSlip(checkoutBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())!!
    }

    /**
     * Splits the successful entries by order_type, ignoring case, into redemption, subscription
     * and switching; entries of any other type or with a null type are not logged. Each non-empty
     * group sends one Firebase event with the distinct fund names and the summed amount, plus one
     * Braze event per fund with that fund's subtotal.
     */
    fun trackOrderResults(success: List<TWSOrderResultDataStruct>?) {

        success?.also { profiles ->
            val rdp = profiles.filter { f -> f.order_type?.lowercase(Locale.getDefault()) == "redemption" }
            val sup = profiles.filter { f -> f.order_type?.lowercase(Locale.getDefault()) == "subscription" }
            val swi = profiles.filter { f -> f.order_type?.lowercase(Locale.getDefault()) == "switching" }

            if (rdp.isNotEmpty()) {

                run {
                    val mContext = Contextor.getInstance().context
                    val bundle = Bundle()
                    val fundName = rdp.distinctBy { f -> f.fund_name }
                    bundle.putString("fund_name",fundName.joinToString { f -> f.fund_name } )
                    bundle.putDouble("amount", sumAmount(rdp))
                    EventLogger.logFirebaseEvent(mContext, "order_success_sell", bundle)
                }

                run {
                    // Grouping by fund name sends one Braze event per fund; for example, three
                    // redemption entries across two funds produce two events, each with its own
                    // sumAmount.
                    val rdps = rdp.groupBy { it.fund_name }
                    for(rd in rdps.iterator()){
                        val attr = arrayListOf<Pair<String,Any>>()
                        attr.add(Pair("fund_name" , rd.key))
                        attr.add(Pair("amount",sumAmount(rd.value)))

                        val mContext = Contextor.getInstance().context
                        EventLogger.instance.logBrazeEventWithProperties(mContext,"order_success_sell", attr)
                    }
                }
            }

            if (sup.isNotEmpty()) {

                run {
                    val mContext = Contextor.getInstance().context
                    val bundle = Bundle()
                    val fundName = sup.distinctBy { f->f.fund_name }
                    bundle.putString("fund_name",fundName.joinToString(", ") { f -> f.fund_name } )
                    bundle.putDouble("amount", sumAmount(sup))
                    EventLogger.logFirebaseEvent(mContext, "order_success_buy", bundle)
                }

                run{
                    val sups = sup.groupBy { it.fund_name }
                    for (s in sups.iterator()){
                        val attr = arrayListOf<Pair<String,Any>>()
                        attr.add(Pair("fund_name",s.key))
                        attr.add(Pair("amount", sumAmount(s.value)))

                        val mContext = Contextor.getInstance().context
                        EventLogger.instance.logBrazeEventWithProperties(mContext, "order_success_buy", attr)

                    }
                }
            }
            if (swi.isNotEmpty()) {

                run {
                    val mContext = Contextor.getInstance().context
                    val bundle = Bundle()
                    val fundName = swi.distinctBy { f-> f.fund_name }
                    // Switch orders report the funds switched out and the funds switched in as
                    // separate distinct, comma-joined lists.
                    val fundNameIn = swi.distinctBy { f -> f.sw_in_fund_name }
                    bundle.putString("fund_name_out",fundName.joinToString(", ") { f -> f.fund_name } )
                    bundle.putString("fund_name_in",fundNameIn.joinToString(", ") { f-> f.sw_in_fund_name })
                    bundle.putDouble("amount", sumAmount(swi))
                    EventLogger.logFirebaseEvent(mContext, "order_success_switch", bundle)
                }

                run {
                    // Grouping by the out/in name pair gives one Braze event per distinct switch
                    // direction, so A→B and A→C are logged separately.
                    val sw = swi.groupBy { Pair(it.fund_name, it.sw_in_fund_name) }
                    for (s in sw.iterator()){
                        val attr = arrayListOf<Pair<String,Any>>()
                        attr.add(Pair("fund_name_out",s.key.first))
                        attr.add(Pair("fund_name_in",s.key.second))
                        attr.add(Pair("amount", sumAmount(s.value)))
                        val mContext = Contextor.getInstance().context
                        EventLogger.instance.logBrazeEventWithProperties(mContext,"order_success_switch",attr)
                    }
                }

            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List<NavFund> type at runtime, which Gson needs to
     * decode fundNav into typed elements.
     */
    class CheckoutFundListType : TypeToken<List<TWSOrderCheckoutActivity.NavFund>>()

    /**
     * Request code 1000 matches the PIN reset screen started from txt_forget; only a RESULT_OK
     * from it shows the informational dialog, and other results are left to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("ลืมรหัส PIN")
            builder.setMessage("SMS สำหรับสร้าง PIN ใหม่จะถูกส่งไปยังเบอร์โทรศัพท์ของท่าน ภายใน 5 นาที กรุณาสร้างรหัส PIN ใหม่ภายใน 15 นาที\n" +
                    "มีปัญหาในการสร้างรหัส PIN? ติดต่อ EXAMPLE FUNDS ได้ที่เบอร์ 02-000-0000\n")
            builder.setPositiveButton("ปิด") { dialog, which ->
                this.dialog?.dismiss()
            }
            builder.setCancelable(false)
            dialog = builder.create()
            dialog?.show()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tws_pin_order, container, false)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs before the request callbacks can act on a stopped fragment; orderInProgress is logged
     * only for tracing.
     */
    override fun onPause() {
        super.onPause()
        HttpLogger.logger.logWithTag(TAG, "onPause")
        // Tells the request callbacks to hold off on navigation until onResume, which resets it.
        paused = true
        if (orderInProgress) {
            HttpLogger.logger.logWithTag(TAG, "onPause - order process")
        }
    }

    override fun onResume() {
        super.onResume()
        HttpLogger.logger.logWithTag(TAG, "onResume")
        // Reloads the result for a confirmed order or slip whose result was not loaded while
        // paused.
        if (paused && orderConfirmed) {
            (activity as TWSPINActivity?)?.dismissProgress()
            loadOrderResult()
        }
        // paused is cleared only after the check above, so the check still sees the flag set by
        // the previous onPause.
        paused = false
    }

    /**
     * Decodes the NAV list needed by sumAmount, then wires the forgot-PIN link, the PIN listener,
     * the indicator dots, the delete icon and the cancel button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listType = CheckoutFundListType().type
        fundItems = Gson().fromJson(fundNav, listType) as List<TWSOrderCheckoutActivity.NavFund>?

        requireView().findViewById<TextView>(R.id.txt_forget).setOnClickListener {
            val intent = Intent(activity, TWSPINResetActivity::class.java)
            // The request code 1000 is the one onActivityResult checks to show the reset
            // instructions.
            startActivityForResult(intent, 1000)
        }

        // Pin Listener
        requireView().findViewById<PinLockView>(R.id.pin_lock_view).setPinLockListener(pinListener)
        // Attaching the dots lets them follow the current PIN length as digits are entered or
        // deleted.
        requireView().findViewById<PinLockView>(R.id.pin_lock_view).attachIndicatorDots(requireView().findViewById<IndicatorDots>(R.id.indicator_dots))
        requireView().findViewById<PinLockView>(R.id.pin_lock_view).apply {
            setDeleteButtonDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_arrow_delete_black))
        }
        // Close Button Listener
        requireView().findViewById<ImageButton>(R.id.btn_cancel).setOnClickListener { (activity as TWSPINActivity).finishWithPinResult() }

    }
}
