// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface KuKluAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, BaseNativeAd nativeAd);

    boolean supports(BaseNativeAd nativeAd);
}
