/*
 * Serializes a TWSDateslip to an Android Parcel and rebuilds it: writeToParcel writes the order id
 * through a nullable helper and then eleven strings, and createFromParcel reads those twelve
 * values back in the same order. Unlike most records in this package, the rebuilt object is made
 * with one twelve-argument constructor rather than setters, so the argument order in that call
 * must also match the constructor's parameter order.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTWSDateslip {
  static final Parcelable.Creator<TWSDateslip> CREATOR = new Parcelable.Creator<TWSDateslip>() {
    @Override
    public TWSDateslip createFromParcel(Parcel source) {
      // The order id is a boxed Integer, so it goes through Utils.readNullable with the integer
      // adapter, which lets a null id come back as null rather than as a number.
      Integer _orderId = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
      String _fundUid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _fundName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _swInFundUid = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _swInFundName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _unit = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _amount = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _unitType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _orderDate = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _nextOrderDate = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _orderType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _createdType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The twelve locals are passed by position; since eleven of them are strings, a swapped
      // argument would still compile and quietly misplace a field, for example fundName and
      // swInFundName.
      TWSDateslip target = new TWSDateslip(
          _orderId,  _fundUid,  _fundName,  _swInFundUid,  _swInFundName,  _unit,  _amount,  _unitType,  _orderDate,  _nextOrderDate,  _orderType,  _createdType
      );
      return target;
    }

    @Override
    public TWSDateslip[] newArray(int size) {
      return new TWSDateslip[size];
    }
  };

  private PaperParcelTWSDateslip() {
  }

  static void writeToParcel(TWSDateslip value, Parcel dest, int flags) {
    // Must stay the first write, matching the first read in createFromParcel.
    Utils.writeNullable(value.getOrderId(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundUid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFundName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSwInFundUid(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSwInFundName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnit(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAmount(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getUnitType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNextOrderDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getOrderType(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCreatedType(), dest, flags);
  }
}
