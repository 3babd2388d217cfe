/*
 * Shows activities in a pull-to-refresh list, with current ones before expired ones. initListener
 * picks where the data comes from: offline it shows the long-lived cache, and online it shows the
 * short-lived cache or, if that is empty, requests the list through onUserChanged. Pulling down
 * sends the same request. Pulling up sends the last row's creation date as maxCreateDate to a
 * separate load-more address. Replies go to ActionRequestCallback and ActionLoadMoreCallback,
 * which hold this activity, and tapping a row opens ActionDetailActivity with the item's id.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.ActionAdapter;
import cn.cydelin.beauty.bean.ActionBean;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshBase;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

/**
 * 活动列表：当前活动在前，过期活动在后，下拉刷新、上拉加载更多，无网络时显示缓存
 */
public class ActionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshAndLoadListener<ListView>, AdapterView.OnItemClickListener {

	private ImageView backButton;
	private TextView titleView;

	PullToRefreshListView listView;
	ActionAdapter adapter;

	RelativeLayout loadingLayout;

	@Override
	public void initView() {
		// 活动列表与好友动态共用同一个列表布局
		setContentView(R.layout.friends_dynamic_layout);

		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.action);

		listView = (PullToRefreshListView) findViewById(R.id.friends_dynamic_ptrl);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setPullEnabled(true);
		// Utils.setEmptyView hands back the list view to use from here on, so the field takes its
		// result before the adapter is set.
		listView = Utils.setEmptyView(listView, mContext, screenWidth);

		adapter = new ActionAdapter(mContext);
		listView.setAdapter(adapter);

		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
	}

	/**
	 * Only attaches the back, pull and row-click listeners; the first load happens in
	 * initListener.
	 */
	@Override
	public void initData() {
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initListener() {
		// 无网络时读长期缓存，有网络时先读短期缓存，没有才请求
		if (!Utils.isNetworkAvailable(mContext)) {
			Utils.showShortToast(mContext, R.string.internet_failed);
			// If the long-lived cache is empty, the list stays empty and only the toast tells the
			// user why.
			String cacheResult = CacheUtils.readCache(mContext, ApiUrls.activityListUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG);
			if (!TextUtils.isEmpty(cacheResult)) {
				showData(cacheResult);
			}
		} else {
			String cacheResult = CacheUtils.readCache(mContext, ApiUrls.activityListUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_SHORT);
			if (!TextUtils.isEmpty(cacheResult)) {
				showData(cacheResult);
			} else {
				// onUserChanged doubles as the plain first-page request when there is nothing
				// cached.
				onUserChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onUserChanged() {
		// Requests the first page of activities with the stored OAuth token pair. A missing
		// preference is sent as an empty string. The reply is handled by ActionRequestCallback,
		// which holds this activity.
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "", false));
		httpUtils.send(HttpMethod.POST, ApiUrls.activityListUrl, params, new ActionRequestCallback(this));
	}

	/**
	 * 显示活动列表：当前活动和过期活动合成一个列表
	 */
	void showData(String result) {
		// The result must parse to an ActionBean with a non-null data field. Either list inside it
		// may be null and is then skipped. For example, 2 current and 3 expired activities give 5
		// rows, with the current ones at positions 0 and 1.
		ActionBean bean = JsonHelper.getInstance().fromJson(result, ActionBean.class);
		ArrayList<ActionBean.CurrentActivity> list = new ArrayList<ActionBean.CurrentActivity>();
		if (bean.data.currentActivity != null) {
			list.addAll(bean.data.currentActivity);
		}
		if (bean.data.historyActivity != null) {
			list.addAll(bean.data.historyActivity);
		}
		adapter.setItems(list);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// This only schedules the end of the refresh animation when offline; the request below is
		// still sent either way.
		stopRefreshIfOffline();
		onUserChanged();
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
		stopRefreshIfOffline();
		// 列表为空时没有最后一条的日期，按刷新处理
		if (adapter.getCount() == 0) {
			onUserChanged();
			return;
		}
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "", false));
		// The adapter's last row supplies the paging cursor, so each load-more request continues
		// from what is already shown.
		params.addBodyParameter("maxCreateDate", adapter.getLastCreateDate());
		httpUtils.send(HttpMethod.POST, ApiUrls.loadMoreActivityListUrl, params, new ActionLoadMoreCallback(this));
	}

	/**
	 * Online this does nothing. Offline it posts ActionNetworkErrorTask on the list view to run
	 * 1000 ms later.
	 */
	private void stopRefreshIfOffline() {
		if (!Utils.isNetworkAvailable(mContext)) {
			listView.postDelayed(new ActionNetworkErrorTask(this), 1000);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both current and expired rows are stored as CurrentActivity by showData, so this cast
		// holds for every row. getItemAtPosition also accounts for any header rows the
		// pull-to-refresh list adds.
		ActionBean.CurrentActivity item = (ActionBean.CurrentActivity) parent.getItemAtPosition(position);
		Intent intent = new Intent(mContext, ActionDetailActivity.class);
		intent.putExtra("action_id", item.id);
		startActivity(intent);
	}
}
