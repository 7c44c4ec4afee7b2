/*
 * Wraps a fund list response. Gson fills the datetime, status, success and error_code keys plus a
 * message array of TWSFundDataLegacy items. PaperParcel generates the parceling code used by
 * writeToParcel and CREATOR.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundResult implements PaperParcelable {
  public static final Companion Companion = new Companion();
  @SerializedName("datetime")
  private String apiDatetime = "";
  /**
   * Unlike the String fields, message has no initializer, so it is null when the key is absent.
   * Check getMessage for null before iterating.
   */
  @SerializedName("message")
  private List<TWSFundDataLegacy> message;
  @SerializedName("status")
  private String requestStatus = "";
  /**
   * success is false when the key is missing, so a response without it reads as a failure.
   */
  @SerializedName("success")
  private boolean success;
  @SerializedName("error_code")
  private String errorCode = "";

  public static final Parcelable.Creator<TWSFundResult> CREATOR = PaperParcelTWSFundResult.CREATOR;

  public final String getApiDatetime() {
    return apiDatetime;
  }

  public final String getErrorCode() {
    return errorCode;
  }

  public final List<TWSFundDataLegacy> getMessage() {
    return message;
  }

  public final String getRequestStatus() {
    return requestStatus;
  }

  public final boolean getSuccess() {
    return success;
  }

  public final void setApiDatetime(String apiDatetime) {
    this.apiDatetime = apiDatetime;
  }

  public final void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * setMessage stores the list reference as given, so later changes to that list show through
   * getMessage.
   */
  public final void setMessage(List<TWSFundDataLegacy> message) {
    this.message = message;
  }

  public final void setRequestStatus(String requestStatus) {
    this.requestStatus = requestStatus;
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
