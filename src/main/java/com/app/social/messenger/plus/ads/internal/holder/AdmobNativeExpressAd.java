/*
 * Wraps a loaded AdMob NativeExpressAdView as an AdItem and leaves layout and display to
 * NativeExpressHolder. release runs the base release first and then destroys the view held in
 * data, so data must be a NativeExpressAdView when release is called.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.holder2.NativeExpressHolder;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdmobNativeExpressAd extends AdItem {


    public AdmobNativeExpressAd(AdSource adSource) {
        super(adSource);
    }

    @Override
    public void release() {
        super.release();
        NativeExpressAdView adView = (NativeExpressAdView) data;
        adView.destroy();
    }

    @Override
    public AdViewFactory createViewFactory(Context context) {
        return new NativeExpressHolder(this, context);
    }
}
