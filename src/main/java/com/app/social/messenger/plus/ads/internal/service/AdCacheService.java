package com.app.social.messenger.plus.ads.internal.service;

import android.content.Context;
import android.view.ViewGroup;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.ads.internal.act.InterstitialActivity;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;

/**
 * The screens' entry to the ads: every slot goes through one AdManager on the application
 * context.
 */
public class AdCacheService {

    private static AdManager adManager;

    private static synchronized AdManager getManager() {
        if (adManager == null) {
            adManager = new AdManager(App.appContext);
        }
        return adManager;
    }

    public static void preloadAd(int type) {
        getManager().prepareAds(type);
    }

    /**
     * Shows the slot's pooled ad in the container, or, when none is pooled yet, loads one and
     * shows the next one that loads for the slot.
     */
    public static void showAd(final int type, final ViewGroup container) {
        AdItem adItem = getManager().fetchAd(type);
        if (adItem != null) {
            adItem.showInGroup(type, container);
        } else {
            getManager().setLoadListener(type, new AdManager.LoadListener() {
                @Override
                public void onLoaded(AdItem adItem) {
                    adItem.showInGroup(type, container);
                }
            });
            getManager().prepareAds(type);
        }
    }

    /**
     * Shows the slot's pooled ad as an interstitial and returns true, or returns false when none
     * is pooled. The listener runs once, when the ad is closed.
     */
    public static boolean loadAd(int type, Context context, final AdManager.ClickListener listener) {
        AdItem adItem = getManager().fetchAd(type);
        if (adItem == null) {
            return false;
        }
        final boolean[] closed = {false};
        getManager().setShowListener(type, new AdManager.ShowListener() {
            @Override
            public void onShow() {
                if (!closed[0]) {
                    closed[0] = true;
                    listener.onClick();
                }
            }
        });
        // Network interstitials show themselves and give no view; the native ones give the view
        // that InterstitialActivity shows.
        if (adItem.inflateData(type, context) != null) {
            InterstitialActivity.start(context);
        }
        return true;
    }

    public static void releaseAd(int type) {
        AdManager manager = getManager();
        manager.removeLoadListener(type);
        manager.removeShowListener(type);
        manager.removeImpressionListener(type);
    }
}
