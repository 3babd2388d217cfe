/*
 * Logs the alarm play-ring broadcast and resets the timer fragment's timer for any other action it
 * receives.
 */
package cn.cydelin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.cydelin.service.MyTimerPlayRingService;

class TimerRingReceiver extends BroadcastReceiver {
	
	final TimerFragment fragment;

	TimerRingReceiver(TimerFragment timerFragment) {
		fragment = timerFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// equals is called on the action itself, so every intent delivered here needs a non-null
		// action.
		if (intent.getAction().equals(MyTimerPlayRingService.ACTION_PLAY_RING_ALARM)) {
			Log.d(fragment.className, "收到系统闹钟发送的播放铃声广播！！！！！！！");
		} else {// 其余广播均重置计时器
			fragment.resetTimer();
		}
	}

}
