package com.app.social.messenger.plus.ads.internal.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.social.messenger.plus.R;
import com.app.social.messenger.plus.ads.internal.base.AdItem;
import com.app.social.messenger.plus.ads.internal.base.AdItemViewFactory;
import com.app.social.messenger.plus.ads.internal.holder2.InterstitialRenderer;
import com.app.social.messenger.plus.ads.internal.loader.AdManager;

/**
 * Shows full screen the view of the last native interstitial factory handed over by its holder.
 * Closing it reports the ad's close, which drops the ad from the pool and runs the slot's show
 * listener.
 */
public class InterstitialActivity extends Activity {

    private static AdItemViewFactory viewFactory;
    private static Context context;

    private AdItem ad;
    private boolean closed;

    public static void setViewFactory(AdItemViewFactory factory) {
        viewFactory = factory;
    }

    public static void setRenderer(InterstitialRenderer renderer) {
        viewFactory = renderer;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Started from the context the factory built its view with, or else from the given one.
     */
    public static void start(Context fallback) {
        Context starter = context != null ? context : fallback;
        Intent intent = new Intent(starter, InterstitialActivity.class);
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (viewFactory == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_interstitial);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        };
        // Looked up before the ad view is added; a close view of the ad's own layout closes too.
        findViewById(R.id.close).setOnClickListener(closeListener);
        ad = viewFactory.ad;
        View adView = viewFactory.createDefaultView();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        View adClose = adView.findViewById(R.id.close);
        if (adClose != null) {
            adClose.setOnClickListener(closeListener);
        }
        ViewGroup container = findViewById(R.id.ad_container);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (!closed) {
            closed = true;
            finish();
            AdManager.reportClose(ad);
        }
    }
}
