/*
 * Called by WheelView when a drag, fling or animated scroll begins and when it has settled.
 */
package cn.cydelin.beauty.wheel_view;

/**
 * 滚轮开始滚动、停止滚动的监听器
 */
public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
