/*
 * Checks how AdManager walks a slot's sources in priority order, using rows written straight into
 * GgclRepository. setUp resets static state so each test starts with no open database helper and
 * an empty pool. The test then registers one load listener per slot and prepares both slots.
 * waitFor polls the main looper until an ad lands in the shared SparseArray or its round limit
 * runs out.
 */
package com.app.social.messenger.plus.ads.internal.loader;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.db.GgclBean;
import com.app.social.messenger.plus.ads.internal.db.OrmDBHelper;
import com.app.social.messenger.plus.ads.internal.plan.GgclRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SparseArray<AdItem> loaded = new SparseArray<>();

    @Before
    public void setUp() throws Exception {
        // All three fields are static, since they are read with a null receiver, so without this
        // reset a helper or pooled ad from an earlier test would carry over.
        Field counter = OrmDBHelper.class.getDeclaredField("usageCounter");
        Field helper = OrmDBHelper.class.getDeclaredField("helper");
        Field pool = AdManager.class.getDeclaredField("pool");
        counter.setAccessible(true);
        helper.setAccessible(true);
        pool.setAccessible(true);
        ((AtomicInteger) counter.get(null)).set(0);
        helper.set(null, null);
        pool.set(null, new AdPool());
    }

    @Test
    public void chainEndsAtPlatformZeroAndSkipsAPlatformWithoutRequest() throws Exception {
        // Slot 90 leads with platform 0, so its chain stops before the platform-1 row behind it.
        // Slot 91 leads with platform 13, which must be passed over for its priority-2 platform-1
        // row.
        GgclRepository.replaceAll(Arrays.asList(
                row("90_1", 90, 0, "kuklu_90_1"), row("90_2", 90, 1, "kuklu_90_2"),
                row("91_1", 91, 13, "admob_91_1"), row("91_2", 91, 1, "kuklu_91_2")));
        AdManager manager = new AdManager(app);
        for (final int type : new int[]{90, 91}) {
            manager.setLoadListener(type, ad -> loaded.put(type, ad));
            manager.prepareAds(type);
        }
        assertTrue(waitFor(() -> loaded.get(91) != null, 150));
        assertEquals("kuklu_91_2", loaded.get(91).getSource().getName());
        // This is a bounded negative check: 25 rounds of about 20 ms give slot 90 roughly half a
        // second to stay empty, and fetchAd confirms nothing was pooled.
        assertFalse(waitFor(() -> loaded.get(90) != null, 25));
        assertNull(manager.fetchAd(90));
    }

    /** An interstitial placement row, priority in key order. */
    private static GgclBean row(String key, int slot, int partner, String tag) {
        GgclBean bean = new GgclBean(slot, partner, 4);
        bean.key = key;
        bean.tag = tag;
        // Priority is the last digit of the key, so "91_2" gives '2' - '0' = 2; keys must end in a
        // single digit.
        bean.priority = key.charAt(key.length() - 1) - '0';
        return bean;
    }

    private static boolean waitFor(BooleanSupplier done, int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            // Idling runs the callbacks the loaders posted before the condition is read, and the
            // sleep gives background loads real time, so 150 rounds wait about three seconds.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
