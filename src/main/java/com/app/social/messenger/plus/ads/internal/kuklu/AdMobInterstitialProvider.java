/*
 * Loads an AdMob interstitial for one ad source. doRequest creates the InterstitialAd with the
 * source name as unit id, attaches a listener and starts the load. The load result goes to the
 * AdRequestListener. Later opened, left-application and closed events are reported to AdManager as
 * show, click and close for the same AdmobInterstitialAd holder.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.holder.AdmobInterstitialAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialProvider extends AdRequest2 {

	public AdMobInterstitialProvider(AdSource adSource) {
		super(adSource);
	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		final InterstitialAd interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(adSource.getName());
		final AdmobInterstitialAd admobInterstitialAd = new AdmobInterstitialAd(adSource);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The holder gets the ad before success is reported, so the listener can use it
				// right away.
				admobInterstitialAd.setAd(interstitialAd);
				requestListener.onRequestSuccess(AdMobInterstitialProvider.this, admobInterstitialAd);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				// The show is counted when the interstitial opens, not when it loads.
				AdManager.reportShow(admobInterstitialAd);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				AdManager.reportClick(admobInterstitialAd);
			}

			@Override
			public void onAdFailedToLoad(int code) {
				super.onAdFailedToLoad(code);
				// The numeric error code reaches the listener as a string.
				requestListener.onRequestError(AdMobInterstitialProvider.this, admobInterstitialAd, code+"");
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				AdManager.reportClose(admobInterstitialAd);
			}

		});

		// Loading starts after the listener is attached, so load callbacks reach it.
		interstitialAd.loadAd(new AdRequest.Builder()
			.build());
	}
}
