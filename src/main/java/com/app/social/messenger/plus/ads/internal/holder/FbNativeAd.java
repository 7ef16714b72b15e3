/*
 * Wraps a loaded Facebook NativeAd as an AdItem that exposes the title, body text, icon and cover
 * image for custom layouts. Items of type 7 render through InterstitialNativeHolder, and all
 * others through FacebookNativeHolder. getIcon and getCover first ask fillBitmap with the stored
 * weak reference. When that yields null, they start an asynchronous download of the ad's image
 * URL, keep the bitmap weakly, pass it to the callback and return null for now. Closing follows
 * the same show-time and remote cache-time rule as the other Facebook items.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.common.AppContextHolder;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.holder2.FacebookNativeHolder;
import com.app.social.messenger.plus.ads.internal.holder2.InterstitialNativeHolder;
import com.facebook.ads.NativeAd;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;

import java.lang.ref.WeakReference;

public class FbNativeAd extends AdItem {


    public FbNativeAd(AdSource adSource) {
        super(adSource);
    }

    @Override
    public void release() {
        super.release();
        NativeAd ad = (NativeAd) data;
        ad.destroy();
    }

    @Override
    public boolean isCloseable() {
        if (showTime == 0) {
            return false;
        }
        int cacheTime = AppConfig.getRemoteFbAdCacheTime(App.appContext);
        long delta = System.currentTimeMillis() - showTime;
        return delta > cacheTime * 1000;
    }

    @Override
    public AdViewFactory createViewFactory(Context context) {
        // Type 7 is the only value routed to InterstitialNativeHolder; every other type uses
        // FacebookNativeHolder.
        if (type == 7) {
            return new InterstitialNativeHolder(this, context);
        } else {
            return new FacebookNativeHolder(this, context);
        }
    }

    @Override
    public String getTitle() {
        // Title and description are read directly from the NativeAd held in data, with no caching.
        NativeAd ad = (NativeAd) data;
        return ad.getAdTitle();
    }

    @Override
    public String getDesc() {
        NativeAd ad = (NativeAd) data;
        return ad.getAdBody();
    }

    @Override
    public Bitmap getIcon(final BitmapCallback callback) {
        // A non-null result is returned at once, and no download starts.
        Bitmap result = fillBitmap(smallImage, callback);
        if (result == null) {
            NativeAd ad = (NativeAd) data;
            NativeAd.Image image = ad.getAdIcon();
            // Uses the ad's icon image; Uri.parse turns its URL into the request target.
            ImageRequest.Builder builder = new ImageRequest.Builder(AppContextHolder.appContext, Uri.parse(image.getUrl()));
            builder.setCallback(new ImageRequest.Callback() {
                @Override
                public void onCompleted(ImageResponse response) {

                    if (response != null) {
                        // The bitmap is held through a WeakReference, so the garbage collector may
                        // reclaim it once nothing else refers to it.
                        smallImage = new WeakReference<Bitmap>(response.getBitmap());
                        callback.onLoaded(response.getBitmap());
                    }

                }
            });
            // Runs in the background, so this call returns null while the download is in flight.
            // The image arrives only through the callback.
            ImageDownloader.downloadAsync(builder.build());
        }
        return result;
    }

    @Override
    public Bitmap getCover(final BitmapCallback callback) {
        // Same flow as getIcon, using bigImage and the ad's cover image instead of the icon.
        Bitmap result = fillBitmap(bigImage, callback);
        if (result == null) {
            NativeAd ad = (NativeAd) data;
            NativeAd.Image image = ad.getAdCoverImage();
            ImageRequest.Builder builder = new ImageRequest.Builder(AppContextHolder.appContext, Uri.parse(image.getUrl()));
            builder.setCallback(new ImageRequest.Callback() {
                @Override
                public void onCompleted(ImageResponse response) {
                    if (response != null) {
                        bigImage = new WeakReference<Bitmap>(response.getBitmap());
                        callback.onLoaded(response.getBitmap());
                    }
                }
            });
            ImageDownloader.downloadAsync(builder.build());
        }
        return result;
    }
}
