/*
 * Holds a notification's app link, title and description, and the SerializedName annotations give
 * the JSON names that Gson uses for each field. The no-argument constructor fills in a new AppUrl
 * and empty strings. When Gson parses this type it can use that constructor, so a field missing
 * from the JSON keeps its default. The three-argument constructor, which toNotificationPayload
 * uses, keeps whatever nulls it receives, and equals and hashCode cover all three fields.
 */
package com.evnovel.evnovel.data.internal.notification;

import com.evnovel.evnovel.data.api.response.notification.AppUrl;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationPayload {
   @SerializedName(
      "app_uri"
   )
   private AppUrl appUrl;
   @SerializedName(
      "description_message"
   )
   private String descriptionMessage;
   @SerializedName(
      "title_message"
   )
   private String titleMessage;

   public NotificationPayload() {
      // 7 sets all three mask bits, so appUrl, titleMessage and descriptionMessage all take their
      // defaults.
      this((AppUrl)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
   }

   public NotificationPayload(AppUrl appUrl, String titleMessage, String descriptionMessage) {
      this.appUrl = appUrl;
      this.titleMessage = titleMessage;
      this.descriptionMessage = descriptionMessage;
   }

   // Every bit set in mask replaces the matching argument with its default value.
   public NotificationPayload(AppUrl appUrl, String titleMessage, String descriptionMessage, int mask, DefaultConstructorMarker marker) {
      // A fresh AppUrl is built on each call, so two default payloads never share one AppUrl
      // object. Example: mask 1 replaces only appUrl and keeps both strings as passed.
      this((mask & 1) != 0 ? new AppUrl() : appUrl,
         (mask & 2) != 0 ? "" : titleMessage,
         (mask & 4) != 0 ? "" : descriptionMessage);
   }

   public final AppUrl getAppUrl() {
      return this.appUrl;
   }

   public final String getDescriptionMessage() {
      return this.descriptionMessage;
   }

   public final String getTitleMessage() {
      return this.titleMessage;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof NotificationPayload) {
            NotificationPayload payload = (NotificationPayload)other;
            // appUrl is compared through AppUrl.equals, and nulls are equal only to nulls.
            if (Objects.equals(this.appUrl, payload.appUrl) && Objects.equals(this.titleMessage, payload.titleMessage) && Objects.equals(this.descriptionMessage, payload.descriptionMessage)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      AppUrl url = this.appUrl;
      int descriptionHash = 0;
      int appUrlHash;
      if (url != null) {
         appUrlHash = url.hashCode();
      } else {
         appUrlHash = 0;
      }

      String value = this.titleMessage;
      int titleHash;
      if (value != null) {
         titleHash = value.hashCode();
      } else {
         titleHash = 0;
      }

      value = this.descriptionMessage;
      if (value != null) {
         descriptionHash = value.hashCode();
      }

      // Example: with all three fields null the hash is 0. With only titleMessage set, the hash is
      // 31 times that string's hash.
      return (appUrlHash * 31 + titleHash) * 31 + descriptionHash;
   }

   public String toString() {
      // Prints the three fields, with appUrl shown through its own toString.
      return "NotificationPayloadDao(appUrl=" + this.appUrl + ", titleMessage=" + this.titleMessage + ", descriptionMessage=" + this.descriptionMessage + ")";
   }
}
