// Plain stand-in for the Facebook Audience Network SDK: the native ad's choices mark, a solid block with "Ad" and the placement id.
package com.facebook.ads;

import android.content.Context;

import standin.AdBlockView;

public class AdChoicesView extends AdBlockView {

    /** The flag is kept as given; the block looks the same either way. */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context, null, 0xFF757575);
        setLabel(nativeAd.getPlacementId());
    }
}
