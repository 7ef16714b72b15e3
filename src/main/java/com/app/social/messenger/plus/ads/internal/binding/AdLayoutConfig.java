package com.app.social.messenger.plus.ads.internal.binding;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdLayoutConfig {
    final int layoutId;
    final int titleId;
    final int descId;
    final int bigImageId;
    final int littleImageId;
    final int downloadId;
    final int privacyIconId;
    final Map<String, Integer> extras;

    private AdLayoutConfig(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.descId = builder.descId;
        this.bigImageId = builder.bigImageId;
        this.littleImageId = builder.littleImageId;
        this.downloadId = builder.downloadId;
        this.privacyIconId = builder.privacyIconId;
        this.extras = builder.extras;
    }

    public final static class Builder {
        private final int layoutId;
        private int descId;
        private int titleId;

        private int bigImageId;

        private int littleImageId;
        private int downloadId;
        private int privacyIconId;

        private Map<String, Integer> extras = Collections.emptyMap();

        /**
         * Constructs a builder object with required fields.
         *
         * @param layoutId The id of the layout used for ad views.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
            this.extras = new HashMap<>();
        }

        /**
         * Sets the id of the main textview used for ad title text.
         *
         * @param titleId The titleId.
         */
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * Sets the id of the textview used for ad main text.
         *
         * @param descId The descId.
         */
        public final Builder setDescId(int descId) {
            this.descId = descId;
            return this;
        }

        public final Builder setBigImageId(int bigImageId) {
            this.bigImageId = bigImageId;
            return this;
        }

        public final Builder setLittleImageId(int littleImageId) {
            this.littleImageId = littleImageId;
            return this;
        }

        public final Builder setDownloadId(int downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public final AdLayoutConfig build() {
            return new AdLayoutConfig(this);
        }
    }
}
