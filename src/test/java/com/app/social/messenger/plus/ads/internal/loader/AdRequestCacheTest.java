/*
 * Checks AdRequestCache, which runs one request per source and answers every listener registered
 * for that source. Listeners are added per source and slot before load starts the request. Each
 * outcome is appended to a shared log as slot and result, so the log string shows both the order
 * and the number of callbacks.
 */
package com.app.social.messenger.plus.ads.internal.loader;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdRequest2;
import com.app.social.messenger.plus.ads.internal.base.AdRequestListener;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.holder.NativeAd2;
import com.app.social.messenger.plus.ads.internal.kuklu.FacebookNativeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdRequestCacheTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final AdRequestCache cache = new AdRequestCache(app);
    private final StringBuilder log = new StringBuilder();

    @Test
    public void aSourceInFlightIsJoinedNotLoadedTwice() {
        AdSource source = source(1, 3, "k");
        final AdRequestListener[] network = new AdRequestListener[1];
        final int[] loads = {0};
        // The request never answers by itself: it counts its calls and keeps the listener, so the
        // test decides when the network replies.
        AdRequest2 request = new AdRequest2(source) {
            @Override
            public void doRequest(Context context, AdRequestListener listener) {
                loads[0]++;
                network[0] = listener;
            }
        };
        cache.addListener(source, 7, listener("7"));
        cache.load(request);
        assertTrue(cache.hasTask(source));
        // This listener is registered while the request is in flight, and the single reply must
        // reach it too.
        cache.addListener(source, 8, listener("8"));
        network[0].onRequestSuccess(request, new NativeAd2(source));
        assertEquals(1, loads[0]);
        assertEquals(" 7 success 8 success", log.toString());
        assertFalse(cache.hasTask(source));
    }

    @Test
    public void facebookNativeCoolsDownFor15SecondsAfterAnAnswer() throws Exception {
        // Another app's placement id: the provider answers an error at once.
        AdSource source = source(2, 3, "1_1");
        // The second load comes inside the cool-down, so the cache answers failed without asking
        // the provider, as the log's middle entry shows.
        load(new FacebookNativeProvider(source));
        load(new FacebookNativeProvider(source));
        // 15 s later: the stored expiry moved back by 15 s.
        Field field = AdRequestCache.class.getDeclaredField("expiryTimes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<AdSource, Long> expiry = (Map<AdSource, Long>) field.get(cache);
        // Moving the stored expiry 15000 ms earlier has the same effect as waiting 15 s, so the
        // third load reaches the provider again and gets its error.
        expiry.put(source, expiry.get(source) - 15000);
        load(new FacebookNativeProvider(source));
        assertEquals(" 0 error 0 failed 0 error", log.toString());
    }

    /**
     * Each load registers a fresh slot-0 listener, and the expected log holds exactly one entry
     * per load.
     */
    private void load(AdRequest2 request) {
        cache.addListener(request.getSource(), 0, listener("0"));
        cache.load(request);
    }

    private AdRequestListener listener(final String slot) {
        return new AdRequestListener() {
            public void onRequestSuccess(AdRequest2 request, AdItem ad) {
                log.append(" ").append(slot).append(" success");
            }

            public void onRequestFailed(AdRequest2 request) {
                log.append(" ").append(slot).append(" failed");
            }

            public void onRequestError(AdRequest2 request, AdItem ad, String msg) {
                log.append(" ").append(slot).append(" error");
            }
        };
    }

    private static AdSource source(int platform, int position, String name) {
        AdSource source = new AdSource();
        source.setPlatform(platform);
        source.setPosition(position);
        source.setName(name);
        return source;
    }
}
