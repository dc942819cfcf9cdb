/*
 * Checks that activity lifecycle calls and Cordova plugin callbacks reach XSDK only after
 * Page.init, by comparing the log lines Page.logged returns before and after init.
 */
package com.beldedor.xhyty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Configuration;

import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Drives one round of lifecycle calls, then a plugin reset and a permission result with
     * request code 7, through the Cordova plugin manager.
     */
    private static void cycle(Page page) {
        page.controller.pause().resume().newIntent(new Intent()).configurationChange(new Configuration());
        PluginManager plugins = page.webView.getCordovaWebView().getPluginManager();
        plugins.onReset();
        plugins.getPlugin("BrareRix").requestPermissions(7);
    }

    @Test
    public void lifecycleReachesTheSdkOnlyAfterInit() {
        Page page = new Page();
        ShadowLog.clear();
        cycle(page);
        // Before init nothing is logged at all, not even the activity's own callbacks.
        assertEquals("[]", Page.logged("XSDK").toString());
        page.init(false);
        // The result is discarded. The call takes away what init logged, so the final list starts
        // at the second cycle.
        Page.logged("XSDK");
        cycle(page);
        page.close();
        assertEquals("[onPause, XSDK onPause, onResume, XSDK onResume, onNewIntent, onConfigurationChanged, "
                + "onRestart, onRequestPermissionsResult 7, onPause, XSDK onPause, onStop, onDestroy]", Page.logged("XSDK").toString());
    }
}
