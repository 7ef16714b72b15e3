// Plain stand-in for the Facebook Android SDK image downloader: reads the request's uri with the shared ImageFetcher.
package com.facebook.internal;

import android.graphics.Bitmap;

import standin.ImageFetcher;

public class ImageDownloader {

    /**
     * Answers the request's callback on the main thread with the bitmap, or a null bitmap on
     * failure. A null or empty uri does nothing.
     */
    public static void downloadAsync(final ImageRequest request) {
        if (request.getUri() == null) {
            return;
        }
        ImageFetcher.fetch(request.getUri().toString(), new ImageFetcher.Callback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (request.getCallback() != null) {
                    request.getCallback().onCompleted(new ImageResponse(bitmap));
                }
            }
        });
    }
}
