// Plain stand-in for the Google Mobile Ads SDK: a banner that shows a solid block with "Ad" and its unit id.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context, 0xFF2E7D32);
    }
}
