// Plain stand-in for the Facebook Android SDK app events: keeps the activated context, logs it, sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private static Context activatedContext;

    public static synchronized void activateApp(Context context) {
        activatedContext = context;
        Log.d(TAG, "activateApp " + context);
    }
}
