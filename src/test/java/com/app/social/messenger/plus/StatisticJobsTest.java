/*
 * Runs the statistics screens, launch counting and startup flow end to end under Robolectric,
 * offline. Each test installs packages in the shadow package manager, adds usage events and runs
 * StatisticService once per count() call, then opens the activities that the app started and
 * checks their views. Before each test, setUp clears the ad manager singleton and swaps in an
 * empty ad pool, so ad slots never carry over between tests. Helpers read stored launch counts
 * from LaunchDbHelper and lay views out at a fixed size so list rows exist.
 */
package com.app.social.messenger.plus;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.lock.SupportService;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.loader.AdPool;
import com.app.social.messenger.plus.ads.internal.service.AdCacheService;
import com.app.social.messenger.plus.statistic.Chart;
import com.app.social.messenger.plus.statistic.StatisticResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs every test on a fresh application, but static fields survive between tests,
 * which is why setUp resets two of them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Offline, so prepareAds pools nothing and every interstitial slot is empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing the field makes AdCacheService build a new AdManager on its next call.
        setStatic(AdCacheService.class, "adManager", null);
        setStatic(AdManager.class, "pool", new AdPool());
    }

    /**
     * A null receiver works here only because both target fields are static.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Both package names are set so getPackageInfo finds the package and its label can be read as
     * the nonLocalizedLabel.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Adds `count` foreground events for the package, one ms apart, starting at `from`. */
    private void events(String pkg, long from, int count) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        for (int i = 0; i < count; i++) {
            // Each event is 1 ms after the previous one: from = 100 and count = 3 give events at
            // 100, 101 and 102.
            shadowOf(usm).addEvent(pkg, from + i, UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
    }

    /** Moves the stored install time a minute back (the clock is real) and returns it. */
    private long installedMinuteAgo() {
        // countingAddsOnlyEventsSinceTheLastRun shows counting ignores events before the stored
        // install time, so moving it back lets events in the last minute count.
        long t = AppConfig.getInstallTime(app) - 60_000;
        AppConfig.setInstallTime(app, t);
        return t;
    }

    private int launches(String pkg) {
        LaunchDbHelper db = new LaunchDbHelper(app);
        int count = db.queryLaunch(pkg).getLaunchCount();
        db.close();
        return count;
    }

    private void count() {
        // Each call builds a new service instance and runs one start command, which is one
        // counting pass.
        Robolectric.buildService(StatisticService.class).create().startCommand(0, 1);
    }

    private <T extends Activity> T open(Class<T> expected) {
        // Taking the next started intent and building the activity from it keeps the extras the
        // app put on that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The 2000 px height leaves room for every list row to be laid out, so getChildAt can reach
     * all of them.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    @Test
    public void usagePopupListsInstalledWatchedAppsByLaunches() {
        install("com.whatsapp", "WhatsApp");
        install("com.facebook.orca", "Messenger");
        install("org.telegram.messenger", "Telegram");
        long t = installedMinuteAgo();
        events("com.whatsapp", t, 1);
        events("com.facebook.orca", t + 10, 3);
        events("org.telegram.messenger", t + 20, 2);
        // The fourth package is never installed, so its 5 events must not appear in the list.
        events("com.viber.voip", t + 30, 5);
        count();

        StatisticResultActivity.start(app, 48);
        StatisticResultActivity popup = open(StatisticResultActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        layout(list);
        // Five items: the ad row, the chart row and the three installed apps.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.ad_container) != null);
        assertTrue(((ViewGroup) list.getChildAt(1)).getChildAt(0) instanceof Chart);
        // Rows follow descending launch counts 3, 2, 1, not the order the events were added.
        String[][] rows = {{"Messenger", "3"}, {"Telegram", "2"}, {"WhatsApp", "1"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i + 2), R.id.app_name));
            assertEquals(rows[i][1], text(list.getChildAt(i + 2), R.id.launch_count));
        }

        StatisticResultActivity.start(app, 48);
        Intent again = shadowOf(app).getNextStartedActivity();
        // A second start while the popup is open builds an activity that finishes right away in
        // create.
        assertTrue(Robolectric.buildActivity(StatisticResultActivity.class, again).create().get().isFinishing());

        // Back from the popup must start StatisticActivity.
        popup.onBackPressed();
        open(StatisticActivity.class);
    }

    @Test
    public void countingAddsOnlyEventsSinceTheLastRun() throws Exception {
        long t = installedMinuteAgo();
        // These four events fall before the install time and are not counted.
        events("com.whatsapp", t - 100, 4);
        events("com.whatsapp", t + 1, 2);
        count();
        // Only the two events at t + 1 and t + 2 count.
        assertEquals(2, launches("com.whatsapp"));

        // The pause puts the new event after the first run's end, so the second pass finds exactly
        // one new event.
        Thread.sleep(5);
        events("com.whatsapp", System.currentTimeMillis() - 2, 1);
        count();
        // Counts add up across runs: 2 stored plus 1 new gives 3.
        assertEquals(3, launches("com.whatsapp"));
    }

    @Test
    public void mainScreenShowsChartAndNavigates() {
        install("com.whatsapp", "WhatsApp");
        StatisticActivity main = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        Chart chart = main.findViewById(R.id.chart);
        layout(main.getWindow().getDecorView());
        assertTrue(chart.isShown());
        // Drawing runs the chart's draw code; only the absence of an exception is checked.
        chart.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
        assertTrue(main.findViewById(R.id.tab_statistics).isSelected());

        main.findViewById(R.id.tab_sites).performClick();
        FreeAppNavigationActivity sites = open(FreeAppNavigationActivity.class);
        assertTrue(sites.findViewById(R.id.tab_sites).isSelected());
        sites.findViewById(R.id.tab_statistics).performClick();
        open(StatisticActivity.class);

        // The settings item is clicked on the sites screen, which must open AboutActivity.
        shadowOf(sites).clickMenuItem(R.id.settings);
        AboutActivity about = open(AboutActivity.class);
        assertEquals("Version 1.0", text(about.getWindow().getDecorView(), R.id.app_version));
    }

    @Test
    public void launchStartsServiceKeepsInstallTimeAndSplashWaitsForUnlock() {
        // Application creation must have already started SupportService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SupportService.class.getName(), service.getComponent().getClassName());
        long installed = AppConfig.getInstallTime(app);
        assertTrue(installed > 0);
        ((App) app).onCreate();
        assertEquals(installed, AppConfig.getInstallTime(app));

        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0", text(splash.getWindow().getDecorView(), R.id.app_version));
        // While the keyguard is locked, five seconds pass with no new screen started.
        idle(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(keyguard).setKeyguardLocked(false);
        // After unlocking, the splash must start the main screen within two seconds and finish
        // itself.
        idle(Duration.ofSeconds(2));
        open(StatisticActivity.class);
        assertTrue(splash.isFinishing());

        assertEquals(0, AppConfig.getUnlockTime(app));
        // Only a splash opened with the "source" extra set to "toolbar" stores an unlock time; the
        // earlier plain launch left it at 0.
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("source", "toolbar")).setup();
        assertTrue(AppConfig.getUnlockTime(app) > 0);
    }

    @Test
    public void sitesGridOpensSiteInWebView() {
        FreeAppNavigationActivity sites = Robolectric.buildActivity(FreeAppNavigationActivity.class).setup().get();
        GridView grid = sites.findViewById(R.id.web_app_grid);
        ListAdapter adapter = grid.getAdapter();
        // The grid holds 48 sites, with fixed first and last names.
        assertEquals(48, adapter.getCount());
        assertEquals("Facebook", text(adapter.getView(0, null, grid), R.id.app_name));
        assertEquals("Meetup", text(adapter.getView(47, null, grid), R.id.app_name));
        // Cells 24 and 33 are checked by the resource id each logo drawable was created from.
        for (int[] cell : new int[][]{{24, R.mipmap.fp_mocospace}, {33, R.mipmap.fp_fandango}}) {
            ImageView logo = adapter.getView(cell[0], null, grid).findViewById(R.id.logo);
            assertEquals(cell[1], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }

        adapter.getView(1, null, grid).performClick();
        FreeAppActivity page = open(FreeAppActivity.class);
        WebView web = page.findViewById(R.id.web_app);
        assertEquals("https://twitter.com/login", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the page view loads the link itself, which the last loaded URL then
        // shows.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://twitter.com/home"));
        assertEquals("https://twitter.com/home", shadowOf(web).getLastLoadedUrl());
        // A mailto link is not taken over, and the loaded page stays the same.
        assertFalse(client.shouldOverrideUrlLoading(web, "mailto:a@b.c"));
        assertEquals("https://twitter.com/home", shadowOf(web).getLastLoadedUrl());

        // The up button finishes the page screen.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
