/*
 * Holds one row of order history as Gson reads it, with Parcel support generated by PaperParcel.
 * All values, including amounts and units, are Strings, so any arithmetic or date handling needs
 * the caller to parse them. Most fields start as "". fundTaxType and fundTaxTypeSwitchIn have no
 * initializer and are null when their keys are missing, so they need a null check the other
 * getters do not.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSOrderHistoryDataListDAO implements PaperParcelable {
  public static final Companion Companion = new Companion();
  @SerializedName("amount")
  private String amount = "";
  @SerializedName("fund_name")
  private String fund_name = "";
  @SerializedName("fund_uid")
  private String fund_uid = "";
  @SerializedName("order_id")
  private String order_id = "";
  @SerializedName("order_type")
  private String order_type = "";
  @SerializedName("source")
  private String source = "";
  /**
   * This status belongs to the row and is separate from the status key on the TWSOrderHistoryDAO
   * envelope.
   */
  @SerializedName("status")
  private String status = "";
  /**
   * The sw_to_ fields hold the same String form as amount, fund_uid and unit. They are independent
   * values, and nothing here checks that they are set together.
   */
  @SerializedName("sw_to_amount")
  private String sw_to_amount = "";
  @SerializedName("sw_to_fund")
  private String sw_to_fund = "";
  @SerializedName("sw_to_unit")
  private String sw_to_unit = "";
  @SerializedName("trade_date")
  private String trade_date = "";
  @SerializedName("order_date")
  private String orderDate = "";
  @SerializedName("unit")
  private String unit = "";
  @SerializedName("fund_tax_type")
  private String fundTaxType;
  /**
   * fundTaxTypeSwitchIn reads sw_to_fund_tax_type, pairing it with the other sw_to_ keys rather
   * than with fund_tax_type.
   */
  @SerializedName("sw_to_fund_tax_type")
  private String fundTaxTypeSwitchIn;

  /**
   * CREATOR must stay public, static and named CREATOR, because Android finds it by that name when
   * reading this row back from a Parcel.
   */
  public static final Parcelable.Creator<TWSOrderHistoryDataListDAO> CREATOR = PaperParcelTWSOrderHistoryDataListDAO.CREATOR;

  public final String getAmount() {
    return amount;
  }

  public final String getFundTaxType() {
    return fundTaxType;
  }

  public final String getFundTaxTypeSwitchIn() {
    return fundTaxTypeSwitchIn;
  }

  public final String getFund_name() {
    return fund_name;
  }

  public final String getFund_uid() {
    return fund_uid;
  }

  public final String getOrderDate() {
    return orderDate;
  }

  public final String getOrder_id() {
    return order_id;
  }

  public final String getOrder_type() {
    return order_type;
  }

  public final String getSource() {
    return source;
  }

  public final String getStatus() {
    return status;
  }

  public final String getSw_to_amount() {
    return sw_to_amount;
  }

  public final String getSw_to_fund() {
    return sw_to_fund;
  }

  public final String getSw_to_unit() {
    return sw_to_unit;
  }

  public final String getTrade_date() {
    return trade_date;
  }

  public final String getUnit() {
    return unit;
  }

  public final void setAmount(String amount) {
    this.amount = amount;
  }

  public final void setFundTaxType(String fundTaxType) {
    this.fundTaxType = fundTaxType;
  }

  public final void setFundTaxTypeSwitchIn(String fundTaxTypeSwitchIn) {
    this.fundTaxTypeSwitchIn = fundTaxTypeSwitchIn;
  }

  public final void setFund_name(String fund_name) {
    this.fund_name = fund_name;
  }

  public final void setFund_uid(String fund_uid) {
    this.fund_uid = fund_uid;
  }

  public final void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public final void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public final void setOrder_type(String order_type) {
    this.order_type = order_type;
  }

  public final void setSource(String source) {
    this.source = source;
  }

  public final void setStatus(String status) {
    this.status = status;
  }

  public final void setSw_to_amount(String sw_to_amount) {
    this.sw_to_amount = sw_to_amount;
  }

  public final void setSw_to_fund(String sw_to_fund) {
    this.sw_to_fund = sw_to_fund;
  }

  public final void setSw_to_unit(String sw_to_unit) {
    this.sw_to_unit = sw_to_unit;
  }

  public final void setTrade_date(String trade_date) {
    this.trade_date = trade_date;
  }

  public final void setUnit(String unit) {
    this.unit = unit;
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
