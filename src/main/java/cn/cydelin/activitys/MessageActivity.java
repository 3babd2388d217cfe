/*
 * Shows the unread counts of four message kinds (system, praise, reply, new fans), read from
 * PreferenceHelper. Each row shows either its count or a default image. refreshBadges runs when
 * the screen opens and again on every "show_new_msg" broadcast through MessageActivityReceiver,
 * which is registered in initView and unregistered in onDestroy. Tapping a row opens
 * MessageDetailActivity with a type from 1 to 4. The title-bar text button posts an ignore-all
 * request whose reply goes to IgnoreMessagesCallback.
 */
package cn.cydelin.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 消息中心：系统通知、赞、回复、新粉丝四类消息的未读个数，可全部忽略
 */
public class MessageActivity extends BaseActivity {

	private ImageView backButton;
	private TextView ignoreAllButton;

	/** 各类消息的未读个数 */
	TextView systemCount, praiseCount, replyCount, fansCount;
	/** 无未读消息时显示的默认头像 */
	ImageView systemDefault, praiseDefault, replyDefault, fansDefault;

	/** 收到"show_new_msg"广播时刷新未读个数 */
	private BroadcastReceiver msgReceiver = new MessageActivityReceiver(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_message);
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.msg_center);
		ignoreAllButton = (TextView) findViewById(R.id.title_right_text);
		ignoreAllButton.setVisibility(View.VISIBLE);
		ignoreAllButton.setText(R.string.ignore_all);

		systemCount = (TextView) findViewById(R.id.msg_system_count);
		praiseCount = (TextView) findViewById(R.id.msg_praise_count);
		replyCount = (TextView) findViewById(R.id.msg_reply_count);
		fansCount = (TextView) findViewById(R.id.msg_fans_count);
		systemDefault = (ImageView) findViewById(R.id.msg_system_default);
		praiseDefault = (ImageView) findViewById(R.id.msg_praise_default);
		replyDefault = (ImageView) findViewById(R.id.msg_reply_default);
		fansDefault = (ImageView) findViewById(R.id.msg_fans_default);

		// Registered during initView and balanced by the single unregister in onDestroy;
		// registering it anywhere else would need a matching unregister.
		registerReceiver(msgReceiver, new IntentFilter("show_new_msg"));
	}

	@Override
	public void initData() {
		refreshBadges();
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		ignoreAllButton.setOnClickListener(this);
		findViewById(R.id.msg_system_layout).setOnClickListener(this);
		findViewById(R.id.msg_praise_layout).setOnClickListener(this);
		findViewById(R.id.msg_reply_layout).setOnClickListener(this);
		findViewById(R.id.msg_fans_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right_text:
			ignoreAll();
			break;
		case R.id.msg_system_layout:// 系统通知
			openDetail(1);
			break;
		case R.id.msg_praise_layout:// 赞我的
			openDetail(2);
			break;
		case R.id.msg_reply_layout:// 回复我的
			openDetail(3);
			break;
		case R.id.msg_fans_layout:// 新粉丝
			openDetail(4);
			break;
		default:
			break;
		}
	}

	/**
	 * The type codes come from onClick: 1 system, 2 praise, 3 reply, 4 new fans. They are passed
	 * as the "type" extra.
	 */
	private void openDetail(int type) {
		Intent intent = new Intent(mContext, MessageDetailActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	/**
	 * 忽略全部消息
	 */
	private void ignoreAll() {
		// The request uses the stored OAuth token pair. Nothing on screen changes here; the reply
		// is handled by IgnoreMessagesCallback, which holds this activity.
		HttpUtils httpUtils = Utils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("oauthToken", PreferenceHelper.getString("oauthToken", "", false));
		params.addBodyParameter("oauthTokenSecret", PreferenceHelper.getString("oauthTokenSecret", "", false));
		httpUtils.send(HttpMethod.POST, ApiUrls.ignoreNotificationUrl, params, new IgnoreMessagesCallback(this));
	}

	/**
	 * 按保存的未读个数显示各类消息：有未读显示个数，没有则显示默认头像
	 */
	void refreshBadges() {
		// The praise row reads the key "diggCount". A key that was never stored counts as 0, so
		// that row shows its default image.
		showCount(systemCount, systemDefault, PreferenceHelper.getInt("systemCount", 0, false));
		showCount(praiseCount, praiseDefault, PreferenceHelper.getInt("diggCount", 0, false));
		showCount(replyCount, replyDefault, PreferenceHelper.getInt("replyCount", 0, false));
		showCount(fansCount, fansDefault, PreferenceHelper.getInt("fansCount", 0, false));
	}

	/**
	 * Exactly one of the two views is visible after each call. For example, 3 shows the text "3"
	 * and hides the image, while 0 or any negative count hides the text and shows the image.
	 */
	private void showCount(TextView countView, ImageView defaultView, int count) {
		if (count > 0) {
			countView.setText(count + "");
			countView.setVisibility(View.VISIBLE);
			defaultView.setVisibility(View.GONE);
		} else {
			countView.setVisibility(View.GONE);
			defaultView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 换了帐号后重新获取未读个数，结果经"show_new_msg"广播刷新界面
	 */
	@Override
	public void onUserChanged() {
		Utils.fetchUserInfo(mContext);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}
}
