package com.evnovel.evnovel.data.api.response.plan.pra;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.e_2;
import paperparcel.b.f_2;

/**
 * Parcelable support for {@link PraDataDao}.
 */
final class PaperParcelPraDataDao {

  static final Parcelable.Creator<PraDataDao> CREATOR = new Parcelable.Creator<PraDataDao>() {
    @Override
    public PraDataDao createFromParcel(Parcel parcel) {
      // Values are read by position in the same order writeToParcel writes them. praId, userId and
      // goalUserId use readInt directly, so they are never null here.
      int praId = parcel.readInt();
      String alert = e_2.e.b(parcel);
      int userId = parcel.readInt();
      String nomuraId = e_2.e.b(parcel);
      Integer riskLevel = f_2.a(parcel, e_2.a);
      Integer belowMin = f_2.a(parcel, e_2.a);
      String suggestType = e_2.e.b(parcel);
      String sugFundIndex = e_2.e.b(parcel);
      Double amount = f_2.a(parcel, e_2.c);
      String praDate = e_2.e.b(parcel);
      int goalUserId = parcel.readInt();
      String text = e_2.e.b(parcel);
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
    // Only the primitive int getters use writeInt. Each one pairs with a readInt at the same
    // position.
    parcel.writeInt(value.getPraId());
    e_2.e.a(value.getAlert(), parcel, flags);
    parcel.writeInt(value.getUserId());
    e_2.e.a(value.getNomuraId(), parcel, flags);
    f_2.b(value.getRiskLevel(), parcel, flags, e_2.a);
    f_2.b(value.getBelowMinimum(), parcel, flags, e_2.a);
    e_2.e.a(value.getSuggestionType(), parcel, flags);
    // getFund feeds the slot that is read back as sugFundIndex, and getBelowMinimum feeds the one
    // read as belowMin. Pairing is by position, not by name.
    e_2.e.a(value.getFund(), parcel, flags);
    f_2.b(value.getAmount(), parcel, flags, e_2.c);
    e_2.e.a(value.getPraDate(), parcel, flags);
    parcel.writeInt(value.getGoalUserId());
    e_2.e.a(value.getText(), parcel, flags);
  }
}
