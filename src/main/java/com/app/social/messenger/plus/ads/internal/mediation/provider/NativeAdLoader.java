/*
 * Issues one KuKlu native request per doRequest call and reports the result to the listener. The
 * result is wrapped in a NativeAd2 made from this loader's source, and the ad is set into it only
 * on success.
 */
package com.app.social.messenger.plus.ads.internal.mediation.provider;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.binding.KuKluViewRenderer;
import com.app.social.messenger.plus.ads.internal.holder.NativeAd2;
import com.kuklu.nativeads.KuKluErrorCode;
import com.kuklu.nativeads.KuKluNative;
import com.kuklu.nativeads.NativeAd;

/**
 * The KuKlu request, for native and interstitial sources alike; NativeAd2 picks the renderer by
 * the source's position.
 */
public class NativeAdLoader extends AdRequest2 {

    public NativeAdLoader(AdSource adSource) {
        super(adSource);
    }

    @Override
    public void doRequest(final Context context, final AdRequestListener requestListener) {

        // The wrapper is made before the request, so a failure also hands over this same
        // NativeAd2, which still holds no ad.
        final NativeAd2 nativeAd = new NativeAd2(adSource);
        KuKluNative kuKluNative = new KuKluNative(context, adSource.getName(), new KuKluNative.KuKluNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd kuKluNativeAd) {
                nativeAd.setAd(kuKluNativeAd);
                requestListener.onRequestSuccess(NativeAdLoader.this, nativeAd);
            }

            @Override
            public void onNativeFail(KuKluErrorCode errorCode) {
                // The error code's enum name becomes the message passed on.
                requestListener.onRequestError(NativeAdLoader.this, nativeAd, errorCode.name());
            }
        });
        // The renderer is registered before makeRequest, the call that starts the load.
        kuKluNative.registerAdRenderer(new KuKluViewRenderer());
        kuKluNative.makeRequest();
    }
}
