/*
 * Shows the fund orders waiting in the checkout cart and walks the user through checking them
 * before they are submitted. The initial list is parsed from a JSON argument in onViewCreated, and
 * onTertiaryAction then registers the view model observers that drive the rest of the flow.
 * Pressing the next button starts a chain of view model calls: a suitability check, then a PIN
 * status check, then loading date slips, and then either a change-date bottom sheet or
 * cancelOrder. A successful result hands control to the host activity. Order errors from the view
 * model or from the direct Rx requests (delete, next day, validate) all pass through errorHandler.
 * That method can start a move-to-next-day or delete round trip, and either one finishes by
 * rebuilding the list.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FundActionListener
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutCartOrder
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutData
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDay
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDayBody
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidate
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidateBody
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorOrderValidate
import com.evnovel.evnovel.dialog.AlertDialogFragment
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.scroll.setOnSingleClickListener
import com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter.TWSOrderReviewAdapter
import com.evnovel.evnovel.ui.main.trade.tws.dateslip.DateSlipBottomSheetFragment
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.evnovel.evnovel.ui.main.webview.WebViewSetting
import com.evnovel.evnovel.util.format.formatDate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import retrofit2.adapter.rxjava.HttpException

/**
 * The host must be a TWSOrderCheckoutActivity, because the cancelSuccess observer casts activity
 * to that type and calls confirmValidateOrder on it; any other host throws ClassCastException at
 * that point.
 */
class TWSOrderCheckoutValidateFragment : BaseFragment() {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so its LiveData and loaded
     * state belong to this fragment rather than being shared with the host activity.
     */
    private val viewModel: TWSCheckoutViewModel by lazy {
        ViewModelProviders.of(this).get(TWSCheckoutViewModel::class.java)
    }
    /**
     * The argument properties read the Bundle keys written in newInstance, so the keys there and
     * here must stay identical.
     */
    private val userId : String? by lazy {
        arguments?.getString("user_id")
    }
    /**
     * Falls back to an empty string so it can go as a non-null value into every view model call
     * and request body; the other arguments may stay null.
     */
    private val agentAccountId : String by lazy {
        arguments?.getString("agent_account_id").orEmpty()
    }
    private val agent : String? by lazy {
        arguments?.getString("agent")
    }
    /**
     * Raw JSON for a list of TWSCheckoutData, parsed once in onViewCreated with
     * CheckoutDataListType.
     */
    private val data : String? by lazy {
        arguments?.getString("data")
    }
    private val planTypeArg : String? by lazy {
        arguments?.getString("plan_type")
    }
    /**
     * Used only in openPinError as the request code for the PIN error screen.
     */
    private val requestCode = 1003;

    /**
     * The anonymous TypeToken subclass keeps the List<TWSCheckoutData> element type, so Gson
     * builds TWSCheckoutData objects instead of generic maps.
     */
    private class CheckoutDataListType : TypeToken<List<TWSCheckoutData>>() {}

    /**
     * The cart_order of each checkout item, in the same order, handed to the adapter;
     * showDeleteConfirm also searches it by order_id to describe the order being deleted.
     */
    var cartOrders: ArrayList<TWSCheckoutCartOrder>? = null
    var checkoutData : List<TWSCheckoutData>? = null
    var adapter: TWSOrderReviewAdapter? = null
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * The single platform dialog shared by errorHandler and showDeleteConfirm; each new dialog
     * overwrites this reference, so button lambdas that call dialog?.dismiss() close whichever
     * dialog is current.
     */
    var dialog: AlertDialog? = null
    private var suitabilityDialog : AlertDialogFragment? = null
    lateinit var orderList: RecyclerView
    /**
     * Copied from the plan_type argument and sent only with the submit event when cancelSuccess is
     * true.
     */
    var selectedPlanType : String? = null
    /**
     * Holds the bottom sheet from showDateSlipDialog or showChangeDateDialog; most observers
     * dismiss it when their result arrives so it never outlives the step it belongs to.
     */
    var dateSlipDialog : DateSlipBottomSheetFragment? = null
    /**
     * Shared by showAlertDialog and showCancelDialog; both return early while it is showing, so a
     * second request in the meantime is dropped rather than queued.
     */
    var errorDialog : MessageDialogFragment? = null

