package com.dalrerio.mixsdk.sdk.other;

import com.dalrerio.mixsdk.sdk.EagleSDK;

/**
 * Events raised by the SDK's plugins; a caller may register a subclass.
 */
public class EagleEvent {

    public void onLogout() {
        // EagleSDK drops this call when no listener is set.
        EagleSDK.getInstance().onLogout();
    }
}
