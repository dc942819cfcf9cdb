/*
 * Checks under Robolectric how WXEntryActivity reacts to WeChat's get and show requests, and what
 * CommonInfoUtil reports about the device and the game. The weChat helper builds the launching
 * intent. WechatHandlerActivity.onCreate turns its command and extInfo extras into a message,
 * hands it to the get or show handler, and then finishes. The device test reads the common info
 * twice to check that the device id stays the same.
 */
package com.beldedor.xhyty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.beldedor.xhyty.wxapi.WXEntryActivity;
import com.branefen.sdk.common.utils.CommonInfoUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndWeChatTest {

    /**
     * Builds WXEntryActivity and runs it through setup(). extInfo is put only when non-null,
     * because the handler activity attaches app data only when the extra is present. So a null
     * here means a message with no media object.
     */
    private static Activity weChat(String command, String extInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("command", command);
        if (extInfo != null)
            intent.putExtra("extInfo", extInfo);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aMessageToGetStartsTheGame() {
        Activity entry = weChat("get", null);
        // A get request must start MainActivity. getNextStartedActivity returns the first intent
        // the entry activity started.
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aMessageToShowToastsItsAppData() {
        weChat("show", "room=42");
        assertEquals("room=42", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the null check below sees only what the message without
        // app data does.
        ShadowToast.reset();
        weChat("show", null);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void commonInfoDescribesDeviceAndGame() throws Exception {
        JSONObject info = new JSONObject(CommonInfoUtil.getCommonInfo(RuntimeEnvironment.getApplication()).toString());
        JSONObject again = new JSONObject(CommonInfoUtil.getCommonInfo(RuntimeEnvironment.getApplication()).toString());
        // The device id must be 36 characters long, as a hyphenated UUID string is. The second
        // read must give the same id, so the id is stable across calls.
        assertEquals(36, info.getString("device_id").length());
        assertEquals(info.getString("device_id"), again.getString("device_id"));
        assertEquals(Build.BRAND + "#" + Build.MODEL, info.getString("device_type"));
        // Joins five fields with slashes so one assertion checks the game name, bundle, build,
        // version and jbk together.
        assertEquals("xhyty/com.beldedor.xhyty/100011/1.00.01/0", info.getString("game_name") + "/"
                + info.getString("game_bundle") + "/" + info.getInt("game_build") + "/" + info.getString("game_version")
                + "/" + info.getInt("jbk"));
        assertEquals(Build.VERSION.RELEASE, info.getString("system_version"));
        assertEquals(TimeZone.getDefault().getID(), info.getString("tz"));
        // imei, imsi and mac must each be empty strings, so the joined text holds only the two
        // separators.
        assertEquals("//", info.getString("imei") + "/" + info.getString("imsi") + "/" + info.getString("mac"));
    }
}
