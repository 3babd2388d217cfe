/*
 * Supplies a ListView as the refreshable view and judges its top and bottom edges from the first
 * and last visible children. A placeholder header is added when the list is built, so adapter
 * positions start at 1, and the adapter, listener and empty-view setters forward to that list.
 */
package cn.cydelin.beauty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Passing attrs lets the layout attributes of this container configure the list as well.
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// 列表自带的头部占位置0，条目从位置1开始
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		// With no items or nothing laid out yet, both edges count as reached, so an empty list can
		// be pulled either way.
		if (listView.getCount() == 0 || listView.getChildCount() == 0) {
			return true;
		}
		// The top counts as reached only when position 0 is visible and its top is not above the
		// list's top padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		if (listView.getCount() == 0 || listView.getChildCount() == 0) {
			return true;
		}
		// The bottom counts as reached only when the last position is visible and its bottom is
		// within the list's bottom padding edge.
		return listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/** 空数据时显示的控件，放在列表所在的位置上 */
	public void setEmptyView(View emptyView) {
		// Adding the empty view to the wrapper FrameLayout makes it fill the same area as the
		// list, which then switches visibility between the two.
		refreshableViewWrapper.addView(emptyView);
		getRefreshableView().setEmptyView(emptyView);
	}
}
