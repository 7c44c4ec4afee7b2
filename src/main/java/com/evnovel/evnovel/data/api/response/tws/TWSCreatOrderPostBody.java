/*
 * Collects the fifteen strings of an order-creation request: user account, agent account, agent,
 * fund uid and name, unit, amount, unit type, order date, order type, created type, bank account
 * number, bank name, and a second fund uid and name whose names start with sw_in. Every value is
 * text, including unit and amount, so whoever fills the object handles number formatting. Each
 * path into the object ends in the checked fifteen-argument constructor, and each setter checks
 * too, so no field can hold null. A field the caller doesn't supply holds "" instead.
 */
package com.evnovel.evnovel.data.api.response.tws;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TWSCreatOrderPostBody {
  /**
   * The constructor takes the fields in this order, and the mask constructor numbers its bits in
   * the same order, from 1 for user_id to 16384 for sw_in_fund_name.
   */
  private String user_id;
  private String agent_account_id;
  private String agent;
  private String fund_uid;
  private String fund_name;
  private String unit;
  private String amount;
  private String unit_type;
  private String order_date;
  private String order_type;
  private String created_type;
  /**
   * Bank account number and bank name are plain strings, with no validation beyond the null check.
   */
  private String bank_account_no;
  private String bank_name;
  /**
   * The sw_in pair is set on its own; nothing here ties it to fund_uid or fund_name or checks it
   * against them.
   */
  private String sw_in_fund_uid;
  private String sw_in_fund_name;

  /**
   * Getters return the stored reference directly, and because every write path checks for null
   * they never return null.
   */
  public final String getUser_id() {
    return this.user_id;
  }

  public final void setUser_id(String user_id) {
    Intrinsics.checkParameterIsNotNull(user_id, "<set-?>");
    this.user_id = user_id;
  }

  public final String getAgent_account_id() {
    return this.agent_account_id;
  }

  public final void setAgent_account_id(String agent_account_id) {
    Intrinsics.checkParameterIsNotNull(agent_account_id, "<set-?>");
    this.agent_account_id = agent_account_id;
  }

  public final String getAgent() {
    return this.agent;
  }

  public final void setAgent(String agent) {
    Intrinsics.checkParameterIsNotNull(agent, "<set-?>");
    this.agent = agent;
  }

  public final String getFund_uid() {
    return this.fund_uid;
  }

  public final void setFund_uid(String fund_uid) {
    Intrinsics.checkParameterIsNotNull(fund_uid, "<set-?>");
    this.fund_uid = fund_uid;
  }

  public final String getFund_name() {
    return this.fund_name;
  }

  public final void setFund_name(String fund_name) {
    Intrinsics.checkParameterIsNotNull(fund_name, "<set-?>");
    this.fund_name = fund_name;
  }

  public final String getUnit() {
    return this.unit;
  }

  public final void setUnit(String unit) {
    Intrinsics.checkParameterIsNotNull(unit, "<set-?>");
    this.unit = unit;
  }

  public final String getAmount() {
    return this.amount;
  }

  /**
   * The amount stays a string; the setter does no format check, only the null check.
   */
  public final void setAmount(String amount) {
    Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
    this.amount = amount;
  }

  public final String getUnit_type() {
    return this.unit_type;
  }

  public final void setUnit_type(String unit_type) {
    Intrinsics.checkParameterIsNotNull(unit_type, "<set-?>");
    this.unit_type = unit_type;
  }

  public final String getOrder_date() {
    return this.order_date;
  }

  /**
   * The order date is stored as given, with no parsing or format check.
   */
  public final void setOrder_date(String order_date) {
    Intrinsics.checkParameterIsNotNull(order_date, "<set-?>");
    this.order_date = order_date;
  }

  public final String getOrder_type() {
    return this.order_type;
  }

  public final void setOrder_type(String order_type) {
    Intrinsics.checkParameterIsNotNull(order_type, "<set-?>");
    this.order_type = order_type;
  }

  public final String getCreated_type() {
    return this.created_type;
  }

  public final void setCreated_type(String created_type) {
    Intrinsics.checkParameterIsNotNull(created_type, "<set-?>");
    this.created_type = created_type;
  }

  public final String getBank_account_no() {
    return this.bank_account_no;
  }

  public final void setBank_account_no(String bank_account_no) {
    Intrinsics.checkParameterIsNotNull(bank_account_no, "<set-?>");
    this.bank_account_no = bank_account_no;
  }

  public final String getBank_name() {
    return this.bank_name;
  }

  public final void setBank_name(String bank_name) {
    Intrinsics.checkParameterIsNotNull(bank_name, "<set-?>");
    this.bank_name = bank_name;
  }

  public final String getSw_in_fund_uid() {
    return this.sw_in_fund_uid;
  }

  public final void setSw_in_fund_uid(String sw_in_fund_uid) {
    Intrinsics.checkParameterIsNotNull(sw_in_fund_uid, "<set-?>");
    this.sw_in_fund_uid = sw_in_fund_uid;
  }

  public final String getSw_in_fund_name() {
    return this.sw_in_fund_name;
  }

  public final void setSw_in_fund_name(String sw_in_fund_name) {
    Intrinsics.checkParameterIsNotNull(sw_in_fund_name, "<set-?>");
    this.sw_in_fund_name = sw_in_fund_name;
  }

  /**
   * All fifteen null checks run before any assignment, so a null argument throws before the object
   * holds any value, and the exception message reports the parameter name passed to its check.
   */
  public TWSCreatOrderPostBody(String user_id, String agent_account_id, String agent, String fund_uid, String fund_name, String unit, String amount, String unit_type, String order_date, String order_type, String created_type, String bank_account_no, String bank_name, String sw_in_fund_uid, String sw_in_fund_name) {
    Intrinsics.checkParameterIsNotNull(user_id, "user_id");
    Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
    Intrinsics.checkParameterIsNotNull(agent, "agent");
    Intrinsics.checkParameterIsNotNull(fund_uid, "fund_uid");
    Intrinsics.checkParameterIsNotNull(fund_name, "fund_name");
    Intrinsics.checkParameterIsNotNull(unit, "unit");
    Intrinsics.checkParameterIsNotNull(amount, "amount");
    Intrinsics.checkParameterIsNotNull(unit_type, "unit_type");
    Intrinsics.checkParameterIsNotNull(order_date, "order_date");
    Intrinsics.checkParameterIsNotNull(order_type, "order_type");
    Intrinsics.checkParameterIsNotNull(created_type, "created_type");
    Intrinsics.checkParameterIsNotNull(bank_account_no, "bank_account_no");
    Intrinsics.checkParameterIsNotNull(bank_name, "bank_name");
    Intrinsics.checkParameterIsNotNull(sw_in_fund_uid, "sw_in_fund_uid");
    Intrinsics.checkParameterIsNotNull(sw_in_fund_name, "sw_in_fund_name");
    this.user_id = user_id;
    this.agent_account_id = agent_account_id;
    this.agent = agent;
    this.fund_uid = fund_uid;
    this.fund_name = fund_name;
    this.unit = unit;
    this.amount = amount;
    this.unit_type = unit_type;
    this.order_date = order_date;
    this.order_type = order_type;
    this.created_type = created_type;
    this.bank_account_no = bank_account_no;
    this.bank_name = bank_name;
    this.sw_in_fund_uid = sw_in_fund_uid;
    this.sw_in_fund_name = sw_in_fund_name;
  }

  // Each set bit in mask replaces the matching argument with an empty string.
  public TWSCreatOrderPostBody(String user_id, String agent_account_id, String agent, String fund_uid, String fund_name, String unit, String amount, String unit_type, String order_date, String order_type, String created_type, String bank_account_no, String bank_name, String sw_in_fund_uid, String sw_in_fund_name, int mask, DefaultConstructorMarker marker) {
    // The bit with value 2^k selects argument k+1. For example, mask 64 + 2048 = 2112 empties
    // amount (7th) and bank_account_no (12th) and passes the other thirteen through; bits above
    // 16384 match no argument and have no effect.
    this((mask & 1) != 0 ? "" : user_id,
        (mask & 2) != 0 ? "" : agent_account_id,
        (mask & 4) != 0 ? "" : agent,
        (mask & 8) != 0 ? "" : fund_uid,
        (mask & 16) != 0 ? "" : fund_name,
        (mask & 32) != 0 ? "" : unit,
        (mask & 64) != 0 ? "" : amount,
        (mask & 128) != 0 ? "" : unit_type,
        (mask & 256) != 0 ? "" : order_date,
        (mask & 512) != 0 ? "" : order_type,
        (mask & 1024) != 0 ? "" : created_type,
        (mask & 2048) != 0 ? "" : bank_account_no,
        (mask & 4096) != 0 ? "" : bank_name,
        (mask & 8192) != 0 ? "" : sw_in_fund_uid,
        (mask & 16384) != 0 ? "" : sw_in_fund_name);
  }

  public TWSCreatOrderPostBody() {
    // 32767 is 2^15 - 1, which has all fifteen low bits set, so every null here becomes "" and the
    // object starts with fifteen empty strings; the trailing null is the unused marker.
    this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
  }
}
