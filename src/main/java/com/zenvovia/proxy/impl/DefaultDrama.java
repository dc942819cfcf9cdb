/*
 * Abstract base for the SDK implementation the game calls. Subclasses must supply init, account
 * switching, logout, exit, payment, extra data, the listener and the support check. Login and the
 * activity hooks can be overridden but by default do nothing or only log. The extension path
 * reports every function as unsupported, and the channel ID comes from the SDK parameters under
 * "Eagle_Channel".
 */
package com.zenvovia.proxy.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.branefen.sdk.common.utils.LogUtil;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.listeners.EagleInvokeListener;
import com.zenvovia.proxy.ISdkListener;
import com.zenvovia.proxy.help.SdkConfig;

import java.util.Map;

/**
 * The SDK as the game sees it. Lifecycle hooks do nothing and no extension function is supported
 * unless a drama says otherwise.
 */
public abstract class DefaultDrama {

    public abstract void initSdk(Activity activity, String appId, Map<String, String> data, ISdkListener listener);

    /**
     * Empty by default, so a drama that does not override it ignores login requests.
     */
    public void login(Activity activity) {
    }

    public abstract void switchLogin(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void exitSdk(Activity activity);

    public abstract void pay(Activity activity, PayParams data);

    public abstract void submitExtraData(UserExtraData data);

    public abstract ISdkListener getSdkListener();

    public abstract boolean isSupport(String method);

    public boolean isExtSupport(String funcName) {
        return false;
    }

    public void invoke(Activity activity, String funcName, Map<String, Object> params) {
        // Passes a null listener, so this form drops the failure without any report.
        invoke(activity, funcName, params, null);
    }

    public void invoke(Activity activity, String funcName, Map<String, Object> params, EagleInvokeListener listener) {
        // funcName "share" gives onFailed("share", "share not support"); without a listener the
        // call has no effect.
        if (listener != null)
            listener.onFailed(funcName, funcName + " not support");
    }

    public String getChannelId() {
        // Read on every call, so it follows the current SDK parameters.
        return SdkConfig.getConfig("Eagle_Channel");
    }

    public void onStart() {
        LogUtil.d("onStart");
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        LogUtil.d("onStop");
    }

    public void onDestroy() {
        LogUtil.d("onDestroy");
    }

    public void onRestart() {
        LogUtil.d("onRestart");
    }

    public void onNewIntent(Intent intent) {
        LogUtil.d("onNewIntent");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d("onConfigurationChanged");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Logs only the request code; the permissions and grant results are not looked at.
        LogUtil.d("onRequestPermissionsResult " + requestCode);
    }
}
