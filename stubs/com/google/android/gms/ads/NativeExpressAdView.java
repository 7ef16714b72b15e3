// Plain stand-in for the Google Mobile Ads SDK: a native express ad that shows a solid block with "Ad" and its unit id.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context, 0xFF00695C);
    }
}
