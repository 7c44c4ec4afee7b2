/*
 * Loads one bank's branch list, caches it in LiveData and runs text searches over that cache for
 * the UI. fetchBranches fills the full and filtered lists from the network, and later calls only
 * repost the cached list. searchBankBranch filters the cache on a background coroutine, so it
 * depends on an earlier successful fetch. Request failures go to the error message LiveData.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank.bankbranch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager
import com.evnovel.evnovel.util.ErrorMessages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BankBranchViewModel: ViewModel() {

    /**
     * Holds the last successfully fetched list, and searches read it.
     */
    private val _allBranches = MutableLiveData<List<BankBranchDao>>()
    private val _filteredBranches = MutableLiveData<List<BankBranchDao>>()
    private val _errorMessage = MutableLiveData<String>()

    fun fetchBranches(bankName: String) {

        // Once the list is cached, bankName is ignored: the cached list is reposted and no request
        // is made.
        if (_allBranches.value != null) {
            _filteredBranches.postValue(_allBranches.value)
            return
        }

        val manager = PaperlessLegacyManager()
        manager.getBankBranches(bankName)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<List<BankBranchDao>>>() {
                override fun onResponseSuccess(response: BaseResponseLegacy<List<BankBranchDao>>) {
                    // If the success flag is not true, neither list changes and no error is
                    // posted.
                    if (response.success == true) {
                        _allBranches.postValue(response.data)
                        _filteredBranches.postValue(response.data)
                    }
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                    _errorMessage.postValue(ErrorMessages.toErrorMessage(e!!))
                }
            })
    }

    fun searchBankBranch(searchText: String) {
        // postValue is used because filtering runs off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            _filteredBranches.postValue(async { filterBranches(searchText) }.await())
        }
    }

    private fun filterBranches(searchText: String): List<BankBranchDao>? {

        // Before any list is loaded, this returns null, and searchBankBranch posts that null as
        // the filtered list.
        val allBranches = _allBranches.value ?: return null

        // A branch matches if either name contains the text, ignoring case, so "sil" matches
        // "Silom". A null name never matches, and empty text matches every branch whose name is
        // not null.
        return allBranches.filter { branch ->
            val matchTh = branch.nameTh?.contains(searchText, ignoreCase = true) ?: false
            val matchEn = branch.nameEn?.toLowerCase()?.contains(searchText, ignoreCase = true) ?: false

            return@filter matchTh || matchEn
        }
    }

    val allBranches: MutableLiveData<List<BankBranchDao>>
        get() = _allBranches

    val filteredBranches: MutableLiveData<List<BankBranchDao>>
        get() = _filteredBranches

    val errorMessage: MutableLiveData<String>
        get() = _errorMessage
}
