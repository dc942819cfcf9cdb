/*
 * Immutable real-name state of a player. The no-argument form means not certified, with age -1 and
 * an empty identity and extension.
 */
package com.dalrerio.mixsdk.sdk.verify;

/**
 * A player's real-name state: authType 0 not certified, 1 certified (with the age).
 */
public class EagleCertificationInfo {
    private final int authType;
    /**
     * -1 stands for an unknown age, as the default constructor sets it.
     */
    private final int age;
    private final String identity;
    private final String extension;

    public EagleCertificationInfo() {
        this(0, -1, "", "");
    }

    public EagleCertificationInfo(int authType, int age, String identity, String extension) {
        this.authType = authType;
        this.age = age;
        this.identity = identity;
        this.extension = extension;
    }

    public int getAuthType() {
        return authType;
    }

    public int getAge() {
        return age;
    }
}
