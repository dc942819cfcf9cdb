/*
 * Bridges the Eagle-side SDK facade to the XSDK channel library. The public methods initSDK,
 * login, pay and getPlayerCertificationInfo forward requests to XSDK. Results come back later as
 * SDKEventBus events handled by the @Subscribe methods, which turn them into EagleSDK callbacks
 * with numeric result codes. The single instance registers itself on the event bus and as
 * EagleSDK's activity callback when it is first built. The switchAccount flag carries the login
 * kind from login to the login-result handler, and mCertificationListener holds the pending
 * certification query until login or logout clears it.
 */
package com.dalrerio.mixsdk.sdk;

import com.dalrerio.mixsdk.sdk.base.BaseChannelSDK;
import com.dalrerio.mixsdk.sdk.listeners.EagleCertificationInfoListener;
import com.dalrerio.mixsdk.sdk.verify.EagleCertificationInfo;
import com.branefen.sdk.api.XSDK;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.utils.LogUtil;
import com.xsdk.component.mvp.model.LoginResult;
import com.xsdk.component.mvp.model.PaymentResult;
import com.xsdk.doraemon.event.SDKEventBus;
import com.xsdk.doraemon.event.Subscribe;
import com.xsdk.doraemon.utils.logger.SDKLoggerUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSDK extends BaseChannelSDK {

    /**
     * Set by login and read once in onLoginResult to choose onSwitchAccount over onLoginResult;
     * reset to false at the end of onLoginResult.
     */
    private boolean switchAccount = false;
    /**
     * Created lazily by getInstance with a plain null check and no locking.
     */
    private static StarSDK instance;
    /**
     * Receiver of certification results; while it is null, every certification callback is dropped
     * and a successful bind triggers no new query.
     */
    private EagleCertificationInfoListener mCertificationListener;

    private StarSDK() {
        // Once registered, the bus delivers the @Subscribe events below to this instance; onResume
        // and onPause arrive through the activity callback set on the next line.
        SDKEventBus.getDefault().register(this);
        EagleSDK.getInstance().setActivityCallback(this);
    }

    public static StarSDK getInstance() {
        if (instance == null) {
            instance = new StarSDK();
        }
        return instance;
    }

    /**
     * Reports success (code 1) as soon as XSDK.initSDK returns, without waiting for any
     * asynchronous init result from the library.
     */
    public void initSDK() {
        SDKParams sdkParams = EagleSDK.getInstance().getSDKParams();
        // Silent (visitor) login is on only when X_SILENT_LOGIN is exactly the string true; login
        // later reads XSDK.isVisitorLogin to choose login type 3.
        XSDK.setIsVisitorLogin("true".equals(sdkParams.getString("X_SILENT_LOGIN")));

        // Any Game_Orientation other than exactly landscape, including a missing value, is passed
        // as false.
        XSDK.initSDK(EagleSDK.getInstance().getContext(),
                sdkParams.getString("IP"),
                sdkParams.getInt("xGameID"),
                "landscape".equals(sdkParams.getString("Game_Orientation")));

        EagleSDK.getInstance().onResult(1, "init success");
        ToastUtil.logd("初始化成功");
    }

    @Subscribe(event = 3)
    public void onReceiverLoginResult(LoginResult result) {
        // Code 1 is success and any other code is forwarded to EagleSDK as result 5 with the raw
        // data. If the success data is not valid JSON, the exception is only printed and no login
        // callback fires.
        if (result.getResultCode() == 1) {
            ToastUtil.logd("login success；" + result.getData());
            try {
                JSONObject jsonObject = new JSONObject(result.getData());
                onLoginResult(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.logd("login failed." + result.getData());
            EagleSDK.getInstance().onResult(5, result.getData());
        }
    }

    @Subscribe(event = 6)
    public void onLogoutResult() {
        ToastUtil.logd("注销成功");
        EagleSDK.getInstance().onLogout();
    }

    @Subscribe(event = 7)
    public void onExitApp() {
        SDKLoggerUtil.getLogger().i("退出应用");
        EagleSDK.getInstance().exitGame();
    }

    @Subscribe(event = 5)
    public void onPaymentResult(PaymentResult result) {
        // Maps XSDK payment codes to EagleSDK codes: 1 becomes 10, 2 (cancel) becomes 33, and
        // every other code becomes 11.
        switch (result.getResultCode()) {
            case 1:
                ToastUtil.logd("支付成功");
                EagleSDK.getInstance().onResult(10, "pay success");
                break;
            case 2:
                ToastUtil.logd("支付取消");
                EagleSDK.getInstance().onResult(33, "pay canel.");
                break;
            default:
                ToastUtil.logd("支付失败");
                EagleSDK.getInstance().onResult(11, "pay failed.");
                break;
        }
    }

    /**
     * 实名认证绑定回调
     */
    @Subscribe(event = SDKCallBackUtil.EVENT_BIND_CERTIFICATION)
    public void onBindCertificationResult(int state, String message) {
        // State 1 starts a fresh certification query only when a listener is waiting, and its
        // answer arrives later as event 16; any other state answers the waiting listener with
        // default info.
        switch (state) {
            case 1:
                LogUtil.d("实名认证绑定成功");
                if (mCertificationListener != null) {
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
     * 实名认证信息查询回调，解析失败时按查询失败处理
     */
    @Subscribe(event = 16)
    public void onPlayerCertificationInfoResult(int state, String message) {
        // Because of the early return, only a state other than 1 or a message that fails to parse
        // reaches the fallback, and both yield default certification info.
        if (state == 1) {
            LogUtil.d("实名认证信息回调成功：" + message);
            try {
                certificationConfig(new JSONObject(message));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("实名认证信息查询失败：" + message);
        callbackDefaultCertificationInfo();
    }

    public void login(boolean isSwitch) {
        // Clearing the listener drops any certification query still pending from an earlier
        // session.
        if (mCertificationListener != null) {
            mCertificationListener = null;
        }
        // Visitor mode uses login type 3 and returns before switchAccount is updated, so the flag
        // keeps its previous value.
        if (XSDK.isVisitorLogin) {
            XSDK.doLogin(EagleSDK.getInstance().getContext(), 3);
            return;
        }
        this.switchAccount = isSwitch;
        // Type 2 requests an account switch and type 1 a normal login.
        XSDK.doLogin(EagleSDK.getInstance().getContext(), this.switchAccount ? 2 : 1);
    }

    public void logout() {
        if (mCertificationListener != null) {
            mCertificationListener = null;
        }
        ToastUtil.logd("登出");
        XSDK.doLogout();
    }

    public void exitSDK() {
        ToastUtil.logd("退出");
        XSDK.doExit(EagleSDK.getInstance().getContext());
    }

    public void pay(PayParams payInfo) {
        ToastUtil.logd("支付");
        try {
            // Builds the key map XSDK.doPayment expects from PayParams, with cp_extension always
            // sent empty; any exception while building or submitting is reported as EagleSDK
            // result 11.
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("product_id", payInfo.getProductId());
            info.put("product_name", payInfo.getProductName());
            info.put("cp_order_id", payInfo.getGameOrderID());
            info.put("product_price", payInfo.getMoney());
            info.put("game_server_name", payInfo.getServerName());
            info.put("game_player_name", payInfo.getRoleName());
            info.put("pay_notify_url", payInfo.getPayNotifyUrl());
            info.put("cp_extension", "");
            info.put("game_server_id", payInfo.getServerId());
            info.put("game_player_id", payInfo.getRoleId());
            info.put("currency", payInfo.getCurrency());
            XSDK.doPayment(EagleSDK.getInstance().getContext(), info);
        } catch (Exception e) {
            ToastUtil.logd("支付失败");
            EagleSDK.getInstance().onResult(11, "pay failed");
            e.printStackTrace();
        }
    }

    /**
     * Opens the user center in every case and returns true only when UserManager has a logged-in
     * user.
     */
    public boolean showAccountCenter() {
        XSDK.doOpenUserCenter(EagleSDK.getInstance().getContext());
        return UserManager.getInstance().getLoginUser() != null;
    }

    public void submitExtraData(UserExtraData extraData) {
        if (extraData == null) {
            return;
        }
        // Only data type 3 is forwarded, as the enter-game event; other types are ignored.
        switch (extraData.getDataType()) {
            case 3:
                XSDK.doSubmitEnterGameEvent();
                break;
        }
    }

    /**
     * The listener is stored before the request so that event 16 or the bind callback can answer
     * it; a second call replaces the earlier listener.
     */
    public void getPlayerCertificationInfo(EagleCertificationInfoListener listener) {
        this.mCertificationListener = listener;
        XSDK.doGetPlayerCertificationInfo(EagleSDK.getInstance().getContext());
    }

    /**
     * 登录成功，转换为 {access_token, uid} 回调
     */
    private void onLoginResult(JSONObject jsonObject) {
        try {
            // Example: {"accessToken":"t","uid":"42"} becomes {"access_token":"t","uid":"42"}; a
            // missing key becomes an empty string through optString.
            JSONObject object = new JSONObject();
            object.put("access_token", jsonObject.optString("accessToken"));
            object.put("uid", jsonObject.optString("uid"));

            if (switchAccount) {
                EagleSDK.getInstance().onSwitchAccount(object.toString());
            } else {
                EagleSDK.getInstance().onLoginResult(object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset after either branch and also after an exception, so the next plain login is not
        // reported as a switch.
        switchAccount = false;
    }

    /**
     * 实名认证信息解析
     */
    private void certificationConfig(JSONObject json) {
        // Maps has_adult to authType and age. Missing (-1) gives authType 0 and age as sent; 0
        // gives authType 1 and age 17 if age is missing; 1 gives authType 1 and age 18 if missing;
        // any other value leaves authType at -1. For example, {"has_adult":1} yields (1, 18, "",
        // "").
        int authType = -1;
        int age = json.optInt("age", -1); // 实名认证年龄
        String identity = json.optString("identity"); // 渠道加密实名信息
        int hasAdult = json.optInt("has_adult", -1);// 实名认证是否成年 0:未成年 1:成年
        if (hasAdult == -1) {
            authType = 0;
        } else if (hasAdult == 0) {
            if (age == -1) {
                age = 17;
            }
            authType = 1;
        } else if (hasAdult == 1) {
            if (age == -1) {
                age = 18;
            }
            authType = 1;
        }
        if (mCertificationListener != null) {
            mCertificationListener.onResult(new EagleCertificationInfo(
                    authType,
                    age,
                    identity,
                    ""
            ));
        }
    }

    /**
     * The no-argument EagleCertificationInfo is the answer for failed binds, failed queries and
     * unparsable certification data.
     */
    private void callbackDefaultCertificationInfo() {
        if (mCertificationListener != null) {
            LogUtil.d("callback default certification info");
            mCertificationListener.onResult(new EagleCertificationInfo());
        }
    }

    @Override
    public void onResume() {
        // The base class handles the lifecycle step first, then XSDK is told.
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
}
