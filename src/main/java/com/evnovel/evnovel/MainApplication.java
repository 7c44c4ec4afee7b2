/*
 * Sets up process-wide state when the app starts. onCreate first stores the application context in
 * Contextor, then runs its private init steps in a fixed order: preferences, session flags and
 * default font, Facebook, Branch, Braze tracking and the session manager. It finally deletes a
 * legacy database once. Each step builds its own MarketingToolsManager; the only state kept on
 * this class is the Braze lifecycle listener field, which is registered during tracking setup.
 */
package com.evnovel.evnovel;

import android.app.Application;
import android.content.Context;

import com.appboy.AppboyLifecycleCallbackListener;
import com.chibatching.kotpref.Kotpref;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MarketingToolsManager;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.util.HttpLogger;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

public final class MainApplication extends Application {
    /**
     * Created with the application object and registered in initTracking, so Braze receives the
     * lifecycle callbacks of the app's activities.
     */
    private final AppboyLifecycleCallbackListener brazeListener = new AppboyLifecycleCallbackListener(true, true);

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run first: clearLegacyDatabase reads its context back from Contextor, which is
        // initialized here from the application context.
        Contextor.getInstance().init(getApplicationContext());

        initFontsAndSession();
        initFacebook();
        initManagers();
        initTracking();
        initSessionManager();

        clearLegacyDatabase(Contextor.getInstance().getContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Deletes the old "EVNOVEL_DB" database once. The flag setter runs only after the delete, so
     * if the delete throws, the flag is left unset. Exceptions are only printed and never stop
     * startup.
     */
    private void clearLegacyDatabase(Context context) {
// clear deprecate data , clear db once --
        try {
            if (!PersistentMemory.INSTANCE.isClearDeprecateDataBase()) {
                context.deleteDatabase("EVNOVEL_DB");
                PersistentMemory.INSTANCE.setClearDeprecateDataBase(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initManagers() {
        MarketingToolsManager marketingToolsManager = new MarketingToolsManager();
        marketingToolsManager.initBranch(getApplicationContext());
    }

    private void initTracking() {
        MarketingToolsManager marketingToolsManager = new MarketingToolsManager();
        marketingToolsManager.configureBraze(getApplicationContext());

        MarketingToolsManager marketingToolsManager2 = new MarketingToolsManager();
        marketingToolsManager2.setNotificationFactory();

        // Registered only after configureBraze has run, so the listener is attached once Braze is
        // configured.
        registerActivityLifecycleCallbacks(brazeListener);

        MarketingToolsManager marketingToolsManager3 = new MarketingToolsManager();
        // Logs the current Braze user id under the notification_hub tag.
        HttpLogger.logger.logWithTag("notification_hub", "braze id = " + marketingToolsManager3.getCurrentUserId());
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    private void initFontsAndSession() {
        Kotpref.INSTANCE.init(getApplicationContext());

        // Empties the cached plan values and sets all three tws flags to false, so each process
        // start begins from this same session state.
        MemoryCard.INSTANCE.setPlanObject("");
        MemoryCard.INSTANCE.setPlanDetailObject("");

        MemoryCard.INSTANCE.setTwsAuthorize(false);
        MemoryCard.INSTANCE.setTwsRequestPin(false);
        MemoryCard.INSTANCE.setTwsRequestFinger(false);

        // Installs a global ViewPump with the Calligraphy interceptor, so inflated text views
        // default to fonts/RSU_Regular.ttf from the assets.
        ViewPump.Companion calligraphy = ViewPump.Companion;
        ViewPump.Builder builder = calligraphy.builder();
        builder.addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/RSU_Regular.ttf")
                        .build())
        );
        calligraphy.init(builder.build());
    }

    private void initSessionManager() {
        MarketingToolsManager marketingToolsManager = new MarketingToolsManager();
        marketingToolsManager.initTalsano(this);
    }
}
