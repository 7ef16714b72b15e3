/*
 * Checks AdPool's per-source limit and its filtering of closeable ads. The ads are an AdItem
 * subclass whose used time and closeable flag the test sets, and whose release call it records.
 * All ads share one source, so they compete for the same per-source room.
 */
package com.app.social.messenger.plus.ads.internal.loader;

import android.content.Context;

import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.base.AdViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdPoolTest {

    private final AdPool pool = new AdPool();
    private static final AdSource SOURCE = new AdSource();

    @Test
    public void moreThanThreeUsedAdsOfASourceDropTheOldestUsedAndKeepUnusedOnes() {
        // A used time of 0 marks the ad as unused, as the isUnused check below confirms. The other
        // three are used, oldest first by time.
        Ad unused = new Ad(0), oldest = new Ad(1), older = new Ad(2), newer = new Ad(3);
        for (Ad ad : new Ad[]{unused, oldest, older, newer}) {
            pool.addAd(ad);
        }
        assertEquals(Arrays.asList(unused, older, newer), pool.getAdsBySource(SOURCE));
        assertTrue(oldest.released);
        assertFalse(older.released);
        // Trace: the first two unused adds each push the count to four and evict the oldest used
        // ad, older and then newer. The third finds no used ad left, so four unused ads stay.
        for (int i = 0; i < 3; i++) {
            pool.addAd(new Ad(0));
        }
        assertEquals(4, pool.getAdsBySource(SOURCE).size());
        for (AdItem ad : pool.getAdsBySource(SOURCE)) {
            assertTrue(ad.isUnused());
        }
        assertTrue(older.released && newer.released);
    }

    @Test
    public void closeableAdsAreDropped() {
        Ad used = new Ad(5), expired = new Ad(0);
        pool.addAd(used);
        pool.addAd(expired);
        // The flag is set only after the ads were added, so the pool must drop closeable ads when
        // they are read, not just when they are added.
        expired.closeable = true;
        assertEquals(Collections.singletonList(used), pool.getAdsBySource(SOURCE));
        assertFalse(pool.hasUnusedAd(new ArrayList<>(Collections.singletonList(SOURCE))));
    }

    private static class Ad extends AdItem {
        boolean released;
        boolean closeable;

        Ad(long usedTime) {
            super(SOURCE);
            this.usedTime = usedTime;
        }

        @Override
        protected AdViewFactory createViewFactory(Context context) {
            return null;
        }

        @Override
        public boolean isCloseable() {
            return closeable;
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
