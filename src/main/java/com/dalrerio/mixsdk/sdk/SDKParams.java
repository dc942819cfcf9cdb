/*
 * Loads key-value settings from a properties asset once per instance. If the file is missing or
 * can't be read, the error is printed and every lookup returns null.
 */
package com.dalrerio.mixsdk.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK settings, read from the app's assets file sdk_config.properties.
 */
public class SDKParams {
    private final Properties properties = new Properties();

    public SDKParams(Context context) {
        // Try-with-resources closes the asset stream whether loading succeeds or fails.
        try (InputStream in = context.getAssets().open("sdk_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public int getInt(String key) {
        // Integer.parseInt throws NumberFormatException for a missing key (null) or a value such
        // as "abc".
        return Integer.parseInt(getString(key));
    }
}
