/*
 * Reads one string value by key from the EagleSDK parameters.
 */
package com.zenvovia.proxy.help;

import com.dalrerio.mixsdk.sdk.EagleSDK;

public class SdkConfig {

    public static String getConfig(String key) {
        return EagleSDK.getInstance().getSDKParams().getString(key);
    }
}
