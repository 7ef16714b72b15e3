/*
 * Builds the interstitial ad screen from an inflated layout and fills it with a KuKlu native ad.
 * createView has to run first: it sets rootView, adContainer and popup, and passes this renderer
 * and the context to InterstitialActivity through static setters. createViewFromData then renders
 * the ad into adContainer and sends clicks to AdManager.reportClick. createDefaultView reports the
 * show and returns the same root view that createView produced.
 */
package com.app.social.messenger.plus.ads.internal.holder2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.internal.act.InterstitialActivity;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdItemViewFactory;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.binding.AdLayoutConfig;
import com.app.social.messenger.plus.ads.internal.binding.KuKluViewRenderer;
import com.app.social.messenger.plus.ads.internal.plan.LayoutUtils;
import com.kuklu.nativeads.KuKluAdRenderer;
import com.kuklu.nativeads.NativeAd;

public class InterstitialRenderer extends AdItemViewFactory {

    /**
     * rootView, adContainer and popup stay null until createView runs, and the other methods
     * dereference or return them.
     */
    private View rootView;
    private FrameLayout adContainer;
    private AdLayoutConfig layoutConfig;
    private PopupWindow popup;


    public InterstitialRenderer(AdItem ad, Context context) {
        super(ad, context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_interstitial, parent, false);
        // The renderer and context reach InterstitialActivity through static state rather than
        // through an intent, and this happens before the popup is built.
        InterstitialActivity.setRenderer(this);
        InterstitialActivity.setContext(context);
        adContainer = rootView.findViewById(R.id.ad_container);

        popup = LayoutUtils.createPopup(rootView, context);
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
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
        // A layout config is applied only when the ad's renderer is a KuKluViewRenderer; any other
        // renderer keeps its own layout.
        KuKluAdRenderer renderer = nativeAd.getKuKluAdRenderer();
        if (renderer instanceof KuKluViewRenderer)
            ((KuKluViewRenderer) renderer).setLayoutConfig(getLayoutConfig());

        // The ad view is created with adContainer as its parent, then prepared, then rendered;
        // adContainer is null if createView has not run.
        View view = nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(view);
        nativeAd.renderAdView(view);

        // Clearing the container first keeps exactly one ad view in it when this method is called
        // again with new data.
        adContainer.removeAllViews();
        adContainer.addView(view);
        return rootView;
    }

    public AdLayoutConfig getLayoutConfig() {

        // The config is built on the first call and cached, so every ad shown by this renderer
        // uses the same interstitial layout and view ids.
        if (layoutConfig != null) return layoutConfig;
        return layoutConfig = new AdLayoutConfig.Builder(R.layout.kuklu_interstitial_ads).setTitleId(R.id.tv_ad_title).setDescId(R.id.tv_ad_desc).
                setBigImageId(R.id.iv_big_image).setLittleImageId(R.id.iv_little_image).setDownloadId(R.id.btn_ad_download).build();
    }


    @Override
    public View createDefaultView() {
        // The show is counted when the default view is requested, not when ad data is rendered
        // into it.
        AdManager.reportShow(ad);
        return rootView;
    }

}
