// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KuKluNative {

    public interface KuKluNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(KuKluErrorCode errorCode);
    }

    private final String adUnitId;
    private final KuKluNativeNetworkListener listener;
    private KuKluAdRenderer renderer;

    public KuKluNative(Context context, String adUnitId, KuKluNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(KuKluAdRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Answers later on the main looper: a non-empty unit id loads a NativeAd with the registered
     * renderer, an empty one fails with NETWORK_NO_FILL.
     */
    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onNativeFail(KuKluErrorCode.NETWORK_NO_FILL);
                } else {
                    listener.onNativeLoad(new NativeAd(new StaticNativeAd(adUnitId), renderer));
                }
            }
        });
    }
}
