/*
 * Stand-in for the ad network's SDK: the callbacks of one ad; a caller overrides those it needs.
 */
package com.mixad.sdk.base;

public class ADListener {

    public void onAdShow() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdReady() {
    }

    public void onAdClick() {
    }

    public void onAdClosed() {
    }

    public void playStarted() {
    }

    public void playCompleted() {
    }

    public void playError(String msg) {
    }
}
