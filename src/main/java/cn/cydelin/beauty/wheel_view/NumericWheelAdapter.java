/*
 * Maps each index to the integer minValue + index; for 1 to 12 there are 12 items, index 0 showing
 * "1" and index 11 showing "12".
 */
package cn.cydelin.beauty.wheel_view;

import android.content.Context;

/**
 * 显示minValue到maxValue之间整数的滚轮适配器
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;

	/**
	 * @param current 调用者传入的当前值，不影响显示
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, int current) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Inclusive range, hence the +1: 0 to 59 gives 60 items.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return Integer.toString(minValue + index);
	}
}
