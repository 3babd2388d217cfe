/*
 * Draws adapter items as a vertical wheel with the current item centered, and moves them by finger
 * drags, flings and animated scrolls. All motion goes through doScroll, which adds pixels to
 * scrollingOffset and turns whole items of offset into changes of currentItem, notifying change
 * listeners. Flings and programmatic scrolls drive a Scroller from a Runnable reposted every
 * frame; when it ends, justify starts a short scroll that cancels the leftover offset, and
 * finishScrolling then tells scroll listeners. Item height is the view height divided by
 * visibleItems, so nothing moves before layout.
 */
package cn.cydelin.beauty.wheel_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：当前项画在中间，上下各画visibleItems / 2项，可拖动、快速滑动，松手后对齐到最近的一项。
 * scrollingOffset是各项相对静止位置向下偏移的像素，超过半项高度时当前项随之改变。
 */
public class WheelView extends View {

	/** 动画每帧的间隔 */
	private static final int FRAME_DELAY = 16;
	/**
	 * Milliseconds for an animated setCurrentItem; justify uses half of it.
	 */
	private static final int SCROLL_DURATION = 400;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	/**
	 * Pixel shift of every item from its rest position; doScroll rounds whole items into
	 * currentItem, so it stays within half an item of zero.
	 */
	private int scrollingOffset = 0;

	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	/** 复用的项控件：下标为相对当前项的位置 + visibleItems / 2 + 1 */
	private View[] itemViews = new View[0];

