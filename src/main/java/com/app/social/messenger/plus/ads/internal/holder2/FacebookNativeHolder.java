/*
 * Builds and fills the card for a Facebook native ad. createView inflates a shared frame, nests
 * either an image-less or an image layout depending on whether the ad's type is in PositionSet,
 * and caches the child views. createViewFromData then binds the ad once, sizes the media view to
 * the screen, adds the AdChoices badge, registers the clickable views according to the configured
 * click zone and reports the show. createView must run first, because the binding step uses the
 * views it stores.
 */
package com.app.social.messenger.plus.ads.internal.holder2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.adstats.AdStatistics;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.common.PositionSet;
import com.app.social.messenger.plus.ads.internal.plan.LayoutUtils;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeHolder extends AdViewFactory {
    View rootView;
    ViewGroup adContainer;

    ImageView iconView;
    TextView titleView;
    TextView bodyView;
    MediaView mediaView;
    Button ctaButton;

    FrameLayout choicesContainer;
    AdChoicesView adChoicesView;

    public FacebookNativeHolder(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup container) {
        // When the container belongs to an Activity, inflation and the later lookups use that
        // Activity's application context instead of the Activity itself.
        if (container != null && container.getContext() != null
                && container.getContext() instanceof Activity) {
            this.context = container.getContext().getApplicationContext();
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, container, false);
        FrameLayout adContent = rootView.findViewById(R.id.ad_container);
        // Types in PositionSet get the layout without a cover image; because attachToRoot is true,
        // inflate returns adContent, the parent, not the inflated child.
        if (PositionSet.contains(ad.getType())){
            adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.facebook_native_ads_no_image, adContent, true);
        } else {
            adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.facebook_native_ads, adContent, true);
        }
        iconView  = adContainer.findViewById(R.id.nativeAdIcon);
        titleView = adContainer.findViewById(R.id.nativeAdTitle);
        bodyView  = adContainer.findViewById(R.id.nativeAdBody);
        mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        choicesContainer = adContainer.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View createViewFromData(Object data) {
        NativeAd nativeAd = (NativeAd) data;
        // The button's tag marks the card as bound: once it is set, later calls return the
        // existing view and ignore the new data.
        if (ctaButton.getTag() != null) {
            return rootView;
        } else {
            ctaButton.setTag(nativeAd);
            ctaButton.setText(nativeAd.getAdCallToAction());
            ctaButton.setVisibility(View.VISIBLE);
            titleView.setText(nativeAd.getAdTitle());
            bodyView.setText(nativeAd.getAdBody());
            // An empty or null body is hidden so that it takes up no space.
            if (TextUtils.isEmpty(nativeAd.getAdBody())) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setVisibility(View.VISIBLE);
            }
            //binding icon.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

            //binding main content image.
            NativeAd.Image coverImage = nativeAd.getAdCoverImage();
            int width = coverImage.getWidth();
            int height = coverImage.getHeight();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The width is the screen width minus 16 dp, and the height keeps the cover's aspect
            // ratio, capped at a third of the screen height; for example, a 1080 by 1920 screen
            // where 16 dp is 48 px and a 1200 by 628 cover give 1032 by 540, which is under the
            // 640 cap.
            int targetWidth  = metrics.widthPixels - LayoutUtils.dpToPx(context, 16);
            // A zero cover width with a positive height divides to infinity, which the int cast
            // turns into Integer.MAX_VALUE; the cap below then limits it.
            int targetHeight = (int) (targetWidth / (double) width * height);

            targetHeight = Math.min(targetHeight, metrics.heightPixels / 3);
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, targetHeight));
            mediaView.setNativeAd(nativeAd);

            //binding choice view
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(context, nativeAd, true);
                FrameLayout.LayoutParams choiceLayoutParams;
                choiceLayoutParams = new FrameLayout.LayoutParams(
                        LayoutUtils.dpToPx(context, 24),
                        LayoutUtils.dpToPx(context, 24));
                choiceLayoutParams.gravity = Gravity.END;
                // Image-less cards put the badge directly in the container; other cards put it in
                // the choicesContainer frame.
                if (PositionSet.contains(ad.getType())) {
                    adContainer.addView(adChoicesView, choiceLayoutParams);
                } else {
                    choicesContainer.addView(adChoicesView, choiceLayoutParams);
                }
            }

            // Zone 2 makes the button and the media clickable, zone 3 only the button, and zone 1
            // or any other value the whole container.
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
            // The show is reported only on the first bind, because later calls return early above.
            AdStatistics.reportReplaceContext(getClass(), "createHolder", ad.getType());
            AdManager.reportShow(ad);
            return rootView;
        }
    }
}
