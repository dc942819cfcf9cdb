package com.branefen.sdk.common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's settings for the account SDK, such as game_key.
 */
public class SDKConfig {

    private static final Map<String, String> gameConfig = new HashMap<>();

    /**
     * One shared map for the whole app; a second set for a key replaces the first, and an unset
     * key reads as null.
     */
    public static void setGameConfig(String key, String value) {
        gameConfig.put(key, value);
    }

    public static String getGameConfig(String key) {
        return gameConfig.get(key);
    }
}
