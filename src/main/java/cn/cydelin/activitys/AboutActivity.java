/*
 * Shows the about screen. initView builds a title bar with a back arrow, initData fills the
 * current-version line from Utils.getVersionName, and initListener sends the back arrow and the
 * two rows to onClick in this activity. In onClick, back closes the screen, the update row starts
 * a version check against the installed version code, and the agreement row opens
 * AgreementActivity.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

/**
 * 关于：当前版本、检查新版本、用户协议
 */
public class AboutActivity extends BaseActivity {

	/**
	 * Found in initView and given its listener in initListener, so initView must run before
	 * initListener.
	 */
	private ImageView backButton;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about);
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.about);
	}

	@Override
	public void initData() {
		((TextView) findViewById(R.id.current_version)).setText(getString(R.string.current_version, Utils.getVersionName(mContext)));
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		findViewById(R.id.check_new_versions_layout).setOnClickListener(this);
		findViewById(R.id.user_agreement_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.check_new_versions_layout:
			// 有新版本时结果以"checked_new_version"广播发出，由BaseActivity弹出更新提示
			Utils.checkNewVersion(mContext, Utils.getVersionCode(mContext));
			break;
		case R.id.user_agreement_layout:
			startActivity(new Intent(mContext, AgreementActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * No part of this screen depends on the logged-in account, so an account change has nothing to
	 * reload.
	 */
	@Override
	public void onUserChanged() {
	}
}
