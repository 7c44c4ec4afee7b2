package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;
import paperparcel.b.f_2;

/**
 * Parcelable support for {@link PraInvestmentViewPortfolio}.
 */
final class PaperParcelPraInvestmentViewPortfolio {

  static final Parcelable.Creator<PraInvestmentViewPortfolio> CREATOR = new Parcelable.Creator<PraInvestmentViewPortfolio>() {
    @Override
    public PraInvestmentViewPortfolio createFromParcel(Parcel parcel) {
      // Ten values are read by position: two Integers, seven Strings, then orderNo.
      Integer id = f_2.a(parcel, e_2.a);
      // This Integer slot is written from getPraInvestmentViewId.
      Integer praInvestmentView = f_2.a(parcel, e_2.a);
      String fundName = e_2.e.b(parcel);
      // fundTh and fundEng pair with getFullNameTh and getFullNameEn. oldPercent and newPercent
      // pair with getPercentOld and getPercentNew. Percentages are kept as strings.
      String fundTh = e_2.e.b(parcel);
      String fundEng = e_2.e.b(parcel);
      String fundUid = e_2.e.b(parcel);
      String oldPercent = e_2.e.b(parcel);
      String newPercent = e_2.e.b(parcel);
      String contentView = e_2.e.b(parcel);
      Integer orderNo = f_2.a(parcel, e_2.a);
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
    // The order here must match createFromParcel field for field.
    f_2.b(value.getId(), parcel, flags, e_2.a);
    f_2.b(value.getPraInvestmentViewId(), parcel, flags, e_2.a);
    e_2.e.a(value.getFundName(), parcel, flags);
    e_2.e.a(value.getFullNameTh(), parcel, flags);
    e_2.e.a(value.getFullNameEn(), parcel, flags);
    e_2.e.a(value.getFundUid(), parcel, flags);
    e_2.e.a(value.getPercentOld(), parcel, flags);
    e_2.e.a(value.getPercentNew(), parcel, flags);
    e_2.e.a(value.getContentView(), parcel, flags);
    f_2.b(value.getOrderNo(), parcel, flags, e_2.a);
  }
}
