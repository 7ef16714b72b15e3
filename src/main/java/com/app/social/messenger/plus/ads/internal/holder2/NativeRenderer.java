/*
 * Renders a KuKlu native ad into an inline ad layout. createView inflates the layout and keeps its
 * ad container. createViewFromData needs that container: it binds click reporting, applies the
 * layout config, renders the ad view into the container and reports a show. getLayoutConfig
 * chooses a layout with or without images from the ad's type and caches it.
 */
package com.app.social.messenger.plus.ads.internal.holder2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.common.PositionSet;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.binding.AdLayoutConfig;
import com.app.social.messenger.plus.ads.internal.binding.KuKluViewRenderer;
import com.kuklu.nativeads.KuKluAdRenderer;
import com.kuklu.nativeads.NativeAd;

public class NativeRenderer extends AdViewFactory {

    private View rootView;
    private FrameLayout adContainer;
    private AdLayoutConfig layoutConfig;

    public NativeRenderer(AdItem ad, Context context) {
        super(ad, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
        // adContainer stays null until this runs, and createViewFromData would fail on it.
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View createViewFromData(Object data) {

        // Throws ClassCastException if data is not a KuKlu NativeAd.
        NativeAd nativeAd = (NativeAd) data;
        nativeAd.setKuKluNativeEventListener(new NativeAd.KuKluNativeEventListener() {
            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {
                AdManager.reportClick(ad);
            }
        });
        KuKluAdRenderer renderer = nativeAd.getKuKluAdRenderer();
        // Only a KuKluViewRenderer accepts the config; any other renderer draws with its own
        // layout.
        if (renderer instanceof KuKluViewRenderer)
            ((KuKluViewRenderer) renderer).setLayoutConfig(getLayoutConfig());

        View view = nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(view);
        nativeAd.renderAdView(view);

        // Clearing the container first keeps a single ad view in it across repeated calls.
        adContainer.removeAllViews();
        adContainer.addView(view);

        // The show is reported as soon as the ad view is attached, once for each call of this
        // method.
        AdManager.reportShow(ad);

        return rootView;
    }

    public AdLayoutConfig getLayoutConfig() {

        // Cached after the first call, so the layout is chosen once, from the ad type at that
        // moment.
        if (layoutConfig != null) return layoutConfig;
        // Types in PositionSet get the no-image layout and all others get the full layout; both
        // bind the same view ids.
        if (PositionSet.contains(ad.getType()))
            layoutConfig = new AdLayoutConfig.Builder(R.layout.kuklu_native_ads_no_image).setTitleId(R.id.tv_ad_title).setDescId(R.id.tv_ad_desc).
                    setBigImageId(R.id.iv_big_image).setLittleImageId(R.id.iv_little_image).setDownloadId(R.id.btn_ad_download).build();
        else
            layoutConfig = new AdLayoutConfig.Builder(R.layout.kuklu_native_ads).setTitleId(R.id.tv_ad_title).setDescId(R.id.tv_ad_desc).
                setBigImageId(R.id.iv_big_image).setLittleImageId(R.id.iv_little_image).setDownloadId(R.id.btn_ad_download).build();

        return layoutConfig;
    }

}
