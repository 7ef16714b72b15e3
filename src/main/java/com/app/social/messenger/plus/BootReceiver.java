package com.app.social.messenger.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.social.messenger.plus.ads.ServiceConstants;
import com.app.social.messenger.plus.ads.internal.lock.SupportService;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // startSource is 3 for the support-service action and 2 for any other broadcast. The
        // service is started in both cases.
        if (intent.getAction().equals(ServiceConstants.startSupportServiceAction)) {
            App.startSource = 3;
        } else {
            App.startSource = 2;
        }
        Intent intentRemoteConfig = new Intent(context, SupportService.class);
        context.startService(intentRemoteConfig);
    }
}
