/*
 * Checks the angles UsageStatsHelper derives from recorded launches and its list of watched apps,
 * with the three watched packages installed in setUp.
 */
package com.app.social.messenger.plus.statistic;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.app.social.messenger.plus.LaunchDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageStatsHelperTest {

    private static final String[] WATCHED = {"com.whatsapp", "com.facebook.orca", "org.telegram.messenger"};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        for (String pkg : WATCHED) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void usagePercentsAreAnglesOfLaunchesOrZeros() {
        // With no launches recorded, the result is all zeros, so a zero total yields no angle.
        assertArrayEquals(new float[]{0, 0, 0}, UsageStatsHelper.computeUsagePercents(app), 0f);

        LaunchDbHelper db = new LaunchDbHelper(app);
        db.addLaunches(WATCHED[0], 1);
        db.addLaunches(WATCHED[1], 3);
        db.addLaunches(WATCHED[2], 2);
        db.close();
        // Launches of 1, 3 and 2 total 6. Each share of 360 degrees comes out largest first, not
        // in WATCHED order: 3 of 6 gives 180, 2 gives 120 and 1 gives 60.
        assertArrayEquals(new float[]{180, 120, 60}, UsageStatsHelper.computeUsagePercents(app), 0f);
    }

    @Test
    public void savedEmptyWatchingSetListsNothingUnlikeTheDefault() {
        assertEquals(3, UsageStatsHelper.getWatchingApps(app).size());

        // A saved empty set counts as a choice, so the helper returns it rather than the default
        // of all three. commit writes it before the next read.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet("watching_pkg", Collections.<String>emptySet()).commit();
        assertTrue(UsageStatsHelper.getWatchingApps(app).isEmpty());
    }
}
