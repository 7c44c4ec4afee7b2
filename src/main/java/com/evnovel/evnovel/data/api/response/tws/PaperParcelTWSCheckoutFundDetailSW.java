/*
 * Serializes a TWSCheckoutFundDetailSW to a Parcel as 16 strings and rebuilds it from them.
 * writeToParcel and CREATOR share one field order, from amc_name to system_sell_cut_off. The
 * layout matches TWSCheckoutFundDetail without fee_back_end. So the two are not interchangeable:
 * reading one's data with the other's creator would shift every field from full_name_en on.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutFundDetailSW {

  /**
   * Creator whose reads must mirror writeToParcel one-for-one.
   */
  static final Parcelable.Creator<TWSCheckoutFundDetailSW> CREATOR = new Parcelable.Creator<TWSCheckoutFundDetailSW>() {
    @Override
    public TWSCheckoutFundDetailSW createFromParcel(Parcel source) {
      final String amc_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // fee_front_end is followed directly by full_name_en here, with no back-end fee slot between
      // them.
      final String fee_front_end = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String full_name_en = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String full_name_th = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_fact_sheet = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String hedging = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The redemption and subscription minimums remain strings; nothing here converts or
      // validates them.
      final String min_redemption = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String min_redemption_unit = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String min_sub_consequence = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String min_sub_initial = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String risk_level_id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String status = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String system_buy_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      final String system_sell_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The object is created only after all 16 reads, then populated through its setters.
      TWSCheckoutFundDetailSW twsCheckoutFundDetailSW = new TWSCheckoutFundDetailSW();
      twsCheckoutFundDetailSW.setAmc_name(amc_name);
      twsCheckoutFundDetailSW.setFee_front_end(fee_front_end);
      twsCheckoutFundDetailSW.setFull_name_en(full_name_en);
      twsCheckoutFundDetailSW.setFull_name_th(full_name_th);
      twsCheckoutFundDetailSW.setFund_fact_sheet(fund_fact_sheet);
      twsCheckoutFundDetailSW.setFund_name(fund_name);
      twsCheckoutFundDetailSW.setFund_uid(fund_uid);
      twsCheckoutFundDetailSW.setHedging(hedging);
      twsCheckoutFundDetailSW.setMin_redemption(min_redemption);
      twsCheckoutFundDetailSW.setMin_redemption_unit(min_redemption_unit);
      twsCheckoutFundDetailSW.setMin_sub_consequence(min_sub_consequence);
      twsCheckoutFundDetailSW.setMin_sub_initial(min_sub_initial);
      twsCheckoutFundDetailSW.setRisk_level_id(risk_level_id);
      twsCheckoutFundDetailSW.setStatus(status);
      twsCheckoutFundDetailSW.setSystem_buy_cut_off(system_buy_cut_off);
      twsCheckoutFundDetailSW.setSystem_sell_cut_off(system_sell_cut_off);
      return twsCheckoutFundDetailSW;
    }

    // Array hook of the Creator contract; slots start as null.
    @Override
    public TWSCheckoutFundDetailSW[] newArray(int size) {
      return new TWSCheckoutFundDetailSW[size];
    }
  };

  /**
   * Writes the same 16 fields in the creator's order. A field added here but not in
   * createFromParcel would misplace every value after it. Its getters are called directly, so
   * value must not be null.
   */
  static void writeToParcel(TWSCheckoutFundDetailSW value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmc_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_front_end(), dest, flags);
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
   * Private, so the class is never instantiated.
   */
  private PaperParcelTWSCheckoutFundDetailSW() {
  }
}
