// Plain stand-in for the Google Mobile Ads SDK: the shared part of AdView and NativeExpressAdView, a solid block with "Ad" and the unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.AdBlockView;

abstract class BaseAdView extends AdBlockView {

    private String adUnitId;
    private AdListener listener;
    private boolean destroyed;

    BaseAdView(Context context, int color) {
        super(context, null, color);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        setLabel(adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        setSizeDp(adSize.width, adSize.height);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later on the main looper: loaded with a unit id, an error code without one.
     */
    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
