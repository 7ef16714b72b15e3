/*
 * Shows per-app launch counts as a list that starts with an ad row and a chart row; the screen is
 * reached through start() with an action code. A code of 48, also the default, selects ad slots 48
 * and 49 and the analytics label "unlock"; any other code selects 50 and 51 and "apkclean".
 * onCreate finishes at once if the screen was shown in the last ten seconds, the keyguard is
 * locked or the lock screen is showing. Otherwise it stamps the time and builds the list on a
 * later main-thread message. The in-list ad slot is released on destroy, and the exit slot is
 * loaded when the user leaves by Up or Back.
 */
package com.app.social.messenger.plus.statistic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.social.messenger.plus.BaseActivity;
import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.StatisticActivity;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.internal.bean.LocationInfoBean;
import com.app.social.messenger.plus.ads.internal.lock.KeyguardUtils;
import com.app.social.messenger.plus.ads.internal.lock.LockScreenManager;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;
import com.app.social.messenger.plus.ads.internal.service.AdCacheService;
import com.app.social.messenger.plus.model.LaunchRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticResultActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PackageManager packageManager;

    private int position = 48;

    /**
     * A context that is not an Activity, such as a service or receiver, needs a new task to start
     * the activity.
     */
    public static void start(Context context, int action) {
        Intent intent = new Intent(context, StatisticResultActivity.class);
        intent.putExtra("position", action);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only 48 is tested for; an action of 0, for example, picks the 50/51 pair.
        position = getIntent().getIntExtra("position", 48);
        // Preloading happens before the early-exit check, so the slots are requested even when the
        // activity finishes immediately. onDestroy still releases 48 or 50 in that case.
        if(position == 48){
            AdCacheService.preloadAd(48);
            AdCacheService.preloadAd(49);
        }else{
            AdCacheService.preloadAd(50);
            AdCacheService.preloadAd(51);
        }
        Context applicationContext = getApplicationContext();
        long lockShowTime = AppConfig.getUnlockTime(applicationContext);
        // For example, if the last stamp was 4000 ms ago, 4000 < 10000 and the screen closes. The
        // return skips setContentView, so no views exist in that case.
        if(System.currentTimeMillis() - lockShowTime < 10 *1000 || KeyguardUtils.isKeyguardLocked(applicationContext) || LockScreenManager.isShowing){
            finish();
            return;
        }
        // Stamping the time now makes any further start within ten seconds close itself.
        AppConfig.setUnlockTime(applicationContext, System.currentTimeMillis());
        AppConfig.setLastUnlockShowTime(applicationContext, System.currentTimeMillis());

        setContentView(R.layout.activity_statistic_result);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.usage_statistics);

        packageManager = getPackageManager();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Posted to the main looper, so the usage query and the adapter setup run after onCreate
        // returns, still on the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setupAdapter();
            }
        });
        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("country", locationInfoBean.getCountry());
        map.put("position", position == 48 ? "unlock":"apkclean");
        MobclickAgent.onEvent(this, "enter_" + this.getClass().getSimpleName() + "_activity_count", map);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts StatisticActivity before finishing. The exit ad is loaded with the
                // application context, which stays usable after the finish.
                startActivity(new Intent(this, StatisticActivity.class));
                finish();
                loadExitAd();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The statistics screen is started before super finishes this one.
        startActivity(new Intent(this, StatisticActivity.class));
        super.onBackPressed();
        loadExitAd();
    }

    private void setupAdapter() {
        final ArrayList<LaunchRecord> apps = UsageStatsHelper.getWatchingApps(getApplicationContext());

        if (recyclerView != null) {
            // Row 0 shows an ad, row 1 the chart, the rest one app each
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == 0) {
                        // This position is the activity's ad-slot code, not a row index.
                        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_result_ad, parent, false), position);
                    } else if (viewType == 1) {
                        return new ChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_result_chart, parent, false));
                    } else {
                        return new AppUsageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_result_usage, parent, false), packageManager);
                    }
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    final int viewType = getItemViewType(position);
                    if (viewType == 0) {
                        ((AdViewHolder) holder).showAd();
                    } else if (viewType != 1) {
                        ((AppUsageViewHolder) holder).bind(apps.get(position-2));
                    }
                }

                @Override
                public int getItemCount() {
                    // With no watched apps, only the ad row and the chart row appear.
                    return apps.size() + 2;
                }

                @Override
                public int getItemViewType(int position) {
                    if (position == 0) {
                        return 0;
                    } else if (position == 1) {
                        return 1;
                    }
                    return 2;
                }

            });
        }
    }

    public static class ChartViewHolder extends RecyclerView.ViewHolder {
        public ChartViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows slot 48 or 50 into its container each time row 0 is bound, so a rebind shows the ad
     * again.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;
        private final int position;

        public AdViewHolder(View itemView, int position) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_container);
            this.position = position;
        }

        public void showAd() {
            if(position == 48){
                AdCacheService.showAd(48, adContainer);
            }else{
                AdCacheService.showAd(50, adContainer);
            }
        }
    }

    public static class AppUsageViewHolder extends RecyclerView.ViewHolder {
        private final PackageManager packageManager;
        View itemView;
        ImageView logo;
        TextView appName;
        TextView launchCount;

        public AppUsageViewHolder(View itemView, PackageManager packageManager) {
            super(itemView);
            this.itemView = itemView;
            this.logo = itemView.findViewById(R.id.logo);
            this.appName = itemView.findViewById(R.id.app_name);
            this.launchCount = itemView.findViewById(R.id.launch_count);
            this.packageManager = packageManager;
        }

        void bind(LaunchRecord launchRecord) {
            try {
                ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(launchRecord.getPackageName(), PackageManager.GET_META_DATA);
                this.appName.setText(this.packageManager.getApplicationLabel(applicationInfo));
                Drawable icon = this.packageManager.getApplicationIcon(applicationInfo);
                this.logo.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                this.appName.setText(launchRecord.getPackageName());
                this.logo.setImageDrawable(null);
            }
            this.launchCount.setText(launchRecord.getLaunchCount()+"");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only the in-list slot is released here. The exit slot 49 or 51 is loaded after the
        // finish and released only through its click listener.
        if(position == 48){
            AdCacheService.releaseAd(48);
        }else{
            AdCacheService.releaseAd(50);
        }
        super.onDestroy();
    }

    /**
     * Slot 49 pairs with 48 and slot 51 with 50; after a click the used ad is released and a
     * replacement is preloaded.
     */
    private void loadExitAd() {
        if(position == 48){
            AdCacheService.loadAd(49, getApplicationContext(), new AdManager.ClickListener() {
                @Override
                public void onClick() {
                    AdCacheService.releaseAd(49);
                    AdCacheService.preloadAd(49);
                }
            });
        }else{
            AdCacheService.loadAd(51, getApplicationContext(), new AdManager.ClickListener() {
                @Override
                public void onClick() {
                    AdCacheService.releaseAd(51);
                    AdCacheService.preloadAd(51);
                }
            });
        }
    }
}
