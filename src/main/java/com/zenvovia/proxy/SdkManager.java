package com.zenvovia.proxy;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.plugin.BuglyPluginImpl;
import com.zenvovia.proxy.impl.DefaultDrama;
import com.zenvovia.proxy.impl.DramaSdkImpl;

import java.util.Map;

/**
 * Entry of the SDK for the game: one drama, and crash reports started with it.
 */
public class SdkManager {

    private static final DramaSdkImpl sdk = new DramaSdkImpl();
    private static int sdkStatus = 0;

    public static void initSdk(Activity activity, boolean isRelease, String appid, Map<String, String> data, ISdkListener listener) {
        // The drama starts first. Crash reports then mark the device as a development device
        // unless isRelease.
        sdk.initSdk(activity, appid, data, listener);
        new BuglyPluginImpl(activity).setIsDevelopmentDevice(activity, !isRelease);
        // Set only after both calls return. If either throws, the status stays 0.
        sdkStatus = 1;
    }

    public static DefaultDrama getSdk() {
        return sdk;
    }

    /**
     * 0 before initSdk, 1 after.
     */
    public static int getSdkStatus() {
        return sdkStatus;
    }
}
