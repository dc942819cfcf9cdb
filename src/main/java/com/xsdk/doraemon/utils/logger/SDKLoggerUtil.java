/*
 * Shared logger that writes info messages to the Android log under the tag "XSDK".
 */
package com.xsdk.doraemon.utils.logger;

import android.util.Log;

public class SDKLoggerUtil {

    private static final SDKLoggerUtil logger = new SDKLoggerUtil();

    public static SDKLoggerUtil getLogger() {
        return logger;
    }

    public void i(String msg) {
        Log.i("XSDK", msg);
    }
}
