/*
 * Turns an AdItem's data into views. createView prepares the layout, optionally inside a
 * container, and createViewFromData then fills it from the ad object and returns the result.
 */
package com.app.social.messenger.plus.ads.internal.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewFactory {
    public AdItem ad;
    protected Context context;

    public AdViewFactory(AdItem ad, Context ctx) {
        this.ad = ad;
        context = ctx;
    }

    public abstract View createView(ViewGroup container);

    public abstract View createViewFromData(Object data);
}
