/*
 * Once the flicker layout has its size, lays out the mask views to that width and height and
 * selects the current mask.
 */
package cn.cydelin.fragments;

import android.view.ViewTreeObserver;

class TimerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final TimerFragment fragment;

	TimerLayoutListener(TimerFragment timerFragment) {
		fragment = timerFragment;
	}

	@Override
	public void onGlobalLayout() {
		// 移除监听，只在首次布局完成时执行一次
		fragment.flickerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// Width and height are only known after the first layout pass, so this work waits for it.
		fragment.layoutMaskViews(fragment.flickerLayout.getWidth(), fragment.flickerLayout.getHeight());
		fragment.selectMask(fragment.selectedPosition);
	}

}
