/*
 * Renders MoPub static native ads through an AdLayoutConfig. createAdView inflates the configured
 * layout, and renderAd binds the ad's title, text, call to action, images, privacy icon and extras
 * into cached child views before making the root visible. The config has to be set with
 * setLayoutConfig before createAdView or renderAd runs.
 */
package com.app.social.messenger.plus.ads.internal.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class MoPubViewRenderer implements MoPubAdRenderer {

    private AdLayoutConfig layoutConfig;

    /**
     * Keyed weakly by view, so a holder goes away once its view is no longer referenced.
     */
    private WeakHashMap<View, AdViewHolder> holders = new WeakHashMap<>();

    @Override
    public void renderAdView(View view, BaseNativeAd nativeAd) {
        renderAd(view, (StaticNativeAd) nativeAd);
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        // Inflated without attaching, so the container only provides layout params.
        return LayoutInflater.from(context).inflate(layoutConfig.layoutId, viewGroup, false);
    }

    public void renderAd(View targetView, StaticNativeAd nativeAd) {
        // Child lookup runs once per view; when the lookup fails, the EMPTY holder stays cached
        // for that view and is used for later ads too.
        AdViewHolder innerHolder = holders.get(targetView);
        if (innerHolder == null) {
            innerHolder = AdViewHolder.create(targetView, layoutConfig);
            holders.put(targetView, innerHolder);
        }

        bindViews(innerHolder, nativeAd);
        NativeRendererHelper.updateExtras(innerHolder.rootView, layoutConfig.extras, nativeAd.getExtras());
        setHolderVisibility(innerHolder, View.VISIBLE);
    }

    private void setHolderVisibility(AdViewHolder adViewHolder, int nVisibility) {
        if (adViewHolder.rootView != null) {
            adViewHolder.rootView.setVisibility(nVisibility);
        }
    }

    private void bindViews(AdViewHolder adViewHolder, StaticNativeAd nativeAd) {
        NativeRendererHelper
                .addTextView(adViewHolder.titleView, nativeAd.getTitle());
        NativeRendererHelper.addTextView(adViewHolder.textView, nativeAd.getText());
        NativeRendererHelper.addTextView(adViewHolder.ctaView, nativeAd.getCallToAction());


        NativeImageHelper.loadImageView(nativeAd.getMainImageUrl(), adViewHolder.mainImageView);
        NativeImageHelper.loadImageView(nativeAd.getIconImageUrl(), adViewHolder.iconImageView);

        NativeRendererHelper.addPrivacyInformationIcon(adViewHolder.privacyIconView,
                nativeAd.getPrivacyInformationIconImageUrl(),
                nativeAd.getPrivacyInformationIconClickThroughUrl());
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // A null ad is rejected before the type test, and any ad that is not a StaticNativeAd is
        // declined.
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof StaticNativeAd;
    }

    public void setLayoutConfig(AdLayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
    }
}
