/*
 * Shows one circle, named by the "weibaId" intent extra: a header row with its logo, owner and
 * follower and post counts, followed by a pull-to-refresh list of its posts. onUserChanged posts
 * the circle id, the stored token pair and, when set, the maxReplyDate cursor to postUrl;
 * parsePostData fills the header and either replaces or appends posts. The radio group switches
 * postUrl between the all, newest and digest lists and reloads from the first page; pull-down
 * reloads and pull-up fetches the next page. Offline, posts come from a cache keyed by postUrl
 * plus the circle id. Posting needs a login and a subscription, and joinWeiba sends the subscribe
 * request.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.CirclePostListAdapter;
import cn.cydelin.beauty.bean.PostBeans;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshBase;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.fragments.CircleFragment;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.CacheUtils.CacheModel;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class CircleDetail extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	
	PullToRefreshListView pullRefreshList;
	private RadioGroup categoryGroup;
	private ImageView circleHeader,adminHead;
	ImageView backTopButton;
	private TextView circleName,fansCount,postCount,adminName;
	private LinearLayout headerView;
	
	/**
	 * Set in initView and replaced in onNewIntent; every request and cache key uses it.
	 */
	String weibaId;
	/** 网络请求工具 */
	private HttpUtils httpUtils;
	private CirclePostListAdapter postAdapter;
	private BitmapUtils bitmapUtils;
	
	RelativeLayout loadingLayout;
	/** 加载更多数据需要的参数 */
	String maxReplyDate = null;
	/** 筛选帖子时用到的url */
	String postUrl = ApiUrls.allPostByWeibaUrl;
	/** 用户是否加入圈子 */
	boolean isSubscribe = false;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.post_list_back:
				this.finish();
				break;
			case R.id.post_back_top:
				// Scrolls to position 1, the row just before the first post, which sits at
				// position 2 (see onItemClick).
				pullRefreshList.getRefreshableView().setSelection(1);
				break;
			case R.id.send_post:
				if(!Utils.isLoggedIn()){
					LoginHintDialog dlg = new LoginHintDialog(mContext, R.style.customDialog);
					Utils.showLoginHint(this, dlg);
				}else{
					// isSubscribe reflects the last parsed reply and starts false, so until data
					// arrives the user is offered the join dialog instead of the post editor.
					if(!isSubscribe){
						LoginHintDialog dialog  = new LoginHintDialog(this, R.style.customDialog);
						// This dialog gets its own listener from CircleDetailLoginDialogListener,
						// and its texts are set after show().
						dialog.setClickListener(new CircleDetailLoginDialogListener(this));
						dialog.show();
						dialog.setTitleText("\u52a0\u5165\u8bdd\u9898\u6240\u5728\u7684\u5708\u5b50\u624d\u80fd\u56de\u590d\u54e6");
	            		dialog.setExitText("\u53d6\u6d88");
	            		dialog.setLoginText("\u52a0\u5165\u5708\u5b50");
					}else{
						Intent intent = new Intent(this, SendPostActivity.class);
						intent.putExtra("weibaId", weibaId);
						startActivity(intent);
					}
				}
				break;
			
		}
	}
	
	final void joinWeiba(){
		// Replaces the shared httpUtils field; the reply goes to CircleDetailJoinCallback, which
		// receives this activity.
		httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		params.addBodyParameter("oauthToken", token);
		params.addBodyParameter("oauthTokenSecret", tokenSecret);
		params.addBodyParameter("weibaId", weibaId);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.weibaSubscribeUrl, params, new CircleDetailJoinCallback(this));
		
	}
	/** 以下为下拉刷新-上拉加载更多，帖子按最新回复，最新发表和热门回复来分类 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(Utils.isNetworkAvailable(this)){
			// Clearing the cursor makes the request fetch the first page and makes parsePostData
			// replace the list instead of appending to it.
			maxReplyDate = null;
			onUserChanged();
		} else {
			// Offline, nothing is loaded; CircleDetailNetworkFailRunnable is posted to run after
			// 1000 ms.
			pullRefreshList.postDelayed(new CircleDetailNetworkFailRunnable(this), 1000);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(Utils.isNetworkAvailable(this)){
			// The adapter's last reply date is the paging cursor; onUserChanged sends it only when
			// non-empty.
			maxReplyDate = postAdapter.getLastCreateDate();
			onUserChanged();
		}else {
			pullRefreshList.postDelayed(new CircleDetailNetworkErrorRunnable(this), 1000);
		}

	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.post_all://全部
			// Every tab clears the shown posts, switches postUrl and clears the cursor, so the
			// reload starts from the first page of the chosen list.
			if(postAdapter != null){
				postAdapter.clearItems();
			}
			postUrl = ApiUrls.allPostByWeibaUrl;
			maxReplyDate = null;
			initData();
			break;
		case R.id.post_newest://最新
			if(postAdapter != null){
				postAdapter.clearItems();
			}
			postUrl = ApiUrls.lastestPostByWeibaUrl;
			maxReplyDate = null;
			initData();
			break;
		case R.id.post_hottest://热门
			if(postAdapter != null){
				postAdapter.clearItems();
			}
			postUrl = ApiUrls.digestPostByWeibaUrl;
			maxReplyDate = null;
			initData();
			break;
		}
	}
	
	@Override
	public void initListener() {
		pullRefreshList.setOnRefreshListener(this);
		pullRefreshList.setOnItemClickListener(this);
		pullRefreshList.setOnScrollListener(scrollListener);
		categoryGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.post_list_back).setOnClickListener(this);
		findViewById(R.id.send_post).setOnClickListener(this);
		backTopButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Online requests go through onUserChanged; offline, the last cached reply for this list
		// and circle is parsed, for example digestPostByWeibaUrl + weibaId when the hot tab is
		// selected.
		if(!Utils.isNetworkAvailable(mContext)){
			Utils.showShortToast(mContext, R.string.internet_failed);
			String postData = CacheUtils.readCache(this, postUrl + weibaId, CacheModel.CONFIG_CACHE_MODEL_LONG);
			if(!TextUtils.isEmpty(postData)){
				parsePostData(postData);
			}
		}else{
			onUserChanged();
		}
	}
	void parsePostData(String postData) {
		PostBeans beans = JsonHelper.getInstance().fromJson(postData, PostBeans.class);
		// A reply without data changes nothing, and maxReplyDate keeps its value.
		if(beans.data != null){
			bitmapUtils.display(circleHeader, beans.data.weiba.logo, Utils.getDisplayConfig());
			bitmapUtils.display(adminHead, beans.data.weiba.owner.avatar_middle, Utils.getDisplayConfig());
			circleName.setText(beans.data.weiba.name);
			fansCount.setText(beans.data.weiba.followerCount + "");
			postCount.setText(beans.data.weiba.postCount + "");//帖子总数
			adminName.setText(beans.data.weiba.owner.uname);
			// The subscription state comes from each parsed reply and gates the send-post button
			// in onClick.
			isSubscribe =  beans.data.weiba.isSubscribe;
			Log.d(className, "帖子是否关注为：：：：：：" + isSubscribe);
			// An empty cursor means a first-page load and replaces the rows; a cursor set by
			// pull-up means the reply is the next page and is appended.
			if(TextUtils.isEmpty(maxReplyDate)){
				postAdapter.setItems(beans.data.posts);
			}else{
				postAdapter.addAllItems(beans.data.posts);
			}
			// The cursor is used up here, so any later request without a fresh pull-up asks for
			// the first page again.
			maxReplyDate = null;
		}
	}
	
	@Override
	public void onUserChanged() {
		
		// Also reached from pull-down, pull-up, tab changes and onNewIntent; postUrl and
		// maxReplyDate decide which list and which page are requested.
		httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		Log.d(className, "加载圈子ID为====" + weibaId);
		params.addBodyParameter("weibaId", weibaId);
		String token = PreferenceHelper.getString("oauthToken", "", false);
		String tokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		params.addBodyParameter("oauthToken", token);
		params.addBodyParameter("oauthTokenSecret", tokenSecret);
		// Omitted when empty, as on the first load, so no paging cursor is sent.
		if(!TextUtils.isEmpty(maxReplyDate)){
			params.addBodyParameter("maxReplyDate", maxReplyDate);
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, postUrl, params, new CircleDetailLoadCallback(this));
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The first two positions come before the posts, so position 2 is post 0 and position
			// 5 is post 3; taps on lower positions are ignored.
			if(position >= 2){
				String name = postAdapter.getPost(position -2).user.uname;
				Log.d(className, "点击的位置为  position == " + position + "名字为：" + name + "帖子ID为:" + postAdapter.getPost(position -2).id );
				Intent intent = new Intent(this, PostActivity.class);
				intent.putExtra("post_id", postAdapter.getPost(position -2).id);
				startActivity(intent);
			}
		
	}

	@Override
	public void initView() {
		// Read before any request, since onUserChanged and the cache key both depend on it.
		weibaId = getIntent().getStringExtra("weibaId");
		Log.d(className, "传过来的为：" + weibaId);
		bitmapUtils = ImageUtils.createLoginHeadBitmapUtils(this);
		
		this.setContentView(R.layout.activity_circle_detail);
		pullRefreshList = (PullToRefreshListView) this.findViewById(R.id.post_list_pull_refresh_list);
		postAdapter = new CirclePostListAdapter(this);
		pullRefreshList.setAdapter(postAdapter);
		categoryGroup = (RadioGroup) this.findViewById(R.id.post_category);
		
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.post_activity_head, null);
		circleHeader = (ImageView) headerView.findViewById(R.id.post_circle_header);
		// The logo and the owner avatar are sized as fixed fractions of screenWidth through the
		// Utils layout helpers.
		RelativeLayout.LayoutParams params = Utils.setRelativeLayoutSize(circleHeader, screenWidth, 0.12396694, 1);
		circleHeader.setLayoutParams(params);
		adminHead = (ImageView) headerView.findViewById(R.id.circle_admin_head);
		LinearLayout.LayoutParams llp = Utils.setLinearLayoutSize(adminHead, screenWidth, 0.08264463, 1); 
		adminHead.setLayoutParams(llp);
		circleName = (TextView) headerView.findViewById(R.id.post_circle_name);
		fansCount = (TextView) headerView.findViewById(R.id.post_fans_count);
		postCount = (TextView) headerView.findViewById(R.id.post_count);
		adminName = (TextView) headerView.findViewById(R.id.circle_admin_name);
		
		// The header height is 140 times the density saved under "ScreenD"; for example, 2.0 gives
		// 280 px, and with nothing saved the default 0.0 makes it 0.
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int) (140 * PreferenceHelper.getFloat("ScreenD", 0.0F, true)));
		headerView.setLayoutParams(headerParams);
		
		pullRefreshList.getRefreshableView().addHeaderView(headerView);
		
		loadingLayout= (RelativeLayout) findViewById(R.id.data_loading);
		
		backTopButton = (ImageView) findViewById(R.id.post_back_top);
		
		// Registered through mContext for CircleFragment.refreshAction and unregistered in
		// onDestroy.
		mContext.registerReceiver(refreshReceiver, new IntentFilter(CircleFragment.refreshAction));
	}
	
	/**
	 * Field initializers run at construction, so this listener exists before initListener attaches
	 * it.
	 */
	AbsListView.OnScrollListener scrollListener = new CircleDetailScrollListener(this);
	
	/** 收到刷新广播后重新加载数据 */
	private BroadcastReceiver refreshReceiver = new CircleDetailRefreshReceiver(this);
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The new circle id is applied before onUserChanged so the reload targets the circle from the
		// new intent.
		weibaId = intent.getStringExtra("weibaId");
		Log.d(className, "onNewIntent传过来的微吧ID为：" + weibaId);
		onUserChanged();
		super.onNewIntent(intent);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

}
