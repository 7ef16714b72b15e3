package com.app.social.messenger.plus.ads.external.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.social.messenger.plus.App;
import com.app.social.messenger.plus.ads.external.adstats.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    private static final List<String> installedPackages = new ArrayList<>();

    /**
     * Replaces the cached list with the package names installed now.
     */
    public static void cacheInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        synchronized (installedPackages) {
            installedPackages.clear();
            installedPackages.addAll(names);
        }
    }

    /**
     * The app's versionName, or an empty string when the package info cannot be read.
     */
    public static String getVersionName() {
        Context context = AppContextHolder.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the app runs under the package name of its own code.
     */
    public static boolean isPackageNameValid() {
        return App.class.getPackage().getName().equals(AppConfig.getAppPackageName(AppContextHolder.appContext));
    }
}
