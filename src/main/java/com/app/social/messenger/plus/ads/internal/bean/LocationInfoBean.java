/*
 * Works out a country code once, at construction, and holds it uppercased for getCountry.
 */
package com.app.social.messenger.plus.ads.internal.bean;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocationInfoBean {

    private final String country;

    /**
     * Takes the country code from the SIM, then from the network, else from the default locale.
     */
    public LocationInfoBean(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager.getSimCountryIso();
        if (TextUtils.isEmpty(code)) {
            code = manager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.US makes the upper-casing the same whatever the device language, so "us" becomes
        // "US". If all three sources are empty, the country is the empty string.
        country = code.toUpperCase(Locale.US);
    }

    public String getCountry() {
        return country;
    }
}
