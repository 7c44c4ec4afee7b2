/*
 * Writes a PraDataDao field by field into a Parcel and rebuilds it, using PaperParcel's stock
 * adapters. writeToParcel and CREATOR.createFromParcel must walk the same twelve fields in the
 * same order, since values are matched only by position. The three ids go out as plain ints and
 * the strings go through STRING_ADAPTER. The nullable Integer and Double values go through
 * Utils.writeNullable and Utils.readNullable, so a null can be told apart from a number.
 */
package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Parcelable support for {@link PraDataDao}.
 */
final class PaperParcelPraDataDao {

  static final Parcelable.Creator<PraDataDao> CREATOR = new Parcelable.Creator<PraDataDao>() {
    @Override
    public PraDataDao createFromParcel(Parcel parcel) {
      int praId = parcel.readInt();
      String alert = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      int userId = parcel.readInt();
      String nomuraId = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      Integer riskLevel = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      Integer belowMin = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      String suggestType = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      String sugFundIndex = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      Double amount = Utils.readNullable(parcel, StaticAdapters.DOUBLE_ADAPTER);
      String praDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      int goalUserId = parcel.readInt();
      String text = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // The constructor takes its arguments by position, so this order must match PraDataDao's
      // constructor as well as the read order above.
      return new PraDataDao(praId, alert, userId, nomuraId, riskLevel, belowMin, suggestType, sugFundIndex, amount, praDate, goalUserId, text);
    }

    @Override
    public PraDataDao[] newArray(int size) {
      return new PraDataDao[size];
    }
  };

  private PaperParcelPraDataDao() {
  }

  static void writeToParcel(PraDataDao value, Parcel parcel, int flags) {
    // Getter names differ from the read-side locals: getBelowMinimum pairs with belowMin,
    // getSuggestionType with suggestType, and getFund with sugFundIndex.
    parcel.writeInt(value.getPraId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAlert(), parcel, flags);
    parcel.writeInt(value.getUserId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNomuraId(), parcel, flags);
    Utils.writeNullable(value.getRiskLevel(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getBelowMinimum(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSuggestionType(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFund(), parcel, flags);
    Utils.writeNullable(value.getAmount(), parcel, flags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPraDate(), parcel, flags);
    parcel.writeInt(value.getGoalUserId());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getText(), parcel, flags);
  }
}
