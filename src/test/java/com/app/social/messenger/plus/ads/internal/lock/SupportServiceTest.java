package com.app.social.messenger.plus.ads.internal.lock;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.social.messenger.plus.App;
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
        host.clearStartedServices();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootAndSupportActionStartTheServiceWithTheirSource() {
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
    public void unlockOpensTheResultScreenAtPosition48() {
        Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        broadcast(Intent.ACTION_USER_PRESENT);
        Intent next = host.getNextStartedActivity();
        assertEquals(StatisticResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(48, next.getIntExtra("position", 0));
    }
}
