package com.app.social.messenger.plus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.social.messenger.plus.ads.internal.service.AdCacheService;

public class FreeAppActivity extends BaseActivity {

    private FrameLayout adContainer;

    /**
     * Only extra_url is read by this activity. The label and logo are passed along in the same
     * intent.
     */
    public static void launch(Context context, String url, String appLabel, int logoResId) {
        Intent intent = new Intent(context, FreeAppActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_applabel", appLabel);
        intent.putExtra("extra_logo", logoResId);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // The home button finishes the activity, and the event is still passed to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_free_app2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = findViewById(R.id.ad_container);

        WebView webView = findViewById(R.id.web_app);
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setAllowContentAccess(false);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(FreeAppActivity.this, "Failed to open web page", Toast.LENGTH_SHORT).show();
            }

            // http and https links load inside this same WebView and report the link as handled.
            // An empty URL or any other scheme falls back to the default WebViewClient handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isSuccess = false;
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        isSuccess = true;
                    }
                }
                if (!isSuccess) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return isSuccess;
            }
        });
        Intent intent = getIntent();
        webView.loadUrl(intent.getStringExtra("extra_url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slot 37 is shown again on every resume. It is released in onDestroy before super.
        AdCacheService.showAd(37, adContainer);
    }

    @Override
    protected void onDestroy() {
        AdCacheService.releaseAd(37);
        super.onDestroy();
    }
}
