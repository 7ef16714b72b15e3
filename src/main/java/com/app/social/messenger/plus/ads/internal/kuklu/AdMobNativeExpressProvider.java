/*
 * Requests an AdMob native express ad sized to the screen. doRequest passes the display's pixel
 * width through LayoutUtils.px2dp, derives a height from that width and clamps both values. It
 * then loads the ad with a listener that fills an AdmobNativeExpressAd holder or reports the error
 * code. Click and close events go to AdManager.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.app.social.messenger.plus.ads.internal.holder.AdmobNativeExpressAd;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.plan.LayoutUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdMobNativeExpressProvider extends AdRequest2 {

	public AdMobNativeExpressProvider(AdSource adSource) {
		super(adSource);
	}

	@Override
	public void doRequest(final Context context, final AdRequestListener requestListener) {

		final NativeExpressAdView adView = new NativeExpressAdView(context);
		String adUnitId = adSource.getName();

		// The width is read from the default display's metrics again on every request.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		int screenWidth = outMetrics.widthPixels;
		int realWidth = LayoutUtils.px2dp(context, screenWidth);

		// Twenty units are taken off the width before clamping; for example, a px2dp result of 360
		// becomes 340.
		realWidth = realWidth - 20;

		// clamp the ad size to 280..1200 wide and 250..1200 high
		if(realWidth<280){
			realWidth = 280;
		}else if(realWidth>1200){
			realWidth = 1200;
		}

		// The height keeps a 159:320 ratio to the width with integer truncation: 340 * 159 =
		// 54060, and 54060 / 320 = 168.
		int realHeight = realWidth * 159 / 320;


		// Twenty is subtracted after scaling, so 168 becomes 148, which the clamp below raises to
		// 250; a width of 1180 gives 586 - 20 = 566, which is already in range.
		realHeight = realHeight - 20;

		if(realHeight<250){
			realHeight=250;
		}else if(realHeight>1200){
			realHeight=1200;
		}

		AdSize adSize = new AdSize(realWidth, realHeight);

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		adView.setAdUnitId(adUnitId);
		adView.setAdSize(adSize);

		final  AdmobNativeExpressAd admobNativeExpressAd = new AdmobNativeExpressAd(adSource);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				AdManager.reportClose(admobNativeExpressAd);
			}

			@Override
			public void onAdFailedToLoad(int code) {
				super.onAdFailedToLoad(code);
				requestListener.onRequestError(AdMobNativeExpressProvider.this, admobNativeExpressAd, code+"");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				AdManager.reportClick(admobNativeExpressAd);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The holder gets the view before success is reported.
				admobNativeExpressAd.setAd(adView);
				requestListener.onRequestSuccess(AdMobNativeExpressProvider.this, admobNativeExpressAd);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
			
		});

		// The load is issued only after the unit id, size and listener are set.
		adView.loadAd(adRequest);
	}
}
