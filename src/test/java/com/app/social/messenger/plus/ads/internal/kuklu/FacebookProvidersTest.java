/*
 * Checks that the banner, native and interstitial providers for platform 2 reject a placement name
 * that does not start with the app's configured id. Each request goes through AdFactory, and the
 * callback outcome is captured as a string after the main looper idles.
 */
package com.app.social.messenger.plus.ads.internal.kuklu;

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
public class FacebookProvidersTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Banner, native and interstitial load only placements that start with the app's Facebook id. */
    @Test
    public void placementIdMustStartWithTheAppsFacebookId() {
        String appId = app.getString(R.string.facebook_app_id);
        // Positions 1, 3 and 4 are the three providers, and each is checked both ways.
        for (int position : new int[]{1, 3, 4}) {
            // Putting "999" in front keeps the app id in the name but moves it off the start, so
            // the request reports an error with the provider's message.
            assertEquals("error facebook_app_id不一致!", request(position, "999" + appId + "_1"));
            assertEquals("success", request(position, appId + "_1"));
        }
    }

    private String request(int position, String tag) {
        AdSource source = new AdSource();
        source.setPlatform(2);
        source.setPosition(position);
        source.setName(tag);
        // The "none" default shows when no callback ran before the looper went idle.
        final String[] outcome = {"none"};
        AdFactory.create(source).requestIfAllowed(app, new AdRequestListener() {
            public void onRequestSuccess(AdRequest2 request, AdItem ad) {
                // A success with no ad data gives a different string, so the test also needs the
                // ad to carry data.
                outcome[0] = ad.getData() != null ? "success" : "success without ad";
            }

            public void onRequestFailed(AdRequest2 request) {
                outcome[0] = "failed";
            }

            public void onRequestError(AdRequest2 request, AdItem ad, String msg) {
                outcome[0] = "error " + msg;
            }
        });
        // Idling runs the posted callbacks before the outcome is read.
        shadowOf(Looper.getMainLooper()).idle();
        return outcome[0];
    }
}
