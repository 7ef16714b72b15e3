// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded ad: its StaticNativeAd and the renderer registered on the KuKluNative that loaded it.
 */
public class NativeAd {

    public interface KuKluNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final StaticNativeAd staticNativeAd;
    private final KuKluAdRenderer renderer;
    private KuKluNativeEventListener eventListener;

    NativeAd(StaticNativeAd staticNativeAd, KuKluAdRenderer renderer) {
        this.staticNativeAd = staticNativeAd;
        this.renderer = renderer;
    }

    public void setKuKluNativeEventListener(KuKluNativeEventListener listener) {
        this.eventListener = listener;
    }

    public KuKluAdRenderer getKuKluAdRenderer() {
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
}
