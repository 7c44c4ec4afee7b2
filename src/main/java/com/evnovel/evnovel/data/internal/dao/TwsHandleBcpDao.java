/*
 * Holds an error's type code, title and detail as an immutable value, with equality and hashing
 * across all three nullable fields.
 */
package com.evnovel.evnovel.data.internal.dao;

import kotlin.jvm.internal.Intrinsics;

public final class TwsHandleBcpDao {
   /**
    * Boxed so it can be null; the no-argument constructor leaves it and both strings null.
    */
   private final Integer errorType;
   private final String errorTitle;
   private final String errorDetail;

   public TwsHandleBcpDao(Integer errorType, String errorTitle, String errorDetail) {
      this.errorType = errorType;
      this.errorTitle = errorTitle;
      this.errorDetail = errorDetail;
   }

   public TwsHandleBcpDao() {
      this(null, null, null);
   }

   public final String getErrorDetail() {
		return this.errorDetail;
	}

   public final Integer getErrorType() {
		return this.errorType;
	}

   public final String getErrorTitle() {
		return this.errorTitle;
	}

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof TwsHandleBcpDao) {
            TwsHandleBcpDao other = (TwsHandleBcpDao) o;
            if (Intrinsics.areEqual(this.errorType, other.errorType) && Intrinsics.areEqual(this.errorTitle, other.errorTitle) && Intrinsics.areEqual(this.errorDetail, other.errorDetail)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      int errorTypeHash = this.errorType != null ? this.errorType.hashCode() : 0;
      // Combines as (type*31 + title)*31 + detail, using 0 for any null; type 2 with no title or
      // detail gives (2*31+0)*31+0 = 1922.
      int result = errorTypeHash * 31 + (this.errorTitle != null ? this.errorTitle.hashCode() : 0);
      return result * 31 + (this.errorDetail != null ? this.errorDetail.hashCode() : 0);
   }

   @Override
   public String toString() {
      // The title and detail print under the shorter labels title and detail.
      return "TwsHandleBcpDao(errorType=" + this.errorType + ", title=" + this.errorTitle + ", detail=" + this.errorDetail + ")";
   }
}
