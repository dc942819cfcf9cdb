/*
 * Posts a real-name binding result, with its state and message, to SDKEventBus under event code 9.
 */
package com.branefen.sdk.common.callback;

import com.xsdk.doraemon.event.SDKEventBus;

public class SDKCallBackUtil {

    public static final int EVENT_BIND_CERTIFICATION = 9;

    public static void onBindCertificationResult(int state, String message) {
        SDKEventBus.getDefault().post(EVENT_BIND_CERTIFICATION, state, message);
    }
}
