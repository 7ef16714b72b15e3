package com.app.social.messenger.plus;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.app.social.messenger.plus.ads.external.adstats.AppConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Counts the launches of the watched apps from the usage events since its last run into
 * LaunchDbHelper, then stops.
 */
public class StatisticService extends Service {

    /**
     * The watched apps while the user has saved no "watching_pkg" set.
     */
    public static final Set<String> DEFAULT_WATCHING_PACKAGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "com.whatsapp",
            "com.facebook.orca",
            "org.telegram.messenger",
            "com.viber.voip",
            "com.skype.raider")));

    private static final String PREFS_NAME = "statistic_service";
    private static final String KEY_COUNTED_UNTIL = "counted_until";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        countLaunches(this);
        stopSelf();
        return START_NOT_STICKY;
    }

    /**
     * Also called on each unlock, so the popup reads the launches up to then.
     */
    public static void countLaunches(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The first run counts from the install time that App stores.
        long since = prefs.getLong(KEY_COUNTED_UNTIL, 0);
        if (since == 0) {
            since = AppConfig.getInstallTime(context.getApplicationContext());
        }
        long now = System.currentTimeMillis();
        Set<String> saved = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("watching_pkg", null);
        Set<String> watching = saved != null ? saved : DEFAULT_WATCHING_PACKAGES;

        // Each move to the foreground counts as one launch.
        Map<String, Long> launches = new HashMap<>();
        UsageEvents events = usageStatsManager.queryEvents(since, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            String pkg = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && watching.contains(pkg)) {
                Long count = launches.get(pkg);
                launches.put(pkg, count == null ? 1L : count + 1);
            }
        }
        if (!launches.isEmpty()) {
            LaunchDbHelper db = new LaunchDbHelper(context);
            for (Map.Entry<String, Long> entry : launches.entrySet()) {
                db.addLaunches(entry.getKey(), entry.getValue());
            }
            db.close();
        }
        prefs.edit().putLong(KEY_COUNTED_UNTIL, now).apply();
    }
}
