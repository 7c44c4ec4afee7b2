package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.b.d_2;
import paperparcel.b.e_2;
import paperparcel.b.f_2;

final class PaperParcelOutstandingDataDAO {
  private PaperParcelOutstandingDataDAO() {}

  /**
   * Adapter for portfolioDate, which is written through f_2 rather than as a raw long.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new d_2<>();

  /**
   * Seventeen values mixing primitive writes with String and boxed ones. weight and profit are
   * floats, while cost, avgPrice, marketPrice and unitCost are doubles. Each read in CREATOR must
   * use the same type at the same position, since reading a float where a double was written
   * shifts every following value.
   */
  static void writeToParcel(OutstandingDataDAO value, Parcel parcel, int parcelFlags) {
    e_2.e.a(value.getAmc_name(), parcel, parcelFlags);
    e_2.e.a(value.getAssetCode(), parcel, parcelFlags);
    e_2.e.a(value.getFundTaxType(), parcel, parcelFlags);
    f_2.b(value.getMarketValue(), parcel, parcelFlags, e_2.c);
    parcel.writeFloat(value.getWeight());
    parcel.writeFloat(value.getProfit());
    parcel.writeDouble(value.getCost());
    f_2.b(value.getPortfolioDate(), parcel, parcelFlags,
        DATE_SERIALIZABLE_ADAPTER);
    e_2.e.a(value.getNavDate(), parcel, parcelFlags);
    parcel.writeDouble(value.getAvgPrice());
    parcel.writeDouble(value.getMarketPrice());
    parcel.writeDouble(value.getUnitCost());
    e_2.e.a(value.getFullNameTh(), parcel, parcelFlags);
    e_2.e.a(value.getUid(), parcel, parcelFlags);
    e_2.e.a(value.getProfitAmount(), parcel, parcelFlags);
    e_2.e.a(value.getReferencePercentage(), parcel, parcelFlags);
    // The boolean travels as the int 1 or 0.
    parcel.writeInt(value.isPRA() ? 1 : 0);
  }

  static final Parcelable.Creator<OutstandingDataDAO> CREATOR =
      new Parcelable.Creator<OutstandingDataDAO>() {
        @Override
        public OutstandingDataDAO createFromParcel(Parcel parcel) {
          String amcName = e_2.e.b(parcel);
          String assetCode = e_2.e.b(parcel);
          String fundTaxType = e_2.e.b(parcel);
          Double marketValue = f_2.a(parcel, e_2.c);
          float weight = parcel.readFloat();
          float profit = parcel.readFloat();
          double cost = parcel.readDouble();
          Date portfolioDate =
              f_2.a(parcel, DATE_SERIALIZABLE_ADAPTER);
          String navDate = e_2.e.b(parcel);
          double avgPrice = parcel.readDouble();
          double marketPrice = parcel.readDouble();
          double unitCost = parcel.readDouble();
          String fullNameTh = e_2.e.b(parcel);
          String uid = e_2.e.b(parcel);
          String profitAmount = e_2.e.b(parcel);
          String referencePercentage = e_2.e.b(parcel);
          // Only 1 reads back as true. Any other int becomes false.
          boolean isPra = parcel.readInt() == 1;
          // All values are read before the object is built, so the parcel is consumed strictly in
          // write order.
          OutstandingDataDAO c = new OutstandingDataDAO();
          c.setAmc_name(amcName);
          c.setAssetCode(assetCode);
          c.setFundTaxType(fundTaxType);
          c.setMarketValue(marketValue);
          c.setWeight(weight);
          c.setProfit(profit);
          c.setCost(cost);
          c.setPortfolioDate(portfolioDate);
          c.setNavDate(navDate);
          c.setAvgPrice(avgPrice);
          c.setMarketPrice(marketPrice);
          c.setUnitCost(unitCost);
          c.setFullNameTh(fullNameTh);
          c.setUid(uid);
          c.setProfitAmount(profitAmount);
          c.setReferencePercentage(referencePercentage);
          c.setPRA(isPra);
          return c;
        }

        @Override
        public OutstandingDataDAO[] newArray(int size) {
          return new OutstandingDataDAO[size];
        }
      };
}
