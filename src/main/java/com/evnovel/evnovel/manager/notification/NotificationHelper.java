/*
 * Builds and posts push notifications that arrive from two sources. Firebase remote messages go
 * through handleRemoteMessage, which maps them to an Azure-style payload and posts them itself.
 * Braze payloads go through createBrazeNotification, which maps them and returns an unposted
 * Notification to BrazeNotificationFactory. Both paths first call ensureChannels, which on Android
 * O and later registers four channel groups and then one channel per ChannelType. A string in each
 * payload (the type for Azure, the app URL's navigate value for Braze) selects a TrackingSource,
 * and NotificationIntents turns that into the tap PendingIntent.
 */
package com.evnovel.evnovel.manager.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import com.appboy.models.push.BrazeNotificationPayload;
import com.appboy.push.AppboyNotificationUtils;
import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.notification.AppUrl;
import com.evnovel.evnovel.data.internal.notification.AzureNotificationPayload;
import com.evnovel.evnovel.data.internal.notification.NotificationMappersKt;
import com.evnovel.evnovel.data.internal.notification.NotificationPayload;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.scroll.RxBus;
import com.evnovel.evnovel.util.TrackingSource;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Its only instance state is the lazily resolved Context and the last Azure builder, so a caller
 * can create a new helper for each notification.
 */
public final class NotificationHelper {

    /**
     * The only Companion instance, since its constructor is private; the ChannelType constants
     * read their ids and names through it.
     */
    public static final Companion INSTANCE = new Companion();
    /**
     * Used as the OUTSTANDING channel's display name.
     */
    private static final String portfolioTodayTitle = "Your portfolio today";
    /**
     * Used as the UPDATE channel's display name, not as a channel description.
     */
    private static final String updateDescription = "Updates about your portfolio";
    private static final String updateId = "update";
    private static final String videoId = "video";
    private static final String videoName = "Videos";
    private static final String praId = "pra";
    private static final String praName = "Recommended actions";
    private static final String reminderId = "reminder";
    private static final String reminderName = "Reminders";
    private static final String announcementId = "evnovel";
    private static final String announcementName = "Announcements";
    private static final String accountId = "account";
    private static final String accountName = "Investment accounts";
    private static final String appointmentId = "appointment";
    private static final String appointmentName = "Appointments";
    /**
     * Each channel is assigned to one of these four group ids by ChannelType, and
     * createChannelGroups registers all four under the names that follow them.
     */
    private static final String newsGroupId = "1_news";
    private static final String newsName = "News";
    private static final String portfolioGroupId = "2_port";
    private static final String portfolioName = "Portfolio";
    private static final String importantGroupId = "3_important";
    private static final String importantName = "Important";
    private static final String othersGroupId = "4_others";
    private static final String othersName = "Others";
    /**
     * This is the same literal buildNotification falls back to when Braze gives no channel id, and
     * showNotification posts every Azure notification on this channel.
     */
    private static final String defaultChannelId = "com_appboy_default_notification_channel";
    private static final String defaultChannelName = "Others";
    private static final String articleId = "article";
    private static final String articleName = "Articles";
    private static final String liveId = "live";
    private static final String liveName = "Live streams";
    private static final String eventId = "event";
    private static final String eventName = "Events";
    private static final String productId = "product";
    private static final String productName = "Tips and new features";
    private static final String promotionId = "promotion";
    private static final String promotionName = "Promotions";
    private static final String outstandingId = "outstanding";
    /**
     * Holds the simple name of android.app.NotificationManager, i.e. "NotificationManager", and
     * serves as the log tag and as the first analytics argument.
     */
    private final String logTag;
    /**
     * Resolved through ContextLookup on the first getContext call, then reused for this helper's
     * lifetime.
     */
    private final Lazy contextLazy = LazyKt.lazy(ContextLookup.INSTANCE);
    /**
     * Set to the builder of the most recent showNotification call that received a non-null intent.
     */
    private NotificationCompat.Builder lastBuilder;

    public NotificationHelper() {
        this.logTag = NotificationManager.class.getSimpleName();
    }

