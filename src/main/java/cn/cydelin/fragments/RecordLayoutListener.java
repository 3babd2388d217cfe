/*
 * On every global layout, reads the current calendar card's pager offset and clips the calendar
 * pager to the state layout's bounds plus that offset.
 */
package cn.cydelin.fragments;

import android.view.ViewTreeObserver;

class RecordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final RecordFragment fragment;

	RecordLayoutListener(RecordFragment recordFragment) {
		fragment = recordFragment;
	}

	@Override
	public void onGlobalLayout() {

		// The % 3 maps any pager position onto calendarCards indexes 0 to 2; e.g. page 7 uses card
		// 1.
		fragment.pagerOffset = fragment.calendarCards[fragment.calendarPager.getCurrentItem() % 3].getPagerOffset();
		fragment.calendarPager.updateClipBounds(fragment.calendarStateLayout.getLeft(), fragment.calendarStateLayout.getTop(), fragment.calendarStateLayout.getRight(),
				fragment.calendarStateLayout.getBottom(), (int) fragment.pagerOffset);
	}

}
