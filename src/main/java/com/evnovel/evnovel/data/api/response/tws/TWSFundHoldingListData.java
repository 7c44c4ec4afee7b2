/*
 * Holds one fund holding record as Gson fills it from the JSON keys named in the @SerializedName
 * annotations, and lets it travel between Android components as a Parcelable. Every field is a
 * String that starts as the empty string, so a key missing from the JSON leaves "" rather than
 * null. Costs and unit balances stay as text, and any number parsing is up to the caller.
 * Parceling goes through PaperParcelTWSFundHoldingListData, the class the PaperParcel annotation
 * processor generates from this one.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundHoldingListData implements PaperParcelable {
  public static final Companion Companion = new Companion();

  /**
   * errorCode is filled from the JSON key account_code, so getErrorCode and setErrorCode read and
   * write that value. Gson matches on the annotation string, not the field name, so renaming the
   * field is harmless but changing the string breaks the mapping.
   */
  @SerializedName("account_code")
  private String errorCode = "";

  @SerializedName("amc_name")
  private String amc_name = "";
  @SerializedName("as_of_date")
  private String as_of_date = "";
  @SerializedName("available_cost")
  private String available_cost = "";
  @SerializedName("available_unit_balance")
  private String available_unit_balance = "";
  @SerializedName("computed_cost")
  private String computed_cost = "";
  @SerializedName("computed_unit_balance")
  private String computed_unit_balance = "";
  @SerializedName("create_date")
  private String create_date = "";
  @SerializedName("full_name_th")
  private String full_name_th = "";
  @SerializedName("fund_name")
  private String fund_name = "";
  @SerializedName("fund_uid")
  private String fund_uid = "";
  @SerializedName("update_date")
  private String update_date = "";

  /**
   * Android looks up a public static field named exactly CREATOR to rebuild the object from a
   * Parcel. It points at the generated class, which exists only after annotation processing runs,
   * so the build fails if the PaperParcel processor is missing.
   */
  public static final Parcelable.Creator<TWSFundHoldingListData> CREATOR = PaperParcelTWSFundHoldingListData.CREATOR;

  public final String getAmc_name() {
    return amc_name;
  }

  public final String getAs_of_date() {
    return as_of_date;
  }

  public final String getAvailable_cost() {
    return available_cost;
  }

  public final String getAvailable_unit_balance() {
    return available_unit_balance;
  }

  public final String getComputed_cost() {
    return computed_cost;
  }

  public final String getComputed_unit_balance() {
    return computed_unit_balance;
  }

  public final String getCreate_date() {
    return create_date;
  }

  public final String getErrorCode() {
    return errorCode;
  }

  public final String getFull_name_th() {
    return full_name_th;
  }

  public final String getFund_name() {
    return fund_name;
  }

  public final String getFund_uid() {
    return fund_uid;
  }

  public final String getUpdate_date() {
    return update_date;
  }

  public final void setAmc_name(String amc_name) {
    this.amc_name = amc_name;
  }

  public final void setAs_of_date(String as_of_date) {
    this.as_of_date = as_of_date;
  }

  public final void setAvailable_cost(String available_cost) {
    this.available_cost = available_cost;
  }

  public final void setAvailable_unit_balance(String available_unit_balance) {
    this.available_unit_balance = available_unit_balance;
  }

  public final void setComputed_cost(String computed_cost) {
    this.computed_cost = computed_cost;
  }

  public final void setComputed_unit_balance(String computed_unit_balance) {
    this.computed_unit_balance = computed_unit_balance;
  }

  public final void setCreate_date(String create_date) {
    this.create_date = create_date;
  }

  public final void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public final void setFull_name_th(String full_name_th) {
    this.full_name_th = full_name_th;
  }

  public final void setFund_name(String fund_name) {
    this.fund_name = fund_name;
  }

  public final void setFund_uid(String fund_uid) {
    this.fund_uid = fund_uid;
  }

  public final void setUpdate_date(String update_date) {
    this.update_date = update_date;
  }

  @Override
  public int describeContents() {
    return PaperParcelable.DefaultImpls.describeContents(this);
  }

  /**
   * Both Parcelable methods hand off to PaperParcelable's default implementations, which route to
   * the generated code. New fields are therefore parceled without any edit to these methods.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
  }


  public static final class Companion {
    private Companion() {
    }

  }

}
