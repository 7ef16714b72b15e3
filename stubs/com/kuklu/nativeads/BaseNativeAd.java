// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

import standin.NativeAdContent;

public abstract class BaseNativeAd extends NativeAdContent {

    BaseNativeAd(String adUnitId) {
        super(adUnitId);
    }
}
