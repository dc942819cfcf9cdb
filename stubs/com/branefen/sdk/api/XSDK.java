/*
 * Stand-in for the account and payment service (its SDK and servers). It keeps its accounts in
 * memory and answers through SDKEventBus as the service does: 3 login, 5 payment, 6 logout,
 * 7 exit, 16 certification info. Payments answer unpaid unless a test's own call says otherwise.
 */
package com.branefen.sdk.api;

import android.content.Context;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.utils.LogUtil;
import com.branefen.sdk.user.view.AccountInfoView;
import com.branefen.sdk.user.view.RealNameView;
import com.xsdk.component.mvp.model.LoginResult;
import com.xsdk.component.mvp.model.PaymentResult;
import com.xsdk.doraemon.event.SDKEventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

public class XSDK {

    public static boolean isVisitorLogin;
    /** What the game last handed to the service, for a test to read. */
    public static String ip;
    public static int gameId;
    public static int lastLoginMode;
    public static boolean landscape;
    public static Map<String, Object> lastPayment;
    public static int enterGameEvents;

    private static boolean inited;
    private static int paymentAnswer;
    private static long nextUid = 10001;
    private static XUser lastUser;

    public static void setIsVisitorLogin(boolean visitorLogin) {
        isVisitorLogin = visitorLogin;
    }

    public static void initSDK(Context context, String ip, int gameId, boolean landscape) {
        XSDK.ip = ip;
        XSDK.gameId = gameId;
        XSDK.landscape = landscape;
        inited = true;
    }

    /**
     * Mode 2 signs in another account; any other mode signs the last account in again.
     */
    public static void doLogin(Context context, int mode) {
        lastLoginMode = mode;
        if (!inited) {
            SDKEventBus.getDefault().post(3, new LoginResult(0, "sdk not initialized"));
            return;
        }
        if (mode == 2 || lastUser == null)
            lastUser = new XUser(nextUid++);
        UserManager.getInstance().saveUser(lastUser);
        try {
            JSONObject data = new JSONObject();
            data.put("uid", lastUser.getUid());
            data.put("userName", "player" + lastUser.getUid());
            data.put("accessToken", UUID.randomUUID().toString());
            SDKEventBus.getDefault().post(3, new LoginResult(1, data.toString()));
        } catch (JSONException e) {
            SDKEventBus.getDefault().post(3, new LoginResult(0, e.getMessage()));
        }
    }

    public static void doLogout() {
        UserManager.getInstance().saveUser(null);
        AccountInfoView.setUserCache(null);
        SDKEventBus.getDefault().post(6);
    }

    public static void doExit(Context context) {
        SDKEventBus.getDefault().post(7);
    }

    public static void doPayment(Context context, Map<String, Object> info) {
        lastPayment = info;
        SDKEventBus.getDefault().post(5, new PaymentResult(paymentAnswer, new JSONObject(info).toString()));
    }

    /**
     * Only a test calls this: 1 paid, 2 cancelled, anything else unpaid.
     */
    public static void answerPayments(int resultCode) {
        paymentAnswer = resultCode;
    }

    public static void doOpenUserCenter(Context context) {
        if (UserManager.getInstance().getUser() != null)
            new RealNameView(context).show();
    }

    public static void doSubmitEnterGameEvent() {
        enterGameEvents++;
    }

    /**
     * A real-named account's age comes from the birth date in its ID number; an account with no
     * real name gets the real-name page and no has_adult.
     */
    public static void doGetPlayerCertificationInfo(Context context) {
        XUser user = UserManager.getInstance().getUser();
        if (user == null) {
            SDKEventBus.getDefault().post(16, 0, "no account signed in");
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("real_name_switch", 3);
            if (user.isRealName() && user.getIdCardInfo() != null) {
                int age = age(user.getIdCardInfo().getCard_no());
                info.put("age", age);
                info.put("has_adult", age >= 18 ? 1 : 0);
            } else {
                new RealNameView(context).show();
            }
            SDKEventBus.getDefault().post(16, 1, info.toString());
        } catch (JSONException e) {
            SDKEventBus.getDefault().post(16, 0, e.getMessage());
        }
    }

    private static int age(String idNumber) {
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(idNumber.substring(6, 10));
        int monthDay = Integer.parseInt(idNumber.substring(10, 14));
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay)
            age--;
        return age;
    }

    public static void onResume() {
        LogUtil.d("XSDK onResume");
    }

    public static void onPause() {
        LogUtil.d("XSDK onPause");
    }
}