	private final List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Scroller Y already applied; each frame applies only the difference, and every new scroll
	 * restarts the Scroller at 0 and resets this to 0.
	 */
	private int lastScrollY;
	/**
	 * Y of the last applied drag position; it advances by the integer distance actually used, so
	 * fractions carry over to the next move.
	 */
	private float lastTouchY;
	/**
	 * True between onScrollingStarted and onScrollingFinished, so each is sent once per scroll
	 * session.
	 */
	private boolean scrollingPerformed;
	/**
	 * Set while the alignment scroll runs, so its end finishes the session instead of aligning
	 * again.
	 */
	private boolean justifying;

	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			// Each frame applies the Scroller movement since the last frame and reposts itself
			// while the Scroller runs; at the end a fling or scroll starts alignment, and an ended
			// alignment closes the session.
			boolean more = scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (more && !scroller.isFinished()) {
				postDelayed(this, FRAME_DELAY);
			} else if (justifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Wide bounds in both directions leave the fling distance to velocity and
				// friction; the wheel's own ends are enforced in doScroll.
				int max = 0x7FFFFFF;
				// The Scroller starts at 0, so its Y is the distance flung; a downward fling gives
				// positive Y and moves items toward earlier indices.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				justifying = false;
				startAnimation();
				return true;
			}
		});
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Dropping cached views makes onDraw ask the new adapter for fresh ones, since old views
		// may not fit its layout.
		itemViews = new View[0];
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// The cache size depends on visibleItems, so it is rebuilt at the next draw.
		itemViews = new View[0];
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** 背景图 */
	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** 画在当前项所在行上的图 */
	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	/** 上下两端的渐变阴影，颜色从边缘到中间依次为start、middle、end */
	public void setShadowColor(int start, int middle, int end) {
		// The same three colors run edge to middle in both shadows because the bottom one is built
		// with the reversed orientation.
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public void addListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** animated为true时滚动过去，否则直接跳到该项 */
	public void setCurrentItem(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (cyclic) {
			// Wraps any index into range: with count 10, -1 becomes 9 and 23 becomes 3.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			// On a non-cyclic wheel an index outside the range is ignored.
			return;
		}
		if (animated) {
			// The distance is the plain index difference, so going from 9 to 0 scrolls nine items
			// back even on a cyclic wheel.
			scroll(index - currentItem, SCROLL_DURATION);
			return;
		}
		// Jumps at once: any partial offset is dropped and listeners hear a single change from the
		// old to the new index.
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	/** 用time毫秒把当前项向后移itemsToScroll项（负数向前） */
	public void scroll(int itemsToScroll, int time) {
		int itemHeight = getItemHeight();
		// Before layout there is no pixel height to animate over, so it jumps directly.
		if (itemHeight == 0) {
			setCurrentItem(currentItem + itemsToScroll, false);
			return;
		}
		// Stops any running scroll so the new one starts from the current position.
		scroller.forceFinished(true);
		lastScrollY = 0;
		// Subtracting the current offset makes the scroll end aligned: with itemHeight 100, offset
		// 30 and two items forward the target is -230, which leaves currentItem two higher and
		// offset 0.
		scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight - scrollingOffset, time);
		justifying = false;
		startAnimation();
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
		// Drops the pending frame and closes the session at the current position without aligning.
		removeCallbacks(animation);
		justifying = false;
		finishScrolling();
	}

	private void startAnimation() {
		// Shared start for flings, scroll and justify: reports the start once per session, then
		// replaces any pending frame so only one animation loop runs.
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
		removeCallbacks(animation);
		postDelayed(animation, FRAME_DELAY);
	}

	/** 对齐到偏移最近的一项 */
	private void justify() {
		int itemHeight = getItemHeight();
		// Nothing to align, so the session ends at once.
		if (scrollingOffset == 0 || itemHeight == 0) {
			scrollingOffset = 0;
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		// Scrolls back by the leftover offset: offset 40 gives a scroll of -40 that brings the
		// items to rest.
		scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION / 2);
		justifying = true;
		startAnimation();
	}

	private void finishScrolling() {
		// Clears justifying here as well, so stopScrolling and a finished alignment leave the same
		// state.
		justifying = false;
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** 各项下移delta像素，当前项随偏移改变 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		if (viewAdapter == null || itemHeight == 0 || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		scrollingOffset += delta;
		// Rounds the offset to whole items: itemHeight 100 and offset 160 give passed 2, moving
		// currentItem two back and leaving offset -40.
		int passed = Math.round((float) scrollingOffset / itemHeight);
		int pos = currentItem - passed;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Past the first item on a non-cyclic wheel, passed is cut so the position lands on
			// index 0 exactly.
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			// Likewise past the last item: passed is cut so the position lands on count - 1.
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= passed * itemHeight;
		// At either end of a non-cyclic wheel the offset cannot pull past the edge item, so
		// dragging beyond it has no effect.
		if (!cyclic && (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			for (WheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (getParent() != null) {
			// Keeps parents such as scroll containers from taking the gesture while the wheel is
			// touched.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// A detected fling starts its own animation and skips the manual handling below, including
		// justify on release.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// A touch stops any running animation, so the finger takes over from the current
			// position.
			scroller.forceFinished(true);
			removeCallbacks(animation);
			break;
		case MotionEvent.ACTION_MOVE:
			// Cast to int drops fractions; they stay in the gap between the event Y and
			// lastTouchY.
			int distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				if (!scrollingPerformed) {
					scrollingPerformed = true;
					for (WheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(this);
					}
				}
				doScroll(distance);
				lastTouchY += distance;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release without a fling aligns to the nearest item.
			justify();
			break;
		}
		return true;
	}

	private int getItemHeight() {
		if (getHeight() > 0) {
			// Integer division: height 500 with 5 visible items gives 100 per item, and any
			// remainder pixels go unused.
			return getHeight() / visibleItems;
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Only a height that is not fixed is derived from one item's natural height times
		// visibleItems; the width is always the given size.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int itemHeight = 0;
			if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
				// Builds an uncached item view with no parent just to measure it.
				View item = viewAdapter.getItem(currentItem, null, null);
				item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = item.getMeasuredHeight();
			}
			int wanted = itemHeight * visibleItems;
			// AT_MOST caps the wanted height at the available size; UNSPECIFIED takes it as is.
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		if (itemHeight == 0) {
			return;
		}
		int width = getWidth();
		int center = getHeight() / 2;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			int count = viewAdapter.getItemsCount();
			// One extra item is drawn beyond the visible ones on each side, so items sliding in
			// during a scroll are already painted; with 5 visible, half is 3 and 7 slots are
			// drawn.
			int half = visibleItems / 2 + 1;
			// The cache is reallocated only when its size must change.
			if (itemViews.length != half * 2 + 1) {
				itemViews = new View[half * 2 + 1];
			}
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (cyclic) {
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					// A non-cyclic wheel leaves empty rows beyond its first and last items.
					continue;
				}
				// Each slot reuses the view it drew last frame, with its text set for the current
				// index.
				View item = viewAdapter.getItem(index, itemViews[i + half], null);
				itemViews[i + half] = item;
				item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				item.layout(0, 0, width, itemHeight);
				canvas.save();
				// Places item i around the center: height 500, itemHeight 100, i = -1 and offset
				// 30 give a top of 250 - 50 - 100 + 30 = 130.
				canvas.translate(0, center - itemHeight / 2 + i * itemHeight + scrollingOffset);
				item.draw(canvas);
				canvas.restore();
			}
		}
		if (centerDrawable != null) {
			// Covers the center row where the current item rests.
			centerDrawable.setBounds(0, center - itemHeight / 2, width, center + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
		if (topShadow != null) {
			// Each shadow covers one and a half item heights from its own edge.
			int shadowHeight = (int) (1.5 * itemHeight);
			topShadow.setBounds(0, 0, width, shadowHeight);
			topShadow.draw(canvas);
			// setShadowColor sets both shadows together, so checking one covers the other.
			bottomShadow.setBounds(0, getHeight() - shadowHeight, width, getHeight());
			bottomShadow.draw(canvas);
		}
	}
}
