/*
 * Robolectric tests that drive the account SDK through the Page helper. Each test starts with no
 * saved or cached user, initialises the SDK, calls functions by name and checks the events that
 * come back. They cover the init replies, login through the real-name dialog, a minor's time
 * limits and the tips dialog, account switching, silent login, and logout stopping the heartbeat
 * timer. They also check how certification answers and login results posted on SDKEventBus become
 * allow or refuse decisions.
 */
package com.beldedor.xhyty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.branefen.sdk.api.XSDK;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.user.view.AccountInfoView;
import com.dalrerio.mixsdk.sdk.plugin.addiction.AntiAddictionManager;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.doraemon.eg.DateUtils;
import com.xsdk.component.mvp.model.LoginResult;
import com.xsdk.doraemon.event.SDKEventBus;
import com.zenvovia.proxy.SdkManager;
import com.zenvovia.proxy.impl.AntiAddictionImpl;
import com.zenvovia.proxy.impl.DramaSdkImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Identity numbers that these tests use for an adult and for a minor.
     */
    static final String ADULT = "11010519900307123X";
    static final String MINOR = "110105201503071234";
    private Page page;

    @Before
    public void start() throws Exception {
        // Clears the static user state by reflection, so a sign-in from an earlier test does not
        // make the next login a returning account.
        Page.field(XSDK.class, "lastUser").set(null, null);
        UserManager.getInstance().saveUser(null);
        AccountInfoView.setUserCache(null);
        page = new Page();
    }

    @After
    public void stop() {
        page.close();
    }

    /**
     * idle lets the real-name dialog appear before realName fills it in and confirms it.
     */
    private void login(String name, String idNumber) {
        page.call("login", "[]");
        page.idle();
        page.realName(name, idNumber);
    }

    @Test
    public void initAnswersOnceThenSaysItIsInitialised() {
        // The first init answers with a success result carrying the message.
        assertEquals("[S01 {\"onInitResult\":\"星矢SDK初始化成功\"}]", page.init(false).toString());
        assertEquals(1001, XSDK.gameId);
        // initSdk also starts crash reporting, configured with the channel from the SDK
        // parameters.
        assertEquals("crash reports start with the SDK", "YOUR_CHANNEL_ID", CrashReport.getAppChannel());
        // A second init answers that the SDK is already initialised and does not report success
        // again.
        assertEquals("[S01 sSDK已经初始化]", page.init(false).toString());
    }

    @Test
    public void initAnswersWithoutAnEnvSetting() throws Exception {
        // Removes the ENV meta-data from the package info to show that init succeeds without it.
        shadowOf(page.activity.getPackageManager()).getInternalMutablePackageInfo(page.activity.getPackageName())
                .applicationInfo.metaData.remove("ENV");
        assertEquals("[S01 {\"onInitResult\":\"星矢SDK初始化成功\"}]", page.init(false).toString());
    }

    @Test
    public void loginWaitsForTheRealNamePageAndAReturningAccountSkipsIt() throws Exception {
        page.init(false);
        page.call("login", "[]");
        // No event yet: the login waits on the real-name dialog.
        assertEquals("[]", page.idle().toString());
        assertEquals("实名认证", Page.dialogTitle());
        Button confirm = Page.dialog().findViewById(
                page.activity.getResources().getIdentifier("btn_confirm", "id", page.activity.getPackageName()));
        Page.ui("edt_realname", "张三");
        assertFalse(confirm.isEnabled());
        Page.ui("edt_idnumber", "11010519900307");
        // The confirm button is enabled once both fields hold text, even though this ID is shorter
        // than the constants.
        assertTrue(confirm.isEnabled());
        // Confirming the short ID only shows the toast and keeps the dialog open.
        Page.ui("btn_confirm", null);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals("实名认证", Page.dialogTitle());
        page.idle();
        page.realName("张三", ADULT);
        List<String> events = page.events();
        assertEquals(1, events.size());
        // The login event is "'onLoginResult'," followed by the token's JSON, so the prefix is
        // stripped before parsing.
        JSONObject token = new JSONObject(events.get(0).substring("'onLoginResult',".length()));
        // The userID in the token is the uid saved under "seiya_uid".
        assertEquals(StoreUtils.getString("seiya_uid"), "" + token.getLong("userID"));
        assertNull(Page.dialog());

        // A second login for the same account signs in at once, with the same userID and no
        // dialog.
        page.call("login", "[]");
        page.idle();
        assertTrue(page.events().get(0).startsWith("'onLoginResult',{\"userID\":" + token.getLong("userID")));
        assertNull(Page.dialog());
    }

    @Test
    public void aMinorPlaysOnlyByDayAndTheTipsExitLogsOut() throws Exception {
        page.init(false);
        login("李四", MINOR);
        String uid = StoreUtils.getString("seiya_uid");
        // The result depends on the real clock: at night the minor's login is refused, and by day
        // it succeeds and the heartbeat starts.
        if (DateUtils.isDeepNight(System.currentTimeMillis())) {
            assertEquals("['onLoginFail',\"登录失败防沉迷限制\"]", page.events().toString());
        } else {
            assertTrue(page.events().get(0).startsWith("'onLoginResult'"));
            // Waits at most 50 × 20 ms = 1 s for the heartbeat to store the minor's time under the
            // uid key.
            for (int i = 0; i < 50 && StoreUtils.getString(uid).isEmpty(); i++)
                Thread.sleep(20);
            assertFalse("heartbeat counting", StoreUtils.getString(uid).isEmpty());
            // Sets 90 × 60000 ms, which is 90 minutes of play; checkGameOnlineTime then answers
            // true, and the next idle shows the tips dialog.
            AntiAddictionManager.getInstance().updateGameOnlineTime(page.activity, uid, 90 * 60000L);
            assertTrue(AntiAddictionManager.getInstance().checkGameOnlineTime(page.activity, uid));
            page.idle();
        }
        // Both branches end at the tips dialog, whose exit button logs out through
        // AntiAddictionImpl.
        assertEquals("健康系统", Page.dialogTitle());
        Page.ui("退出", null);
        page.idle();
        assertEquals("['onLogout',\"注销成功\"]", page.events().toString());
    }

    @Test
    public void switchAccountSignsInAnotherAccount() {
        page.init(false);
        login("张三", ADULT);
        String first = StoreUtils.getString("seiya_uid");
        page.events();
        page.call("switchAccount", "[]");
        page.idle();
        // Switching an account uses login mode 2.
        assertEquals(2, XSDK.lastLoginMode);
        page.realName("王五", ADULT);
        // The new account is reported as a switch rather than a login, and its uid replaces the
        // first one.
        assertTrue(page.events().get(0).startsWith("'onSwitchAccount',{\"userID\":" + StoreUtils.getString("seiya_uid")));
        assertNotEquals(first, StoreUtils.getString("seiya_uid"));
    }

    @Test
    public void silentLoginMakesEveryLoginAVisitorLogin() {
        // init(true) turns on silent login, under which switching uses mode 3.
        page.init(true);
        page.call("switchAccount", "[]");
        assertEquals(3, XSDK.lastLoginMode);
    }

    @Test
    public void logoutReachesThePageAndStopsTheTimer() throws Exception {
        page.init(false);
        login("张三", ADULT);
        page.events();
        // In the background the timer's first tick shows no tip, so none reaches a later test.
        page.controller.pause().stop();
        // Starts the heartbeat by hand, so the test can see logout clear the timer field.
        AntiAddictionManager.getInstance().startHeartBeat(page.activity, StoreUtils.getString("seiya_uid"));
        page.call("logout", "[]");
        assertEquals("['onLogout',\"注销成功\"]", page.events().toString());
        assertNull(Page.field(AntiAddictionManager.class, "timer").get(AntiAddictionManager.getInstance()));
    }

    @Test
    public void certificationAnswersDecideTheLogin() {
        page.init(false);
        final List<String> answers = new ArrayList<>();
        // no account signed in: the query fails and the default info allows
        ((DramaSdkImpl) SdkManager.getSdk()).getPlayerCertificationInfo(new AntiAddictionImpl.AntiAddictionCallback() {
            @Override
            public void allow() {
                answers.add("allow");
            }

            @Override
            public void refuse(String msg) {
                answers.add(msg);
            }
        });
        SDKEventBus bus = SDKEventBus.getDefault();
        // Event 9 with code 0 is a failed bind and adds no answer.
        bus.post(9, 0, "bind failed");
        // real_name_switch 1 allows, and so does 3 with has_adult 1 or with has_adult missing.
        bus.post(16, 1, "{\"real_name_switch\":1}");
        bus.post(16, 1, "{\"real_name_switch\":3,\"has_adult\":1}");
        bus.post(16, 1, "{\"real_name_switch\":3}");
        // With no uid saved, has_adult 0 is refused.
        StoreUtils.putString("seiya_uid", "");
        bus.post(16, 1, "{\"real_name_switch\":3,\"has_adult\":0}");
        assertEquals(Arrays.asList("allow", "allow", "allow", "allow", "防沉迷限制"), answers);
        // With a uid saved, has_adult 0 is decided by the time of day, as in the minor login test.
        StoreUtils.putString("seiya_uid", "42");
        bus.post(16, 1, "{\"real_name_switch\":3,\"has_adult\":0}");
        assertEquals(DateUtils.isDeepNight(System.currentTimeMillis()) ? "防沉迷限制" : "allow", answers.get(5));
    }

    @Test
    public void failedLoginsReachThePage() {
        page.init(false);
        // Code 0 fails with its data as the message; code 1 with "{}" data still fails, with
        // "login fail".
        SDKEventBus.getDefault().post(3, new LoginResult(0, "denied"));
        SDKEventBus.getDefault().post(3, new LoginResult(1, "{}"));
        assertEquals("['onLoginFail',\"登录失败denied\", 'onLoginFail',\"登录失败login fail\"]", page.events().toString());
    }
}
