/*
 * When its button becomes checked, sets the timer fragment's position to 0 and selects that mask;
 * unchecking does nothing.
 */
package cn.cydelin.fragments;

import android.widget.CompoundButton;

class TimerCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final TimerFragment fragment;

	TimerCheckedListener(TimerFragment timerFragment) {
		fragment = timerFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.selectedPosition = 0;
			fragment.selectMask(fragment.selectedPosition);
		}
	}

}
