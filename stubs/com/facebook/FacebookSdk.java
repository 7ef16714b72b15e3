// Plain stand-in for the Facebook Android SDK: keeps the app id it is given, logs it, sends nothing.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    private static Context applicationContext;
    private static String applicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context, String appId) {
        applicationContext = context;
        applicationId = appId;
        Log.d(TAG, "sdkInitialize appId=" + applicationId);
    }
}
