/*
 * Posts an email address to one of two PaperlessLegacyManager endpoints and reports the outcome
 * through the two LiveData fields. One StatusSubscriber handles the result of both calls.
 */
package com.evnovel.evnovel.ui.createplan.landing.openaccount.sendemail

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager
import rx.android.schedulers.AndroidSchedulers

/**
 * Sends the paper open-account form to an email address. statusLiveData gets the envelope's
 * status on success, errorResponseLiveData the error envelope otherwise.
 */
class SendEmailViewModel : BaseViewModel() {

    val statusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val errorResponseLiveData: MutableLiveData<BaseErrorResponse> = MutableLiveData()

    /**
     * Each call makes a new PaperlessLegacyManager, and results are observed on the main thread,
     * where LiveData.value may be set.
     */
    fun sendEmail(email: String) {
        PaperlessLegacyManager().requestFormEmail(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StatusSubscriber<Unit>())
    }

    /** Nomura agents get their sub-port form through the Nomura endpoint. */
    fun resendEmail(email: String) {
        PaperlessLegacyManager().requestNomuraEmail(email)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StatusSubscriber<Any>())
    }

    /**
     * Generic, so the same handling fits the Unit and Any payloads of the two endpoints.
     */
    private inner class StatusSubscriber<T> : BaseSubscriber<BaseResponse<T>>() {
        override fun onResponseSuccess(response: BaseResponse<T>) {
            // A null status counts as false, so observers get a plain true or false.
            statusLiveData.value = response.status == true
        }

        override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
            // A missing error body becomes an empty BaseErrorResponse, so observers never receive
            // null.
            errorResponseLiveData.value = errorResponse ?: BaseErrorResponse()
        }
    }
}
