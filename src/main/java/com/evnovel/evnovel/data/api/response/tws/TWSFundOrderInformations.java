/*
 * Carries order-related values for a fund, filled by Gson from the JSON keys in the
 * @SerializedName annotations and parceled through the generated
 * PaperParcelTWSFundOrderInformations class. The dates, the cut-off and the two nav values are
 * Strings starting as "". The minimum costs are doubles and the day counts are ints. Missing
 * numeric keys therefore read as 0 or 0.0, which callers cannot tell apart from a real zero sent
 * by the server.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSFundOrderInformations implements PaperParcelable {
  public static final Companion Companion = new Companion();
  @SerializedName("transaction_date")
  private String transaction_date = "";
  @SerializedName("order_date")
  private String order_date = "";
  @SerializedName("trade_date")
  private String trade_date = "";
  @SerializedName("payment_date")
  private String payment_date = "";
  @SerializedName("system_cut_off")
  private String system_cut_off = "";
  /**
   * The costs are doubles, so a value such as 0.1 is held as the nearest binary fraction. Compare
   * or format them with that in mind rather than with exact equality.
   */
  @SerializedName("minimum_cost")
  private double minimum_cost;
  @SerializedName("minimum_balance_cost")
  private double minimum_balance_cost;
  @SerializedName("minimum_consequence_cost")
  private double minimum_consequence_cost;
  @SerializedName("fund_from_nav")
  private String fund_from_nav = "";
  @SerializedName("fund_to_nav")
  private String fund_to_nav = "";
  /**
   * Both counts are plain ints. Gson skips a JSON null for a primitive field, so a null from the
   * server leaves 0 here.
   */
  @SerializedName("pre_order_days")
  private int pre_order_days;
  @SerializedName("effective_in")
  private int effective_in;

  /**
   * Android's Parcel reading looks up the public static CREATOR field by name. It must keep
   * exactly this name and stay non-null.
   */
  public static final Parcelable.Creator<TWSFundOrderInformations> CREATOR = PaperParcelTWSFundOrderInformations.CREATOR;

  public final int getEffective_in() {
    return effective_in;
  }

  public final String getFund_from_nav() {
    return fund_from_nav;
  }

  public final String getFund_to_nav() {
    return fund_to_nav;
  }

  public final double getMinimum_balance_cost() {
    return minimum_balance_cost;
  }

  public final double getMinimum_consequence_cost() {
    return minimum_consequence_cost;
  }

  public final double getMinimum_cost() {
    return minimum_cost;
  }

  public final String getOrder_date() {
    return order_date;
  }

  public final String getPayment_date() {
    return payment_date;
  }

  public final int getPre_order_days() {
    return pre_order_days;
  }

  public final String getSystem_cut_off() {
    return system_cut_off;
  }

  public final String getTrade_date() {
    return trade_date;
  }

  public final String getTransaction_date() {
    return transaction_date;
  }

  public final void setEffective_in(int effective_in) {
    this.effective_in = effective_in;
  }

  public final void setFund_from_nav(String fund_from_nav) {
    this.fund_from_nav = fund_from_nav;
  }

  public final void setFund_to_nav(String fund_to_nav) {
    this.fund_to_nav = fund_to_nav;
  }

  public final void setMinimum_balance_cost(double minimum_balance_cost) {
    this.minimum_balance_cost = minimum_balance_cost;
  }

  public final void setMinimum_consequence_cost(double minimum_consequence_cost) {
    this.minimum_consequence_cost = minimum_consequence_cost;
  }

  public final void setMinimum_cost(double minimum_cost) {
    this.minimum_cost = minimum_cost;
  }

  public final void setOrder_date(String order_date) {
    this.order_date = order_date;
  }

  public final void setPayment_date(String payment_date) {
    this.payment_date = payment_date;
  }

  public final void setPre_order_days(int pre_order_days) {
    this.pre_order_days = pre_order_days;
  }

  public final void setSystem_cut_off(String system_cut_off) {
    this.system_cut_off = system_cut_off;
  }

  public final void setTrade_date(String trade_date) {
    this.trade_date = trade_date;
  }

  public final void setTransaction_date(String transaction_date) {
    this.transaction_date = transaction_date;
  }

  @Override
  public int describeContents() {
    return PaperParcelable.DefaultImpls.describeContents(this);
  }

  /**
   * The generated writer writes the fields in the layout the generated CREATOR reads back, so both
   * sides stay in step without manual code.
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
