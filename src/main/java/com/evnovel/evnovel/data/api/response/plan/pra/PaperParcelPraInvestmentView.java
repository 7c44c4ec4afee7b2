/*
 * Turns a PraInvestmentView into Parcel data and back, including its list of
 * PraInvestmentViewPortfolio entries. Two static adapters build on each other: the element adapter
 * handles one portfolio entry as a Parcelable, and the list adapter wraps it to handle the whole
 * list. writeToParcel pushes the fields out in a fixed order, and CREATOR.createFromParcel pulls
 * them back in that order before passing them to the PraInvestmentView constructor. The class is
 * final and has a private constructor, so it is used only through its static members.
 */
package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Parcelable support for {@link PraInvestmentView}.
 */
final class PaperParcelPraInvestmentView {

  /**
   * Adapter instance for the elements of {@link PraInvestmentView#getPraInvestmentViewPortfolio()}.
   */
  static final TypeAdapter<PraInvestmentViewPortfolio> PRA_INVESTMENT_VIEW_PORTFOLIO_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * Adapter instance for nested field {@link PraInvestmentView#getPraInvestmentViewPortfolio()}.
   */
  static final TypeAdapter<List<PraInvestmentViewPortfolio>> PRA_INVESTMENT_VIEW_PORTFOLIO_LIST_ADAPTER = new ListAdapter<>(PRA_INVESTMENT_VIEW_PORTFOLIO_PARCELABLE_ADAPTER);

  /**
   * newArray only allocates an array of the requested size, filled with nulls.
   */
  static final Parcelable.Creator<PraInvestmentView> CREATOR = new Parcelable.Creator<PraInvestmentView>() {
    @Override
    public PraInvestmentView createFromParcel(Parcel parcel) {
      // Reading order is three Integers through StaticAdapters.INTEGER_ADAPTER, then twenty Strings, then the portfolio
      // list. A new field must go in at the same position in both methods, because nothing in the
      // parcel identifies fields.
      Integer id = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      Integer riskLevel = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      Integer belowMinimum = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      // planName is the first of the twenty Strings. Date fields such as ivDate and createdDate
      // stay as the server's text and are not parsed here.
      String planName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String ivDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String videoTitle = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String videoUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String videoCreatedBy = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String contentView = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String linkUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String status = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String videoUrlEmbed = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String videoImageUrl = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String createdBy = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String approvedBy = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String updatedBy = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String noticeBy = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String nameCreatedBy = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String nameUpdatedBy = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String createdDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String updatedDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String lastNoticeDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String deletedDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // The list goes through readNullable with the list adapter, so a null list comes back as
      // null rather than as an empty list. Each element is read by the PraInvestmentViewPortfolio
      // element adapter.
      List<PraInvestmentViewPortfolio> praInvestmentViewPortfolio = Utils.readNullable(parcel, PRA_INVESTMENT_VIEW_PORTFOLIO_LIST_ADAPTER);
      // Arguments are passed by position, so this list must follow PraInvestmentView's constructor
      // order, which here matches the read order and ends with the portfolio list.
      return new PraInvestmentView(id, riskLevel, belowMinimum, planName, ivDate, videoTitle, videoUrl, videoCreatedBy, contentView, linkUrl, status, videoUrlEmbed, videoImageUrl, createdBy, approvedBy, updatedBy, noticeBy, nameCreatedBy, nameUpdatedBy, createdDate, updatedDate, lastNoticeDate, deletedDate, praInvestmentViewPortfolio);
    }

    @Override
    public PraInvestmentView[] newArray(int size) {
      return new PraInvestmentView[size];
    }
  };

  private PaperParcelPraInvestmentView() {
  }

  /**
   * Each getter call must line up with the local in the same slot of createFromParcel. For
   * example, swapping getVideoUrl and getVideoTitle would go unnoticed, since both are Strings,
   * and the read side would simply get the two values crossed.
   */
  static void writeToParcel(PraInvestmentView value, Parcel parcel, int flags) {
    // id, riskLevel and belowMinimum are Integer objects that may be null, so they go through
    // writeNullable instead of a plain writeInt.
    Utils.writeNullable(value.getId(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getRiskLevel(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getBelowMinimum(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    // The String fields use STRING_ADAPTER directly, without the writeNullable wrapper used for
    // the Integers, matching the STRING_ADAPTER.readFromParcel calls above.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPlanName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getIvDate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoTitle(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoUrl(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoCreatedBy(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getContentView(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLinkUrl(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStatus(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoUrlEmbed(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getVideoImageUrl(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreatedBy(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getApprovedBy(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdatedBy(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNoticeBy(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNameCreatedBy(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNameUpdatedBy(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreatedDate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUpdatedDate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLastNoticeDate(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDeletedDate(), parcel, flags);
    // The portfolio list is written last. Each element is written by the element adapter, so
    // PraInvestmentViewPortfolio's parcel layout nests inside this one, and any change to it
    // changes this layout too.
    Utils.writeNullable(value.getPraInvestmentViewPortfolio(), parcel, flags, PRA_INVESTMENT_VIEW_PORTFOLIO_LIST_ADAPTER);
  }
}
