/*
 * Reads and writes VersionDAO to an Android Parcel. writeToParcel emits six values in a fixed
 * order, and CREATOR reads them back in that same order into a new VersionDAO through its setters.
 * A field added to VersionDAO must go in at the same position in both methods, or every later
 * value is read from the wrong slot.
 */
package com.evnovel.evnovel.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelVersionDAO {

  static final Parcelable.Creator<VersionDAO> CREATOR =
      new Parcelable.Creator<VersionDAO>() {
        @Override
        public VersionDAO createFromParcel(Parcel in) {
          // String slots use the same library adapter as writeToParcel, so their encoding matches
          // on both sides.
          String androidVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(in); 
		  String iosVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(in); 
		  // Booleans travel as ints, and only 1 reads as true, matching the 1 or 0 written by
		  // writeToParcel.
		  boolean newAuthEnabled = (in.readInt() == 1); 
		  boolean twsActivate = (in.readInt() == 1); 
		  boolean twsTradingActivate = (in.readInt() == 1); 
		  String lockMsg = StaticAdapters.STRING_ADAPTER.readFromParcel(in); 

          VersionDAO transformingVal = new VersionDAO();
          transformingVal.setAndroidVersion(androidVersion);
		  transformingVal.setIosVersion(iosVersion);
		  transformingVal.setNewAuthEnabled(newAuthEnabled);
		  transformingVal.setTwsActivate(twsActivate);
		  transformingVal.setTwsTradingActivate(twsTradingActivate);
		  transformingVal.setLockMsg(lockMsg);
          return transformingVal;
        }

        @Override
        public VersionDAO[] newArray(int size) {
          return new VersionDAO[size];
        }
      };

  static void writeToParcel(VersionDAO value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getAndroidVersion(), dest, flags); 
	StaticAdapters.STRING_ADAPTER.writeToParcel(value.getIosVersion(), dest, flags); 
	dest.writeInt(value.isNewAuthEnabled() ? 1 : 0); 
	dest.writeInt(value.isTwsActivate() ? 1 : 0); 
	dest.writeInt(value.isTwsTradingActivate() ? 1 : 0); 
	StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLockMsg(), dest, flags); 
  }
}
