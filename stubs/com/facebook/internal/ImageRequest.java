// Plain stand-in for the Facebook Android SDK image request: a uri and the callback to answer.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public class ImageRequest {

    public interface Callback {
        void onCompleted(ImageResponse response);
    }

    private final Uri uri;
    private final Callback callback;

    private ImageRequest(Uri uri, Callback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    Uri getUri() {
        return uri;
    }

    Callback getCallback() {
        return callback;
    }

    public static class Builder {
        private final Uri uri;
        private Callback callback;

        /**
         * The context is ignored in this stub, whereas the SDK's request builder keeps it.
         */
        public Builder(Context context, Uri uri) {
            this.uri = uri;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(uri, callback);
        }
    }
}
