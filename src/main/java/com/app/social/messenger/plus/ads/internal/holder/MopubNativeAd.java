/*
 * Wraps a loaded MoPub NativeAd as an AdItem and delegates layout and display to
 * MoPubNativeHolder. release runs the base release and then destroys the NativeAd held in data, so
 * data must be of that type when release is called.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.holder2.MoPubNativeHolder;
import com.mopub.nativeads.NativeAd;

public class MopubNativeAd extends AdItem {

    public MopubNativeAd(AdSource adSource) {
        super(adSource);
    }

    @Override
    protected AdViewFactory createViewFactory(Context context) {
        return new MoPubNativeHolder(this, context);
    }

    @Override
    public void release() {
        super.release();
        NativeAd nativeAd = (NativeAd) data;
        nativeAd.destroy();
    }

}
