/*
 * Builds the parameter maps of ad events and sends them through the analytics agent, using the
 * application context from AppContextHolder. Count events take a slot type, a platform and a
 * position. Per-ad events take an AdItem, read those values from its source and add the source's
 * name. Types and platforms become readable names, and unknown ones fall back to a prefixed
 * number.
 */
package com.app.social.messenger.plus.ads.external.adstats;

import com.app.social.messenger.plus.ads.external.common.AppContextHolder;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ad lifecycle reports as Umeng events.
 */
public class AdStatistics {

    private static void send(String eventId, Map<String, String> map) {
        // AppContextHolder.appContext must already be set by AdInitializer when any report is
        // sent.
        MobclickAgent.onEvent(AppContextHolder.appContext, eventId, map);
    }

    private static Map<String, String> adMap(int type, int platform, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("position", getPositionName(type));
        map.put("source", getSourceName(platform));
        // This numeric slot position is kept under its own key, apart from "position", which holds
        // the name derived from the type.
        map.put("ad_position", String.valueOf(position));
        return map;
    }

    private static Map<String, String> itemMap(AdItem adItem) {
        Map<String, String> map = adMap(adItem.getType(), adItem.getSource().getPlatform(), adItem.getSource().getPosition());
        // String.valueOf turns a null source name into "null" rather than failing.
        map.put("ad_id", String.valueOf(adItem.getSource().getName()));
        return map;
    }

    public static void reportLoaded(AdItem adItem) {
        send("ad_loaded", itemMap(adItem));
    }

    public static void reportLoad(int type, int platform, int position) {
        send("ad_load_count", adMap(type, platform, position));
    }

    /**
     * msg is added after the shared keys, so it sits beside them in the ad_error event.
     */
    public static void reportErrorEvent(AdItem adItem, String msg) {
        Map<String, String> map = itemMap(adItem);
        map.put("msg", msg);
        send("ad_error", map);
    }

    public static void reportAdError(int type, int platform, int position, String msg) {
        Map<String, String> map = adMap(type, platform, position);
        map.put("msg", msg);
        send("ad_error_count", map);
    }

    public static void reportClickEvent(AdItem adItem) {
        send("ad_click", itemMap(adItem));
    }

    public static void reportClick(int type, int platform, int position) {
        send("ad_click_count", adMap(type, platform, position));
    }

    public static void reportDisplay(AdItem adItem) {
        send("ad_display", itemMap(adItem));
    }

    /**
     * A usedTime of 0 means the ad is shown for the first time.
     */
    public static void reportShow(int type, int platform, int position, long usedTime) {
        Map<String, String> map = adMap(type, platform, position);
        // For example, usedTime 0 gives "true" and any other value gives "false".
        map.put("first_use", String.valueOf(usedTime == 0));
        send("ad_show_count", map);
    }

    public static void reportDismiss(int type, int platform, int position) {
        send("ad_dismiss_count", adMap(type, platform, position));
    }

    /**
     * Unlike the other reports, the caller picks the event id and passes the position name
     * ready-made.
     */
    public static void reportError(String eventId, String positionName) {
        Map<String, String> map = new HashMap<>();
        map.put("position", positionName);
        send(eventId, map);
    }

    public static void reportReplaceContext(Class<?> cls, String method, int type) {
        Map<String, String> map = new HashMap<>();
        // For example, AdStatistics.class with "show" gives "AdStatistics.show".
        map.put("where", cls.getSimpleName() + "." + method);
        map.put("position", getPositionName(type));
        send("ad_replace_context", map);
    }

    public static String getPositionName(int type) {
        switch (type) {
            case 7:
                return "splash_interstitial";
            case 8:
                return "site_interstitial";
            case 12:
                return "wifi_banner";
            case 27:
                return "wifi_exit";
            case 34:
                return "splash_banner";
            case 36:
                return "site_grid_banner";
            case 37:
                return "site_page_banner";
            case 48:
                return "unlock_banner";
            case 49:
                return "unlock_exit";
            case 50:
                return "clean_banner";
            case 51:
                return "clean_exit";
            default:
                // An unlisted type such as 5 yields "position_5", so every type still gets a name.
                return "position_" + type;
        }
    }

    /**
     * The ad network of a platform, grouped as AdFactory creates its requests.
     */
    public static String getSourceName(int platform) {
        // Several platform numbers map to the same network name; an unlisted one such as 20 yields
        // "platform_20".
        switch (platform) {
            case 1:
                return "KuKlu";
            case 2:
            case 8:
            case 12:
                return "Facebook";
            case 3:
            case 9:
            case 11:
            case 13:
                return "AdMob";
            case 14:
                return "MoPub";
            default:
                return "platform_" + platform;
        }
    }
}
