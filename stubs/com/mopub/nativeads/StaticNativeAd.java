// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {

    StaticNativeAd(String adUnitId) {
        super(adUnitId);
    }
}
