// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded ad: its StaticNativeAd and the renderer registered on the MoPubNative that loaded it.
 */
public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final StaticNativeAd staticNativeAd;
    private final MoPubAdRenderer renderer;
    private MoPubNativeEventListener eventListener;

    NativeAd(StaticNativeAd staticNativeAd, MoPubAdRenderer renderer) {
        this.staticNativeAd = staticNativeAd;
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    /**
     * A click on the view goes to the event listener's onClick.
     */
    public void prepare(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick(v);
                }
            }
        });
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, staticNativeAd);
    }

    /**
     * Stops any later event callback.
     */
    public void destroy() {
        eventListener = null;
    }
}
