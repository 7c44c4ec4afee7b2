package com.evnovel.evnovel.ui.main.trade.tws.history.adapter

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDataDAO
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDataListDAO
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Pages through the account's order history. Pages are appended to one list until resetPaging or
 * clearList; each loaded page is published on orderDetailLive. A successful cancel publishes on
 * loading, which the screen answers by clearing the list and reloading.
 */
class OrderHistoryViewModel : BaseViewModel() {

    private val orderDetailLive = MutableLiveData<TWSOrderHistoryDataDAO>()
    private val loading = MutableLiveData<Boolean>()
    private val fetchError = MutableLiveData<Throwable>()
    private val orderError = MutableLiveData<Throwable>()
    private val orderHistoryList = ArrayList<TWSOrderHistoryDataListDAO>()

    // Pages are numbered from 1.
    private var page = 1
    private var total = 0

    fun getOrderDetailLive(): MutableLiveData<TWSOrderHistoryDataDAO> = orderDetailLive

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun getFetchError(): MutableLiveData<Throwable> = fetchError

    fun getOrderError(): MutableLiveData<Throwable> = orderError

    fun getOrderHistoryList(): List<TWSOrderHistoryDataListDAO> = orderHistoryList

    /**
     * The distinct trade dates of the loaded orders, in list order.
     */
    fun getTradeDates(): List<String> = orderHistoryList.mapNotNull { it.trade_date }.distinct()

    fun resetPaging() {
        page = 1
        total = 0
        orderHistoryList.clear()
    }

    fun nextPage() {
        page++
    }

    fun clearList() {
        page = 1
        orderHistoryList.clear()
    }

    /**
     * More pages exist while fewer orders are loaded than the total the server reports.
     */
    fun hasMoreItems(): Boolean = orderHistoryList.size < total

    fun loadOrderHistory(agentAccountId: String) {
        TWSServiceLegacyManager().fetchOrderHistory(agentAccountId, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response?.message ?: TWSOrderHistoryDataDAO()
                total = data.total?.toIntOrNull() ?: 0
                orderHistoryList.addAll(data.data ?: emptyList<TWSOrderHistoryDataListDAO>())
                orderDetailLive.value = data
            }, { error ->
                fetchError.value = error
            })
    }

    fun cancelOrder(orderId: String, agentAccountId: String) {
        TWSServiceLegacyManager.cancelOrder(orderId, agentAccountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = true
            }, { error ->
                orderError.value = error
            })
    }
}
