/*
 * Tracks a user's daily play time and enforces the night-time and daily-limit rules.
 * startHeartBeat schedules a GameTimeTask every minute, and each tick adds the foreground time
 * since the last tick to the user's total. checkGameOnlineTime then decides whether to show a
 * dialog and stop the timer. Totals live in an in-memory map and are persisted as midnight plus
 * elapsed milliseconds, in StoreUtils and in a file under CACHE_DIR, so a value from an earlier
 * day reads as zero.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.other.EagleEvent;
import com.dalrerio.mixsdk.sdk.utils.ExternalOverManager;
import com.dalrerio.mixsdk.sdk.utils.StoreUtils;
import com.thinkfly.star.CloudLadderApplication;
import com.thinkfly.star.event.ITaskLife;

import java.util.HashMap;
import java.util.Timer;

public class AntiAddictionManager implements ITaskLife {

	private static AntiAddictionManager instance;
	private final String TAG = getClass().getSimpleName();

	/**
	 * Warning window: the near-limit tip fires when between 9 and 10 minutes remain.
	 */
	private final static long TIPS_TIME = 10 * 60000L;
	private final static long MAX_TIME = 180 * 60000L; // 3小时毫秒值

	private GameTimeTask gameTimeTask;
	private Timer timer;
	private String CACHE_DIR = ".eagle/sdk/";
	/**
	 * Play time today in ms, keyed by uid; a non-negative hit here skips the storage read.
	 */
	private final HashMap<String, Long> onlineTimeMap;

	/**
	 * Set when a tick hits a limit and stops the timer, so the next onStart re-runs the check and
	 * can show the dialog again.
	 */
	private boolean isStopHeartBeat;
	private String uid;
	private EagleEvent mEvent;

	private AntiAddictionManager() {
		// Registering with the application is what delivers onStart and onStop to this manager.
		CloudLadderApplication.getInstance().registerTaskLife(this);
		onlineTimeMap = new HashMap<>();
	}

	public static AntiAddictionManager getInstance() {
		if (instance == null) {
			instance = new AntiAddictionManager();
		}
		return instance;
	}

	public void init(String gameId) {
		setCacheDir(gameId);
		stopHeartBeat();
		clear();
		Log.i(TAG, "当前gameId:" + gameId);
		Log.i(TAG, "当前时间:" + TimeUtils.getNowTime());
		Log.i(TAG, "是否深夜:" + TimeUtils.isDeepNight(TimeUtils.getCurrentTimeMillisWithFix()));
		Log.i(TAG, "是否周末:" + TimeUtils.isWeekend(TimeUtils.getCurrentTimeMillisWithFix()));
	}

	private void setCacheDir(String gameId) {
		if (TextUtils.isEmpty(gameId))
			CACHE_DIR = ".eagle/sdk/" + EagleSDK.getInstance().getAppID();
		else
			CACHE_DIR = ".eagle/sdk/" + gameId;
	}

	public synchronized void startHeartBeat(final Activity activity, final String uid) {
		this.uid = uid;
		// A cancelled Timer or TimerTask cannot be scheduled again, which is why stopHeartBeat
		// nulls both and this method recreates them.
		if (timer == null) {
			timer = new Timer();
		}

		if (gameTimeTask == null) {
			gameTimeTask = new GameTimeTask(new IGameTimeListener() {
				@Override
				public void startTask(long diffTime) {
					Log.w(TAG, "diffTime:" + diffTime);
					if (activity == null || activity.isFinishing())
						return;
					long old = getGameOnlineTime(activity, uid);
					long newTime = old + diffTime;
					updateGameOnlineTime(activity, uid, newTime);
					if (checkGameOnlineTime(activity, uid)) {
						isStopHeartBeat = true;
						stopHeartBeat();
					}
				}
			});
		}
		// Resetting the start point keeps time before this call out of the first tick's interval.
		gameTimeTask.setForeground(CloudLadderApplication.isForgroundSate);
		gameTimeTask.updatePoint();
		timer.scheduleAtFixedRate(gameTimeTask, 0, 60000L);
		isStopHeartBeat = false;
		DialogHelper.resetStatus();
	}

	public synchronized void stopHeartBeat() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (gameTimeTask != null) {
			gameTimeTask.setForeground(false);
			gameTimeTask.cancel();
			gameTimeTask = null;
		}
	}

	public synchronized void clear() {
		onlineTimeMap.clear();
	}

	public synchronized long getGameOnlineTime(Activity activity, String uid) {
		long result = 0;
		if (onlineTimeMap.containsKey(uid)) {
			result = onlineTimeMap.get(uid);
			if (result >= 0)
				return result;
		}
		String text = StoreUtils.getString(uid);
		if (TextUtils.isEmpty(text)) {
			text = ExternalOverManager.getInstance().readWithPath(activity, uid + ".txt", CACHE_DIR);
		}
		try {
			if (!TextUtils.isEmpty(text)) {
				long old = Long.parseLong(text);
				// The stored value is an absolute timestamp: for example, 45 minutes played today
				// is stored as midnight + 2,700,000 ms, and this turns it back into 2,700,000. A
				// value from another day leaves the result at 0.
				if (TimeUtils.isToday(old))
					result = old - TimeUtils.getZeroTimeMillis();
				else
					Log.w(TAG, "没发现当前日期的缓存，从0开始计算");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		Log.w(TAG, "getGameOnlineTime:" + result);
		return result;
	}

	public synchronized void updateGameOnlineTime(Activity activity, String uid, long mills) {
		Log.w(TAG, "updateGameOnlineTime:" + mills);
		onlineTimeMap.put(uid, mills);
		long zeroTime = TimeUtils.getZeroTimeMillis();
		// Persisting midnight + duration lets a later read tell which day the value belongs to.
		mills += zeroTime;
		String text = "" + mills;
		StoreUtils.putString(uid, text);
		ExternalOverManager.getInstance().writeWithPath(activity, text, uid + ".txt", CACHE_DIR);
	}

	// 周末三小时，非周末1.5小时
	private long getMaxGameTime() {
		long currentTimeMillis = TimeUtils.getCurrentTimeMillisWithFix();
		if (TimeUtils.isWeekend(currentTimeMillis))
			return MAX_TIME;
		return MAX_TIME / 2;
	}

	public boolean isDeepNight(Activity activity) {
		if (TimeUtils.isDeepNight(TimeUtils.getCurrentTimeMillisWithFix())) {
			DialogHelper.getInstance().showDeepNightTips(activity);
			return true;
		}
		return false;
	}

	public boolean isGameOnlineTimeout(Activity activity, String uid) {
		long old = getGameOnlineTime(activity, uid);
		// Zero means nothing has been played today, so no dialog is considered.
		if (old == 0)
			return false;
		long diff = getMaxGameTime() - old;
		// Example on a weekday with a 90-minute limit: 80.5 minutes played leaves 570,000 ms,
		// inside the 540,000–600,000 window, so the critical tip shows. Less than 1 s left counts
		// as timeout.
		if (diff < 1000) {
			DialogHelper.getInstance().showTimeOutTips(activity);
			return true;
		} else if (diff <= TIPS_TIME && diff >= TIPS_TIME - 60000L) {
			DialogHelper.getInstance().showCriticalTips(activity, old);
		}
		return false;
	}

	// 回到前台时恢复计时，心跳已停止则重新检测
	@Override
	public synchronized void onStart() {
		if (gameTimeTask != null)
			gameTimeTask.onStart();
		// Dialogs are not shown while in the background, so a limit hit there is checked again on
		// return.
		if (isStopHeartBeat) {
			checkGameOnlineTime(EagleSDK.getInstance().getContext(), uid);
			isStopHeartBeat = false;
		}
	}

	@Override
	public void onStop() {
		GameTimeTask task = gameTimeTask;
		if (task != null)
			task.onStop();
	}

	public boolean isForeground() {
		return CloudLadderApplication.isForgroundSate;
	}

	public boolean checkGameOnlineTime(Activity activity, String uid) {
		// Short-circuits, so during deep night the time limit is not evaluated.
		return isDeepNight(activity) || isGameOnlineTimeout(activity, uid);
	}

	public void registerEvent(EagleEvent mEvent) {
		this.mEvent = mEvent;
	}

	public EagleEvent getEvent() {
		if (mEvent == null) {
			mEvent = new EagleEvent();
		}
		return mEvent;
	}

	public void logout() {
		stopHeartBeat();
		clear();
		getEvent().onLogout();
	}
}
