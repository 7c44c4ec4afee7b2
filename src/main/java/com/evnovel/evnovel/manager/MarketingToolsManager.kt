/*
 * Sets up the marketing SDKs used by the app: Braze (through the Appboy API), Branch and Talsano.
 * configureBraze builds a fixed Braze configuration, applies it, then registers the Firebase push
 * token with Braze on a background coroutine. The methods that take no Context get one from the
 * Contextor singleton, so that singleton must already hold a context. configureBraze and
 * changeUser2 return the same manager, so they can be chained; changeUser2 keeps the Braze user
 * and the Talsano user trait on the same id.
 */
package com.evnovel.evnovel.manager

import android.content.Context
import com.appboy.Appboy
import com.appboy.configuration.AppboyConfig
import com.evnovel.evnovel.R
import com.evnovel.evnovel.config.NotificationHubConfig
import com.evnovel.evnovel.manager.notification.BrazeNotificationFactory
import com.evnovel.evnovel.util.HttpLogger
import com.google.firebase.iid.FirebaseInstanceId
import com.talsano.surveys.Talsano
import com.talsano.surveys.traits.UserIdTrait
import io.branch.referral.Branch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MarketingToolsManager {

    fun getCurrentUserId() : String {
        // Returns an empty string, not null, when Braze has no current user or that user has no
        // id.
        return Appboy.getInstance(Contextor.getInstance().context).currentUser?.userId ?: ""
    }

    fun initTalsano(context: Context) {
        Talsano.init(context)
    }

    fun initBranch(applicationContext: Context) {
        // Logging is turned on before the Branch instance is created, so its setup is logged too.
        Branch.enableLogging()
        Branch.getAutoInstance(applicationContext)
    }

    /**
     * The Braze configuration is built from the Contextor context, while the push token is
     * registered through the Braze instance for applicationContext.
     */
    fun configureBraze(applicationContext: Context): MarketingToolsManager {
        val context = Contextor.getInstance().context
        val config = AppboyConfig.Builder()
            .setApiKey("<BRAZE_API_KEY>")
            .setCustomEndpoint("sdk.iad-03.braze.com")
            .setAdmMessagingRegistrationEnabled(false)
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            .setFirebaseCloudMessagingSenderIdKey(NotificationHubConfig.senderId)
            .setSessionTimeout(100)
            .setHandlePushDeepLinksAutomatically(true)
            .setSmallNotificationIcon(Contextor.getInstance().context.resources.getResourceEntryName(R.drawable.ic_evnovel))
            .setLargeNotificationIcon(Contextor.getInstance().context.resources.getResourceEntryName(R.mipmap.ic_mobile_wireframe))
            .setTriggerActionMinimumTimeIntervalSeconds(5)
            .setIsLocationCollectionEnabled(false)
            .setNewsfeedVisualIndicatorOn(true)
            .setDefaultNotificationAccentColor(Contextor.getInstance().context.resources.getColor(R.color.orange_exclusive))
            .setBadNetworkDataFlushInterval(120)
            .setGoodNetworkDataFlushInterval(60)
            .setGreatNetworkDataFlushInterval(10)
            .build()

        // Applies the configuration built above; the push registration below runs only after this
        // call.
        Appboy.configure(context, config)

        // Registers the FCM token with Braze in the background
        GlobalScope.launch {
            try {
                // getToken is a blocking network call, which is why it runs inside the coroutine
                // and not on the calling thread.
                val token = FirebaseInstanceId.getInstance().getToken(NotificationHubConfig.senderId, "FCM")
                Appboy.getInstance(applicationContext).registerAppboyPushMessages(token)
            } catch (e: Exception) {
                // A failure is only logged, so configureBraze still returns normally but the
                // device gets no Braze push registration.
                HttpLogger.logger.logWithTag("MainApplication", "Exception while registering FCM token with Braze : ${e.message}")
            }
        }
        return this
    }

    /**
     * Passes the same userId, which may be null, to Braze and to Talsano, then returns this for
     * chaining.
     */
    fun changeUser2(userId:String?) : MarketingToolsManager {
        Appboy.getInstance(Contextor.getInstance().context).changeUser(userId)
        Talsano.setUserTrait(UserIdTrait(userId))
        return this
    }

    fun setNotificationFactory() {
        // Installed globally, so every Braze push notification is built by
        // BrazeNotificationFactory rather than the SDK default.
        Appboy.setCustomAppboyNotificationFactory(BrazeNotificationFactory())
    }
}
