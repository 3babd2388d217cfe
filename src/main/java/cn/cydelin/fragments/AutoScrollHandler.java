/*
 * Pages the fragment's header pager forward one page, animated, on each message it handles.
 */
package cn.cydelin.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滚动的Handler
 *
 */
class AutoScrollHandler extends Handler{
	
	final CircleFragment fragment;

	AutoScrollHandler(CircleFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.headerPager.setCurrentItem(fragment.headerPager.getCurrentItem() + 1, true);
		// Re-posts message 100, so once started the pager keeps advancing every three seconds.
		sendEmptyMessageDelayed(100, 3000);
	}
}