    companion object {
        val TAG: String = TWSOrderCheckoutValidateFragment::class.java.simpleName
        /**
         * All five values are written as given; the lazy readers above still accept missing keys.
         */
        fun newInstance(
            userID: String, agentAccountID: String, agent: String, data: String, planType: String
        ): TWSOrderCheckoutValidateFragment {
            val fragment = TWSOrderCheckoutValidateFragment()
            val args = Bundle()
            args.putString("user_id", userID)
            args.putString("agent_account_id", agentAccountID)
            args.putString("agent", agent)
            args.putString("data", data)
            args.putString("plan_type", planType)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Each request helper builds a new TWSServiceLegacyManager, runs the call on the io scheduler
     * and delivers results on the main thread so callbacks can touch views and dialogs.
     */
    private fun deleteOrderRequest(body: TWSDeleteOrderBody): Observable<TWSDeleteOrder> {
        return TWSServiceLegacyManager().removeOrder(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun nextDayRequest(body: TWSOrderNextDayBody): Observable<TWSOrderNextDay> {
        return TWSServiceLegacyManager().fetchOrderNextDay(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun validateRequest(body: TWSOrderValidateBody): Observable<TWSOrderValidate> {
        return TWSServiceLegacyManager().validateOrder(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Logged in onCreate, so it fires once per fragment instance, not again when only the view is
     * recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "verify_flow", "verify_all_orders")
    }

    /**
     * Called from the end of onViewCreated; it starts loadCheckoutReview and registers every
     * observer with the fragment as lifecycle owner, so callbacks stop once the fragment is
     * destroyed.
     */
    override fun onTertiaryAction() {
        viewModel.loadCheckoutReview(agentAccountId)
        viewModel.checkoutData.observe(this, Observer { data ->
            dismissProgress()
            dateSlipDialog?.dismiss()
            // An empty emission is ignored and leaves the current list as it is; otherwise
            // cartOrders is refilled from each item's cart_order, which must be present.
            if (data.isNotEmpty()) {
                cartOrders?.clear()
                for (item in data) {
                    cartOrders?.add(item.cart_order!!)
                }
                // A new adapter is built for every non-empty refill, while an empty cart closes
                // the host activity because there is nothing left to review.
                if (cartOrders!!.isNotEmpty()) {
                    adapter = TWSOrderReviewAdapter(activity!!, cartOrders!!)
                    adapter?.let {
                        orderList.adapter = it
                        it.notifyDataSetChanged()
                    }
                } else {
                    activity!!.finish()
                }
            }
        })
        viewModel.cancelSuccess.observe(this, Observer { data ->
            dismissProgress()
            if (data) {
                dateSlipDialog?.dismiss()
                EventLogger.sendEventHandler(Contextor.getInstance().context, "wt_submit_order")
                //for firebase event.
                val bundle = Bundle()
                // Unparsable amounts count as zero, so amounts "1000.50", "abc" and "200" give
                // 1000.5 + 0.0 + 200.0 = 1200.5, sent as "1200.5".
                val amount = cartOrders?.sumOf { it.amount.toDoubleOrNull() ?: 0.0 } ?: 0.0
                bundle.putString("amount", amount.toString())
                bundle.putString("plan_type", selectedPlanType)
                EventLogger.logFirebaseEvent(Contextor.getInstance().context, "wt_submit_order", bundle)
                (activity as TWSOrderCheckoutActivity).confirmValidateOrder()
            }
        })
        // True means the orders were moved, so the checkout is reloaded with loadCheckout; false
        // only clears the progress and the sheet.
        viewModel.orderExpired.observe(this, Observer {
            dismissProgress()
            dateSlipDialog?.dismiss()
            if (it) viewModel.loadCheckout(agentAccountId)
        })
        // The emitted value is ignored; any PIN status result moves the flow on to loading date
        // slips.
        viewModel.pinStatus.observe(this, Observer {
            viewModel.loadDateslips(agentAccountId)
        })
        // Missing error fields fall back to 0 and empty strings before the error is shown, and the
        // host activity is then finished.
        viewModel.timeUnavailable.observe(this, Observer {
            if (it != null) {
                handleErrorResponse(activity, it.errorType ?: 0, it.errorDetail ?: "", it.errorTitle ?: "")
                activity?.finish()
            }
        })
        // Goes through the same errorHandler as the direct Rx requests, so view model failures
        // show the same dialogs.
        viewModel.checkoutError.observe(this, Observer {
            errorHandler(it)
        })
        viewModel.generalError.observe(this, Observer {
            dismissProgress()
            if (it) {
                val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                startActivity(intent)
            }
        })
        // Every emission opens the date slip sheet, whose change-date button leads to
        // submitExpiredOrder.
        viewModel.dateslips.observe(this, Observer {
            dismissProgress()
            showDateSlipDialog(it)
        })
        viewModel.modalError.observe(this, Observer {
            dismissProgress()
            openPinError()
        })
        // The cancel dialog's button closes both dialogs and reloads the cart for this account.
        viewModel.errorMessage.observe(this, Observer {
            dismissProgress()
            showCancelDialog(
                    getString(R.string.txt_modal_change_date_alert_error_title),
                    it,
                    getString(R.string.txt_modal_change_date_alert_error_positive_btn)
            ) {
                errorDialog?.dismiss()
                viewModel.loadCartList(agentAccountId)
            }
        })
        // Only the status "expired" from mapOrderStatus stops the flow: it sets the review flag
        // and offers the suitability form. Every other status clears the flag and goes on to the
        // PIN check.
        viewModel.suitability.observe(this, Observer {suitability ->
            if (viewModel.mapOrderStatus(suitability.canOrderIn) == "expired") {
                dismissProgress()
                viewModel.setOrderReviewFlag(true)
                showSuitabilityDialog(suitability.url ?: "", suitability.expirySuitabilityDateDesc ?: "")
            } else {
                viewModel.setOrderReviewFlag(false)
                viewModel.checkPinStatus(userId)
            }
        })
        // For example, with two slips where only the second has a formatted nextOrderDate
        // different from its orderDate, ds holds that one slip and the change-date sheet opens; if
        // every pair matches, ds is empty and the order is cancelled instead.
        viewModel.orderDateslips.observe(this, Observer {
            // keep only orders whose order date differs from the next order date
            val ds = arrayListOf<TWSDateslip>().apply {
                it.forEach { dateslip ->
                    val dsDate = dateslip.orderDate.formatDate()
                    val nextDsDate = dateslip.nextOrderDate.formatDate()
                    if (dsDate != nextDsDate) add(dateslip)
                }
            }.toList()

            if (ds.isNotEmpty()) {
                dismissProgress()
                showChangeDateDialog(ds)
                FinalyticHandler.trackCustomClicked(TAG,
                        "open",
                        "on_load",
                        "trade_flow",
                        "alert_pra_invalid_date")
            } else {
                viewModel.cancelOrder(agentAccountId)
            }
        })
        // True reloads the cart through loadCartList, whose result reaches the checkoutData
        // observer; false only closes the progress and the sheet.
        viewModel.validated.observe(this, Observer {
            dismissProgress()
            dateSlipDialog?.dismiss()
            if (it) {
                viewModel.loadCartList(agentAccountId)
            }
        })
    }

    /**
     * The listener acts only when the clicked view's id equals the id of the change-date button
     * inside this sheet's own view. After the user confirms in the alert, whose message is
     * formatted with the slip count, the slips moved to their next dates are submitted; the `as?`
     * cast passes null if toNextOrderDates does not return an ArrayList.
     */
    private fun showDateSlipDialog(dateslip: List<TWSDateslip>) {
        dateSlipDialog = DateSlipBottomSheetFragment.DateSlipBottomSheetBuilder().let {
            it.setListener(object : FundActionListener {
                override fun onActionClicked(view: View) {
                    when (view.id) {
                        // If the sheet has no view yet, this branch value is null and matches no
                        // Int id, so the click does nothing.
                        dateSlipDialog?.view?.findViewById<AppCompatButton>(ViewIds.btnDateSlipChangeToNextDate)?.id -> {
                            showAlertDialog(
                                getString(R.string.txt_modal_change_date_alert_title),
                                getString(R.string.txt_modal_change_date_alert_msg, dateslip.size),
                                getString(R.string.txt_modal_change_date_alert_pos_btn),
                                getString(R.string.txt_modal_change_date_alert_nag_btn)
                            ) {
                                showProgress(false)
                                viewModel.submitExpiredOrder(TWSExpiredOrderMain(agentAccountId, viewModel.toNextOrderDates(dateslip) as? ArrayList<TWSDateslip>))
                            }
                        }
                    }
                }
            })
            return@let it
        }.build(ArrayList(dateslip), true, false).also {
            it?.show(childFragmentManager, TAG)
        }
    }

    /**
     * Same sheet and confirm alert as showDateSlipDialog, but confirming runs checkValidation and
     * tracks the click, and the sheet is built with a true third flag.
     */
    private fun showChangeDateDialog(dateslip: List<TWSDateslip>) {
        dateSlipDialog = DateSlipBottomSheetFragment.DateSlipBottomSheetBuilder().let {
            it.setListener(object : FundActionListener {
                override fun onActionClicked(view: View) {
                    when (view.id) {
                        dateSlipDialog?.view?.findViewById<AppCompatButton>(ViewIds.btnDateSlipChangeToNextDate)?.id -> {
                            showAlertDialog(
                                getString(R.string.txt_modal_change_date_alert_title),
                                getString(R.string.txt_modal_change_date_alert_msg, dateslip.size),
                                getString(R.string.txt_modal_change_date_alert_pos_btn),
                                getString(R.string.txt_modal_change_date_alert_nag_btn)
                            ) {
                                showProgress(false)
                                viewModel.checkValidation(agentAccountId)
                                FinalyticHandler.trackCustomClicked(TAG, "click_change_pra_date", "on_click", "trade_flow", "alert_pra_invalid_date")
                            }
                        }
                    }
                }
            })
            return@let it
        }.build(ArrayList(dateslip),true,true).also {
            it?.show(childFragmentManager, TAG)
        }
    }

    /**
     * The positive button runs the action before dismissing. Both listener callbacks dismiss the
     * dialog, but only the positive one runs the action.
     */
    private fun showAlertDialog(
        title : String,
        message : String,
        posBtn : String,
        negBtn : String,
        action : () -> Unit
    ) {
        errorDialog?.let {
            if (it.dialog?.isShowing == true) return
        }
        errorDialog = MessageDialogFragment.Builder().let {
            it.setTitle(title)
            it.setMessage(message)
            it.setShowClose(false)
            it.setPositiveButtonText(posBtn)
            it.setNegativeText(negBtn)
            it.setCancelable(true)
            it.setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                    action.invoke()
                    dialog?.dismiss()
                }
                override fun onShowWithDialog(view: View, dialog: Dialog?) {
                    dialog?.dismiss()
                }
            })
            return@let it
        }.build()
        errorDialog?.show(childFragmentManager, TAG)
    }

    /**
     * Unlike showAlertDialog there is no negative button and a cancel icon is added. The positive
     * button closes this dialog and any date slip sheet before running the action, so the reload
     * it triggers starts with both closed.
     */
    private fun showCancelDialog(
        title : String,
        message : String,
        posBtn : String,
        action : () -> Unit
    ) {
        errorDialog?.let {
            if (it.dialog?.isShowing == true) return
        }
        val dialog = MessageDialogFragment.Builder().let {
            it.setTitle(title)
            it.setMessage(message)
            it.setImageTitle(R.drawable.ic_history_status_cancel)
            it.setShowClose(false)
            it.setPositiveButtonText(posBtn)
            it.setCancelable(true)
            it.setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                    dialog?.dismiss()
                    dateSlipDialog?.dismiss()
                    action.invoke()
                }

                override fun onShowWithDialog(view: View, dialog: Dialog?) {
                    dialog?.dismiss()
                }
            })
            return@let it
        }
        errorDialog = dialog.build()
        errorDialog?.show(childFragmentManager, TAG)
    }

