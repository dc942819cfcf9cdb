/*
 * Writes debug messages to Android's log under the tag EagleSDK.
 */
package com.dalrerio.mixsdk.sdk;

import android.util.Log;

public class ToastUtil {

    public static void logd(String msg) {
        Log.d("EagleSDK", msg);
    }
}
