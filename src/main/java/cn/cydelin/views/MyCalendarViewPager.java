/*
 * Draws the calendar pager clipped at the top edge of the layout below it, which updateClipBounds
 * records and then redraws for. The clip applies only once the recorded bounds are non-empty;
 * until then, or when they are empty, the pager draws in full.
 */
package cn.cydelin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 日历的ViewPager：日历收起时，只画在其下方状态布局顶部以上的部分，被状态布局盖住的部分不画
 */
public class MyCalendarViewPager extends ViewPager {

	/**
	 * Start at zero, so the emptiness check fails and nothing is clipped until updateClipBounds is
	 * called with a real rectangle. Only clipTop sets the clip height.
	 */
	private int clipLeft, clipTop, clipRight, clipBottom;

	public MyCalendarViewPager(Context context) {
		super(context);
	}

	public MyCalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 记下状态布局在父布局中的位置（offset为日历可收起的距离，裁剪只需状态布局的位置）
	 */
	public void updateClipBounds(int left, int top, int right, int bottom, int offset) {
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
		// Asks for a redraw so dispatchDraw applies the new clip at once.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (clipBottom > clipTop && clipRight > clipLeft) {
			canvas.save();
			// 状态布局的顶部换算到本控件（已滚动的）坐标里
			canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + clipTop - getTop());
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}
}
