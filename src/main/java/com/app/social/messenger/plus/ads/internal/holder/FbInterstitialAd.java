/*
 * Wraps a loaded Facebook InterstitialAd as an AdItem. The factory has no view of its own:
 * createView returns null, and createViewFromData shows the full-screen ad, reports the context
 * replacement to AdStatistics and returns null. Closing follows the same timing rule as the
 * Facebook banner. The ad is never closeable before its first show, and afterwards only once the
 * remote cache time has elapsed.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.ads.external.adstats.AdStatistics;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.facebook.ads.InterstitialAd;

public class FbInterstitialAd extends AdItem {


    public FbInterstitialAd(AdSource adSource) {
        super(adSource);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean isCloseable() {
        // Not shown yet, so not closeable.
        if (showTime == 0) {
            return false;
        }
        int cacheTime = AppConfig.getRemoteFbAdCacheTime(App.appContext);
        long delta = System.currentTimeMillis() - showTime;
        // The comparison is strictly greater, so at exactly cacheTime seconds after the show the
        // ad is still not closeable.
        return delta > cacheTime * 1000;
    }

    @Override
    public AdViewFactory createViewFactory(Context context) {
        return new AdViewFactory(this, context) {

            @Override
            public View createView(ViewGroup root) {
                return null;
            }

            @Override
            public View createViewFromData(Object data) {
                InterstitialAd interstitialAd = (InterstitialAd) data;
                interstitialAd.show();
                AdStatistics.reportReplaceContext(FbInterstitialAd.class, "createHolder", FbInterstitialAd.this.type);
                return null;
            }
        };
    }

}
