/*
 * Loads a Facebook 320x50 banner for one ad source. doRequest takes the placement id from the
 * source name and derives an app id from its prefix. If that id differs from getAppName(), it ends
 * the request with an error. Otherwise it builds the AdView on the app context in the main process
 * or on the given context elsewhere, logs a Umeng event keyed by process, package and app id, and
 * loads the ad, passing results to the AdRequestListener.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;

import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.util.StringUtils;
import com.app.social.messenger.plus.ads.internal.holder.FbBannerAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookBannerProvider extends AdRequest2 {


	public FacebookBannerProvider(AdSource adSource) {
		super(adSource);
	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		String unitId = adSource.getName();
		if(AppConfig.getRemoteIsobfState(context)==1 && StringUtils.isEmpty(unitId)){
			unitId = "";
		}

		// the app id is the part of the placement id before the first "_"
		String tmpAppId = "_";
		if(!StringUtils.isEmpty(unitId)){
			String[] split = unitId.split("_");
			if(split.length>0){
				tmpAppId = split[0];
			}
		}
		final String placementId=unitId;
		final String appId=tmpAppId;

		final FbBannerAd bannerAd = new FbBannerAd(adSource);

		// On a mismatch the request fails at once through onRequestError, and no ad view is
		// created or loaded.
		if (!getAppName().equals(appId)){
			requestListener.onRequestError(this, bannerAd, "facebook_app_id不一致!");
		}else {
			AdView adView;
			String pkg_appid;
			// The main process produces a key such as "1_com.x_123" from getAppContext().getPn();
			// other processes produce "0_" plus the given context's package name.
			if(isMainProcess()){
				adView = new AdView(getAppContext(), placementId, AdSize.BANNER_320_50);
				pkg_appid = "1_" + getAppContext().getPn() + "_" + appId;
			}else{
				adView = new AdView(context, placementId, AdSize.BANNER_320_50);
				pkg_appid = "0_" + context.getPackageName() + "_" + appId;
			}
			Map<String,String> kv = new HashMap<>();
			kv.put("pkgAndId", pkg_appid);
			// One event is logged per attempted load, before its result is known.
			MobclickAgent.onEvent(context, "package_fbappid_req_count", kv);

			adView.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					// Only the numeric error code is forwarded, as a string.
					requestListener.onRequestError(FacebookBannerProvider.this, bannerAd, adError.getErrorCode()+"");
				}

				@Override
				public void onAdLoaded(Ad ad) {
					bannerAd.setAd(ad);
					requestListener.onRequestSuccess(FacebookBannerProvider.this, bannerAd);
				}

				@Override
				public void onAdClicked(Ad ad) {
					AdManager.reportClick(bannerAd);
				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});

			adView.loadAd();
		}
	}

}
