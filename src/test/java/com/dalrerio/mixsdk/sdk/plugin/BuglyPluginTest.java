/*
 * Checks that BuglyPluginImpl passes its calls on to the CrashReport library, and that its crash
 * handler receives posted exceptions in order. Both tests go through plugin(), which creates one
 * static plugin on first use after setting EagleSDK's context. Because the plugin is shared, the
 * second test first clears any user data the first test left behind.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IBuglyPlugin;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Bugly keeps the first init's callbacks for the whole JVM: every test here uses one plugin. */
@RunWith(RobolectricTestRunner.class)
public class BuglyPluginTest {
    /**
     * Static so it outlives each test instance, since JUnit makes a new instance, and with it a
     * new activity, for every test.
     */
    private static BuglyPluginImpl plugin;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Creates the plugin only on first use, setting EagleSDK's context before the constructor
     * runs.
     */
    private BuglyPluginImpl plugin() {
        if (plugin == null) {
            EagleSDK.getInstance().setContext(activity);
            plugin = new BuglyPluginImpl(activity);
        }
        return plugin;
    }

    @Test
    public void callsReachBugly() {
        BuglyPluginImpl bugly = plugin();
        // The app channel must be YOUR_CHANNEL_ID, the same value PayTest gets from getChannelId.
        assertEquals("YOUR_CHANNEL_ID", CrashReport.getAppChannel());
        bugly.putUserData(activity, "level", "3");
        assertTrue(bugly.getAllUserDataKeys(activity).contains("level"));
        assertTrue(bugly.getUserDatasSize(activity) > 0);
        // removeUserData must return the value it removed.
        assertEquals("3", bugly.removeUserData(activity, "level"));
        bugly.setUserId("u1");
        assertEquals("u1", bugly.getUserId());
        bugly.setUserSceneTag(activity, 5);
        assertEquals(5, bugly.getUserSceneTagId(activity));
        bugly.setIsDevelopmentDevice(activity, true);
        bugly.postCatchedException(new IllegalStateException("caught"));
        bugly.enableBugly(false);
        bugly.enableBugly(true);
        // Repeated calls must hand back the same logger object.
        assertSame(bugly.getBuglyLogger(), bugly.getBuglyLogger());
        bugly.getBuglyLogger().i("BuglyPluginTest", "logged");
    }

    @Test
    public void userDataKeysAndTheCrashHandler() throws Exception {
        BuglyPluginImpl bugly = plugin();
        // Clears every key first, because the other test may already have stored level on the
        // shared plugin.
        for (String key : bugly.getAllUserDataKeys(activity))
            bugly.removeUserData(activity, key);
        assertFalse(bugly.containsUserDataKey(activity, "level"));
        bugly.putUserData(activity, "level", "3");
        assertTrue(bugly.containsUserDataKey(activity, "level"));
        assertFalse(bugly.containsUserDataKey(activity, "vip"));

        final List<String> calls = new ArrayList<>();
        bugly.setCrashHandler(new IBuglyPlugin.ICrashHandler() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                calls.add(crashType + ":" + errorType);
                return null;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                calls.add("extra");
                return null;
            }
        });
        // Posts a type-5 ScriptError. The handler callbacks arrive on another thread, so this
        // polls up to 200 times at 25 ms for both: first onCrashHandleStart, then the extra-data
        // request.
        CrashReport.postException(5, "ScriptError", "first", "stack\n at game.js", null);
        for (int i = 0; i < 200 && calls.size() < 2; i++)
            Thread.sleep(25);
        assertEquals("[5:ScriptError, extra]", calls.toString());
        // Once the handler is removed, a second post must reach neither callback. The fixed
        // one-second wait gives a late call time to show up.
        bugly.setCrashHandler(null);
        CrashReport.postException(5, "ScriptError", "second", "stack\n at other.js", null);
        Thread.sleep(1000);
        assertEquals(2, calls.size());
    }
}
