// Plain stand-in for the Facebook Audience Network SDK: the native ad's media, a solid block with "Ad" and the placement id.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

import standin.AdBlockView;

public class MediaView extends AdBlockView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF455A64);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setLabel(nativeAd.getPlacementId());
    }
}
