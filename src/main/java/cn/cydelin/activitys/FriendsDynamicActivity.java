/*
 * Shows a pull-to-refresh list of friends' feed entries. initListener picks the first source: when
 * offline it shows the long-lived cache if present, and when online it shows the short-lived cache
 * or, if that is empty, fetches through onUserChanged. Pull-down calls onUserChanged with
 * FriendsDynamicCallback. Pull-up sends the adapter's oldest createDate as maxCreateDate with
 * FriendsDynamicPageCallback. When the network is down, both gestures first schedule
 * FriendsDynamicTimeoutTask 1000 ms later.
 */
package cn.cydelin.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.DynamicAdapter;
import cn.cydelin.beauty.bean.MoreUserInfoHomePageBean;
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

public class FriendsDynamicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshAndLoadListener<ListView> {

	private ImageView backButton;
	private TextView titleView;

	PullToRefreshListView pullToRefreshList;
	DynamicAdapter dynamicAdapter;

	RelativeLayout loadingLayout;

	@Override
	public void initView() {
		setContentView(R.layout.friends_dynamic_layout);

		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.friends_dynamic);

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.friends_dynamic_ptrl);
		// BOTH enables pull-down, which reaches onRefresh, and pull-up, which reaches onLoadMore.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setPullEnabled(true);
		
		// setEmptyView returns a list reference that replaces the field, and the adapter is set on
		// that returned instance.
		pullToRefreshList = Utils.setEmptyView(pullToRefreshList, mContext, screenWidth);
		
		dynamicAdapter = new DynamicAdapter(mContext, "friends_dynamic");

		pullToRefreshList.setAdapter(dynamicAdapter);

		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
	}

	@Override
	public void initData() {
		backButton.setOnClickListener(this);
		
		pullToRefreshList.setOnRefreshListener(this);
	}

	@Override
	public void initListener() {
		if (!Utils.isNetworkAvailable(mContext)) {
			Utils.showShortToast(mContext, R.string.internet_failed);

			// Cache entries are keyed by the endpoint URL; the offline branch reads with the long
			// cache model and the online branch with the short one.
			String cacheResult = CacheUtils.readCache(mContext, ApiUrls.friendFeedInfoUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG);
			if (!TextUtils.isEmpty(cacheResult)) {
				showDynamicList(cacheResult);
			}
		} else {
			String cacheResult = CacheUtils.readCache(mContext, ApiUrls.friendFeedInfoUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_SHORT);
			if (!TextUtils.isEmpty(cacheResult)) {
				showDynamicList(cacheResult);
			} else
				onUserChanged();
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
		// Serves as both the initial fetch and the pull-down refresh; unlike onLoadMore, it sends
		// no maxCreateDate.
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		HttpUtils httpUtil = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		httpUtil.send(HttpMethod.POST, ApiUrls.friendFeedInfoUrl, params, new FriendsDynamicCallback(FriendsDynamicActivity.this));
	}

	void showDynamicList(String cacheResult) {
		MoreUserInfoHomePageBean moreInfo = JsonHelper.getInstance().fromJson(cacheResult, MoreUserInfoHomePageBean.class);
		// The cached or fetched JSON is parsed by JsonHelper into MoreUserInfoHomePageBean, and
		// its data list is handed to the adapter through a raw ArrayList cast.
		dynamicAdapter.setItems((ArrayList) moreInfo.data);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		stopRefreshIfOffline();

		onUserChanged();
	}

	private void stopRefreshIfOffline() {
		if (!Utils.isNetworkAvailable(mContext)) {
			Utils.showShortToast(mContext, R.string.internet_failed);

			// FriendsDynamicTimeoutTask runs on the list's message queue after 1000 ms; the caller
			// continues and sends its request either way.
			pullToRefreshList.postDelayed(new FriendsDynamicTimeoutTask(this), 1000);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
		stopRefreshIfOffline();

		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		HttpUtils httpUtil = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		// Differs from onUserChanged only by this maxCreateDate value, taken from the adapter's
		// oldest loaded entry, and by the page callback that receives the reply.
		params.addBodyParameter("maxCreateDate", dynamicAdapter.getOldestCreateDate());
		httpUtil.send(HttpMethod.POST, ApiUrls.friendFeedInfoUrl, params, new FriendsDynamicPageCallback(FriendsDynamicActivity.this));
	}
}
