package com.app.social.messenger.plus.ads.internal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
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

    static AdViewHolder create(View view, AdLayoutConfig viewBinder) {
        final AdViewHolder adViewHolder = new AdViewHolder();
        adViewHolder.rootView = view;
        try {
            adViewHolder.titleView = (TextView) view.findViewById(viewBinder.titleId);
            adViewHolder.textView = (TextView) view.findViewById(viewBinder.descId);
            adViewHolder.ctaView = (TextView) view.findViewById(viewBinder.bigImageId);


            adViewHolder.mainImageView = (ImageView) view.findViewById(viewBinder.littleImageId);
            adViewHolder.iconImageView = (ImageView) view.findViewById(viewBinder.downloadId);
            adViewHolder.privacyIconView = (ImageView) view.findViewById(viewBinder.privacyIconId);
        } catch (ClassCastException exception) {
            return EMPTY;
        }

        return adViewHolder;
    }
}
