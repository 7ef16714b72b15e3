/*
 * Extends AdViewFactory with an abstract builder for a default view and keeps the same
 * ad-and-context constructor.
 */
package com.app.social.messenger.plus.ads.internal.base;

import android.content.Context;
import android.view.View;

public abstract class AdItemViewFactory extends AdViewFactory {
    public AdItemViewFactory(AdItem ad, Context ctx) {
        super(ad, ctx);
    }
    public abstract View createDefaultView();
}
