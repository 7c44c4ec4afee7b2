/*
 * Holds the reply to an order-creation call with the same JSON keys as TWSCheckoutOrder (datetime,
 * error_code, message, status, success), but with different rules. The string fields have no
 * default and their setters accept null. A key absent from the JSON, or an object never filled,
 * therefore gives null from the getters, and callers must check for it. Parcel support comes from
 * PaperParcel through CREATOR and the delegating writeToParcel.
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
public final class TWSCreatOrder implements PaperParcelable {

  @SerializedName("datetime")
  private String datetime;

  @SerializedName("error_code")
  private String error_code;

  @SerializedName("message")
  private String message;

  @SerializedName("status")
  private String status;

  /**
   * Primitive, so an absent success key reads as false.
   */
  @SerializedName("success")
  private boolean success;

  public final String getDatetime() {
    return this.datetime;
  }

  public final void setDatetime(String datetime) {
    this.datetime = datetime;
  }

  public final String getError_code() {
    return this.error_code;
  }

  public final void setError_code(String error_code) {
    this.error_code = error_code;
  }

  public final String getMessage() {
    return this.message;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public final String getStatus() {
    return this.status;
  }

  public final void setStatus(String status) {
    this.status = status;
  }

  public final boolean getSuccess() {
    return this.success;
  }

  public final void setSuccess(boolean success) {
    this.success = success;
  }

  public static final Companion Companion = new Companion(null);

  public static final Parcelable.Creator<TWSCreatOrder> CREATOR;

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

  public TWSCreatOrder() {
  }

  static {
    // Fetched once at class load; if the PaperParcel creator is null, the not-null check throws
    // and initialization fails.
    Parcelable.Creator<TWSCreatOrder> creator = PaperParcelTWSCreatOrder.CREATOR;
    Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCreatOrder.CREATOR");
    CREATOR = creator;
  }
}
