/*
 * Places an already loaded AdMob native express ad view into the shared ad frame and reports the
 * show; createView must run first, because it creates that frame.
 */
package com.app.social.messenger.plus.ads.internal.holder2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeExpressHolder extends AdViewFactory {
    View rootView;
    FrameLayout adContainer;

    public NativeExpressHolder(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup container) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, container, false);
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View createViewFromData(Object data) {
        NativeExpressAdView nativeAd = (NativeExpressAdView) data;
        // A view can have only one parent, so the ad is detached from any earlier frame by
        // clearing that frame, which is cast to FrameLayout.
        ViewParent parent = nativeAd.getParent();
        if (parent != null) {
            ((FrameLayout) parent).removeAllViews();
        }
        // Any ad previously shown here is removed first.
        adContainer.removeAllViews();
        adContainer.addView(nativeAd);
        AdManager.reportShow(ad);
        return rootView;
    }
}
