/*
 * Carries a TWSCheckoutOutstanding across an Android Parcel: writeToParcel emits five strings and
 * then the has-user-ever-had flag, and CREATOR reads those six values back in the same sequence
 * before handing them to the setters of a new instance. Unlike several other records in this
 * package, the boolean here comes last, so any added field must be placed at the same position on
 * both sides.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSCheckoutOutstanding {
  static final Parcelable.Creator<TWSCheckoutOutstanding> CREATOR = new Parcelable.Creator<TWSCheckoutOutstanding>() {
    @Override
    public TWSCheckoutOutstanding createFromParcel(Parcel source) {
      String _as_of_date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _available_cost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _available_unit_balance = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _current_cost = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String _current_unit_balance = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The flag is the final int of the record; it is true only when that int equals 1, matching
      // the 1 or 0 written by writeToParcel.
      boolean _has_user_ever_had_this_fund = source.readInt() == 1;
      TWSCheckoutOutstanding target = new TWSCheckoutOutstanding();
      target.setAs_of_date(_as_of_date);
      target.setAvailable_cost(_available_cost);
      target.setAvailable_unit_balance(_available_unit_balance);
      target.setCurrent_cost(_current_cost);
      target.setCurrent_unit_balance(_current_unit_balance);
      target.setHas_user_ever_had_this_fund(_has_user_ever_had_this_fund);
      return target;
    }

    @Override
    public TWSCheckoutOutstanding[] newArray(int size) {
      return new TWSCheckoutOutstanding[size];
    }
  };

  private PaperParcelTWSCheckoutOutstanding() {
  }

  /**
   * Balances and costs are carried as strings here, exactly as the getters return them, with no
   * numeric conversion.
   */
  static void writeToParcel(TWSCheckoutOutstanding value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAs_of_date(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvailable_cost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAvailable_unit_balance(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCurrent_cost(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getCurrent_unit_balance(), dest, flags);
    dest.writeInt(value.getHas_user_ever_had_this_fund() ? 1 : 0);
  }
}
