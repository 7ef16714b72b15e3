/*
 * Wraps a loaded AdMob AdView as an AdItem. Its view factory inflates ad_layout to get a
 * container. On each display it moves the AdView out of any previous parent into that container
 * and reports the show to AdManager. release runs the base release and then destroys the AdView.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.google.android.gms.ads.AdView;

public class AdmobBannerAd extends AdItem {

    public AdmobBannerAd(AdSource adSource) {
        super(adSource);
    }

    @Override
    public void release() {
        super.release();
        // data holds the loaded AdView; the cast throws if the item holds any other kind of
        // object.
        AdView adView = (AdView) data;
        adView.destroy();
    }

    @Override
    protected AdViewFactory createViewFactory(Context context) {
        return new AdViewFactory(this, context) {
            FrameLayout adContainer;
            View adView;

            @Override
            public View createView(ViewGroup root) {
                // Inflated with attachToRoot false, so root only supplies layout parameters and
                // the caller decides where the returned view goes.
                adView = LayoutInflater.from(context).inflate(R.layout.ad_layout, root, false);
                adContainer = adView.findViewById(R.id.ad_container);
                return adView;
            }


            @Override
            public View createViewFromData(Object data) {
                AdView adView = (AdView) data;
                // An Android view can have only one parent, and addView throws
                // IllegalStateException for a view that still has one. An AdView reused from an
                // earlier display is therefore detached first; its old parent is cast to
                // FrameLayout.
                ViewParent oldParent = adView.getParent();
                if (oldParent != null) {
                    ((FrameLayout) oldParent).removeAllViews();
                }
                // Clears whatever the container held before, so it holds only this ad.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                AdManager.reportShow(ad);
                // Returns the inflated layout root, not the AdView. createView must run first, or
                // adContainer is still null.
                return this.adView;
            }
        };
    }
}
