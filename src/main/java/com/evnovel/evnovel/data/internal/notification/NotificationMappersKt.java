/*
 * Converts incoming push messages into this package's payload types. A Firebase RemoteMessage's
 * data map becomes an AzureNotificationPayload, and a Braze payload becomes a NotificationPayload
 * whose AppUrl toAppUrl reads from the Braze extras bundle. Each mapper reads fixed string keys. A
 * missing key leaves null in the Firebase mapping and an empty string in the bundle mapping.
 */
package com.evnovel.evnovel.data.internal.notification;

import android.os.Bundle;

import com.appboy.models.push.BrazeNotificationPayload;
import com.evnovel.evnovel.data.api.response.notification.AppUrl;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationMappersKt {
   public static final AzureNotificationPayload toAzureNotificationPayload(RemoteMessage message) {
      Intrinsics.checkParameterIsNotNull(message, "$this$toAzureNotificationPayload");
      Map<String, String> data = message.getData();
      Intrinsics.checkExpressionValueIsNotNull(data, "this.data");
      boolean requireUser = false;
      // Starts from all-default values, but every field is then overwritten below, and Map.get
      // returns null for absent keys, so an absent key ends up as null rather than "".
      AzureNotificationPayload payload = new AzureNotificationPayload((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Boolean)null, 1023, (DefaultConstructorMarker)null);
      payload.setUserId(data.get("user_id"));
      payload.setNotificationType(data.get("notiType"));
      payload.setType(data.get("type"));
      // Both title and message come from the "message" key, so the title always repeats the
      // message text.
      payload.setTitle(data.get("message"));
      payload.setMessage(data.get("message"));
      payload.setUuid(data.get("uuid"));
      payload.setUrl(data.get("url"));
      payload.setPlanId(data.get("plan_id"));
      payload.setNomuraId(data.get("nomura_id"));
      // A user is required whenever the message names a non-empty user id.
      CharSequence userId = data.get("user_id");
      // Treats an absent user_id as "". Example: "abc" gives true, while an absent key or "" gives
      // false.
      String userIdText = (String)userId;
      if (userId == null) {
         userIdText = "";
      }

      if (userIdText.length() > 0) {
         requireUser = true;
      }

      payload.setIsRequireUser(requireUser);
      return payload;
   }

   public static final NotificationPayload toNotificationPayload(BrazeNotificationPayload brazePayload) {
      Bundle extras;
      String contentText;
      // A null Braze payload yields a NotificationPayload with all three fields null, because the
      // full constructor applies no defaults.
      if (brazePayload != null) {
         extras = brazePayload.getAppboyExtras();
      } else {
         extras = null;
      }

      AppUrl appUrl;
      if (extras != null) {
         appUrl = toAppUrl(extras);
      } else {
         appUrl = null;
      }

      String titleText;
      if (brazePayload != null) {
         titleText = brazePayload.getTitleText();
      } else {
         titleText = null;
      }

      if (brazePayload != null) {
         contentText = brazePayload.getContentText();
      } else {
         contentText = null;
      }

      return new NotificationPayload(appUrl, titleText, contentText);
   }

   /**
    * A null bundle gives an AppUrl whose six fields are all null, while a present bundle gives ""
    * for each missing key.
    */
   public static final AppUrl toAppUrl(Bundle bundle) {
      String navigate;
      if (bundle != null) {
         navigate = bundle.getString("navigate", "");
      } else {
         navigate = null;
      }

      String active;
      if (bundle != null) {
         active = bundle.getString("active", "");
      } else {
         active = null;
      }

      String agentAccountId;
      if (bundle != null) {
         agentAccountId = bundle.getString("agent_account_id", "");
      } else {
         agentAccountId = null;
      }

      String url;
      if (bundle != null) {
         url = bundle.getString("url", "");
      } else {
         url = null;
      }

      String mstarId;
      if (bundle != null) {
         mstarId = bundle.getString("mstar_id", "");
      } else {
         mstarId = null;
      }

      String goalUserId;
      if (bundle != null) {
         goalUserId = bundle.getString("goal_user_id", "");
      } else {
         goalUserId = null;
      }

      // The AppUrl constructor takes active before navigate, which is not the order the values are
      // read in above, so keep these arguments in this order when editing.
      return new AppUrl(active, agentAccountId, navigate, url, mstarId, goalUserId);
   }
}
