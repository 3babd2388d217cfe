/*
 * Turns paging on and off through a flag that the image code sets with enableScroll and
 * disableScroll. While the flag is false, both touch hooks return false without calling ViewPager,
 * so the gesture goes on to the child image instead.
 */
package cn.cydelin.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图的ViewPager：图片被拖动或缩放时关掉翻页，拖到图片边缘时再打开
 */
public class ShowScaleAndDragImageViewpager extends ViewPager {

	private boolean scrollEnabled = true;

	public ShowScaleAndDragImageViewpager(Context context) {
		super(context);
	}

	public ShowScaleAndDragImageViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableScroll() {
		scrollEnabled = true;
	}

	public void disableScroll() {
		scrollEnabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Short-circuits, so a disabled pager never passes events to ViewPager's own drag
		// tracking.
		return scrollEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scrollEnabled && super.onTouchEvent(event);
	}
}
