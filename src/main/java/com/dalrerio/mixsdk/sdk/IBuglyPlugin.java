/*
 * Declares the crash-report plugin contract: per-context scene tag and key-value user data, a user
 * id, posting of caught exceptions, a logger, a crash handler hook and an on/off switch. Every
 * user-data method takes a Context as well as its key or value.
 */
package com.dalrerio.mixsdk.sdk;

import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * Crash report plugin.
 */
public interface IBuglyPlugin {

    interface IBuglyLoger {
        void d(String tag, String msg);

        void v(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    /**
     * Both callbacks receive the same crash type, error type, message and stack; the first returns
     * a string map and the second a byte array.
     */
    interface ICrashHandler {
        Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);

        byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack);
    }

    /**
     * The scene tag is an int id, written and read per Context.
     */
    void setUserSceneTag(Context context, int userSceneTagId);

    int getUserSceneTagId(Context context);

    void putUserData(Context context, String key, String value);

    Set<String> getAllUserDataKeys(Context context);

    int getUserDatasSize(Context context);

    String removeUserData(Context context, String key);

    boolean containsUserDataKey(Context context, String key);

    void setIsDevelopmentDevice(Context context, boolean isDev);

    void setUserId(String userId);

    String getUserId();

    void postCatchedException(Throwable throwable);

    IBuglyLoger getBuglyLogger();

    void setCrashHandler(ICrashHandler handler);

    void enableBugly(boolean enable);
}
