/*
 * Gives the SDK parameters held by the EagleSDK singleton.
 */
package com.mix.app;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.SDKParams;

public class Config {

    public static SDKParams getConfig() {
        return EagleSDK.getInstance().getSDKParams();
    }
}
