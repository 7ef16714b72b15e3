// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

import android.graphics.Bitmap;
import android.widget.ImageView;

import standin.ImageFetcher;

public class NativeImageHelper {

    /**
     * Loads the url into the view on the main thread; a null or empty url does nothing.
     */
    public static void loadImageView(String url, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageFetcher.fetch(url, new ImageFetcher.Callback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
