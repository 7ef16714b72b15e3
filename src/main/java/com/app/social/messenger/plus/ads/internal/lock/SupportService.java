/*
 * A started service that, on each start, reports its start source, reloads the bundled ad config
 * into AppConfig and the placement repository, and then starts StatisticService. Its two receivers
 * are registered in onCreate and removed in onDestroy, so they live exactly as long as the service
 * does. The unlock receiver brings the launch counts up to date before it opens the result screen.
 */
package com.app.social.messenger.plus.ads.internal.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.StatisticService;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.db.GgclBean;
import com.app.social.messenger.plus.ads.internal.plan.GgclRepository;
import com.app.social.messenger.plus.ads.internal.wifi.WifiReceiver;
import com.app.social.messenger.plus.statistic.StatisticResultActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies the bundled ad config on each start and, while it runs, holds the unlock and
 * connectivity receivers, which only run-time registration receives.
 */
public class SupportService extends Service {

    private BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 48 is the unlock position of the result screen, which shows the launches up to now.
            StatisticService.countLaunches(SupportService.this);
            StatisticResultActivity.start(SupportService.this, 48);
        }
    };

    private BroadcastReceiver wifiReceiver = new WifiReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_USER_PRESENT arrives once the user has got past the keyguard.
        registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HashMap<String, String> map = new HashMap<>();
        // The event carries whatever App.startSource holds at this moment, so it reflects the
        // latest starter.
        map.put("start_source", String.valueOf(App.startSource));
        MobclickAgent.onEvent(this, "support_service_start", map);
        applyConfig();
        // This runs after applyConfig, so each start also brings the launch counts up to date;
        // StatisticService stops itself when it is done.
        startService(new Intent(this, StatisticService.class));
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    /**
     * Stores the settings of R.raw.ad_config and replaces the placement rows with its own.
     */
    private void applyConfig() {
        try {
            // A missing key or a wrong type throws JSONException and ends the whole apply.
            // Settings saved before the failure stay, and the placement rows are replaced only
            // when every placement parsed.
            JSONObject config = new JSONObject(readConfig());
            AppConfig.saveRemoteSettings(this, config.getJSONObject("settings"));
            JSONArray placements = config.getJSONArray("placements");
            ArrayList<GgclBean> beans = new ArrayList<>();
            for (int i = 0; i < placements.length(); i++) {
                JSONObject placement = placements.getJSONObject(i);
                GgclBean bean = new GgclBean();
                bean.key = placement.getString("key");
                bean.position = placement.getInt("position");
                bean.partner = placement.getInt("partner");
                bean.style = placement.getInt("style");
                bean.tag = placement.getString("tag");
                bean.priority = placement.getInt("priority");
                beans.add(bean);
            }
            GgclRepository.replaceAll(beans);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    private String readConfig() throws IOException {
        InputStream in = getResources().openRawResource(R.raw.ad_config);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding only after all bytes are read keeps multi-byte UTF-8 characters intact
            // where they straddle a 4096-byte chunk border.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public void onDestroy() {
        // Both receivers were registered in onCreate, so these calls match them one for one.
        unregisterReceiver(unlockReceiver);
        unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }
}
