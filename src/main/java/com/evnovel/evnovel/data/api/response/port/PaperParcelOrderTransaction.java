/*
 * Moves an OrderTransaction to and from a Parcel field by field. createFromParcel reads eleven
 * values in the same order writeToParcel writes them, then passes them to the OrderTransaction
 * constructor. Strings go through the string adapter, and the three Integer amounts go through the
 * nullable helpers so a null amount survives the round trip. Any new field must be added at the
 * same position in both methods and in the constructor call.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelOrderTransaction {
  @SuppressWarnings("all")
  static final Parcelable.Creator<OrderTransaction> CREATOR = new Parcelable.Creator<OrderTransaction>() {
    @Override
    public OrderTransaction createFromParcel(Parcel source) {
      java.lang.String uid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      java.lang.String assetCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      java.lang.String fullNameTh = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The Integer fields are read with readNullable because they may be null, which a plain int
      // write cannot carry.
      java.lang.Integer contributionAmount = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      java.lang.Integer initialAmount = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      java.lang.Integer percent = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      java.lang.String tradeType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      java.lang.String orderType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      java.lang.String orderActionType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      java.lang.String uidSwitching = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      java.lang.String assetCodeSwitching = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Argument order must match the OrderTransaction constructor's parameters, not just the read
      // order.
      return new OrderTransaction(uid, assetCode, fullNameTh, contributionAmount, initialAmount, percent, tradeType, orderType, orderActionType, uidSwitching, assetCodeSwitching);
    }

    @Override
    public OrderTransaction[] newArray(int size) {
      return new OrderTransaction[size];
    }
  };

  /**
   * Only static members are used, so no instance is ever created.
   */
  private PaperParcelOrderTransaction() {
  }

  @SuppressWarnings("all")
  static void writeToParcel(OrderTransaction value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAssetCode(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFullNameTh(), dest, flags);
    Utils.writeNullable(value.getContributionAmount(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getInitialAmount(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    Utils.writeNullable(value.getPercent(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTradeType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderActionType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUidSwitching(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAssetCodeSwitching(), dest, flags);
  }
}
