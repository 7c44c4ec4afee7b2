/*
 * Describes a user's position in one fund: as-of date, available and current cost, available and
 * current unit balance, and whether the user has ever held the fund, each mapped from a JSON key
 * by @SerializedName. The five values are kept as strings, while TWSCustomerFundHoldingData reads
 * the same keys into doubles, so any arithmetic here needs parsing first. String fields default to
 * "" and their setters refuse null. PaperParcel supplies the Parcel form through CREATOR, which
 * the static block binds, and writeToParcel and describeContents delegate to PaperParcelable's
 * defaults.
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
public final class TWSCheckoutOutstanding implements PaperParcelable {

  @SerializedName("as_of_date")
  private String as_of_date = "";

  @SerializedName("available_cost")
  private String available_cost = "";

  @SerializedName("available_unit_balance")
  private String available_unit_balance = "";

  @SerializedName("current_cost")
  private String current_cost = "";

  @SerializedName("current_unit_balance")
  private String current_unit_balance = "";

  /**
   * Primitive boolean, so an absent key reads as false and can't be told apart from an explicit
   * false.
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

  public final String getAvailable_cost() {
    return this.available_cost;
  }

  public final void setAvailable_cost(String available_cost) {
    Intrinsics.checkParameterIsNotNull(available_cost, "<set-?>");
    this.available_cost = available_cost;
  }

  public final String getAvailable_unit_balance() {
    return this.available_unit_balance;
  }

  public final void setAvailable_unit_balance(String available_unit_balance) {
    Intrinsics.checkParameterIsNotNull(available_unit_balance, "<set-?>");
    this.available_unit_balance = available_unit_balance;
  }

  public final String getCurrent_cost() {
    return this.current_cost;
  }

  public final void setCurrent_cost(String current_cost) {
    Intrinsics.checkParameterIsNotNull(current_cost, "<set-?>");
    this.current_cost = current_cost;
  }

  public final String getCurrent_unit_balance() {
    return this.current_unit_balance;
  }

  public final void setCurrent_unit_balance(String current_unit_balance) {
    Intrinsics.checkParameterIsNotNull(current_unit_balance, "<set-?>");
    this.current_unit_balance = current_unit_balance;
  }

  public final boolean getHas_user_ever_had_this_fund() {
    return this.has_user_ever_had_this_fund;
  }

  public final void setHas_user_ever_had_this_fund(boolean has_user_ever_had_this_fund) {
    this.has_user_ever_had_this_fund = has_user_ever_had_this_fund;
  }

  /**
   * The static Companion holds nothing; its public constructor only forwards to the private one
   * and ignores the marker.
   */
  public static final Companion Companion = new Companion(null);

  public static final Parcelable.Creator<TWSCheckoutOutstanding> CREATOR;

  @Override
  public int describeContents() {
    return PaperParcelable.DefaultImpls.describeContents(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null destination Parcel is rejected before the call is handed to the library.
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

  public TWSCheckoutOutstanding() {
  }

  static {
    // Binds the CREATOR field that Android looks up; a null creator makes the check throw, so the
    // class fails to load.
    Parcelable.Creator<TWSCheckoutOutstanding> creator = PaperParcelTWSCheckoutOutstanding.CREATOR;
    Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCheckoutOutstanding.CREATOR");
    CREATOR = creator;
  }
}
