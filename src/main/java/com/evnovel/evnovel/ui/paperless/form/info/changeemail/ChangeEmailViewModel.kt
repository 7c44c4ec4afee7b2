/*
 * Runs a change-email flow: it keeps a step timeline, the address being entered and a set of
 * LiveData outputs for screens to observe. Each server call goes through AuthManager on the IO
 * scheduler, and its result is delivered on the main thread. A reply counts as success only when
 * status is true and code is 200; any other reply goes to the matching failure LiveData. A thrown
 * error becomes a failure response through createErrorResponse, and a readable message is posted
 * to errorMessage. loadMenuItems must run before updateItemState can change anything, and
 * requestOtp sends the address that changeEmail stored.
 */
package com.evnovel.evnovel.ui.paperless.form.info.changeemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailResponse
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.data.internal.TimeLineDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.AuthManager
import com.evnovel.evnovel.util.ErrorMessages
import com.evnovel.evnovel.util.HttpLogger
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.adapter.rxjava.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.net.UnknownHostException

class ChangeEmailViewModel : ViewModel() {

    /**
     * For an HttpException, the error body is parsed as a ChangeEmailResponse. If parsing throws,
     * or if the error is of any other type, the result is a response with status false and empty
     * data and error.
     */
    private fun createErrorResponse(e: Throwable): ChangeEmailResponse {
        if (e is HttpException) {
            val body = e.response()?.errorBody()?.string()
            try {
                return Gson().fromJson(body, ChangeEmailResponse::class.java)
            } catch (jsonException: Exception) {
                return ChangeEmailResponse().apply {
                    status = false
                    data = ""
                    error = ""
                }
            }
        } else if (e is UnknownHostException) {

        } else if (e is JsonSyntaxException) {

        } else if (e is IllegalArgumentException) {

        }
        return ChangeEmailResponse().apply {
            status = false
            data = ""
            error = ""
        }
    }

    /**
     * Stays null until loadMenuItems runs, so step updates made before then are dropped.
     */
    val menuItems = MutableLiveData<TimeLineDao>()
    val currentEmail = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val step = MutableLiveData<Int>()
    val changeEmailSuccess = MutableLiveData<ChangeEmailResponse>()
    val changeEmailFailure = MutableLiveData<ChangeEmailResponse>()
    val otpSuccess = MutableLiveData<ChangeEmailResponse>()
    val otpFailure = MutableLiveData<ChangeEmailResponse>()
    val requestOtpSuccess = MutableLiveData<ChangeEmailResponse>()
    val requestOtpFailure = MutableLiveData<ChangeEmailResponse>()
    val otpMessage = MutableLiveData<String>()

    fun setStep(step: Int) {
        this.step.value = step
    }

    /**
     * The item is changed in place and the same object is assigned back, because LiveData notifies
     * observers only on assignment. With three items, ids 0 to 2 are updated, while 3 or -1 are
     * ignored.
     */
    fun updateItemState(id: Int, state: String) {
        menuItems.value?.let {
            if (0 <= id && it.timeLineList.size > id) {
                it.timeLineList[id].state = state
                menuItems.value = it
            }
        }
    }

    /**
     * One TimeLine is built per entry of the string array, with 1-based string ids and state
     * "start". For example, the second entry gets id "2".
     */
    fun loadMenuItems() {
        val items = arrayListOf<TimeLine>()
        val context = Contextor.getInstance().context
        val iconList = context.resources.getStringArray(R.array.change_email_menu)
        iconList.asList().forEachIndexed { index, text ->
            val item = TimeLine((index + 1).toString(), "start", text)
            items.add(item)
        }
        menuItems.value = TimeLineDao(items)
    }

    /**
     * Marks the first timeline item complete and moves the screen to step 1.
     */
    fun completeStepAndAdvance() {
        updateItemState(0, "complete")
        setStep(1)
    }

    fun completeStepWithSuccess() {
        updateItemState(0, "complete")
        otpMessage.value = "success"
    }

    /**
     * Sends currentEmail, which is set by changeEmail, so it resends the same address.
     */
    fun requestOtp() {
        AuthManager.getInstance().setNewEmail2(currentEmail.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                HttpLogger.logWithTag("change_email", it.toString())
                // Comparing with == true treats a null status as failure.
                if (it.status == true && it.code == 200) {
                    requestOtpSuccess.value = it
                } else {
                    requestOtpFailure.value = it
                }
            }, {
                HttpLogger.logWithTag("change_email", "error = ${it.message}")
                // The error path fills both the failure response and errorMessage, so observers of
                // either one see it.
                requestOtpFailure.value = createErrorResponse(it)
                errorMessage.value = ErrorMessages.toErrorMessage(it)
            })
    }

    fun verifyOtp(otp: String) {
        AuthManager.getInstance().setChangeEmailOtp2(otp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                HttpLogger.logWithTag("change_email", it.toString())
                if (it.status == true && it.code == 200) {
                    otpSuccess.value = it
                } else {
                    otpFailure.value = it
                }
            }, {
                HttpLogger.logWithTag("change_email", "error = ${it.message}")
                otpFailure.value = createErrorResponse(it)
                errorMessage.value = ErrorMessages.toErrorMessage(it)
            })
    }

    fun changeEmail(newEmail: String) {
        HttpLogger.logWithTag("change_email", "new email = $newEmail")
        // The address is stored before the call so that requestOtp can reuse it later.
        currentEmail.value = newEmail
        AuthManager.getInstance().setNewEmail2(newEmail)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                HttpLogger.logWithTag("change_email", it.toString())
                if (it.status == true && it.code == 200) {
                    changeEmailSuccess.value = it
                } else {
                    changeEmailFailure.value = it
                }
            }, {
                HttpLogger.logWithTag("change_email", "error = ${it.message}")
                changeEmailFailure.value = createErrorResponse(it)
                errorMessage.value = ErrorMessages.toErrorMessage(it)
            })
    }
}
