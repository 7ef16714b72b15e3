/*
 * Shows the about screen with the app's version name in its text, and an up arrow that closes the
 * screen.
 */
package com.app.social.messenger.plus;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.app.social.messenger.plus.ads.external.common.AppUtils;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView appVersion = findViewById(R.id.app_version);
        // AppUtils.getVersionName reads AppContextHolder.appContext, so AdInitializer must have
        // run before this; an unreadable package info shows an empty version.
        appVersion.setText(getString(R.string.about_version, AppUtils.getVersionName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled above; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
