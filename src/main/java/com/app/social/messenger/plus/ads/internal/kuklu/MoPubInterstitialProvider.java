/*
 * Loads a MoPub interstitial for one ad source, using the source name as ad unit id. doRequest
 * creates a MopubInterstitialAd holder and the MoPubInterstitial, attaches a listener and loads.
 * The load outcome goes to the AdRequestListener, and later shown, clicked and dismissed events
 * become AdManager show, click and close reports for the same holder.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.holder.MopubInterstitialAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialProvider extends AdRequest2 {

	public MoPubInterstitialProvider(AdSource adSource) {
		super(adSource);

	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		final MopubInterstitialAd interstitialAd = new MopubInterstitialAd(adSource);
		MoPubInterstitial moPubInterstitial = new MoPubInterstitial(context, adSource.getName());
		moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener(){

			@Override
			public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
				// The holder stores the instance handed to the callback before success is
				// reported.
				interstitialAd.setAd(moPubInterstitial);
				requestListener.onRequestSuccess(MoPubInterstitialProvider.this, interstitialAd);
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
				// The error is passed on as the enum constant's name() rather than as a number.
				requestListener.onRequestError(MoPubInterstitialProvider.this, interstitialAd, moPubErrorCode.name());
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
				// Shows are counted when MoPub reports the interstitial as shown, not when it
				// loads.
				AdManager.reportShow(interstitialAd);
			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
				AdManager.reportClick(interstitialAd);
			}

			@Override
			public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
				AdManager.reportClose(interstitialAd);
			}
		});
		// The load starts only after the listener is attached.
		moPubInterstitial.load();
	}
}
