/*
 * Renders KuKlu static native ads into a layout described by an AdLayoutConfig. createAdView
 * inflates the layout, and renderAd finds or reuses the cached child views, fills in text, images,
 * privacy icon and extras, then shows the view. setLayoutConfig must be called before either step,
 * because both read the config.
 */
package com.app.social.messenger.plus.ads.internal.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuklu.common.f;
import com.kuklu.nativeads.BaseNativeAd;
import com.kuklu.nativeads.KuKluAdRenderer;
import com.kuklu.nativeads.NativeImageHelper;
import com.kuklu.nativeads.NativeRendererHelper;
import com.kuklu.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class KuKluViewRenderer implements KuKluAdRenderer {
    private AdLayoutConfig layoutConfig;
    /**
     * Weak keys let a recycled ad view be garbage collected together with its cached holder.
     */
    final WeakHashMap<View, AdViewHolder> holders = new WeakHashMap<>();

    @Override
    public void renderAdView(View view, BaseNativeAd nativeAd) {
        // Only StaticNativeAd is rendered; supports reports which ads pass this cast.
        renderAd(view, (StaticNativeAd) nativeAd);
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view.
        return LayoutInflater.from(context).inflate(layoutConfig.layoutId, viewGroup, false);
    }

    public void renderAd(View targetView, StaticNativeAd nativeAd) {
        // The view's children are looked up only the first time that view is rendered; later ads
        // reuse the cached holder, even if the layout config has changed since then.
        AdViewHolder innerHolder = holders.get(targetView);
        if (innerHolder == null) {
            innerHolder = AdViewHolder.create(targetView, layoutConfig);
            holders.put(targetView, innerHolder);
        }

        bindViews(innerHolder, nativeAd);
        NativeRendererHelper.updateExtras(innerHolder.rootView, layoutConfig.extras, nativeAd.getExtras());
        setHolderVisibility(innerHolder, View.VISIBLE);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        f.a(nativeAd);
        return nativeAd instanceof StaticNativeAd;
    }

    /**
     * A holder whose lookup failed has a null root, so visibility is left unchanged.
     */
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

    public void setLayoutConfig(AdLayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
    }
}
