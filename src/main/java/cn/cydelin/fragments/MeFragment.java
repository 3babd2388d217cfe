/*
 * Shows the signed-in user's profile summary, sign-in state and unread message count, and sends
 * taps to the related screens. initData first shows the stored message count and any cached user
 * info, then asks the server for fresh info, whose reply goes to PersonalDataCallback;
 * bindUserInfo turns such a JSON reply into the shown fields and sets userInfo. A receiver for the
 * refresh_personal_data and show_new_msg actions is registered from onCreate to onDestroy. Every
 * tap but settings requires login, and the sign-in tap posts a check-in only while the coin
 * animation exists, that is before today's check-in.
 */
package cn.cydelin.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.activitys.LoginActivity;
import cn.cydelin.activitys.MessageActivity;
import cn.cydelin.activitys.MyCircle;
import cn.cydelin.activitys.MyHomePage;
import cn.cydelin.activitys.MyTopicActivity;
import cn.cydelin.activitys.PersonalDataActivity;
import cn.cydelin.activitys.SystemSettingActivity;
import cn.cydelin.beauty.bean.UserInfoDataBean;
import cn.cydelin.beauty_face.BaseFragment;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.ImageUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * “我”页面：头像、昵称、签名、等级、金币、关注和粉丝数，签到，未读消息数，以及个人相关页面的入口
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Fields without private can be reached by the callback and receiver classes of this package.
	 */
	RelativeLayout loadingLayout;
	private ImageView headImage;
	private TextView nameText;
	private TextView signText;
	private TextView gradeText;
	private TextView coinText;
	private TextView attentionText;
	private TextView fansText;
	/** 签到金币图标 */
	private ImageView signInCoin;
	/** 未签到时金币转动的动画，已签到时为null */
	AnimationDrawable coinAnimation;
	TextView signInLabel;
	/** 未读消息数 */
	TextView msgCountText;
	/** 没有未读消息时显示的图标 */
	ImageView msgCountDefaultIcon;
	/** 用户信息 */
	private UserInfoDataBean.Data userInfo;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts for the
	 * fragment's whole lifetime.
	 */
	private BroadcastReceiver receiver = new MeFragmentReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutId(R.layout.me_fragment_layout);
		// One receiver handles both actions.
		IntentFilter filter = new IntentFilter("refresh_personal_data");
		filter.addAction("show_new_msg");
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		// Unregistered before the base onDestroy, pairing with the registration in onCreate.
		activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void initView() {
		TextView titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.personal_center);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.data_loading);
		headImage = (ImageView) rootView.findViewById(R.id.me_head);
		nameText = (TextView) rootView.findViewById(R.id.me_name);
		signText = (TextView) rootView.findViewById(R.id.me_sign);
		gradeText = (TextView) rootView.findViewById(R.id.me_grade);
		coinText = (TextView) rootView.findViewById(R.id.me_coin);
		attentionText = (TextView) rootView.findViewById(R.id.me_attention_count);
		fansText = (TextView) rootView.findViewById(R.id.me_fans_count);
		signInCoin = (ImageView) rootView.findViewById(R.id.me_sign_in_coin);
		signInLabel = (TextView) rootView.findViewById(R.id.me_sign_in_text);
		msgCountText = (TextView) rootView.findViewById(R.id.me_msg_count);
		msgCountDefaultIcon = (ImageView) rootView.findViewById(R.id.me_msg_icon);
	}

	@Override
	public void initData() {
		int totalCount = PreferenceHelper.getInt("totalCount", 0, false);
		// The stored unread count is shown only when positive; otherwise these views are left as
		// they are.
		if (totalCount > 0) {
			msgCountText.setVisibility(View.VISIBLE);
			msgCountDefaultIcon.setVisibility(View.GONE);
			// Concatenating with an empty string turns the int into text; setText(int) would treat
			// it as a resource id.
			msgCountText.setText(totalCount + "");
		}
		if (Utils.isLoggedIn()) {
			// 先显示缓存的用户信息，再从服务器获取
			String cache = CacheUtils.readCache(activity, ApiUrls.userCenterInfoUrl, null);
			// The cached copy is shown only if one exists; the request below is sent either way.
			if (!TextUtils.isEmpty(cache)) {
				bindUserInfo(cache);
			}
			onUserChanged();
		} else {
			// Logged out, the name field shows the login prompt and no request is sent.
			nameText.setText(R.string.login);
		}
	}

	@Override
	public void initListener() {
		rootView.findViewById(R.id.me_personal_data).setOnClickListener(this);
		rootView.findViewById(R.id.me_sign_in).setOnClickListener(this);
		rootView.findViewById(R.id.me_home_page).setOnClickListener(this);
		rootView.findViewById(R.id.me_topic).setOnClickListener(this);
		rootView.findViewById(R.id.me_circle).setOnClickListener(this);
		rootView.findViewById(R.id.me_message).setOnClickListener(this);
		rootView.findViewById(R.id.me_setting).setOnClickListener(this);
	}

	/**
	 * 获取用户信息
	 */
	@Override
	public void onUserChanged() {
		RequestParams params = new RequestParams();
		// The stored token pair is posted as form fields; empty strings are sent when none is
		// stored.
		params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "", false));
		Utils.getHttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.userCenterInfoUrl, params, new PersonalDataCallback(this));
	}

	/**
	 * 显示服务器返回的用户信息
	 * @param json getUserCenterInfo的返回数据
	 */
	void bindUserInfo(String json) {
		// Keeps only the data part of the reply; userInfo stays set for the personal-data and
		// sign-in taps.
		userInfo = JsonHelper.getInstance().fromJson(json, UserInfoDataBean.class).data;
		// The avatar is loaded only when a URL is present; otherwise the current image stays.
		if (!TextUtils.isEmpty(userInfo.avatar_middle)) {
			ImageUtils.createLoginHeadBitmapUtils(activity).display(headImage, userInfo.avatar_middle, Utils.newImageCallback());
		}
		nameText.setText(userInfo.uname);
		signText.setText(userInfo.signature);
		gradeText.setText(userInfo.rank.name);
		coinText.setText(userInfo.credit);
		// 与个人主页一致：followerNum为关注数，followedNum为粉丝数
		attentionText.setText(getString(R.string.attention_count, userInfo.followerNum));
		fansText.setText(getString(R.string.fans_count, userInfo.followedNum));
		// 今天已签到则显示金币，否则金币转动提示签到
		if (!TextUtils.isEmpty(userInfo.checkinDate) && userInfo.checkinDate.startsWith(Utils.formatDate(System.currentTimeMillis()))) {
			// Reached when checkinDate begins with today's date from Utils.formatDate, so both
			// must use the same format; stopping and dropping the animation makes a null
			// coinAnimation mean signed in today.
			if (coinAnimation != null) {
				coinAnimation.stop();
				coinAnimation = null;
			}
			signInCoin.setBackgroundResource(R.drawable.coin);
			signInLabel.setText(R.string.has_sign_in);
		} else {
			// The frame animation set as background is read back as an AnimationDrawable and
			// started; its being non-null is what lets the sign-in tap send a request.
			signInCoin.setBackgroundResource(R.anim.sign_coin_frame);
			coinAnimation = (AnimationDrawable) signInCoin.getBackground();
			coinAnimation.start();
			signInLabel.setText(R.string.sign_in);
		}
	}

	@Override
	public void onClick(View v) {
		// Settings opens even when logged out; every other entry goes to the login screen first.
		if (v.getId() == R.id.me_setting) {
			startActivity(new Intent(activity, SystemSettingActivity.class));
			return;
		}
		if (!Utils.isLoggedIn()) {
			startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		switch (v.getId()) {
		case R.id.me_personal_data:
			// Personal data opens only once user info is loaded, since userInfo is passed in the
			// intent.
			if (userInfo != null) {
				Intent intent = new Intent(activity, PersonalDataActivity.class);
				intent.putExtra("bean", userInfo);
				startActivity(intent);
			}
			break;
		case R.id.me_sign_in:
			// A non-null animation means not signed in today, so the tap sends the check-in
			// request.
			if (coinAnimation != null) {
				// 签到时金币停止转动，失败时在SignInCallback中恢复
				coinAnimation.stop();
				RequestParams params = new RequestParams();
				params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
				params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "", false));
				Utils.getHttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.checkinUrl, params, new SignInCallback(this));
			} else if (userInfo != null) {
				// Already signed in today, so only a toast is shown; before user info loads,
				// neither branch runs.
				Utils.showShortToast(activity, R.string.sign_in_already);
			}
			break;
		case R.id.me_home_page:
			Intent homePage = new Intent(activity, MyHomePage.class);
			// Passes the stored uId to MyHomePage.
			homePage.putExtra("uId", PreferenceHelper.getString("uId", "", true));
			startActivity(homePage);
			break;
		case R.id.me_topic:
			startActivity(new Intent(activity, MyTopicActivity.class));
			break;
		case R.id.me_circle:
			startActivity(new Intent(activity, MyCircle.class));
			break;
		case R.id.me_message:
			startActivity(new Intent(activity, MessageActivity.class));
			break;
		}
	}

}
