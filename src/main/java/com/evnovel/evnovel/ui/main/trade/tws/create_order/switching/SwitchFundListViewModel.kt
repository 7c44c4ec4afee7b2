/*
 * Loads the fund list for an agent account and order type through TWSServiceManager, with the
 * request on the IO scheduler and the result posted to LiveData on the main thread. Funds or the
 * error go to separate LiveData fields. Searching is local. populateSearchNames must run on a list
 * before filterFunds, because filterFunds only compares the query against the normalized name
 * fields that populateSearchNames fills.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.switching

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.manager.tws.TWSServiceManager
import com.evnovel.evnovel.util.format.removeSpecialCharacters
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Locale

class SwitchFundListViewModel: BaseViewModel() {

    val fundListLiveData: MutableLiveData<List<TWSFundData>> = MutableLiveData()
    val fundListErrorLiveData: MutableLiveData<BaseErrorResponse> = MutableLiveData()

    fun loadFunds(agentAccountId: String, orderType: String, fund: String?) {

        val twsServiceManager = TWSServiceManager()
        twsServiceManager.fetchFundListByAccount(agentAccountId, orderType, fund)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<BaseResponse<List<TWSFundData>>>() {
                override fun onResponseSuccess(response: BaseResponse<List<TWSFundData>>) {
                    // A null data payload is published as an empty list, so observers get a value
                    // on every successful response.
                    response.data?.let {
                        fundListLiveData.value = it
                    } ?: run {
                        fundListLiveData.value = emptyList()
                    }
                }

                override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
                    // The error response may be null and is posted as it is, and the fund list
                    // keeps its last value.
                    fundListErrorLiveData.value = errorResponse
                }
            })
    }

    fun filterFunds(fundList: List<TWSFundData>, search: String): List<TWSFundData> {
        var filtered = fundList
        // An empty query or an empty list returns the input list unchanged.
        if (search.isNotEmpty() && fundList.isNotEmpty()) {
            // The query is lowercased and stripped the same way as the stored names, so the
            // substring match ignores case and special characters.
            val chkQuery = search.lowercase(Locale.getDefault()).removeSpecialCharacters()
            filtered = fundList.filter {
                // A fund matches if either its English or its Thai search name contains the query.
                // A name that populateSearchNames never filled is null and never matches.
                it.searchFundNameEn?.contains(chkQuery) == true || it.searchFundNameTh?.contains(chkQuery) == true
            }
        }
        return filtered
    }

    fun populateSearchNames(data: List<TWSFundData>) {
        // Each item is changed in place, so the caller's list now holds the search names.
        data.map {
            it.searchFundNameEn = it.fundName?.lowercase(Locale.getDefault()).removeSpecialCharacters()
            it.searchFundNameTh = it.fullNameTh?.lowercase(Locale.getDefault()).removeSpecialCharacters()
        }
    }
}
