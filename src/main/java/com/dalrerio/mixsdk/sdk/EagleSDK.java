/*
 * Central singleton the game talks to: on first use it loads the SDK settings, then it keeps the
 * current game activity and forwards results to the one SDKListener the game sets. Results
 * reported while no listener is set are dropped. Resume and pause of the stored activity reach the
 * channel callback through the application's lifecycle callbacks, which setContext registers.
 * setContext must come before runOnMainThread, which uses the stored activity directly.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalrerio.mixsdk.sdk.base.BaseChannelSDK;
import com.zenvovia.proxy.SdkManager;
import com.thinkfly.star.CloudLadderApplication;

/**
 * SDK core singleton: holds the game activity and the SDK params, and reports results to the
 * listener the game sets.
 */
public class EagleSDK implements Application.ActivityLifecycleCallbacks {

    public interface SDKListener {
        void onResult(int code, String msg);

        void onLoginResult(String data);

        void onSwitchAccount(String data);

        void onLogout();
    }

    private static EagleSDK instance;
    private final SDKParams sdkParams;
    private Activity context;
    private SDKListener listener;
    private BaseChannelSDK activityCallback;

    /**
     * Reads sdk_config.properties through the application instance, so the file is read once, at
     * the first getInstance call.
     */
    private EagleSDK() {
        sdkParams = new SDKParams(CloudLadderApplication.getInstance());
    }

    public static EagleSDK getInstance() {
        if (instance == null) {
            instance = new EagleSDK();
        }
        return instance;
    }

    /**
     * The activity's resume and pause are handed on to the activity callback.
     */
    public void setContext(Activity activity) {
        context = activity;
        // Unregistering first keeps this object registered only once, so a second setContext call
        // doesn't make each resume arrive twice; removing a callback that isn't registered has no
        // effect.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getAppID() {
        // getInt parses the value, so a missing or non-numeric xGameID throws
        // NumberFormatException.
        return sdkParams.getInt("xGameID");
    }

    public void setSDKListener(SDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(BaseChannelSDK callback) {
        activityCallback = callback;
    }

    public void onResult(int code, String msg) {
        if (listener != null)
            listener.onResult(code, msg);
    }

    public void onLoginResult(String data) {
        if (listener != null)
            listener.onLoginResult(data);
    }

    public void onSwitchAccount(String data) {
        if (listener != null)
            listener.onSwitchAccount(data);
    }

    public void onLogout() {
        if (listener != null)
            listener.onLogout();
    }

    public void onPayFail(String msg) {
        // Pay failures go to SdkManager's listener, not to the SDKListener set here.
        SdkManager.getSdk().getSdkListener().onPayFail(msg);
    }

    public void exitGame() {
        // Does nothing when no activity has been stored yet.
        if (context != null)
            context.finish();
    }

    public void runOnMainThread(Runnable runnable) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
        // there.
        context.runOnUiThread(runnable);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Compares by identity, so lifecycle events from any other activity are ignored.
        if (activity == context && activityCallback != null)
            activityCallback.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == context && activityCallback != null)
            activityCallback.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
