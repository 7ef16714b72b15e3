/*
 * Base class for one request to an ad source, carrying the source and a priority that AdManager
 * sets to the slot type. Subclasses implement doRequest. requestIfAllowed runs it only when
 * shouldRequest allows, which it does by default. Results reach the caller through
 * AdRequestListener.
 */
package com.app.social.messenger.plus.ads.internal.base;

import android.content.Context;
import android.content.pm.AppCtx;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;
import com.app.social.messenger.plus.ads.external.util.StringUtils;

public abstract class AdRequest2 {

    protected int priority;
    protected AdSource adSource;

    public AdRequest2(AdSource source) {
        this.adSource = source;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public AdSource getSource() {
        return adSource;
    }

    public abstract void doRequest(Context context, AdRequestListener listener);

    /**
     * A request is valid only when its source has a non-empty name. AdManager logs invalid
     * requests and skips them.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(adSource.getName());
    }

    public long getRequestDelay() {
        return 0;
    }

    public void requestIfAllowed(Context context, AdRequestListener listener) {
        if (shouldRequest()) {
            doRequest(context, listener);
        }
    }

    public AppCtx getAppContext() {
        return App.appCtx;
    }

    public String getAppName() {
        return App.channel;
    }

    public boolean shouldRequest() {
        return true;
    }

    /**
     * True only when the remote flag read through AppConfig equals 1 and the app context's package
     * name matches the package name configured in AppConfig.
     */
    public boolean isMainProcess()
    {
        return (AppConfig.getRemoteIsobfState(App.appContext) == 1)
                && App.appCtx.getPn().equals(AppConfig.getAppPackageName(App.appContext));
    }
}
