/*
 * Models a second reply format with the keys success, message, datetime, status and error_code.
 * Here the message payload has the caller's type T and status is a number rather than a flag.
 * Unlike the other base responses, its defaults are non-null for everything but message: false, an
 * empty string and zero.
 */
package com.evnovel.evnovel.data.api.response.base;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseResponseTWS<T> {
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private T message;
    @SerializedName("datetime")
    private String datetime;
    @SerializedName("status")
    private Integer status;
    @SerializedName("error_code")
    private String errorCode;

    public BaseResponseTWS() {
        // Mask 31 replaces all five arguments, giving success Boolean.FALSE, message null,
        // datetime and errorCode empty strings, and status 0.
        this(null, null, null, null, null, 31, null);
    }

    public BaseResponseTWS(Boolean success, T message, String datetime, Integer status, String errorCode) {
        this.success = success;
        this.message = message;
        this.datetime = datetime;
        this.status = status;
        this.errorCode = errorCode;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default.
    @SuppressWarnings("unchecked")
    public BaseResponseTWS(Boolean success, Object message, String datetime, Integer status, String errorCode, int mask, DefaultConstructorMarker marker) {
        // For example, mask 12 (bits 4 and 8) keeps success, message and errorCode as passed, and
        // sets datetime to "" and status to 0.
        this((mask & 1) != 0 ? Boolean.FALSE : success, (T) ((mask & 2) != 0 ? null : message), (mask & 4) != 0 ? "" : datetime, (mask & 8) != 0 ? Integer.valueOf(0) : status, (mask & 16) != 0 ? "" : errorCode);
    }

    public final String getDatetime() {
        return this.datetime;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final T getMessage() {
        return this.message;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final Boolean getSuccess() {
        return this.success;
    }

    public final void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setMessage(T message) {
        this.message = message;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }
}
