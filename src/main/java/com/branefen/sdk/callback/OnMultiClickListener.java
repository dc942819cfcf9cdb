package com.branefen.sdk.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a repeat click within half a second.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting one delay back lets the very first click through even when elapsedRealtime is below
     * 500.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A click exactly 500 ms after the last accepted one passes; dropped clicks do not restart
        // the timer.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
