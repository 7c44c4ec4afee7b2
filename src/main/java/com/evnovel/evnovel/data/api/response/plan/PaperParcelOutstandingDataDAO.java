/*
 * Parcels an OutstandingDataDAO with the PaperParcel library, using three kinds of writes. Strings
 * go through the string adapter, the boxed marketValue and the portfolioDate go through nullable
 * writes, and primitives use direct float, double and int calls. writeToParcel and CREATOR walk
 * the same seventeen fields in the same order, and CREATOR builds the result through a no-argument
 * constructor and setters. Any field added to OutstandingDataDAO must be added to both sides at
 * the same position, or every later read shifts.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelOutstandingDataDAO {
  private PaperParcelOutstandingDataDAO() {}

  /**
   * Adapter for portfolioDate, which is written through Utils rather than as a raw long.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<>();

  static void writeToParcel(OutstandingDataDAO value, Parcel parcel, int parcelFlags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmc_name(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAssetCode(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundTaxType(), parcel, parcelFlags);
    Utils.writeNullable(value.getMarketValue(), parcel, parcelFlags, StaticAdapters.DOUBLE_ADAPTER);
    // weight and profit are floats and cost is a double. The reads must use readFloat and
    // readDouble to match, since the two types take different numbers of bytes.
    parcel.writeFloat(value.getWeight());
    parcel.writeFloat(value.getProfit());
    parcel.writeDouble(value.getCost());
    // The date goes through Java serialization rather than as epoch milliseconds as in
    // OutstandingHisDataDAO, so the two formats are not interchangeable.
    Utils.writeNullable(value.getPortfolioDate(), parcel, parcelFlags,
        DATE_SERIALIZABLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNavDate(), parcel, parcelFlags);
    parcel.writeDouble(value.getAvgPrice());
    parcel.writeDouble(value.getMarketPrice());
    parcel.writeDouble(value.getUnitCost());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFullNameTh(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUid(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getProfitAmount(), parcel, parcelFlags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getReferencePercentage(), parcel, parcelFlags);
    parcel.writeInt(value.isPRA() ? 1 : 0);
  }

  static final Parcelable.Creator<OutstandingDataDAO> CREATOR =
      new Parcelable.Creator<OutstandingDataDAO>() {
        @Override
        public OutstandingDataDAO createFromParcel(Parcel parcel) {
          String amcName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String assetCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String fundTaxType = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          // marketValue is a boxed Double and may be null. The primitive cost, avgPrice,
          // marketPrice and unitCost always carry a number.
          Double marketValue = Utils.readNullable(parcel, StaticAdapters.DOUBLE_ADAPTER);
          float weight = parcel.readFloat();
          float profit = parcel.readFloat();
          double cost = parcel.readDouble();
          Date portfolioDate =
              Utils.readNullable(parcel, DATE_SERIALIZABLE_ADAPTER);
          String navDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          double avgPrice = parcel.readDouble();
          double marketPrice = parcel.readDouble();
          double unitCost = parcel.readDouble();
          String fullNameTh = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String uid = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String profitAmount = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          String referencePercentage = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
          // isPRA was written as int 1 for true and 0 for false; on reading, only 1 counts as true
          // and any other int gives false.
          boolean isPra = parcel.readInt() == 1;
          // Setters run only after every read is done, so their order does not matter; only the
          // read order above must match the writes.
          OutstandingDataDAO target = new OutstandingDataDAO();
          target.setAmc_name(amcName);
          target.setAssetCode(assetCode);
          target.setFundTaxType(fundTaxType);
          target.setMarketValue(marketValue);
          target.setWeight(weight);
          target.setProfit(profit);
          target.setCost(cost);
          target.setPortfolioDate(portfolioDate);
          target.setNavDate(navDate);
          target.setAvgPrice(avgPrice);
          target.setMarketPrice(marketPrice);
          target.setUnitCost(unitCost);
          target.setFullNameTh(fullNameTh);
          target.setUid(uid);
          target.setProfitAmount(profitAmount);
          target.setReferencePercentage(referencePercentage);
          target.setPRA(isPra);
          return target;
        }

        @Override
        public OutstandingDataDAO[] newArray(int size) {
          return new OutstandingDataDAO[size];
        }
      };
}
