/*
 * Lays out a hidden label, the wrapped scrollable view and a second hidden label in one vertical
 * column, and turns an outward drag at the wrapped view's top or bottom edge into scrolling of
 * this container, which slides a label into sight. onInterceptTouchEvent and onTouchEvent share
 * initialY, beingDragged and pullFromStart. Interception watches moves until checkStartDrag sees
 * one past the touch slop at a ready edge, and from then on onTouchEvent scrolls by half the
 * finger travel. A release at or beyond headerHeight pins the label in view, sets refreshing and
 * notifies one listener. The caller must then call onRefreshComplete to scroll back and allow new
 * pulls.
 */
package cn.cydelin.beauty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：头部、被刷新的控件、底部竖向排列，头部和底部用负边距藏在外面。
 * 在被刷新控件的顶端继续下拉露出头部，松手超过头部高度即刷新；在底端上拉同理加载更多。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** BOTH：可下拉刷新也可上拉加载；DISABLED：不可拉动 */
	public enum Mode {
		DISABLED, BOTH
	}

	/** 下拉回调onPullDownToRefresh，上拉回调onPullUpToRefresh */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 下拉回调onRefresh，上拉回调onLoadMore */
	public interface OnRefreshAndLoadListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);

		void onLoadMore(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动距离与拉出距离之比 */
	private static final float FRICTION = 2.0f;

	private T refreshableView;
	/**
	 * Package-visible so subclasses can put extra views beside the refreshable view, as
	 * PullToRefreshListView does with its empty view.
	 */
	FrameLayout refreshableViewWrapper;
	private TextView headerView;
	private TextView footerView;
	/**
	 * Height of both labels and also the pull distance that triggers a refresh or load; 60 dp
	 * converted to pixels once in the constructor.
	 */
	private int headerHeight;
	private int touchSlop;

	private Mode mode = Mode.BOTH;
	private boolean pullEnabled = true;
	private boolean scrollingWhileRefreshingEnabled = false;
	/**
	 * True from startRefreshing until onRefreshComplete; while it is set no new drag starts and,
	 * unless scrolling while refreshing is enabled, every touch is swallowed.
	 */
	private boolean refreshing = false;
	private boolean beingDragged = false;
	/**
	 * Direction of the current drag, chosen in checkStartDrag: true when pulling down to show the
	 * header, false when pulling up to show the footer.
	 */
	private boolean pullFromStart;
	/**
	 * Reference Y for the drag: set on ACTION_DOWN, moved with the finger while not at an edge,
	 * and reset when a drag starts, so pull distance is measured from the point where the pull
	 * began.
	 */
	private float initialY;

	private OnRefreshListener2<T> refreshListener2;
	private OnRefreshAndLoadListener<T> refreshAndLoadListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

		headerView = createLabel(context);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative top margin equal to its own height keeps the header just above the visible
		// area at scrollY 0; scrolling to a negative Y brings it into view.
		headerParams.topMargin = -headerHeight;
		// super.addView is needed because this class overrides addView to send children into the
		// refreshable view instead.
		super.addView(headerView, -1, headerParams);

		// The abstract factory runs here, during the base constructor, before any field
		// initializers of the subclass have run.
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Zero height with weight 1 gives the wrapper all the space, since the two labels'
		// negative margins cancel their own heights.
		super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		footerView = createLabel(context);
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// Same trick as the header: the footer sits just below the visible area until scrollY
		// turns positive.
		footerParams.bottomMargin = -headerHeight;
		super.addView(footerView, -1, footerParams);
		// Sets the idle hint texts for scrollY 0.
		updateLabels();
	}

	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(0xFF888888);
		return label;
	}

	/** 创建被刷新的控件 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 被刷新的控件已在顶端，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 被刷新的控件已在底端，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 布局文件里写在本控件内的子控件放进被刷新的控件 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setPullEnabled(boolean enabled) {
		this.pullEnabled = enabled;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		this.scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.refreshListener2 = listener;
	}

	public final void setOnRefreshListener(OnRefreshAndLoadListener<T> listener) {
		this.refreshAndLoadListener = listener;
	}

	/** 刷新或加载结束：收起头部或底部 */
	public final void onRefreshComplete() {
		// Both flags are cleared before scrolling back so the next touch can start a new drag;
		// updateLabels then reads scrollY 0 and shows the idle hints.
		refreshing = false;
		beingDragged = false;
		scrollTo(0, 0);
		updateLabels();
	}

	private boolean canPull() {
		// Pulling needs both a non-DISABLED mode and the separate pullEnabled switch.
		return mode != Mode.DISABLED && pullEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!canPull()) {
			return false;
		}
		// While a refresh is shown and scrolling is not allowed, every touch is intercepted and
		// consumed, so the wrapped view cannot scroll until onRefreshComplete.
		if (refreshing && !scrollingWhileRefreshingEnabled) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// No new pull starts during a refresh; with scrolling while refreshing enabled, moves
			// pass through to the child.
			if (!refreshing) {
				checkStartDrag(event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		// Once beingDragged is true the framework sends the rest of the gesture to onTouchEvent
		// instead of the child.
		return beingDragged;
	}

	/** 在边缘处朝外移动超过touchSlop时开始拉动；不在边缘时起点跟着手指走 */
	private void checkStartDrag(float y) {
		// Direction comes from the sign of the move; no movement counts as upward and checks the
		// bottom edge.
		boolean down = y > initialY;
		// If the view is not at the edge in that direction, the start point follows the finger, so
		// a pull is measured from where the edge was reached, not from the first touch.
		if (down ? !isReadyForPullStart() : !isReadyForPullEnd()) {
			initialY = y;
		} else if (Math.abs(y - initialY) > touchSlop) {
			// Example: touchSlop 8, initialY 100 and a move to 109 at the top start a downward
			// pull and reset initialY to 109, so the content does not jump by the slop.
			pullFromStart = down;
			beingDragged = true;
			initialY = y;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canPull()) {
			return false;
		}
		if (refreshing && !scrollingWhileRefreshingEnabled) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			// Claims the gesture only if an edge is reachable, so later moves reach this method
			// when no child took the down event.
			return isReadyForPullStart() || isReadyForPullEnd();
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				if (!refreshing) {
					checkStartDrag(event.getY());
				}
				return beingDragged;
			}
			// Example: pulling down with the finger 150 px below initialY gives distance 75 and
			// scrollTo(0, -75), moving the content 75 px down.
			float distance = (event.getY() - initialY) / FRICTION;
			if (pullFromStart) {
				// Clamping at 0 keeps a downward pull from scrolling the other way when the finger
				// moves back past its start.
				scrollTo(0, -(int) Math.max(distance, 0));
			} else {
				// Mirror case for pulling up: only negative distances count, giving a positive
				// scrollY that shows the footer.
				scrollTo(0, -(int) Math.min(distance, 0));
			}
			updateLabels();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!beingDragged) {
				return false;
			}
			beingDragged = false;
			// Triggers only when the label is fully shown: with headerHeight 180, release at
			// scrollY -180 starts a refresh, at -179 it snaps back.
			if (Math.abs(getScrollY()) >= headerHeight) {
				startRefreshing();
			} else {
				scrollTo(0, 0);
			}
			return true;
		}
		return false;
	}

	private void startRefreshing() {
		refreshing = true;
		// Pins exactly one label height in view: the header above for a pull down, the footer
		// below for a pull up.
		scrollTo(0, pullFromStart ? -headerHeight : headerHeight);
		updateLabels();
		if (pullFromStart) {
			// When both listener kinds are set, only OnRefreshListener2 is called.
			if (refreshListener2 != null) {
				refreshListener2.onPullDownToRefresh(this);
			} else if (refreshAndLoadListener != null) {
				refreshAndLoadListener.onRefresh(this);
			}
		} else {
			if (refreshListener2 != null) {
				refreshListener2.onPullUpToRefresh(this);
			} else if (refreshAndLoadListener != null) {
				refreshAndLoadListener.onLoadMore(this);
			}
		}
	}

	private void updateLabels() {
		// The release hint appears from the same distance at which onTouchEvent starts a refresh.
		boolean release = Math.abs(getScrollY()) >= headerHeight;
		if (refreshing) {
			headerView.setText("正在刷新...");
			footerView.setText("正在加载...");
		} else {
			headerView.setText(release ? "松开立即刷新" : "下拉刷新");
			footerView.setText(release ? "松开加载更多" : "上拉加载更多");
		}
	}
}
