/*
 * Loads an AdMob banner for one ad source and reports the outcome through an AdRequestListener.
 * doRequest builds the AdView with the source's name as ad unit id and the configured size. It
 * attaches a listener that fills an AdmobBannerAd holder on success, passes failures to the
 * listener and sends click and close events to AdManager, and only then starts the load.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.holder.AdmobBannerAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerProvider extends AdRequest2 {

	private AdSize adSize;

	public AdMobBannerProvider(AdSource adSource) {
		super(adSource);
		// Without an explicit size, the banner is requested as a medium rectangle.
		adSize=AdSize.MEDIUM_RECTANGLE;
	}

	public AdMobBannerProvider(AdSource adSource, AdSize adSize) {
		super(adSource);
		this.adSize = adSize;
	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		final AdView adView = new AdView(context);
		adView.setAdUnitId(adSource.getName());
		adView.setAdSize(adSize);
		final AdmobBannerAd admobBannerAd = new AdmobBannerAd(adSource);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				AdManager.reportClose(admobBannerAd);
			}

			@Override
			public void onAdFailedToLoad(int code) {
				super.onAdFailedToLoad(code);
				// The integer error code is passed on as text; for example, 3 becomes "3".
				requestListener.onRequestError(AdMobBannerProvider.this, admobBannerAd, code+"");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				// Leaving the app is counted as a click.
				AdManager.reportClick(admobBannerAd);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The view is stored in the holder before success is reported, so the listener
				// receives a filled holder.
				admobBannerAd.setAd(adView);
				requestListener.onRequestSuccess(AdMobBannerProvider.this, admobBannerAd);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
			
		});

		// The load starts only after the listener is attached, so load callbacks reach it.
		adView.loadAd(new AdRequest.Builder()
	    .build());
	}

}
