/*
 * Shows the connected network's name and a live download-speed readout with an ad below it; this
 * is the screen WifiReceiver opens. onCreate preloads ad slots 12 and 27, fills in the name from
 * the "wifi_name" extra and starts speedUpdater. speedUpdater reschedules itself every second on
 * the main-thread handler until onDestroy removes it. Slot 12 is shown on each resume and released
 * on destroy, and slot 27 is loaded on destroy when the remote switch allows it.
 */
package com.app.social.messenger.plus.ads.internal.wifi;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.social.messenger.plus.BaseActivity;
import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.external.adstats.AdLogger;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.bean.LocationInfoBean;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WifiActivity extends BaseActivity {

    private final String tag = getClass().getSimpleName();

    private ViewGroup adContainer;
    private TextView speedText;
    private Handler handler;
    /**
     * Zero until the first tick, so the first reading divides the whole byte count by the epoch
     * milliseconds and shows a rate near zero.
     */
    private long lastRxBytes = 0;
    private long lastTimeMillis = 0;
    // Refreshes the shown download speed once per second
    private Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            long rxBytes = getRxBytes();
            long nowTimeMillis = System.currentTimeMillis();
            // Bytes per second is the byte delta times 1000 over the elapsed milliseconds; for
            // example, 250000 bytes over 1000 ms gives 250000, shown through formatFileSize plus
            // "/s". Two ticks in the same millisecond divide by the clock value instead of by
            // zero, which avoids an ArithmeticException.
            long speed = (rxBytes - lastRxBytes) * 1000 / (
                    nowTimeMillis == lastTimeMillis ? nowTimeMillis : nowTimeMillis - lastTimeMillis);
            speedText.setText(Formatter.formatFileSize(getApplicationContext(), speed)+"/s");
            lastTimeMillis = nowTimeMillis;
            lastRxBytes = rxBytes;
            handler.postDelayed(speedUpdater, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.preloadAd(12);
        AdCacheService.preloadAd(27);
        setContentView(R.layout.activity_wifi);

        String extra = getIntent().getStringExtra("wifi_name");

        TextView wifiName = findViewById(R.id.tv_number);
        wifiName.setText(extra);

        adContainer = findViewById(R.id.ad_container);
        speedText = findViewById(R.id.tv_body);

        // Created on the main thread, so the updater runs there and may touch speedText.
        handler = new Handler();
        handler.post(speedUpdater);

        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("country", locationInfoBean.getCountry());
        MobclickAgent.onEvent(this, "enter_" + getClass().getSimpleName() + "_activity_count", map);
    }

    public void close(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so slot 12 is shown again after the user returns from another
        // screen.
        AdCacheService.showAd(12, adContainer);
    }

    @Override
    protected void onDestroy() {
        // The ad load uses the application context because the activity is going away. Removing
        // the callbacks here ends the one-second loop, which would otherwise keep reposting itself
        // after destruction.
        loadWifiAd();
        AdCacheService.releaseAd(12);
        handler.removeCallbacks(speedUpdater);
        super.onDestroy();
    }

    // Total received bytes, or 0 where per-uid traffic stats are unsupported
    private long getRxBytes() {
        // The support check uses this app's uid, but the value returned is the device-wide total
        // from getTotalRxBytes.
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes());
    }

    private void loadWifiAd() {
        Context context = getApplicationContext();
        boolean adOpen = AppConfig.isWifiAdOpen(context);
        AdLogger.logError(tag, " remote_wifi_ad " + (adOpen ? "open" : "close"));
        if (adOpen) {
            AdCacheService.loadAd(27, context, new AdManager.ClickListener() {
                @Override
                public void onClick() {
                    // After a click the used slot-27 ad is released and a fresh one is preloaded
                    // for the next load.
                    AdCacheService.releaseAd(27);
                    AdCacheService.preloadAd(27);
                }
            });
        }
    }
}
