// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, BaseNativeAd nativeAd);

    boolean supports(BaseNativeAd nativeAd);
}
