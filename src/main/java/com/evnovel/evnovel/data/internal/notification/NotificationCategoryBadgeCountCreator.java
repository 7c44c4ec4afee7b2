/*
 * Rebuilds a NotificationCategoryBadgeCount from a parcel by reading, for each count in the
 * writer's order, a flag int and then the value only when the flag is nonzero, so a 0 flag yields
 * null.
 */
package com.evnovel.evnovel.data.internal.notification;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationCategoryBadgeCountCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      // Java evaluates arguments left to right, which keeps each flag read just before its own
      // value.
      return new NotificationCategoryBadgeCount(in.readInt() != 0 ? in.readInt() : null, in.readInt() != 0 ? in.readInt() : null, in.readInt() != 0 ? in.readInt() : null, in.readInt() != 0 ? in.readInt() : null, in.readInt() != 0 ? in.readInt() : null);
   }

   public final Object[] newArray(int size) {
      return (Object[])(new NotificationCategoryBadgeCount[size]);
   }
}