    /**
     * Turns a ChannelType into an Android channel that shares light, vibration, badge, visibility
     * and group settings; the description is "Others" for every type. NotificationChannel needs
     * API 26, and this method is only reached from inside createChannels' version check.
     */
    private final NotificationChannel createChannel(ChannelType type) {
        NotificationChannel notificationChannel = new NotificationChannel(type.getChannelId(), type.getChannelName(), type.getImportance());
        notificationChannel.setDescription("Others");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.WHITE);
        // Android reads the pattern as alternating off and on durations in milliseconds, starting
        // with the initial delay.
        notificationChannel.setVibrationPattern(new long[]{100, 200, 100, 200, 100, 200, 100});
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(true);
        // The full content shows on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Android ignores importance changes on a channel that already exists on the device.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        // The group id must already be registered, which ensureChannels guarantees by running
        // createChannelGroups before createChannels.
        notificationChannel.setGroup(type.getGroupId());
        return notificationChannel;
    }

    /**
     * Channel groups exist only from API 26, so older devices get no groups or channels and rely
     * on builder priority instead.
     */
    private final void createChannelGroups(NotificationManagerCompat notificationManagerCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManagerCompat.createNotificationChannelGroups(kotlin.collections.CollectionsKt.listOf(new NotificationChannelGroup[]{new NotificationChannelGroup(newsGroupId, newsName), new NotificationChannelGroup(portfolioGroupId, portfolioName), new NotificationChannelGroup(importantGroupId, importantName), new NotificationChannelGroup(othersGroupId, othersName)}));
        }
    }

    private final void createChannels(NotificationManagerCompat notificationManagerCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes any channel with this id before the current set is registered; nothing
            // happens if it is absent.
            notificationManagerCompat.deleteNotificationChannel("10100");
            // Registers all 14 ChannelType channels. Creating an id that already exists does not
            // add a second channel, so this can run before every notification.
            notificationManagerCompat.createNotificationChannels(kotlin.collections.CollectionsKt.listOf(new NotificationChannel[]{createChannel(ChannelType.ARTICLE), createChannel(ChannelType.LIVE), createChannel(ChannelType.VIDEO), createChannel(ChannelType.EVENT), createChannel(ChannelType.PRODUCT), createChannel(ChannelType.PROMOTION), createChannel(ChannelType.OUTSTANDING), createChannel(ChannelType.UPDATE), createChannel(ChannelType.PRA), createChannel(ChannelType.REMINDER), createChannel(ChannelType.ANNOUNCEMENT), createChannel(ChannelType.ACCOUNT), createChannel(ChannelType.APPOINTMENT), createChannel(ChannelType.DEFAULT)}));
        }
    }

    /**
     * Picks a TrackingSource from the Azure payload's type and asks NotificationIntents for a tap
     * intent carrying that source, the payload and the notification id. A null or unlisted type
     * gives OTHER; for example "op-new-wt3" gives OPEN_WT_3.
     */
    private final PendingIntent buildContentIntent(Context context, AzureNotificationPayload azureNotificationPayload, int notificationId) {
        TrackingSource trackingSource;
        String type = azureNotificationPayload.getType();
        // A switch on a null String throws NullPointerException, which is why null takes its own
        // branch to OTHER.
        if (type != null) {
            switch (type) {
                case "pra-pc":
                    trackingSource = TrackingSource.PRA_PC;
                    break;
                case "pra-re":
                    trackingSource = TrackingSource.PRA_RE;
                    break;
                case "live":
                    // The "live" and "content" types log the same analytics event here, which runs
                    // while handleRemoteMessage processes the message, not when the user taps.
                    FinalyticHandler.trackCustomClicked(this.logTag, "open", "on_load", "content", "webview_noti");
                    trackingSource = TrackingSource.LIVE;
                    break;
                case "pra-2":
                    trackingSource = TrackingSource.PRA_2;
                    break;
                case "content":
                    FinalyticHandler.trackCustomClicked(this.logTag, "open", "on_load", "content", "webview_noti");
                    trackingSource = TrackingSource.CONTENT;
                    break;
                case "daily-outs":
                    // Daily outstanding messages log a different event, with a null last argument.
                    FinalyticHandler.trackCustomClicked(this.logTag, "click_noti_port_status", "on_click", "nter_flow", null);
                    trackingSource = TrackingSource.DAILY_OUTSTANDING;
                    break;
                case "op-new-wt3":
                    trackingSource = TrackingSource.OPEN_WT_3;
                    break;
                case "op-new-wt4":
                    trackingSource = TrackingSource.OPEN_WT_4;
                    break;
                default:
                    trackingSource = TrackingSource.OTHER;
                    break;
            }
        } else {
            trackingSource = TrackingSource.OTHER;
        }
        return NotificationIntents.factory.createNotificationIntent(context, trackingSource, azureNotificationPayload, notificationId);
    }

    /**
     * Works like buildContentIntent, but keys on the Braze app URL's navigate value and builds the
     * intent with createBrazeIntent. A missing app URL or navigate value, or any unlisted value,
     * gives OTHER; for example "plan_detail" gives PLAN_DETAIL.
     */
    private final PendingIntent buildAppUrlIntent(Context context, NotificationPayload notificationPayload, int notificationId) {
        AppUrl appUrl = notificationPayload.getAppUrl();
        notificationPayload.getTitleMessage();
        NotificationIntents.Factory factory = NotificationIntents.factory;
        String navigate = appUrl != null ? appUrl.getNavigate() : null;
        TrackingSource trackingSource;
        if (navigate != null) {
            switch (navigate) {
                case "fund_detail":
                    trackingSource = TrackingSource.FUND_DETAIL;
                    break;
                case "dca_list":
                    trackingSource = TrackingSource.DCA_LIST;
                    break;
                case "youtube":
                    trackingSource = TrackingSource.YOUTUBE;
                    break;
                case "queue_success":
                    trackingSource = TrackingSource.QUEUE_SUCCESS;
                    break;
                case "cart":
                    trackingSource = TrackingSource.CART;
                    break;
                case "feed":
                    trackingSource = TrackingSource.FEED;
                    break;
                case "fund":
                    trackingSource = TrackingSource.FUND;
                    break;
                case "port":
                    trackingSource = TrackingSource.PORT;
                    break;
                case "stock":
                    trackingSource = TrackingSource.STOCK;
                    break;
                case "facebook":
                    trackingSource = TrackingSource.FACEBOOK;
                    break;
                case "webview":
                    trackingSource = TrackingSource.WEB_VIEW;
                    break;
                case "plan_detail":
                    trackingSource = TrackingSource.PLAN_DETAIL;
                    break;
                default:
                    trackingSource = TrackingSource.OTHER;
                    break;
            }
        } else {
            trackingSource = TrackingSource.OTHER;
        }
        return factory.createBrazeIntent(context, trackingSource, notificationPayload, notificationId);
    }

    /**
     * Builds but does not post a Braze notification, which goes back through
     * createBrazeNotification to its caller. A null channelId falls back to the default channel
     * literal both in the builder and in setChannelId.
     */
    private final Notification buildNotification(String channelId, PendingIntent pendingIntent, NotificationPayload notificationPayload) {
        // Priority is what counts below Android O; from O onward the channel's importance decides
        // how the notification appears.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), channelId != null ? channelId : "com_appboy_default_notification_channel").setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.noti_icon_finno).setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE).setContentTitle(notificationPayload.getTitleMessage()).setContentText(notificationPayload.getDescriptionMessage()).setPriority(NotificationCompat.PRIORITY_MAX).setChannelId(channelId != null ? channelId : "com_appboy_default_notification_channel").setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setContentIntent(pendingIntent);
        // Big text style shows the full description when the notification is expanded, instead of
        // one truncated line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(notificationPayload.getDescriptionMessage());
        return builder.setStyle(style).build();
    }

    /**
     * Gives each navigate value a fixed id between 1001 and 1012, so all notifications to one
     * destination share an id. A null payload, app URL or navigate value, or any unlisted value,
     * gives 1000, the same as getDefaultNotificationId. For example, "cart" gives 1006.
     */
    private final int resolveNotificationId(NotificationPayload notificationPayload) {
        AppUrl appUrl = notificationPayload != null ? notificationPayload.getAppUrl() : null;
        if (appUrl != null) {
            String navigate = appUrl.getNavigate();
            if (navigate != null) {
                switch (navigate) {
                    case "fund_detail":
                        return 1011;
                    case "dca_list":
                        return 1007;
                    case "youtube":
                        return 1003;
                    case "queue_success":
                        return 1004;
                    case "cart":
                        return 1006;
                    case "feed":
                        return 1008;
                    case "fund":
                        return 1010;
                    case "port":
                        return 1009;
                    case "stock":
                        return 1012;
                    case "facebook":
                        return 1002;
                    case "webview":
                        return 1001;
                    case "plan_detail":
                        return 1005;
                    default:
                        break;
                }
            }
        }
        return 1000;
    }

    /**
     * Posts an Azure notification on the default channel, with the payload title as its title and
     * the message as expanded text. Nothing is built or shown when the intent is null.
     * handleRemoteMessage always passes 1000, so each new Azure notification replaces the previous
     * one if it is still on screen.
     */
    private final void showNotification(PendingIntent pendingIntent, AzureNotificationPayload azureNotificationPayload, int notificationId) {
        Notification notification;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
        if (pendingIntent != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), defaultChannelId).setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.noti_icon_finno).setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE).setContentTitle(azureNotificationPayload.getTitle()).setPriority(NotificationCompat.PRIORITY_MAX).setChannelId(defaultChannelId).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setContentIntent(pendingIntent);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(azureNotificationPayload.getMessage());
            builder.setStyle(style);
            this.lastBuilder = builder;
            if (!(builder == null || (notification = builder.build()) == null)) {
                UserManager userManager = UserManager.getInstance();
                // Notifications meant for a signed-in user only go out when that user is logged in
                if (!Intrinsics.areEqual(azureNotificationPayload.getIsRequireUser(), Boolean.TRUE)) {
                    // Any value other than Boolean.TRUE reaches this line, null included, so the
                    // notification is posted at once.
                    notificationManager.notify(notificationId, notification);
                    return;
                }
                // The stored account must exist and its user id must equal the payload's.
                // Otherwise the notification is dropped without a log entry.
                if (userManager.hasAccount() && Intrinsics.areEqual(userManager.getUserId(), azureNotificationPayload.getUserId())) {
                    notificationManager.notify(notificationId, notification);
                }
            }
        }
    }

    /**
     * The first call runs ContextLookup and later calls return the cached value; every builder and
     * NotificationManagerCompat here gets its Context from this.
     */
    private final Context getContext() {
        return (Context) this.contextLazy.getValue();
    }

    /**
     * Same id that resolveNotificationId returns for unmatched Braze destinations.
     */
    private final int getDefaultNotificationId() {
        return 1000;
    }

    /**
     * Posts the "update_badge_unseen_notification" event on RxBus. The Azure path sends it only
     * after posting finished without an exception; the Braze path sends it before anything else.
     */
    private final void trackBadgeUpdate() {
        RxBus.INSTANCE.post("update_badge_unseen_notification");
    }

    /**
     * Entry point for Firebase messages. It clears the cached plan objects in MemoryCard, maps the
     * message, builds the tap intent, ensures the channels exist, posts the notification and then
     * sends the badge event. Any exception in these steps is logged and swallowed, so a failing
     * message shows nothing and skips the badge event.
     */
    public final void handleRemoteMessage(RemoteMessage remoteMessage) {
        try {
            MemoryCard.INSTANCE.setPlanObject("");
            MemoryCard.INSTANCE.setPlanDetailObject("");
            int defaultNotificationId = getDefaultNotificationId();
            AzureNotificationPayload azureNotificationPayload = NotificationMappersKt.toAzureNotificationPayload(remoteMessage);
            PendingIntent contentIntent = buildContentIntent(getContext(), azureNotificationPayload, defaultNotificationId);
            // On Android O and later a notification on a channel that does not exist is not shown,
            // so the channels must be registered before showNotification calls notify.
            ensureChannels();
            showNotification(contentIntent, azureNotificationPayload, defaultNotificationId);
            trackBadgeUpdate();
        } catch (Exception e) {
            Log.e(this.logTag, "NotificationManagement : " + e.getMessage());
        }
    }

    /**
     * Braze path: it sends the badge event first, ensures the channels, maps the payload and
     * returns the built notification without posting it. Exceptions are not caught here and pass
     * to BrazeNotificationFactory's caller.
     */
    public final Notification createBrazeNotification(BrazeNotificationPayload brazeNotificationPayload) {
        trackBadgeUpdate();
        ensureChannels();
        NotificationPayload notificationPayload = NotificationMappersKt.toNotificationPayload(brazeNotificationPayload);
        // The id from resolveNotificationId is used only inside the content intent here; the
        // returned notification carries no id of its own.
        return buildNotification(AppboyNotificationUtils.getOrCreateNotificationChannelId(brazeNotificationPayload), buildAppUrlIntent(getContext(), notificationPayload, resolveNotificationId(notificationPayload)), notificationPayload);
    }

    /**
     * Groups are created before channels because each channel names its group by id.
     */
    public final void ensureChannels() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
        createChannelGroups(notificationManager);
        createChannels(notificationManager);
    }

    /**
     * One constant per channel, each holding a group id, channel id, display name and importance
     * read through the Companion. The News group holds six channels, Portfolio four, Important
     * three and Others only DEFAULT. Android treats a changed channelId as a new channel and keeps
     * the old one on devices unless it is deleted, as createChannels does for "10100".
     */
    public enum ChannelType {
        DEFAULT(NotificationHelper.INSTANCE.getOthersGroupId(), NotificationHelper.INSTANCE.getDefaultChannelId(), NotificationHelper.INSTANCE.getDefaultChannelName(), NotificationManager.IMPORTANCE_HIGH),
        ARTICLE(NotificationHelper.INSTANCE.getNewsGroupId(), NotificationHelper.INSTANCE.getArticleId(), NotificationHelper.INSTANCE.getArticleName(), NotificationManager.IMPORTANCE_HIGH),
        LIVE(NotificationHelper.INSTANCE.getNewsGroupId(), NotificationHelper.INSTANCE.getLiveId(), NotificationHelper.INSTANCE.getLiveName(), NotificationManager.IMPORTANCE_HIGH),
        VIDEO(NotificationHelper.INSTANCE.getNewsGroupId(), NotificationHelper.INSTANCE.getVideoId(), NotificationHelper.INSTANCE.getVideoName(), NotificationManager.IMPORTANCE_HIGH),
        EVENT(NotificationHelper.INSTANCE.getNewsGroupId(), NotificationHelper.INSTANCE.getEventId(), NotificationHelper.INSTANCE.getEventName(), NotificationManager.IMPORTANCE_HIGH),
        PRODUCT(NotificationHelper.INSTANCE.getNewsGroupId(), NotificationHelper.INSTANCE.getProductId(), NotificationHelper.INSTANCE.getProductName(), NotificationManager.IMPORTANCE_HIGH),
        PROMOTION(NotificationHelper.INSTANCE.getNewsGroupId(), NotificationHelper.INSTANCE.getPromotionId(), NotificationHelper.INSTANCE.getPromotionName(), NotificationManager.IMPORTANCE_HIGH),
        OUTSTANDING(NotificationHelper.INSTANCE.getPortfolioGroupId(), NotificationHelper.INSTANCE.getOutstandingId(), NotificationHelper.INSTANCE.getPortfolioTodayTitle(), NotificationManager.IMPORTANCE_HIGH),
        UPDATE(NotificationHelper.INSTANCE.getPortfolioGroupId(), NotificationHelper.INSTANCE.getUpdateId(), NotificationHelper.INSTANCE.getUpdateDescription(), NotificationManager.IMPORTANCE_HIGH),
        PRA(NotificationHelper.INSTANCE.getPortfolioGroupId(), NotificationHelper.INSTANCE.getPraId(), NotificationHelper.INSTANCE.getPraName(), NotificationManager.IMPORTANCE_HIGH),
        REMINDER(NotificationHelper.INSTANCE.getPortfolioGroupId(), NotificationHelper.INSTANCE.getReminderId(), NotificationHelper.INSTANCE.getReminderName(), NotificationManager.IMPORTANCE_HIGH),
        ANNOUNCEMENT(NotificationHelper.INSTANCE.getImportantGroupId(), NotificationHelper.INSTANCE.getAnnouncementId(), NotificationHelper.INSTANCE.getAnnouncementName(), NotificationManager.IMPORTANCE_HIGH),
        ACCOUNT(NotificationHelper.INSTANCE.getImportantGroupId(), NotificationHelper.INSTANCE.getAccountId(), NotificationHelper.INSTANCE.getAccountName(), NotificationManager.IMPORTANCE_HIGH),
        APPOINTMENT(NotificationHelper.INSTANCE.getImportantGroupId(), NotificationHelper.INSTANCE.getAppointmentId(), NotificationHelper.INSTANCE.getAppointmentName(), NotificationManager.IMPORTANCE_HIGH);

        private final String groupId;
        private final String channelId;
        private final String channelName;
        private final int importance;

        ChannelType(String groupId, String channelId, String channelName, int importance) {
            this.groupId = groupId;
            this.channelId = channelId;
            this.channelName = channelName;
            this.importance = importance;
        }

        public final String getChannelId() {
            return channelId;
        }

        public final String getChannelName() {
            return channelName;
        }

        public final String getGroupId() {
            return groupId;
        }

        /**
         * Every constant passes IMPORTANCE_HIGH, and createChannel sets high importance again
         * after using this value.
         */
        public final int getImportance() {
            return importance;
        }
    }

    /**
     * Gives read-only access to NotificationHelper's private static constants; ChannelType uses it
     * to build its constants.
     */
    public static final class Companion {
        private Companion() {}

        public final String getUpdateDescription() {
            return updateDescription;
        }

        public final String getVideoName() {
            return videoName;
        }

        public final String getImportantGroupId() {
            return importantGroupId;
        }

        public final String getNewsGroupId() {
            return newsGroupId;
        }

        public final String getOthersGroupId() {
            return othersGroupId;
        }

        public final String getPortfolioGroupId() {
            return portfolioGroupId;
        }

        public final String getAccountId() {
            return accountId;
        }

        public final String getAnnouncementId() {
            return announcementId;
        }

        public final String getAppointmentId() {
            return appointmentId;
        }

        public final String getArticleId() {
            return articleId;
        }

        public final String getDefaultChannelId() {
            return defaultChannelId;
        }

        public final String getEventId() {
            return eventId;
        }

        public final String getLiveId() {
            return liveId;
        }

        public final String getOutstandingId() {
            return outstandingId;
        }

        public final String getPraId() {
            return praId;
        }

        public final String getProductId() {
            return productId;
        }

        public final String getPromotionId() {
            return promotionId;
        }

        public final String getReminderId() {
            return reminderId;
        }

        public final String getUpdateId() {
            return updateId;
        }

        public final String getVideoId() {
            return videoId;
        }

        public final String getAccountName() {
            return accountName;
        }

        public final String getAnnouncementName() {
            return announcementName;
        }

        public final String getAppointmentName() {
            return appointmentName;
        }

        public final String getArticleName() {
            return articleName;
        }

        public final String getDefaultChannelName() {
            return defaultChannelName;
        }

        public final String getEventName() {
            return eventName;
        }

        public final String getLiveName() {
            return liveName;
        }

        /**
         * Returns the OUTSTANDING channel's display name, not a notification title.
         */
        public final String getPortfolioTodayTitle() {
            return portfolioTodayTitle;
        }

        public final String getPraName() {
            return praName;
        }

        public final String getProductName() {
            return productName;
        }

        public final String getPromotionName() {
            return promotionName;
        }

        public final String getReminderName() {
            return reminderName;
        }
    }
}
