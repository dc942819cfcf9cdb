/*
 * Measures foreground time between ticks and hands each interval to a listener. The Timer calls
 * run each minute, while onStop and onStart close and reopen an interval when the app leaves and
 * returns to the foreground.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import com.thinkfly.star.event.ITaskLife;

import java.util.TimerTask;

public class GameTimeTask extends TimerTask implements ITaskLife {

	private long beginPoint = 0;
	private boolean isForeground;
	private final IGameTimeListener gameTimeListener;

	public GameTimeTask(IGameTimeListener gameTimeListener) {
		this.gameTimeListener = gameTimeListener;
	}

	@Override
	public void run() {
		try {
			// Background ticks record nothing, so time away from the app is not counted.
			if (isForeground) {
				recordTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updatePoint() {
		beginPoint = TimeUtils.getCurrentTimeMillisWithFix();
	}

	public void setForeground(boolean isForeground) {
		this.isForeground = isForeground;
	}

	@Override
	public void onStart() {
		isForeground = true;
		updatePoint();
	}

	@Override
	public void onStop() {
		isForeground = false;
		recordTime();
	}

	/**
	 * 统计计时
	 */
	private synchronized void recordTime() {
		// The interval ends now and the next one starts now, so no span is counted twice.
		long timeInterval = TimeUtils.getCurrentTimeMillisWithFix() - beginPoint;
		updatePoint();
		if (gameTimeListener != null)
			gameTimeListener.startTask(timeInterval);
	}
}
