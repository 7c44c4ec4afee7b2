/*
 * Carries a TWSDisclaimer through an Android Parcel as three slots, revision int, description
 * string and acceptance flag, written by writeToParcel and read back in that order by
 * createFromParcel into a new instance.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelTWSDisclaimer {
  static final Parcelable.Creator<TWSDisclaimer> CREATOR = new Parcelable.Creator<TWSDisclaimer>() {
    @Override
    public TWSDisclaimer createFromParcel(Parcel source) {
      int _revision = source.readInt();
      String _description = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The acceptance flag written from isAccept() as 1 or 0 is restored here, true only for 1,
      // and applied with setAccept.
      boolean _isAccept = source.readInt() == 1;
      TWSDisclaimer target = new TWSDisclaimer();
      target.setRevision(_revision);
      target.setDescription(_description);
      target.setAccept(_isAccept);
      return target;
    }

    @Override
    public TWSDisclaimer[] newArray(int size) {
      return new TWSDisclaimer[size];
    }
  };

  private PaperParcelTWSDisclaimer() {
  }

  static void writeToParcel(TWSDisclaimer value, Parcel dest, int flags) {
    dest.writeInt(value.getRevision());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDescription(), dest, flags);
    dest.writeInt(value.isAccept() ? 1 : 0);
  }
}
