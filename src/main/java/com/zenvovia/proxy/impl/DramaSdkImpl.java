/*
 * Implements the channel proxy on top of the XSDK library. initSdk registers this object on
 * SDKEventBus and starts XSDK; login, logout, pay and exit are forwarded to XSDK; and the
 * @Subscribe handlers turn the asynchronous results into ISdkListener callbacks. A successful
 * login is not reported at once: it first runs a real-name certification query through
 * AntiAddictionImpl, whose callback decides whether the token is delivered. initSdk must run first
 * because it sets initListener and mAntiAddictionImpl, which the other methods dereference.
 */
package com.zenvovia.proxy.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovia.proxy.ISdkListener;
import com.zenvovia.proxy.help.SdkConfig;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.ToastUtil;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.utils.Arrays;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.dalrerio.mixsdk.sdk.verify.EagleAntiAddictionInfo;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.branefen.sdk.api.XSDK;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.utils.LogUtil;
import com.xsdk.component.mvp.model.LoginResult;
import com.xsdk.component.mvp.model.PaymentResult;
import com.xsdk.doraemon.event.SDKEventBus;
import com.xsdk.doraemon.event.Subscribe;
import com.xsdk.doraemon.utils.logger.SDKLoggerUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DramaSdkImpl extends DefaultDrama {
    /**
     * Set in initSdk; login, logout, payment-success and payment-cancel outcomes are reported
     * through it.
     */
    private ISdkListener initListener;
    /**
     * Created in initSdk; holds the current AntiAddictionCallback and receives parsed
     * certification info.
     */
    private AntiAddictionImpl mAntiAddictionImpl;
    /**
     * Names that isSupport checks through Arrays.contain.
     */
    private String[] supportedMethods = {
            "login",
            "switchLogin",
            "logout",
            "exit"
    };
    /**
     * Selects login type 3 for every login call once initSdk has set it.
     */
    private boolean isSilentLogin = false;
    /**
     * Decides between onSwitchAccount and onLoginSuccess in sendLoginResult. Each login call sets
     * it, a first delivered normal login sets it to true, and a login payload that fails to parse
     * clears it.
     */
    private boolean isSwitch = false;

    @Override
    public void initSdk(Activity activity, String appId, Map<String, String> data, ISdkListener listener) {
        initListener = listener;
        EagleSDK.getInstance().setContext(activity);
        if (data != null) {
            // True only when X_SILENT_LOGIN is exactly the string true; a null map leaves the
            // previous value.
            isSilentLogin = !TextUtils.isEmpty(data.get("X_SILENT_LOGIN")) && "true".equals(data.get("X_SILENT_LOGIN"));
        }
        // Registration lets the @Subscribe handlers below receive XSDK events, and initListener is
        // already set for them to report to.
        SDKEventBus.getDefault().register(this);
        XSDK.setIsVisitorLogin(isSilentLogin);

        // appId must be a decimal integer string, or Integer.valueOf throws NumberFormatException
        // before success is reported.
        XSDK.initSDK(EagleSDK.getInstance().getContext(),
                SdkConfig.getConfig("IP"),
                Integer.valueOf(appId),
                "landscape".equals(SdkConfig.getConfig("Game_Orientation")));

        // sdk 实名认证
        mAntiAddictionImpl = new AntiAddictionImpl(this);

        // Success is reported synchronously once XSDK.initSDK returns.
        ToastUtil.logd("初始化成功");
        initListener.onInitSuccess();
    }

    @Override
    public void switchLogin(Activity activity) {
        login(activity, true);
    }

    @Override
    public void login(Activity activity) {
        // The base login runs first, then the shared private path with isSwitch false.
        super.login(activity);
        login(activity, false);
    }

    /**
     * Stores the switch flag before the request so the result handler can read it. Silent login
     * uses type 3; otherwise type 2 is used for a switch and type 1 for a normal login.
     */
    private void login(Activity activity, boolean isSwitch) {
        this.isSwitch = isSwitch;
        if (isSilentLogin) {
            XSDK.doLogin(EagleSDK.getInstance().getContext(), 3);
        } else {
            XSDK.doLogin(EagleSDK.getInstance().getContext(), isSwitch ? 2 : 1);
        }
    }

    @Subscribe(event = 3)
    public void onReceiverLoginResult(LoginResult result) {
        // Any code other than 1 is a failure and is reported with the raw data.
        if (result.getResultCode() != 1) {
            ToastUtil.logd("login failed." + result.getData());
            initListener.onLoginFail(result.getData());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result.getData());
            ToastUtil.logd("login success；" + result.getData());
            final EagleToken token = new EagleToken();
            // getLong and getString throw JSONException when uid, userName or accessToken is
            // missing, which takes the catch path and reports a failure; the uid is also stored
            // under seiya_uid.
            long uid = jsonObject.getLong("uid");
            token.setUserID(uid);
            token.setUsername(jsonObject.getString("userName"));
            token.setToken(jsonObject.getString("accessToken"));
            StoreUtils.putString("seiya_uid", "" + uid);

            // The token waits in this callback until certification answers. allow delivers it and
            // detaches the callback; refuse reports a login failure and leaves the callback
            // attached.
            getPlayerCertificationInfo(new AntiAddictionImpl.AntiAddictionCallback() {
                @Override
                public void allow() {
                    LogUtil.d("allow");
                    sendLoginResult(token);
                    unregisterCallback();
                }

                @Override
                public void refuse(String msg) {
                    initListener.onLoginFail(msg);
                    LogUtil.d("refuse");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            isSwitch = false;
            initListener.onLoginFail("login fail");
        }
    }

    @Override
    public void logout(Activity activity) {
        ToastUtil.logd("登出");
        XSDK.doLogout();
    }

    @Subscribe(event = 6)
    public void onLogoutResult() {
        ToastUtil.logd("注销成功");
        initListener.onLogout();
        // The listener is told first, then the anti-addiction state is reset for the logged-out
        // user.
        mAntiAddictionImpl.onLogout();
    }

    @Override
    public void exitSdk(Activity activity) {
        ToastUtil.logd("退出");
        XSDK.doExit(EagleSDK.getInstance().getContext());
    }

    @Subscribe(event = 7)
    public void onExitApp() {
        SDKLoggerUtil.getLogger().i("退出应用");
        EagleSDK.getInstance().exitGame();
    }

    @Override
    public void pay(Activity activity, PayParams data) {
        try {
            // Builds the key map XSDK.doPayment expects, with cp_extension taken from PayParams;
            // an exception while building or submitting is reported through onPayFail.
            Map<String, Object> info = new HashMap<String, Object>();
            info.put("product_id", data.getProductId());
            info.put("product_name", data.getProductName());
            info.put("cp_order_id", data.getGameOrderID());
            info.put("product_price", data.getMoney());
            info.put("game_server_name", data.getServerName());
            info.put("game_player_name", data.getRoleName());
            info.put("pay_notify_url", data.getPayNotifyUrl());
            info.put("cp_extension", data.getExtension());
            info.put("game_server_id", data.getServerId());
            info.put("game_player_id", data.getRoleId());
            info.put("currency", data.getCurrency());
            ToastUtil.logd("支付");
            XSDK.doPayment(activity, info);
        } catch (Exception e) {
            ToastUtil.logd("支付失败");
            initListener.onPayFail("pay failed");
            e.printStackTrace();
        }
    }

    @Subscribe(event = 5)
    public void onPaymentResult(PaymentResult result) {
        // Codes 1 and 2 reach initListener as success and cancel; every other code goes through
        // EagleSDK.onPayFail instead of the listener.
        switch (result.getResultCode()) {
            case 1:
                ToastUtil.logd("支付成功");
                initListener.onPaySuccess();
                break;
            case 2:
                ToastUtil.logd("支付取消");
                initListener.onPayCancel();
                break;
            default:
                ToastUtil.logd("支付失败");
                EagleSDK.getInstance().onPayFail("pay failed.");
                break;
        }
    }

    /**
     * 实名认证绑定回调
     */
    @Subscribe(event = SDKCallBackUtil.EVENT_BIND_CERTIFICATION)
    public void onBindCertificationResult(int state, String message) {
        // State 1 asks XSDK for certification info again, and the answer arrives as event 16;
        // other states answer the waiting callback with default info.
        switch (state) {
            case 1:
                LogUtil.d("实名认证绑定成功");
                if (mAntiAddictionImpl != null) {
                    XSDK.doGetPlayerCertificationInfo(EagleSDK.getInstance().getContext()); // 重新请求实名认证
                }
                break;
            default:
                LogUtil.d("实名认证绑定失败" + message);
                callbackDefaultCertificationInfo();
                break;
        }
    }

    /**
     * 实名认证信息查询回调
     */
    @Subscribe(event = 16)
    public void onPlayerCertificationInfoResult(int state, String message) {
        // A success whose message fails to parse only prints the exception, so no certification
        // result reaches AntiAddictionImpl in that case.
        switch (state) {
            case 1:
                LogUtil.d("实名认证信息回调成功：" + message);
                try {
                    certificationConfig(new JSONObject(message));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                LogUtil.d("实名认证信息查询失败：" + message);
                callbackDefaultCertificationInfo();
                break;
        }
    }

    /**
     * 实名认证信息解析
     */
    private void certificationConfig(JSONObject json) {
        LogUtil.d("实名认证信息回调成功：" + json.toString());
        int age = json.optInt("age", -1); // 实名认证年龄
        // Unless real_name_switch is 3 (a missing value counts as 1), default info is returned and
        // has_adult is not read.
        int realNameSwitch = json.optInt("real_name_switch", 1); // 实名配置 3表示开启
        if (realNameSwitch != 3) {
            callbackDefaultCertificationInfo();
            return;
        }
        String identity = json.optString("identity"); // 渠道加密实名信息

        // isAdult stays -1 when has_adult is missing, becomes 1 for has_adult 0 (age 17 if
        // missing), and becomes 0 for any other value, with age 18 filled in only for has_adult 1.
        // For example, {"real_name_switch":3,"has_adult":0} yields (1, 17, "", "").
        int isAdult = -1;
        int hasAdult = json.optInt("has_adult", -1); // 实名认证是否成年 0:未成年 1:成年
        if (hasAdult == 0) { // 实名认证未成年
            isAdult = 1;
            if (age == -1) age = 17;
        } else if (hasAdult != -1) {
            isAdult = 0;
            if (hasAdult == 1 && age == -1) age = 18;
        }
        if (mAntiAddictionImpl != null) {
            mAntiAddictionImpl.onResult(new EagleAntiAddictionInfo(
                    isAdult,
                    age,
                    identity,
                    ""
            ));
        }
    }

    private void unregisterCallback() {
        // Detaching after allow means later certification answers reach no login callback.
        mAntiAddictionImpl.setAntiAddictionListener(null);
    }

    private void sendLoginResult(EagleToken eagleToken) {
        // The first normal login goes to onLoginSuccess and then sets isSwitch to true, so a later
        // certification success without a new login call is reported as a switch.
        if (!isSwitch) {
            initListener.onLoginSuccess(eagleToken);
            isSwitch = true;
        } else {
            initListener.onSwitchAccount(eagleToken);
        }
    }

    /**
     * 实名认证结果回调
     */
    private void callbackDefaultCertificationInfo() {
        if (mAntiAddictionImpl != null) {
            LogUtil.d("callback default certification info");
            mAntiAddictionImpl.onResult(new EagleAntiAddictionInfo());
        }
    }

    public void getPlayerCertificationInfo(AntiAddictionImpl.AntiAddictionCallback callback) {
        // The callback must be attached before the query, since the answer comes back later
        // through event 16 and certificationConfig.
        mAntiAddictionImpl.setAntiAddictionListener(callback);
        // 获取实名认证结果
        XSDK.doGetPlayerCertificationInfo(EagleSDK.getInstance().getContext());
        LogUtil.d("getPlayerCertificationInfo");
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        if (data == null)
            return;

        // Only data type 3 is forwarded, as the enter-game event.
        switch (data.getDataType()) {
            case 3:
                XSDK.doSubmitEnterGameEvent();
                break;
        }
    }

    @Override
    public ISdkListener getSdkListener() {
        return initListener;
    }

    @Override
    public void onResume() {
        // The base class handles the lifecycle step before XSDK is told.
        super.onResume();
        LogUtil.e("onResume");
        XSDK.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        XSDK.onPause();
    }

    @Override
    public boolean isSupport(String method) {
        return Arrays.contain(supportedMethods, method);
    }
}
