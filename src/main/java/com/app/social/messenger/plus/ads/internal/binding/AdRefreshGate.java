/*
 * Allows a refresh at most once every thirty minutes, keeping the last refresh time in private
 * shared preferences; isRefreshDue reads the time and markRefreshed stores the current time, both
 * synchronized on the class.
 */
package com.app.social.messenger.plus.ads.internal.binding;

import android.content.Context;
import android.content.SharedPreferences;

public class AdRefreshGate {

    public static synchronized boolean isRefreshDue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fb_graes23mn", Context.MODE_PRIVATE);

        long lastRefreshTime = sharedPreferences.getLong("fb_1002_hp_tm", -1);

        // A missing time reads as -1 and the stored 0 is far in the past, so both count as due
        // until markRefreshed runs.
        if (System.currentTimeMillis() - lastRefreshTime > 1800000) {
            sharedPreferences.edit().putLong("fb_1002_hp_tm", 0).commit();
            return true;
        }
        return false;
    }

    public static synchronized void markRefreshed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fb_graes23mn", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong("fb_1002_hp_tm", System.currentTimeMillis()).commit();
    }
}
