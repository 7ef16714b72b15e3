// Plain stand-in for the Facebook Android SDK image response: the bitmap read, or null on failure.
package com.facebook.internal;

import android.graphics.Bitmap;

public class ImageResponse {

    private final Bitmap bitmap;

    ImageResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
