/*
 * Shows the signed-in user's posts in a pull-to-refresh list and switches between three server
 * lists (published, replied-to and favorited) with a radio group. The shared topicUrl field picks
 * the list that every request and cache read uses, so onCheckedChanged sets it before calling
 * initData. Offline, initData shows a cached response. Online, it sends a POST with the stored
 * OAuth token pair. Pulling down repeats that request, and pulling up asks for the page after the
 * adapter's oldest create date. Responses go to callback objects built with this activity, and
 * tapping a row opens PostActivity with the post's id.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.cydelin.beauty.adapter.PostListAdapter;
import cn.cydelin.beauty.bean.PostBean;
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

public class MyTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private ImageView backButton, backTopButton;
	private RadioGroup categoryGroup;
	PullToRefreshListView listView;
	RelativeLayout loadingView;
	PostListAdapter adapter;
	/**
	 * Starts on the published-posts list, the same URL the first radio case sets.
	 */
	String topicUrl = ApiUrls.myPostListUrl;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_topic_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_my_topic);
		backButton = (ImageView) findViewById(R.id.my_topic_back);
		backTopButton = (ImageView) findViewById(R.id.my_topic_back_top);
		backTopButton.setVisibility(View.GONE);
		categoryGroup = (RadioGroup) findViewById(R.id.my_topic_category);
		
		
		listView = (PullToRefreshListView) findViewById(R.id.my_topic_ptrl);
		listView.setPullEnabled(true);
		listView = Utils.setEmptyView(listView, mContext, screenWidth);
		
		adapter = new PostListAdapter(mContext);
		listView.setAdapter(adapter);
		loadingView = (RelativeLayout) findViewById(R.id.data_loading);
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		categoryGroup.setOnCheckedChangeListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// Without a connection, fall back to the cached response
		if(!Utils.isNetworkAvailable(mContext)) {
			Utils.showShortToast(mContext, R.string.internet_failed);
			// The cache is keyed by topicUrl, so each category only shows the cached response of
			// its own URL; with none cached the list is emptied.
			String cachedJson = CacheUtils.readCache(mContext, topicUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG);
			if(!TextUtils.isEmpty(cachedJson)) {
				renderPosts(cachedJson);
			} else {
				adapter.clearPosts();
			}
		} else {
			onUserChanged();
		}
	}

	@Override
	public void onUserChanged() {
		// A missing token or secret defaults to an empty string, so the request is still sent,
		// only with blank credentials.
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken",token);
		params.addBodyParameter("oauthTokenSecret",tokenSecret);
		// Each call asks for the first page of the current topicUrl, and TopicLoadCallback handles
		// the response.
		httpUtils.send(HttpMethod.POST, topicUrl, params, new TopicLoadCallback(this));
	}

	
	/**
	 * Parses the JSON into a PostBean and replaces the adapter's posts with its data list. Here it
	 * is only reached from the offline cache path.
	 */
	void renderPosts(String json) {
		PostBean bean = JsonHelper.getInstance().fromJson(json, PostBean.class);
		adapter.setPosts((ArrayList) bean.data);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ends any refresh still running so the indicator does not stay up across the category
		// change.
		if(listView.isRefreshing()) {
			listView.onRefreshComplete();
		}
		// Unknown ids fall to default, which leaves topicUrl as it was and loads nothing.
		switch (checkedId) {
		case R.id.my_topic_publish:
			topicUrl = ApiUrls.myPostListUrl;
			initData();
			break;
		case R.id.my_topic_comments:
			topicUrl = ApiUrls.myReplyedPostListUrl;
			initData();
			break;
		case R.id.my_topic_collect:
			topicUrl = ApiUrls.myFavoritePostListUrl;
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// checkNetwork only warns the user and schedules a task; it does not return early, so the
		// request below is sent even when offline.
		checkNetwork();
		onUserChanged();
	}

	private void checkNetwork() {
		if(!Utils.isNetworkAvailable(mContext)) {
			Utils.showShortToast(mContext, R.string.internet_failed);
			// Posts TopicNetworkFailedTask to the list view's message queue to run after 1000 ms.
			listView.postDelayed(new TopicNetworkFailedTask(this), 1000);
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		checkNetwork();
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken",token);
		params.addBodyParameter("oauthTokenSecret",tokenSecret);
		// Next page is requested relative to the oldest loaded post
		if(adapter.getLastCreateDate() != null && !adapter.getLastCreateDate().equals("")) {
			params.addBodyParameter("maxCreateDate",adapter.getLastCreateDate());
			httpUtils.send(HttpMethod.POST, topicUrl, params, new TopicLoadMoreCallback(this));
		} else {
			// Clears the pull-up indicator at once, since no callback will arrive to clear it.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> layout, View view, int position,
			long id) {
		Intent intent = new Intent(this, PostActivity.class);
		// The list's header takes position 0
		intent.putExtra("post_id", adapter.getPost((position - 1)).id);
		startActivity(intent);
	}

}
