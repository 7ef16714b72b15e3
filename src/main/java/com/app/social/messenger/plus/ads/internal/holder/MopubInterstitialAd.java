/*
 * Wraps a loaded MoPubInterstitial as an AdItem. The interstitial draws its own full-screen UI, so
 * createView returns null, and createViewFromData calls show on the object in data and returns
 * null. release does nothing beyond the base release.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAd extends AdItem {


    public MopubInterstitialAd(AdSource adSource) {
        super(adSource);
    }

    @Override
    protected AdViewFactory createViewFactory(Context context) {
        return new AdViewFactory(this, context) {
            @Override
            public View createView(ViewGroup root) {
                return null;
            }

            @Override
            public View createViewFromData(Object data) {
                // data must be a MoPubInterstitial for this cast; this factory makes no show
                // report.
                MoPubInterstitial interstitial = (MoPubInterstitial) data;
                interstitial.show();
                return null;
            }
        };
    }

    @Override
    public void release() {
        super.release();
    }
}
