package com.app.social.messenger.plus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.AppCtx;

import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.common.AdInitializer;
import com.app.social.messenger.plus.ads.external.common.AppUtils;
import com.app.social.messenger.plus.ads.external.common.CharHolder;
import com.app.social.messenger.plus.ads.internal.lock.SupportService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;

public class App extends Application {

    public static App instance;
    public static Context appContext;
    public static AppCtx appCtx;
    public static String channel;
    public static int startSource = 0;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before instance and appContext are set below, so it cannot depend on either of
        // them.
        CharHolder.refreshSelectedChar();
        // instance and appContext must be set before initAnalytics and the SDK calls below,
        // because they read appContext.
        instance = this;
        appContext = this;
        appCtx = AppCtx.newInstance(getApplicationContext(), AppConfig.getAppPackageName(getApplicationContext()));
        channel = AppConfig.getFacebookAppId(getApplicationContext());
        initAnalytics();
        FacebookSdk.sdkInitialize(appCtx, AppConfig.getFacebookAppId(appContext));
        AppEventsLogger.activateApp(appCtx);
        AdInitializer.initialize(this);
        // Called early so the tracker exists from startup instead of on the first trackScreen.
        getTracker();

        AppConfig.setLockActivityEnabled(appContext, false);
        AppUtils.cacheInstalledPackages(appContext);
        // Install time is written only on the first run, while the stored value is still 0. Later
        // launches keep the original time.
        if (AppConfig.getInstallTime(appContext) == 0) {
            long currentTime = System.currentTimeMillis();
            AppConfig.setInstallTime(appContext, currentTime);
        }
        Intent intentRemoteConfig = new Intent(this, SupportService.class);
        startService(intentRemoteConfig);
    }

    /**
     * Catching NoClassDefFoundError means that if the analytics classes are absent at runtime, app
     * start does not crash.
     */
    private void initAnalytics() {
        try {
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setDebugMode(false);//if debug = true, you will see the log
            MobclickAgent.enableEncrypt(true);
            MobclickAgent.openActivityDurationTrack(false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tracker once and reuses it. Returns null while isPackageNameValid is false.
     * Synchronized so two threads cannot build two trackers.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null && AppUtils.isPackageNameValid()) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
            // The dispatch period is in seconds: 1800 s = 30 minutes between batched sends.
            googleAnalytics.setLocalDispatchPeriod(1800);

            tracker = googleAnalytics.newTracker("UA-XXXXXXXXX-X");
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    /**
     * Does nothing when getTracker returns null.
     */
    synchronized public void trackScreen(String screenName) {
        Tracker tracker = getTracker();
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
