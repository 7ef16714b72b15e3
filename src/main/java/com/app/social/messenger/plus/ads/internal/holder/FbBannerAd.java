/*
 * Wraps a loaded Facebook AdView as an AdItem. Display works like the AdMob banner: the factory
 * inflates ad_layout, moves the AdView into its container and reports the show, and it also
 * reports the context replacement to AdStatistics with the item's type. isCloseable allows closing
 * only after the ad has been shown and the remote Facebook cache time has passed since then.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.adstats.AdStatistics;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.facebook.ads.AdView;

public class FbBannerAd extends AdItem {


    public FbBannerAd(AdSource adSource) {
        super(adSource);
    }

    @Override
    public void release() {
        super.release();
        AdView ad = (AdView) data;
        ad.destroy();
    }


    @Override
    public boolean isCloseable() {
        // A showTime of 0 marks an ad that has not been shown, and such an ad is never closeable.
        if (showTime == 0) {
            return false;
        }
        // Cache time is in seconds and the elapsed time in milliseconds. Example: with a cache
        // time of 30 and a show 45000 ms ago, 45000 > 30000 gives true; at exactly 30000 it stays
        // false because the test is strict.
        int cacheTime = AppConfig.getRemoteFbAdCacheTime(App.appContext);
        long delta = System.currentTimeMillis() - showTime;
        return delta > cacheTime * 1000;
    }

    @Override
    protected AdViewFactory createViewFactory(Context context) {
        return new AdViewFactory(this, context) {
            FrameLayout adContainer;
            View adView;

            @Override
            public View createView(ViewGroup root) {
                adView = LayoutInflater.from(context).inflate(R.layout.ad_layout, root, false);
                adContainer = adView.findViewById(R.id.ad_container);
                return adView;
            }


            @Override
            public View createViewFromData(Object data) {
                AdView adView = (AdView) data;
                // Detaches the AdView from any earlier FrameLayout parent, since a view can have
                // only one parent.
                ViewParent oldParent = adView.getParent();
                if (oldParent != null) {
                    ((FrameLayout) oldParent).removeAllViews();
                }
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // FbBannerAd.this.type reads the enclosing item's type, not a member of the
                // anonymous factory.
                AdStatistics.reportReplaceContext(FbBannerAd.class, "createHolder", FbBannerAd.this.type);
                AdManager.reportShow(ad);
                return this.adView;
            }
        };
    }

}
