/*
 * Stores strings in the application's private "eagle_sdk" preferences. Missing keys read as "".
 * apply() makes a write visible to later reads at once and saves it to disk in the background.
 */
package com.dalrerio.mixsdk.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.thinkfly.star.CloudLadderApplication;

/**
 * Key-value store in the application's shared preferences.
 */
public class StoreUtils {

    /**
     * Looked up on every call through CloudLadderApplication.getInstance(), which stays null until
     * that application's onCreate has run.
     */
    private static SharedPreferences preferences() {
        return CloudLadderApplication.getInstance().getSharedPreferences("eagle_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
