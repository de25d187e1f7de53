/*
 * Reads the host app's package name, version name and version code once and caches them in a
 * process-wide singleton. If the package lookup throws, the fields fall back to "n/a" and -1.
 */
package com.alrirex.android.sdk._internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfo {
    private static AppInfo instance;
    public final String packageName;
    public final String versionName;
    public final int versionCode;

    private AppInfo(Context context) {
        PackageInfo info;
        try {
            PackageManager pm = context.getPackageManager();
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Throwable t) {
            info = null;
        }
        packageName = (info != null) ? info.packageName : "n/a";
        versionName = (info != null) ? info.versionName : "n/a";
        versionCode = (info != null) ? info.versionCode : -1;
    }

    /**
     * Synchronized so only one instance is ever built; the first caller's context is used and
     * later contexts are ignored.
     */
    public static synchronized AppInfo get(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }
}
