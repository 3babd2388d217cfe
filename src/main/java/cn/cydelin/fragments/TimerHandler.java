/*
 * Runs the timer fragment's random mask-selection loop through message 44.
 */
package cn.cydelin.fragments;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

class TimerHandler extends Handler {
	
	final TimerFragment fragment;

	TimerHandler(TimerFragment timerFragment) {
		fragment = timerFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 44:
			// 通过handleMessage循环，每隔200ms随机选中一个位置
			fragment.selectedPosition = new Random().nextInt(8) + 1;
			if (fragment.isTimerRunning) {
				fragment.selectMask(fragment.selectedPosition);// 执行选择面膜的动作
				sendEmptyMessageDelayed(44, 200);
			}
			break;
		}
	}

}
