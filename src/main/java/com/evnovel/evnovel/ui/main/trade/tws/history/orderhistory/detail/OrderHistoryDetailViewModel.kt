package com.evnovel.evnovel.ui.main.trade.tws.history.orderhistory.detail

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDetailDataDAO
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One order's detail (shared by the detail screen and its fragment) and its cancellation.
 * Statuses and order types arrive as the Thai labels the list shows, so they are matched the same
 * way the history list matches them.
 */
class OrderHistoryDetailViewModel : BaseViewModel() {

    val detailLiveData = MutableLiveData<TWSOrderHistoryDetailDataDAO>()
    val successLiveData = MutableLiveData<Boolean>()
    val orderErrorLiveData = MutableLiveData<Throwable>()

    fun fetchOrderDetail(agentAccountId: String, orderId: String) {
        TWSServiceLegacyManager().fetchOrderHistoryDetail(agentAccountId, orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response?.message?.let { detailLiveData.value = it }
            }, { error ->
                orderErrorLiveData.value = error
            })
    }

    /**
     * A completed cancel publishes true; a failure goes to orderErrorLiveData.
     */
    fun cancelOrder(orderId: String, agentAccountId: String) {
        TWSServiceLegacyManager.cancelOrder(orderId, agentAccountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                successLiveData.value = true
            }, { error ->
                orderErrorLiveData.value = error
            })
    }

    @ColorRes
    fun getStatusColorRes(status: String?): Int {
        val context = Contextor.getInstance().context
        return when (status) {
            context.getString(R.string.txt_success) -> R.color.green
            context.getString(R.string.txt_cancel), context.getString(R.string.txt_unsuccess) -> R.color.red
            else -> R.color.greyFont2
        }
    }

    @DrawableRes
    fun getStatusIconRes(status: String?): Int {
        val context = Contextor.getInstance().context
        return when (status) {
            context.getString(R.string.txt_success) -> R.drawable.ic_history_status_success
            context.getString(R.string.txt_cancel), context.getString(R.string.txt_unsuccess) -> R.drawable.ic_history_status_cancel
            else -> R.drawable.ic_history_status_waiting
        }
    }

    /**
     * Buy, sell ("ขาย") and switch ("สับเปลี่ยน") badges; anything else shows as a buy.
     */
    @DrawableRes
    fun getTypeIconRes(orderType: String?): Int {
        return when (orderType) {
            "ขาย" -> R.drawable.button_tws_sell
            "สับเปลี่ยน" -> R.drawable.button_tws_switching
            else -> R.drawable.button_tws_buy
        }
    }

    /**
     * Orders placed in the app come as "internet"; others are labelled with the fund house name.
     */
    fun mapSourceLabel(source: String?, amcName: String?): String {
        return when (source) {
            "internet" -> "Internet"
            else -> amcName ?: source ?: ""
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or just the date) shown as day, Thai month name and year; text
     * that does not parse is shown as it is.
     */
    fun formatDate(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.split(" ")[0])
            SimpleDateFormat("d MMM yyyy", Locale("th", "TH")).format(parsed!!)
        } catch (e: Exception) {
            date
        }
    }
}
