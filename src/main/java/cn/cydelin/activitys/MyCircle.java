/*
 * Builds the circle screen: a header ViewPager of ads with a row of dot indicators, a list of
 * followed circles, and a list of recommended ones, all filled from one POST to the my-circle
 * endpoint. initData shows long-lived cached JSON when offline and otherwise requests fresh data.
 * showCircles parses either source and rebuilds the dots and both lists. The header pager keeps
 * one wrap page at each end, and when scrolling stops on one it jumps silently to the matching
 * real page. initView queues message 100 on an AutoScrollHandler for three seconds later and
 * registers a refresh receiver, which onDestroy unregisters.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.CircleListAdapter;
import cn.cydelin.beauty.adapter.HeaderViewPagerAdapter;
import cn.cydelin.beauty.adapter.MyCircleItemAdapter;
import cn.cydelin.beauty.bean.MyCircleBean;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.views.LinearLayoutForListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class MyCircle extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private TextView titleRight;
	private LinearLayoutForListView attentionCircleList;
	private LinearLayoutForListView recommendCircleList;
	private ImageView titleLeft;
	private TextView title;
	private RadioGroup hintRadioGroup;

	ViewPager headerViewPager;
	private HeaderViewPagerAdapter headerAdapter;

	MyCircleItemAdapter attentionAdapter;
	CircleListAdapter recommendAdapter;
	RelativeLayout loadingLayout;
	private ScrollView scrollView;

	/**
	 * Holds this activity and receives the delayed message 100 queued at the end of initView.
	 */
	private Handler handler = new AutoScrollHandler(this);
	/**
	 * Registered in initView for "refresh_data" and "mycircle_refresh_data" and unregistered in
	 * onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new MyCircleReceiver(this);
	@Override
	public void initView() {
		setContentView(R.layout.activity_my_circle);
		scrollView = (ScrollView) findViewById(R.id.my_circle_scrollview);
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.my_circle);
		titleRight = (TextView) findViewById(R.id.title_right_text);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText(R.string.more);

		attentionCircleList = (LinearLayoutForListView) findViewById(R.id.my_attention_circle_list);
		recommendCircleList = (LinearLayoutForListView) findViewById(R.id.recommend_circle_list);

		headerViewPager = (ViewPager) findViewById(R.id.my_circle_header_vp);
		headerViewPager.setFocusable(true);
		headerViewPager.setFocusableInTouchMode(true);
		headerViewPager.requestFocus();
		// Sizes the pager from the saved "ScreenW" value, which falls back to 0 if never stored,
		// using the factors 1.0 and 0.5.
		headerViewPager.setLayoutParams(Utils.setRelativeLayoutSize(headerViewPager,
				PreferenceHelper.getInt("ScreenW", 0, true), 1.0, 0.5));
		headerAdapter = new HeaderViewPagerAdapter(mContext);
		headerViewPager.setAdapter(headerAdapter);
		// 把ViewPager设置为默认选中第2项
		headerViewPager.setCurrentItem(1);
		// 这里显示ViewPager所有页面的提示个数圆点
		hintRadioGroup = (RadioGroup) findViewById(R.id.vp_hint_rg);
		// Three placeholder dots get ids 0, 1 and 2, equal to their index, so
		// hintRadioGroup.check(index) selects the matching dot. showCircles replaces them once
		// real ads arrive.
		RadioButton hintButton = createHintButton();
		hintButton.setId(0);
		hintButton.setChecked(true);
		hintRadioGroup.addView(hintButton, 0);
		hintButton = createHintButton();
		hintButton.setId(1);
		hintRadioGroup.addView(hintButton, 1);
		hintButton = createHintButton();
		hintButton.setId(2);
		hintRadioGroup.addView(hintButton, 2);
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		// The first auto-scroll tick fires after 3000 ms.
		handler.sendEmptyMessageDelayed(100, 3000L);
		IntentFilter intentFilter = new IntentFilter("refresh_data");
		intentFilter.addAction("mycircle_refresh_data");
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	public void initListener() {
		// 关注微吧列表的item点击事件
		attentionCircleList
				.setOnItemClickListener(new MyCircleItemClickListener(this));
		// 推荐微吧的item点击事件
		recommendCircleList
				.setOnItemClickListener(new CircleItemClickListener(this));

		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		findViewById(R.id.add_more_circle).setOnClickListener(this);
		headerViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void initData() {
		// Offline, the screen falls back to the long-lived cache keyed by the endpoint URL. If
		// nothing is cached, the lists stay empty and no request is made.
		if (!Utils.isNetworkAvailable(mContext)) {
			Utils.showShortToast(mContext, R.string.internet_failed);
			String cacheResult = CacheUtils.readCache(mContext,
					ApiUrls.myWeibaUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG);
			if (!TextUtils.isEmpty(cacheResult)) {
				showCircles(cacheResult);
			}
		} else {
			// When online, fresh data is always requested and the cache is not consulted.
			onUserChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left:
			finish();
			break;
		// Both the title's "more" text and the add-more view fall through to open the full circle
		// list.
		case R.id.title_right_text:
		case R.id.add_more_circle:
			Intent intent = new Intent(mContext, AllCircleActivity.class);
			startActivity(intent);
			break;
		}
	}


	/**
	 * ViewPager滚动状态改变的回调函数
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// The code assumes count equals the number of ads plus 2, with pages 0 and count-1 copying
		// the last and first real pages. Once scrolling settles on a copy, the pager jumps to its
		// twin without animation. With 3 ads, count is 5: page 0 goes to 3 and page 4 goes to 1.
		int count = headerAdapter.getCount();
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (headerViewPager.getCurrentItem() == 0) {
				headerViewPager.setCurrentItem(count - 2, false);
			} else if (headerViewPager.getCurrentItem() == count - 1) {
				headerViewPager.setCurrentItem(1, false);
			}
		}
	}

	/**
	 * ViewPager滚动的回调函数
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * ViewPager选中的回调函数
	 */
	@Override
	public void onPageSelected(int position) {
		
		// Maps pager position to dot index, with count equal to ads plus 2. Positions 0 and
		// count-2 show the last dot (count-3), positions 1 and count-1 show dot 0, and any other
		// position p shows dot p-1. With count 5, positions 0 to 4 select dots 2, 0, 1, 2, 0.
		if (position == 0 || position == headerAdapter.getCount() - 2) {
			hintRadioGroup.check(headerAdapter.getCount() - 3);
		} else if (position == 1 || position == headerAdapter.getCount() - 1) {
			hintRadioGroup.check(0);
		} else {
			hintRadioGroup.check(position - 1);
		}

	}

	/**
	 * 创建提示圆点按钮
	 */
	private RadioButton createHintButton() {
		RadioButton radioButton = new RadioButton(mContext);
		// A transparent button drawable hides the radio circle, so only the selector background
		// draws the dot.
		radioButton.setButtonDrawable(R.color.transparent);
		radioButton.setGravity(Gravity.CENTER);
		radioButton.setBackgroundResource(R.drawable.vp_radio_btn_bg_selector);
		// Each dot is a square about 0.0227 of the screen width, with half its width as margin on
		// each side. On a 720 px screen that gives 16 px dots with 8 px margins, so neighbours sit
		// 16 px apart.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int)(screenWidth * 0.02272727), (int)(screenWidth * 0.02272727));
		params.leftMargin = params.width / 2;
		params.rightMargin = params.width / 2;
		radioButton.setLayoutParams(params);
		return radioButton;
	}

	/**
	 * 请求我的微吧数据
	 */
	@Override
	public void onUserChanged() {
		String oauthToken = PreferenceHelper
				.getString("oauthToken", "", false);
		String oauthTokenSecret = PreferenceHelper.getString(
				"oauthTokenSecret", "", false);
		HttpUtils utils = Utils
				.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", oauthToken);
		params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		// Only the token pair is sent, and CircleRequestCallback receives the result.
		utils.send(HttpMethod.POST,
				ApiUrls.myWeibaUrl, params,
				new CircleRequestCallback(this));
	}

	/**
	 * 展示微吧列表，供每次请求到数据以及缓存有的时候调用
	 * @param jsonString
	 */
	final void showCircles(final String jsonString) {
		// Used for both cached text and fresh responses. A non-zero code leaves every view as it
		// was.
		MyCircleBean bean = JsonHelper.getInstance()
				.fromJson(jsonString, MyCircleBean.class);

		if (bean.code == 0) {
			// 头部广告条
			if (bean.data.myWeibaAds.size() > 0) {
				// ******** 展示头部广告条 ******
				headerAdapter.setAds(bean.data.myWeibaAds);
				// Dots are rebuilt only when ads exist: one per ad, id equal to its index, with
				// the first one checked. With no ads, the earlier dots and the adapter's previous
				// ads remain.
				hintRadioGroup.removeAllViews();
				for (int i = 0; i < bean.data.myWeibaAds.size(); i++) {
					// 第i项对应的id也是i
					RadioButton hintButton = createHintButton();
					hintButton.setId(i);
					if (i == 0)
						hintButton.setChecked(true);
					hintRadioGroup.addView(hintButton, i);
				}
			}
			// 个人关注微吧列表
			attentionCircleList.removeAllViews();
			// The old rows are already removed, so an empty list leaves the section blank. A new
			// adapter is built on each call rather than the old one being updated.
			if (bean.data.myWeibas.size() > 0) {
				attentionAdapter = new MyCircleItemAdapter(
						mContext);
				attentionAdapter.setItems(bean.data.myWeibas);
				attentionCircleList.setAdapter(attentionAdapter);
			}
			// 推荐微吧列表
			recommendCircleList.removeAllViews();
			if (bean.data.recommendWeibas.size() > 0) {
				recommendAdapter = new CircleListAdapter(
						mContext, "my_circle");
				recommendAdapter.setItems(bean.data.recommendWeibas);
				recommendCircleList.setAdapter(recommendAdapter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Must match the registerReceiver in initView. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
