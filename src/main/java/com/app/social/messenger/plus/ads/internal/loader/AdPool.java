/*
 * Keeps loaded ads grouped by their AdSource and bounds the size of each group. getAdsBySource
 * trims before reading and addAd trims after adding. Trimming drops closeable ads, then cuts any
 * group above three ads by releasing its least recently used ads that have already been shown.
 * removeAd also releases the ad it removes.
 */
package com.app.social.messenger.plus.ads.internal.loader;

import com.app.social.messenger.plus.ads.external.adstats.AdLogger;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class AdPool {

    private static final String TAG = AdPool.class.getSimpleName();

    /**
     * Keyed by AdSource equality, so sources with the same platform, position and name share one
     * list.
     */
    HashMap<AdSource, ArrayList<AdItem>> adMap = new HashMap<>();

    ArrayList<AdItem> getAdsBySource(AdSource source) {
        trimPool();
        return adMap.get(source);
    }

    /**
     * True as soon as any listed source has a pooled ad whose own source equals it and whose
     * usedTime is 0.
     */
    boolean hasUnusedAd(ArrayList<AdSource> sources) {
        boolean result = false;
        for (AdSource source : sources) {
            ArrayList<AdItem> adItems = getAdsBySource(source);
            if (adItems == null) {
                continue;
            } else {
                for (AdItem adItem : adItems) {
                    if (source.equals(adItem.getSource())) {
                        if (adItem.isUnused()) {
                            result = true;
                            break;
                        }
                    }
                }
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Releases the ad even when it was not in the pool.
     */
    public void removeAd(AdItem ad) {
        AdSource source = ad.getSource();
        ArrayList<AdItem> items = adMap.get(source);
        if (items != null) {
            try {
                items.remove(ad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ad.release();
    }

    public void addAd(AdItem ad) {
        AdSource source = ad.getSource();
        ArrayList<AdItem> items = adMap.get(source);
        if (items == null) {
            items = new ArrayList<>();
            adMap.put(source, items);
        }
        items.add(ad);
        trimPool();
    }

    /**
     * Walks every list. Within a list, sorting puts unused ads first. The loop skips those and
     * removes used ads from the front, oldest use first, until three remain or the index runs past
     * the end. Example: usedTimes 0, 0, 100, 200, 300. The index passes the two zeros, then 100
     * and 200 are removed, leaving 0, 0, 300. A list with more than three unused ads stays above
     * three.
     */
    public void trimPool() {
        int releaseCount = 0;
        Collection<ArrayList<AdItem>> items = adMap.values();
        for (ArrayList<AdItem> item : items) {
            if (item != null) {
                removeUnusable(item);
                //剔除太多的
                if (item.size() > 3) {
                    //排序,用过的时间近的在后面
                    Collections.sort(item, AdItem.USED_TIME_ORDER);

                    //删除前面
                    int i = 0;
                    while (item.size() > 3) {
                        if (i >= item.size()) {
                            break;
                        }
                        AdItem adItem = item.get(i);
                        if (adItem.getUsedTime() == 0) {
                            i++;
                        } else {
                            adItem.release();
                            item.remove(i);
                            releaseCount++;
                        }
                    }
                }
            }
        }
        if (releaseCount > 0) {
            AdLogger.logError(TAG, "remove " + releaseCount);
        }
    }

    /**
     * Gathers the closeable items first and removes them afterwards, so the list is not changed
     * while it is being indexed. The base AdItem is never closeable.
     */
    private void removeUnusable(ArrayList<AdItem> items) {
        ArrayList<AdItem> unusableItems = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AdItem adItem = items.get(i);
            if (adItem.isCloseable()) {
                unusableItems.add(adItem);
            }
        }
        items.removeAll(unusableItems);
    }
}
