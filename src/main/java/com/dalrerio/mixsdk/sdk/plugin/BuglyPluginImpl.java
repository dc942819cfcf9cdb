/*
 * Sets up the Bugly crash reporter once, using a channel read from the SDK parameters, then
 * forwards user-data, scene-tag, user-id, logging and caught-exception calls straight to
 * CrashReport and BuglyLog. The crash callback installed at init reads the handler field when a
 * crash happens, so setCrashHandler may be called before or after construction. When no handler is
 * set, the library's default callback result is used.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IBuglyPlugin;
import com.dalrerio.mixsdk.sdk.SDKParams;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;
import java.util.Set;

/**
 * Bugly 插件实现
 */
public class BuglyPluginImpl implements IBuglyPlugin {

	/**
	 * Guards init so the reporter is configured at most once per instance; it becomes true only
	 * after initCrashReport has returned.
	 */
	private boolean isInit = false;
	private IBuglyLoger logger;

	/**
	 * Read by the crash callback on every crash; null means the library's default result is used.
	 */
	private ICrashHandler handler;
	
	public BuglyPluginImpl(Activity context) {
		init(context);
	}
	
	
	private void init(Context context){
		if(isInit)
			return;
		// The strategy must be fully configured, with channel and callback, before it is passed to
		// initCrashReport.
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		
		// 设置渠道
		strategy.setAppChannel(readChannelCode());
		Log.d("shen", "bulgy channel--->"+strategy.getAppChannel());
		
		// 初始化自定义CrashReport回调
		strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback(){
			// Supplies extra key/value data for a crash report; synchronized on the callback
			// object, so one crashing thread at a time consults the handler.
			public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
			        String errorMessage, String errorStack){
					if(handler != null){
						return handler.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
					}else{
						return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
					}
			};

			// Same delegation, for the binary extra payload attached to the report.
			public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
			        String errorMessage, String errorStack){
			    
					if(handler != null){
						return handler.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
					}else{
						return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
					}
			};
		});
		
		//初始化异常捕获bugly
		CrashReport.initCrashReport(context, strategy);
		isInit = true;
		Log.d("shen", "bugly初始化");
	}
	
	/**
	 * Returns the Eagle_Channel SDK parameter; if the SDK has no params yet or the lookup throws,
	 * the literal "default channel" is used so init still proceeds.
	 */
	private String readChannelCode() {
		try {
			SDKParams params = EagleSDK.getInstance().getSDKParams();
			if (params != null)
				return params.getString("Eagle_Channel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "default channel";
	}

	@Override
	public void setUserSceneTag(Context context,int userSceneTagId) {
		
		CrashReport.setUserSceneTag(context, userSceneTagId);
		
	}

	@Override
	public int getUserSceneTagId(Context context) {
		
		return CrashReport.getUserSceneTagId(context);
	}

	@Override
	public void putUserData(Context context, String key, String value) {
		
		CrashReport.putUserData(context, key, value);
		
	}

	@Override
	public Set<String> getAllUserDataKeys(Context context) {
		
		return CrashReport.getAllUserDataKeys(context);
	}

	@Override
	public int getUserDatasSize(Context context) {
		
		return CrashReport.getUserDatasSize(context);
	}

	@Override
	public String removeUserData(Context context, String key) {
		
		return CrashReport.removeUserData(context, key);
	}

	@Override
	public boolean containsUserDataKey(Context context,String key) {
		
		// A key counts as present only if the reporter's key set is non-empty and contains it.
		Set<String> set = getAllUserDataKeys(context);
		return !set.isEmpty() && set.contains(key);
	}
	
	@Override
	public void setIsDevelopmentDevice(Context context, boolean isDev) {

		CrashReport.setIsDevelopmentDevice(context, isDev);
	}

	@Override
	public void setUserId(String userId) {
		
		CrashReport.setUserId(userId);
		
	}

	@Override
	public String getUserId() {
		
		return CrashReport.getUserId();
	}

	@Override
	public void postCatchedException(Throwable throwable) {
		
		CrashReport.postCatchedException(throwable);	
	}

	@Override
	public IBuglyLoger getBuglyLogger() {
		// Built lazily on first request and reused afterwards; each level maps one-to-one onto the
		// matching BuglyLog call.
		if (logger == null) {
			logger = new IBuglyLoger() {

				@Override
				public void d(String tag, String msg) {
					BuglyLog.d(tag, msg);
				}

				@Override
				public void v(String tag, String msg) {
					BuglyLog.v(tag, msg);
				}

				@Override
				public void i(String tag, String msg) {
					BuglyLog.i(tag, msg);
				}

				@Override
				public void e(String tag, String msg) {
					BuglyLog.e(tag, msg);
				}
			};
		}
		return logger;
	}


	@Override
	public void setCrashHandler(ICrashHandler handler) {
		// Takes effect from the next crash, because the callback reads this field when it fires.
		this.handler = handler;
	}
	
	@Override
	public void enableBugly(boolean enable) {
		CrashReport.enableBugly(enable);
	}

}
