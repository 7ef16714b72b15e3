package com.app.social.messenger.plus.ads.external.common;

import android.content.Context;

public class AdInitializer {

    /**
     * Keeps the application context in AppContextHolder.
     */
    public static void initialize(Context context) {
        AppContextHolder.appContext = context.getApplicationContext();
    }
}
