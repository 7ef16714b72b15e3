/*
 * Checks SupportService's entry points on Robolectric: which broadcasts start it and with what
 * start source, and what its first start command writes into the ad and remote-settings config. It
 * also checks how an unlock turns recorded app launches into the result screen. Started services
 * and activities are read back from the ShadowApplication queue, so setUp empties that queue
 * first. Each broadcast is followed by idling the main looper, so the receivers have run before
 * the asserts.
 */
package com.app.social.messenger.plus.ads.internal.lock;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.StatisticService;
import com.app.social.messenger.plus.ads.ServiceConstants;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.plan.GgclRepository;
import com.app.social.messenger.plus.statistic.StatisticResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    private Application app;
    private ShadowApplication host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = shadowOf(app);
        // Without this, services started earlier in the same application would be returned first
        // by getNextStartedService.
        host.clearStartedServices();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, and idling it delivers the broadcast before the caller
        // checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootAndSupportActionStartTheServiceWithTheirSource() {
        // App.startSource is a static shared by all tests, so it is zeroed to show that each
        // broadcast sets its own value: 2 for boot and 3 for the support action.
        App.startSource = 0;
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(2, App.startSource);
        assertEquals(SupportService.class.getName(), host.getNextStartedService().getComponent().getClassName());
        broadcast(ServiceConstants.startSupportServiceAction);
        assertEquals(3, App.startSource);
        assertEquals(SupportService.class.getName(), host.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void startAppliesTheBundledConfigAndStartsStatisticService() {
        // One start command is enough to write the bundled config, and the calls below read it
        // back through GgclRepository and AppConfig.
        Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        ArrayList<AdSource> sources = GgclRepository.fetchAdItems(48);
        assertEquals(2, sources.size());
        assertEquals("kuklu_native_48", sources.get(0).getName());
        assertEquals(1, sources.get(0).getPlatform());
        assertEquals(3, sources.get(0).getPosition());
        assertEquals("100200300400500_4802", sources.get(1).getName());
        assertEquals(1, AppConfig.getRemoteIsobfState(app));
        assertTrue(AppConfig.isWifiServerOpen(app) && AppConfig.isWifiAdOpen(app));
        assertEquals(StatisticService.class.getName(), host.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void unlockOpensTheResultScreenAtPosition48WithTheLaunchesUpToNow() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        info.applicationInfo.nonLocalizedLabel = "WhatsApp";
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        Robolectric.buildService(StatisticService.class).create().startCommand(0, 1);
        // The 5 ms sleep makes the foreground event, stamped 2 ms before now, later than the
        // moment both services were started.
        Thread.sleep(5);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent("com.whatsapp", System.currentTimeMillis() - 2, UsageEvents.Event.MOVE_TO_FOREGROUND);
        broadcast(Intent.ACTION_USER_PRESENT);
        Intent next = host.getNextStartedActivity();
        assertEquals(StatisticResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(48, next.getIntExtra("position", 0));
        RecyclerView list = Robolectric.buildActivity(StatisticResultActivity.class, next).setup().get().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // The RecyclerView adds its row views only during layout, so it is measured and laid out
        // at 480 by 2000 pixels first. The row at child index 2 must then show a launch count of
        // 1, for the single foreground event.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals("1", ((TextView) list.getChildAt(2).findViewById(R.id.launch_count)).getText().toString());
    }
}
