/*
 * Stand-in for the ad network's SDK: its ad types.
 */
package com.mixad.sdk;

public class AdSDK {

    public enum AdType {
        BANNER("banner"),
        INTERSTITIAL("interstitial"),
        VIDEO("video");

        public final String type;

        AdType(String type) {
            this.type = type;
        }
    }
}
