/*
 * Shows the trading cart of fund orders for one account and lets the user add, edit, delete or
 * check out orders, with batch-order and date-slip flows built on top of it. Each network step is
 * started through TwsCartViewModel, and its outcome comes back through the LiveData observers
 * registered in observeViewModel. Those observers then start the next step, so most flows are
 * chains of observer callbacks rather than straight-line code. The TradingTransactionDao passed at
 * creation is the shared state: its transactionType picks the flow, and onActivityResult and the
 * observers change or reset it. Child activities and dialogs report back through request codes and
 * DialogListener callbacks.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.FundActionListener
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.dialog.AlertDialogFragment
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS
import com.evnovel.evnovel.data.api.response.port.ModelPortListDao
import com.evnovel.evnovel.data.api.response.tws.BatchOrderTradeDateResponseDao
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO
import com.evnovel.evnovel.data.api.response.tws.TWSCartList
import com.evnovel.evnovel.data.api.response.tws.TWSCartListData
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrder
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrderPostBody
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain
import com.evnovel.evnovel.data.api.response.tws.TWSModalChangePortPRA
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.data.internal.dao.TwsHandleBcpDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.trade.tws.cart.suitability.CustomLayoutSuitabilityExpired
import com.evnovel.evnovel.ui.main.trade.tws.dateslip.DateSlipBottomSheetFragment
import com.evnovel.evnovel.ui.main.trade.tws.dateslip.OrderSelectBottomSheet
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSOrderCheckoutActivity
import com.evnovel.evnovel.ui.main.trade.tws.create_order.TWSCreateOrderActivity
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity
import com.evnovel.evnovel.ui.main.trade.tws.modelport.BatchOrderModelPortActivity
import com.evnovel.evnovel.ui.main.webview.WebViewSetting
import com.evnovel.evnovel.util.format.formatDate
import com.evnovel.evnovel.util.format.AmountUtil
import com.evnovel.evnovel.util.format.toBathTH
import com.evnovel.evnovel.util.format.toNumberComma
import com.evnovel.evnovel.util.format.toUnitTH
import com.evnovel.evnovel.util.logger.DebugLogger
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_tws_order.*
import retrofit2.adapter.rxjava.HttpException
import rx.functions.Action1
import java.util.ArrayList

/**
 * Create the fragment through newInstance so the transaction argument is present. onViewCreated
 * registers the observers before initViews starts the first loads.
 */
class CartFragment : BaseFragment() {

