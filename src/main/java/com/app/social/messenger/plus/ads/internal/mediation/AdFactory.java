/*
 * Picks the request object that will load an ad for an AdSource, in two steps. The source's
 * position selects one of four builders (1 createBannerAd, 2 createStandardBannerAd, 3
 * createNativeAd, 4 createInterstitialAd), and the platform code then selects the provider class.
 * Any unlisted position or platform returns null, so callers must check the result. Several
 * platform codes share a provider, and a code accepted by one builder may be rejected by another.
 */
package com.app.social.messenger.plus.ads.internal.mediation;

import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.kuklu.AdMobBannerProvider;
import com.app.social.messenger.plus.ads.internal.kuklu.AdMobInterstitialProvider;
import com.app.social.messenger.plus.ads.internal.kuklu.AdMobNativeExpressProvider;
import com.app.social.messenger.plus.ads.internal.kuklu.FacebookBannerProvider;
import com.app.social.messenger.plus.ads.internal.kuklu.FacebookInterstitialProvider;
import com.app.social.messenger.plus.ads.internal.kuklu.FacebookNativeProvider;
import com.app.social.messenger.plus.ads.internal.kuklu.MoPubInterstitialProvider;
import com.app.social.messenger.plus.ads.internal.kuklu.MoPubNativeProvider;
import com.app.social.messenger.plus.ads.internal.mediation.provider.NativeAdLoader;
import com.google.android.gms.ads.AdSize;

/**
 * 广告创建工厂
 */

public class AdFactory {

    /**
     * Example: position 3 with platform 9 reaches createNativeAd and returns an
     * AdMobNativeExpressProvider. Position 2 with platform 3 returns null, because
     * createStandardBannerAd accepts only 11 and 13.
     */
    public static AdRequest2 create(AdSource source) {
        switch (source.getPosition()) {
            case 1:
                return createBannerAd(source);
            case 2:
                return createStandardBannerAd(source);
            case 3:
                return createNativeAd(source);
            case 4:
                return createInterstitialAd(source);
            default:
                return null;
        }
    }

    /**
     * Platform 1 maps to NativeAdLoader here and in createInterstitialAd. Platforms 11 and 13 have
     * no native provider and return null.
     */
    private static AdRequest2 createNativeAd(AdSource source) {
        switch (source.getPlatform()) {
            case 1:
                return new NativeAdLoader(source);
            case 2:
            case 8:
            case 12:
                return new FacebookNativeProvider(source);
            case 3:
            case 9:
                return new AdMobNativeExpressProvider(source);
            case 14:
                return new MoPubNativeProvider(source);
            default:
                return null;
        }
    }

    /**
     * Unlike the native case, platform 11 is accepted here and maps to AdMobInterstitialProvider;
     * 13 is not listed and returns null.
     */
    private static AdRequest2 createInterstitialAd(AdSource source) {
        switch (source.getPlatform()) {
            case 1:
                return new NativeAdLoader(source);
            case 2:
            case 8:
            case 12:
                return new FacebookInterstitialProvider(source);
            case 3:
            case 9:
            case 11:
                return new AdMobInterstitialProvider(source);
            case 14:
                return new MoPubInterstitialProvider(source);
            default:
                return null;
        }
    }

    // AdMob banner with the fixed AdSize.BANNER size
    private static AdRequest2 createStandardBannerAd(AdSource source) {

        switch (source.getPlatform()) {

            case 11:
            case 13:
                return new AdMobBannerProvider(source, AdSize.BANNER);
            default:
                return null;
        }
    }

    /**
     * Platforms 11 and 13 reach AdMobBannerProvider through both banner builders. Here the
     * provider is built without an explicit AdSize, while createStandardBannerAd passes one.
     * Platforms 1 and 14 have no banner provider and return null.
     */
    private static AdRequest2 createBannerAd(AdSource source) {
        switch (source.getPlatform()) {
            case 2:
            case 8:
            case 12:
                return new FacebookBannerProvider(source);
            case 3:
            case 9:
            case 11:
            case 13:
                return new AdMobBannerProvider(source);
            default:
                return null;
        }
    }

}