    /**
     * Not cancelable, so the user must pick a button. The onShowWithDialog callback closes it and
     * finishes the activity, and the positive button opens the suitability URL in a web view for
     * result with request code 1210. It is shown through the parent fragmentManager and skipped
     * when that is null.
     */
    private fun showSuitabilityDialog(
        url : String,
        desc : String?,
    ) {
        val dialog = AlertDialogFragment.Builder().let {
            // Text comes from the application context held by Contextor, not from the fragment.
            it.setTitle(Contextor.getInstance().context.getString(R.string.txt_expired_header_suitability))
            it.setMessage(Contextor.getInstance().context.getString(R.string.txt_desc_suitability, desc ?: ""))
            it.setPositiveButtonText(Contextor.getInstance().context.getString(R.string.txt_btn_submit_suitability))
            it.setNegativeButtonText(Contextor.getInstance().context.getString(R.string.txt_btn_negative_dialog_suitability))
            it.setCancelable(false)
            it.setListener(object : DialogListener {
                override fun onShowWithDialog(view: View, dialog: Dialog?) {
                    dialog?.dismiss()
                    activity?.finish()
                }

                override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                    dialog?.dismiss()
                    openWebViewForResult(
                        WebViewSetting.NormalSetting(
                            getString(R.string.txt_expired_header_suitability),
                            url,
                            true,
                            false, false, null, false, null, 240, null
                        ),
                        1210
                    )
                }
            })
            return@let it
        }
        suitabilityDialog = dialog.build()
        suitabilityDialog?.let {
            fragmentManager?.let { fm ->
                it.show(fm, "suitability_checkout_dialog")
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment framework adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_tws_order_validate, container, false)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any exception in the setup is logged and ends the rest of the try block, but
     * onTertiaryAction still runs afterwards. If orderList was never assigned, later access to it
     * throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
       try {
           orderList = view.findViewById(R.id.list_order)
           // The list never scrolls on its own and nested scrolling is off, so any scrolling is
           // left to its parent.
           orderList.layoutManager =
               object : LinearLayoutManager(activity) {
                   override fun canScrollVertically(): Boolean {
                       return false
                   }
               }
           orderList.isNestedScrollingEnabled = false
           // Gson returns null for a null JSON string, so missing data leaves checkoutData null
           // and bindOrderList shows nothing.
           checkoutData = Gson().fromJson(data, CheckoutDataListType().type)
           // The single-click listener starts the flow with the suitability check.
           requireView().findViewById<Button>(ViewIds.btn_next_review).setOnSingleClickListener {
               showProgress(false)
               viewModel.checkSuitability(agentAccountId)
           }
           selectedPlanType = planTypeArg
           bindOrderList()
       } catch (e : Exception) {
           Log.e(TAG, "onViewCreated : ${e.message}")
       }
        onTertiaryAction()
    }

