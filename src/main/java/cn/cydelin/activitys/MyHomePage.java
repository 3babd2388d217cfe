/*
 * Shows the profile of the user named by the "uId" extra: avatar, name, signature, follow counts,
 * an age and zodiac panel, and a feed of that user's posts, with a follow button. initData reads
 * cached profile JSON keyed by the endpoint URL plus the user id. It uses the long-lived cache
 * offline and a short-lived one online, and requests the server only when online and the short
 * cache is empty. showUserInfo parses the JSON into userInfoBean, which the follow button later
 * reads to choose between subscribe and unsubscribe. A radio group swaps the content frame between
 * the feed list and the data panel. Pull-down reloads the profile, pull-up pages the feed by the
 * last create date, and onNewIntent reloads for a new uId.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.DynamicAdapter;
import cn.cydelin.beauty.bean.PostCommentBean;
import cn.cydelin.beauty.bean.UserInfoHomePageBean;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshBase;
import cn.cydelin.beauty.pulltorefresh.PullToRefreshScrollView;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.dialog.ShowLargePicDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.views.MyListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyHomePage extends BaseActivity implements RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ScrollView>{
    private ImageView titleLeft;
    private TextView title, signText, attentionText, fansText;
    private TextView areaText, ageText;
    private ImageView titleRightIcon, headImage;
    private RadioGroup radioGroup;
    private TextView indicatorView;
    private FrameLayout contentLayout;
    PullToRefreshScrollView pullRefreshScrollView;
    private RelativeLayout attentionLayout;
    TextView attentionButtonText;
    ImageView attentionIcon;
    DynamicAdapter dynamicAdapter;
    private TextView nameText;
    private TextView constellationText;
    /**
     * Holds the last parsed profile. It is null until cached or fetched data has been shown, and
     * the follow button refuses to act while it is null.
     */
    UserInfoHomePageBean userInfoBean;
    private LinearLayout dataLayout;
	private MyListView listView;
	RelativeLayout loadingLayout;
	/**
	 * Records the selected tab so that re-checking the same button does not rebuild the frame. It
	 * starts on the feed tab.
	 */
	private int checkedId = R.id.my_home_page_radio_btn_dynamic;
	/**
	 * Id of the profile being shown. It is sent as uid in every request and appended to the cache
	 * key.
	 */
	String profileUserId;

	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.my_home_page_head:
            	// The enlarged view gets one page, with the hint hidden, and avatar_big fills both
            	// the big and the original slot.
            	if(userInfoBean != null && userInfoBean.data.userInfo != null){
            		List<PostCommentBean.ImagePath> infos = new ArrayList<PostCommentBean.ImagePath>();
            		PostCommentBean.ImagePath imagePath = new PostCommentBean().new ImagePath();
            		imagePath.big = userInfoBean.data.userInfo.avatar_big;
            		imagePath.middle = userInfoBean.data.userInfo.avatar_middle;
            		imagePath.small = userInfoBean.data.userInfo.avatar_small;
            		imagePath.original = userInfoBean.data.userInfo.avatar_big;
        			infos.add(imagePath);
            		ShowLargePicDialog dialog = new ShowLargePicDialog(mContext, R.style.showBigpicCustomDialog, infos);
        			dialog.showPage(0);
        			dialog.hideHint();
        			dialog.show();
            	}
            	break;
            case R.id.my_home_page_attention_friends:
            	// While a pull refresh is in progress, the follow action is refused with a loading
            	// toast and no request is sent.
            	if(pullRefreshScrollView.isRefreshing()){
            		Utils.showShortToast(mContext, R.string.data_loading);
            		return;
            	}
            	// A logged-out user gets the login hint dialog instead of a request.
            	if(!Utils.isLoggedIn()){
            		LoginHintDialog loginHintDialog = new LoginHintDialog(mContext, R.style.customDialog);
            		Utils.showLoginHint(mContext, loginHintDialog);
            		return;
            	}
            	// Until the profile has loaded the follow state is unknown, so nothing is sent.
            	if(userInfoBean == null){
            		Utils.showShortToast(mContext, R.string.load_failed);
            		return;
            	}
            	String attentionUrl;
            	// Sends unfollow or follow depending on the last loaded follow state.
            	if(userInfoBean.data.userInfo.isSubscribe){
            		attentionUrl = ApiUrls.userUnsubscribeUrl;
            	}else{
            		attentionUrl = ApiUrls.userSubscribeUrl;
            	}
            	String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
		        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
            	HttpUtils utils = Utils.getHttpUtils();
		        RequestParams params = new RequestParams();
		        params.addBodyParameter("oauthToken", oauthToken);
		        params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
		        // Neither the bean nor the button changes here, so both keep the old follow state
		        // until a response is handled.
		        params.addBodyParameter("uid", profileUserId);
		        utils.send(HttpMethod.POST, attentionUrl , params , new HomePageAttentionCallback(this));
            	
            	break;
        }
    }
    
    @Override
    public void initView() {
    	// Read before the layout is set so that initData can build its cache key. It is null if
    	// the extra is missing.
    	profileUserId = getIntent().getStringExtra("uId");
        setContentView(R.layout.activity_my_home_page);
        titleLeft = (ImageView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.personal_home_page);

        titleRightIcon = (ImageView) findViewById(R.id.title_right_iv);
        headImage = (ImageView) findViewById(R.id.my_home_page_head);
        attentionIcon = (ImageView) findViewById(R.id.my_home_page_attention_friends_icon);
        nameText = (TextView) findViewById(R.id.my_home_page_name);
        signText = (TextView) findViewById(R.id.my_home_page_sign);
        signText.requestFocus();
        attentionText = (TextView)findViewById(R.id.my_home_page_atten);
        fansText = (TextView)findViewById(R.id.my_home_page_fans);
        indicatorView = (TextView)findViewById(R.id.my_home_page_indicator);
        // The indicator is a quarter of the screen wide and 3 dp tall, offset by an eighth of the
        // width. On a 720 px screen it is 180 px wide starting at 90 px, which centres it in the
        // left half under the first tab.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/4, Utils.dpToPx(3));
        params.leftMargin = screenWidth/8;
        indicatorView.setLayoutParams(params);
        radioGroup = (RadioGroup) findViewById(R.id.my_home_page_radiogroup);
        contentLayout = (FrameLayout)findViewById(R.id.my_home_page_frame_layout);
        attentionLayout = (RelativeLayout) findViewById(R.id.my_home_page_attention_friends);
        attentionButtonText = (TextView) attentionLayout.findViewById(R.id.my_home_page_add_or_cancel_attention_tv);
        loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
        // The feed list is built in code and the data panel is inflated once. onCheckedChanged
        // then swaps these two views into contentLayout.
        listView = new MyListView(mContext);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setSelector(R.color.transparent);
        listView.setBackgroundResource(R.color.white);
        dynamicAdapter = new DynamicAdapter(mContext, "my_home_page_dynamic");
        listView.setAdapter(dynamicAdapter);
        dataLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.my_home_page_data_layout, null);
        areaText = (TextView) dataLayout.findViewById(R.id.my_home_page_area);
        constellationText = (TextView) dataLayout.findViewById(R.id.my_home_page_constellation);
        ageText = (TextView) dataLayout.findViewById(R.id.my_home_page_age);
        
        pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.my_home_page_ptrs);
        pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        // BOTH allows pull-down reload and pull-up paging; the data tab switches this to DISABLED.
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshScrollView.setOnRefreshListener(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	// Replaces the shown user and goes straight to the server, skipping the cache path that
    	// initData takes.
    	profileUserId = intent.getStringExtra("uId");
    	onUserChanged();
    	super.onNewIntent(intent);
    }

    @Override
    public void initListener() {
        titleLeft.setOnClickListener(this);
        titleRightIcon.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        fansText.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        headImage.setOnClickListener(this);
    }

    /**
     * 展示缓存和数据请求加载
     */
    @Override
    public void initData(){
    	if (!Utils.isNetworkAvailable(mContext)) {
			Utils.showShortToast(mContext, R.string.internet_failed);
			// Offline, the long-lived cache for this user is shown if present; otherwise the
			// screen stays unfilled and no request is made.
			String cacheResult = CacheUtils.readCache(
					mContext, ApiUrls.userHomeInfoUrl + profileUserId,
					CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG);
			if (!TextUtils.isEmpty(cacheResult)) {
				showUserInfo(cacheResult);
			}
		} else {
			// Online, a hit in the short-lived cache is shown instead of making a request; only a
			// miss reaches the server.
			String cacheResult = CacheUtils.readCache(
					mContext, ApiUrls.userHomeInfoUrl + profileUserId,
					CacheUtils.CacheModel.CONFIG_CACHE_MODEL_SHORT);
			if (!TextUtils.isEmpty(cacheResult)) {
				showUserInfo(cacheResult);
			} else {
				onUserChanged();
			}
		}
    }

    /**
     * 数据请求
     */
    @Override
    public void onUserChanged(){
    	 String oauthToken = PreferenceHelper.getString(
					"oauthToken", "", false);
			String oauthTokenSecret = PreferenceHelper.getString(
					"oauthTokenSecret", "", false);
			HttpUtils utils = Utils
					.getHttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("oauthToken", oauthToken);
			params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
			params.addBodyParameter("uid", profileUserId);
			// No maxCreateDate is sent, so the response carries the profile together with the
			// first feed page.
			utils.send(HttpMethod.POST,
					ApiUrls.userHomeInfoUrl, params,
					new HomePageLoadCallback(this));
    }
    
    /**
     * 展示个人信息
     * @param jsonString
     */
    void showUserInfo(final String jsonString){
    	// Each parse replaces userInfoBean, so the follow button acts on whatever state was shown
    	// most recently.
    	userInfoBean = JsonHelper.getInstance().fromJson(jsonString, UserInfoHomePageBean.class);
		// avatar_small decides whether anything is loaded, but the image displayed is
		// avatar_middle.
		if (!TextUtils.isEmpty(userInfoBean.data.userInfo.avatar_small)) {
			ImageUtils.createLoginHeadBitmapUtils(mContext).display(headImage,
					userInfoBean.data.userInfo.avatar_middle, Utils.newImageCallback());
		}
		nameText.setText(userInfoBean.data.userInfo.uname);
		signText.setText(userInfoBean.data.userInfo.signature);
		// followerNum fills the attention count and followedNum fills the fans count.
		attentionText.setText(mContext.getString(R.string.attention_count, userInfoBean.data.userInfo.followerNum));
		fansText.setText(mContext.getString(R.string.fans_count, userInfoBean.data.userInfo.followedNum));
		areaText.setText(userInfoBean.data.userInfo.location);
		 if (!TextUtils.isEmpty(userInfoBean.data.userInfo.birthday)) {
			 // The birthday is read as year-month-day joined by "-", optionally followed by a
			 // space and a time. Only the part before the space is split. Month and day then feed
			 // the zodiac name, and a non-numeric part throws NumberFormatException.
			 String birthday_str = userInfoBean.data.userInfo.birthday
    					.split(" ")[0];
    			String[] birthday = birthday_str.split("-");
    			String zodiacName = Utils.getZodiacName(Integer
    					.valueOf(birthday[1]), Integer
    					.valueOf(birthday[2]));
    			constellationText.setText(zodiacName);
    			Calendar ca = Calendar.getInstance();
    			int nowYear = ca.get(Calendar.YEAR);
    			// Age is the difference in years, less one before this year's birthday.
    			int age = nowYear - Integer.valueOf(birthday[0]);
    			// Compares month*100+day for today and the birthday. Today at month 3 day 2 gives
    			// 302, and a birthday at month 8 day 15 gives 815. Since 302 < 815, one is taken
    			// off the year difference.
    			if ((ca.get(Calendar.MONTH) + 1) * 100 + ca.get(Calendar.DAY_OF_MONTH)
    					< Integer.valueOf(birthday[1]) * 100 + Integer.valueOf(birthday[2])) {
    				age--;
    			}
    			ageText.setText(age + "");
		}
		 
		// The button text and icon selection mirror isSubscribe from this response.
		if(userInfoBean.data.userInfo.isSubscribe){
			attentionButtonText.setText(R.string.had_attention);
			attentionIcon.setSelected(true);
		}else{
			attentionButtonText.setText(R.string.attention);
			attentionIcon.setSelected(false);
		}
		// Replaces the feed items with the first page from this response.
		dynamicAdapter.setItems((ArrayList)userInfoBean.data.feedInfo);
		// 显示动态列表
		contentLayout.removeAllViews();
		// Puts the feed list into the frame; checkedId and the radio group are left unchanged.
		contentLayout.addView(listView);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedRadioBtnId) {
        switch (checkedRadioBtnId) {
            case R.id.my_home_page_radio_btn_dynamic:
            	// The guard skips all work when the already selected tab is checked again.
            	if(checkedId != checkedRadioBtnId){
            		checkedId = checkedRadioBtnId;
            		contentLayout.removeAllViews();
            		contentLayout.addView(listView);
            		((View)indicatorView.getParent()).scrollTo(0, indicatorView.getScrollY());
            		pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            	}
                break;
            case R.id.my_home_page_radio_btn_data:
            	if(checkedId != checkedRadioBtnId){
            		checkedId = checkedRadioBtnId;
            		contentLayout.removeAllViews();
            		// Scrolling the indicator's parent to -(screenWidth/2) shifts its content
            		// right by half a screen, 360 px on a 720 px screen, which places the
            		// indicator under the second tab. The feed case scrolls back to 0.
            		contentLayout.addView(dataLayout);
            		((View)indicatorView.getParent()).scrollTo(-(screenWidth/2), indicatorView.getScrollY());
            		// Pull gestures are off on the data tab, and any refresh already in progress
            		// is completed here.
            		pullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            		if(pullRefreshScrollView.isRefreshing())
            			pullRefreshScrollView.onRefreshComplete();
            	}
                break;
            default:
            	break;
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    	// we need to get the data
        if(!Utils.isNetworkAvailable(mContext)){
        	Utils.showShortToast(mContext, R.string.internet_failed);
        	// No request is made offline. A toast is shown and a task holding this activity is
        	// posted to run 1000 ms later.
        	pullRefreshScrollView.postDelayed(new HomePageNetworkFailedTask(this), 1000);
        }else{
        	onUserChanged();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    	// we need to get the data
        if(!Utils.isNetworkAvailable(mContext)){
        	Utils.showShortToast(mContext, R.string.internet_failed);
        	// As with pull-down, going offline only shows a toast and posts a delayed task holding
        	// this activity.
        	pullRefreshScrollView.postDelayed(new HomePageOfflineTask(this), 
        			1000);
        }else{
        	 String oauthToken = PreferenceHelper.getString(
  					"oauthToken", "", false);
  			String oauthTokenSecret = PreferenceHelper.getString(
  					"oauthTokenSecret", "", false);
  			HttpUtils utils = Utils
  					.getHttpUtils();
  			RequestParams params = new RequestParams();
  			params.addBodyParameter("oauthToken", oauthToken);
  			params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
  			params.addBodyParameter("uid", profileUserId);
  			// The paging key is the adapter's last create date. This request uses the feed
  			// endpoint rather than the profile one, and HomePageLoadMoreCallback handles its
  			// reply.
  			params.addBodyParameter("maxCreateDate", dynamicAdapter.getLastCreateDate());
  			utils.send(HttpMethod.POST,
  					ApiUrls.refreshUserHomeFeedUrl, params,
  					new HomePageLoadMoreCallback(this));
        }
    }

}
