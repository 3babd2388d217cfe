/*
 * Base for the app's activities. On create it loads the stored screen width and user id, registers
 * an ActionReceiver for the login-elsewhere and new-version broadcasts, then calls the subclass
 * hooks initView, initData and initListener in that order. On resume it notices a switch to a
 * different stored user, and it refreshes user info when the app returns from the background.
 */
package cn.cydelin.beauty_face;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public String className = getClass().getSimpleName();
	public Context mContext;
	protected int screenWidth;
	protected String userId;
	protected boolean visible = true;
	/**
	 * Each activity instance has its own receiver, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	protected BroadcastReceiver receiver = new ActionReceiver(this);
	public final static String ACTION_LOGIN_ON_OTHER_DEVICE = "login_on_other_device";
	public final static String ACTION_CHECKED_NEW_VERSION = "checked_new_version";
	/** 签名级权限：上面两个广播只在本应用内收发 */
	public final static String PERMISSION_APP_BROADCAST = "cn.cydelin.beauty_face.permission.APP_BROADCAST";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		screenWidth = PreferenceHelper.getInt("ScreenW", 0, true);
		userId = PreferenceHelper.getString("uId", "", true);
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_LOGIN_ON_OTHER_DEVICE);
		filter.addAction(ACTION_CHECKED_NEW_VERSION);
		// With a permission given, only senders holding that permission can deliver these
		// broadcasts here.
		registerReceiver(receiver, filter, PERMISSION_APP_BROADCAST, null);
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListener();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initListener();

	@Override
	public void onClick(View v) {

	}

	/**
	 * 当用户登录了不同的帐号时要执行的方法
	 */
	public abstract void onUserChanged();

	@Override
	protected void onResume() {
		// Runs only when a non-empty uId is stored and differs from the one captured earlier, e.g.
		// "" at creation and "42" after login; a logout that clears uId does not trigger it.
		// userId is updated after onUserChanged, so the hook still sees the old id.
		if (!TextUtils.isEmpty(PreferenceHelper.getString("uId", "", true)) && !userId.equals(PreferenceHelper.getString("uId", "", true))) {
			onUserChanged();
			Utils.registerPush(this.getApplicationContext(), PreferenceHelper.getString("uId", "", true));
			userId = PreferenceHelper.getString("uId", "", true);
		}
		if (!visible) {
			visible = true;
			if (Utils.isLoggedIn()) {
				Utils.fetchUserInfo(mContext);
			}
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// visible goes false only when the whole app has left the foreground; the next onResume
		// then fetches user info if someone is logged in.
		if (!Utils.isAppInForeground(mContext)) {
			visible = false;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 注销广播
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
