package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.a;
import paperparcel.b.b;
import paperparcel.b.c;
import paperparcel.b.e_2;
import paperparcel.b.f_2;

/**
 * Parcelable support for {@link PraInvestmentView}.
 */
final class PaperParcelPraInvestmentView {

  /**
   * Adapter instance for the elements of {@link PraInvestmentView#getPraInvestmentViewPortfolio()}.
   */
  static final a<PraInvestmentViewPortfolio> PRA_INVESTMENT_VIEW_PORTFOLIO_PARCELABLE_ADAPTER = new c<>(null);

  /**
   * Adapter instance for nested field {@link PraInvestmentView#getPraInvestmentViewPortfolio()}.
   */
  static final a<List<PraInvestmentViewPortfolio>> PRA_INVESTMENT_VIEW_PORTFOLIO_LIST_ADAPTER = new b<>(PRA_INVESTMENT_VIEW_PORTFOLIO_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<PraInvestmentView> CREATOR = new Parcelable.Creator<PraInvestmentView>() {
    @Override
    public PraInvestmentView createFromParcel(Parcel parcel) {
      // Reading order is three Integers through e_2.a, then twenty Strings, then the portfolio
      // list. A new field must go in at the same position in both methods, because nothing in the
      // parcel identifies fields.
      Integer id = f_2.a(parcel, e_2.a);
      Integer riskLevel = f_2.a(parcel, e_2.a);
      Integer belowMinimum = f_2.a(parcel, e_2.a);
      String planName = e_2.e.b(parcel);
      String ivDate = e_2.e.b(parcel);
      String videoTitle = e_2.e.b(parcel);
      String videoUrl = e_2.e.b(parcel);
      String videoCreatedBy = e_2.e.b(parcel);
      String contentView = e_2.e.b(parcel);
      String linkUrl = e_2.e.b(parcel);
      String status = e_2.e.b(parcel);
      String videoUrlEmbed = e_2.e.b(parcel);
      String videoImageUrl = e_2.e.b(parcel);
      String createdBy = e_2.e.b(parcel);
      String approvedBy = e_2.e.b(parcel);
      String updatedBy = e_2.e.b(parcel);
      String noticeBy = e_2.e.b(parcel);
      String nameCreatedBy = e_2.e.b(parcel);
      String nameUpdatedBy = e_2.e.b(parcel);
      String createdDate = e_2.e.b(parcel);
      String updatedDate = e_2.e.b(parcel);
      String lastNoticeDate = e_2.e.b(parcel);
      String deletedDate = e_2.e.b(parcel);
      // The list adapter is built from the element adapter declared above it. Static finals are
      // initialised in textual order, so the element adapter's declaration must stay above the
      // list adapter's.
      List<PraInvestmentViewPortfolio> praInvestmentViewPortfolio = f_2.a(parcel, PRA_INVESTMENT_VIEW_PORTFOLIO_LIST_ADAPTER);
      // The constructor takes 24 arguments by position. Many of them are neighbouring String
      // parameters, so a swap still compiles but silently mixes up fields.
      return new PraInvestmentView(id, riskLevel, belowMinimum, planName, ivDate, videoTitle, videoUrl, videoCreatedBy, contentView, linkUrl, status, videoUrlEmbed, videoImageUrl, createdBy, approvedBy, updatedBy, noticeBy, nameCreatedBy, nameUpdatedBy, createdDate, updatedDate, lastNoticeDate, deletedDate, praInvestmentViewPortfolio);
    }

    @Override
    public PraInvestmentView[] newArray(int size) {
      return new PraInvestmentView[size];
    }
  };

  private PaperParcelPraInvestmentView() {
  }

  static void writeToParcel(PraInvestmentView value, Parcel parcel, int flags) {
    // Writes mirror createFromParcel: three Integers, twenty Strings, then the list.
    f_2.b(value.getId(), parcel, flags, e_2.a);
    f_2.b(value.getRiskLevel(), parcel, flags, e_2.a);
    f_2.b(value.getBelowMinimum(), parcel, flags, e_2.a);
    e_2.e.a(value.getPlanName(), parcel, flags);
    e_2.e.a(value.getIvDate(), parcel, flags);
    e_2.e.a(value.getVideoTitle(), parcel, flags);
    e_2.e.a(value.getVideoUrl(), parcel, flags);
    e_2.e.a(value.getVideoCreatedBy(), parcel, flags);
    e_2.e.a(value.getContentView(), parcel, flags);
    e_2.e.a(value.getLinkUrl(), parcel, flags);
    e_2.e.a(value.getStatus(), parcel, flags);
    e_2.e.a(value.getVideoUrlEmbed(), parcel, flags);
    e_2.e.a(value.getVideoImageUrl(), parcel, flags);
    e_2.e.a(value.getCreatedBy(), parcel, flags);
    e_2.e.a(value.getApprovedBy(), parcel, flags);
    e_2.e.a(value.getUpdatedBy(), parcel, flags);
    e_2.e.a(value.getNoticeBy(), parcel, flags);
    e_2.e.a(value.getNameCreatedBy(), parcel, flags);
    e_2.e.a(value.getNameUpdatedBy(), parcel, flags);
    e_2.e.a(value.getCreatedDate(), parcel, flags);
    e_2.e.a(value.getUpdatedDate(), parcel, flags);
    e_2.e.a(value.getLastNoticeDate(), parcel, flags);
    e_2.e.a(value.getDeletedDate(), parcel, flags);
    // This must use the same list adapter instance as createFromParcel, or the list written here
    // cannot be decoded there.
    f_2.b(value.getPraInvestmentViewPortfolio(), parcel, flags, PRA_INVESTMENT_VIEW_PORTFOLIO_LIST_ADAPTER);
  }
}
