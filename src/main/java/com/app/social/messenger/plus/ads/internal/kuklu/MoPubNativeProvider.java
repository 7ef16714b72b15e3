/*
 * Requests a MoPub native ad for one ad source, with the source name as ad unit id. The network
 * listener stores a loaded ad in a MopubNativeAd holder and reports success, or passes the error
 * code's name to onRequestError. No click, show or close events are wired up here.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.holder.MopubNativeAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.binding.MoPubViewRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public class MoPubNativeProvider extends AdRequest2 {

	public MoPubNativeProvider(AdSource adSource) {
		super(adSource);
	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		final MopubNativeAd nativeAd = new MopubNativeAd(adSource);
		MoPubNative moPubNative = new MoPubNative(context, adSource.getName(), new MoPubNative.MoPubNativeNetworkListener() {
			@Override
			public void onNativeLoad(NativeAd moPubNativeAd) {
				// The holder is filled before success is reported, so the listener gets a usable
				// ad.
				nativeAd.setAd(moPubNativeAd);
				requestListener.onRequestSuccess(MoPubNativeProvider.this, nativeAd);
			}

			@Override
			public void onNativeFail(NativeErrorCode nativeErrorCode) {
				requestListener.onRequestError(MoPubNativeProvider.this, nativeAd, nativeErrorCode.name());
			}
		});
		// The renderer is registered before makeRequest, so it is in place when the ad loads.
		moPubNative.registerAdRenderer(new MoPubViewRenderer());
		moPubNative.makeRequest();

	}
}
