/*
 * Thin wrappers that send error and warning messages to the Android log under the caller's tag.
 */
package com.app.social.messenger.plus.ads.external.adstats;

import android.util.Log;

public class AdLogger {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
