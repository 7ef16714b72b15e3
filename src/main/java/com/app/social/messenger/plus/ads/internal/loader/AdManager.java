/*
 * Coordinates preloading, lookup and event reporting for ad slots identified by an int type.
 * prepareAds fetches the ordered source list for a type on a background thread, then walks it on
 * the main thread through requestNext. After each failure or error the walk moves to the next
 * source. It stops on success, when an unused pooled ad exists, or when the list runs out. Loaded
 * ads enter the shared static AdPool through reportLoaded, and fetchAd picks the least recently
 * used pooled ad for a position. The static report methods record statistics, update usage and
 * pool membership, and call listeners registered per type.
 */
package com.app.social.messenger.plus.ads.internal.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.app.social.messenger.plus.ads.external.adstats.AdLogger;
import com.app.social.messenger.plus.ads.external.adstats.AdStatistics;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.common.AppUtils;
import com.app.social.messenger.plus.ads.internal.plan.GgclRepository;
import com.app.social.messenger.plus.ads.internal.mediation.AdFactory;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {

    public interface LoadListener {
        public void onLoaded(AdItem adItem);
    }

    public interface ClickListener {
        public void onClick();
    }

    public interface ImpressionListener {
        public void onImpression();
    }

    public interface ShowListener {
        public void onShow();
    }

    private Context context;
    /**
     * Load listeners belong to this instance. The show, click and impression listeners and the
     * pool are static and shared by every AdManager, so a later registration for the same type
     * replaces an earlier one across instances.
     */
    private SparseArray<LoadListener> loadListeners = new SparseArray<>();
    private static SparseArray<ShowListener> showListeners = new SparseArray<>();
    private static SparseArray<ClickListener> clickListeners = new SparseArray<>();
    private static SparseArray<ImpressionListener> impressionListeners = new SparseArray<>();
    private static AdPool pool = new AdPool();
    /**
     * requestNext uses this to check for a task already running for a source and to attach
     * listeners by source and type.
     */
    private AdRequestCache requestPool;

    public AdManager(Context context) {
        this.context = context;
        requestPool = new AdRequestCache(context);
    }

    /**
     * Stamps the show time at load and adds the ad to the pool, which also trims it. Then reports
     * the load with the ad's platform and position.
     */
    public static void reportLoaded(int type, AdItem adItem) {
        AdStatistics.reportLoaded(adItem);
        adItem.setShowTime(System.currentTimeMillis());
        pool.addAd(adItem);
        AdStatistics.reportLoad(type, adItem.getSource().getPlatform(), adItem.getSource().getPosition());
    }

    public static void reportLoadError(int type, AdItem adItem, String msg) {
        AdStatistics.reportErrorEvent(adItem, msg);
        AdStatistics.reportAdError(type, adItem.getSource().getPlatform(), adItem.getSource().getPosition(), msg);
    }

    /**
     * Records a dismissal, removes the ad from the pool and notifies the show listener for the
     * ad's type, which AdCacheService.loadAd sets as the slot's close listener.
     */
    public static void reportClose(AdItem adItem) {
        AdStatistics.reportDismiss(adItem.getType(), adItem.getSource().getPlatform(), adItem.getSource().getPosition());
        pool.removeAd(adItem);
        ShowListener showCallback = showListeners.get(adItem.getType());
        if (showCallback != null) {
            showCallback.onShow();
        }
    }

    public static void reportClick(AdItem adItem) {
        AdStatistics.reportClickEvent(adItem);
        AdStatistics.reportClick(adItem.getType(), adItem.getSource().getPlatform(), adItem.getSource().getPosition());
    }

    /**
     * Records that the ad is on screen and marks it used.
     */
    public static void reportShow(AdItem adItem) {
        AdStatistics.reportDisplay(adItem);
        // The used time reported here is the value from before this show, so a first show reports
        // 0.
        AdStatistics.reportShow(adItem.getType(), adItem.getSource().getPlatform(), adItem.getSource().getPosition(), adItem.getUsedTime());
        // From here on the ad counts as used for isUnused, hasUnusedAd and trimming, and it moves
        // later in USED_TIME_ORDER.
        adItem.setUsedTime(System.currentTimeMillis());
        ImpressionListener impressionCallback = impressionListeners.get(adItem.getType());
        if (impressionCallback != null) {
            impressionCallback.onImpression();
        }
        // Platforms 2, 8 and 12 add to show counter 2 and leave the pool after one show. Platforms
        // 3 and 9 add to counter 3 and stay pooled. Other platforms only go through the position
        // check below.
        switch (adItem.getSource().getPlatform()) {
            case 2:
            case 8:
            case 12:
                AppConfig.incrementAdShowCount(2);
                pool.removeAd(adItem);
                break;
            case 3:
            case 9:
                AppConfig.incrementAdShowCount(3);
                break;
        }
        // Position 4 ads also leave the pool after one show, whatever their platform. removeAd
        // also calls release.
        if (adItem.getSource().getPosition() == 4) {
            //移出用册
            pool.removeAd(adItem);
        }
    }

    /**
     * Reports a dismissal like reportClose, but keeps the ad pooled and notifies the type's click
     * listener instead of its show listener.
     */
    public static void reportRefresh(AdItem adItem) {
        AdStatistics.reportDismiss(adItem.getType(), adItem.getSource().getPlatform(), adItem.getSource().getPosition());
        ClickListener clickCallback = clickListeners.get(adItem.getType());
        if (clickCallback != null) {
            clickCallback.onClick();
        }
    }

    /**
     * Does nothing when the network is unavailable. Otherwise it trims the pool first, so
     * closeable or excess ads are not counted as available. It then fetches sources off the main
     * thread and starts the request chain on the main thread. The shared counter gives each
     * recursive requestNext call the next index.
     */
    public void prepareAds(final int type) {
        if (AppUtils.isNetworkAvailable(context)) {
            pool.trimPool();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    AdLogger.logWarning("UmReport", " prepare " + AdStatistics.getPositionName(type));
                    final ArrayList<AdSource> items = GgclRepository.fetchAdItems(type);
                    // A null or empty source list ends preparation without reporting an error.
                    if (items != null && items.size() > 0) {
                        final AtomicInteger counter = new AtomicInteger(0);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                requestNext(type, items, counter, new AdRequestListener() {
                                    @Override
                                    public void onRequestSuccess(AdRequest2 source, AdItem adItem) {
                                        // Success ends the chain, and the ad goes to this type's
                                        // load listener if one is set.
                                        LoadListener loadCallback = loadListeners.get(type);
                                        if (loadCallback != null) {
                                            loadCallback.onLoaded(adItem);
                                        }

                                    }

                                    @Override
                                    public void onRequestFailed(AdRequest2 source) {
                                        // Failures and errors both advance to the next source and
                                        // pass this same listener on, so the whole chain shares
                                        // one counter.
                                        requestNext(type, items, counter, this);
                                    }

                                    @Override
                                    public void onRequestError(AdRequest2 source, AdItem adItem, String msg) {
                                        requestNext(type, items, counter, this);
                                    }
                                });
                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Tries the source at the counter's index and advances the counter. Example with three
     * sources: A fails, B errors and C fails. The fourth call then sees size 3 <= counter 3 and
     * reports all_request_error.
     */
    private void requestNext(final int type, ArrayList<AdSource> items, AtomicInteger counter, final AdRequestListener requestListener) {
        if (items.size() <= counter.get()) {
            AdStatistics.reportError("all_request_error", AdStatistics.getPositionName(type));
            return;
        } else {
            // Checked before every attempt, so the chain also stops once any listed source has an
            // unused pooled ad, even one loaded for another slot.
            if (pool.hasUnusedAd(items)) {
                //已经有没用的了，不在预加载了
                AdLogger.logWarning("UmReport", " prepare " + AdStatistics.getPositionName(type) + " adpool have unused one");
                return;
            }
            final AdSource source = items.get(counter.getAndIncrement());
            // A source with platform 0 ends the chain without trying later sources.
            if (source.getPlatform() == 0) {
                return;
            }
            // When a task for this source is already running, the listener is attached to it
            // instead of starting another request. The chain continues only when that task calls
            // back.
            if (requestPool.hasTask(source)) {
                requestPool.addListener(source, type, requestListener);
                AdLogger.logWarning("UmReport", " prepare " + AdStatistics.getPositionName(type) + " requestpool have the same one");
            } else {
                AdRequest2 adRequest = AdFactory.create(source);
                // AdFactory gave no request for this source, so the event is logged with the
                // version name and source name and the next source is tried. If the package info
                // cannot be read, the event is sent with an empty map.
                if (adRequest == null) {
                    HashMap<String, String> map = new HashMap<>();
                    PackageManager pm = context.getPackageManager();
                    try {
                        map.put("vName_adSource", pm.getPackageInfo(context.getPackageName(), 0).versionName + "_" + AdStatistics.getSourceName(source.getPlatform()));
                    } catch (Exception e) {
                    }
                    MobclickAgent.onEvent(context, "NoSuchRequestError", map);
                    requestNext(type, items, counter, requestListener);
                } else if (!adRequest.isValid()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ad_msg", type + "__" + source.toString());
                    MobclickAgent.onEvent(context, "adid_invailable_count", map);
                    requestNext(type, items, counter, requestListener);
                } else {
                    // The priority is set to the slot type before the listener is attached and the
                    // request is handed to the cache for loading.
                    adRequest.setPriority(type);
                    requestPool.addListener(source, type, requestListener);
                    requestPool.load(adRequest);
                }
            }
        }
    }

    /**
     * Collects pooled ads from every source configured for the position, and each lookup trims the
     * pool. Returns the ad with the smallest usedTime, so unused ads win, then the least recently
     * shown. For example, ads used at 0 and 900 yield the one at 0. Returns null when the position
     * has no sources or none of them has pooled ads. The returned ad stays in the pool.
     */
    public AdItem fetchAd(int position) {
        AdItem result;
        ArrayList<AdSource> adSources = GgclRepository.fetchAdItems(position);
        ArrayList<AdItem> itemArrayList = new ArrayList<>();
        if (adSources == null) {
            result = null;
        } else {
            for (AdSource source : adSources) {
                ArrayList<AdItem> adItems = pool.getAdsBySource(source);
                if (adItems != null) {
                    itemArrayList.addAll(adItems);
                }
            }
            if (itemArrayList.size() == 0) {
                result = null;
            } else {
                Collections.sort(itemArrayList, AdItem.USED_TIME_ORDER);
                result = itemArrayList.get(0);
            }

        }
        return result;
    }

    /**
     * Keyed by slot type; putting a listener again replaces the previous one for that key.
     */
    public void setLoadListener(int position, LoadListener listener) {
        loadListeners.put(position, listener);
    }

    public void removeLoadListener(int position) {
        loadListeners.remove(position);
    }

    public void setClickListener(int position, ClickListener listener) {
        clickListeners.put(position, listener);
    }

    public void removeClickListener(int position) {
        clickListeners.remove(position);
    }

    public void removeImpressionListener(int position) {
        impressionListeners.remove(position);
    }

    public void setShowListener(int position, ShowListener listener) {
        showListeners.put(position, listener);
    }

    public void removeShowListener(int position) {
        showListeners.remove(position);
    }
}
