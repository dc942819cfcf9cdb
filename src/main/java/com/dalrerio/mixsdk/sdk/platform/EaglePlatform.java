/*
 * Lazily created singleton that hands out plugins by type code. Only type 14 is known; it returns
 * one shared AdPlugin made on the first request, and any other type, such as 3, gives null.
 */
package com.dalrerio.mixsdk.sdk.platform;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.plugin.AdPlugin;

/**
 * Gives the SDK's plugins by type.
 */
public class EaglePlatform {

    public static final int PLUGIN_TYPE_AD = 14;

    private static EaglePlatform instance;
    private AdPlugin adPlugin;

    public static EaglePlatform getInstance() {
        if (instance == null) {
            instance = new EaglePlatform();
        }
        return instance;
    }

    public IPlugin getPlugin(int type) {
        if (type != PLUGIN_TYPE_AD)
            return null;
        if (adPlugin == null)
            adPlugin = new AdPlugin();
        return adPlugin;
    }
}
