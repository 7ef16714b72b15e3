/*
 * Wraps one private preferences file holding install, unlock and ad show times, a lock-screen
 * flag, per-kind show counts and integer settings. saveRemoteSettings writes a settings object key
 * by key, and the remote getters read those same keys with their own defaults. Any key never
 * written reads as 0 or the getter's stated default. Writes use apply, so reads in the same
 * process see them at once while the disk write happens later.
 */
package com.app.social.messenger.plus.ads.external.adstats;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.common.AppContextHolder;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's stored times, flags and counts, and the remote settings that SupportService saves.
 */
public class AppConfig {

    private static final String PREFS_NAME = "app_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getInstallTime(Context context) {
        // This is 0 while never set; StatisticService then queries usage events from time 0.
        return prefs(context).getLong("install_time", 0);
    }

    public static void setInstallTime(Context context, long time) {
        prefs(context).edit().putLong("install_time", time).apply();
    }

    public static long getUnlockTime(Context context) {
        return prefs(context).getLong("unlock_time", 0);
    }

    public static void setUnlockTime(Context context, long time) {
        prefs(context).edit().putLong("unlock_time", time).apply();
    }

    public static void setLastUnlockShowTime(Context context, long time) {
        prefs(context).edit().putLong("last_unlock_show_time", time).apply();
    }

    public static long getLastWifiShowTime(Context context) {
        return prefs(context).getLong("last_wifi_show_time", 0);
    }

    public static void setLastWifiShowTime(Context context, long time) {
        prefs(context).edit().putLong("last_wifi_show_time", time).apply();
    }

    public static void setLockActivityEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("lock_activity_enabled", enabled).apply();
    }

    /**
     * Adds one to the show count kept for this kind of ad.
     */
    public static synchronized void incrementAdShowCount(int kind) {
        // The context comes from AppContextHolder, not a parameter, so AdInitializer must have run
        // first.
        SharedPreferences prefs = prefs(AppContextHolder.appContext);
        String key = "ad_show_count_" + kind;
        // Because the method is synchronized, two callers in this process cannot both read the
        // same count and write it plus one; two calls from 4 end at 6, not 5.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /**
     * Stores every int value of the settings under its own key, for the remote getters below.
     */
    public static void saveRemoteSettings(Context context, JSONObject settings) {
        SharedPreferences.Editor editor = prefs(context).edit();
        Iterator<String> keys = settings.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = settings.opt(key);
            // Only values the parser produced as Integer are stored; a value such as 3.5, a string
            // or a nested object is skipped. A key absent from the object keeps its earlier stored
            // value.
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            }
        }
        editor.apply();
    }

    public static int getRemoteIsobfState(Context context) {
        return prefs(context).getInt("isobf_state", 0);
    }

    /**
     * In seconds.
     */
    public static int getRemoteFbAdCacheTime(Context context) {
        // The default of 3600 seconds, one hour, applies until a setting has been saved.
        return prefs(context).getInt("fb_ad_cache_time", 3600);
    }

    public static boolean isWifiServerOpen(Context context) {
        // Only the value 1 counts as open; the default 0 or any other number reads as closed.
        return prefs(context).getInt("wifi_server_open", 0) == 1;
    }

    /**
     * In seconds.
     */
    public static int getWifiIntervalTime(Context context) {
        return prefs(context).getInt("wifi_interval_time", 3600);
    }

    public static boolean isWifiAdOpen(Context context) {
        // Like isWifiServerOpen, only a stored 1 turns this on.
        return prefs(context).getInt("wifi_ad_open", 0) == 1;
    }

    /**
     * 1: the whole ad is clickable, 2: the button and the media, 3: the button only. One setting
     * serves every ad type.
     */
    public static int getAdClickZone(Context context, int type) {
        return prefs(context).getInt("ad_click_zone", 1);
    }

    public static String getFacebookAppId(Context context) {
        return context.getString(R.string.facebook_app_id);
    }

    public static String getAppPackageName(Context context) {
        // The package the app runs under, which AppUtils.isPackageNameValid compares with the
        // package of the App class.
        return context.getPackageName();
    }
}
