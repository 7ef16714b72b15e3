/*
 * Wraps a loaded AdMob InterstitialAd as an AdItem. The interstitial covers the screen by itself,
 * so the factory supplies no view: createView returns null, and createViewFromData shows the ad
 * held in data and returns null. No show report is made from this factory, and release is not
 * overridden.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAd extends AdItem {


    public AdmobInterstitialAd(AdSource adSource) {
        super(adSource);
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
                return null;
            }
        };
    }

}
