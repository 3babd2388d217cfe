/*
 * Extends ListView with a pull-down header whose height follows the finger and a load-more footer
 * triggered by an upward pull or a tap. onTouchEvent tracks raw Y between moves, grows the header
 * or adds to footerPull, and on release decides whether to refresh, load or collapse, then passes
 * every event on to ListView so normal scrolling still works. refreshing and loading stay set
 * until the caller calls stopRefresh or stopLoadMore, and updateHints rewrites both labels from
 * that state.
 */
package cn.cydelin.beauty.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部和加载更多底部的ListView。
 * 头部是列表的第一个HeaderView，在列表顶端下拉时被拉高，松手时超过其内容高度即刷新；
 * 底部在setAdapter时加为FooterView，在列表底端上拉超过一定距离或点击它即加载更多。
 */
public class XListView extends ListView implements View.OnClickListener {

	/** onRefresh：下拉刷新；onLoadMore：加载更多 */
	public interface OnPullLoadListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 手指移动距离与头部拉高距离之比 */
	private static final float OFFSET_RATIO = 1.8f;

	private OnPullLoadListener pullLoadListener;

	private LinearLayout headerView;
	private TextView headerHintView;
	/**
	 * Height of the hint inside the header: the header must be pulled taller than this to refresh,
	 * and it stays at this height while refreshing.
	 */
	private int headerContentHeight;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	private LinearLayout footerView;
	private TextView footerHintView;
	/**
	 * Makes sure the footer is added only on the first setAdapter call.
	 */
	private boolean footerReady = false;
	private boolean pullLoadEnabled = false;
	private boolean loading = false;
	/**
	 * Upward pull in pixels gathered while at the bottom, compared with loadMoreDelta on release;
	 * cleared on each down and each release.
	 */
	private int footerPull;
	private int loadMoreDelta;

	/**
	 * -1 means no tracked position; the next event then seeds it, so that event's delta is 0
	 * rather than a jump.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerContentHeight = dp(60);
		loadMoreDelta = dp(50);

		headerView = new LinearLayout(context);
		// Bottom gravity keeps the hint at the header's lower edge, so a growing header reveals it
		// from below.
		headerView.setGravity(Gravity.BOTTOM);
		headerHintView = new TextView(context);
		headerHintView.setGravity(Gravity.CENTER);
		headerView.addView(headerHintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));
		// The header starts at height 0, so it takes no space until pulled.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		headerHintView.setVisibility(View.GONE);
		// Added in the constructor as a non-selectable header, so it is list position 0 ahead of
		// any header added later.
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerHintView = new TextView(context);
		footerHintView.setGravity(Gravity.CENTER);
		footerView.addView(footerHintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
		// Tapping the hint loads more, the same as pulling up.
		footerHintView.setOnClickListener(this);
		// Hidden until setPullLoadEnable(true).
		footerHintView.setVisibility(View.GONE);
		updateHints();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部在此加入，保证它在调用者加的FooterView之后
		if (!footerReady) {
			// addFooterView is called before super.setAdapter, so the footer is in place when the
			// adapter is set.
			footerReady = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setOnPullLoadListener(OnPullLoadListener listener) {
		this.pullLoadListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable) {
			// Collapses a partly pulled header when pull refresh is turned off.
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Pulling up and tapping both depend on pullLoadEnabled, so the hint is shown only while
		// it is set.
		footerHintView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 刷新结束：收起头部 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// Collapses the header and resets the hint; calls made when no refresh is running do
			// nothing.
			setHeaderVisibleHeight(0);
			updateHints();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			updateHints();
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	private void startLoadMore() {
		// Ignored while a load runs or loading is off, so repeated taps or pulls call onLoadMore
		// once per load.
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		updateHints();
		if (pullLoadListener != null) {
			pullLoadListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		// The header's layout height is itself the pulled height.
		return headerView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
		// Negative heights from upward moves are clamped to 0.
		params.height = Math.max(height, 0);
		// ListView量子项时把高度0当作不限，头部会按内容撑开：收起时连提示一起隐藏
		headerHintView.setVisibility(params.height > 0 ? View.VISIBLE : View.GONE);
		headerView.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			// Seeds lastY after a reset, so the delta of this event is 0.
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			footerPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header follows the finger while the list is at the top and either already shows
			// the header or the finger moves down; pushing up then shrinks it before the list
			// scrolls.
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
				// Keeps the list pinned to the top while the header changes height.
				setSelection(0);
				updateHints();
			} else if (pullLoadEnabled && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || deltaY < 0)) {
				// Upward moves have negative deltaY and add to footerPull; an upward 180 px move
				// adds 100, and moving back down lowers it but never below 0.
				footerPull = Math.max(footerPull - (int) (deltaY / OFFSET_RATIO), 0);
				updateHints();
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				// Refreshes only when pulled past the hint height: with a 180 px hint, release at
				// 181 px refreshes and at 180 px the header closes.
				if (pullRefreshEnabled && !refreshing && getHeaderVisibleHeight() > headerContentHeight) {
					refreshing = true;
					if (pullLoadListener != null) {
						pullLoadListener.onRefresh();
					}
				}
				// While refreshing the header settles at exactly the hint height; otherwise it
				// closes.
				setHeaderVisibleHeight(refreshing ? headerContentHeight : 0);
				updateHints();
			} else if (footerPull > loadMoreDelta) {
				// Checked only when the header branch did not run, and only past loadMoreDelta;
				// startLoadMore still checks that loading is enabled.
				startLoadMore();
			}
			footerPull = 0;
			break;
		}
		// Every event still reaches ListView, so the list scrolls and handles clicks normally.
		return super.onTouchEvent(ev);
	}

	private void updateHints() {
		if (refreshing) {
			headerHintView.setText("正在刷新...");
		} else {
			// The release hint appears at the same height the release test uses.
			headerHintView.setText(getHeaderVisibleHeight() > headerContentHeight ? "松开刷新数据" : "下拉刷新");
		}
		if (loading) {
			footerHintView.setText("正在加载...");
		} else {
			// Shows the release hint once footerPull passes loadMoreDelta, the same test used on
			// release.
			footerHintView.setText(footerPull > loadMoreDelta ? "松开载入更多" : "查看更多");
		}
	}
}
