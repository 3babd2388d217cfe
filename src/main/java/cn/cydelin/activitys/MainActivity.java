/*
 * Hosts the five main pages in a ViewPager and keeps it in step with the bottom RadioGroup: index
 * i in tabIds is page i, checking a button moves the pager, and selecting a page checks its
 * button. onCreate also registers MainActivityReceiver for three app broadcasts, starts the timer
 * ring service, uploads the push token, registers for push, fetches user info when logged in, and
 * checks for a new version at most once per formatted day. The receiver is unregistered in
 * onDestroy.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.MainFrgmAdapter;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.BaseFragment;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.fragments.CircleFragment;
import cn.cydelin.fragments.FindFragment;
import cn.cydelin.fragments.MeFragment;
import cn.cydelin.fragments.RecordFragment;
import cn.cydelin.fragments.TimerFragment;
import cn.cydelin.service.MyTimerPlayRingService;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import java.util.ArrayList;

/**
 * 主界面：广场、发现、计时、记录、我 五个页面，底部单选按钮切换
 * 启动参数："toPage" 要显示的页面（0 广场，2 计时）；"from" 为 notification_login_on_other_device 时提示帐号在其他设备登录
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	String tag = getClass().getSimpleName();
	/** 各页面共用的登录提示框 */
	LoginHintDialog loginHintDialog;
	/** 底部“我”按钮上的未读消息数 */
	TextView msgCountView;
	private ViewPager viewPager;
	private RadioGroup tabGroup;
	/** 底部按钮，顺序与页面一致 */
	private int[] tabIds = { R.id.circle_rb, R.id.find_rb, R.id.timer_rb, R.id.record_rb, R.id.me_rb };
	/**
	 * Built when the field is initialised, registered once in onCreate and unregistered once in
	 * onDestroy.
	 */
	private MainActivityReceiver receiver = new MainActivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		loginHintDialog = new LoginHintDialog(this, R.style.customDialog);
		msgCountView = (TextView) findViewById(R.id.main_msg_count);

		// The order must match tabIds. For example, index 2 is TimerFragment and tabIds[2] is
		// timer_rb, so "toPage" 2 opens the timer page.
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(new CircleFragment());
		fragments.add(new FindFragment());
		fragments.add(new TimerFragment());
		fragments.add(new RecordFragment());
		fragments.add(new MeFragment());
		viewPager = (ViewPager) findViewById(R.id.main_vp);
		viewPager.setAdapter(new MainFrgmAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.main_rg);
		tabGroup.setOnCheckedChangeListener(this);

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("login_on_other_device");
		filter.addAction("show_new_msg");
		filter.addAction("checked_new_version");
		// Passing BaseActivity.PERMISSION_APP_BROADCAST means only senders holding that permission
		// reach this receiver.
		registerReceiver(receiver, filter, BaseActivity.PERMISSION_APP_BROADCAST, null);

		// 计时铃声服务
		startService(new Intent(this, MyTimerPlayRingService.class));
		// 检查是否在其他设备登录，注册推送，获取未读消息数
		Utils.uploadDeviceToken(this, PreferenceHelper.getString("push_token", "", true));
		Utils.registerPush(getApplicationContext(), PreferenceHelper.getString("uId", "", true));
		if (Utils.isLoggedIn()) {
			Utils.fetchUserInfo(this);
		}
		// 每天检查一次新版本
		if (!Utils.formatDate(System.currentTimeMillis()).equals(PreferenceHelper.getString("check_update_date", "", true))) {
			Utils.checkNewVersion(this, Utils.getVersionCode(this));
		}

		// toPage indexes tabIds, so it must be between 0 and 4. Checking the button fires
		// onCheckedChanged, which moves the pager to that page.
		int toPage = getIntent().getIntExtra("toPage", 0);
		((RadioButton) findViewById(tabIds[toPage])).setChecked(true);
		if ("notification_login_on_other_device".equals(getIntent().getStringExtra("from"))) {
			Utils.showOtherDeviceLoginHint(this, loginHintDialog);
		}
	}

	public LoginHintDialog getLoginHintDialog() {
		return loginHintDialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A linear search maps the button id to its page index. setCurrentItem(i, false) jumps
		// there without animation. Checking a button that is already checked changes nothing, so
		// this listener and onPageSelected don't call each other in a loop.
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == checkedId) {
				viewPager.setCurrentItem(i, false);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) findViewById(tabIds[position])).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 面膜周期保存后刷新记录页面
		if (requestCode == 110 && resultCode == RESULT_OK) {
			sendBroadcast(new Intent("refresh_record"));
		}
	}

	@Override
	protected void onDestroy() {
		// 注销广播
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
