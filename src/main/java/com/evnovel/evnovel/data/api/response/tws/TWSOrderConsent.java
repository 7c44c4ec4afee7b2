/*
 * Holds the reply to an order consent request as Gson parses it, with PaperParcel supplying the
 * Parcel support. Only message starts as the empty string. datetime, error_code and status have no
 * initializer and stay null when their keys are absent, and success defaults to false.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSOrderConsent implements PaperParcelable {
  public static final Companion Companion = new Companion();

  /**
   * Callers of these three getters must handle null, since nothing here replaces a missing value.
   */
  @SerializedName("datetime")
  private String datetime;
  @SerializedName("error_code")
  private String error_code;
  /**
   * message is a single String here, whereas the fund and history responses map the same key to a
   * list or a nested object.
   */
  @SerializedName("message")
  private String message = "";
  @SerializedName("status")
  private String status;
  @SerializedName("success")
  private boolean success;

  public static final Parcelable.Creator<TWSOrderConsent> CREATOR = PaperParcelTWSOrderConsent.CREATOR;

  public final String getDatetime() {
    return datetime;
  }

  public final String getError_code() {
    return error_code;
  }

  public final String getMessage() {
    return message;
  }

  public final String getStatus() {
    return status;
  }

  public final boolean getSuccess() {
    return success;
  }

  public final void setDatetime(String datetime) {
    this.datetime = datetime;
  }

  public final void setError_code(String error_code) {
    this.error_code = error_code;
  }

  public final void setMessage(String message) {
    this.message = message;
  }

  public final void setStatus(String status) {
    this.status = status;
  }

  public final void setSuccess(boolean success) {
    this.success = success;
  }

  @Override
  public int describeContents() {
    return PaperParcelable.DefaultImpls.describeContents(this);
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
  }


  public static final class Companion {
    private Companion() {
    }

  }

}
