/*
 * Stand-in for the ad network's SDK: one ad, as its track callbacks report it.
 */
package com.mixad.sdk.ad;

import com.mixad.sdk.AdSDK;

public interface IAd {

    String getPid();

    String getSpaceId();

    AdSDK.AdType getAdType();
}
