/*
 * Checks the connectivity receiver that opens WifiActivity after a Wi-Fi connection, and the
 * screen itself: the network name, a download speed worked out from received bytes, and the exit
 * ad it shows on close. setUp starts SupportService for the bundled config, makes Wi-Fi the active
 * connected network with a known SSID, and empties the started-activity queue. connectivityChange
 * then sends the broadcast and steps the paused main looper to show that the screen opens 3000 ms
 * later, not sooner.
 */
package com.app.social.messenger.plus.ads.internal.wifi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.lock.SupportService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiReceiverTest.UidTrafficStats.class)
public class WifiReceiverTest {

    /** Per-uid stats supported, so the screen reads the total received bytes. */
    @Implements(TrafficStats.class)
    public static class UidTrafficStats extends ShadowTrafficStats {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return 0;
        }
    }

    private Application app;
    private ShadowApplication host;
    private ShadowLooper looper;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = shadowOf(app);
        looper = shadowOf(Looper.getMainLooper());
        Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiConnected();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        while (host.getNextStartedActivity() != null) ;
    }

    private void wifiConnected() {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent connectivityChange() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 2999 ms of looper time must open nothing and the last 1 ms must open the screen, which
        // pins the delay at exactly 3000 ms.
        looper.idleFor(Duration.ofMillis(2999));
        assertNull(host.getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(1));
        return host.getNextStartedActivity();
    }

    @Test
    public void wifiConnectionOpensTheScreenOnceAnInterval() {
        Intent next = connectivityChange();
        assertEquals(WifiActivity.class.getName(), next.getComponent().getClassName());
        // The extra keeps the SSID in double quotes, the way WifiInfo reports a UTF-8 network
        // name.
        assertEquals("\"HomeNet\"", next.getStringExtra("wifi_name"));
        // A second change straight after the first opens nothing, because it falls within the
        // interval.
        assertNull(connectivityChange());
    }

    @Test
    public void nothingOpensWithoutNetworkOrWithTheSwitchOff() throws Exception {
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(connectivityChange());
        // With wifi_server_open set to 0 in the remote settings, even a connected Wi-Fi network
        // opens nothing.
        AppConfig.saveRemoteSettings(app, new JSONObject("{\"wifi_server_open\":0}"));
        wifiConnected();
        assertNull(connectivityChange());
    }

    @Test
    public void screenShowsNameAndSpeedAndCloseShowsTheExitAd() throws Exception {
        ShadowTrafficStats.setTotalRxBytes(0);
        ActivityController<WifiActivity> controller = Robolectric.buildActivity(WifiActivity.class,
                new Intent(app, WifiActivity.class).putExtra("wifi_name", "HomeNet")).setup();
        WifiActivity activity = controller.get();
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        // The screen divides by its own real clock: 3000 bytes over an elapsed time in [from, to].
        long before = System.currentTimeMillis();
        // idleFor moves the looper's clock but not System.currentTimeMillis, so the test brackets
        // the real time around it.
        looper.idleFor(Duration.ofSeconds(1));
        long after = System.currentTimeMillis();
        ShadowTrafficStats.setTotalRxBytes(3000);
        // The 100 ms sleep makes from at least 100, so the loop below never divides by zero.
        Thread.sleep(100);
        long from = System.currentTimeMillis() - after;
        looper.idleFor(Duration.ofSeconds(1));
        long to = System.currentTimeMillis() - before;
        Set<String> speeds = new HashSet<>();
        // Every whole millisecond in [from, to] is a possible elapsed time. For 1500 ms the speed
        // is 3000 * 1000 / 1500 = 2000 bytes per second.
        for (long ms = from; ms <= to; ms++) {
            speeds.add(Formatter.formatFileSize(app, 3000 * 1000 / ms) + "/s");
        }
        assertTrue(speeds.contains(((TextView) activity.findViewById(R.id.tv_body)).getText().toString()));

        // The screen preloads slot 27; closing it shows that ad, which then leaves the pool.
        AdManager manager = new AdManager(app);
        // The pool is static, so a new manager sees the ad the screen preloaded. The loop polls
        // for up to 500 rounds of 10 ms.
        AdItem exitAd = null;
        for (int i = 0; i < 500 && exitAd == null; i++) {
            Thread.sleep(10);
            looper.idle();
            exitAd = manager.fetchAd(27);
        }
        assertNotNull(exitAd);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ad_container)).getParent();
        // The close control is the last child of the view that holds the ad container.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        looper.idle();
        // Once the screen is destroyed and the looper idles, fetchAd no longer returns the exit ad
        // that was shown.
        assertNotSame(exitAd, manager.fetchAd(27));
    }
}
