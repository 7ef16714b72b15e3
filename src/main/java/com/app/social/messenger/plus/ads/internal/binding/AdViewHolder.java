/*
 * Looks up the title, text, call-to-action and image views of an inflated ad view once, by the ids
 * in an AdLayoutConfig, so renderers can bind ad data without searching the view tree again.
 */
package com.app.social.messenger.plus.ads.internal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
    /**
     * Shared holder whose fields, rootView included, are all null; create returns it when the
     * lookup fails.
     */
    static final AdViewHolder EMPTY = new AdViewHolder();

    View rootView;

    // Views
    TextView titleView;
    TextView textView;
    TextView ctaView;

    ImageView mainImageView;
    ImageView iconImageView;
    ImageView privacyIconView;

    private AdViewHolder() {
    }

    static AdViewHolder create(View view, AdLayoutConfig layoutConfig) {
        final AdViewHolder adViewHolder = new AdViewHolder();
        adViewHolder.rootView = view;
        try {
            adViewHolder.titleView = view.findViewById(layoutConfig.titleId);
            adViewHolder.textView = view.findViewById(layoutConfig.descId);
            adViewHolder.ctaView = view.findViewById(layoutConfig.downloadId);


            adViewHolder.mainImageView = view.findViewById(layoutConfig.bigImageId);
            adViewHolder.iconImageView = view.findViewById(layoutConfig.littleImageId);
            adViewHolder.privacyIconView = view.findViewById(layoutConfig.privacyIconId);
        } catch (ClassCastException exception) {
            return EMPTY;
        }

        return adViewHolder;
    }
}
