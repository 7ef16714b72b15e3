/*
 * Loads a Facebook native ad for one ad source, gated by AdRefreshGate and a 15000 request delay.
 * Like the other Facebook providers, it takes the app id from the placement id's prefix and fails
 * the request when that id differs from getAppName(). A matching request builds the ad on the app
 * or given context depending on the process, logs a Umeng event and loads. Success fills an
 * FbNativeAd holder, errors reach the listener with 1002 marking the gate, and clicks go to
 * AdManager.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;

import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.util.StringUtils;
import com.app.social.messenger.plus.ads.internal.holder.FbNativeAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.binding.AdRefreshGate;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookNativeProvider extends AdRequest2 {

	public FacebookNativeProvider(AdSource adSource) {
		super(adSource);
	}

	/**
	 * @return 最少请求间隔
	 */
	@Override
	public long getRequestDelay() {
		// 15 * 1000 evaluates to 15000, replacing the base class value for this source.
		return 15*1000;
	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		// If the gate says no refresh is due, the request fails immediately and nothing is loaded.
		if (!AdRefreshGate.isRefreshDue(context)) {
			requestListener.onRequestFailed(this);
			return;
		}

		String unitId = adSource.getName();
		if(AppConfig.getRemoteIsobfState(context)==1 && StringUtils.isEmpty(unitId)){
			unitId = "";
		}

		// For example, "123_456" gives appId "123", while an empty unit id leaves "_".
		String tmpAppId = "_";
		if(!StringUtils.isEmpty(unitId)){
			String[] split = unitId.split("_");
			if(split.length>0){
				tmpAppId = split[0];
			}
		}

		final String placementId=unitId;
		final String appId = tmpAppId;
		final FbNativeAd fbNativeAd = new FbNativeAd(adSource);

		// A mismatch fails the request before any ad is created.
		if (!getAppName().equals(appId)){

			requestListener.onRequestError(this, fbNativeAd, "facebook_app_id不一致!");
		}else {
			final NativeAd nativeAd;
			String pkg_appid;
			if(isMainProcess()){
				nativeAd = new NativeAd(getAppContext(), placementId);
				pkg_appid = "1_" + getAppContext().getPn() + "_" + appId;
			}else{
				nativeAd = new NativeAd(context, placementId);
				pkg_appid = "0_" + context.getPackageName() + "_" + appId;
			}
			Map<String,String> kv = new HashMap<>();
			kv.put("pkgAndId", pkg_appid);
			// One event is logged per load attempt, keyed as "1_…" in the main process and "0_…"
			// elsewhere.
			MobclickAgent.onEvent(context, "package_fbappid_req_count", kv);

    		nativeAd.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {

					requestListener.onRequestError(FacebookNativeProvider.this, fbNativeAd, adError.getErrorCode() + "");
					// The gate is marked only after the error has been forwarded, and only for
					// code 1002.
					if(adError.getErrorCode() == 1002){
						AdRefreshGate.markRefreshed(context);
					}

				}

				@Override
				public void onAdLoaded(Ad ad) {
					// The loaded Ad is cast back to the Facebook NativeAd before it is stored and
					// success is reported.
					fbNativeAd.setAd((NativeAd) ad);
					requestListener.onRequestSuccess(FacebookNativeProvider.this, fbNativeAd);
				}

				@Override
				public void onAdClicked(Ad ad) {
					AdManager.reportClick(fbNativeAd);
				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}

			});
    		nativeAd.loadAd();
		}
	}

}
