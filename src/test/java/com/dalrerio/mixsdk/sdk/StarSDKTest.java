/*
 * Tests StarSDK's init, login, logout, exit, payment, account centre, data submission,
 * certification and lifecycle paths against XSDK. Before each test the signed-in user and the
 * payment answer are reset. The test then builds an activity, points EagleSDK at it, and registers
 * a listener that writes each callback as text into results. Finally it calls initSDK, which adds
 * the init entry first. XSDK answers through SDKEventBus, so tests can also post codes 3 and 16
 * themselves to reach StarSDK's handlers directly.
 */
package com.dalrerio.mixsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldedor.xhyty.Page;
import com.branefen.sdk.api.XSDK;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.user.view.AccountInfoView;
import com.dalrerio.mixsdk.sdk.verify.EagleCertificationInfo;
import com.xsdk.component.mvp.model.LoginResult;
import com.xsdk.doraemon.event.SDKEventBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StarSDKTest {
    private final StarSDK sdk = StarSDK.getInstance();
    /**
     * Each listener callback as text: code:msg, login:data, switch:data or logout, in the order
     * they arrive.
     */
    private final List<String> results = new ArrayList<>();
    private ActivityController<Activity> controller;

    @Before
    public void start() {
        // The saved user and the account cache are static across tests, so both are cleared to
        // begin signed out.
        UserManager.getInstance().saveUser(null);
        AccountInfoView.setUserCache(null);
        XSDK.answerPayments(0);
        controller = Robolectric.buildActivity(Activity.class).setup();
        EagleSDK.getInstance().setContext(controller.get());
        EagleSDK.getInstance().setSDKListener(new EagleSDK.SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + ":" + msg);
            }

            @Override
            public void onLoginResult(String data) {
                results.add("login:" + data);
            }

            @Override
            public void onSwitchAccount(String data) {
                results.add("switch:" + data);
            }

            @Override
            public void onLogout() {
                results.add("logout");
            }
        });
        sdk.initSDK();
    }

    @Test
    public void initHandsTheSettingsToTheService() {
        // These are the values XSDK.initSDK stored. They show that StarSDK passed its configured
        // address, game id, orientation and visitor flag.
        assertEquals("127.0.0.1/1001/true/false", XSDK.ip + "/" + XSDK.gameId + "/" + XSDK.landscape + "/" + XSDK.isVisitorLogin);
        assertEquals("[1:init success]", results.toString());
    }

    @Test
    public void loginSwitchAndFailures() throws Exception {
        // Expected trace, five entries: the init entry, the first login, a switch for login(true)
        // while signed in, a plain login while the visitor flag is set, and the posted failure.
        sdk.login(false);
        long uid = UserManager.getInstance().getUser().getUid();
        sdk.login(true);
        XSDK.setIsVisitorLogin(true);
        sdk.login(true);
        XSDK.setIsVisitorLogin(false);
        // Posting code 3 with result 0 imitates a refused login without going through doLogin. The
        // listener reports it as code 5.
        SDKEventBus.getDefault().post(3, new LoginResult(0, "denied"));
        assertEquals(5, results.size());
        JSONObject login = new JSONObject(results.get(1).substring("login:".length()));
        assertEquals(uid, login.getLong("uid"));
        assertFalse(login.getString("access_token").isEmpty());
        assertTrue(results.get(2).startsWith("switch:{"));
        assertTrue(results.get(3).startsWith("login:{"));
        assertEquals("5:denied", results.get(4));
    }

    @Test
    public void logoutAndExit() {
        sdk.login(false);
        sdk.logout();
        // Index 2, because the init entry and the login come first.
        assertEquals("logout", results.get(2));
        sdk.exitSDK();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void payHandsOnTheGameOrderAndReportsTheAnswer() {
        PayParams order = new PayParams();
        order.setGameOrderID("order-7");
        // Answers 0, 1 and 2 must come back as codes 11, 10 and 33, in that order, after the init
        // entry.
        for (int answer : new int[]{0, 1, 2}) {
            XSDK.answerPayments(answer);
            sdk.pay(order);
        }
        assertEquals("order-7", XSDK.lastPayment.get("cp_order_id"));
        assertEquals("[1:init success, 11:pay failed., 10:pay success, 33:pay canel.]", results.toString());
    }

    @Test
    public void accountCenterOpensForASignedInAccount() {
        // With nobody signed in, the account centre refuses and no dialog opens. After a login,
        // XSDK.doOpenUserCenter shows the real-name view.
        assertFalse(sdk.showAccountCenter());
        assertNull(Page.dialog());
        sdk.login(false);
        assertTrue(sdk.showAccountCenter());
        assertEquals("实名认证", Page.dialogTitle());
    }

    @Test
    public void onlyEnteringTheGameIsSubmitted() {
        int entered = XSDK.enterGameEvents;
        UserExtraData data = new UserExtraData();
        data.setDataType(5);
        sdk.submitExtraData(data);
        // Only data type 3 counts as entering the game. Type 5 and a null record add nothing.
        sdk.submitExtraData(null);
        data.setDataType(3);
        sdk.submitExtraData(data);
        assertEquals(entered + 1, XSDK.enterGameEvents);
    }

    @Test
    public void certificationFollowsTheRealName() {
        final List<EagleCertificationInfo> infos = new ArrayList<>();
        // Trace: with nobody signed in, XSDK posts code 16 with 0, reported as 0/-1. After
        // login(true) the new account has no real name, so the real-name page opens and 0/-1
        // arrives again. Filling the page yields a third info with auth type 1.
        sdk.getPlayerCertificationInfo(infos::add);
        sdk.login(true);
        sdk.getPlayerCertificationInfo(infos::add);
        assertEquals("实名认证", Page.dialogTitle());
        Page.fillRealName("张三", "11010519900307123X");
        assertEquals(3, infos.size());
        assertEquals("0/-1 0/-1 1", infos.get(0).getAuthType() + "/" + infos.get(0).getAge() + " "
                + infos.get(1).getAuthType() + "/" + infos.get(1).getAge() + " " + infos.get(2).getAuthType());
        // XSDK works out the age from the birth date inside the ID number (year 1990, month-day
        // 0307), so the value grows with the current date.
        assertTrue(infos.get(2).getAge() >= 36);
    }

    @Test
    public void certificationParsing() {
        // Each answer adds two entries. The request itself first gets 0/-1 because nobody is
        // signed in, then the posted answer is parsed. Trace: {} gives 0/-1, has_adult 0 gives
        // 1/17, has_adult 1 gives 1/18, an explicit age 30 gives 1/30, has_adult 2 gives -1/-1,
        // and text that is not JSON gives 0/-1.
        String[] answers = {"{}", "{\"has_adult\":0}", "{\"has_adult\":1}", "{\"has_adult\":1,\"age\":30}",
                "{\"has_adult\":2}", "not json"};
        List<String> infos = new ArrayList<>();
        for (String answer : answers) {
            sdk.getPlayerCertificationInfo(info -> infos.add(info.getAuthType() + "/" + info.getAge()));
            SDKEventBus.getDefault().post(16, 1, answer);
        }
        assertEquals("[0/-1, 0/-1, 0/-1, 1/17, 0/-1, 1/18, 0/-1, 1/30, 0/-1, -1/-1, 0/-1, 0/-1]", infos.toString());
    }

    @Test
    public void resumeAndPauseReachTheService() {
        ShadowLog.clear();
        controller.pause().resume();
        // Pause and resume must each log the activity's own entry followed by the XSDK one.
        assertEquals("[onPause, XSDK onPause, onResume, XSDK onResume]", Page.logged("XSDK").toString());
    }
}
