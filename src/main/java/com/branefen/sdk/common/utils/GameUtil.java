/*
 * Reads facts about the running app and the device from the package manager and Build. The two
 * version lookups share getPackageInfo, which turns a missing package into null, so callers get 0
 * or an empty string instead of an exception.
 */
package com.branefen.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class GameUtil {

    public static String getGameName(Context context) {
        // loadLabel gives the app's display label and falls back to the package name when no label
        // is set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getGameBundle(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A lookup failure yields 0, which can't be told apart from a real version code of 0.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask for only the basic package record, which is enough for the version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
