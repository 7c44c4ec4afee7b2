/*
 * Holds the reply to a checkout-order call: a success flag plus message, timestamp, status and
 * error-code strings that Gson fills from the JSON keys named in each @SerializedName. The String
 * fields start as "" and their setters reject null. When Gson builds the object through the
 * no-argument constructor, a key missing from the JSON leaves "" in place. The object can go into
 * a Parcel: the static block binds CREATOR to PaperParcelTWSCheckoutOrder.CREATOR, and
 * writeToParcel and describeContents hand off to PaperParcelable's default implementations.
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
public final class TWSCheckoutOrder implements PaperParcelable {

  /**
   * success is a primitive, so it reads false when the key is absent, the same as an explicit
   * false.
   */
  @SerializedName("success")
  private boolean success;

  @SerializedName("message")
  private String message = "";

  @SerializedName("datetime")
  private String apiDatetime = "";

  @SerializedName("status")
  private String requestStatus = "";

  @SerializedName("error_code")
  private String errorCode = "";

  public final boolean getSuccess() {
    return this.success;
  }

  public final void setSuccess(boolean success) {
    this.success = success;
  }

  public final String getMessage() {
    return this.message;
  }

  public final void setMessage(String message) {
    Intrinsics.checkParameterIsNotNull(message, "<set-?>");
    this.message = message;
  }

  public final String getApiDatetime() {
    return this.apiDatetime;
  }

  public final void setApiDatetime(String apiDatetime) {
    Intrinsics.checkParameterIsNotNull(apiDatetime, "<set-?>");
    this.apiDatetime = apiDatetime;
  }

  public final String getRequestStatus() {
    return this.requestStatus;
  }

  public final void setRequestStatus(String requestStatus) {
    Intrinsics.checkParameterIsNotNull(requestStatus, "<set-?>");
    this.requestStatus = requestStatus;
  }

  public final String getErrorCode() {
    return this.errorCode;
  }

  public final void setErrorCode(String errorCode) {
    Intrinsics.checkParameterIsNotNull(errorCode, "<set-?>");
    this.errorCode = errorCode;
  }

  /**
   * Companion has no members; this single instance is made at class load with a null marker that
   * its constructor ignores.
   */
  public static final Companion Companion = new Companion(null);

  public static final Parcelable.Creator<TWSCheckoutOrder> CREATOR;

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

  public TWSCheckoutOrder() {
  }

  static {
    // Android rebuilds Parcelable objects through a static field named CREATOR; if the PaperParcel
    // creator were null, this check would throw and the class would fail to initialize.
    Parcelable.Creator<TWSCheckoutOrder> creator = PaperParcelTWSCheckoutOrder.CREATOR;
    Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCheckoutOrder.CREATOR");
    CREATOR = creator;
  }
}
