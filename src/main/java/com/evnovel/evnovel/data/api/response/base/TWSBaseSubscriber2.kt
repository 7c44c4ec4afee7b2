/*
 * Works like TWSBaseSubscriber, but splits errors between a modal callback and a general callback
 * and adds two order-specific codes. For an HttpException whose body has a known "error_code",
 * Gson maps the body to the matching type. E002 maps to TWSErrorHandlingExpireOrderMsgList and
 * E003 to TWSErrorHandlingOrderMsg, while E420 and E421 go to onResponseErrorTimeUnavailable. Any
 * other code is mapped to TWSErrorHandlingDAO for onResponseModalError. Bodies that cannot be read
 * this way, and every non-HTTP throwable, end in onResponseGeneralError with a synthetic code.
 */
package com.evnovel.evnovel.data.api.response.base

import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingExpireOrderMsgList
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingOrderMsg
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.ErrorMessages
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber
import java.net.UnknownHostException

abstract class TWSBaseSubscriber2<T> : Subscriber<T>() {

    abstract fun onResponseSuccess(response: T)
    abstract fun onResponseGeneralError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?)
    abstract fun onResponseModalError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?)
    /**
     * These defaults are empty, so E002, E003, E420 and E421 responses are dropped unless a
     * subclass overrides the matching method.
     */
    open fun onResponseErrorExpireOrderList(errorResponse: TWSErrorHandlingExpireOrderMsgList, e: Throwable?) {}
    open fun onResponseErrorMsg(errorResponse: TWSErrorHandlingOrderMsg, e: Throwable?) {}
    open fun onResponseErrorTimeUnavailable(errorCode: Int, title: String, detail: String) {}

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        if (e is HttpException) {
            // Kept as a string because the body can be read only once and is parsed twice.
            val errBody = e.response()?.errorBody()?.string()
            // An exception thrown by a callback itself is passed on, not reported again.
            var callbackStarted = false
            try {
                val rootElement = JsonParser().parse(errBody)
                // A missing "error_code" makes get return null and the asString call throw. The
                // catch below turns that into a general error.
                val errorCode = rootElement.asJsonObject.get("error_code").asString
                errorCode?.let{
                    when (it) {
                        "E002" -> {
                            // The whole body is mapped again, into the type that carries the order
                            // details for this code.
                            val errorResponse: TWSErrorHandlingExpireOrderMsgList = Gson().fromJson(errBody, TWSErrorHandlingExpireOrderMsgList::class.java)
                            callbackStarted = true
                            onResponseErrorExpireOrderList(errorResponse, e)
                            return
                        }
                        "E003" -> {
                            val errorResponse: TWSErrorHandlingOrderMsg = Gson().fromJson(errBody, TWSErrorHandlingOrderMsg::class.java)
                            callbackStarted = true
                            onResponseErrorMsg(errorResponse, e)
                            return
                        }
                        "E420" -> {
                            val errMsgTitle = Contextor.getInstance().context.getString(R.string.txt_error_response_header_time_unavailable)
                            val errMsgDetail = Contextor.getInstance().context.getString(R.string.txt_error_response_detail_time_unavailable)
                            callbackStarted = true
                            onResponseErrorTimeUnavailable(1006, errMsgTitle, errMsgDetail)
                            return
                        }
                        "E421" -> {
                            val errMsgTitle = Contextor.getInstance().context.getString(R.string.txt_error_response_header_bcp)
                            val errMsgDetail = rootElement.asJsonObject.get("message").asString ?: ""
                            callbackStarted = true
                            onResponseErrorTimeUnavailable(1007, errMsgTitle, errMsgDetail)
                            return
                        }
                        else -> {}
                    }
                }
                // Any code not listed above, such as "E100", reaches this line and is shown
                // through the modal callback with the server's own fields.
                val errorResponse: TWSErrorHandlingDAO = Gson().fromJson(errBody, TWSErrorHandlingDAO::class.java)
                callbackStarted = true
                this.onResponseModalError(errorResponse, e)
                return
            } catch (ex: Exception) {
                if (callbackStarted) throw ex
                // Unlike TWSBaseSubscriber, this fallback uses a fixed 900 for both status and
                // error_code and leaves the body out of the message. A body that cannot be parsed
                // therefore gets the same code as an unknown host.
                val errorResponse = TWSErrorHandlingDAO().apply {
                    success = false
                    status = 900.toString()
                    message = e.message ?: ""
                    error_code = status
                }
                this.onResponseGeneralError(errorResponse, e)
                return
            }
        } else {
            // Non-HTTP failures use the same codes as TWSBaseSubscriber (900, 901, 902, 999) and
            // always go to onResponseGeneralError.
            val errorResponse = TWSErrorHandlingDAO().apply {
                success = false
            }
            val code: Int
            when (e) {
                is UnknownHostException -> {
                    errorResponse.message = ErrorMessages.messageFor(e)
                    code = 900
                }
                is JsonSyntaxException -> {
                    errorResponse.message = ErrorMessages.messageFor(e)
                    code = 901
                }
                is java.lang.IllegalArgumentException -> {
                    errorResponse.message = ErrorMessages.messageFor(e)
                    code = 902
                }
                else -> {
                    errorResponse.message = (e?.message ?: "")
                    code = 999
                }
            }
            errorResponse.apply {
                status = code.toString()
                error_code = code.toString()
            }
            onResponseGeneralError(errorResponse, e)
        }
    }

    /**
     * Each emitted item is passed through unchanged.
     */
    override fun onNext(response: T) {
        onResponseSuccess(response)
    }
}
