/*
 * Builds the full-screen card for a Facebook native ad shown as an interstitial. createView hands
 * this factory and its context to InterstitialActivity, inflates the match-parent frame and the
 * interstitial ad layout, and caches the child views. createViewFromData binds the ad once, sizes
 * the media to the screen, adds the AdChoices badge and wires clicks by click zone.
 * createDefaultView reports the show and returns the same root.
 */
package com.app.social.messenger.plus.ads.internal.holder2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.adstats.AdStatistics;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.act.InterstitialActivity;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdItemViewFactory;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.plan.LayoutUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class InterstitialNativeHolder extends AdItemViewFactory {
    View rootView;
    FrameLayout adContainer;

    ImageView iconView;
    TextView titleView;
    private TextView subtitleView;

    MediaView mediaView;
    Button ctaButton;

    FrameLayout choicesContainer;
    AdChoicesView adChoicesView;

    public InterstitialNativeHolder(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup container) {
        // Unlike FacebookNativeHolder, this keeps the container's Activity itself as the context
        // instead of its application context.
        if (container != null && container.getContext() != null
                && container.getContext() instanceof Activity){
            this.context = container.getContext();
        }
        // InterstitialActivity receives this factory and the context chosen above through static
        // setters.
        InterstitialActivity.setViewFactory(this);
        InterstitialActivity.setContext(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_match_interstitial, container, false);
        // Replacing the layout params makes the root fill its parent in both directions.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout adContent = rootView.findViewById(R.id.ad_container);

        // Because attachToRoot is true, inflate returns adContent itself, so adContainer is that
        // frame.
        adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.facebook_intersitial_ads, adContent, true);

        iconView = adContainer.findViewById(R.id.nativeAdIcon);
        titleView = adContainer.findViewById(R.id.nativeAdTitle);
        subtitleView = adContainer.findViewById(R.id.nativeAdSubTitle);
        mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        choicesContainer = adContainer.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View createViewFromData(Object data) {
        NativeAd nativeAd = (NativeAd) data;
        // A tag on the button means the ad was already bound, so the cached root is returned and
        // the new data is ignored.
        if (ctaButton.getTag() != null) {
            return rootView;
        } else {
            ctaButton.setTag(nativeAd);
            ctaButton.setText(nativeAd.getAdCallToAction());
            ctaButton.setVisibility(View.VISIBLE);
            titleView.setText(nativeAd.getAdTitle());
            subtitleView.setText(nativeAd.getAdSubtitle());
            //binding icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
            //binding main content image.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The media takes the full screen width and a third of the screen height, for example
            // 1080 by 640 on a 1080 by 1920 screen, and the cover's aspect ratio is not kept.
            int targetWidth  = metrics.widthPixels;
            int targetHeight = metrics.heightPixels / 3;
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, targetHeight));
            mediaView.setNativeAd(nativeAd);
            //binding choice view
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(context, nativeAd, true);
                FrameLayout.LayoutParams choiceLayoutParams;
                choiceLayoutParams = new FrameLayout.LayoutParams(
                        LayoutUtils.dpToPx(context, 24),
                        LayoutUtils.dpToPx(context, 24));
                choiceLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                adContainer.addView(adChoicesView, choiceLayoutParams);
            }

            // Zone 1 and any unknown value register the whole container; zone 2 limits clicks to
            // the button and the media, and zone 3 to the button alone.
            int clickZone = AppConfig.getAdClickZone(context, ad.getType());
            List<View> clickViews = new ArrayList<>();
            if (clickZone == 1) {
                nativeAd.registerViewForInteraction(adContainer);
            } else if (clickZone == 2) {
                clickViews.add(ctaButton);
                clickViews.add(mediaView);
                nativeAd.registerViewForInteraction(adContainer, clickViews);
            } else if (clickZone == 3) {
                clickViews.add(ctaButton);
                nativeAd.registerViewForInteraction(adContainer, clickViews);
            } else {
                nativeAd.registerViewForInteraction(adContainer);
            }
            // Binding only reports the context swap; the show is counted in createDefaultView.
            AdStatistics.reportReplaceContext(InterstitialNativeHolder.class, "createHolder", ad.getType());
            return rootView;
        }
    }

    /**
     * Counts a show on every call, whether or not any data has been bound.
     */
    @Override
    public View createDefaultView() {
        AdManager.reportShow(ad);
        return rootView;
    }
}
