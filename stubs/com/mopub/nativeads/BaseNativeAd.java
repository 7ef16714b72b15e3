// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

import standin.NativeAdContent;

public abstract class BaseNativeAd extends NativeAdContent {

    BaseNativeAd(String adUnitId) {
        super(adUnitId);
    }
}
