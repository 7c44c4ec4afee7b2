/*
 * Holds an API error payload whose fields Gson maps from the JSON keys error_code, service_code,
 * error_message, status and data, with data kept as plain text rather than a typed object.
 * BaseSubscriber creates it in two ways: by parsing an HTTP error body, or by building one and
 * filling it through the setters. It then hands the result to its onResponseError callback.
 */
package com.evnovel.evnovel.data.api.response.base;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseErrorResponse {

    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("service_code")
    private String serviceCode;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("status")
    private Boolean status;
    @SerializedName("data")
    private String data;

    public BaseErrorResponse() {
        // Mask 31 sets all five bits, so every argument is replaced: status becomes Boolean.FALSE
        // and the four strings become null.
        this(null, null, null, null, null, 31, null);
    }

    public BaseErrorResponse(String data, Boolean status, String errorCode, String errorMessage, String serviceCode) {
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
    public BaseErrorResponse(String data, Boolean status, String errorCode, String errorMessage, String serviceCode, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) keeps data, errorMessage and serviceCode as passed,
        // and sets status to Boolean.FALSE and errorCode to null.
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? Boolean.FALSE : status, (mask & 4) != 0 ? null : errorCode, (mask & 8) != 0 ? null : errorMessage, (mask & 16) != 0 ? null : serviceCode);
    }

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final Boolean getStatus() {
        return this.status;
    }

    public final void setStatus(Boolean status) {
        this.status = status;
    }
}
