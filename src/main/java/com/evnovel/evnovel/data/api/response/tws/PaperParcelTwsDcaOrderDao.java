/*
 * Serializes a TwsDcaOrderDao as twenty-two values in one fixed order: nine nullable Integer
 * fields and thirteen String fields. writeToParcel emits them in the order listed below. CREATOR
 * reads them in that same order into locals, then passes the locals by position to the
 * all-arguments constructor. The Parcel keeps no field names, so the write order, the read order
 * and the constructor's parameter order must all stay in step.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTwsDcaOrderDao {

  static final Parcelable.Creator<TwsDcaOrderDao> CREATOR
      = new Parcelable.Creator<TwsDcaOrderDao>() {

    @Override
    public TwsDcaOrderDao createFromParcel(Parcel parcel) {
      Integer acceptFxRisk;
      // Each Integer is boxed and may be null, so it goes through readNullable, which checks the
      // presence marker before reading the int. Reading it with a plain readInt would misalign
      // every field after it.
      acceptFxRisk = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      Integer acceptHighRisk;
      acceptHighRisk = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String accountCode;
      // Strings need no nullable wrapper, because the string adapter already encodes null by
      // itself.
      accountCode = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String amcName;
      amcName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer atsFailCount;
      atsFailCount = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String bankAccountNo;
      bankAccountNo = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String bankName;
      bankName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String createDate;
      createDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer customDate;
      customDate = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String customMonth;
      customMonth = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer dateOfMonth;
      dateOfMonth = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String dayOfWeek;
      dayOfWeek = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String dcaBuyValue;
      dcaBuyValue = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String dcaEndDate;
      dcaEndDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer dcaProfileId;
      dcaProfileId = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String dcaStartDate;
      dcaStartDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer dcaType;
      dcaType = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String fundName;
      fundName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      Integer isactive;
      isactive = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      Integer noEndDate;
      noEndDate = Utils.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);

      String updateDate;
      updateDate = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      String fundUid;
      fundUid = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);

      // Arguments are passed by position and many share a type. Reordering the constructor's
      // parameters without updating this call would still compile, but would put, for example,
      // dcaEndDate into dcaStartDate.
      TwsDcaOrderDao instance = new TwsDcaOrderDao(acceptFxRisk, acceptHighRisk, accountCode, amcName, atsFailCount, bankAccountNo, bankName, createDate, customDate, customMonth, dateOfMonth, dayOfWeek, dcaBuyValue, dcaEndDate, dcaProfileId, dcaStartDate, dcaType, fundName, isactive, noEndDate, updateDate, fundUid);

      return instance;
    }

    @Override
    public TwsDcaOrderDao[] newArray(int size) {
      return new TwsDcaOrderDao[size];
    }
  };

  private PaperParcelTwsDcaOrderDao() {
  }

  static void writeToParcel(TwsDcaOrderDao target, Parcel parcel, int flags) {
    // This mirrors createFromParcel. For a null acceptFxRisk, writeNullable writes only the
    // absence marker; for a value such as 1, it writes the presence marker and then the int.
    Utils.writeNullable(target.getAcceptFxRisk(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    Utils.writeNullable(target.getAcceptHighRisk(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getAccountCode(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getAmcName(), parcel, flags);

    Utils.writeNullable(target.getAtsFailCount(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getBankAccountNo(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getBankName(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getCreateDate(), parcel, flags);

    Utils.writeNullable(target.getCustomDate(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    // customMonth is a String, even though the customDate and dateOfMonth beside it are Integers.
    // It therefore uses the plain string adapter rather than writeNullable.
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getCustomMonth(), parcel, flags);

    Utils.writeNullable(target.getDateOfMonth(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDayOfWeek(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDcaBuyValue(), parcel, flags);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDcaEndDate(), parcel, flags);

    Utils.writeNullable(target.getDcaProfileId(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getDcaStartDate(), parcel, flags);

    Utils.writeNullable(target.getDcaType(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFundName(), parcel, flags);

    // isactive and noEndDate are consecutive nullable Integers. Writing them out of order would
    // not fail at read time; it would only exchange their values.
    Utils.writeNullable(target.getIsactive(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    Utils.writeNullable(target.getNoEndDate(), parcel, flags, StaticAdapters.INTEGER_ADAPTER);

    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getUpdateDate(), parcel, flags);

    // fundUid is written last, so any field appended after it must also be read last in
    // createFromParcel and passed last to the constructor.
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.getFundUid(), parcel, flags);
  }
}
