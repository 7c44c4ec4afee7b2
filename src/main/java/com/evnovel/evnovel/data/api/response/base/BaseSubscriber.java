/*
 * Turns the outcome of an RxJava call into callbacks for subclasses: each item passed to onNext
 * goes to onResponseSuccess, and each failure becomes a BaseErrorResponse or is routed to a
 * special hook. Network, parsing and argument failures get local numeric codes, while an HTTP
 * error has its JSON body read and its error_code value chooses the handling. Some codes go to
 * onResponseErrorTimeUnavailable or onOverdueConnection instead of onResponseError, and those two
 * hooks do nothing unless overridden. onCompleted does nothing.
 */
package com.evnovel.evnovel.data.api.response.base;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.ErrorMessages;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.google.gson.JsonSyntaxException;

import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.exceptions.Exceptions;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Only the non-HTTP branches and the catch below leave a value here for the single call at
        // the end; every HTTP path that reaches a callback returns first.
        BaseErrorResponse errorResponse;
        // Failures other than HTTP errors get local codes: 900 for an unknown host, 901 for JsonSyntaxException, 902
        // for IllegalArgumentException and 999 for anything else.
        if (!(e instanceof HttpException)) {
            if (e instanceof UnknownHostException) {
                errorResponse = new BaseErrorResponse(null, null, null, null, null, 31, null);
                errorResponse.setErrorMessage(ErrorMessages.INSTANCE.getMessage(e));
                errorResponse.setStatus(Boolean.FALSE);
                errorResponse.setErrorCode(String.valueOf(900));
            } else if (e instanceof JsonSyntaxException) {
                errorResponse = new BaseErrorResponse(null, null, null, null, null, 31, null);
                errorResponse.setErrorMessage(ErrorMessages.INSTANCE.getMessage(e));
                errorResponse.setStatus(Boolean.FALSE);
                errorResponse.setErrorCode(String.valueOf(901));
            } else if (e instanceof IllegalArgumentException) {
                errorResponse = new BaseErrorResponse(null, null, null, null, null, 31, null);
                errorResponse.setErrorMessage(ErrorMessages.INSTANCE.getMessage(e));
                errorResponse.setStatus(Boolean.FALSE);
                errorResponse.setErrorCode(String.valueOf(902));

            } else {
                errorResponse = new BaseErrorResponse(null, null, null, null, null, 31, null);
                // A null e fails every instanceof test and ends up here, and like an error without
                // a message it is reported as Unknown error.
                String message = e != null ? e.getMessage() : null;
                errorResponse.setErrorMessage(message != null ? message : "Unknown error");
                errorResponse.setStatus(Boolean.FALSE);
                errorResponse.setErrorCode(String.valueOf(999));
            }
        } else {
            BaseErrorResponse errorBody;
            // An exception thrown by a callback itself is passed on, not reported again.
            boolean callbackStarted = false;
            // Any failure while reading or parsing lands in the catch and is reported with code
            // 999, such as a body that is not a JSON object or that lacks a key read below.
            try {
                ResponseBody responseBody = ((HttpException) e).response().errorBody();

                String jsonBody;

                if (responseBody == null) {
                    jsonBody = "";
                } else {
                    // string() reads the whole body once, and the same text is then reused for
                    // every later parse.
                    jsonBody = responseBody.string();

                    if (jsonBody == null) {
                        jsonBody = "";
                    }
                }

                JsonElement rootElement = new JsonParser().parse(jsonBody);

                String errorCode = rootElement.getAsJsonObject().get("error_code").getAsString();
                if (errorCode != null) {
                    switch (errorCode) {
                        case "06": {
                            // Code 06 with HTTP status 429 goes to onOverdueConnection with 1008
                            // and the body's error_message; with any other status it is parsed and
                            // reported like an unmatched code.
                            if (((HttpException) e).response().code() == 429) {
                                String errorMessage = rootElement.getAsJsonObject().get("error_message").getAsString();
                                callbackStarted = true;
                                onOverdueConnection(1008, errorMessage != null ? errorMessage : "");
                                return;
                            }
                            errorBody = new Gson().fromJson(jsonBody, BaseErrorResponse.class);
                            callbackStarted = true;
                            onResponseError(errorBody, e);
                            return;
                        }
                        case "E027": {
                            errorBody = new Gson().fromJson(jsonBody, BaseErrorResponse.class);
                            // The body is parsed whole and its code is set to E027 again before
                            // the callback.
                            errorBody.setErrorCode("E027");
                            callbackStarted = true;
                            onResponseError(errorBody, e);
                            return;
                        }
                        case "E420": {
                            // E420 ignores the body's text: title and detail come from string
                            // resources through the context held by Contextor, reported with code
                            // 1006.
                            String title = Contextor.getInstance().getContext().getString(R.string.txt_error_response_header_time_unavailable);
                            String detail = Contextor.getInstance().getContext().getString(R.string.txt_error_response_detail_time_unavailable);
                            callbackStarted = true;
                            onResponseErrorTimeUnavailable(1006, title, detail);
                            return;
                        }
                        case "E421": {
                            // E421 reads its detail from the message key, not error_message, and
                            // pairs it with a resource title under code 1007.
                            String detail = rootElement.getAsJsonObject().get("message").getAsString();
                            detail = detail != null ? detail : "";

                            String title = Contextor.getInstance().getContext().getString(R.string.txt_error_response_header_bcp);

                            callbackStarted = true;
                            onResponseErrorTimeUnavailable(1007, title, detail);
                            return;
                        }

                        // Rebuild the error body with the "data" element carried as its JSON text.
                        case "01":
                        case "02":
                            BaseErrorResponse errorNewBody = new BaseErrorResponse(null, null, null, null, null, 31, null);
                            errorNewBody.setStatus(rootElement.getAsJsonObject().get("status").getAsBoolean());
                            errorNewBody.setServiceCode(rootElement.getAsJsonObject().get("service_code").getAsString());
                            errorNewBody.setErrorCode(rootElement.getAsJsonObject().get("error_code").getAsString());
                            errorNewBody.setErrorMessage(rootElement.getAsJsonObject().get("error_message").getAsString());
                            // Here data must be a JSON object; for example {"id":5} is stored as
                            // the string {"id":5}, while an array, a JSON null or a missing key
                            // makes this throw into the catch.
                            errorNewBody.setData(rootElement.getAsJsonObject().get("data").getAsJsonObject().toString());

                            Gson gson = new Gson();
                            // Serializing and parsing back gives the callback a new object built
                            // from the same five values.
                            String json = gson.toJson(errorNewBody);
                            errorBody = new Gson().fromJson(json, BaseErrorResponse.class);
                            callbackStarted = true;
                            onResponseError(errorBody, e);
                            return;
                        default:
                            break;
                    }
                }
                // Any other code is parsed straight from the body into a BaseErrorResponse.
                errorBody = new Gson().fromJson(jsonBody, BaseErrorResponse.class);
                callbackStarted = true;
                onResponseError(errorBody, e);
                return;
            } catch (Exception exception) {
                // Exceptions.propagate rethrows a RuntimeException or Error as it is and wraps any
                // checked exception in a RuntimeException.
                if (callbackStarted) throw Exceptions.propagate(exception);
                errorResponse = new BaseErrorResponse(null, null, null, null, null, 31, null);
                // The fallback uses the HttpException's own message, as the body could not be
                // used.
                String message = e.getMessage();
                errorResponse.setErrorMessage(message != null ? message : "Unknown error");
                errorResponse.setStatus(Boolean.FALSE);
                errorResponse.setErrorCode(String.valueOf(999));
            }
        }
        onResponseError(errorResponse, e);
    }

    @Override
    public void onNext(T t) {
        // Every emitted item goes straight to onResponseSuccess; nothing is filtered or converted.
        onResponseSuccess(t);
    }

    public abstract void onResponseSuccess(T t);

    public abstract void onResponseError(BaseErrorResponse error, Throwable e);

    /**
     * Empty by default, so the E420 and E421 cases end silently unless a subclass overrides this;
     * they never reach onResponseError.
     */
    public void onResponseErrorTimeUnavailable(int errorCode, String title, String detail) {
    }

    /**
     * Empty by default, so code 06 with status 429 is dropped unless a subclass overrides this.
     */
    public void onOverdueConnection(int errorCode, String errorMessage) {
    }

}
