package com.app.social.messenger.plus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.common.AppUtils;
import com.app.social.messenger.plus.ads.internal.bean.LocationInfoBean;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.lock.KeyguardUtils;
import com.app.social.messenger.plus.ads.internal.lock.SupportService;
import com.app.social.messenger.plus.ads.internal.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private FrameLayout adContainer;
    private LocationInfoBean locationInfo;
    private String source;

    private long startTime;


    /**
     * Polls the lock state. After 60000 ms (60 s) from startTime it stops polling and opens the
     * statistic screen. While the keyguard is locked it re-checks every 200 ms. Once unlocked it
     * clears pending messages and moves on. A startTime of 0 disables the timeout.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long currentTime = System.currentTimeMillis();
            if (startTime != 0 && currentTime - startTime > 60000) {
                handler.removeCallbacksAndMessages(null);
                openStatisticScreen();
            } else {
                if (KeyguardUtils.isKeyguardLocked(getApplicationContext())) {
                    handler.sendEmptyMessageDelayed(1, 200);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    navigateNext();
                }
            }
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        source = intent.getStringExtra("source");
        if ("toolbar".equals(source)) {
            AppConfig.setUnlockTime(getApplicationContext(), System.currentTimeMillis());
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        locationInfo = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("country", locationInfo.getCountry());
        MobclickAgent.onEvent(this, "entry_startup_activity_count", map);
        source = getIntent().getStringExtra("source");
        if ("toolbar".equals(source)) {
            AppConfig.setUnlockTime(getApplicationContext(), System.currentTimeMillis());
        }
        // A restored state that carries the marker written in onSaveInstanceState skips straight
        // to the statistic screen.
        if (savedInstanceState != null) {
            String key = savedInstanceState.getString("k78jb3u76en");
            if (!TextUtils.isEmpty(key) && key.equals("jgiu3bgfrtdfg")) {
                openStatisticScreen();
            }
        }

        TextView appVersion = findViewById(R.id.app_version);
        appVersion.setText(AppUtils.getVersionName());
        startSplash();


    }

    @Override
    public void onResume() {
        super.onResume();
        // adContainer is assigned in startSplash, which onCreate runs before onResume.
        AdCacheService.showAd(34, adContainer);
        App.instance.trackScreen(TAG);
    }

    private void openStatisticScreen() {
        HashMap<String, String> map = new HashMap<>();
        map.put("country", locationInfo.getCountry());
        MobclickAgent.onEvent(this, "entry_startup_activity_appicon_count", map);
        Intent intentLock = new Intent(SplashActivity.this, StatisticActivity.class);
        startActivity(intentLock);
        finish();

    }

    private void startSplash() {
        adContainer = findViewById(R.id.ad_container);
        Intent intentRemoteConfig = new Intent(this, SupportService.class);
        // startSource is set before startService so the service sees the splash as the start
        // source.
        App.startSource = 1;
        startService(intentRemoteConfig);
        AdCacheService.preloadAd(7);
        AdCacheService.preloadAd(34);
        // The 60 s timeout in the handler counts from here, just before the first poll.
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessage(200);
    }

    private void navigateNext() {
        // Waits 1 s. isFinishing stops a second open after the activity has already finished. A
        // non-empty source skips the ad. A false return from loadAd opens the screen directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(source)) {
                        openStatisticScreen();
                    } else {
                        if (!AdCacheService.loadAd(7, getApplicationContext(), new AdManager.ClickListener() {
                            @Override
                            public void onClick() {
                                openStatisticScreen();
                            }
                        })) {
                            openStatisticScreen();
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("k78jb3u76en", "jgiu3bgfrtdfg");
    }

    @Override
    protected void onDestroy() {
        // Pending polls are removed before the field is nulled, so no queued message runs after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        AdCacheService.releaseAd(7);
        AdCacheService.releaseAd(34);
        super.onDestroy();
    }
}
