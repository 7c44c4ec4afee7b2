/*
 * Holds the state of a six-digit PIN entry screen. Keypad taps go through addPinDigit and
 * deleteLastDigit, which edit two LiveData strings: the PIN and its confirmation. isPinMatching
 * compares the two. fetchPinStatus loads the server's PIN status into pinStatus, which isPinSet
 * and isMobileVerified then read. submitPin sends the entered PIN with a caller-supplied uid; the
 * reply goes to pinResponse and failures go to errorLiveData, both set on the main thread.
 */
package com.evnovel.evnovel.ui.paperless.verify.pin

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.PINResponseMessage
import com.evnovel.evnovel.data.api.response.paperless.PINStatusResponse
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PinSettingViewModel: ViewModel() {

    private val tag = PinSettingViewModel::class.java.simpleName

    val pinStatus = MutableLiveData<PINStatusResponse>()
    val pinResponse = MutableLiveData<BaseResponseLegacy<PINResponseMessage>>()
    val errorLiveData = MutableLiveData<BaseErrorResponseLegacy>()

    /**
     * Starts empty so the non-null assertions in the digit and delete methods hold before the
     * first tap.
     */
    val pinInput = MutableLiveData<String>().apply {
        value = ""
    }

    val pinConfirm = MutableLiveData<String>().apply {
        value = ""
    }

    // Digits fill the PIN first, then its confirmation.
    fun addPinDigit(mPIN: String) {
        try {
            // The PIN is filled up to six characters before any digit reaches the confirmation, so
            // with pinInput "123456" the next tap starts pinConfirm. Once both hold six digits,
            // further taps are dropped. The catch only logs, for example when a value is null.
            if (pinInput.value!!.length < 6) {
                appendPinDigit(mPIN)
            } else {
                if (pinConfirm.value!!.length < 6) {
                    appendConfirmDigit(mPIN)
                }
            }
        } catch (ex: Exception) {
            Log.e(tag, "setPIN : " + ex.message)
        }
    }

    private fun clearPinInput() {
        pinInput.value = ""
    }

    fun clearPinConfirm() {
        pinConfirm.value = ""
    }

    /**
     * Confirmation digits are removed first. A PIN digit is removed only when the confirmation is
     * empty and the PIN is shorter than six, so a full six-digit PIN with an empty confirmation is
     * not shortened here.
     */
    fun deleteLastDigit() {
        if (pinConfirm.value!!.isNotEmpty()) {
            deleteLastConfirmDigit()
        } else {
            if (pinInput.value!!.length < 6) {
                deleteLastPinDigit()
            }
        }
    }

    fun isMobileVerified(): Boolean {
        // Needs a loaded status with status 1 and isMobile true; isMobile is asserted non-null
        // whenever status is 1.
        return pinStatus.value != null && pinStatus.value!!.status == 1 && pinStatus.value!!.isMobile!!
    }

    fun isPinSet(): Boolean {
        // True when status is 1, which the server reports once a PIN is set.
        return pinStatus.value?.status == 1
    }

    private fun appendConfirmDigit(mPIN: String) {
        // Length stays at six at most because addPinDigit checks < 6 before calling this.
        if (pinConfirm.value!!.length <= 6) {
            pinConfirm.value += mPIN
        }
    }

    private fun appendPinDigit(mPIN: String) {
        // As with the confirmation, the caller's < 6 check is what holds the PIN to six
        // characters.
        if (pinInput.value!!.length <= 6) {
            pinInput.value += mPIN
        }
    }

    fun deleteLastConfirmDigit() {
        // Drops the last character, so "123" becomes "12"; a single digit goes through
        // clearPinConfirm and leaves "".
        if (pinConfirm.value!!.length > 1) {
            pinConfirm.value = pinConfirm.value!!.substring(0, pinConfirm.value!!.length -1)
        } else {
            clearPinConfirm()
        }
    }

    private fun deleteLastPinDigit() {
        if (pinInput.value!!.length > 1) {
            pinInput.value = pinInput.value!!.substring(0, pinInput.value!!.length -1)
        } else {
            clearPinInput()
        }
    }

    /**
     * "123456" against "123456" gives true; "123456" against "12345" fails on length before the
     * strings are compared.
     */
    fun isPinMatching(): Boolean {
        return pinInput.value!!.length == 6
                && pinConfirm.value!!.length == 6
                && pinInput.value == pinConfirm.value
    }

    /**
     * A new PaperlessLegacyManager is built on each call. Work runs on the io scheduler and
     * results arrive on the main thread, so subscribers can set LiveData values directly.
     */
    private fun requestPinStatus(): Observable<BaseResponseLegacy<PINStatusResponse>> {
        return PaperlessLegacyManager()
            .getPinStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends the uid and PIN value through setPin on the same threading as requestPinStatus.
     */
    private fun verifyPin(verifyUID: String, pinVal: String): Observable<BaseResponseLegacy<PINResponseMessage>> {
        return PaperlessLegacyManager()
            .setPin(verifyUID, pinVal)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    fun fetchPinStatus() {
        requestPinStatus().subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<PINStatusResponse>>() {
            override fun onResponseSuccess(response: BaseResponseLegacy<PINStatusResponse>) {
                // Stores only response.data, so observers get the status object rather than the
                // response wrapper.
                pinStatus.value = response.data
            }

            override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                Log.e(tag, "getOTPStatus : ${errorResponse.code} cause ${errorResponse.message}")
                errorLiveData.value = errorResponse
            }
        })
    }

    fun submitPin(uid: String) {
        // Sends pinInput alone; pinConfirm is only compared locally in isPinMatching.
        verifyPin(uid, pinInput.value!!).subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<PINResponseMessage>>() {
            override fun onResponseSuccess(response: BaseResponseLegacy<PINResponseMessage>) {
                // Keeps the whole response wrapper, unlike fetchPinStatus, which unwraps data.
                pinResponse.value = response
            }

            override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                Log.e(tag, "getOTPStatus : ${errorResponse.code} cause ${errorResponse.message}")
                errorLiveData.value = errorResponse
            }
        })
    }
}
