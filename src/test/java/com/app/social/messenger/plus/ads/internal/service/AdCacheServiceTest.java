/*
 * Drives AdCacheService's static preload, show and load calls for several ad slots. It checks
 * which ad object ends up on screen, which analytics events are counted and how often close
 * callbacks fire. setUp resets the static database, pool and listener fields and installs a fresh
 * AdManager as the service's manager, so listeners set here see its loads. It also starts
 * SupportService to apply the bundled config. preload registers a listener that records each
 * slot's ad, then polls the main looper until that ad arrives.
 */
package com.app.social.messenger.plus.ads.internal.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.internal.act.InterstitialActivity;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdSource;
import com.app.social.messenger.plus.ads.internal.binding.AdRefreshGate;
import com.app.social.messenger.plus.ads.internal.db.OrmDBHelper;
import com.app.social.messenger.plus.ads.internal.holder.FbInterstitialAd;
import com.app.social.messenger.plus.ads.internal.holder.MopubInterstitialAd;
import com.app.social.messenger.plus.ads.internal.holder.NativeAd2;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.loader.AdPool;
import com.app.social.messenger.plus.ads.internal.lock.SupportService;
import com.app.social.messenger.plus.ads.internal.plan.GgclRepository;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screens' ad slots through AdCacheService, with the bundled config applied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdCacheServiceTest.Events.class, instrumentedPackages = "com.umeng.analytics")
public class AdCacheServiceTest {

    /** Keeps the ids of the analytics events the app sends. */
    @Implements(MobclickAgent.class)
    public static class Events {
        /**
         * The list is static because the shadowed method is static; setUp clears it so each test
         * sees only its own events.
         */
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> map) {
            sent.add(id);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SparseArray<AdItem> loaded = new SparseArray<>();
    private AdManager manager;
    private int closes;

    @Before
    public void setUp() throws Exception {
        ((AtomicInteger) field(OrmDBHelper.class, "usageCounter").get(null)).set(0);
        field(OrmDBHelper.class, "helper").set(null, null);
        field(AdManager.class, "pool").set(null, new AdPool());
        // The three listener arrays are static on AdManager, and fresh ones drop any listeners
        // left by earlier tests.
        for (String listeners : new String[]{"showListeners", "clickListeners", "impressionListeners"}) {
            field(AdManager.class, listeners).set(null, new SparseArray<>());
        }
        Events.sent.clear();
        manager = new AdManager(app);
        field(AdCacheService.class, "adManager").set(null, manager);
        Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
    }

    @Test
    public void bannerSlotShowsThePreloadedAd() throws Exception {
        preload(36);
        FrameLayout container = new FrameLayout(app);
        AdCacheService.showAd(36, container);
        // It is the same data object as the preloaded item, so showAd placed the pooled ad rather
        // than loading another.
        assertSame(loaded.get(36).getData(), shownAd(container));
        assertTrue(Events.sent.contains("ad_show_count"));
        assertFalse(Events.sent.contains("ad_click_count"));
    }

    @Test
    public void bannerSlotNobodyPreloadedFillsOnShowAd() throws Exception {
        FrameLayout container = new FrameLayout(app);
        // Slot 37 is never preloaded, so showAd must start a load itself, and the container gets a
        // child only after that load answers.
        AdCacheService.showAd(37, container);
        assertTrue(waitFor(() -> container.getChildCount() > 0));
        assertTrue(shownAd(container) instanceof AdView);
    }

    @Test
    public void kukluNativeSlotShownAndPreloadedAgainGetsANewAd() throws Exception {
        preload(48);
        AdItem shown = loaded.get(48);
        FrameLayout container = new FrameLayout(app);
        AdCacheService.showAd(48, container);
        assertFalse(Events.sent.contains("ad_click_count"));
        ((View) shownAd(container)).performClick();
        assertTrue(Events.sent.contains("ad_click_count"));
        // The old ad is removed first, so the waitFor inside preload waits for a new callback
        // instead of seeing the old ad.
        loaded.remove(48);
        preload(48);
        // The shown ad is not handed out again; the new one is what fetchAd now returns.
        assertNotSame(shown, loaded.get(48));
        assertSame(loaded.get(48), manager.fetchAd(48));
    }

    @Test
    public void interstitialSlotShowsANetworkInterstitialAndCallsBackOnceOnClose() throws Exception {
        // Before any preload no ad is ready, so loadAd returns false.
        assertFalse(AdCacheService.loadAd(7, app, this::onClosed));
        preload(7);
        assertTrue(loaded.get(7) instanceof FbInterstitialAd);
        assertTrue(AdCacheService.loadAd(7, app, this::onClosed));
        // The close callback is posted to the main looper rather than called inside loadAd, so it
        // runs only after idling, and exactly once.
        assertEquals(0, closes);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mopubInterstitialCountsItsShowAndDismissalAndCallsBackOnce() throws Exception {
        preload(49);
        assertTrue(loaded.get(49) instanceof MopubInterstitialAd);
        assertTrue(AdCacheService.loadAd(49, app, this::onClosed));
        // Unlike slot 7's interstitial, this one calls back before loadAd returns, with no looper
        // idle.
        assertEquals(1, closes);
        assertTrue(Events.sent.contains("ad_show_count"));
        assertTrue(Events.sent.contains("ad_dismiss_count"));
        assertFalse(Events.sent.contains("ad_click_count"));
    }

    @Test
    public void interstitialSlotShowsANativeInterstitialInItsActivity() throws Exception {
        // Facebook's error 1002 gates its sources, so slot 7 falls through to the KuKlu interstitial.
        AdRefreshGate.markRefreshed(app);
        preload(7);
        assertTrue(loaded.get(7) instanceof NativeAd2);
        assertTrue(AdCacheService.loadAd(7, app, this::onClosed));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_ad_title);
        // The title holds the source name, which ties the screen to the pooled ad.
        assertTrue(title.getText().toString().contains(loaded.get(7).getSource().getName()));
        // After a close click and a back press the callback count still reaches only 1, and a
        // second loadAd finds no ad left for the slot.
        activity.findViewById(R.id.close).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, closes);
        assertFalse(AdCacheService.loadAd(7, app, this::onClosed));
    }

    @Test
    public void slotWhoseFirstSourceHasNoTagLoadsFromTheNext() throws Exception {
        List<AdSource> sources = GgclRepository.fetchAdItems(27);
        // The first source of slot 27 has no name, so preload must go past it to the second
        // source.
        assertEquals("", sources.get(0).getName());
        preload(27);
        assertEquals(sources.get(1), loaded.get(27).getSource());
    }

    private void onClosed() {
        closes++;
    }

    private void preload(int type) throws Exception {
        manager.setLoadListener(type, ad -> loaded.put(type, ad));
        AdCacheService.preloadAd(type);
        // The test fails if nothing arrives within 150 rounds, about three seconds of sleeps.
        assertTrue(waitFor(() -> loaded.get(type) != null));
    }

    private static Object shownAd(ViewGroup container) {
        // Shown views sit as the first child of the R.id.ad_container view inside the given
        // container.
        return ((ViewGroup) container.findViewById(R.id.ad_container)).getChildAt(0);
    }

    private static boolean waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        // Opens a private field for reading and writing; static fields are then used with a null
        // receiver.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