    /**
     * Always starts from a fresh empty cartOrders. A null checkoutData leaves it empty with no
     * adapter, while an empty but non-null list finishes the activity.
     */
    private fun bindOrderList() {
        try {
            cartOrders = arrayListOf()
            checkoutData?.let {
                it.forEach { item ->
                    cartOrders!!.add(item.cart_order!!)
                }
                if (cartOrders!!.isNotEmpty()) {
                    adapter = TWSOrderReviewAdapter(activity!!, cartOrders!!)
                    orderList.adapter = adapter
                    adapter?.notifyDataSetChanged()
                } else {
                    activity!!.finish()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "bindDividendData : ${e.message}")
        }
    }

    // remove order from cart
    private fun deleteOrder(oid: String?) {
        try {

            showProgress(false)
            deleteOrderRequest(
                    TWSDeleteOrderBody(oid, userId, agentAccountId, agent)
            ).subscribe({ order ->
                dismissProgress()
                if (order != null) {
                    getOrderReview()
                }
            }, { error ->
                dismissProgress()
                if (error != null) {
                    errorHandler(error)
                    Log.e(TAG, "deleteOrder : ${error.message}")
                }
            })

        } catch (e: Exception) {
            dismissProgress()
            Log.e(TAG, "getDeleteOrder : ${e.message}")
        }
    }

    /**
     * Only an HttpException with an error body reaches a dialog; any other throwable fails the
     * cast, is caught and logged, and nothing is shown. With status "422" and code E001 or E210,
     * the message field holds nested JSON that is parsed again into TWSErrorOrderValidate for the
     * order dialog; any other status gets the generic dialog.
     */
    private fun errorHandler(error: Throwable?) {
        try {
            val httpError = error as HttpException
            val errorBody = httpError.response()!!.errorBody()!!
            val errorConvert = errorBody.string()
            val data = Gson().fromJson(errorConvert, TWSErrorHandlingDAO::class.java)
            if (data.status == "422" && (data.error_code == "E001" || data.error_code == "E210")) {
                val dataConvert = data.message
                        ?: return
                val code = Gson().fromJson(dataConvert, TWSErrorOrderValidate::class.java)
                dialogBuilder = AlertDialog.Builder(activity)
                val inflater = activity!!.layoutInflater
                val dialogView = inflater.inflate(R.layout.tws_custom_dialog_dateslip, null)
                dialogBuilder!!.setView(dialogView)
                val txtError = dialogView.findViewById(R.id.txt_error) as TextView
                val btn_close = dialogView.findViewById(R.id.btn_close) as ImageButton
                val btn_slip = dialogView.findViewById(R.id.btn_slip) as Button
                val btn_delete = dialogView.findViewById(R.id.btn_delete) as Button
                txtError.text = code.msg
                // Closes the dialog only if it is still showing.
                btn_close.setOnClickListener {
                    if (dialog != null) {
                        if (dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                    }
                }
                // The next-day request starts before this dialog is dismissed; its result calls
                // validateOrder to rebuild the list.
                btn_slip.setOnClickListener {
                    setOrderNextDay(code.order_id)
                    dialog?.dismiss()
                }
                btn_delete.setOnClickListener {
                    // showDeleteConfirm dismisses this dialog and shows the confirmation
                    showDeleteConfirm(code.order_id)
                }
                dialogBuilder!!.setCancelable(false)
                dialog = dialogBuilder!!.create()
                dialog?.show()
            } else {
                // The generic dialog puts the status in its title, and its only button just closes
                // it.
                dialogBuilder = AlertDialog.Builder(activity)
                dialogBuilder!!.setTitle("เกิดข้อผิดพลาด Error ${data.status}")
                dialogBuilder!!.setMessage("กรุณาตรวจสอบข้อมูล และลองใหม่อีกครั้ง")
                dialogBuilder!!.setNegativeButton("ลองอีกครั้ง") { _, _ -> dialog?.dismiss() }
                dialogBuilder!!.setCancelable(false)
                dialog = dialogBuilder!!.create()
                dialog?.show()
            }
        } catch (e: Exception) {
            Log.e(TAG, "errorHandler : ${e.message}")
        }
    }

    // next day dateslips
    private fun setOrderNextDay(oid: String?) {
        try {
            showProgress(false)
            nextDayRequest(
                    TWSOrderNextDayBody(
                            orderId = oid,
                            userId = userId,
                            agentAccountId = agentAccountId,
                            agent = agent
                    )
            ).subscribe({ validated ->
                dismissProgress()
                if (validated != null && validated.success) {
                    validateOrder()
                }
            }, { error ->
                dismissProgress()
                if (error != null) {
                    errorHandler(error)
                    Log.e(TAG, "deleteOrder : ${error.message}")
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "setOrderNextDay : ${e.message}")
            dismissProgress()
        }
    }

    /**
     * Clears the shared dialog fields first so the confirm dialog replaces the order dialog. Only
     * the first order whose order_id matches is described. With no match, order[0] throws
     * IndexOutOfBoundsException, which is caught and logged, so no confirmation appears.
     */
    private fun showDeleteConfirm(oid: String?) {
        try {
            dialog?.dismiss()
            dialogBuilder = null
            dialog = null
            cartOrders!!.let {
                val order: MutableList<TWSCheckoutCartOrder> = arrayListOf()
                it.forEach { item ->
                    if (item.order_id == oid) {
                        order.add(item)
                    }
                }
                // Unknown order types leave the type label empty.
                var type = ""
                val isSubscription = order[0].order_type == "subscription"
                if (isSubscription) {
                    type = "ซื้อ"
                } else if (order[0].order_type == "redemption") {
                    type = "ขาย"
                } else if (order[0].order_type == "switching") {
                    type = "สับเปลี่ยน"
                }
                // Baht amounts use two decimals with grouping, so "1234.5" becomes "1,234.50";
                // unit amounts use four decimals, so "12.3" becomes "12.3000". Any other unit_type
                // leaves the number empty, and an unparsable value throws into the catch.
                var number = ""
                if (order[0].unit_type == "baht") {
                    val df = DecimalFormat("#,###,##0.00")
                    number = "${df.format(order[0].amount.toDouble())} บาท"
                } else if (order[0].unit_type == "unit") {
                    val df = DecimalFormat("#,###,##0.0000")
                    number = "${df.format(order[0].unit.toDouble())} หน่วย"
                }
                dialogBuilder = AlertDialog.Builder(activity)
                dialogBuilder!!.setTitle("ลบรายการนี้?")
                dialogBuilder!!.setMessage(
                        "ต้องการลบรายการ$type ${order[0].fund_name} จำนวน $number"
                )
                // Confirming sends the delete request, while cancelling only closes the dialog.
                dialogBuilder!!.setPositiveButton("ลบรายการ") { _, _ -> deleteOrder(oid) }
                dialogBuilder!!.setNegativeButton("ยกเลิก") { _, _ -> dialog?.dismiss() }
                dialogBuilder!!.setCancelable(false)
                dialog = dialogBuilder!!.create()
                dialog?.show()
            }
        } catch (e: Exception) {
            Log.e(TAG, "getDeleteOrder : ${e.message}")
            dialog?.dismiss()
        }
    }

    // order review
    private fun getOrderReview() {
        viewModel.fetchOrderReview(agentAccountId).subscribe({
            if (it.success) {
                checkoutData = it.message
            }
        }, {
            if (it != null) {
                errorHandler(it)
                Log.e(TAG, "getOrderReview : ${it.message}")
            }
        })
    }

     // validate order
    private fun validateOrder() {
        try {
            validateRequest(
                    TWSOrderValidateBody(
                            userId = userId,
                            agentAccountId = agentAccountId,
                            agent = agent
                    )
            ).subscribe({ validated ->
                dismissProgress()
                if (validated != null && validated.success) {
                    cartOrders = arrayListOf()
                    checkoutData!!.let {
                        for (i in it.indices) {
                            cartOrders!!.add(it[i].cart_order!!)
                        }
                        if (cartOrders!!.isNotEmpty()) {
                            adapter = TWSOrderReviewAdapter(activity!!, cartOrders!!)
                            orderList.adapter = adapter
                            adapter!!.notifyDataSetChanged()
                        } else {
                            activity!!.finish()
                        }
                    }
                }
            }, { error ->
                dismissProgress()
                if (error != null) {
                    errorHandler(error)
                    Log.e(TAG, "getValidateOrder : ${error.message}")
                }
            })
        } catch (e: Exception) {
            dismissProgress()
            Log.e(TAG, "getValidateOrder : ${e.message}")
        }
    }

    /**
     * Unlike the generalError path, this opens the error screen for result with the mPINError flag
     * set to true.
     */
    private fun openPinError() {
        val intent = Intent(context, TWSHandlerErrorActivity::class.java)
        intent.putExtra("mPINError", true)
        startActivityForResult(intent, requestCode)
    }
}
