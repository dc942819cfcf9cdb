/*
 * Stand-in for the ad network's SDK: every step of every ad, for tracking.
 */
package com.mixad.sdk.base;

import com.mixad.sdk.ad.IAd;

public interface InnerADListener {

    void adLoad(IAd iAd);

    void adReady(IAd iAd);

    void adShow(IAd iAd);

    void adFailed(IAd iAd, String msg);

    void adClicked(IAd iAd);

    void adClosed(IAd iAd);

    void playStarted(IAd iAd);

    void playCompleted(IAd iAd);

    void playError(IAd iAd, String msg);
}
