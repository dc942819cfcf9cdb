package com.dalrerio.mixsdk.sdk.verify;

/**
 * Real-name answer for the anti-addiction check: isAdult 1 a minor (limits apply), 0 an adult or
 * no check, -1 no real name yet.
 */
public class EagleAntiAddictionInfo {
    private final int isAdult;
    private final int age;
    private final String identity;
    private final String extension;

    /**
     * isAdult 0 with age -1. AntiAddictionImpl lets a login with this default go on.
     */
    public EagleAntiAddictionInfo() {
        this(0, -1, "", "");
    }

    public EagleAntiAddictionInfo(int isAdult, int age, String identity, String extension) {
        this.isAdult = isAdult;
        this.age = age;
        this.identity = identity;
        this.extension = extension;
    }

    public int getIsAdult() {
        return isAdult;
    }
}
