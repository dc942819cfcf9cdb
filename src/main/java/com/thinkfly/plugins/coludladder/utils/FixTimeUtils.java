package com.thinkfly.plugins.coludladder.utils;

/**
 * The clock the anti-addiction rules use; with no time server to correct it against, it is the
 * device clock.
 */
public class FixTimeUtils {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final FixTimeUtils instance = new FixTimeUtils();

    public static FixTimeUtils getInstance() {
        return instance;
    }

    public long getCurrentTimeMillisWithFix() {
        return System.currentTimeMillis();
    }
}
