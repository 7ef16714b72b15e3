/*
 * Native-ad item whose renderer depends on the source position. It reads its title, description
 * and images from a view it renders off screen. getTitle and getDesc build that view on first use
 * through ensureView and read its text fields. getIcon and getCover return a bitmap held in a weak
 * reference if there is one. Otherwise they poll the rendered ImageView on the main thread until
 * it has a drawable, then deliver and cache its bitmap.
 */
package com.app.social.messenger.plus.ads.internal.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.adstats.AdLogger;
import com.app.social.messenger.plus.ads.external.common.AppContextHolder;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdItem.BitmapCallback;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;
import com.app.social.messenger.plus.ads.internal.holder2.InterstitialRenderer;
import com.app.social.messenger.plus.ads.internal.holder2.NativeRenderer;

import java.lang.ref.WeakReference;

public class NativeAd2 extends AdItem {
    private static final String TAG = NativeAd2.class.getSimpleName();
    private View adView;
    /**
     * Bound to the main looper, so polling the image views runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public NativeAd2(AdSource source) {
        super(source);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public AdViewFactory createViewFactory(Context ctx) {
        // Position 4 gets InterstitialRenderer; every other position gets NativeRenderer.
        if (this.source.getPosition() == 4) {
            return new InterstitialRenderer(this, ctx);
        } else {
            return new NativeRenderer(this, ctx);
        }
    }

    @Override
    public String getTitle() {
        ensureView();
        // Reads the text the renderer placed in the off-screen view. Requires createViewFromData
        // to have returned a view that contains this id.
        return ((TextView) adView.findViewById(R.id.tv_ad_title)).getText().toString();
    }

    @Override
    public String getDesc() {
        ensureView();
        return ((TextView) adView.findViewById(R.id.tv_ad_desc)).getText().toString();
    }

    @Override
    public Bitmap getIcon(final BitmapCallback callback) {
        // When the cache holds a bitmap, the callback has already run and the bitmap is returned
        // at once. Otherwise null is returned now and the callback fires later from the handler.
        final Bitmap bitmap = fillBitmap(smallImage, callback);
        if (bitmap == null) {
            ensureView();
            final ImageView imageView = adView.findViewById(R.id.iv_little_image);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Until the view has a drawable, this same runnable is posted again 200 ms
                    // later, with no limit on retries.
                    Drawable drawable = imageView.getDrawable();
                    if (drawable != null) {
                        AdLogger.logError(TAG, "drawable class:" + drawable.getClass().getName());
                        // Only a BitmapDrawable is passed on. Any other drawable type ends the
                        // polling without calling the callback.
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                            callback.onLoaded(bmp);
                            // Cached for later calls. Because the reference is weak it may be
                            // cleared, in which case the next call polls again.
                            smallImage = new WeakReference<Bitmap>(bmp);
                        }
                    } else {
                        //延迟200毫秒再试
                        handler.postDelayed(this, 200);
                    }
                }
            });
        }
        return bitmap;
    }

    @Override
    public Bitmap getCover(BitmapCallback callback) {
        Bitmap bitmap = fillBitmap(bigImage, callback);
        if (bitmap == null) {
            ensureView();
            final ImageView imageView = adView.findViewById(R.id.iv_big_image);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable != null) {
                        AdLogger.logError(TAG, "drawable class:" + drawable.getClass().getName());
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                            callback.onLoaded(bmp);
                            bigImage = new WeakReference<Bitmap>(bmp);
                        }
                    } else {
                        AdLogger.logError(TAG, "drawable is null:");
                        handler.postDelayed(this, 200);
                    }
                }
            });
        }
        return bitmap;
    }

    /**
     * Builds the off-screen view once and reuses it afterwards. It always uses NativeRenderer and
     * the application context, whatever the position, inside a throwaway FrameLayout.
     */
    private void ensureView() {
        if (adView == null) {
            AdViewFactory renderer = new NativeRenderer(this, AppContextHolder.appContext);
            renderer.createView(new FrameLayout(AppContextHolder.appContext));
            adView = renderer.createViewFromData(getData());
        }
    }
}
