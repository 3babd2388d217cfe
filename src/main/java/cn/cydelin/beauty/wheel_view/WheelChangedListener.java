/*
 * Called by WheelView each time its current item index changes, with the old and new index.
 */
package cn.cydelin.beauty.wheel_view;

/**
 * 滚轮当前项改变的监听器
 */
public interface WheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
