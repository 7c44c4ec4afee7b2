/*
 * Carries five nullable badge counts, one per notification category, and moves them between
 * Android components as a Parcelable. writeToParcel writes the counts in a fixed order, each one
 * after a presence flag, and NotificationCategoryBadgeCountCreator reads them back in that same
 * order, so the two must always change together. The no-argument and mask constructors set every
 * count to 0, while the full constructor and the setters keep nulls. copy builds a new instance
 * from five explicit counts, and copy$default lets a caller pass only the counts to change and
 * take the rest from an existing instance.
 */
package com.evnovel.evnovel.data.internal.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationCategoryBadgeCount implements Parcelable {
   /**
    * Android looks up this static field by name to rebuild instances from a parcel; it is a raw
    * Creator whose methods return Object.
    */
   public static final Parcelable.Creator CREATOR = (Parcelable.Creator)(new NotificationCategoryBadgeCountCreator());
   private Integer categoryAllCount;
   private Integer categoryFollowCount;
   private Integer categoryImportantCount;
   private Integer categoryNewsCount;
   private Integer categoryPortCount;

   public NotificationCategoryBadgeCount() {
      // 31 sets all five mask bits, so every count starts at 0 rather than null.
      this((Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, 31, (DefaultConstructorMarker)null);
   }

   /**
    * The parameter order is All, Port, Important, News, Follow, which differs from the field
    * declaration order; positional callers, copy$default and the parcel creator all rely on this
    * order.
    */
   public NotificationCategoryBadgeCount(Integer categoryAllCount, Integer categoryPortCount, Integer categoryImportantCount, Integer categoryNewsCount, Integer categoryFollowCount) {
      this.categoryAllCount = categoryAllCount;
      this.categoryPortCount = categoryPortCount;
      this.categoryImportantCount = categoryImportantCount;
      this.categoryNewsCount = categoryNewsCount;
      this.categoryFollowCount = categoryFollowCount;
   }

   // Every bit set in mask replaces the matching count with 0.
   public NotificationCategoryBadgeCount(Integer categoryAllCount, Integer categoryPortCount, Integer categoryImportantCount, Integer categoryNewsCount, Integer categoryFollowCount, int mask, DefaultConstructorMarker marker) {
      // Example: mask 6 sets bits 2 and 4, so the port and important counts become 0 and the other
      // three are kept as passed.
      this((mask & 1) != 0 ? Integer.valueOf(0) : categoryAllCount,
         (mask & 2) != 0 ? Integer.valueOf(0) : categoryPortCount,
         (mask & 4) != 0 ? Integer.valueOf(0) : categoryImportantCount,
         (mask & 8) != 0 ? Integer.valueOf(0) : categoryNewsCount,
         (mask & 16) != 0 ? Integer.valueOf(0) : categoryFollowCount);
   }

   public final NotificationCategoryBadgeCount copy(Integer categoryAllCount, Integer categoryPortCount, Integer categoryImportantCount, Integer categoryNewsCount, Integer categoryFollowCount) {
      return new NotificationCategoryBadgeCount(categoryAllCount, categoryPortCount, categoryImportantCount, categoryNewsCount, categoryFollowCount);
   }

   /**
    * The mask works the other way round from the constructor's: a set bit takes the count from
    * source instead of the argument. Example: mask 30 with categoryAllCount 3 gives all = 3 and
    * the other four counts copied from source. source must not be null, because source.copy is
    * called in every case, and the marker is never read.
    */
   public static NotificationCategoryBadgeCount copy$default(NotificationCategoryBadgeCount source, Integer categoryAllCount, Integer categoryPortCount, Integer categoryImportantCount, Integer categoryNewsCount, Integer categoryFollowCount, int mask, Object marker) {
      Integer allCount = categoryAllCount;
      if ((mask & 1) != 0) {
         allCount = source.categoryAllCount;
      }

      Integer portCount = categoryPortCount;
      if ((mask & 2) != 0) {
         portCount = source.categoryPortCount;
      }

      Integer importantCount = categoryImportantCount;
      if ((mask & 4) != 0) {
         importantCount = source.categoryImportantCount;
      }

      Integer newsCount = categoryNewsCount;
      if ((mask & 8) != 0) {
         newsCount = source.categoryNewsCount;
      }

      Integer followCount = categoryFollowCount;
      if ((mask & 16) != 0) {
         followCount = source.categoryFollowCount;
      }

      return source.copy(allCount, portCount, importantCount, newsCount, followCount);
   }

   public final Integer getCategoryAllCount() {
      return this.categoryAllCount;
   }

   public final Integer getCategoryFollowCount() {
      return this.categoryFollowCount;
   }

   public int describeContents() {
      // Returning 0 declares that the parcel carries no file descriptors.
      return 0;
   }

   public final Integer getCategoryImportantCount() {
      return this.categoryImportantCount;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof NotificationCategoryBadgeCount) {
            NotificationCategoryBadgeCount count = (NotificationCategoryBadgeCount)other;
            // Nulls compare equal only to nulls, so an instance made by the no-argument
            // constructor (all zeros) differs from one holding nulls.
            if (Objects.equals(this.categoryAllCount, count.categoryAllCount) && Objects.equals(this.categoryPortCount, count.categoryPortCount) && Objects.equals(this.categoryImportantCount, count.categoryImportantCount) && Objects.equals(this.categoryNewsCount, count.categoryNewsCount) && Objects.equals(this.categoryFollowCount, count.categoryFollowCount)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public final Integer getCategoryNewsCount() {
      return this.categoryNewsCount;
   }

   public final Integer getCategoryPortCount() {
      return this.categoryPortCount;
   }

   public int hashCode() {
      Integer value = this.categoryAllCount;
      int followHash = 0;
      int allHash;
      if (value != null) {
         allHash = value.hashCode();
      } else {
         allHash = 0;
      }

      value = this.categoryPortCount;
      int portHash;
      if (value != null) {
         portHash = value.hashCode();
      } else {
         portHash = 0;
      }

      value = this.categoryImportantCount;
      int importantHash;
      if (value != null) {
         importantHash = value.hashCode();
      } else {
         importantHash = 0;
      }

      value = this.categoryNewsCount;
      int newsHash;
      if (value != null) {
         newsHash = value.hashCode();
      } else {
         newsHash = 0;
      }

      value = this.categoryFollowCount;
      if (value != null) {
         followHash = value.hashCode();
      }

      // Integer.hashCode is the int value itself. Example: all = 1 with the other four null gives
      // 1 * 31^4 = 923521.
      return (((allHash * 31 + portHash) * 31 + importantHash) * 31 + newsHash) * 31 + followHash;
   }

   public final void setCategoryAllCount(Integer categoryAllCount) {
      this.categoryAllCount = categoryAllCount;
   }

   public final void setCategoryFollowCount(Integer categoryFollowCount) {
      this.categoryFollowCount = categoryFollowCount;
   }

   public final void setCategoryImportantCount(Integer categoryImportantCount) {
      this.categoryImportantCount = categoryImportantCount;
   }

   public final void setCategoryNewsCount(Integer categoryNewsCount) {
      this.categoryNewsCount = categoryNewsCount;
   }

   public final void setCategoryPortCount(Integer categoryPortCount) {
      this.categoryPortCount = categoryPortCount;
   }

   public String toString() {
      // Prints the five counts in constructor-parameter order under the label shown, and nulls
      // print as "null".
      return "NotificationCategoryBadgeCountDao(categoryAllCount=" + this.categoryAllCount + ", categoryPortCount=" + this.categoryPortCount + ", categoryImportantCount=" + this.categoryImportantCount + ", categoryNewsCount=" + this.categoryNewsCount + ", categoryFollowCount=" + this.categoryFollowCount + ")";
   }

   // Each count is written as a presence flag (1 or 0) followed by its value when present.
   public void writeToParcel(Parcel parcel, int flags) {
      // Fails on a null parcel before anything is written, so a partial record is never left
      // behind.
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      // Example: counts (3, null, 0, null, 7) write the ints 1,3,0,1,0,0,1,7. A 0 count still
      // writes flag 1, which keeps it apart from null, and the whole record takes between 5 and 10
      // ints.
      Integer value = this.categoryAllCount;
      if (value != null) {
         parcel.writeInt(1);
         parcel.writeInt(value);
      } else {
         parcel.writeInt(0);
      }

      value = this.categoryPortCount;
      if (value != null) {
         parcel.writeInt(1);
         parcel.writeInt(value);
      } else {
         parcel.writeInt(0);
      }

      value = this.categoryImportantCount;
      if (value != null) {
         parcel.writeInt(1);
         parcel.writeInt(value);
      } else {
         parcel.writeInt(0);
      }

      value = this.categoryNewsCount;
      if (value != null) {
         parcel.writeInt(1);
         parcel.writeInt(value);
      } else {
         parcel.writeInt(0);
      }

      value = this.categoryFollowCount;
      if (value != null) {
         parcel.writeInt(1);
         parcel.writeInt(value);
      } else {
         parcel.writeInt(0);
      }

   }
}
