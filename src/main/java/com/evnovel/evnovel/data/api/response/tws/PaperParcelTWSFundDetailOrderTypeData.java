/*
 * Writes a TWSFundDetailOrderTypeData into a Parcel and rebuilds it, as 31 values in one fixed
 * order. The order is 18 leading scalars, then a nullable list of TWSFundOrderInformations, then
 * strings, three string arrays, more strings and a final boolean. Three static adapters hold the
 * list and array encodings, and both createFromParcel and writeToParcel use the same instances.
 * The layout differs from TWSFundDetailData's: fee_front_end, for one, sits near the end here. So
 * each class's reader and writer must be kept in step with each other, not with the other class.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ArrayAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTWSFundDetailOrderTypeData {

  private PaperParcelTWSFundDetailOrderTypeData() {
    // no instance
  }

  /**
   * Built with a null Creator and used as the element adapter for the list adapter below. It must
   * stay declared above that field, because static fields initialise in text order; moving the
   * list adapter first would hand ListAdapter a null element adapter.
   */
  static final TypeAdapter<TWSFundOrderInformations> T_W_S_FUND_ORDER_INFORMATIONS_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  /**
   * Encodes the order information list by passing each element to the parcelable adapter above.
   */
  static final TypeAdapter<java.util.List<TWSFundOrderInformations>> T_W_S_FUND_ORDER_INFORMATIONS_LIST_ADAPTER =
      new ListAdapter<>(T_W_S_FUND_ORDER_INFORMATIONS_PARCELABLE_ADAPTER);

  /**
   * One adapter, built with String.class and StaticAdapters.STRING_ADAPTER, serves all three string arrays.
   */
  static final TypeAdapter<java.lang.String[]> STRING_ARRAY_ADAPTER =
      new ArrayAdapter<>(java.lang.String.class, StaticAdapters.STRING_ADAPTER);

  /**
   * Holds no fields, so one shared instance rebuilds every parcel of this type.
   */
  static final Parcelable.Creator<TWSFundDetailOrderTypeData> CREATOR =
      new Parcelable.Creator<TWSFundDetailOrderTypeData>() {
        // Reads all 31 values in the order writeToParcel writes them, keeping each in a local. The
        // object is created only after the last read, so an exception part-way through the stream
        // leaves no partly filled instance.
        @Override public TWSFundDetailOrderTypeData createFromParcel(Parcel source) {
          String fund_uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fund_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String full_name_th = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String full_name_en = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fund_fact_sheet = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // Two plain ints in a row, risk_level_id then account_risk_level. Exchanging them on one
          // side only would not fail at read time; it would swap the two levels without notice.
          int risk_level_id = source.readInt();
          int account_risk_level = source.readInt();
          String hedging = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String amc_name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String system_buy_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String system_sell_cut_off = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_sub_initial = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_sub_consequence = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_amount = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_redemption = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_redemption_unit = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String min_redemption_unit_by_amount = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          int status = source.readInt();
          // The order information list sits between status and uid in the stream. It uses the same
          // list adapter that writeToParcel passes to Utils.writeNullable.
          List<TWSFundOrderInformations> orderInformations =
              Utils.readNullable(source, T_W_S_FUND_ORDER_INFORMATIONS_LIST_ADAPTER);
          String uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String unit_price = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String as_of_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String[] fund_holiday = STRING_ARRAY_ADAPTER.readFromParcel(source);
          String[] active_days = STRING_ARRAY_ADAPTER.readFromParcel(source);
          String[] unactive_days = STRING_ARRAY_ADAPTER.readFromParcel(source);
          String nav_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fee_back_end = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fee_front_end = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fee_switching_in = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String fee_switching_out = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // A boolean travels as an int. The writer puts 1 for true and 0 for false, and only
          // exactly 1 reads back as true. Example: true is written as 1, and 1 == 1 gives true;
          // any other int gives false.
          boolean force_sell_all = source.readInt() == 1;

          TWSFundDetailOrderTypeData fundDetailOrderTypeData =
              new TWSFundDetailOrderTypeData();
          fundDetailOrderTypeData.setFund_uid(fund_uid);
          fundDetailOrderTypeData.setFund_name(fund_name);
          fundDetailOrderTypeData.setFull_name_th(full_name_th);
          fundDetailOrderTypeData.setFull_name_en(full_name_en);
          fundDetailOrderTypeData.setFund_fact_sheet(fund_fact_sheet);
          fundDetailOrderTypeData.setRisk_level_id(risk_level_id);
          fundDetailOrderTypeData.setAccount_risk_level(account_risk_level);
          fundDetailOrderTypeData.setHedging(hedging);
          fundDetailOrderTypeData.setAmc_name(amc_name);
          fundDetailOrderTypeData.setSystem_buy_cut_off(system_buy_cut_off);
          fundDetailOrderTypeData.setSystem_sell_cut_off(system_sell_cut_off);
          fundDetailOrderTypeData.setMin_sub_initial(min_sub_initial);
          fundDetailOrderTypeData.setMin_sub_consequence(min_sub_consequence);
          fundDetailOrderTypeData.setMin_amount(min_amount);
          fundDetailOrderTypeData.setMin_redemption(min_redemption);
          fundDetailOrderTypeData.setMin_redemption_unit(min_redemption_unit);
          fundDetailOrderTypeData.setMin_redemption_unit_by_amount(min_redemption_unit_by_amount);
          fundDetailOrderTypeData.setStatus(status);
          fundDetailOrderTypeData.setOrderInformations(orderInformations);
          fundDetailOrderTypeData.setUid(uid);
          fundDetailOrderTypeData.setUnit_price(unit_price);
          fundDetailOrderTypeData.setAs_of_date(as_of_date);
          fundDetailOrderTypeData.setFund_holiday(fund_holiday);
          fundDetailOrderTypeData.setActive_days(active_days);
          fundDetailOrderTypeData.setUnactive_days(unactive_days);
          fundDetailOrderTypeData.setNav_date(nav_date);
          fundDetailOrderTypeData.setFee_back_end(fee_back_end);
          fundDetailOrderTypeData.setFee_front_end(fee_front_end);
          fundDetailOrderTypeData.setFee_switching_in(fee_switching_in);
          fundDetailOrderTypeData.setFee_switching_out(fee_switching_out);
          fundDetailOrderTypeData.setForce_sell_all(force_sell_all);
          return fundDetailOrderTypeData;
        }

        // Returns an array of the given size whose slots are all null.
        @Override public TWSFundDetailOrderTypeData[] newArray(int size) {
          return new TWSFundDetailOrderTypeData[size];
        }
      };

  /**
   * value must not be null, since a getter is called on it for every field. The writes below are
   * the whole layout of the parcel and must match createFromParcel one for one.
   */
  static void writeToParcel(TWSFundDetailOrderTypeData value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_uid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_th(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFull_name_en(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund_fact_sheet(), dest, flags);
    dest.writeInt(value.getRisk_level_id());
    dest.writeInt(value.getAccount_risk_level());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHedging(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmc_name(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_buy_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSystem_sell_cut_off(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_initial(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_sub_consequence(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_amount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_redemption(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_redemption_unit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMin_redemption_unit_by_amount(), dest, flags);
    dest.writeInt(value.getStatus());
    // Uses the same list adapter that CREATOR passes to Utils.readNullable, so both sides share one encoding
    // for the list.
    Utils.writeNullable(value.getOrderInformations(), dest, flags,
        T_W_S_FUND_ORDER_INFORMATIONS_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit_price(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAs_of_date(), dest, flags);
    // Same adapter and same order as the three array reads in createFromParcel.
    STRING_ARRAY_ADAPTER.writeToParcel(value.getFund_holiday(), dest, flags);
    STRING_ARRAY_ADAPTER.writeToParcel(value.getActive_days(), dest, flags);
    STRING_ARRAY_ADAPTER.writeToParcel(value.getUnactive_days(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNav_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_back_end(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_front_end(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_switching_in(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFee_switching_out(), dest, flags);
    // The 1 or 0 that the readInt() == 1 test in createFromParcel expects. This is the last value,
    // so a field appended after it must also be read after force_sell_all.
    dest.writeInt(value.getForce_sell_all() ? 1 : 0);
  }

}
