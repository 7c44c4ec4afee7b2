/*
 * Writes a TWSFundDetailData into an Android Parcel and rebuilds it from one, as eleven strings
 * and two ints in a fixed order. writeToParcel sets that order and CREATOR.createFromParcel reads
 * it back step for step, so a change to one side needs the same change on the other. The class
 * holds no state of its own; both members are static.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSFundDetailData {

  /**
   * Private so no instance can exist; callers reach CREATOR and writeToParcel through the class.
   */
  private PaperParcelTWSFundDetailData() {
    // no instance
  }

  static final Parcelable.Creator<TWSFundDetailData> CREATOR =
      new Parcelable.Creator<TWSFundDetailData>() {
        // Reads every value into a local before the object exists, then hands each one to a
        // setter. Read order is what matters: risk_level_id is the fifth value, and reading it one
        // step earlier would take bytes from full_name_en and shift every later read.
        @Override public TWSFundDetailData createFromParcel(Parcel source) {
          String fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String full_name_th = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String full_name_en = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          int risk_level_id = source.readInt();
          String hedging = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String amc_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fee_front_end = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String system_buy_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String system_sell_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_sub_initial = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_sub_consequence = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          int status = source.readInt();

          TWSFundDetailData fundDetailData = new TWSFundDetailData();
          fundDetailData.setFund_uid(fund_uid);
          fundDetailData.setFund_name(fund_name);
          fundDetailData.setFull_name_th(full_name_th);
          fundDetailData.setFull_name_en(full_name_en);
          fundDetailData.setRisk_level_id(risk_level_id);
          fundDetailData.setHedging(hedging);
          fundDetailData.setAmc_name(amc_name);
          fundDetailData.setFee_front_end(fee_front_end);
          fundDetailData.setSystem_buy_cut_off(system_buy_cut_off);
          fundDetailData.setSystem_sell_cut_off(system_sell_cut_off);
          fundDetailData.setMin_sub_initial(min_sub_initial);
          fundDetailData.setMin_sub_consequence(min_sub_consequence);
          fundDetailData.setStatus(status);
          return fundDetailData;
        }

        // Returns an array of the requested size with every slot null, as the Creator contract
        // asks.
        @Override public TWSFundDetailData[] newArray(int size) {
          return new TWSFundDetailData[size];
        }
      };

  /**
   * value must not be null, since a getter is called on it for each field. Strings go through
   * STRING_ADAPTER and the two ints go straight to the Parcel. A getter added, removed or moved
   * here needs the matching read in createFromParcel.
   */
  static void writeToParcel(TWSFundDetailData value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_th(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_en(), dest, flags);
    dest.writeInt(value.getRisk_level_id());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHedging(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmc_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_front_end(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_buy_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_sell_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_initial(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_consequence(), dest, flags);
    dest.writeInt(value.getStatus());
  }

}
