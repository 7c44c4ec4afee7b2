/*
 * Builds the PendingIntent that a tapped push notification fires, picking the target screens from
 * a TrackingSource and the fields of a payload. Each route puts MainActivity first, created by one
 * shared helper that clears the task, and may stack one detail screen, web view, blog page or
 * external viewer on top of it. Detail screens are added only when the payload holds the id or URL
 * they need; otherwise the route opens just MainActivity. Some routes also check AuthManager for
 * an account before adding a detail screen.
 */
package com.evnovel.evnovel.manager.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evnovel.evnovel.activity.webView.BlogActivity;
import com.evnovel.evnovel.data.api.response.notification.AppUrl;
import com.evnovel.evnovel.data.api.response.notification.NotificationItemDaoKt;
import com.evnovel.evnovel.data.internal.NavigatorToolDao;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.data.internal.notification.AzureNotificationPayload;
import com.evnovel.evnovel.data.internal.notification.NotificationPayload;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.ui.createplan.landing.openaccount.LandingOpenAccountActivity;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.evnovel.evnovel.ui.main.port.plan.PlanDetailActivity;
import com.evnovel.evnovel.ui.main.trade.TradeActivity;
import com.evnovel.evnovel.ui.main.webview.WebViewActivity;
import com.evnovel.evnovel.ui.main.webview.WebViewSetting;
import com.evnovel.evnovel.util.TrackingSource;

@SuppressWarnings({"WeakerAccess", "unused", "SpellCheckingInspection"})
public final class NotificationIntents {

    // The single entry point to the builders; the class holds no state, so sharing one instance
    // across callers needs no coordination.
    public static final Factory factory = new Factory();

    // Its private constructor leaves the static field above as the only instance.
    public static final class Factory {

        private Factory() {
        }

