/*
 * Hooks anti-addiction checks into SDK method dispatch: isSupportMethod answers whether a call may
 * proceed. It blocks login when no user id is cached or a play limit is already hit, and otherwise
 * starts the play-time heartbeat. logout and stopTimer tear the timer down.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.other.EagleEvent;
import com.dalrerio.mixsdk.sdk.plugin.addiction.AntiAddictionManager;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;

public class EagleAntiAddictionPlugin implements IPlugin {

	private static final String TAG = "AntiAddictionPlugin";
	private long currentTimeMillis;

	@Override
	public boolean isSupportMethod(String methodName) {

		if (TextUtils.isEmpty(methodName))
			return false;
		switch (methodName) {
			// Order matters: init stops any running timer and clears the time cache before the
			// check, so the heartbeat started below is a fresh one.
			case "login":
				// 1 从缓存中取出当前用户id
				String userID = StoreUtils.getString("seiya_uid");
				// 2 判断id是否存在
				if (TextUtils.isEmpty(userID)) {
					return false;
				} else {
					Log.i(TAG, ":" + userID);
					// 3 拿到gameId 用它当做缓存目录 如果拿到了就用那个
					AntiAddictionManager.getInstance().init(StoreUtils.getString("seiya_appid"));
					// 3 检测是否可以开始计时
					if (AntiAddictionManager.getInstance().checkGameOnlineTime(EagleSDK.getInstance().getContext(), userID)) {
						// 4 已触发限制并弹出提示，不能开始游戏
						return false;
					} else {
						// 5 如果不满足条件，开启定时器，可以开始游戏，并且定时器开启
						AntiAddictionManager.getInstance().startHeartBeat(EagleSDK.getInstance().getContext(), userID);
						return true;
					}
				}
			case "logout":
				// 4 退出登录，停止计时并通知登出
				AntiAddictionManager.getInstance().logout();
				return true;
			// Unlike logout, this path sends no logout event.
			case "stopTimer":
				// 6 退出，彻底终止定时器
				AntiAddictionManager.getInstance().stopHeartBeat();
				AntiAddictionManager.getInstance().clear();
				return true;
			// Method names with no anti-addiction role are allowed through.
			default:
				return true;
		}
	}
	public void registerEvent(EagleEvent event) {
		 AntiAddictionManager.getInstance().registerEvent(event);
	}
}