    companion object {
        /**
         * Bundle key for the transaction. The same key is reused as the Intent extra name whenever
         * the transaction is forwarded to a child activity.
         */
        private const val KEY_TRADE_TRANSACTION = "trade_transaction"
        /**
         * Wraps the transaction in the arguments bundle. A null transaction is stored as null, and
         * every later tradeTransaction?. call then does nothing.
         */
        fun newInstance(data: TradingTransactionDao?) = CartFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_TRADE_TRANSACTION, data)
            }
        }
    }

    private var alertDialogBuilder: AlertDialog.Builder? = null
    /**
     * Holds the plain AlertDialog shown for unexpected HTTP error statuses, so its button can
     * dismiss it. Other classes can read it, but only this class sets it.
     */
    var alertDialog: AlertDialog? = null
        private set

    /**
     * Each dialog or sheet reference below is kept so that a later call can check whether it is
     * showing, or dismiss it.
     */
    private var batchOrderCannotCreateDialog: AlertDialogFragment? = null
    private var batchOrderReplaceDialog: AlertDialogFragment? = null
    private var batchOrderErrorDialog: AlertDialogFragment? = null
    /**
     * Shared by the normal and PRA date-slip sheets. Whichever sheet was built last is the one
     * that the button-id checks and the success observers dismiss.
     */
    var dateSlipSheet: DateSlipBottomSheetFragment? = null
        private set
    /**
     * Shared by showAlertSheet and showMessageDialog. While it is showing, both methods refuse to
     * open another dialog.
     */
    var messageDialog: MessageDialogFragment? = null
        private set
    private var modalChangePortDialog: AlertDialogFragment? = null
    var orderSelectSheet: OrderSelectBottomSheet? = null
        private set

    /**
     * Rebuilt on every non-empty cart update, each time with fresh subscriptions to its delete and
     * edit click streams.
     */
    private var cartAdapter: TWSCartListAdapter? = null
    private val tag = CartFragment::class.java.simpleName
    /**
     * Request codes for startActivityForResult. onActivityResult branches on these and on the
     * literal 1210 used for the suitability web view.
     */
    private val pinErrorRequestCode = 1003
    private val createOrderRequestCode = 1000
    private val modelPortRequestCode = 1002
    private val checkoutRequestCode = 1001
    private val errorRequestCode = 1009
    private val finishRequestCode = 1010

    /**
     * Read lazily from the arguments on first use and then cached. The fragment changes this same
     * instance (reset, fundOrderList, transactionType), so those changes last for the life of the
     * fragment.
     */
    private val tradeTransaction by lazy {
        arguments?.getParcelable<TradingTransactionDao>(KEY_TRADE_TRANSACTION)
    }

    /**
     * Read from the argument key agent_account_id, falling back to an empty string when the
     * argument is absent.
     */
    private val agentAccountId by lazy {
        arguments?.getString("agent_account_id") ?: ""
    }

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it outlives configuration
     * changes together with the LiveData values it holds.
     */
    val viewModel: TwsCartViewModel by lazy {
        ViewModelProviders.of(this).get(TwsCartViewModel::class.java)
    }

    /**
     * Runs for each edit click from the adapter. It builds a confirmation text and, on confirm,
     * opens TWSCreateOrderActivity in EDIT mode for the clicked order_id. The result returns under
     * createOrderRequestCode, and a RESULT_OK there reloads the cart.
     */
    private val editOrderAction = Action1<TWSCartListData> {
        try {
            FinalyticHandler.trackCustomWithIdClicked(tag, "click_edit_fund", "on_click", "trade_flow", null, it.order_id)
            val orderType = viewModel.getOrderTypeLabel(it.order_type)
            // The amount shown depends on unit_type. For unit, the unit field goes through
            // toNumberComma(4) and toUnitTH. For baht, the amount field goes through
            // toNumberComma(2) and toBathTH. Any other unit_type leaves the message empty.
            val message = when (it.unit_type) {
                "unit" -> {
                    getString(R.string.txt_cart_dialog_edit_message, orderType, it.fund_name, it.unit.toNumberComma(4).toUnitTH())
                }
                "baht" -> {
                    getString(R.string.txt_cart_dialog_edit_message, orderType, it.fund_name, it.amount.toNumberComma(2).toBathTH())
                }
                else -> ""
            }

            val builder = MessageDialogFragment.Builder()
            builder.setTitle(getString(R.string.txt_cart_dialog_edit_title))
            builder.setMessage(message)
            builder.setPositiveButtonText(getString(R.string.txt_cart_dialog_edit_confirm_button))
            builder.setNegativeText(getString(R.string.txt_cart_dialog_cancel_button))
            builder.setListener(object : DialogListener {
                override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                    FinalyticHandler.trackCustomClicked(tag, "click_cancel_edit_order", "on_click", "trade_flow", null)
                    dialog?.dismiss()
                }

                override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                    FinalyticHandler.trackCustomClicked(tag, "click_comfirmed_edit_order", "on_click", "trade_flow", null)
                    FinalyticHandler.trackCustomWithIdClicked(tag, "finalyticCustomWithIDClicked", "on_click", "trade_flow", null, it.order_id)
                    // Passes the original transaction along with the order id and order type, so
                    // the create screen has both. The dialog is dismissed only after the activity
                    // is started.
                    val intent = Intent(activity, TWSCreateOrderActivity::class.java)
                    intent.putExtra("orderId", it.order_id)
                    intent.putExtra("actionType", "EDIT")
                    intent.putExtra("orderType", it.order_type)
                    intent.putExtra(KEY_TRADE_TRANSACTION, tradeTransaction)
                    startActivityForResult(intent, createOrderRequestCode)
                    dialog?.dismiss()
                }
            })
            builder.build().show(childFragmentManager, tag)
        } catch (e: Exception) {
            Log.e(tag, "getEditOrder : ${e.message}")
        }
    }

    /**
     * Runs for each delete click. PRA-created orders get their own title, message and confirm
     * text. Other orders get a message with the formatted amount, built the same way as in the
     * edit dialog. On confirm, the single order is removed through cancelOrderRequest.
     */
    private val deleteOrderAction = Action1<TWSCartListData> {
        try {
            FinalyticHandler.trackCustomWithIdClicked(tag, "click_remove_fund", "on_click", "trade_flow", null, it.order_id)
            // created_type is compared to pra case-sensitively here, while handleBatchOrder
            // lowercases it before comparing.
            if (it.created_type == "pra") {
                FinalyticHandler.trackCustomClickedDefault(tag, "open", "on_load",
                    "trade_flow", "alert_delete_pra")
            }
            val orderType = viewModel.getOrderTypeLabel(it.order_type)
            val title: String
            val message: String
            val positiveText: String
            if (it.created_type == "pra") {
                title = getString(R.string.txt_cart_dialog_pra_delete_title, orderType, it.fund_name)
                message = getString(R.string.txt_cart_dialog_pra_edit_delete_message)
                positiveText = getString(R.string.txt_cart_dialog_pra_delete_confirm_button)
            } else {
                title = getString(R.string.txt_cart_dialog_delete_title)
                message = when (it.unit_type) {
                    "unit" -> {
                        getString(R.string.txt_cart_dialog_delete_message, orderType, it.fund_name, it.unit.toNumberComma(4).toUnitTH())
                    }
                    "baht" -> {
                        getString(R.string.txt_cart_dialog_delete_message, orderType, it.fund_name, it.amount.toNumberComma(2).toBathTH())
                    }
                    else -> ""
                }
                positiveText = getString(R.string.txt_cart_dialog_delete_confirm_button)
            }

            val builder = MessageDialogFragment.Builder()
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButtonText(positiveText)
            builder.setNegativeText(getString(R.string.txt_cart_dialog_cancel_button))
            builder.setListener(object : DialogListener {
                override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                    if (it.created_type == "pra") {
                        FinalyticHandler.trackCustomClicked(tag,
                            "click_confirm_delete_order", "on_click", "trade_flow", "alert_delete_pra")
                    } else {
                        FinalyticHandler.trackCustomWithIdClicked(tag, "click_cancel_remove_order", "on_click", "trade_flow", null, it.order_id)
                    }
                    dialog?.dismiss()
                }

                override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                    if (it.created_type == "pra") {
                        FinalyticHandler.trackCustomClicked(tag,
                            "click_confirm_delete_order", "on_click", "trade_flow", "alert_delete_pra")
                    } else {
                        FinalyticHandler.trackCustomWithIdClicked(tag, "click_comfirmed_remove_order", "on_click", "trade_flow", null, it.order_id)
                    }
                    // Unlike the delete-all paths, this body carries the clicked item's own
                    // order_id, user_id, agent_account_id and agent.
                    cancelOrderRequest(
                        TWSDeleteOrderBody(
                            it.order_id,
                            it.user_id,
                            it.agent_account_id,
                            it.agent
                        )
                    )
                    dialog?.dismiss()
                }
            })
            builder.build().show(childFragmentManager, tag)
        } catch (e: Exception) {
            Log.e(tag, "getDeleteOrder : ${e.message}")
        }
    }

    /**
     * Only outstanding and fund_quote_buy transactions open the create-order screen as soon as the
     * view is set up. Any other type, including a null transaction, does nothing here.
     */
    private fun checkBatchOrderStatus() {
        when (tradeTransaction?.transactionType) {
            "outstanding", "fund_quote_buy" -> openCreateOrder()
        }
    }

    /**
     * Called once the batch-order trade date arrives. It acts only when the type is a batch-order
     * type, hasBatchOrder is true and the cart is non-null. A non-empty cart first asks to
     * overwrite it. An empty cart starts loadCustomerBanks, whose observer builds the create
     * bodies, which another observer submits.
     */
    private fun handleBatchOrderFlag(cartList: TWSCartList?, hasBatchOrder: Boolean) {
        if (viewModel.isBatchOrderType(tradeTransaction?.transactionType) && hasBatchOrder && cartList != null) {
            // Confirming the overwrite dialog deletes the whole cart. The getDeleteOrderResult
            // observer then reloads it, and the cart observer can lead back here with an empty
            // list.
            if (cartList.message.isNotEmpty()) {
                DebugLogger.logWithTag("batch_order", "cart not empty ")
                // Is Not Empty Cart -> Open Modal Overwrite Cart
                showOverwriteCartDialog()
            } else {
                DebugLogger.logWithTag("batch_order", "cart empty")
                // Is Empty Cart
                showProgress(true)
                viewModel.loadCustomerBanks(tradeTransaction?.agentAccountID ?: "")
            }
        }
    }

    /**
     * Builds the create intent from the first entry of fundOrderList only. Example: three orders
     * whose first orderType is non-empty, with transactionType fund_quote_buy, open
     * TWSCreateOrderActivity in CREATE mode with that first order type. A null or empty list
     * returns at once.
     */
    private fun openCreateOrder() {
        val size = tradeTransaction?.fundOrderList?.size ?: 0
        if (size <= 0)
            return

        val orderType = tradeTransaction?.fundOrderList?.get(0)?.orderType
        val orderTransaction = tradeTransaction?.fundOrderList?.get(0)
        val tradeOrigin = tradeTransaction?.transactionType

        // The origin check repeats the one in checkBatchOrderStatus, so this method does nothing
        // if called for any other transaction type.
        if (!orderType.isNullOrEmpty() &&
                (tradeOrigin == "outstanding" || tradeOrigin == "fund_quote_buy") &&
                orderTransaction != null) {
            val intent = Intent(activity, TWSCreateOrderActivity::class.java)
            intent.putExtra(KEY_TRADE_TRANSACTION, tradeTransaction)
            intent.putExtra("actionType", "CREATE")
            intent.putExtra("orderType", tradeTransaction?.fundOrderList?.get(0)?.orderType)
            startActivityForResult(intent, createOrderRequestCode)
        }
    }

    /**
     * Entry point for the batch_order_pra type once the cart is loaded. A non-empty cart asks to
     * overwrite it first. An empty or null cart shows progress and updates the plan by planID, or
     * by an empty id if there is none. The progress stays visible until an observer calls
     * dismissProgress.
     */
    private fun handleCartError(cartList: TWSCartList?) {
        if (!cartList?.message.isNullOrEmpty()) {
            DebugLogger.logWithTag("batch_order_pra", "cart not empty ")
            // Is Not Empty Cart -> Open Modal Overwrite Cart
            showOverwriteCartDialog()
            return
        }
        DebugLogger.logWithTag("batch_order_pra", "cart empty")
        // Is Empty Cart
        showProgress(true)
        viewModel.updatePlan(tradeTransaction?.planID ?: "")
    }

    /**
     * Same shape as handleCartError, used for batch_order_top_up. It calls updatePlanAmount with
     * the transaction amount, defaulting to 0.0 when the transaction or the amount is null.
     */
    private fun handleTopUpBatchOrder(cartList: TWSCartList?) {
        if (!cartList?.message.isNullOrEmpty()) {
            // Is Not Empty Cart -> Open Modal Overwrite Cart
            showOverwriteCartDialog()
            return
        }
        showProgress(true)
        viewModel.updatePlanAmount(tradeTransaction?.planID ?: "", tradeTransaction?.amount ?: 0.0)
    }

    /**
     * Opens TWSCreateOrderActivity in CREATE mode for the order type picked in the order sheet.
     * activity?.let skips this when the fragment has no activity.
     */
    private fun openCheckout(orderType: String) {
        activity?.let {
            val intent = Intent(it, TWSCreateOrderActivity::class.java)
            intent.putExtra(KEY_TRADE_TRANSACTION, tradeTransaction)
            intent.putExtra("actionType", "CREATE")
            intent.putExtra("orderType", orderType)
            startActivityForResult(intent, createOrderRequestCode)
        }
    }

    /**
     * Runs when the enabled bottom button is tapped. If any cart item was created as pra (compared
     * case-insensitively), date slips are loaded first so the PRA dates can be checked. Otherwise
     * cancelOrder runs directly, and the getCancelSuccess observer opens checkout when it reports
     * true.
     */
    private fun handleBatchOrder() {
        val hasPraOrder = viewModel.getCartListData().any { it.created_type.toLowerCase() == "pra" }

        if (hasPraOrder) {
            viewModel.loadDateslips(tradeTransaction?.agentAccountID)
        } else {
            viewModel.cancelOrder(tradeTransaction?.agentAccountID ?: "")
        }
    }

    /**
     * The two flags start MainActivity in a new task and clear the existing one, so the back
     * stack, including this screen, is removed.
     */
    private fun openMain() {
        activity?.let {
            val intent = Intent(it, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * The result returns under modelPortRequestCode. onActivityResult then replaces the order list
     * with the chosen model portfolio.
     */
    private fun openModelPort(tradeTransaction: TradingTransactionDao?) {
        activity?.let {
            val intent = Intent(it, BatchOrderModelPortActivity::class.java)
            intent.putExtra(KEY_TRADE_TRANSACTION, tradeTransaction)
            startActivityForResult(intent, modelPortRequestCode)
        }
    }

    /**
     * Opens the error screen with mPINError set. The getTradingError observer uses it.
     */
    private fun openPinError() {
        val intent = Intent(context, TWSHandlerErrorActivity::class.java)
        intent.putExtra("mPINError", true)
        startActivityForResult(intent, pinErrorRequestCode)
    }

    /**
     * Does nothing for an empty list. tradeOrigin becomes fund only for fund_quote_buy, and plan
     * for every other type, including null. Checkout results come back under checkoutRequestCode.
     */
    private fun openCheckoutPage(it: List<TWSCartListData>) {
        if (it.isNotEmpty()) {
            FinalyticHandler.trackCustomClicked(tag, "click_checkout_order", "on_click", "trade_flow", null)
            val intent = Intent(activity, TWSOrderCheckoutActivity::class.java)
            intent.putExtra(KEY_TRADE_TRANSACTION, tradeTransaction)
            intent.putExtra("planID", tradeTransaction?.planID)
            intent.putExtra("userID", tradeTransaction?.userId)
            intent.putExtra("agent_account_id", tradeTransaction?.agentAccountID)
            intent.putExtra("agent", tradeTransaction?.agent)
            intent.putExtra("planType", tradeTransaction?.planType)
            intent.putExtra("tradeOrigin", when (tradeTransaction?.transactionType) {
                "fund_quote_buy" -> "fund"
                else -> "plan"
            })
            startActivityForResult(intent, checkoutRequestCode)
        }
    }

    /**
     * Shown whenever a batch flow finds orders already in the cart. Confirming sends a delete with
     * an empty order id, defaulting agent to evnovel when the transaction has none. Cancelling
     * only sets the confirm flag and leaves the cart as it is.
     */
    private fun showOverwriteCartDialog() {
        FinalyticHandler.trackCustomClickedWithExtras(tag, "open", "on_load", "trade_flow", "alert_overwrite_cart", "", tradeTransaction?.goalSlot?.toString())
        // Drop a stale overwrite dialog before building a new one
        if (batchOrderReplaceDialog?.dialog?.isShowing != false) {
            batchOrderReplaceDialog?.dismiss()
        }

        val builder: AlertDialogFragment.Builder = AlertDialogFragment.Builder()
        builder.setTitle(Contextor.getInstance().context.getString(R.string.text_batch_order_replace_order_title))
        builder.setMessage(Contextor.getInstance().context.getString(R.string.text_batch_order_replace_order_detail))
        builder.setPositiveButtonText(Contextor.getInstance().context.getString(R.string.text_batch_order_replace_order_positive))
        builder.setNegativeButtonText(Contextor.getInstance().context.getString(R.string.btn_txt_cancel))
        builder.setCancelable(false)
        builder.setListener(object : DialogListener {
            override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                FinalyticHandler.trackCustomClickedWithExtras(tag, "click_cancel_overwrite_cart", "on_click", "trade_flow", "alert_overwrite_cart", "", tradeTransaction?.goalSlot?.toString())
                dialog?.dismiss()
                viewModel.setConfirmFlag(true)
            }

            override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                FinalyticHandler.trackCustomClickedWithExtras(tag, "click_confirm_overwrite_cart", "on_click", "trade_flow", "alert_overwrite_cart", "", tradeTransaction?.goalSlot?.toString())
                deleteOrderRequest(TWSDeleteOrderBody("",
                    tradeTransaction?.userId ?: "",
                    tradeTransaction?.agentAccountID ?: "",
                    tradeTransaction?.agent ?: "evnovel"))
                dialog?.dismiss()
            }
        })
        batchOrderReplaceDialog = builder.build()
        batchOrderReplaceDialog?.show(childFragmentManager, "batch_order_replace")
    }

    /**
     * Shown after a batch-order creation error. Its only button sets the confirm flag, dismisses
     * the dialog and returns to MainActivity through openMain.
     */
    private fun showCreateOrderError() {
        val builder: AlertDialogFragment.Builder = AlertDialogFragment.Builder()
        builder.setTitle(Contextor.getInstance().context.getString(R.string.text_batch_order_create_error_title))
        builder.setMessage(Contextor.getInstance().context.getString(R.string.text_batch_order_create_error_detail))
        builder.setPositiveButtonText(Contextor.getInstance().context.getString(R.string.text_batch_order_create_error_positive))
        builder.setCancelable(false)
        builder.setListener(object : DialogListener {
            override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                viewModel.setConfirmFlag(true)
                dialog?.dismiss()
                openMain()
            }
        })
        batchOrderErrorDialog = builder.build()
        batchOrderErrorDialog?.show(childFragmentManager, "create_batch_order_error")
    }

    /**
     * The sheet receives the current transaction and reports the chosen order type through
     * onItemRemoved. That callback closes the sheet and opens the create screen for the chosen
     * type.
     */
    private fun addOrderSheet() {
        FinalyticHandler.trackCustomClicked(tag, "click_add_order", "on_click", "trade_flow", null)
        val builder: OrderSelectBottomSheet.Builder = OrderSelectBottomSheet.Builder()
        builder.setTransaction(tradeTransaction)
        builder.setListener(object : FlaggedItemListener<String> {
            override fun onItemRemoved(data: String) {
                super.onItemRemoved(data)
                orderSelectSheet?.dismiss()
                openCheckout(data)
            }
        })
        orderSelectSheet = builder.build()
        orderSelectSheet?.show(childFragmentManager, tag)
    }

    /**
     * Information-only dialog for create-order and plan errors; its button just dismisses it. It
     * uses the same fragment tag as showCreateOrderError.
     */
    private fun showCannotCreateOrder() {
        val builder: AlertDialogFragment.Builder = AlertDialogFragment.Builder()
        builder.setTitle(Contextor.getInstance().context.getString(R.string.text_batch_order_can_not_create_order_title))
        builder.setMessage(Contextor.getInstance().context.getString(R.string.text_batch_order_can_not_create_order_detail))
        builder.setPositiveButtonText(Contextor.getInstance().context.getString(R.string.close))
        builder.setCancelable(false)
        builder.setListener(object : DialogListener {
            override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                dialog?.dismiss()
            }
        })
        batchOrderCannotCreateDialog = builder.build()
        batchOrderCannotCreateDialog?.show(childFragmentManager, "create_batch_order_error")
    }

    /**
     * Asks whether to review the PRA model portfolio, with the formatted latest date in the
     * message. If this dialog is already showing, the call only dismisses it and returns without
     * building a new one. The negative button goes on with cancelOrder, the same step the
     * matching-model path takes.
     */
    private fun showModalChangePort(date: String?) {
        FinalyticHandler.trackCustomClickedWithCode(
            tag,
            "open",
            "on_load",
            "trade_flow",
            "alert_pra_modal_chg",
            "slot"
        )
        // Comparing with true means a null fragment or a null inner dialog counts as not showing.
        if (modalChangePortDialog?.dialog?.isShowing == true) {
            modalChangePortDialog?.dialog?.dismiss()
            return
        }

        val builder = AlertDialogFragment.Builder()
        builder.setTitle(Contextor.getInstance().context.getString(R.string.txt_modal_change_port_pra_title))
        builder.setMessage(Contextor.getInstance().context.getString(R.string.txt_modal_change_port_pra_detail, date ?: ""))
        builder.setPositiveButtonText(Contextor.getInstance().context.getString(R.string.txt_modal_change_port_pra_positive_btn))
        builder.setNegativeButtonText(Contextor.getInstance().context.getString(R.string.txt_modal_change_port_pra_negative_btn))
        builder.setIconResId(R.drawable.ic_pie_chart_grey)
        builder.setShowCloseButton(true)
        builder.setCancelable(false)
        builder.setListener(object : DialogListener {
            override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                FinalyticHandler.trackCustomClickedWithCode(
                    tag,
                    "click_cancel_check_pra_model",
                    "on_click",
                    "trade_flow",
                    "alert_pra_modal_chg",
                    "slot"
                )
                dialog?.dismiss()
                viewModel.cancelOrder(tradeTransaction?.agentAccountID ?: "")
            }

            override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                FinalyticHandler.trackCustomClickedWithCode(
                    tag,
                    "click_check_pra_model",
                    "on_click",
                    "trade_flow",
                    "alert_pra_modal_chg",
                    "slot"
                )
                activity?.run {
                    // The caller of this activity receives RESULT_OK with isModalChangePortPRA set
                    // to true. The dialog is dismissed after finish has been requested.
                    setResult(Activity.RESULT_OK, Intent().putExtra("isModalChangePortPRA", true))
                    finish()
                }
                dialog?.dismiss()
            }
        })
        modalChangePortDialog = builder.build()
        modalChangePortDialog?.show(childFragmentManager, "modal_pra_change_port")
    }

    /**
     * Used by every whole-cart delete, each of which sends a body whose order id is empty.
     */
    private fun deleteOrderRequest(deleteOrderBody: TWSDeleteOrderBody) {
        viewModel.deleteOrder(deleteOrderBody)
    }

    /**
     * Used only by deleteOrderAction, for a single clicked item.
     */
    private fun cancelOrderRequest(body: TWSDeleteOrderBody) {
        viewModel.cancelOrderRequest(body)
    }

    /**
     * Sheet for expired date slips. The listener tells the two buttons apart by comparing the
     * clicked view id with the ids of the buttons found in the sheet's view. Each button opens a
     * confirm dialog whose message includes items.size, and the request is sent only on confirm.
     */
    private fun showDateSlips(items: List<TWSDateslip>) {
        val builder = DateSlipBottomSheetFragment.DateSlipBottomSheetBuilder()
        builder.setListener(object : FundActionListener {
            override fun onActionClicked(view: View) {
                val id = view.id
                if (id == dateSlipSheet?.view?.findViewById<AppCompatButton>(R.id.btnDateSlipChangeToNextDate)?.id) {
                    showAlertSheet(
                        title = getString(R.string.txt_modal_change_date_alert_title),
                        message = getString(R.string.txt_modal_change_date_alert_msg, items.size),
                        positiveText = getString(R.string.txt_modal_change_date_alert_pos_btn),
                        negativeText = getString(R.string.txt_modal_change_date_alert_nag_btn)
                    ) {
                        tradeTransaction?.agentAccountID?.let {
                            showProgress(true)
                            // Moves the slips to the next date using filterDifferentDates(items).
                            // The as? cast passes null instead of throwing when that result is not
                            // an ArrayList. Nothing is sent when agentAccountID is null.
                            viewModel.submitExpiredOrderPortfolio(TWSExpiredOrderMain(it, viewModel.filterDifferentDates(items) as? ArrayList<TWSDateslip>))
                        }
                    }
                } else if (id == dateSlipSheet?.view?.findViewById<AppCompatButton>(R.id.btnDateSlipDeleteOrder)?.id) {
                    showAlertSheet(
                        title = getString(R.string.txt_modal_change_date_alert_del_title),
                        message = getString(R.string.txt_modal_change_date_alert_del_msg, items.size),
                        positiveText = getString(R.string.txt_modal_change_date_alert_del_pos_btn),
                        negativeText = getString(R.string.txt_modal_change_date_alert_del_nag_btn)
                    ) {
                        tradeTransaction?.agentAccountID?.let {
                            showProgress(true)
                            // Deletes the expired orders using toOrderIdList(items), with the same
                            // as? cast to ArrayList.
                            viewModel.submitExpiredOrder(TWSExpiredOrderMain(it, viewModel.toOrderIdList(items) as? ArrayList<TWSDateslip>))
                        }
                    }
                }
            }
        })
        // The sheet gets a copy of the items. The two false flags differ from the PRA variant,
        // which passes true for both.
        dateSlipSheet = builder.build(ArrayList(items), false, false)
        dateSlipSheet?.show(childFragmentManager, tag)
    }

    /**
     * PRA variant, opened when slips with differing dates are found. Only the change-to-next-date
     * button is handled. On confirm it calls checkAgentStatus and tracks the click, but only when
     * agentAccountID is set.
     */
    private fun showDateSlipsPra(items: List<TWSDateslip>) {
        val builder = DateSlipBottomSheetFragment.DateSlipBottomSheetBuilder()
        builder.setListener(object : FundActionListener {
            override fun onActionClicked(view: View) {
                if (view.id == dateSlipSheet?.view?.findViewById<AppCompatButton>(R.id.btnDateSlipChangeToNextDate)?.id) {
                    showAlertSheet(
                        title = getString(R.string.txt_modal_change_date_alert_title),
                        message = getString(R.string.txt_modal_change_date_alert_msg, items.size),
                        positiveText = getString(R.string.txt_modal_change_date_alert_pos_btn),
                        negativeText = getString(R.string.txt_modal_change_date_alert_nag_btn)
                    ) {
                        if (tradeTransaction?.agentAccountID != null) {
                            showProgress(true)
                            viewModel.checkAgentStatus(tradeTransaction?.agentAccountID)
                            FinalyticHandler.trackCustomClicked(tag, "click_change_pra_date", "on_click", "trade_flow", "alert_pra_invalid_date")
                        }
                    }
                }
            }
        })
        dateSlipSheet = builder.build(ArrayList(items), true, true)
        dateSlipSheet?.show(childFragmentManager, tag)
    }

    /**
     * Confirmation helper for the date-slip sheets. A call made while messageDialog is showing is
     * dropped without notice. The positive button closes both the dialog and the date-slip sheet
     * before action runs.
     */
    private fun showAlertSheet(
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        action: () -> Unit
    ) {
        if (messageDialog?.dialog?.isShowing == true)
            return

        val builder: MessageDialogFragment.Builder = MessageDialogFragment.Builder()
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setShowCloseButton(false)
        builder.setPositiveButtonText(positiveText)
        builder.setNegativeText(negativeText)
        builder.setCancelable(true)
        builder.setListener(object : DialogListener {
            override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                dialog?.dismiss()
                dateSlipSheet?.dismiss()
                action()
            }
        })
        messageDialog = builder.build()
        messageDialog?.show(childFragmentManager, tag)
    }

    /**
     * Same guard and positive behaviour as showAlertSheet, but with a red exclamation icon and an
     * optional negative label. A null negativeText is passed to the builder as an empty string.
     */
    private fun showMessageDialog(
        title: String,
        message: String,
        positiveText: String,
        negativeText: String? = null,
        action: () -> Unit
    ) {
        if (messageDialog?.dialog?.isShowing == true)
            return

        val builder: MessageDialogFragment.Builder = MessageDialogFragment.Builder()
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setIconResId(R.drawable.ic_exclamation_circle_red_40)
        builder.setShowCloseButton(false)
        builder.setPositiveButtonText(positiveText)
        builder.setNegativeText(negativeText ?: "")
        builder.setCancelable(true)
        builder.setIconVisible(true)
        builder.setListener(object : DialogListener {
            override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                dialog?.dismiss()
                dateSlipSheet?.dismiss()
                action()
            }
        })
        messageDialog = builder.build()
        messageDialog?.show(childFragmentManager, tag)
    }

    /**
     * Redraws the screen from a TWSCartList. A non-empty message list shows the orders, builds a
     * new adapter with its clicks wired, and enables the bottom button to run handleBatchOrder. An
     * empty list hides the orders, disables the button with a no-op listener and shows the empty
     * layout. A null cart only sets the count text, leaving visibility unchanged.
     */
    private fun updateCartList(cartList: TWSCartList?) {
        FinalyticHandler.trackCustomClickedWithExtras(tag, "open", "on_load", "trade_flow", "order", "", tradeTransaction?.goalSlot?.toString())
        if (cartList != null) {
            val message = cartList.message
            if (message.isNotEmpty()) {
                btn_delete_order.visibility = View.VISIBLE
                layout_no_order.visibility = View.GONE
                btnAddNewOrder.visibility = View.VISIBLE
                layout_order.visibility = View.VISIBLE
                layout_bottom.apply {
                    isEnabled = true
                    background = resources.getDrawable(R.drawable.button_yellow_square, null)
                    setOnClickListener { handleBatchOrder() }
                }
                btn_order_validate.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_arrow_right_darkgrer, 0
                )
                // activity!! throws if a cart update arrives while the fragment has no activity.
                btn_order_validate.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.font_color_dark
                    )
                )
                cartAdapter = TWSCartListAdapter(
                    activity!!,
                    message
                )
                // The list setup and the click wiring are skipped when the adapter reports no
                // items.
                if (cartAdapter!!.itemCount > 0) {
                    list_cart_order.apply {
                        isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                        adapter = cartAdapter
                    }
                    // doOnNext runs the matching action for each click the adapter emits, and
                    // subscribe() starts each stream.
                    cartAdapter!!.getDeleteClicks().doOnNext(deleteOrderAction).subscribe()
                    cartAdapter!!.getEditClicks().doOnNext(editOrderAction).subscribe()
                    cartAdapter!!.notifyDataSetChanged()
                }
            } else {
                layout_bottom.apply {
                    isEnabled = false
                    background = resources.getDrawable(R.drawable.button_light_grey_square, null)
                    setOnClickListener { }
                }
                btn_order_validate.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_arrow_right_grey, 0
                )
                btn_order_validate.setTextColor(
                    ContextCompat.getColor(
                        activity!!,
                        R.color.font_color_light
                    )
                )
                layout_no_order.visibility = View.VISIBLE
                btnAddNewOrder.visibility = View.GONE
                layout_order.visibility = View.GONE
                btn_delete_order.visibility = View.GONE
            }
            // The header count is the size of message, so a cart with three orders shows (3).
            txt_plan_detail.text = "รายการคำสั่ง (${message.size})"
        } else {
            txt_plan_detail.text = "รายการคำสั่ง (0)"
        }
    }

    /**
     * Sets the plan title from planName and resets the count to 0. updateCartList overwrites the
     * count once the cart arrives.
     */
    private fun updatePlanHeader() {
        tradeTransaction?.let {
            txt_title_plan.text = "แผน ${it.planName}"
            txt_plan_detail.text = "รายการคำสั่ง (0)"
        }
    }

    /**
     * Parses the HTTP error body as TWSErrorHandlingDAO and branches on its status. 403 opens the
     * error screen under finishRequestCode, whose result finishes the activity, and 500 opens it
     * under errorRequestCode. A throwable that is not an HttpException, or a missing response or
     * body, throws inside the try and is only logged.
     */
    private fun handleCartRequestError(throwable: Throwable?) {
        try {
            val errorResBody = (throwable as HttpException).response()!!.errorBody()!!.string()
            val errorRes = Gson().fromJson(errorResBody, TWSErrorHandlingDAO::class.java)
            when (errorRes.status) {
                "403" -> {
                    val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                    intent.putExtra("mData", errorResBody)
                    startActivityForResult(intent, finishRequestCode)
                }
                "500" -> {
                    val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                    intent.putExtra("mData", errorResBody)
                    startActivityForResult(intent, errorRequestCode)
                }
                else -> {
                    // For any other status, a non-cancelable AlertDialog naming the status is kept
                    // in alertDialog, so its button can dismiss it. The button only closes the
                    // dialog.
                    alertDialogBuilder = AlertDialog.Builder(activity).setCancelable(false)
                        .setTitle("เกิดข้อผิดพลาด Error")
                        .setMessage("${errorRes.status} กรุณาตรวจสอบข้อมูล และลองใหม่อีกครั้ง")
                        .setNegativeButton(
                            "ลองอีกครั้ง"
                        ) { _, _ ->
                            alertDialog?.dismiss()
                        }
                    alertDialog = alertDialogBuilder?.create()
                    alertDialog?.show()
                }
            }
        } catch (e: Exception) {
            Log.e(tag, "errorHandler : ${e.message}")
        }
    }

    /**
     * Turns the pull-to-refresh spinner on before the request. The getCartList, getThrowable and
     * getCartError observers turn it off again.
     */
    private fun loadCart(agentAccountId: String?) {
        swiperefresh.isRefreshing = true
        viewModel.loadCartList(agentAccountId)
    }

    /**
     * Routes results from the child screens by request code, ignoring codes that have no branch
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            createOrderRequestCode -> {
                // The cart is reloaded only on RESULT_OK, but reset runs whatever the result.
                if (resultCode == Activity.RESULT_OK) {
                    loadCart(tradeTransaction?.agentAccountID)
                }
                tradeTransaction?.reset()
            }
            checkoutRequestCode -> {
                if (resultCode != Activity.RESULT_OK) return
                // The checkout screen reports through data.data. order reloads the cart and stays
                // on this screen. plan passes RESULT_OK with plan on to this activity's caller and
                // finishes. With no data the text is null, which matches neither and returns.
                if (data?.data.toString() == "order") {
                    loadCart(tradeTransaction?.agentAccountID)
                    return
                }
                if (data?.data.toString() != "plan") return
                val result = Intent()
                result.data = Uri.parse("plan")
                activity?.setResult(Activity.RESULT_OK, result)
                activity?.finish()
            }
            modelPortRequestCode -> {
                if (resultCode != Activity.RESULT_OK || data == null) return
                // The result must carry a model_port extra, or the !! throws. The new list
                // replaces fundOrderList, and transactionType becomes batch_order. The cart reload
                // then lets the cart observer take the batch path whenever isBatchOrderType
                // accepts that type.
                tradeTransaction?.fundOrderList = data.getParcelableExtra<ModelPortListDao>("model_port")!!.modelPortList
                tradeTransaction?.transactionType = "batch_order"
                viewModel.setConfirmFlag(false)
                loadCart(tradeTransaction?.agentAccountID)
            }
            // Reached after the 403 error screen, and closes the hosting activity whatever the
            // result code.
            finishRequestCode -> {
                activity?.finish()
            }
            // 1210 is the request code used when opening the suitability web view. Suitability is
            // reloaded whatever the result.
            1210 -> {
                viewModel.loadSuitability(tradeTransaction?.agentAccountID)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tws_order, container, false)
    }

    /**
     * Observers are registered before initViews starts the first loads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        initViews()
    }

    /**
     * Order matters here. The confirm flag is cleared first, then the listeners are set. Next, the
     * create screen may open for outstanding or fund_quote_buy, and finally the batch-order types
     * and the cart are loaded.
     */
    fun initViews() {
        viewModel.setConfirmFlag(false)

        btnBack.setOnClickListener {
            onBackPressedAction()
        }

        btn_add_order.setOnClickListener {
            addOrderSheet()
        }

        btnAddNewOrder.setOnClickListener {
            addOrderSheet()
        }

        // Delete-all asks for confirmation, showing the item count, then sends one delete with an
        // empty order id. It does nothing when the cart data is null or empty.
        btn_delete_order.setOnClickListener {
            val list = viewModel.getCartListData()
            if (!list.isNullOrEmpty()) {
                val builder = MessageDialogFragment.Builder()
                builder.setCancelable(false)
                builder.setTitle(getString(R.string.txt_cart_dialog_delete_all_title, list.size))
                builder.setMessage(getString(R.string.txt_cart_dialog_delete_all_message, list.size))
                builder.setPositiveButtonText(getString(R.string.txt_cart_dialog_delete_confirm_button))
                builder.setNegativeText(getString(R.string.txt_cart_dialog_cancel_button))
                builder.setListener(object : DialogListener {
                    override fun onNegativeClickWithDialog(view: View, dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onPositiveClickWithDialog(view: View, dialog: Dialog?) {
                        FinalyticHandler.trackCustomClicked(tag, "click_confirm_remove_all_order", "on_click", "trade_flow", null)
                        deleteOrderRequest(
                            TWSDeleteOrderBody(
                                "",
                                tradeTransaction?.userId ?: "",
                                tradeTransaction?.agentAccountID ?: "",
                                tradeTransaction?.agent ?: "evnovel"
                            )
                        )
                        dialog?.dismiss()
                    }
                })
                builder.build().show(childFragmentManager, tag)
            }
        }

        btnModelPort.setOnClickListener {
            FinalyticHandler.trackCustomClickedWithExtras(tag, "click_show_port_model_cart", "on_click", "trade_flow", "order", "", tradeTransaction?.goalSlot?.toString())
            openModelPort(tradeTransaction)
        }

        // Pull-to-refresh resets the header and reloads the cart.
        swiperefresh.setOnRefreshListener {
            updatePlanHeader()
            loadCart(tradeTransaction?.agentAccountID)
        }
        checkBatchOrderStatus()
        updatePlanHeader()
        viewModel.loadBatchOrderTypes()
        loadCart(tradeTransaction?.agentAccountID)
    }

    /**
     * With an empty or null cart, the screen closes at once with RESULT_CANCELED. Otherwise the
     * user must confirm leaving, and the same result is then set before finishing.
     */
    fun onBackPressedAction() {
        if (viewModel.getCartListData().isNullOrEmpty()) {
            activity?.run {
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
        } else {
            showMessageDialog(
                title = getString(R.string.txt_cart_modal_exit_title),
                message = getString(R.string.txt_cart_modal_exit_desc),
                positiveText = getString(R.string.txt_cart_modal_confirm_exit),
                negativeText = getString(R.string.txt_cart_modal_cancel_exit)
            ) {
                activity?.run {
                    setResult(Activity.RESULT_CANCELED, Intent())
                    finish()
                }
            }
        }
    }

    /**
     * Registers every observer. Most of them first clear the progress indicator, then reload the
     * cart, start the next step of a flow, or show an error.
     */
    fun observeViewModel() {
        // Main dispatcher. After each cart load it redraws the list and, for batch-order types,
        // hands off to the top-up, PRA or default batch path. The top-up and PRA paths return
        // early. Every other batch type requests the trade date, passing the fund orders converted
        // by AmountUtil.toBatchOrderTrades.
        viewModel.getCartList().observe(this, Observer<TWSCartList> {
            if (swiperefresh.isRefreshing)
                swiperefresh.isRefreshing = false
            updateCartList(it)
            if (viewModel.isBatchOrderType(tradeTransaction?.transactionType)) {
                when (tradeTransaction?.transactionType) {
                    "batch_order_top_up" -> {
                        handleTopUpBatchOrder(viewModel.getCartListValue())
                        return@Observer
                    }
                    "batch_order_pra" -> {
                        handleCartError(viewModel.getCartListValue())
                        return@Observer
                    }
                }
                viewModel.loadBatchOrder(
                    tradeTransaction?.agentAccountID ?: "",
                    AmountUtil.toBatchOrderTrades(tradeTransaction?.fundOrderList)
                )
            }
        })

        // The model-portfolio button is shown only when the plan's risk level is in the returned
        // list. A null list leaves its visibility unchanged.
        viewModel.getTradeTypes().observe(this, Observer<List<String>> {
            it?.let {
                btnModelPort.visibility = if (tradeTransaction?.planRiskLevel in it) View.VISIBLE else View.GONE
            }
        })

        // hasBatchOrder is true only when transactionType is batch_order and fundOrderList is
        // non-null, so other batch types never create orders from here.
        viewModel.getBatchOrderTradeDate().observe(this, Observer<BatchOrderTradeDateResponseDao> {
            handleBatchOrderFlag(
                viewModel.getCartListValue(),
                tradeTransaction?.transactionType == "batch_order" && tradeTransaction?.fundOrderList != null
            )
        })

        // Only the first bank in the list is used to build the create bodies. A null or empty list
        // stops the flow at this point.
        viewModel.getCustomerBanks().observe(this, Observer<List<TWSCustomerBankData>> {
            if (!it.isNullOrEmpty()) {
                viewModel.buildCreateOrderBodies(tradeTransaction, viewModel.getBatchOrderTradeDateValue(), it[0])
            }
        })

        // Each list of built bodies is submitted in one call.
        viewModel.getCreateOrderBodies().observe(this, Observer<List<TWSCreatOrderPostBody>> {
            it?.let { viewModel.submitCreateOrders(it) }
        })

        // A non-null result resets the transaction, sets the confirm flag and reloads the cart so
        // the new orders appear.
        viewModel.getCreateOrders().observe(this, Observer<ArrayList<TWSCreatOrder>> {
            if (it != null) {
                dismissProgress()
                tradeTransaction?.reset()
                viewModel.setConfirmFlag(true)
                loadCart(tradeTransaction?.agentAccountID)
            }
        })

        // Every delete result, whether for one item or for the whole cart, reloads the cart.
        viewModel.getDeleteOrderResult().observe(this, Observer<TWSDeleteOrder> {
            loadCart(tradeTransaction?.agentAccountID)
        })

        // Reloads the cart whatever the Boolean value is.
        viewModel.getStatusResult().observe(this, Observer<Boolean> {
            dismissProgress()
            viewModel.setConfirmFlag(true)
            loadCart(tradeTransaction?.agentAccountID)
        })

        viewModel.getPlanUpdated().observe(viewLifecycleOwner, Observer<Boolean> {
            dismissProgress()
            viewModel.setConfirmFlag(true)
            loadCart(tradeTransaction?.agentAccountID)
        })

        // Passes the error to handleErrorResponse, using 0 and empty strings for missing fields,
        // then finishes the activity.
        viewModel.getTimeUnavailableError().observe(this, Observer<TwsHandleBcpDao> {
            it?.run {
                handleErrorResponse(
                    activity,
                    errorType ?: 0,
                    errorDetail ?: "",
                    errorTitle ?: ""
                )
                activity?.finish()
            }
        })

        // Only the exact text error opens the generic error screen; other values are ignored.
        viewModel.getErrorText().observe(this, Observer<String> {
            if (it == "error") {
                val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                intent.putExtra("mData", "")
                startActivityForResult(intent, errorRequestCode)
            }
        })

        // A batch-order error empties the whole cart with an empty-id delete, then shows the error
        // dialog, whose button leads back to MainActivity.
        viewModel.getBatchOrderError().observe(this, Observer<BaseErrorResponseLegacy> {
            dismissProgress()
            deleteOrderRequest(
                TWSDeleteOrderBody(
                    "",
                    tradeTransaction?.userId ?: "",
                    tradeTransaction?.agentAccountID ?: "",
                    tradeTransaction?.agent ?: "evnovel"
                )
            )
            showCreateOrderError()
        })

        // Stops the spinner and progress, then lets handleCartRequestError choose a screen or
        // dialog from the HTTP status.
        viewModel.getThrowable().observe(this, Observer<Throwable> {
            if (swiperefresh.isRefreshing)
                swiperefresh.isRefreshing = false
            dismissProgress()
            handleCartRequestError(it)
        })

        // The cart, delete and trading error observers share the same generic alert, and its close
        // button only dismisses it.
        viewModel.getCartError().observe(this, Observer<BaseErrorResponseLegacy> {
            if (swiperefresh.isRefreshing)
                swiperefresh.isRefreshing = false
            dismissProgress()
            showAlertDialog(
                getString(R.string.txt_error_title_something_wrong),
                getString(R.string.error_service_not_found),
                object : DialogListener {
                    override fun onCloseClick(view: View) {
                        dismissAlertDialog()
                    }
                })
        })

        viewModel.getCreateOrderError().observe(this, Observer<BaseErrorResponseLegacy> {
            dismissProgress()
            showCannotCreateOrder()
        })

        viewModel.getDeleteError().observe(this, Observer<BaseErrorResponseLegacy> {
            dismissProgress()
            showAlertDialog(
                getString(R.string.txt_error_title_something_wrong),
                getString(R.string.error_service_not_found),
                object : DialogListener {
                    override fun onCloseClick(view: View) {
                        dismissAlertDialog()
                    }
                })
        })

        viewModel.getTradingErrorDao().observe(this, Observer<TWSErrorHandlingDAO> {
            dismissProgress()
            showAlertDialog(
                getString(R.string.txt_error_title_something_wrong),
                getString(R.string.error_service_not_found),
                object : DialogListener {
                    override fun onCloseClick(view: View) {
                        dismissAlertDialog()
                    }
                })
        })

        // A failed plan update sets the confirm flag and shows the cannot-create dialog.
        viewModel.getPlanError().observe(this, Observer<BaseErrorResponseLegacy> {
            dismissProgress()
            viewModel.setConfirmFlag(true)
            showCannotCreateOrder()
        })

        viewModel.getBaseErrorResponse().observe(viewLifecycleOwner, Observer<BaseErrorResponse> {
            dismissProgress()
            showErrorDialog()
        })

        // Only true opens checkout. It passes the current cart data, and openCheckoutPage ignores
        // an empty list.
        viewModel.getCancelSuccess().observe(this, Observer<Boolean> {
            dismissProgress()
            if (it) {
                dateSlipSheet?.dismiss()
                viewModel.getCartListData()?.let { list -> openCheckoutPage(list) }
            }
        })

        // Like getExpiredOrderUpdated and getUpdateResult, this observer calls loadCartList
        // directly rather than loadCart, so the refresh spinner is not turned on for the reload.
        viewModel.getPortfolioUpdated().observe(this, Observer<Boolean> {
            dismissProgress()
            dateSlipSheet?.dismiss()
            if (it) {
                viewModel.loadCartList(tradeTransaction?.agentAccountID)
            }
        })

        // After the PIN status arrives, the observer shows progress again and checks the agent
        // status, but only when an account id exists.
        viewModel.getPinStatus().observe(this, Observer<TWSPINStatus> {
            dismissProgress()
            tradeTransaction?.agentAccountID?.let { agentAccountId ->
                showProgress(true)
                viewModel.checkAgentStatus(agentAccountId)
            }
        })

        viewModel.getExpiredOrderUpdated().observe(this, Observer<Boolean> {
            dismissProgress()
            dateSlipSheet?.dismiss()
            if (it) {
                viewModel.loadCartList(tradeTransaction?.agentAccountID)
            }
        })

        // Opens the error screen, without a request code, only when the flag is true.
        viewModel.getGeneralErrorFlag().observe(this, Observer<Boolean> {
            dismissProgress()
            if (it) {
                val intent = Intent(activity, TWSHandlerErrorActivity::class.java)
                startActivity(intent)
            }
        })

        // Date slips from this stream open showDateSlips, whose buttons move or delete the expired
        // orders.
        viewModel.getDateslipResult().observe(this, Observer<List<TWSDateslip>> {
            dismissProgress()
            showDateSlips(it)
        })

        viewModel.getTradingError().observe(this, Observer<TWSErrorHandlingDAO> {
            dismissProgress()
            openPinError()
        })

        // Information dialog with no negative label. Its button dismisses the dialog and reloads
        // the cart.
        viewModel.getModalErrorMessage().observe(this, Observer<String> { message ->
            dismissProgress()
            showMessageDialog(
                title = getString(R.string.txt_modal_change_date_alert_error_title),
                message = message,
                positiveText = getString(R.string.txt_modal_change_date_alert_error_positive_btn)
            ) {
                messageDialog?.dismiss()
                viewModel.loadCartList(tradeTransaction?.agentAccountID)
            }
        })

        viewModel.getTradingModalError().observe(this, Observer<TWSErrorHandlingDAO> {
            dismissProgress()
            val title: String
            val message: String
            // Error code E010 gets a fixed message about the PRA model change. Any other code
            // shows the server's message, or an empty text when it is null.
            if (it.error_code == "E010") {
                title = getString(R.string.txt_modal_change_port_pra_error_text_title)
                message = getString(R.string.txt_modal_change_port_pra_error_text_detail)
            } else {
                title = getString(R.string.txt_modal_change_date_alert_error_title)
                message = it.message ?: ""
            }
            showMessageDialog(
                title = title,
                message = message,
                positiveText = getString(R.string.txt_modal_change_date_alert_error_positive_btn)
            ) {
                messageDialog?.dismiss()
                viewModel.loadCartList(tradeTransaction?.agentAccountID)
            }
        })

        // Suitability is requested before its observer is attached. LiveData still delivers the
        // latest value to an observer that starts later.
        viewModel.loadSuitability(tradeTransaction?.agentAccountID)

        viewModel.getSuitability().observe(this, Observer<SuitabilityResponseDAO> {
            // Only the three status strings are handled, each compared exactly as written. Any
            // other value leaves the banner as it was. The warning and expired cases store it.url
            // through setCurrentAccountId for the banner's button.
            when (viewModel.getOrderStatus(it.canOrderIn, it.isWarning)) {
                "wanring" -> {
                    viewModel.setCurrentAccountId(it.url)
                    customLayoutSuitabilityExpired.setWarningSuitLayout(it.expirySuitabilityDateDesc)
                }
                "normal" -> {
                    customLayoutSuitabilityExpired.visibility = View.GONE
                }
                "expired" -> {
                    viewModel.setCurrentAccountId(it.url)
                    customLayoutSuitabilityExpired.setExpiredSuitLayout(it.expirySuitabilityDateDesc)
                }
            }
        })

        // Opens the web view with the value stored by setCurrentAccountId, or an empty string if
        // none is stored. Its result arrives under 1210 and reloads suitability.
        customLayoutSuitabilityExpired.setCallbackOnClickNewSuit {
            openWebViewForResult(
                WebViewSetting.NormalSetting(
                    getString(R.string.txt_btn_submit_suitability),
                    viewModel.getCurrentAccountId() ?: "",
                    true,
                    false, false, null, false, null, 240, null
                ),
                1210
            )
        }

        // PRA check step. If filterDifferentDates returns any slips, the PRA date-slip sheet opens
        // with them. If it returns none, the flow moves on to loadModalChangePort with the user
        // id.
        viewModel.getDateslipListResult().observe(this, Observer<List<TWSDateslip>> {
            val invalidDates = viewModel.filterDifferentDates(it)
            if (invalidDates.isNotEmpty()) {
                showDateSlipsPra(invalidDates)
                FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "trade_flow", "alert_pra_invalid_date")
            } else {
                viewModel.loadModalChangePort(tradeTransaction?.userId)
            }
        })

        viewModel.getUpdateResult().observe(this, Observer<Boolean> {
            dismissProgress()
            dateSlipSheet?.dismiss()
            if (it) {
                viewModel.loadCartList(tradeTransaction?.agentAccountID)
            }
        })

        // getModalChangePortResult may return null, and then nothing is observed. If
        // isMatchPraModel is false, the change-port dialog shows the formatted latestIvDate. If it
        // is true, cancelOrder runs at once. If it is null, nothing happens.
        viewModel
            .getModalChangePortResult()
            ?.observe(this, Observer<BaseResponseTWS<TWSModalChangePortPRA>> {
                it?.message?.let { message ->
                    message.isMatchPraModel?.let { isMatch ->
                        if (!isMatch) {
                            showModalChangePort(message.latestIvDate.formatDate())
                        } else {
                            viewModel.cancelOrder(tradeTransaction?.agentAccountID ?: "")
                        }
                    }
                }
            })
    }
}
