// Plain stand-in for the Facebook Audience Network SDK: a native ad whose texts and images are made from its placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import standin.ImageFetcher;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later on the main looper: loaded with a placement id, an error without one.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, new AdError(AdError.NO_PLACEMENT_ID));
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /**
     * Stops every later callback, pending loads and clicks included.
     */
    public void destroy() {
        destroyed = true;
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdBody() {
        return "Ad body for " + placementId;
    }

    public String getAdSubtitle() {
        return "Ad subtitle for " + placementId;
    }

    public String getAdCallToAction() {
        return "Open " + placementId;
    }

    public Image getAdIcon() {
        return new Image(imageUrl("icon"), 128, 128);
    }

    public Image getAdCoverImage() {
        return new Image(imageUrl("cover"), 1200, 628);
    }

    /** There is no ad server: the url names a host that never resolves, so reading it gives no bitmap. */
    private String imageUrl(String name) {
        return "https://ads.invalid/" + Uri.encode(placementId) + "/" + name + ".png";
    }

    /**
     * Makes the view and all views inside it clickable; a click calls the listener's onAdClicked.
     */
    public void registerViewForInteraction(View view) {
        List<View> views = new ArrayList<>();
        collectViews(view, views);
        registerViewForInteraction(view, views);
    }

    /**
     * Makes the given views clickable; a click calls the listener's onAdClicked.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        for (View clickable : clickableViews) {
            clickable.setClickable(true);
            clickable.setOnClickListener(onClick);
        }
    }

    private static void collectViews(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), views);
            }
        }
    }

    /**
     * Reads the image's url and sets the bitmap on the view on the main thread; nothing is set
     * when the read fails.
     */
    public static void downloadAndDisplayImage(Image image, final ImageView imageView) {
        ImageFetcher.fetch(image.getUrl(), new ImageFetcher.Callback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
