/*
 * Builds the list of watched apps from the saved "watching_pkg" preference set, or from
 * StatisticService.DEFAULT_WATCHING_PACKAGES when none is saved. It pairs each package with its
 * LaunchRecord, keeps only installed packages, and sorts them by launch count. The count, sum and
 * angle methods each rebuild that list, so every call rereads preferences and the database.
 */
package com.app.social.messenger.plus.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.app.social.messenger.plus.LaunchDbHelper;
import com.app.social.messenger.plus.StatisticService;
import com.app.social.messenger.plus.model.LaunchRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;

class UsageStatsHelper {
    public static int countWatching(Context ctx) {
        return getWatchingApps(ctx).size();
    }

    public static int sumUsage(Context ctx) {
        int result = 0;
        ArrayList<LaunchRecord> watchingApps = getWatchingApps(ctx);
        Iterator<LaunchRecord> it = watchingApps.iterator();
        while (it.hasNext()) {
            result += it.next().getLaunchCount();
        }
        return result;
    }

    /**
     * Returns each watched app's share of all launches as an angle in degrees (out of 360).
     */
    public static float[] computeUsagePercents(Context ctx) {
        int total = 0;
        ArrayList<LaunchRecord> watchingApps = getWatchingApps(ctx);
        Iterator<LaunchRecord> it = watchingApps.iterator();
        while (it.hasNext()) {
            total += it.next().getLaunchCount();
        }
        int size = watchingApps.size();
        float[] rates = new float[size];
        // With no launches at all, returns a zero-filled array of the same length instead of
        // dividing by zero.
        if (total == 0) {
            return rates;
        }
        // Entries follow getWatchingApps order, so the largest share comes first.
        for (int k = 0; k < size; k++) {
            // Integer arithmetic truncates: with counts 1 and 6 (total 7), 1*360/7 gives 51 and
            // 6*360/7 gives 308.
            rates[k] = ((watchingApps.get(k).getLaunchCount() * 360) / total);
        }
        return rates;
    }

    /**
     * Returns the installed watched apps, sorted by launch count in descending order.
     */
    public static ArrayList<LaunchRecord> getWatchingApps(Context ctx) {
        ArrayList<LaunchRecord> list = new ArrayList<>();
        PackageManager pm = ctx.getPackageManager();
        // With no package manager, installed state can't be checked, so an empty list is returned.
        if (pm == null) {
            return list;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        Set<String> savedWatchingAppSet = sp.getStringSet("watching_pkg", null);
        LaunchDbHelper db = new LaunchDbHelper(ctx);
        // A saved but empty set is used as is, giving an empty list rather than the defaults.
        Set<String> set = savedWatchingAppSet != null ? savedWatchingAppSet : StatisticService.DEFAULT_WATCHING_PACKAGES;
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String pkg = it.next();
            LaunchRecord record = db.queryLaunch(pkg);
            // Packages with no database row still appear, with a launch count of 0.
            if (record == null) {
                record = new LaunchRecord(pkg, 0L);
            }
            try {
                PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA);
                if (pi != null) {
                    list.add(record);
                    // The list is re-sorted after each add, so the final list is in descending
                    // order.
                    Collections.sort(list, new Comparator<LaunchRecord>() {
                        @Override
                        public int compare(LaunchRecord one, LaunchRecord two) {
                            // Subtracting two from one orders higher counts first.
                            return two.getLaunchCount() - one.getLaunchCount();
                        }
                    });
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Package is not installed; skip it.
            }
        }
        return list;
    }
}
