/*
 * Bridges JavaScript calls from a Cordova web view to a native game SDK reached through
 * SdkManager.getSdk(), and to an ad helper, SeiyaAD. execute matches each action string and calls
 * a private method. Results come back in two ways. The init call is answered once through the
 * stored initCallback. Login, account, pay and share outcomes are sent by the ISdkListener and the
 * invoke listeners as document events, which fireEvent and fireEventByString inject into the web
 * view. Activity lifecycle callbacks are passed to the SDK only while SdkManager.getSdkStatus() is
 * positive. "init" must run before the other SDK actions, and "initAd" must run before any ad
 * action, because adManager is assigned only in initAd.
 */
package BrareRix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvovia.proxy.ISdkListener;
import com.zenvovia.proxy.SdkManager;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.listeners.EagleInvokeListener;
import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.verify.EagleOrder;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.branefen.sdk.common.config.SDKConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrareRix_2 extends CordovaPlugin {
    /**
     * Holds the JavaScript callback from the latest init until onInitSuccess or onInitFail answers
     * it and clears it, so it is answered at most once. A later init call replaces it.
     */
    private CallbackContext initCallback;
    /**
     * Set to true only in onInitSuccess, and nothing in this class sets it back to false.
     */
    private boolean isInited = false;
    /**
     * Bottom-centred layout sized by getAdvertSize, created in createLayoutContainer and passed to
     * the ad helper for banners.
     */
    private RelativeLayout viewContainer;
    /**
     * Stays null until the "initAd" action calls initAd. Each later "initAd" call replaces it with
     * a new instance.
     */
    private SeiyaAD adManager;
    /**
     * Full-screen layer added over the activity's content view. It is the parent of viewContainer.
     */
    private RelativeLayout mainContent;
    /**
     * Constructor.
     */
    public BrareRix_2() {
    }

    /**
     * Dispatches on the action name. For login, logout, switchAccount, gameExit and pay, the
     * outcome comes back as document events from the SDK listener, not through callbackContext.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("init")) {
            // isInited is set when the SDK reports success, so an "init" after a pending or
            // failed one runs init again.
            if (isInited) {
                callbackContext.success("SDK已经初始化");
            } else {
                // Argument order is fixed: index 0 is the release flag, 1 is the app id, and 2 is
                // an object whose values are passed to the SDK as strings. A missing or mistyped
                // argument throws JSONException out of execute.
                this.init(
                        args.getBoolean(0),
                        args.getString(1),
                        args.getJSONObject(2),
                        callbackContext);
            }
            return true;
        } else if (action.equals("login")) {
            this.login();
        } else if (action.equals("submitData")) {
            try {
                // Any required key missing from the object makes a getter throw before
                // submitExtraData runs, so success is sent only after a complete submission.
                this.onEagleSubmitData(args.getJSONObject(0));
                callbackContext.success("发送成功");
            } catch (JSONException e) {
                callbackContext.error(e.getLocalizedMessage());
            }
        } else if (action.equals("pay")) {
            try {
                // Only a parameter error is answered here. Success or failure of the payment
                // arrives later as an onPayOrderSuccess or onPayOrderFail document event.
                this.pay(args.getJSONObject(0), callbackContext);
            } catch (JSONException e) {
                callbackContext.error("支付参数不正确");
            }

        } else if (action.equals("logout")) {
            this.logout();
        } else if (action.equals("gameExit")) {
            this.exitGame();
        } else if (action.equals("switchAccount")) {
            this.switchLogin();
        } else if (action.equals("initAd")) {
            this.initAd(callbackContext);
        } else if (action.equals("showBannerAd")) {
            // The ad actions use adManager directly and pass viewContainer or the activity along
            // with the callback.
            adManager.showBannerAd(this.cordova.getActivity(), viewContainer, callbackContext);
        } else if (action.equals("hideBannerAd")) {
            adManager.hideBannerAd();
        } else if (action.equals("showInterstitialAd")) {
            adManager.loadInterstitialAd(this.cordova.getActivity(), callbackContext);
        } else if (action.equals("showVideoAd")) {
            adManager.loadVideoAd(this.cordova.getActivity(), callbackContext);
        } else if (action.equals("getChannelId")) {
            String channelId = SdkManager.getSdk().getChannelId();
            // A null channel id is reported to JavaScript as the numeric error code -1.
            if (channelId != null) { //获取的值正常
                callbackContext.success(channelId);
            }else{ //错误码时
                callbackContext.error(-1);
            }

        } else if (action.equals("loadVideoAD")) {
            // Preloading and playing are separate actions here, and neither one is given the
            // callback.
            adManager.preloadVideoAD(this.cordova.getActivity());
        } else if (action.equals("playVideoAD")) {
            adManager.playVideoAD();
        } else if (action.equals("facebookShare")) {
            this.facebookShare();
        }  else if (action.equals("openMarketing")) {
            this.openMarketing();
        } else if (action.equals("trackEvent")) {
            try {
                // Only a malformed parameter object is answered here. A successful report sends no
                // callback.
                this.trackEvent(args.getJSONObject(0));
            } catch (JSONException e) {
                callbackContext.error("事件上报参数不正确");
            }
        }
        // Returns true for every action, including names that match no branch, so Cordova never
        // reports an unknown action.
        return true;
    }
    /**
     * Sets the context of the Command. This can then be used to do things like
     * get file paths associated with the Activity.
     *
     * @param cordova The context of the main Activity.
     * @param webView The CordovaWebView Cordova is running in.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // super.initialize must run first so that this.cordova is set before createLayoutContainer
        // uses it.
        super.initialize(cordova, webView);
        this.createLayoutContainer();
    }

    private void showToast(String msg) {
        // Uses the plugin's Cordova context with the short display length.
        Toast toast = Toast.makeText(this.cordova.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
    // 初始化返回枚举
    enum ActionType {
        onInitResult,
        onLoginResult,
        onLoginFail,
        onSwitchAccount,
        onLogout,
        onPayOrderSuccess,
        onPayOrderFail,
        onFacebookShareSuccess,
        onFacebookShareFail;
        /**
         * Returns the constant's declared name unchanged. That name becomes the JSON key in
         * resultObj and the document event name in fireEvent, so renaming a constant changes what
         * JavaScript listens for.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }

    // sdk 完整回调
    private ISdkListener listener;
    // 返回的JSON 格式
    private JSONObject resultObj(ActionType action,String msg){
        // Builds a one-key object, for example {"onInitResult": msg}. If put throws, an empty
        // object is returned instead.
        try{
            JSONObject result = new JSONObject();
            result.put(action.toString(),msg);
            return result;
        }catch (JSONException e){

        }

        return new JSONObject();
    }

    /**
     * Each call replaces both the stored callback and the listener. The SDK itself is initialised
     * later, on the UI thread. The callback is answered only when the listener reports success or
     * failure.
     */
    public void init(final boolean isRelease,final String appid,final JSONObject param,CallbackContext callbackContext){
        initCallback = callbackContext;
        listener = new ISdkListener() {
            @Override
            public void onInitSuccess() {
                Log.d("SDK-OnInitResult","onInitResult");
                // The flag is set before the callback fires, so an "init" action sent from the
                // success handler is already answered as initialised.
                isInited = true;
                JSONObject result = resultObj(ActionType.onInitResult,"星矢SDK初始化成功");

                // 存在SDKConfig时，正式环境下设置game_key
                boolean hasClass = false;
                try {
                    // The config class is looked up by name at run time. Any Throwable from the
                    // lookup leaves hasClass false, and the game_key step is then skipped.
                    Class<?> clazz = Class.forName("com.branefen.sdk.common.config.SDKConfig");
                    if (clazz != null) {
                        hasClass = true;
                    }
                } catch (Throwable ignore) {
                }
                if (!hasClass) {
                }else{
                    String game_key = "YOUR_GAME_KEY";
                    try {
                        ApplicationInfo info = cordova.getActivity().getPackageManager().getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
                        // Without meta-data, env is "". If meta-data exists but has no "ENV" key,
                        // String.valueOf(null) gives "null". Neither value equals "prod".
                        String env = info.metaData == null ? "" : String.valueOf(info.metaData.get("ENV"));
                        // game_key is written only when the manifest meta-data "ENV" equals
                        // "prod". In other environments, or without "ENV", the existing config
                        // value is only logged.
                        if(env.equals("prod")) {
                            SDKConfig.setGameConfig("game_key", game_key);
                        }
                        android.util.Log.d("当前game_key是", String.valueOf(SDKConfig.getGameConfig("game_key")));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }


                // The null check together with the reset below means that repeated success reports
                // answer the JavaScript call only once.
                if (initCallback != null) {
                    initCallback.success(result);
                    initCallback = null;
                }
            }

            @Override
            public void onInitFail(String msg) {
                Log.d("SDK-OnInitResult","星矢SDK初始化失败");
                if (initCallback != null) {
                    // The SDK's message is appended to the fixed failure text and returned under
                    // the onInitResult key, through the error path.
                    JSONObject result = resultObj(ActionType.onInitResult,"星矢SDK初始化失败"+msg);
                    initCallback.error(result);
                    initCallback = null;
                }
            }

            @Override
            public void onLoginSuccess(EagleToken eagleToken) {
                Log.d("SDK-OnLoginResult","登录成功");
                // The token's toString output is inserted raw into the injected script, so it must
                // already be a valid JavaScript expression. The string events use
                // fireEventByString, which quotes their text.
                fireEvent(ActionType.onLoginResult.toString(),eagleToken.toString());
            }

            @Override
            public void onLoginFail(String msg) {
                Log.d("SDK-OnLoginResult","登录失败");
                fireEventByString(ActionType.onLoginFail.toString(),"登录失败"+msg);
            }

            @Override
            public void onSwitchAccount(EagleToken eagleToken) {
                Log.d("SDK-OnLoginResult","切换账号成功");
                fireEvent(ActionType.onSwitchAccount.toString(),eagleToken.toString());
            }

            @Override
            public void onLogout() {
                Log.d("SDK-OnLoginResult","注销成功");
                fireEventByString(ActionType.onLogout.toString(),"注销成功");
            }

            @Override
            public void onPaySuccess() {
                // Success carries an empty string. Cancel and failure share the onPayOrderFail
                // event and differ only in their message. orderNum is not forwarded.
                fireEventByString(ActionType.onPayOrderSuccess.toString(),"");
            }

            @Override
            public void onPayCancel() {
                fireEventByString(ActionType.onPayOrderFail.toString(),"支付取消");
            }

            @Override
            public void onPayFail(String orderNum) {
                fireEventByString(ActionType.onPayOrderFail.toString(),"支付失败");
            }

            @Override
            public void onPayUnknown() {
            }
        };

        // The SDK is initialised on the UI thread. If jsonToMap throws, only a log entry is
        // written, initSdk is not called, and the init callback stays pending.
        cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try{
                    Map<String, String> map = jsonToMap(param);
                    SdkManager.initSdk(cordova.getActivity(), isRelease, appid, map, listener);
                    // The lifecycle override onStart below forwards only when getSdkStatus() is
                    // positive, so this direct call gives the SDK a start event right after
                    // initialisation.
                    SdkManager.getSdk().onStart(); // 调用sdk的onStart
                }catch(JSONException e){
                    android.util.Log.e("initSdk",e.getMessage());
                }
            }
        });

    }
    /**
     * Converts every value with getString, which turns non-string values into text. For example,
     * {"a":1,"b":true} becomes {"a":"1","b":"true"}. A value that cannot be converted throws
     * JSONException.
     */
    private Map<String, String> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, String> resultMap = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = jsonObject.getString(key);
            resultMap.put(key, value);
        }
        return resultMap;
    }
    private void fireEvent(String event,String jsonData){
        // With event "onLoginResult" and data {"k":1}, this loads
        // javascript:cordova.fireDocumentEvent('onLoginResult',{"k":1}); and JavaScript receives
        // the object. With null data, only the event name is passed.
        String d = "javascript:cordova.fireDocumentEvent('" + event + "'";
        if(jsonData != null){
            d += "," + jsonData;
        }
        d += ");";
        webView.loadUrl(d);
    }
    private void fireEventByString(String event,String jsonData){
        String d = "javascript:cordova.fireDocumentEvent('" + event + "'";
        if(jsonData != null){
            // 转义为JS字符串字面量
            d += "," + JSONObject.quote(jsonData);
        }
        d += ");";
        webView.loadUrl(d);
    }
    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }
    @Override
    public void onStart() {
        // A status of zero or less means the SDK has not been initialised, so lifecycle calls made
        // before init are dropped, not queued. The same check guards each lifecycle method below.
        if (SdkManager.getSdkStatus() > 0){
            SdkManager.getSdk().onStart();
        }
        super.onStart();
    }
    @Override
    public void onResume(boolean multitasking) {
        if (SdkManager.getSdkStatus() > 0){
            SdkManager.getSdk().onResume();
        }
        super.onResume(multitasking);
    }

    @Override
    public void onPause(boolean multitasking) {
        if (SdkManager.getSdkStatus() > 0){
            SdkManager.getSdk().onPause();
        }
        super.onPause(multitasking);
    }

    @Override
    public void onStop() {
        if (SdkManager.getSdkStatus() > 0){
            SdkManager.getSdk().onStop();
        }

        super.onStop();
    }
    @Override
    public void onDestroy() {
        if (SdkManager.getSdkStatus() > 0){
            SdkManager.getSdk().onDestroy();
        }
        super.onDestroy();
    }
    @Override
    public void onReset() {
        if (SdkManager.getSdkStatus() > 0){
            // Cordova's reset is forwarded to the SDK as onRestart.
            SdkManager.getSdk().onRestart();
        }
        super.onReset();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Here, and in onConfigurationChanged, super runs before the SDK call. In the start,
        // resume, pause, stop, destroy and reset handlers, the SDK call comes first.
        super.onNewIntent(intent);
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onNewIntent(intent);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onConfigurationChanged(newConfig);
        }

    }
    @Override
    public void requestPermissions(int requestCode) {
        super.requestPermissions(requestCode);
        // Empty arrays are passed on, so the SDK receives only the request code.
        String[] permissions = {};
        int[] grantResults = {};
        if (SdkManager.getSdkStatus() > 0) {
            SdkManager.getSdk().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void login(){
        // new Handler() uses the Looper of the thread that calls login. The posted task then moves
        // the actual login call to the UI thread.
        Handler handler = new Handler();
        // 延时1秒后在UI线程调用登录
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cordova.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        SdkManager.getSdk().login(cordova.getActivity());
                    }
                });
            }
        },1000);
    }

    private void switchLogin(){
        // If switchLogin is not supported, the account is logged out instead, when logout is
        // supported. If neither is supported, nothing happens and no event is fired.
        if (SdkManager.getSdk().isSupport("switchLogin")) {
            SdkManager.getSdk().switchLogin(cordova.getActivity());
        }else{
            if(SdkManager.getSdk().isSupport("logout")){
                SdkManager.getSdk().logout(cordova.getActivity());
            }
        }
    }
    private void logout(){
        if(SdkManager.getSdk().isSupport("logout")){
            SdkManager.getSdk().logout(cordova.getActivity());
        }
    }
    private void exitGame(){
        UserExtraData data = new UserExtraData();
        // A record of data type 5 is submitted before exitSdk, so the SDK gets this report before
        // the exit flow starts.
        data.setDataType(5);
        SdkManager.getSdk().submitExtraData(data);
        SdkManager.getSdk().exitSdk(cordova.getActivity());
    }
    /**
     * Every key below is required, and a missing key throws before the SDK sees the order. getInt
     * also accepts numeric strings: "buyNum":"2" gives 2, while "abc" throws.
     */
    private void pay(JSONObject param,CallbackContext callbackContext) throws JSONException {

        PayParams p = new PayParams();
        p.setBuyNum(param.getInt("buyNum"));
        p.setCoinNum(param.getInt("coinNum"));
        p.setExtension(param.getString("extension"));
        p.setMoney(param.getString("money"));
        p.setCurrency(param.getString("currency"));
        p.setProductId(param.getString("productId"));
        p.setProductName(param.getString("productName"));
        p.setProductDesc(param.getString("productDesc"));

        p.setGameName(param.getString("gameName"));
        p.setRoleId(param.getString("roleId"));
        p.setRoleName(param.getString("roleName"));
        p.setRoleLevel(param.getInt("roleLevel"));
        p.setServerId(param.getString("serverId"));
        p.setServerName(param.getString("serverName"));
        p.setVip(param.getString("vip"));
        p.setGameOrderID(param.getString("gameOrderID"));
        p.setPayNotifyUrl(param.getString("payNotifyUrl"));
		p.setRatio(param.getInt("ratio"));	//游戏充值币与真实币比率
        SdkManager.getSdk().pay(cordova.getActivity(), p);

    }
    private String orderString(EagleOrder order) {
        // Collects the order's four fields into JSON. A failure during put is only printed, and
        // the fields added up to that point are still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("order", order.getOrder());
            object.put("state", order.getState());
            object.put("msg", order.getMsg());
            object.put("extension", order.getExtension());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    // 上传数据
    public void onEagleSubmitData(JSONObject param) throws JSONException {
        // Builds the report from required keys only. professionID, professionName and power are
        // not read from param, so the log shows whatever UserExtraData holds for them.
        UserExtraData data = new UserExtraData();
        // 上报类型
        data.setDataType(param.getInt("dataType"));
        // 角色ID
        data.setRoleID(param.getString("roleID"));
        // 角色名字
        data.setRoleName(param.getString("roleName"));
        // 角色等级
        data.setRoleLevel(param.getString("roleLevel"));
        // 服务器ID，需为数值
        data.setServerID(param.getInt("serverID"));
        // 服务器名字
        data.setServerName(param.getString("serverName"));
        // 金币数量
        data.setMoneyNum(param.getInt("moneyNum"));
        // 角色创建时间
        data.setRoleCreateTime(param.getLong("roleCreateTime"));
        // 角色升级时间
        data.setRoleLevelUpTime(param.getLong("roleLevelUpTime"));
        // VIP等级
        data.setVip(param.getString("vip"));
        // 性别
        data.setRoleGender(param.getInt("roleGender"));
        // 行会或帮派ID
        data.setPartyID(param.getString("partyID"));
        data.setPartyMasterID(param.getString("partyMasterID")); // 用户行会的会长ID
        // 行会名字
        data.setPartyName(param.getString("partyName"));
        // 用户所在帮派会长名字
        data.setPartyMasterName(param.getString("partyMasterName")); // 帮会会长名称

        // The whole object is logged before submission, marking which fields are required and
        // which are optional.
        Log.d("extra-data", "你的提交数据为:" 
                + "dataType(上报类型)(必传):" + data.getDataType() 
                + "\n roleID(角色ID)(必传):" + data.getRoleID()
                + "\n roleName(角色名称)(必传):" + data.getRoleName() 
                + "\n roleLevel(角色等级)(必传):" + data.getRoleLevel()
                + "\n serverID(服务器ID)(必传):" + data.getServerID()
                + "\n serverName(服务名称)(必传):" + data.getServerName()
                + "\n moneyNum(角色金币数)(必传):" + data.getMoneyNum()
                + "\n roleCreateTime(角色创建时间)(必传):" + data.getRoleCreateTime()
                + "\n roleLevelUpTime(角色等级升级时间)(必传):" + data.getRoleLevelUpTime()
                + "\n vip(VIP等级)(必传):" + data.getVip()
                + "\n roleGender(性别)(必传):" + data.getRoleGender() + "\n professionID(职业ID)(选传):"
                + data.getProfessionID() + "\n professionName(职业名称)(选传):" + data.getProfessionName()
                + "\n power(战力)(选传):" + data.getPower()
                + "\n partyID(工会ID)(选传):" + data.getPartyID() + "\n partyName(工会名称)v:"
                + data.getPartyName() + "\n partyMasterID(工会会长ID)(选传):"
                + data.getPartyMasterID() + "\n partyMasterName(工会会长名称)(选传):"
                + data.getPartyMasterName()
        );
        SdkManager.getSdk().submitExtraData(data);
    }
    /**
     * webView must be assigned before init so that the helper has a web view for its calls.
     * Calling initAd again discards the previous helper.
     */
    private void initAd(CallbackContext callbackContext){
        adManager = new SeiyaAD();
        adManager.webView = this.webView;
        adManager.init(cordova.getActivity(),callbackContext);
    }


    // 新建广告视图容器
    private void createLayoutContainer() {
        // The views are created on the UI thread because they attach to the activity's view
        // hierarchy. viewContainer stays null until this task has run.
        cordova.getActivity().runOnUiThread(() -> {
            Activity activity = this.cordova.getActivity();
            Context ctx = this.cordova.getContext();

            mainContent = new RelativeLayout(activity);
            RelativeLayout.LayoutParams mainContentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // addContentView layers mainContent on top of the existing content without replacing
            // the web view.
            activity.addContentView(mainContent, mainContentParams);

            viewContainer = new RelativeLayout(activity);
            ArrayList<Integer> adSize = getAdvertSize(ctx);
            // Index 0 of the list is the width and index 1 is the height, both in pixels.
            RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(adSize.get(0), adSize.get(1));
            contentViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainContent.addView(viewContainer, contentViewParams);
        });

    }
    /**
     * Reads the default display's pixel size and returns [width, adHeight]. The ratio is chosen
     * from heightPixels whatever the orientation, and the height is based on the shorter side in
     * both branches.
     */
    public static ArrayList<Integer> getAdvertSize(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float ratio = height <= 720 ? 0.15625F : 0.12362637F;
        int adHeight;
        // In landscape the width is set to the screen height. For a 1280x720 screen, adHeight =
        // (int)(720 * 0.15625) = 112 and width = 720. In portrait at 720x1280, the height is over
        // 720, so adHeight = (int)(720 * 0.12362637) = 89 and width = 720.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adHeight = (int)(height * ratio);
            width = height;
        } else {
            adHeight = (int)(width * ratio);
        }

        ArrayList<Integer> size = new ArrayList<>();
        size.add(width);
        size.add(adHeight);
        return size;
    }
    // Facebook 分享
    private void facebookShare(){
        // The share runs only if the SDK reports the extension. The listener ignores results for
        // any other function name.
        if (SdkManager.getSdk().isExtSupport("doFacebookShare")) {
            SdkManager.getSdk().invoke(cordova.getActivity(), "doFacebookShare", null, new EagleInvokeListener() {
                @Override
                public void onSuccess(String funcName, Map<String, Object> result, CallbackListener listener) {
                    if (funcName.equals("doFacebookShare")) {
                        Log.e("sharefacebook", "share success result:" + result.toString());
                        // Success and failure reach JavaScript only as fixed text under the two
                        // share events. The SDK's result map and error string are only logged.
                        fireEventByString(ActionType.onFacebookShareSuccess.toString(),"分享成功");
                    }
                }

                @Override
                public void onFailed(String funcName, String error) {
                    if (funcName.equals("doFacebookShare")) {
                        Log.e("sharefacebook", "share fail result:" + error);
                        fireEventByString(ActionType.onFacebookShareFail.toString(),"分享失败");
                    }
                }
            });
        }else{
            Log.e("sharefacebook", "facebookShare not support");
        }
    }

    // GooglePlay 跳转商店
    private void openMarketing(){
        if(SdkManager.getSdk().isExtSupport("doOpenMarketing")){
            // This overload takes no listener, so nothing about the outcome comes back to
            // JavaScript.
            SdkManager.getSdk().invoke(cordova.getActivity(), "doOpenMarketing", null);
        }else{
            Log.e("GooglePlayMarketing", "openMarketing not support");
        }
    }
    // GooglePlay 事件上传
    private void trackEvent(JSONObject param)throws JSONException {
        if(SdkManager.getSdk().isExtSupport("doTrackEvent")){
            // Builds {eventName, eventValue:{role_id, role_name}}. All three keys are required in
            // param, and a missing one throws before invoke is called.
            Map<String, Object> hasMap = new HashMap<String, Object>();
            hasMap.put("eventName", param.getString("eventName"));//自定义事件名称
            Map<String, String> eventValue = new HashMap<String, String>();
            eventValue.put("role_id", param.getString("role_id"));
            eventValue.put("role_name", param.getString("role_name"));
            hasMap.put("eventValue", eventValue);
            // A null listener is passed, so the tracking result is not observed here.
            SdkManager.getSdk().invoke(cordova.getActivity(), "doTrackEvent", hasMap, null);
        }else{
            Log.e("GooglePlayMarketing", "trackEvent not support");
        }
    }
}
