/*
 * Supplies wheel items as zero-padded two-digit numbers, so index 5 shows "05". The item count is
 * fixed when the adapter is built, and any type other than "hour", including null, gives 60 items.
 */
package cn.cydelin.beauty.adapter;

import android.content.Context;

import cn.cydelin.beauty.wheel_view.AbstractWheelTextAdapter;

/**
 * 计时器的时、分、秒滚轮适配器：type为"hour"时0到23，否则（"minute"、"second"）0到59，两位数显示
 */
public class WheelAdapter extends AbstractWheelTextAdapter {

	private int count;

	public WheelAdapter(Context context, String type) {
		super(context);
		count = "hour".equals(type) ? 24 : 60;
	}

	@Override
	public int getItemsCount() {
		return count;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.format("%02d", index);
	}
}
