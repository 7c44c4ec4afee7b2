/*
 * Holds one push notification's ten fields as mutable, nullable properties. Callers fill it either
 * through the full constructor or, as toAzureNotificationPayload does, by building an all-default
 * instance and then calling the setters one by one. The no-argument and mask constructors give
 * every String field an empty string and isRequireUser FALSE, so a newly built object holds no
 * nulls until a setter or the full constructor stores one. equals and hashCode read all ten
 * fields, so the hash changes whenever a setter changes a field.
 */
package com.evnovel.evnovel.data.internal.notification;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AzureNotificationPayload {
   private String userId;
   private String title;
   private String message;
   private String type;
   private String notificationType;
   private String uuid;
   private String url;
   private String planId;
   private String nomuraId;
   /**
    * Boxed, so it can hold null as well as TRUE or FALSE; only the mask constructors turn it into
    * FALSE.
    */
   private Boolean isRequireUser;

   public AzureNotificationPayload() {
      // 1023 is 2^10 - 1, which sets all ten mask bits, so every null passed here is replaced: the
      // nine strings become "" and isRequireUser becomes FALSE.
      this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Boolean)null, 1023, (DefaultConstructorMarker)null);
   }

   /**
    * Stores each argument exactly as given, nulls included, with no defaults applied.
    */
   public AzureNotificationPayload(String userId, String title, String message, String type, String notificationType, String uuid, String url, String planId, String nomuraId, Boolean isRequireUser) {
      this.userId = userId;
      this.title = title;
      this.message = message;
      this.type = type;
      this.notificationType = notificationType;
      this.uuid = uuid;
      this.url = url;
      this.planId = planId;
      this.nomuraId = nomuraId;
      this.isRequireUser = isRequireUser;
   }

   // Every bit set in mask replaces the matching argument with its default value.
   public AzureNotificationPayload(String userId, String title, String message, String type, String notificationType, String uuid, String url, String planId, String nomuraId, Boolean isRequireUser, int mask, DefaultConstructorMarker marker) {
      // Example: mask 5 sets bits 1 and 4, so userId and message become "" and the other eight
      // arguments pass through unchanged; the marker argument is never read.
      this((mask & 1) != 0 ? "" : userId,
         (mask & 2) != 0 ? "" : title,
         (mask & 4) != 0 ? "" : message,
         (mask & 8) != 0 ? "" : type,
         (mask & 16) != 0 ? "" : notificationType,
         (mask & 32) != 0 ? "" : uuid,
         (mask & 64) != 0 ? "" : url,
         (mask & 128) != 0 ? "" : planId,
         (mask & 256) != 0 ? "" : nomuraId,
         (mask & 512) != 0 ? Boolean.FALSE : isRequireUser);
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getNomuraId() {
      return this.nomuraId;
   }

   public final String getPlanId() {
      return this.planId;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getType() {
      return this.type;
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getUserId() {
      return this.userId;
   }

   public final Boolean getIsRequireUser() {
      return this.isRequireUser;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof AzureNotificationPayload) {
            AzureNotificationPayload payload = (AzureNotificationPayload)other;
            // Objects.equals treats two nulls as equal but null and "" as different, so a payload
            // built by the no-argument constructor does not equal one built with all nulls.
            if (Objects.equals(this.userId, payload.userId) && Objects.equals(this.title, payload.title) && Objects.equals(this.message, payload.message) && Objects.equals(this.type, payload.type) && Objects.equals(this.notificationType, payload.notificationType) && Objects.equals(this.uuid, payload.uuid) && Objects.equals(this.url, payload.url) && Objects.equals(this.planId, payload.planId) && Objects.equals(this.nomuraId, payload.nomuraId) && Objects.equals(this.isRequireUser, payload.isRequireUser)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      String value = this.userId;
      int requireUserHash = 0;
      int userIdHash;
      if (value != null) {
         userIdHash = value.hashCode();
      } else {
         userIdHash = 0;
      }

      value = this.title;
      int titleHash;
      if (value != null) {
         titleHash = value.hashCode();
      } else {
         titleHash = 0;
      }

      value = this.message;
      int messageHash;
      if (value != null) {
         messageHash = value.hashCode();
      } else {
         messageHash = 0;
      }

      value = this.type;
      int typeHash;
      if (value != null) {
         typeHash = value.hashCode();
      } else {
         typeHash = 0;
      }

      value = this.notificationType;
      int notificationTypeHash;
      if (value != null) {
         notificationTypeHash = value.hashCode();
      } else {
         notificationTypeHash = 0;
      }

      value = this.uuid;
      int uuidHash;
      if (value != null) {
         uuidHash = value.hashCode();
      } else {
         uuidHash = 0;
      }

      value = this.url;
      int urlHash;
      if (value != null) {
         urlHash = value.hashCode();
      } else {
         urlHash = 0;
      }

      value = this.planId;
      int planIdHash;
      if (value != null) {
         planIdHash = value.hashCode();
      } else {
         planIdHash = 0;
      }

      value = this.nomuraId;
      int nomuraIdHash;
      if (value != null) {
         nomuraIdHash = value.hashCode();
      } else {
         nomuraIdHash = 0;
      }

      Boolean requireUser = this.isRequireUser;
      if (requireUser != null) {
         requireUserHash = requireUser.hashCode();
      }

      // Folds the ten field hashes with the multiplier 31, in the same field order that equals
      // uses; a null field counts as 0 and int overflow wraps silently. Two payloads that differ
      // only in isRequireUser hash differently, because Boolean.TRUE hashes to 1231 and FALSE to
      // 1237.
      return ((((((((userIdHash * 31 + titleHash) * 31 + messageHash) * 31 + typeHash) * 31 + notificationTypeHash) * 31 + uuidHash) * 31 + urlHash) * 31 + planIdHash) * 31 + nomuraIdHash) * 31 + requireUserHash;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final void setNomuraId(String nomuraId) {
      this.nomuraId = nomuraId;
   }

   public final void setNotificationType(String notificationType) {
      this.notificationType = notificationType;
   }

   public final void setPlanId(String planId) {
      this.planId = planId;
   }

   public final void setIsRequireUser(Boolean isRequireUser) {
      this.isRequireUser = isRequireUser;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setType(String type) {
      this.type = type;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final void setUserId(String userId) {
      this.userId = userId;
   }

   public final void setUuid(String uuid) {
      this.uuid = uuid;
   }

   public String toString() {
      // Prints all ten fields in declaration order under the label shown, and a null field prints
      // as "null".
      return "AzureNotificationPayloadDao(userId=" + this.userId + ", title=" + this.title + ", message=" + this.message + ", type=" + this.type + ", notificationType=" + this.notificationType + ", uuid=" + this.uuid + ", url=" + this.url + ", planId=" + this.planId + ", nomuraId=" + this.nomuraId + ", isRequireUser=" + this.isRequireUser + ")";
   }
}
