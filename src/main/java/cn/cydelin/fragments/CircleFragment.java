/*
 * Square tab: a pull-to-refresh list whose header holds a looping ad pager with radio-button
 * indicators, a scrolling text gallery and two tab buttons. The tabs switch the list between the
 * handpicked post feed and the user's circles. Header ads and the post feed are first read from
 * CacheUtils under their API URL and fetched by POST only when that cache is empty; responses go
 * to callback classes that receive this fragment. onCreate inflates the header that initView
 * fills, and initListener needs the adapters initView creates. A refresh receiver and the static
 * refreshOnStart flag trigger header reloads.
 */
package cn.cydelin.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.activitys.ActionDetailActivity;
import cn.cydelin.activitys.CircleDetail;
import cn.cydelin.activitys.MainActivity;
import cn.cydelin.activitys.PostActivity;
import cn.cydelin.activitys.SendPostActivity;
import cn.cydelin.beauty.adapter.GalleryAdapter;
import cn.cydelin.beauty.adapter.SquareCircleAdapter;
import cn.cydelin.beauty.adapter.SquareHeaderViewPagerAdapter;
import cn.cydelin.beauty.adapter.SquarePostListAdapter;
import cn.cydelin.beauty.bean.SquareHandpickDataBean;
import cn.cydelin.beauty.bean.SquareViewPagerDataBean;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshBase;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshListView;
import cn.cydelin.beauty_face.BaseFragment;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class CircleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	ViewPager headerPager;
	SquareViewPagerDataBean headerData;
	/**精选数据*/
	private SquareHandpickDataBean handpickData;
	private LinearLayout headerLayout;
	/**viewpager的滚动指示器*/
	private RadioGroup indicatorGroup;
	/**适配viewpager的适配器*/
	private SquareHeaderViewPagerAdapter headerAdapter;
	PullToRefreshListView listView;
	private TextView titleText;
	private ImageView titleRightIcon;
	/**我的圈子按钮*/
	private TextView myCircleText;
	/**全部圈子按钮*/
	private TextView allCircleText;
	/**首页头部上文字广告的滚动gallery*/
	private Gallery gallery;
	/**网络请求*/
	private HttpUtils httpClient = Utils.getHttpUtils();
	/**滚动viewpager的handler*/
	private Handler handler = new AutoScrollHandler(this);
	/**刷新首页的广播*/
	public static String refreshAction = "CircleFragmentRefresh";
	/**
	 * Static, so it is shared by every instance; when true, the next onStart reloads the header
	 * ads and clears it.
	 */
	public static boolean refreshOnStart = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy on the same activity; the two calls
	 * must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new ReloadReceiver(this);
	/**
	 * Read once in onCreate from the "ScreenW" preference; it sizes the tab icons and the
	 * indicators.
	 */
	private int screenWidth;
	/**精选的适配器*/
	SquarePostListAdapter postAdapter;
	/**圈子适配器*/
	SquareCircleAdapter circleAdapter;
	RelativeLayout loadingLayout;
	/**精选轮播文字的适配器 */
	private GalleryAdapter galleryAdapter; 
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutId(R.layout.circle_fragment_layout);
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
		// Inflated in onCreate, without a parent, because initView looks up the pager, indicators,
		// tabs and gallery inside it before adding it to the list.
		headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_header_layout, null);
		activity.registerReceiver(refreshReceiver, new IntentFilter(refreshAction));
	}
	@Override
	public void onDestroy() {
		activity.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void initView() {
		
		//初始化头部viewpager
		//适配配广告图
		headerPager = (ViewPager) headerLayout.findViewById(R.id.home_header_vp);
		headerPager.setLayoutParams(Utils.setRelativeLayoutSize(headerPager, PreferenceHelper.getInt("ScreenW", 0, true), 1d, 0.5));
		headerAdapter = new SquareHeaderViewPagerAdapter(activity);
		headerPager.setAdapter(headerAdapter);
		// Starts on 1 because position 0 is the loop's copy of the last ad page (see
		// onPageScrollStateChanged).
		headerPager.setCurrentItem(1);
		//初始化指示器
		indicatorGroup = (RadioGroup) headerLayout.findViewById(R.id.home_rg);
		//成功获取广告轮播图数量后才更新指示器,这里先随便生成3个指示器
		RadioButton indicator = createIndicatorButton();
		// The ids equal the indexes because onPageSelected calls indicatorGroup.check with an
		// index.
		indicator.setId(0);
		indicator.setChecked(true);
		indicatorGroup.addView(indicator, 0);
		indicator = createIndicatorButton();
		indicator.setId(1);
		indicatorGroup.addView(indicator, 1);
		indicator = createIndicatorButton();
		indicator.setId(2);
		indicatorGroup.addView(indicator, 2);
		
		//加入列表
		listView = (PullToRefreshListView) rootView.findViewById(R.id.home_pull_refresh_list);
		// Added before setAdapter; onItemClick's offset of 2 relies on this header's row.
		listView.getRefreshableView().addHeaderView(headerLayout);
		//设置适配器
		postAdapter = new SquarePostListAdapter(activity);
		circleAdapter = new SquareCircleAdapter(activity);
		listView.setAdapter(postAdapter);
		
		
		//适配标题栏
		titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.square);
		titleRightIcon = (ImageView) rootView.findViewById(R.id.title_right_iv);
		titleRightIcon.setVisibility(View.VISIBLE);
		titleRightIcon.setPadding(Utils.dpToPx(13), Utils.dpToPx(13), Utils.dpToPx(13), Utils.dpToPx(13));
		titleRightIcon.setImageResource(R.drawable.squre_send_post);
		
		//初始化精选，圈子按钮
		myCircleText = (TextView) headerLayout.findViewById(R.id.home_my_circle);
		Drawable icon = getResources().getDrawable(R.drawable.square_handpick_selector);
		// The icon side is 0.05102273 of the screen width, so 1080 gives 55 px.
		// setCompoundDrawables draws nothing without bounds.
		icon.setBounds(0, 0, (int)(screenWidth*0.05102273), (int)(screenWidth*0.05102273));
		myCircleText.setCompoundDrawables(icon, null, null, null);
		// The selected state of the two tab texts is the list-mode flag that onClick and
		// onItemClick test; "my circle" selected means the post feed is shown.
		myCircleText.setSelected(true);
		allCircleText = (TextView) headerLayout.findViewById(R.id.home_all_circle);
		icon = getResources().getDrawable(R.drawable.square_circle_selector);
		icon.setBounds(0, 0, (int)(screenWidth*0.05102273), (int)(screenWidth*0.05102273));
		allCircleText.setCompoundDrawables(icon, null, null, null);

		// First delayed message for the handler that scrolls the header pager.
		handler.sendEmptyMessageDelayed(100, 3000);
		
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.data_loading);
		
		//精选文字轮播
		gallery = (Gallery) headerLayout.findViewById(R.id.square_gallery);
		galleryAdapter = new GalleryAdapter(activity);
		gallery.setAdapter(galleryAdapter);
		gallery.setSpacing(Utils.dpToPx(10));
		gallery.setSelection(15);
		gallery.setOnItemSelectedListener(this);
	}

	@Override
	public void onStart() {
		// The flag is checked before super.onStart, so the reload request goes out on every start
		// after it is set.
		if(refreshOnStart){
			loadHeaderData();
			refreshOnStart = false;
		}
		super.onStart();
	}
	@Override
	public void initListener() {
		
		//从缓存中读取首页广告轮播数据
		String value = CacheUtils.readCache(activity, ApiUrls.headerInfoUrl, null);
		// A cache hit shows the stored ads without a request; a null or empty cache value triggers
		// the network load instead.
		if(!TextUtils.isEmpty(value)){
			headerData = JsonHelper.getInstance().fromJson(value, SquareViewPagerDataBean.class);
			showHeaderAds(headerData);
		}else{
			//获取广告轮播数据
			loadHeaderData();
		}
		
		//从缓存中读取列表数据
		String handpickValue = CacheUtils.readCache(activity, ApiUrls.homeItemListUrl, null);
		if(!TextUtils.isEmpty(handpickValue)){
			handpickData = JsonHelper.getInstance().fromJson(handpickValue, SquareHandpickDataBean.class);
			Log.d(className, "精选数据长度为："+handpickData.data.size());
			postAdapter.setItems((ArrayList) handpickData.data);
		}else{
			// With no cached feed, onUserChanged fetches the first page.
			onUserChanged();
		}
	}
	
	

	/**
	 * 初始化指示器
	 */
	private RadioButton createIndicatorButton(){
		RadioButton indicator = new RadioButton(activity);
		indicator.setButtonDrawable(R.color.transparent);
		indicator.setGravity(Gravity.CENTER);
		indicator.setBackgroundResource(R.drawable.vp_radio_btn_bg_selector);
		// Indicator side is 0.02272727 of the screen width, so 1080 gives 24 px, with 12 px
		// margins on each side.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int)(screenWidth*0.02272727), (int)(screenWidth*0.02272727));
		params.leftMargin = params.width/2;
		params.rightMargin = params.width/2;
		indicator.setLayoutParams(params);
		return indicator;
	}
	/**
	 * 刷新头部广告轨播
	 */
	public void showHeaderAds(SquareViewPagerDataBean headerData){
		Log.d(className, "适配viewpager数据！！！！！");
		// The gallery gets the data even when there are no ads.
		galleryAdapter.setData(headerData);
		// With zero ads the adapter and existing indicators are left untouched; otherwise the
		// indicators are rebuilt, one per ad with id = index, and the first is checked.
		if(headerData.data.homeAds.size()>0){
			headerAdapter.setAds((ArrayList) headerData.data.homeAds);
			indicatorGroup.removeAllViews();
			for(int i=0;i<headerData.data.homeAds.size();i++){
				RadioButton indicator = createIndicatorButton();
				indicator.setId(i);
				if(i==0){
					indicator.setChecked(true);
				}
				indicatorGroup.addView(indicator, i);
			}
		}
	}
	
	
	
	@Override
	public void initData() {
		myCircleText.setOnClickListener(this);
		allCircleText.setOnClickListener(this);
		titleRightIcon.setOnClickListener(this);
		headerPager.setOnPageChangeListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}
	

	/**
	 * 按钮的点击监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_back_top:
					listView.getRefreshableView().setSelection(1);
				break;
			case R.id.title_right_iv:
					//发送帖子
					Intent intent = new Intent(activity,SendPostActivity.class);
					activity.startActivity(intent);
					break;
			case R.id.home_my_circle:
					// Acts only when switching tabs; tapping the tab that is already selected does
					// nothing.
					if(!myCircleText.isSelected()){
						myCircleText.setSelected(true);
						allCircleText.setSelected(false);
						// BOTH turns pull-down refresh and pull-up paging back on; the circle tab
						// sets DISABLED.
						listView.setMode(PullToRefreshBase.Mode.BOTH);
						// The feed is shown from the cache again if present, and fetched only when
						// the cache is empty.
						listView.setAdapter(postAdapter);
						//从缓存中读取列表数据
						String handpickValue = CacheUtils.readCache(activity, ApiUrls.homeItemListUrl, null);
						if(!TextUtils.isEmpty(handpickValue)){
							handpickData = JsonHelper.getInstance().fromJson(handpickValue, SquareHandpickDataBean.class);
							Log.d(className, "精选数据长度为："+handpickData.data.size());
							postAdapter.setItems((ArrayList) handpickData.data);
						}else{
							onUserChanged();
						}
					}
				break;
			case R.id.home_all_circle:
					//先判断是否已经登录
					if(!allCircleText.isSelected()){
						// Without a login the tab does not switch; the list stays on the feed and
						// the login hint is shown.
						if(Utils.isLoggedIn()){
							//已经登录过了
							myCircleText.setSelected(false);
							allCircleText.setSelected(true);
							listView.setMode(PullToRefreshBase.Mode.DISABLED);
							listView.setAdapter(circleAdapter);
							loadAllCircleData();
						}else{
							//提示登录
							LoginHintDialog dialog = new LoginHintDialog(activity,R.style.customDialog);
							Utils.showLoginHint(activity, dialog);
						}
					}
				break;
		}
	}
	
	
	/**
	 * 获取首页viewpager的数据
	 */
	private void loadHeaderData(){
		//获取广告轮播数据
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		// Missing tokens are sent as empty strings.
		String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.headerInfoUrl, params, new BannerCallback(this));
	}

	
	
	/**
	 * viewpager的监听器
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// The adapter count is treated as real pages plus two end copies. With 3 ads the count is
		// 5: settling on 0 jumps without animation to 3, and settling on 4 jumps to 1, so swiping
		// wraps around.
		int realcount = headerAdapter.getCount();
		if(state == ViewPager.SCROLL_STATE_IDLE){
			if(headerPager.getCurrentItem() == 0){
				headerPager.setCurrentItem(realcount-2,false);
			}else if(headerPager.getCurrentItem() == realcount-1){
				headerPager.setCurrentItem(1,false);
			}
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// Maps pager positions to indicator ids. With count 5, positions 0 and 3 check id 2,
		// positions 1 and 4 check id 0, and position 2 checks id 1.
		if(position ==0 || position == headerAdapter.getCount()-2){
			//最后一页
			indicatorGroup.check(headerAdapter.getCount()-3);
		}else if(position == 1 || position == headerAdapter.getCount()-1){
			//第一页
			indicatorGroup.check(0);
		}else{
			indicatorGroup.check(position-1);
		}
	}

	/**
	 * 列表的点击监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d(className, "点击的位置为："+position+"    数据总条数为+"+postAdapter.getCount());
		// Position minus 2 skips the list's two header rows (its own and the ad header). Only post
		// rows open a screen; the header rows and the circle tab's rows (whose grids open circles)
		// do not.
		if(myCircleText.isSelected() && position >= 2 && position-2 < postAdapter.getCount()){
			SquareHandpickDataBean.Data item = (SquareHandpickDataBean.Data) postAdapter.getItem(position-2);
			// The jump type picks the screen: 1 opens a post, 2 a circle detail, 5 an action
			// detail, with item.url as the id extra. 3 and 6 open MainActivity on page 2 or 0; 4
			// and any other value open nothing.
			int jumpType = item.jumpType;
			Intent intent = null;
			if(jumpType ==1){
				intent = new Intent(activity,PostActivity.class);
				intent.putExtra("post_id", item.url);
			}else if(jumpType ==2){
				intent = new Intent(activity,CircleDetail.class);
				intent.putExtra("weibaId", item.url);
			}else if(jumpType ==3){
				intent = new Intent(activity,MainActivity.class);
				intent.putExtra("from", "notification_ring");
				intent.putExtra("toPage", 2);
			}else if(jumpType ==4){
			}else if(jumpType ==5){
				intent = new Intent(activity,ActionDetailActivity.class);
				intent.putExtra("action_id", item.url);
			}else if(jumpType ==6){
				intent = new Intent(activity,MainActivity.class);
				intent.putExtra("from", "notification_login_on_other_device");
				intent.putExtra("toPage", 0);
			}
			if(intent != null){
				activity.startActivity(intent);
			}
		}
	}
	

	@Override
	public void onUserChanged() {
		// Loads the first page of the post feed. It is also used for pull-down refresh and when
		// the feed cache is empty.
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.homeItemListUrl, params, new HandpickRefreshCallback(this));
	}




	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉刷新
		Log.d(className, "下拉刷新：----------");
		onUserChanged();
	}


	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//加载更多
		Log.d(className, "上拉加载更多：----------");
		RequestParams params = new RequestParams();
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		Log.d(className, "最后一条日期为："+postAdapter.getLastCreateDate());
		// Pages by date: the request asks for posts older than the last loaded item's create date.
		params.addBodyParameter("maxCreateDate", postAdapter.getLastCreateDate());
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.homeItemListUrl, params, new LoadMoreCallback(this));
	}
	
	

	/**
	 * 获取全部圈子的数据
	 */
	public void loadAllCircleData(){
		//获取所有圈子数据
		String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		// Fetches the client through Utils.getHttpUtils() rather than the httpClient field; both
		// are the one shared instance.
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.myWeibaUrl, params ,new MyCircleCallback(this));
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is told which gallery position is selected so that item can be drawn
		// differently.
		galleryAdapter.setSelectedPosition(position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
