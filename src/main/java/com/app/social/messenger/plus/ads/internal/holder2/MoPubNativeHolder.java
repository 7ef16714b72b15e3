/*
 * Shows a MoPub native ad inside the shared ad frame, rendering it through MoPubViewRenderer with
 * a layout picked by ad type. createView inflates the frame. createViewFromData attaches a click
 * reporter, gives the renderer the lazily built config, creates, prepares and renders the ad view,
 * and swaps it into the container.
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
import com.app.social.messenger.plus.ads.internal.binding.AdLayoutConfig;
import com.app.social.messenger.plus.ads.internal.binding.MoPubViewRenderer;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;

public class MoPubNativeHolder extends AdViewFactory {
    private View rootView;
    private FrameLayout adContainer;
    private AdLayoutConfig layoutConfig;

    public MoPubNativeHolder(AdItem adItem, Context context) {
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
        NativeAd nativeAd = (NativeAd) data;
        // Only clicks are reported here; impressions are ignored, and the show is reported after
        // the view is added.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }

            @Override
            public void onClick(View view) {
                AdManager.reportClick(ad);
            }
        });
        final MoPubAdRenderer renderer = nativeAd.getMoPubAdRenderer();
        // This must happen before createAdView, which reads the config's layout id; renderers of
        // any other type keep their own layout.
        if (renderer instanceof MoPubViewRenderer) {
            ((MoPubViewRenderer) renderer).setLayoutConfig(getLayoutConfig());
        }
        // The view is created, prepared and rendered before it replaces whatever the container
        // held, so each call leaves exactly one ad in the container.
        View adView = nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdManager.reportShow(ad);
        return rootView;
    }

    /**
     * Built once and then cached; both branches set the same five view ids and differ only in
     * layout, with the image-less layout used for types in PositionSet.
     */
    public AdLayoutConfig getLayoutConfig() {
        if (layoutConfig != null) {
            return layoutConfig;
        }
        AdLayoutConfig.Builder builder;
        if (PositionSet.contains(ad.getType())) {
            builder = new AdLayoutConfig.Builder(R.layout.kuklu_native_ads_no_image);
            layoutConfig = builder.setTitleId(R.id.tv_ad_title)
                    .setDescId(R.id.tv_ad_desc)
                    .setBigImageId(R.id.iv_big_image)
                    .setLittleImageId(R.id.iv_little_image)
                    .setDownloadId(R.id.btn_ad_download).build();
        } else {
            builder = new AdLayoutConfig.Builder(R.layout.kuklu_native_ads);
            layoutConfig = builder.setTitleId(R.id.tv_ad_title)
                    .setDescId(R.id.tv_ad_desc)
                    .setBigImageId(R.id.iv_big_image)
                    .setLittleImageId(R.id.iv_little_image)
                    .setDownloadId(R.id.btn_ad_download).build();
        }
        return layoutConfig;
    }
}
