/*
 * Writes a TWSFundDataLegacy into an Android Parcel and rebuilds it: fourteen fields, eleven
 * strings and three boxed Integers, are written by writeToParcel and read by createFromParcel in
 * one fixed order, then set on a new instance. Strings go through the string adapter and the
 * Integers through the Utils nullable helpers with the integer adapter, so a null risk level,
 * status or can_dca value comes back as null. The Integers sit at fixed positions, the risk level
 * right after the English full name and the other two at the end, and the reads must line up with
 * them.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTWSFundDataLegacy {
  static final Parcelable.Creator<TWSFundDataLegacy> CREATOR = new Parcelable.Creator<TWSFundDataLegacy>() {
    @Override
    public TWSFundDataLegacy createFromParcel(Parcel source) {
      String _fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _full_name_th = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _full_name_en = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Read with readNullable because writeToParcel wrote it with writeNullable; reading this
      // slot any other way would shift the positions of every later field.
      Integer _risk_level_id = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String _hedging = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _amc_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _fee_front_end = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _system_buy_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _system_sell_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _min_sub_initial = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _min_sub_consequence = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Status and can_dca are the last two slots, each nullable on its own, so one may be null
      // while the other holds a value.
      Integer _status = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      Integer _can_dca = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      TWSFundDataLegacy target = new TWSFundDataLegacy();
      target.setFund_uid(_fund_uid);
      target.setFund_name(_fund_name);
      target.setFull_name_th(_full_name_th);
      target.setFull_name_en(_full_name_en);
      target.setRisk_level_id(_risk_level_id);
      target.setHedging(_hedging);
      target.setAmc_name(_amc_name);
      target.setFee_front_end(_fee_front_end);
      target.setSystem_buy_cut_off(_system_buy_cut_off);
      target.setSystem_sell_cut_off(_system_sell_cut_off);
      target.setMin_sub_initial(_min_sub_initial);
      target.setMin_sub_consequence(_min_sub_consequence);
      target.setStatus(_status);
      target.setCan_dca(_can_dca);
      return target;
    }

    @Override
    public TWSFundDataLegacy[] newArray(int size) {
      return new TWSFundDataLegacy[size];
    }
  };

  private PaperParcelTWSFundDataLegacy() {
  }

  /**
   * The write order below is what createFromParcel depends on; a new field has to be added at the
   * same position on both sides.
   */
  static void writeToParcel(TWSFundDataLegacy value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_th(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_en(), dest, flags);
    Utils.writeNullable(value.getRisk_level_id(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHedging(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmc_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_front_end(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_buy_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_sell_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_initial(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_consequence(), dest, flags);
    Utils.writeNullable(value.getStatus(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getCan_dca(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
  }
}
