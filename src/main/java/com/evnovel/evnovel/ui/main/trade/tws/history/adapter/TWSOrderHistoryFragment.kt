/*
 * A screen listing order history for one agent account, with paging, pull-to-refresh, opening an
 * order's detail and cancelling an order. The fragment takes the account id and goal slot from its
 * arguments, starts loads on OrderHistoryViewModel and reacts to the view model's LiveData:
 * results redraw the list, errors become dialogs, and the loading signal triggers a fresh load.
 * Observers are registered before the first load is started. Returning from the detail screen
 * resets paging and reloads, so changes made there show up in the list.
 */
package com.evnovel.evnovel.ui.main.trade.tws.history.adapter

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDataDAO
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDataListDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorOrderValidate
import com.evnovel.evnovel.manager.AnalyticsManager
import com.evnovel.evnovel.ui.main.trade.tws.history.orderhistory.detail.TWSOrderHistoryDetailActivity
import com.google.gson.Gson
import retrofit2.adapter.rxjava.HttpException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.evnovel.evnovel.util.format.DateUtils

class TWSOrderHistoryFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with both values stored in its arguments under the keys that the
         * lazy fields read back, so they are kept if the system recreates the fragment.
         */
        fun newInstance(
            agent_account_id: String,
            planGoalSlot: String
        ): TWSOrderHistoryFragment {
            val bundle = Bundle()
            bundle.putString("agent_account_id", agent_account_id)
            bundle.putString("goalSlot", planGoalSlot)

            return TWSOrderHistoryFragment().apply {
                arguments = bundle
            }
        }
    }

    private val tag = TWSOrderHistoryFragment::class.java.simpleName
    /**
     * Each dialog shown by this screen replaces the builder and dialog held here, so only the most
     * recent dialog can be dismissed through these fields.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null
    private var adapter: OrderHistoryAdapter2? = null

    private val viewModel: OrderHistoryViewModel by lazy {
        ViewModelProviders.of(this).get(OrderHistoryViewModel::class.java)
    }

    private val requestCode: Int = 1000

    /**
     * Missing arguments give an empty id, which stops the first load in onPrimaryAction.
     */
    private val agentAccountId: String by lazy {
        arguments?.getString("agent_account_id") ?: ""
    }

    private val goalSlot: String by lazy {
        arguments?.getString("goalSlot") ?: ""
    }

    /**
     * A single manager shared across view recreations. onDestroyView detaches it, because
     * RecyclerView rejects a manager that is still attached to another view.
     */
    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tws_order_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onTertiaryAction()
        onPrimaryAction()
    }

    override fun onDestroyView() {
        // Detaching the manager lets it be attached to the next RecyclerView. Clearing the adapter
        // makes showOrders build a new adapter for the new view instead of updating one bound to
        // the old view.
        view?.findViewById<RecyclerView>(ViewIds.list_order_history)?.layoutManager = null
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Closes any dialog still open when the fragment comes back, for example on returning from
        // the detail screen.
        dialog?.dismiss()
    }

    /**
     * Wires up refresh and load more, and starts the first load. The progress indicator stays up
     * until the list observer or an error observer dismisses it.
     */
    override fun onPrimaryAction() {
        super.onPrimaryAction()
        showProgress(true)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swiperefresh).setOnRefreshListener {
            showProgress(true)
            // A refresh goes back to the first page before loading, so the list is rebuilt from
            // the start.
            viewModel.resetPaging()
            viewModel.loadOrderHistory(agentAccountId)
        }

        // Only the first load checks the id. Refresh, load more and the activity result load with
        // it even when it is empty.
        if (agentAccountId.isNotEmpty()) {
            viewModel.loadOrderHistory(agentAccountId)
        }
        requireView().findViewById<AppCompatButton>(ViewIds.btn_load_more).setOnClickListener {
            // The next page is only requested while the view model reports more items, so extra
            // taps at the end do nothing.
            if (viewModel.hasMoreItems()) {
                viewModel.nextPage()
                viewModel.loadOrderHistory(agentAccountId)
            }
        }
    }

    override fun onTertiaryAction() {
        super.onTertiaryAction()
        // Runs after each successful load. It shows the load-more button only while more pages
        // exist, redraws the list and stops the swipe spinner.
        viewModel.getOrderDetailLive().observe(viewLifecycleOwner, Observer<TWSOrderHistoryDataDAO> {
            dismissProgress()
            if (viewModel.hasMoreItems()) {
                requireView().findViewById<AppCompatButton>(ViewIds.btn_load_more)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<AppCompatButton>(ViewIds.btn_load_more)?.visibility = View.GONE
            }
            showOrders()
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swiperefresh).isRefreshing = false
        })

        viewModel.getLoading().observe(viewLifecycleOwner, Observer<Boolean> {
            // Every emission of the loading signal, whatever its value, clears the stored list and
            // reloads the current page for this account.
            viewModel.clearList()
            viewModel.loadOrderHistory(agentAccountId)
        })

        // Load failures and cancel failures share one handler. A null value only hides the
        // progress indicator.
        viewModel.getFetchError().observe(viewLifecycleOwner, Observer<Throwable> {
            dismissProgress()
            if (it != null) {
                handleError(it)
            }
        })

        viewModel.getOrderError().observe(viewLifecycleOwner, Observer<Throwable> {
            dismissProgress()
            if (it != null) {
                handleError(it)
            }
        })
    }


    /**
     * Reads the server's error body as TWSErrorHandlingDAO and picks a dialog from its status.
     */
    private fun handleError(error: Throwable?) {
        try {
            // Errors that are not an HttpException, or that have no error body, fail here and get
            // the generic error dialog from the catch below.
            val body = (error as HttpException).response()?.errorBody()!!.string()
            val data = Gson().fromJson(body, TWSErrorHandlingDAO::class.java)

            // A 422 shows a dialog only for error codes E001 and E210. Its message field is itself
            // JSON, parsed again as TWSErrorOrderValidate. A 403 shows the message as sent, with
            // the status in the title. Any other status shows nothing.
            when (data.status) {
                "422" -> {
                    if (data.error_code == "E001" || data.error_code == "E210") {
                        // A matching 422 without a message ends here with no dialog.
                        if (data.message == null) return
                        val dao = Gson().fromJson(data.message, TWSErrorOrderValidate::class.java)
                        dialogBuilder = AlertDialog.Builder(activity)
                        dialogBuilder?.setTitle("เกิดข้อผิดพลาด")
                        dialogBuilder?.setMessage(dao.msg)
                        dialogBuilder?.setNegativeButton("ลองอีกครั้ง") { _: DialogInterface, _: Int ->
                            dialog?.dismiss()
                        }
                        dialogBuilder?.setCancelable(false)
                        dialog = dialogBuilder?.create()
                        dialog?.show()
                    }
                }
                "403" -> {
                    dialogBuilder = AlertDialog.Builder(activity)
                    dialogBuilder?.setTitle("เกิดข้อผิดพลาด ${data.status}")
                    dialogBuilder?.setMessage(data.message)
                    dialogBuilder?.setNegativeButton("ลองอีกครั้ง") { _: DialogInterface, _: Int ->
                        dialog?.dismiss()
                    }
                    dialogBuilder?.setCancelable(false)
                    dialog = dialogBuilder?.create()
                    dialog?.show()
                }
                else -> {

                }
            }
        } catch (e: Exception) {
            Log.e(tag, "errorHandler : ${e.message}")
            showErrorMessageDialog(getString(R.string.txt_error_title_something_wrong),
                getString(R.string.error_please_try_again), getString(R.string.close))
        }
    }


    /**
     * Three cases. The first non-empty result hides the empty view and creates the adapter with
     * its listener. Later non-empty results push the new trade dates and list into that adapter.
     * An empty list updates any existing adapter and shows the empty view.
     */
    private fun showOrders() {
        if (!viewModel.getOrderHistoryList().isEmpty()) {
            if (adapter == null) {
                requireView().findViewById<LinearLayout>(ViewIds.emptyLayout)?.visibility = View.GONE

                requireView().findViewById<RecyclerView>(ViewIds.list_order_history).apply {
                    layoutManager = this@TWSOrderHistoryFragment.layoutManager
                    adapter = OrderHistoryAdapter2(requireActivity(), agentAccountId, viewModel.getTradeDates(), viewModel.getOrderHistoryList()).apply {
                        this@TWSOrderHistoryFragment.adapter = this
                        // The adapter reports row actions as string flags: "view" opens the detail
                        // and "delete" asks to cancel. Any other flag is ignored.
                        listener = (object : FlaggedItemListener<TWSOrderHistoryDataListDAO> {
                            override fun onFlagChanged(flag: String, dao: TWSOrderHistoryDataListDAO?) {
                                super.onFlagChanged(flag, dao)
                                when (flag) {
                                    "view" -> {
                                        openOrderDetail(dao?.order_id)
                                    }
                                    "delete" -> {
                                        showCancelConfirm(dao)
                                    }

                                }
                            }
                        })
                    }
                }
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.emptyLayout)?.visibility = View.GONE
                adapter?.updateData(viewModel.getTradeDates(), viewModel.getOrderHistoryList())
            }
        } else {
            adapter?.updateData(viewModel.getTradeDates(), viewModel.getOrderHistoryList())
            requireView().findViewById<LinearLayout>(ViewIds.emptyLayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Logs the click to analytics, then opens the detail screen with the account, goal slot and
     * order id. It is started for a result so that onActivityResult can reload the list.
     */
    private fun openOrderDetail(orderId: String?) {
        AnalyticsManager.FinalyticHandler.trackCustomClickedWithCode(
                tag,
                "click_open_order_detail",
                "on_click",
                "nter_flow",
                "dividend_detail",
                goalSlot
        )
        startActivityForResult(
                Intent(activity, TWSOrderHistoryDetailActivity::class.java).apply {
                    putExtra("agent_account_id", agentAccountId)
                    putExtra("goalSlot", goalSlot)
                    putExtra("order_id", orderId)
                }, this.requestCode)
    }

    /**
     * Parses the trade date as yyyy-MM-dd and shows it in the confirmation message. A null row
     * shows no dialog.
     */
    private fun showCancelConfirm(dao: TWSOrderHistoryDataListDAO?) {
        if (dao != null) {
            val parseFormat = SimpleDateFormat("yyyy-MM-dd")
            val calendar: Calendar = Calendar.getInstance()
            val date = parseFormat.parse(dao.trade_date)
            calendar.time = date
            // Buddhist Era year, so 2020-03-05 prints with the year as 63.
            dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder?.setTitle("ยกเลิกรายการ")
            dialogBuilder?.setMessage("ยกเลิกรายการ ${dao.order_type} ${dao.fund_name} วันที่ ${DateUtils.formatBuddhistDateFromDate(calendar.time, "dd MMM yy")}")
            // Confirming calls submitCancelOrder with this row's order id. The outcome returns
            // through the order error LiveData or the view model's other LiveData.
            dialogBuilder?.setPositiveButton("ยกเลิกรายการ", CancelOrderClickListener(dao, this))
            dialogBuilder?.setNegativeButton("ปิด") { _: DialogInterface, _: Int ->
                dialog?.dismiss()
            }
            dialogBuilder?.setCancelable(false)
            dialog = dialogBuilder?.create()
            dialog?.show()
        }
    }

    /**
     * A named listener that keeps both the row and the fragment, so the positive button knows
     * which order to cancel.
     */
    private class CancelOrderClickListener(val dao: TWSOrderHistoryDataListDAO, val fragment: TWSOrderHistoryFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            fragment.submitCancelOrder(dao.order_id!!)
        }

    }

    private fun submitCancelOrder(orderId: String) {
        // The progress indicator stays up until an observer dismisses it after the cancel request
        // finishes.
        showProgress(true)
        viewModel.cancelOrder(orderId, agentAccountId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the detail screen, whatever its resultCode, restarts paging and reloads.
        // Other request codes are ignored.
        if (requestCode == this.requestCode) {
            viewModel.resetPaging()
            viewModel.loadOrderHistory(agentAccountId)
        }
    }
}
