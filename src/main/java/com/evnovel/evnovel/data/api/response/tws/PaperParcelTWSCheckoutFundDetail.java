/*
 * Writes a TWSCheckoutFundDetail to a Parcel as 17 strings and rebuilds it from them. Both
 * directions walk the fields in one fixed sequence, from amc_name to system_sell_cut_off. That
 * sequence is the only thing tying each value to its field. The class exposes just CREATOR and
 * writeToParcel and cannot be instantiated.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutFundDetail {

  /**
   * Creator whose createFromParcel mirrors writeToParcel field for field.
   */
  static final Parcelable.Creator<TWSCheckoutFundDetail> CREATOR = new Parcelable.Creator<TWSCheckoutFundDetail>() {
    @Override
    public TWSCheckoutFundDetail createFromParcel(Parcel source) {
      // Each read advances the parcel, so this list must match writeToParcel line for line.
      // fee_back_end sits right after fee_front_end and is the field that the
      // TWSCheckoutFundDetailSW layout lacks.
      final String amc_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fee_front_end = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fee_back_end = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String full_name_en = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String full_name_th = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_fact_sheet = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String hedging = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Minimums such as min_redemption and min_sub_initial stay as text; nothing here converts or
      // checks them.
      final String min_redemption = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String min_redemption_unit = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String min_sub_consequence = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String min_sub_initial = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String risk_level_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String system_buy_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String system_sell_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The object is built only after all 17 strings are read, then filled through its setters.
      TWSCheckoutFundDetail twsCheckoutFundDetail = new TWSCheckoutFundDetail();
      twsCheckoutFundDetail.setAmc_name(amc_name);
      twsCheckoutFundDetail.setFee_front_end(fee_front_end);
      twsCheckoutFundDetail.setFee_back_end(fee_back_end);
      twsCheckoutFundDetail.setFull_name_en(full_name_en);
      twsCheckoutFundDetail.setFull_name_th(full_name_th);
      twsCheckoutFundDetail.setFund_fact_sheet(fund_fact_sheet);
      twsCheckoutFundDetail.setFund_name(fund_name);
      twsCheckoutFundDetail.setFund_uid(fund_uid);
      twsCheckoutFundDetail.setHedging(hedging);
      twsCheckoutFundDetail.setMin_redemption(min_redemption);
      twsCheckoutFundDetail.setMin_redemption_unit(min_redemption_unit);
      twsCheckoutFundDetail.setMin_sub_consequence(min_sub_consequence);
      twsCheckoutFundDetail.setMin_sub_initial(min_sub_initial);
      twsCheckoutFundDetail.setRisk_level_id(risk_level_id);
      twsCheckoutFundDetail.setStatus(status);
      twsCheckoutFundDetail.setSystem_buy_cut_off(system_buy_cut_off);
      twsCheckoutFundDetail.setSystem_sell_cut_off(system_sell_cut_off);
      return twsCheckoutFundDetail;
    }

    // Array hook of the Creator contract; all entries start as null.
    @Override
    public TWSCheckoutFundDetail[] newArray(int size) {
      return new TWSCheckoutFundDetail[size];
    }
  };

  /**
   * Emits the 17 strings in creator order. A field added only here, right after hedging, would be
   * read back as min_redemption, and every later value would shift one slot. Its getters are
   * called directly, so value must not be null.
   */
  static void writeToParcel(TWSCheckoutFundDetail value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmc_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_front_end(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_back_end(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_en(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_th(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_fact_sheet(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHedging(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_redemption(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_redemption_unit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_consequence(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_initial(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRisk_level_id(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_buy_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_sell_cut_off(), dest, flags);
  }

  /**
   * Private, so the class is only a holder of static members.
   */
  private PaperParcelTWSCheckoutFundDetail() {
  }
}
