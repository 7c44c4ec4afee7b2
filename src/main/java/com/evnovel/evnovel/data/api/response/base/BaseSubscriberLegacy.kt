/*
 * Turns the results of an RxJava call into callbacks. onNext goes straight to onResponseSuccess.
 * onError sorts each failure into a BaseErrorResponseLegacy with a numeric code, or into one of
 * the special callbacks. For an HttpException, the error body is read once, parsed as JSON and
 * handed to handleHttpError, which picks a callback from the "error_code" or "code" field. If that
 * returns false, or fails before any callback runs, a generic 900 response is sent instead. The
 * httpCallbackStarted field is shared by both methods so that a callback that throws is not
 * reported a second time.
 */
package com.evnovel.evnovel.data.api.response.base

import com.evnovel.evnovel.R
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.ErrorMessages
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import retrofit2.adapter.rxjava.HttpException
import rx.Subscriber
import java.net.UnknownHostException

abstract class BaseSubscriberLegacy<T> : Subscriber<T>() {

    abstract fun onResponseSuccess(response: T)
    abstract fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?)

    open fun onResponseErrorTimeUnavailable(errorCode: Int, title: String, detail: String) {}
    open fun onOverdueConnection(errorCode: Int, errorMessage: String) {}

    /**
     * handleHttpError sets this to true just before it calls a subclass callback. onError resets
     * it before each call and uses it to tell a failure in parsing from a failure inside the
     * callback.
     */
    private var httpCallbackStarted = false

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        if (e is HttpException) {
            // An OkHttp body can be read only once, so the text is kept here and reused both for
            // the tree parse and for any later Gson mapping.
            val errBody = e.response()?.errorBody()?.string()
            // A body that is not valid JSON gives null here. That skips handleHttpError and falls
            // through to the generic 900 response.
            val rootElement = try {
                JsonParser().parse(errBody)
            } catch (e: Exception) {
                null
            }

            httpCallbackStarted = false
            val handled = try {
                rootElement != null && handleHttpError(e, errBody, rootElement)
            } catch (e: Exception) {
                // If a callback was already reached, its exception is passed on so the error is
                // not reported twice. Otherwise, for example when the body is a JSON array rather
                // than an object, handling is treated as not done.
                if (httpCallbackStarted) throw e
                false
            }
            if (handled) return

            // This is the fallback for HTTP errors. For example, an HTML error page gives code 900
            // with the exception message.
            val errorResponse = BaseErrorResponseLegacy().apply {
                message = e.message
                success = false
                code = 900
            }
            onResponseError(errorResponse, e)
            return
        } else if (e is UnknownHostException) {
                val errorResponse = BaseErrorResponseLegacy().apply {
                    message = ErrorMessages.messageFor(e)
                    success = false
                    code = 900
                }
                onResponseError(errorResponse, e)
                return
        }
        // Other failures get 901 for malformed JSON, 902 for an IllegalArgumentException and 999
        // for anything else. That includes a null throwable, whose message is then null.
        val errorResponse = BaseErrorResponseLegacy()
        val code: Int
        when (e) {
            is JsonSyntaxException -> {
                errorResponse.message = ErrorMessages.messageFor(e)
                errorResponse.success = false
                code = 901
            }
            is java.lang.IllegalArgumentException -> {
                errorResponse.message = ErrorMessages.messageFor(e)
                errorResponse.success = false
                code = 902
            }
            else -> {
                errorResponse.message = e?.message
                errorResponse.success = false
                code = 999
            }
        }
        errorResponse.code = code

        onResponseError(errorResponse, e)
    }

    /**
     * Returns true once a callback has been called, and false only when the body object has
     * neither "error_code" nor "code". "error_code" is checked first, so a body with both is
     * routed by "error_code". Exceptions from asJsonObject or Gson are not caught here and reach
     * onError.
     */
    private fun handleHttpError(
            e: HttpException,
            errBody: String?,
            rootElement: JsonElement) : Boolean {
        val rootObj = rootElement.asJsonObject
        if (rootObj.has("error_code")) {
            val errorCode = rootObj.get("error_code").asString
            val errorResponse = when (errorCode) {
                "E027" -> {
                    // For E027 the body is mapped as usual, and then the code is also written into
                    // the errorCode property, so it is set whatever Gson mapped.
                    Gson().fromJson(errBody, BaseErrorResponseLegacy::class.java).apply {
                        this.errorCode = "E027"
                    }
                }
                "E420" -> {
                    // E420 skips onResponseError. The title and detail come from app string
                    // resources, and the code passed is 1006.
                    val errMsgTitle = Contextor.getInstance().context
                            .getString(R.string.txt_error_response_header_time_unavailable)
                    val errMsgDetail = Contextor.getInstance().context
                            .getString(R.string.txt_error_response_detail_time_unavailable)
                    httpCallbackStarted = true
                    onResponseErrorTimeUnavailable(1006, errMsgTitle, errMsgDetail)
                    return true
                }
                "E421" -> {
                    val errMsgTitle = Contextor.getInstance().context
                            .getString(R.string.txt_error_response_header_bcp)
                    // E421 uses a resource title but takes the detail text from the body's
                    // "message" field, with code 1007.
                    val errMsgDetail = rootObj.get("message").asString ?: ""
                    httpCallbackStarted = true
                    onResponseErrorTimeUnavailable(1007, errMsgTitle, errMsgDetail)
                    return true
                }
                "06" -> {
                    // "06" is special only with HTTP 429, where the body's "error_message" goes to
                    // onOverdueConnection with code 1008. Any other status maps the body like an
                    // ordinary error.
                    if (e.response()?.code() == 429) {
                        val errMsg = rootObj.get("error_message").asString
                        httpCallbackStarted = true
                        onOverdueConnection(1008, errMsg ?: "")
                        return true
                    } else {
                        Gson().fromJson(errBody, BaseErrorResponseLegacy::class.java)
                    }
                }
                else -> {
                    Gson().fromJson(errBody, BaseErrorResponseLegacy::class.java)
                }
            }
            httpCallbackStarted = true
            this.onResponseError(errorResponse, e)
            return true
        } else if (rootObj.has("code")) {
            val errorCode = rootObj.get("code").asString
            val errorResponse = when (errorCode) {
                "E027" -> {
                    Gson().fromJson(errBody, BaseErrorResponseLegacy::class.java).apply {
                        this.errorCode = "E027"
                    }
                }
                "E420" -> {
                    val errMsgTitle = Contextor.getInstance().context
                            .getString(R.string.txt_error_response_header_time_unavailable)
                    val errMsgDetail = Contextor.getInstance().context
                            .getString(R.string.txt_error_response_detail_time_unavailable)
                    httpCallbackStarted = true
                    onResponseErrorTimeUnavailable(1006, errMsgTitle, errMsgDetail)
                    return true
                }
                "E421" -> {
                    val errMsgTitle = Contextor.getInstance().context
                            .getString(R.string.txt_error_response_header_bcp)
                    val errMsgDetail = rootObj.get("message").asString ?: ""
                    httpCallbackStarted = true
                    onResponseErrorTimeUnavailable(1007, errMsgTitle, errMsgDetail)
                    return true
                }
                else -> {
                    Gson().fromJson(errBody, BaseErrorResponseLegacy::class.java)
                }
            }
            httpCallbackStarted = true
            this.onResponseError(errorResponse, e)
            return true
        }
        return false
    }

    /**
     * Each emitted item is passed through unchanged.
     */
    override fun onNext(response: T) {
        onResponseSuccess(response)
    }

}
