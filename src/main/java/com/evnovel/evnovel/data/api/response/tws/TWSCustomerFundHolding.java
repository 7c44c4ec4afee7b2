/*
 * Wraps a fund-holding reply: a timestamp, error code, status and success flag at the top level,
 * with the holding figures nested under the JSON message key as a TWSCustomerFundHoldingData. Gson
 * fills the nested object through its own @SerializedName mapping. Both classes are PaperParcel
 * types with their own CREATOR. The String fields start as "" and reject null in their setters,
 * but message has no default and its setter accepts null.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSCustomerFundHolding implements PaperParcelable {

  @SerializedName("datetime")
  private String apiDatetime = "";

  @SerializedName("error_code")
  private String errorCode = "";

  /**
   * message has no default, so it stays null when the key is absent; check getMessage() for null
   * before reading the figures.
   */
  @SerializedName("message")
  private TWSCustomerFundHoldingData message;

  @SerializedName("status")
  private String requestStatus = "";

  /**
   * Primitive, so an absent success key reads as false.
   */
  @SerializedName("success")
  private boolean success;

  public final String getApiDatetime() {
    return this.apiDatetime;
  }

  public final void setApiDatetime(String apiDatetime) {
    Intrinsics.checkParameterIsNotNull(apiDatetime, "<set-?>");
    this.apiDatetime = apiDatetime;
  }

  public final String getErrorCode() {
    return this.errorCode;
  }

  public final void setErrorCode(String errorCode) {
    Intrinsics.checkParameterIsNotNull(errorCode, "<set-?>");
    this.errorCode = errorCode;
  }

  public final TWSCustomerFundHoldingData getMessage() {
    return this.message;
  }

  public final void setMessage(TWSCustomerFundHoldingData message) {
    this.message = message;
  }

  public final String getRequestStatus() {
    return this.requestStatus;
  }

  public final void setRequestStatus(String requestStatus) {
    Intrinsics.checkParameterIsNotNull(requestStatus, "<set-?>");
    this.requestStatus = requestStatus;
  }

  public final boolean getSuccess() {
    return this.success;
  }

  public final void setSuccess(boolean success) {
    this.success = success;
  }

  public static final Companion Companion = new Companion(null);

  public static final Parcelable.Creator<TWSCustomerFundHolding> CREATOR;

  @Override
  public int describeContents() {
    return PaperParcelable.DefaultImpls.describeContents(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkParameterIsNotNull(dest, "dest");
    PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }

  public TWSCustomerFundHolding() {
  }

  static {
    // A null creator makes this check throw during static initialization, so the class can't load.
    Parcelable.Creator<TWSCustomerFundHolding> creator = PaperParcelTWSCustomerFundHolding.CREATOR;
    Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCustomerFundHolding.CREATOR");
    CREATOR = creator;
  }
}
