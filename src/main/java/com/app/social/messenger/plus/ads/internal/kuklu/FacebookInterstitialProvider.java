/*
 * Loads a Facebook interstitial for one ad source, but only when AdRefreshGate reports that a
 * refresh is due. It derives an app id from the placement id's prefix and rejects the request if
 * that id differs from getAppName(). Otherwise it builds the ad on the app or given context
 * depending on the process, logs a Umeng request event and loads. Load results go to the
 * AdRequestListener; display, dismiss and click go to AdManager, and error 1002 marks the gate.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;

import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.util.StringUtils;
import com.app.social.messenger.plus.ads.internal.holder.FbInterstitialAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.binding.AdRefreshGate;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookInterstitialProvider extends AdRequest2 {

	public FacebookInterstitialProvider(AdSource adSource) {
		super(adSource);
	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		// When no refresh is due, the request ends immediately with onRequestFailed, and nothing
		// is built, logged or loaded.
		if (!AdRefreshGate.isRefreshDue(context)) {
			requestListener.onRequestFailed(this);
			return;
		}

		String unitId = adSource.getName();
		if(AppConfig.getRemoteIsobfState(context)==1 && StringUtils.isEmpty(unitId)){
			unitId = "";
		}

		// "_" is the fallback for an empty unit id; "_abc" splits into "" and "abc", which gives
		// an empty appId.
		String tmpAppId = "_";
		if(!StringUtils.isEmpty(unitId)){
			String[] split = unitId.split("_");
			if(split.length>0){
				tmpAppId = split[0];
			}
		}

		final String placementId=unitId;
		final String appId = tmpAppId;
		final FbInterstitialAd fbInterstitialAd = new FbInterstitialAd(adSource);

		// A mismatch reports onRequestError synchronously and skips creating the ad.
		if (!getAppName().equals(appId)){
			requestListener.onRequestError(this, fbInterstitialAd, "facebook_app_id不一致!");
		}else {
			final InterstitialAd interstitialAd;
			String pkg_appid;
			// The main process uses the app context and a "1_" key prefix; other processes use the
			// given context and a "0_" prefix.
			if(isMainProcess()){
				interstitialAd = new InterstitialAd(getAppContext(), placementId);
				pkg_appid = "1_" + getAppContext().getPn() + "_" + appId;
			}else{
				interstitialAd = new InterstitialAd(context, placementId);
				pkg_appid = "0_" + context.getPackageName() + "_" + appId;
			}
			Map<String,String> kv = new HashMap<>();
			kv.put("pkgAndId", pkg_appid);
			// Logged once per load attempt, before the outcome is known.
			MobclickAgent.onEvent(context, "package_fbappid_req_count", kv);

			interstitialAd.setAdListener(new InterstitialAdListener() {

				@Override
				public void onInterstitialDisplayed(Ad ad) {
					// The show is counted when the interstitial is displayed, not when it loads.
					AdManager.reportShow(fbInterstitialAd);
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					AdManager.reportClose(fbInterstitialAd);

				}

				@Override
				public void onError(Ad ad, AdError adError) {
					// The listener hears the error before the gate is touched, and only code 1002
					// marks the gate, which changes later isRefreshDue checks.
					requestListener.onRequestError(FacebookInterstitialProvider.this, fbInterstitialAd, adError.getErrorCode() + "");
					if(adError.getErrorCode() == 1002){
						AdRefreshGate.markRefreshed(context);
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
					// The holder gets the ad before success is reported.
					fbInterstitialAd.setAd(interstitialAd);
					requestListener.onRequestSuccess(FacebookInterstitialProvider.this, fbInterstitialAd);
				}

				@Override
				public void onAdClicked(Ad ad) {
					AdManager.reportClick(fbInterstitialAd);
				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});

			interstitialAd.loadAd();
		}
	}

}
