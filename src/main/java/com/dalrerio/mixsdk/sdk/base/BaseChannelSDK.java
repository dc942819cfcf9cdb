package com.dalrerio.mixsdk.sdk.base;

/**
 * Base of a channel SDK; EagleSDK calls these hooks when the game activity resumes and pauses.
 */
public abstract class BaseChannelSDK {

    /**
     * Empty by default, so a subclass overrides only the hooks it needs.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
