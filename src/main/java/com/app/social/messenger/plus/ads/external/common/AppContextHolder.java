package com.app.social.messenger.plus.ads.external.common;

import android.content.Context;

/**
 * The application context for code that gets none. AdInitializer.initialize sets it.
 */
public class AppContextHolder {

    public static Context appContext;
}
