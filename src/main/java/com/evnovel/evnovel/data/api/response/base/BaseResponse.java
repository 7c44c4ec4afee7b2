/*
 * Wraps an API reply whose payload type T is chosen by the caller, with Gson mapping the keys
 * error_code, service_code, error_message, status and data onto its fields. It mirrors
 * BaseErrorResponse except that data is typed rather than kept as text. Fields are set through the
 * five-argument constructor or the setters and read back through the getters.
 */
package com.evnovel.evnovel.data.api.response.base;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseResponse<T> {
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("service_code")
    private String serviceCode;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("status")
    private Boolean status;
    @SerializedName("data")
    private T data;

    public BaseResponse() {
        // All five mask bits are set, so the object starts with status Boolean.FALSE, data null
        // and every string null.
        this(null, null, null, null, null, 31, null);
    }

    public BaseResponse(T data, Boolean status, String errorCode, String errorMessage, String serviceCode) {
        this.errorCode = errorCode;
        this.serviceCode = serviceCode;
        this.errorMessage = errorMessage;
        this.status = status;
        this.data = data;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getServiceCode() {
        return this.serviceCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default.
    @SuppressWarnings("unchecked")
    public BaseResponse(Object data, Boolean status, String errorCode, String errorMessage, String serviceCode, int mask, DefaultConstructorMarker marker) {
        // The cast to T is unchecked, so a data argument of the wrong type is not caught here and
        // only fails where getData's result is used as a T.
        this((T) ((mask & 1) != 0 ? null : data), (mask & 2) != 0 ? Boolean.FALSE : status, (mask & 4) != 0 ? null : errorCode, (mask & 8) != 0 ? null : errorMessage, (mask & 16) != 0 ? null : serviceCode);
    }

    public final T getData() {
        return this.data;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final Boolean getStatus() {
        return this.status;
    }

    public final void setStatus(Boolean status) {
        this.status = status;
    }
}
