package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Holds 22 fields, written and read in one fixed order. Integer fields use the nullable wrapper
 * and String fields use the plain string adapter. Changing the wrapper for a field on only one
 * side shifts every field after it.
 */
final class PaperParcelTwsDcaOrderDao {

  static final Parcelable.Creator<TwsDcaOrderDao> CREATOR
      = new Parcelable.Creator<TwsDcaOrderDao>() {

    @Override
    public TwsDcaOrderDao createFromParcel(Parcel parcel) {
      Integer value$acceptFxRisk$$0;
      // The Integer fields are boxed, so null is a valid value. readNullable keeps it apart from
      // zero.
      value$acceptFxRisk$$0 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      Integer value$acceptHighRisk$$1;
      value$acceptHighRisk$$1 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String value$accountCode$$2;
      value$accountCode$$2 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$amcName$$3;
      value$amcName$$3 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer value$atsFailCount$$4;
      value$atsFailCount$$4 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String value$bankAccountNo$$5;
      value$bankAccountNo$$5 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$bankName$$6;
      value$bankName$$6 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$createDate$$7;
      value$createDate$$7 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer value$customDate$$8;
      value$customDate$$8 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String value$customMonth$$9;
      value$customMonth$$9 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer value$dateOfMonth$$10;
      value$dateOfMonth$$10 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String value$dayOfWeek$$11;
      value$dayOfWeek$$11 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      // dcaBuyValue arrives as a String, not a number, and no parsing happens in this class.
      String value$dcaBuyValue$$12;
      value$dcaBuyValue$$12 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$dcaEndDate$$13;
      value$dcaEndDate$$13 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer value$dcaProfileId$$14;
      value$dcaProfileId$$14 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String value$dcaStartDate$$15;
      value$dcaStartDate$$15 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer value$dcaType$$16;
      value$dcaType$$16 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String value$fundName$$17;
      value$fundName$$17 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer value$isactive$$18;
      value$isactive$$18 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      Integer value$noEndDate$$19;
      value$noEndDate$$19 = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String value$updateDate$$20;
      value$updateDate$$20 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String value$fundUid$$21;
      value$fundUid$$21 = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      // Arguments are positional and many share a type. A wrong order still compiles and puts, for
      // example, bankName into bankAccountNo. The order must follow the TwsDcaOrderDao
      // constructor's parameter list, and nothing checks it by name.
      TwsDcaOrderDao instance = new TwsDcaOrderDao(value$acceptFxRisk$$0, value$acceptHighRisk$$1, value$accountCode$$2, value$amcName$$3, value$atsFailCount$$4, value$bankAccountNo$$5, value$bankName$$6, value$createDate$$7, value$customDate$$8, value$customMonth$$9, value$dateOfMonth$$10, value$dayOfWeek$$11, value$dcaBuyValue$$12, value$dcaEndDate$$13, value$dcaProfileId$$14, value$dcaStartDate$$15, value$dcaType$$16, value$fundName$$17, value$isactive$$18, value$noEndDate$$19, value$updateDate$$20, value$fundUid$$21);

      return instance;
    }

    @Override
    public TwsDcaOrderDao[] newArray(int size) {
      return new TwsDcaOrderDao[size];
    }
  };

  private PaperParcelTwsDcaOrderDao() {
  }

  /**
   * Same sequence as createFromParcel. A new field must go in at the same position in both methods
   * and in the constructor call.
   */
  static void writeToParcel(TwsDcaOrderDao target, Parcel parcel, int flags) {
    Utils.writeNullable(target.getAcceptFxRisk(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    Utils.writeNullable(target.getAcceptHighRisk(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getAccountCode(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getAmcName(), parcel, flags);

    Utils.writeNullable(target.getAtsFailCount(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getBankAccountNo(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getBankName(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getCreateDate(), parcel, flags);

    Utils.writeNullable(target.getCustomDate(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getCustomMonth(), parcel, flags);

    Utils.writeNullable(target.getDateOfMonth(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDayOfWeek(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDcaBuyValue(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDcaEndDate(), parcel, flags);

    Utils.writeNullable(target.getDcaProfileId(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDcaStartDate(), parcel, flags);

    Utils.writeNullable(target.getDcaType(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFundName(), parcel, flags);

    Utils.writeNullable(target.getIsactive(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    Utils.writeNullable(target.getNoEndDate(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getUpdateDate(), parcel, flags);

    // fundUid comes last even though the other fields are alphabetical. Keep it last on both
    // sides.
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFundUid(), parcel, flags);
  }
}
