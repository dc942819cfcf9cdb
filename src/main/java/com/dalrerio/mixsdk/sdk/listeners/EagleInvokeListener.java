package com.dalrerio.mixsdk.sdk.listeners;

import java.util.Map;

/**
 * Result of an extension function called through invoke.
 */
public interface EagleInvokeListener {

    interface CallbackListener {
    }

    /**
     * funcName names the called function in both outcomes.
     */
    void onSuccess(String funcName, Map<String, Object> result, CallbackListener listener);

    void onFailed(String funcName, String error);
}
