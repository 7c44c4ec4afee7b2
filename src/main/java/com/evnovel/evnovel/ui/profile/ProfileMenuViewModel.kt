/*
 * Backs a profile menu. fetchProfile loads the signed-in user's profile into profileResponse, and
 * getEmail and getDisplayName read from it. linkUser looks up user info by a query code, stores
 * it, starts registerBrazeUuid and marks the user as linked. Network calls are RxJava observables
 * run on the io scheduler and observed on the main thread, so callbacks set LiveData directly. The
 * coroutine context runs on the main dispatcher with a supervisor job and a handler that drops
 * uncaught exceptions.
 */
package com.evnovel.evnovel.ui.profile

import androidx.lifecycle.MutableLiveData
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.paperless.ProfileResponse
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.MarketingToolsManager
import com.evnovel.evnovel.manager.tws.UserManager
import com.evnovel.evnovel.util.HttpLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProfileMenuViewModel : BaseViewModel() {

    private val tag = ProfileMenuViewModel::class.java.simpleName

    val profileResponse = MutableLiveData<ProfileResponse>()
    val userInfo = MutableLiveData<UserInfoDetailDao?>()
    val userLinkedLiveData = MutableLiveData<Boolean>()
    val errorResult = MutableLiveData<BaseErrorResponseLegacy>()
    val toggleState = MutableLiveData<Boolean>()

    /**
     * Passing CoroutineExceptionHandler as the key lets the coroutine context look this handler up
     * as its exception handler.
     */
    class ProfileExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Uncaught coroutine exceptions are ignored.
        }
    }

    private val exceptionHandler: CoroutineExceptionHandler = ProfileExceptionHandler(CoroutineExceptionHandler)
    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope or its other
     * children. Dispatchers.Main lets launched blocks set LiveData values directly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob() + exceptionHandler

    fun fetchProfile() {
        // With an account, only a non-null response whose success is true is published. An
        // unsuccessful response keeps the previous value and sets no error.
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().userProfile2
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<ProfileResponse?>() {
                    override fun onResponseSuccess(response: ProfileResponse?) {
                        if (response != null) {
                            if (response.success == true) {
                                profileResponse.value = response
                            }
                        }
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        errorResult.value = errorResponse
                    }
                })
        } else {
            // Without an account, null is posted through a main-thread coroutine, so observers
            // must accept a null profile.
            launch {
                profileResponse.value = null
            }
        }
    }

    fun getEmail(): String {
        // Returns "" when the profile, its result or the email is null, for example before
        // fetchProfile answers or after it set null.
        return profileResponse.value?.result?.email ?: ""
    }

    fun getDisplayName(): String {
        return profileResponse.value?.result?.displayName ?: ""
    }

    /**
     * Returns false until setUserLinked or linkUser has set a value.
     */
    fun isUserLinked(): Boolean = userLinkedLiveData.value ?: false

    fun linkUser(queryCode: String) {
        // On success, userInfo is stored first, then registerBrazeUuid starts (its reply arrives
        // later), then the linked and toggle flags are set true. Failures only set errorResult.
        UserManager.getInstance().loadUserInfo(queryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriberLegacy<UserInfoDetailDao>() {
                override fun onResponseSuccess(response: UserInfoDetailDao) {
                    userInfo.value = response
                    registerBrazeUuid()
                    userLinkedLiveData.value = true
                    toggleState.value = true
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                    errorResult.value = errorResponse
                }
            })
    }

    fun registerBrazeUuid() {
        // Does nothing without an account. Failures are only logged and never reach errorResult,
        // so the linked state is unaffected.
        if (UserManager.getInstance().hasAccount()) {
            UserManager.getInstance().getBrazeUuid()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriberLegacy<BaseResponseLegacy<String>>() {
                    override fun onResponseSuccess(response: BaseResponseLegacy<String>) {
                        // A new MarketingToolsManager is built per reply; changeUser2 gets the
                        // returned id before configureBraze runs with the application context.
                        val brazeManager = MarketingToolsManager()
                        brazeManager.changeUser2(response.data)
                        brazeManager.configureBraze(Contextor.getInstance().context)
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponseLegacy, e: Throwable?) {
                        HttpLogger.e(tag, "requestBrazeUUID :${e?.message}")
                    }
                })
        }
    }

    /**
     * Changes only the linked flag; userInfo and toggleState keep their values.
     */
    fun setUserLinked(isLinked: Boolean) {
        userLinkedLiveData.value = isLinked
    }
}
