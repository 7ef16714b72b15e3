// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

public class StaticNativeAd extends BaseNativeAd {

    StaticNativeAd(String adUnitId) {
        super(adUnitId);
    }
}
