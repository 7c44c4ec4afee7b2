/*
 * Holds one fund position read from JSON: an as-of date string, available and current cost,
 * available and current unit balance, and a flag for whether the user has ever held the fund.
 * TWSCheckoutOutstanding keeps the same keys as strings, but here the four figures are doubles, so
 * they can go straight into arithmetic but carry binary floating-point rounding. It sits under the
 * message key of TWSCustomerFundHolding and gets its Parcel form from PaperParcel through CREATOR.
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
public final class TWSCustomerFundHoldingData implements PaperParcelable {

  /**
   * as_of_date stays a raw string; no date parsing happens here, and its setter rejects null.
   */
  @SerializedName("as_of_date")
  private String as_of_date = "";

  /**
   * The numeric fields are primitive doubles, so a key missing from the JSON leaves 0.0 rather
   * than null, and a zero cost looks the same as an absent one.
   */
  @SerializedName("available_cost")
  private double available_cost;

  @SerializedName("available_unit_balance")
  private double available_unit_balance;

  @SerializedName("current_cost")
  private double current_cost;

  @SerializedName("current_unit_balance")
  private double current_unit_balance;

  /**
   * An absent key reads as false.
   */
  @SerializedName("has_user_ever_had_this_fund")
  private boolean has_user_ever_had_this_fund;

  public final String getAs_of_date() {
    return this.as_of_date;
  }

  public final void setAs_of_date(String as_of_date) {
    Intrinsics.checkParameterIsNotNull(as_of_date, "<set-?>");
    this.as_of_date = as_of_date;
  }

  public final double getAvailable_cost() {
    return this.available_cost;
  }

  public final void setAvailable_cost(double available_cost) {
    this.available_cost = available_cost;
  }

  public final double getAvailable_unit_balance() {
    return this.available_unit_balance;
  }

  public final void setAvailable_unit_balance(double available_unit_balance) {
    this.available_unit_balance = available_unit_balance;
  }

  public final double getCurrent_cost() {
    return this.current_cost;
  }

  public final void setCurrent_cost(double current_cost) {
    this.current_cost = current_cost;
  }

  public final double getCurrent_unit_balance() {
    return this.current_unit_balance;
  }

  public final void setCurrent_unit_balance(double current_unit_balance) {
    this.current_unit_balance = current_unit_balance;
  }

  public final boolean getHas_user_ever_had_this_fund() {
    return this.has_user_ever_had_this_fund;
  }

  public final void setHas_user_ever_had_this_fund(boolean has_user_ever_had_this_fund) {
    this.has_user_ever_had_this_fund = has_user_ever_had_this_fund;
  }

  public static final Companion Companion = new Companion(null);

  public static final Parcelable.Creator<TWSCustomerFundHoldingData> CREATOR;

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

  public TWSCustomerFundHoldingData() {
  }

  static {
    // Android looks up this static CREATOR when it rebuilds the object; a null value throws here
    // and the class fails to initialize.
    Parcelable.Creator<TWSCustomerFundHoldingData> creator = PaperParcelTWSCustomerFundHoldingData.CREATOR;
    Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCustomerFundHoldingData.CREATOR");
    CREATOR = creator;
  }
}
