/*
 * Checks that once a refresh is marked, requests for the ad platform's two placement positions
 * fail for 30 minutes and then succeed again. Each round requests both positions through AdFactory
 * and records the callbacks in order as one string. The mark's age is changed by writing a
 * timestamp straight into the shared preference the gate reads, so no real waiting is needed.
 */
package com.app.social.messenger.plus.ads.internal.binding;

import android.content.Context;
import android.os.Looper;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.mediation.AdFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdRefreshGateTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void afterError1002FacebookNativeAndInterstitialRequestsFailFor30Minutes() {
        assertEquals("success success", requestFacebookNativeAndInterstitial());
        // Marking stores the current time, so both requests fail at once.
        AdRefreshGate.markRefreshed(app);
        assertEquals("failed failed", requestFacebookNativeAndInterstitial());
        // 29 minutes is still inside the window; 31 minutes is past it.
        markedMinutesAgo(29);
        assertEquals("failed failed", requestFacebookNativeAndInterstitial());
        markedMinutesAgo(31);
        assertEquals("success success", requestFacebookNativeAndInterstitial());
    }

    /**
     * The file and key must match the ones markRefreshed writes, or the backdated time is not
     * seen.
     */
    private void markedMinutesAgo(int minutes) {
        // The long literal keeps minutes * 60000 in long arithmetic.
        app.getSharedPreferences("fb_graes23mn", Context.MODE_PRIVATE).edit()
                .putLong("fb_1002_hp_tm", System.currentTimeMillis() - minutes * 60000L).commit();
    }

    private String requestFacebookNativeAndInterstitial() {
        final StringBuilder outcomes = new StringBuilder();
        // The two positions the test name calls native and interstitial; both are expected to
        // follow the same gate.
        for (int position : new int[]{3, 4}) {
            AdSource source = new AdSource();
            source.setPlatform(2);
            source.setPosition(position);
            // The name starts with the app's own id, which FacebookProvidersTest shows a request
            // needs to succeed.
            source.setName(app.getString(R.string.facebook_app_id) + "_1");
            AdFactory.create(source).requestIfAllowed(app, new AdRequestListener() {
                public void onRequestSuccess(AdRequest2 request, AdItem ad) {
                    outcomes.append(" success");
                }

                public void onRequestFailed(AdRequest2 request) {
                    outcomes.append(" failed");
                }

                public void onRequestError(AdRequest2 request, AdItem ad, String msg) {
                    outcomes.append(" error");
                }
            });
            // Idling runs callbacks posted to the main looper, so this request's outcome is
            // appended before the next one starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each outcome adds a leading space, so trimming gives e.g. "failed failed".
        return outcomes.toString().trim();
    }
}
