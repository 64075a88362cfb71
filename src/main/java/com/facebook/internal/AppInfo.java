/*
 * Reads the app's version name through the package manager, using the statically stored
 * application context. A missing context and a failed package lookup both give null rather than
 * throwing.
 */
package com.facebook.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zensalor.app.Ghrinine_BrowserApplication_GG;

/**
 * Facts about the app that the crash reports carry.
 */
public class AppInfo {

    /**
     * The app's version name, or null when the application context isn't set yet.
     */
    public static String getAppVersion() {
        Context context = Ghrinine_BrowserApplication_GG.appContext;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