        /**
         * Builds the root intent used by every route in both builders; each argument left null
         * adds no extra, so MainActivity sees the key as absent.
         */
        private Intent createMainIntent(Context context,
                                        Integer pageId,
                                        String notification,
                                        NavigatorToolDao leadCrossSell) {
            Intent intent = new Intent(context, MainActivity.class);

            // The notification extra is "normal" or "daily-outs" in the first builder and null in
            // the second.
            if (notification != null) {
                intent.putExtra("notification", notification);
            }
            // Stored as a primitive int; the first builder passes a null tab, so page_id is only
            // set from the second.
            if (pageId != null) {
                intent.putExtra("page_id", pageId.intValue());
            }
            // Must be a type the Intent can carry as an extra, since it is stored under the same
            // key that PlanDetailActivity receives.
            if (leadCrossSell != null) {
                intent.putExtra("navigation_tool", leadCrossSell);
            }
            // CLEAR_TASK only works together with NEW_TASK; the pair removes any running task so
            // MainActivity becomes the root, and pressing back from a stacked detail screen lands
            // on it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }

        /**
         * Chooses the route by the notification type; notificationPayload is read only in the plan
         * and blog branches, and requestCode decides which PendingIntent slot FLAG_UPDATE_CURRENT
         * replaces.
         */
        public final PendingIntent createNotificationIntent(Context context,
                                                            TrackingSource notificationType,
                                                            AzureNotificationPayload notificationPayload,
                                                            int requestCode) {
            PendingIntent openPendingIntent = null;
            // Never assigned in this method, so no route here sets page_id on MainActivity.
            Integer mainTab = null;
            switch (notificationType) {
                // Two-intent routes use getActivities, where the last intent is the screen shown
                // and the earlier one forms the back stack under it.
                case OPEN_WT_3:
                case OPEN_WT_4:
                    Intent[] openWtQueueIntent = new Intent[2];
                    openWtQueueIntent[0] = createMainIntent(context, mainTab, "normal", null);
                    Intent openWtIntent = new Intent(context, PlanDetailActivity.class);
                    openWtIntent.putExtra("planID", notificationPayload.getPlanId());
                    openWtIntent.putExtra("nomuraID", notificationPayload.getNomuraId());
                    // The payload type goes into the first NavigatorToolDao argument here, unlike
                    // the PRA routes below, which pass it as the second.
                    openWtIntent.putExtra("navigation_tool", new NavigatorToolDao(notificationPayload.getType(),
                            null, null, null, null, null));
                    openWtQueueIntent[1] = openWtIntent;

                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openWtQueueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // Unlike OPEN_WT and PRA_2, these two types send only nomuraID and no planID.
                case PRA_PC:
                case PRA_RE:
                    Intent[] openRePCQueueIntent = new Intent[2];
                    openRePCQueueIntent[0] = createMainIntent(context, mainTab, "normal", null);
                    Intent openRePCIntent = new Intent(context, PlanDetailActivity.class);
                    openRePCIntent.putExtra("nomuraID", notificationPayload.getNomuraId());
                    openRePCIntent.putExtra("navigation_tool", new NavigatorToolDao(null,
                            notificationPayload.getType(), null, null, null, null));
                    openRePCQueueIntent[1] = openRePCIntent;

                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openRePCQueueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // Sends both ids like OPEN_WT, but places the type in the second NavigatorToolDao
                // argument like PRA_PC and PRA_RE.
                case PRA_2:
                    Intent[] openPra2QueueIntent = new Intent[2];
                    openPra2QueueIntent[0] = createMainIntent(context, mainTab, "normal", null);
                    Intent openPra2PlanIntent = new Intent(context, PlanDetailActivity.class);
                    openPra2PlanIntent.putExtra("planID", notificationPayload.getPlanId());
                    openPra2PlanIntent.putExtra("nomuraID", notificationPayload.getNomuraId());
                    openPra2PlanIntent.putExtra("navigation_tool", new NavigatorToolDao(null,
                            notificationPayload.getType(), null, null, null, null));
                    openPra2QueueIntent[1] = openPra2PlanIntent;

                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openPra2QueueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // Both types open BlogActivity on top of MainActivity, using the payload message
                // as the page title.
                case LIVE:
                case CONTENT:
                    Intent[] openBlogIntent = new Intent[2];
                    openBlogIntent[0] = createMainIntent(context, mainTab, "normal", null);
                    Intent notBlogIntent = new Intent(context, BlogActivity.class);
                    notBlogIntent.putExtra("url", notificationPayload.getUrl());
                    notBlogIntent.putExtra("title", notificationPayload.getMessage());
                    // Tells BlogActivity it was opened from a notification rather than from inside
                    // the app.
                    notBlogIntent.putExtra("origin", "notification");
                    openBlogIntent[1] = notBlogIntent;

                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openBlogIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // Opens only MainActivity, and the "daily-outs" value is the only thing that sets
                // it apart from the default route.
                case DAILY_OUTSTANDING:
                    Intent dailyOutstandingIntent = createMainIntent(context, mainTab, "daily-outs", null);
                    openPendingIntent = PendingIntent.getActivity(context, requestCode, dailyOutstandingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // Any other type falls back to MainActivity with the "normal" marker and no detail
                // screen.
                default:
                    Intent defaultIntent = createMainIntent(context, mainTab, "normal", null);
                    openPendingIntent = PendingIntent.getActivity(context, requestCode, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            }
            return openPendingIntent;
        }

        /**
         * Routes a notification by its tracking type using the AppUrl carried in the payload;
         * every route opens MainActivity, adding at most one screen above it when the payload
         * holds the needed id or URL.
         */
        public final PendingIntent createBrazeIntent(Context context,
                                                     TrackingSource notificationType,
                                                     NotificationPayload notificationPayload,
                                                     int requestCode) {
            // Reused by several branches as a "main screen only" switch; it is reassigned before
            // it is read, so the initial value has no effect.
            boolean isOpenToNonWebBrowserOrUrl = true;
            // May be null; every branch that reads it checks for null first or falls back to the
            // main screen.
            AppUrl brazeUriPayload = notificationPayload.getAppUrl();
            String titleMessage = notificationPayload.getTitleMessage();

            PendingIntent openPendingIntent = null;
            Intent defaultIntent = null;
            // notificationType must not be null here either; it is the TrackingSource that
            // NotificationHelper maps the payload's navigate value to. The default case shares the
            // FEED branch, so an unknown type opens MainActivity with no extras. page_id values set
            // below: 0 with PORT, 1 with FUND.
            switch (notificationType) {
                case FEED:
                default:
                    defaultIntent = createMainIntent(context, null, null, null);
                    openPendingIntent = PendingIntent.getActivity(context, requestCode, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case FUND:
                    // page_id 1 selects the fund tab, and any navigation tool built from the
                    // AppUrl travels with it.
                    defaultIntent = createMainIntent(context, 1, null,
                            brazeUriPayload != null ? NotificationItemDaoKt.toNavigatorTool(brazeUriPayload) : null);
                    openPendingIntent = PendingIntent.getActivity(context, requestCode, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case PORT:
                    defaultIntent = createMainIntent(context, 0, null,
                            brazeUriPayload != null ? NotificationItemDaoKt.toNavigatorTool(brazeUriPayload) : null);
                    openPendingIntent = PendingIntent.getActivity(context, requestCode, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case FUND_DETAIL:
                    // An empty or missing fund id skips the detail screen, so FundDetailActivity
                    // is never started without an id.
                    if (brazeUriPayload != null
                            && !TextUtils.isEmpty(brazeUriPayload.getMtarFundId()))
                    {
                        Intent[] openBrazeFundIntent = new Intent[2];
                        // The root here uses page_id 2.
                        openBrazeFundIntent[0] = createMainIntent(context, 2, null, null);
                        Intent brazeIntent = new Intent(context, FundDetailActivity.class);
                        brazeIntent.putExtra("fundId", brazeUriPayload != null ? brazeUriPayload.getMtarFundId() : null);
                        // Marks the launch as coming from outside the screen's in-app flow.
                        brazeIntent.putExtra("fromSpace", false);
                        openBrazeFundIntent[1] = brazeIntent;

                        openPendingIntent = PendingIntent.getActivities(context, requestCode, openBrazeFundIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    } else {
                        // Fallback with the same single-intent array shape as the other routes,
                        // holding only the task-clearing MainActivity intent.
                        openPendingIntent = PendingIntent.getActivities(
                                context,
                                requestCode,
                                new Intent[]{createMainIntent(context, null, null, null)},
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    break;
                case STOCK:
                case WEB_VIEW:
                    // True when there is no AppUrl or its URL is empty, in which case only
                    // MainActivity opens.
                    isOpenToNonWebBrowserOrUrl = brazeUriPayload == null || TextUtils.isEmpty(brazeUriPayload.getUrl());
                    // The array length follows the flag: 1 for the main screen alone, 2 when a web
                    // view goes above it. For example, an AppUrl with URL "" gives length 1.
                    Intent[] nonWebBrowserOrUrlStockIntent = new Intent[isOpenToNonWebBrowserOrUrl ? 1 : 2];
                    nonWebBrowserOrUrlStockIntent[0] = createMainIntent(context, null, null, null);
                    if (!isOpenToNonWebBrowserOrUrl) {
                        // The title falls back to "" when the payload has none, and the AppUrl's
                        // active value is passed as the last setting.
                        WebViewSetting.MediaSetting okStockDetailWebViewMode = new WebViewSetting.MediaSetting(
                                titleMessage != null ? titleMessage : "",
                                brazeUriPayload != null ? brazeUriPayload.getUrl() : null,
                                true,
                                false,
                                false,
                                null,
                                false,
                                null,
                                brazeUriPayload != null ? brazeUriPayload.getActive() : null);
                        Intent okStockDetailWebViewIntent = new Intent(context, WebViewActivity.class);
                        okStockDetailWebViewIntent.putExtra("mode", okStockDetailWebViewMode);
                        nonWebBrowserOrUrlStockIntent[1] = okStockDetailWebViewIntent;
                    }
                    openPendingIntent = PendingIntent.getActivities(context, requestCode, nonWebBrowserOrUrlStockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // YOUTUBE and FACEBOOK hand the URL to whatever app handles ACTION_VIEW instead of
                // the in-app web view.
                case YOUTUBE:
                    Intent[] openMarketSetIntent = new Intent[2];
                    openMarketSetIntent[0] = createMainIntent(context, null, null, null);

                    isOpenToNonWebBrowserOrUrl = brazeUriPayload == null || TextUtils.isEmpty(brazeUriPayload.getUrl());
                    if (isOpenToNonWebBrowserOrUrl) {
                        // Replaces the two-slot array from above, which would otherwise leave a
                        // null second entry when there is no URL.
                        openMarketSetIntent = new Intent[1];
                        openMarketSetIntent[0] = createMainIntent(context, null, null, null);
                    } else {
                        Intent mediaSetting = new Intent(Intent.ACTION_VIEW);
                        mediaSetting.setData(Uri.parse(brazeUriPayload != null ? brazeUriPayload.getUrl() : null));
                        openMarketSetIntent[1] = mediaSetting;
                    }
                    // Passes no flags, so if a matching PendingIntent already exists for this
                    // request code, the platform returns it with its earlier intents and extras.
                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openMarketSetIntent, 0);
                    break;
                // Same steps as YOUTUBE: an ACTION_VIEW intent when a URL exists, otherwise
                // MainActivity alone.
                case FACEBOOK:
                    Intent[] openWebBrowserQueueIntent = new Intent[2];
                    openWebBrowserQueueIntent[0] = createMainIntent(context, null, null, null);

                    isOpenToNonWebBrowserOrUrl = brazeUriPayload == null || TextUtils.isEmpty(brazeUriPayload.getUrl());
                    if (isOpenToNonWebBrowserOrUrl) {
                        openWebBrowserQueueIntent = new Intent[1];
                        openWebBrowserQueueIntent[0] = createMainIntent(context, null, null, null);
                    } else {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        webIntent.setData(Uri.parse(brazeUriPayload != null ? brazeUriPayload.getUrl() : null));
                        openWebBrowserQueueIntent[1] = webIntent;
                    }
                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openWebBrowserQueueIntent, 0);
                    break;
                case QUEUE_SUCCESS:
                    // Reads the current account state when the intent is built, not when the user
                    // taps the notification.
                    AuthManager sessionManager = AuthManager.getInstance();
                    Intent[] openAccountQueueIntent = null;
                    if (sessionManager.hasAccount()) {
                        openAccountQueueIntent = new Intent[2];
                        openAccountQueueIntent[0] = createMainIntent(context, null, null, null);
                        // Opened without extras; only a user with an account is sent to it.
                        Intent openAccountDoneIntent = new Intent(context, LandingOpenAccountActivity.class);
                        openAccountQueueIntent[1] = openAccountDoneIntent;

                    } else {
                        openAccountQueueIntent = new Intent[1];
                        openAccountQueueIntent[0] = createMainIntent(context, null, null, null);
                    }
                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openAccountQueueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case PLAN_DETAIL:
                    // With no account, the route falls through to MainActivity alone, whatever ids
                    // the payload carries.
                    AuthManager authManager = AuthManager.getInstance();
                    Intent[] openProfileQueueIntent = null;
                    if (authManager.hasAccount()) {
                        // The plan detail screen needs either an account id or a plan id
                        isOpenToNonWebBrowserOrUrl = brazeUriPayload == null
                                || (TextUtils.isEmpty(brazeUriPayload.getAgentAccountId())
                                && TextUtils.isEmpty(brazeUriPayload.getPlanId()));
                        if (isOpenToNonWebBrowserOrUrl) {
                            openProfileQueueIntent = new Intent[1];
                            openProfileQueueIntent[0] = createMainIntent(context, null, null, null);

                        } else {
                            openProfileQueueIntent = new Intent[2];
                            openProfileQueueIntent[0] = createMainIntent(context, null, null, null);
                            Intent planDetailIntent = new Intent(context, PlanDetailActivity.class);

                            // The plan id wins over the agent account id, so at most one of planID
                            // or nomuraID is set. For example, planId "P1" with agentAccountId
                            // "A9" sets only planID.
                            boolean isPlanIdEmpty = brazeUriPayload == null || TextUtils.isEmpty(brazeUriPayload.getPlanId());
                            if (!isPlanIdEmpty) {
                                planDetailIntent.putExtra("planID", brazeUriPayload != null ? brazeUriPayload.getPlanId() : null);

                            } else {
                                boolean isAgentAccountIdEmpty = brazeUriPayload == null || TextUtils.isEmpty(brazeUriPayload.getAgentAccountId());
                                if (!isAgentAccountIdEmpty) {
                                    planDetailIntent.putExtra("nomuraID", brazeUriPayload != null ? brazeUriPayload.getAgentAccountId() : null);
                                }
                            }

                            // Both ids still go into the navigation tool, whichever extra was set
                            // above, and an empty active value becomes "current".
                            planDetailIntent.putExtra("navigation_tool",
                                    new NavigatorToolDao(brazeUriPayload != null ? brazeUriPayload.getNavigate() : null,
                                            TextUtils.isEmpty(brazeUriPayload != null ? brazeUriPayload.getActive() : null)
                                                    ? "current"
                                                    : brazeUriPayload.getActive(),
                                            brazeUriPayload != null ? brazeUriPayload.getAgentAccountId() : null,
                                            null,
                                            null,
                                            brazeUriPayload != null ? brazeUriPayload.getPlanId() : null));

                            openProfileQueueIntent[1] = planDetailIntent;
                        }

                    } else {
                        // Users without an account reach only the main screen.
                        openProfileQueueIntent = new Intent[1];
                        openProfileQueueIntent[0] = createMainIntent(context, null, null, null);
                    }
                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openProfileQueueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case CART:
                    // CART and DCA_LIST follow the same account check and fallback, differing only
                    // in the transaction type.
                    AuthManager tradeBuyAuthManager = AuthManager.getInstance();
                    Intent[] openTradeBuyQueueIntent = null;
                    if (tradeBuyAuthManager.hasAccount()) {
                        // Trading needs an agent account id; when it is missing or empty, the
                        // route opens only MainActivity.
                        isOpenToNonWebBrowserOrUrl = brazeUriPayload == null || TextUtils.isEmpty(brazeUriPayload.getAgentAccountId());
                        if (isOpenToNonWebBrowserOrUrl) {
                            openTradeBuyQueueIntent = new Intent[1];
                            openTradeBuyQueueIntent[0] = createMainIntent(context, null, null, null);

                        } else {
                            openTradeBuyQueueIntent = new Intent[2];
                            openTradeBuyQueueIntent[0] = createMainIntent(context, null, null, null);
                            Intent tradeBuyIntent = new Intent(context, TradeActivity.class);

                            // Carries the agent account id to TradeActivity under the
                            // "trade_transaction" extra.
                            TradingTransactionDao tradeBuyDao = new TradingTransactionDao();
                            tradeBuyDao.setAgentAccountID(brazeUriPayload != null ? brazeUriPayload.getAgentAccountId() : null);
                            // CART and DCA_LIST both open TradeActivity. The transaction type
                            // value, "trade" or "dca", is the only difference between them.
                            tradeBuyDao.setTransactionType("trade");

                            tradeBuyIntent.putExtra("trade_transaction", tradeBuyDao);
                            openTradeBuyQueueIntent[1] = tradeBuyIntent;
                        }
                    } else {
                        openTradeBuyQueueIntent = new Intent[1];
                        openTradeBuyQueueIntent[0] = createMainIntent(context, null, null, null);
                    }
                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openTradeBuyQueueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // Same as CART but marks the transaction as "dca".
                case DCA_LIST:
                    AuthManager dcaAuthManager = AuthManager.getInstance();
                    Intent[] openDcaQueueIntent = null;
                    if (dcaAuthManager.hasAccount()) {
                        isOpenToNonWebBrowserOrUrl = brazeUriPayload == null || TextUtils.isEmpty(brazeUriPayload.getAgentAccountId());
                        if (isOpenToNonWebBrowserOrUrl) {
                            openDcaQueueIntent = new Intent[1];
                            openDcaQueueIntent[0] = createMainIntent(context, null, null, null);

                        } else {
                            openDcaQueueIntent = new Intent[2];
                            openDcaQueueIntent[0] = createMainIntent(context, null, null, null);
                            Intent dcaIntent = new Intent(context, TradeActivity.class);

                            TradingTransactionDao dcaDao = new TradingTransactionDao();
                            dcaDao.setAgentAccountID(brazeUriPayload != null ? brazeUriPayload.getAgentAccountId() : null);
                            dcaDao.setTransactionType("dca");

                            dcaIntent.putExtra("trade_transaction", dcaDao);
                            openDcaQueueIntent[1] = dcaIntent;
                        }
                    } else {
                        openDcaQueueIntent = new Intent[1];
                        openDcaQueueIntent[0] = createMainIntent(context, null, null, null);
                    }
                    openPendingIntent = PendingIntent.getActivities(context, requestCode, openDcaQueueIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            }
            // Every case above, including default, assigns this before the switch ends.
            return openPendingIntent;
        }
    }
}
