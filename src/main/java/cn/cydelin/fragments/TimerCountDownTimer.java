/*
 * Drives the timer fragment's minute and second wheels during a countdown and calls onCompletion
 * when it ends.
 */
package cn.cydelin.fragments;

import android.os.CountDownTimer;
import android.util.Log;

class TimerCountDownTimer extends CountDownTimer {
	
	final TimerFragment fragment;

	TimerCountDownTimer(TimerFragment timerFragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		
		fragment = timerFragment;
	}

	@Override
	public void onFinish() {// 倒计时结束
		fragment.onCompletion();
	}

	@Override
	public void onTick(long millisUntilFinished) {

		Log.d(fragment.className, "倒计时时间为：" + millisUntilFinished);

		/* 滚轮分钟滚动时的动画时间设为1s，计算时先减掉1秒 */
		int minutePosition = (int) ((millisUntilFinished - 1000) / 1000 / 60) - fragment.minuteWheel.getCurrentItem();// 分钟滚轮需要滚动的格数

		// A negative value means the wheel shows more minutes than remain; e.g. 125000 ms left
		// gives 124000/1000/60 = 2, and with item 3 current the wheel scrolls by -1.
		if (minutePosition < 0) {
			fragment.minuteWheel.scroll(minutePosition, 1000);
		}

		fragment.secondWheel.scroll(-1, 1000);// 秒钟滚轮每秒往前滚一格
		
		// Integer division makes this true for the whole 4000 to 4999 ms window after
		// TimerFragment.startTime, so any tick in that window stops the 44 loop and submits.
		if((System.currentTimeMillis() - TimerFragment.startTime) / 1000 == 4) {
			fragment.handler.removeMessages(44);
			fragment.submitTag(fragment.selectedPosition);
		}
	}

}
