/*
 * Moves a PraInvestmentViewPortfolio into a Parcel and back, using a fixed order of ten fields. It
 * is the element format used by the portfolio list adapter in PaperParcelPraInvestmentView, so its
 * layout is nested in that parcel as well. The three Integer fields go through Utils.writeNullable
 * and Utils.readNullable to keep nulls, and the seven Strings go through STRING_ADAPTER.
 */
package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Parcelable support for {@link PraInvestmentViewPortfolio}.
 */
final class PaperParcelPraInvestmentViewPortfolio {

  static final Parcelable.Creator<PraInvestmentViewPortfolio> CREATOR = new Parcelable.Creator<PraInvestmentViewPortfolio>() {
    @Override
    public PraInvestmentViewPortfolio createFromParcel(Parcel parcel) {
      Integer id = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      // The read-side name praInvestmentView holds the value written from getPraInvestmentViewId.
      Integer praInvestmentView = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      String fundName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String fundTh = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String fundEng = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String fundUid = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // The percentages arrive and leave as Strings, so oldPercent and newPercent are never turned
      // into numbers here.
      String oldPercent = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String newPercent = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String contentView = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      Integer orderNo = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      return new PraInvestmentViewPortfolio(id, praInvestmentView, fundName, fundTh, fundEng, fundUid, oldPercent, newPercent, contentView, orderNo);
    }

    @Override
    public PraInvestmentViewPortfolio[] newArray(int size) {
      return new PraInvestmentViewPortfolio[size];
    }
  };

  private PaperParcelPraInvestmentViewPortfolio() {
  }

  static void writeToParcel(PraInvestmentViewPortfolio value, Parcel parcel, int flags) {
    Utils.writeNullable(value.getId(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    // Write-side getters differ in name from the read-side locals: getFullNameTh fills fundTh,
    // getFullNameEn fills fundEng, and getPercentOld and getPercentNew fill oldPercent and
    // newPercent.
    Utils.writeNullable(value.getPraInvestmentViewId(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFullNameTh(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFullNameEn(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundUid(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPercentOld(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPercentNew(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getContentView(), parcel, flags);
    Utils.writeNullable(value.getOrderNo(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
  }
}
