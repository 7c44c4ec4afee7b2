/*
 * Adapts an RxJava Subscriber for the TWS endpoints. Items go to onResponseSuccess, and every
 * error becomes a TWSErrorHandlingDAO for onResponseError, except the E420 and E421 codes, which
 * go to onResponseErrorTimeUnavailable. HTTP failures are routed by the "error_code" field of the
 * error body. Other throwables get a numeric code that is written to both status and error_code. A
 * local callbackStarted flag stops an exception from a callback from being answered with a second,
 * fallback report.
 */
package com.evnovel.evnovel.data.api.response.base

import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.ErrorMessages
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber
import java.net.UnknownHostException

abstract class TWSBaseSubscriber<T> : Subscriber<T>() {

    abstract fun onResponseSuccess(response: T)
    abstract fun onResponseError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?)

    open fun onResponseErrorTimeUnavailable(errorCode: Int, title: String, detail: String) {}

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        if (e is HttpException) {
            // The body is read once and kept, since the same text is parsed as a tree and again by
            // Gson.
            val errBody = e.response()?.errorBody()?.string()
            // Any failure in this block is caught below. That includes invalid JSON, a missing
            // "error_code" and a Gson error. An exception thrown by the callback itself is passed on.
            var callbackStarted = false
            try {
                val rootElement = JsonParser().parse(errBody)
                val errorCode = rootElement.asJsonObject.get("error_code").asString
                // Codes other than E420 and E421 fall through this when and are mapped from the
                // whole body below.
                errorCode?.let{
                    when (it) {
                        "E420" -> {
                            val errMsgTitle = Contextor.getInstance().context.getString(R.string.txt_error_response_header_time_unavailable)
                            val errMsgDetail = Contextor.getInstance().context.getString(R.string.txt_error_response_detail_time_unavailable)
                            callbackStarted = true
                            onResponseErrorTimeUnavailable(1006, errMsgTitle, errMsgDetail)
                            return
                        }
                        "E421" -> {
                            val errMsgTitle = Contextor.getInstance().context.getString(R.string.txt_error_response_header_bcp)
                            // The detail comes from the body's "message" field while the title is
                            // an app string. The code is 1007 here, against 1006 for E420.
                            val errMsgDetail = rootElement.asJsonObject.get("message").asString ?: ""
                            callbackStarted = true
                            onResponseErrorTimeUnavailable(1007, errMsgTitle, errMsgDetail)
                            return
                        }
                        else -> {}
                    }
                }
                val errorResponse: TWSErrorHandlingDAO = Gson().fromJson(errBody, TWSErrorHandlingDAO::class.java)
                callbackStarted = true
                this.onResponseError(errorResponse, e)
                return
            } catch (ex: Exception) {
                if (callbackStarted) throw ex
                // This fallback keeps the raw body visible and uses the HTTP status. For example,
                // a 503 with body "down" gives status and error_code "503" and the message
                // "<exception message> - down".
                val errorResponse = TWSErrorHandlingDAO().apply {
                    success = false
                    message = (e.message ?: "") + " - " + errBody
                    status = e.code().toString()
                    error_code = e.code().toString()
                }
                this.onResponseError(errorResponse, e)
                return
            }
        } else {
            // Non-HTTP failures get 900 for an unknown host, 901 for malformed JSON, 902 for
            // IllegalArgumentException and 999 otherwise, with an empty message when the throwable
            // has none.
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
            onResponseError(errorResponse, e)
        }
    }

    override fun onNext(response: T) {
        onResponseSuccess(response)
    }
}
